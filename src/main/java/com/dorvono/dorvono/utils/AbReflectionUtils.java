/*
 * Reads fields by reflection. findField finds a field declared directly on the given class and
 * makes it accessible, and getFieldValue reads it; both return null on failure.
 */
package com.dorvono.dorvono.utils;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */

public class AbReflectionUtils {

    private static final String TAG = "AbReflectionUtils";

    public static Field findField(Class clazz, String name) {
        try {
            // getDeclaredField does not search superclasses, so an inherited field gives null.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static Object getFieldValue(Field field, final Object instance) {
        try {
            // A null result can mean either a null field value or an access failure.
            return field.get(instance);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
