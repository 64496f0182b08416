package com.dorvono.dorvono.utils;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * For callbacks whose one event stands under several method names: finds which of the names a
 * callback's class overrides, so that a call under any name reaches the one the class wrote.
 * The answer is kept per class. enter/exit keep a dispatch from running again inside itself (an
 * override that calls its super method).
 */
public final class AbAliasDispatch {

    private static final Map<String, Integer> CACHE = new ConcurrentHashMap<>();
    private static final ThreadLocal<Set<String>> ACTIVE = new ThreadLocal<Set<String>>() {
        @Override
        protected Set<String> initialValue() {
            return new HashSet<>();
        }
    };

    private AbAliasDispatch() {
    }

    /**
     * Index in names of the first method that the callback's class (or a class between it and
     * base) declares, or -1 when it declares none of them.
     */
    public static int overridden(Object callback, Class<?> base, String[] names, Class<?>... params) {
        Class<?> cls = callback.getClass();
        String key = cls.getName() + '#' + base.getName() + '#' + names[0];
        Integer cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        int found = -1;
        for (int i = 0; i < names.length && found < 0; i++) {
            Method m = findMethod(cls, names[i], params);
            if (m != null && m.getDeclaringClass() != base && !m.getDeclaringClass().isInterface()) {
                found = i;
            }
        }
        CACHE.put(key, found);
        return found;
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] params) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, params);
            } catch (NoSuchMethodException ignored) {
            }
        }
        try {
            return cls.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * False when this callback's event is already being dispatched on this thread.
     */
    public static boolean enter(Object callback, String group) {
        return ACTIVE.get().add(System.identityHashCode(callback) + group);
    }

    public static void exit(Object callback, String group) {
        ACTIVE.get().remove(System.identityHashCode(callback) + group);
    }
}
