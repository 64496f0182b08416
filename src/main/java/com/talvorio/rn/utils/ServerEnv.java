/*
 * Four server environments, each returning its lowercase name as a string from getValue.
 */
package com.talvorio.rn.utils;

public enum ServerEnv {
    develop("develop"),
    test("test"),
    pre("pre"),
    release("release");

    private String value;

    ServerEnv(String s) {
        this.value = s;
    }

    public String getValue() {
        return value;
    }
}
