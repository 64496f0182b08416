/*
 * Converts objects to and from JSON with Gson; toJson uses the shared static instance, while each
 * fromJson call builds its own.
 */
package com.dorvono.dorvono.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class AbJsonParseUtils {
    private static Gson gson = new Gson();

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJson(String src, Type type) {
        T t = null;
        Gson gson = new Gson();
        // Any parse or type error is printed and swallowed, so null is returned on failure and
        // callers must check for it.
        try {
            t = gson.fromJson(src, type);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return t;
    }

    public static <T> T fromJson(String src, Class<T> clazz) {
        T t = null;
        Gson gson = new Gson();
        try {
            t = gson.fromJson(src, clazz);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return t;
    }
}
