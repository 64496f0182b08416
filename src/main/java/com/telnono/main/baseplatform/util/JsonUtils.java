/*
 * Provides the same three forwarding methods as JsonUtil, each delegating to JsonParseUtils, so
 * parse failures come back as null rather than as exceptions.
 */
package com.telnono.main.baseplatform.util;

import java.lang.reflect.Type;

/**
 * Gson 解析与生成，同 {@link JsonParseUtils}
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonParseUtils.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonParseUtils.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return JsonParseUtils.toJson(obj);
    }
}
