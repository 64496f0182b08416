/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): the answer HttpUtils hands to
 * RequestCallBack.onSuccess. isCache is set when the result came from the database cache
 * (HttpUtils.sHttpDbCache) or the memory cache (HttpUtils.sHttpCache) instead of the network.
 */
package com.lidroid.xutils.http;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ResponseInfo<T> {

    public final T result;
    public final boolean resultFormCache;
    public final boolean isCache;
    public final int statusCode;
    public final String reasonPhrase;
    public final long contentLength;
    private final Map<String, List<String>> headers;

    public ResponseInfo(int statusCode, String reasonPhrase, Map<String, List<String>> headers, T result,
                        long contentLength, boolean fromCache) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.result = result;
        this.contentLength = contentLength;
        this.resultFormCache = fromCache;
        this.isCache = fromCache;
    }

    public String getFirstHeader(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
