// Stand-in for React Native (com.facebook.react.bridge.Callback).
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
