/*
 * Normalises URL strings: withTrailingSlash adds a single '/' when it is missing, and joinUrl uses
 * it to join a base and a relative path, while http, https and ftp paths pass through unchanged.
 */
package com.common.support.utils;

import android.text.TextUtils;

public class AbUrlUtils {
    // 确保地址以"/"结尾，空地址返回""
    public static String withTrailingSlash(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.charAt(url.length() - 1) == '/') {
            return url;
        }

        return url + "/";
    }

    // 拼接基础地址和路径，路径已是完整地址时直接返回
    public static String joinUrl(String baseUrl, String path) {
        if (path == null) {
            path = "";
        }

        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("ftp://")) {
            return path;
        }

        // Only one leading slash is dropped, so base "a" with "/x" gives "a/x", but "//x" gives
        // "a//x".
        if (path.length() > 0 && path.startsWith("/")) {
            path = path.substring(1, path.length());
        }

        return withTrailingSlash(baseUrl) + path;
    }
}
