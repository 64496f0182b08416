/*
 * Static argument checks: checkArgument throws IllegalArgumentException carrying
 * String.valueOf(errorMessage) when false, and isNotNull tests a reference.
 */
package com.kakao.topbroker.share.utils;

public class AbPreconditions {

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> boolean isNotNull(T reference) {
        return reference != null;
    }
}
