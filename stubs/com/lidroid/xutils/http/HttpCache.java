/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpCache): a small memory cache of text answers,
 * switched on per method (GET by default), each entry kept for the default expiry (60 s). HttpUtils
 * keys it by method, address and parameters.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpCache {

    /**
     * The cache is capped at 100 entries, least recently used first out; xUtils bounds its cache
     * by the total length of the cached text instead.
     */
    private static final int MAX_ENTRIES = 100;
    private static final long DEFAULT_EXPIRY = 60 * 1000L;

    private final Map<HttpRequest.HttpMethod, Boolean> enabled = new HashMap<HttpRequest.HttpMethod, Boolean>();
    private long defaultExpiry = DEFAULT_EXPIRY;

    private final LinkedHashMap<String, Object[]> entries = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public HttpCache() {
        enabled.put(HttpRequest.HttpMethod.GET, true);
    }

    public synchronized void setEnabled(HttpRequest.HttpMethod method, boolean enable) {
        enabled.put(method, enable);
    }

    public synchronized boolean isEnabled(HttpRequest.HttpMethod method) {
        Boolean b = enabled.get(method);
        return b != null && b;
    }

    public synchronized void setDefaultExpiryTime(long expiry) {
        this.defaultExpiry = expiry;
    }

    public synchronized void put(String key, String result) {
        if (key == null || result == null) {
            return;
        }
        entries.put(key, new Object[]{result, System.currentTimeMillis() + defaultExpiry});
    }

    public synchronized String get(String key) {
        Object[] e = key == null ? null : entries.get(key);
        if (e == null) {
            return null;
        }
        if ((Long) e[1] < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return (String) e[0];
    }

    public synchronized void clear() {
        entries.clear();
    }
}
