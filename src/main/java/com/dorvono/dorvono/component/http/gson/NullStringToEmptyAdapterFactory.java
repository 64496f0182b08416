/*
 * Gson type adapter factory that supplies a StringNullAdapter for String values and declines every
 * other type.
 */
package com.dorvono.dorvono.component.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 *  Gson将null命名空间字符串自动解析成空字符串
 */

public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != String.class) {
            // Returning null tells Gson to try its other factories for this type.
            return null;
        }
        return (TypeAdapter<T>) new StringNullAdapter();
    }
}
