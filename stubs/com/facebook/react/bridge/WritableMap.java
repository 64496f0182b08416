// Stand-in for React Native (com.facebook.react.bridge.WritableMap): a map handed to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putInt(String key, int value);

    void putMap(String key, WritableMap value);
}
