/*
 * Empties a directory by recursively deleting each entry while keeping the directory itself.
 */
package com.telnono.main.baseplatform.util;

import java.io.File;

/**
 * 缓存目录的清理
 */
public class CacheUtil {

    private CacheUtil() {
    }

    /**
     * 清空缓存目录（目录本身保留）
     */
    public static void clear(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        File[] children = dir.listFiles();
        // listFiles is null for a missing path or a plain file, so nothing is deleted in that
        // case.
        if (children != null) {
            for (File child : children) {
                FileUtil.RecursionDeleteFile(child);
            }
        }
    }
}
