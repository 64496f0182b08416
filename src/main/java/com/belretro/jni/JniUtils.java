/*
 * Loads the native jnimain library when the class initializes and returns the key that its native
 * getKey provides.
 */
package com.belretro.jni;

public class JniUtils {
    static {
        System.loadLibrary("jnimain");
    }

    public static String getJniKey() {
        return getKey();
    }

    public native static String getKey();
}
