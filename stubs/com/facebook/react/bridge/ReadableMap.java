// Stand-in for React Native (com.facebook.react.bridge.ReadableMap): a map handed over from
// JavaScript.
package com.facebook.react.bridge;

public interface ReadableMap {

    int getInt(String name);
}
