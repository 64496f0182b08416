/*
 * Converts objects to JSON and parses JSON back with Gson. Parsing failures come back as null
 * rather than as exceptions.
 */
package com.obratro.im.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParseUtils {

    private static Gson gson = new Gson();

    /**
     * 对象转换为json字符串
     */
    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * 解析json数据，失败时返回null
     *
     * @param jsonStr 要解析的json数据
     * @param type    要转换成的数据类型
     */
    public static <T> T fromJson(String jsonStr, Type type) {
        // A fresh Gson is built per call; the shared static instance is used only by toJson. Any
        // parse exception is printed and turned into a null result.
        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
