// Stand-in for React Native (com.facebook.react.bridge.WritableArray): an array handed to
// JavaScript.
package com.facebook.react.bridge;

public interface WritableArray {

    void pushString(String value);
}
