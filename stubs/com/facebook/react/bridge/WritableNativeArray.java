// Stand-in for React Native (com.facebook.react.bridge.WritableNativeArray): kept in a Java list
// (there is no native side).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

    private final List<Object> values = new ArrayList<Object>();

    @Override
    public void pushString(String value) {
        values.add(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
