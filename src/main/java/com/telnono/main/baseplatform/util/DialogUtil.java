/*
 * Forwards a directory path to CacheUtil.clear, which empties that directory.
 */
package com.telnono.main.baseplatform.util;

/**
 * 发布成功后清掉草稿缓存：dismiss(目录) 清空该缓存目录，同 {@link CacheUtil#clear(String)}
 */
public class DialogUtil {

    private DialogUtil() {
    }

    public static void dismiss(String cacheDir) {
        CacheUtil.clear(cacheDir);
    }
}
