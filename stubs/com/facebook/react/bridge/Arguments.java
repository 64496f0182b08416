// Stand-in for React Native (com.facebook.react.bridge.Arguments): makes maps for JavaScript,
// kept in Java maps (there is no native side).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static class JavaMap implements WritableMap {
        private final Map<String, Object> values = new HashMap<String, Object>();

        @Override
        public int getInt(String name) {
            // A missing key throws NullPointerException here, unlike React Native, which throws
            // NoSuchKeyException.
            return ((Number) values.get(name)).intValue();
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
