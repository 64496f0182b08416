/*
 * Chooses the storage root once in init and creates a subdirectory for every StorageType. The path
 * getters only join strings, and they return null until init has run.
 */
package com.obratro.uikit.common.util.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 聊天模块的存储根目录：优先外部存储的应用目录，否则用应用内部目录；各类型目录在根目录下
 */
public class StorageUtil {

    private static String sdkStorageRoot;

    /**
     * @param rootPath 指定的根目录，为空时自动选择
     */
    public static void init(Context context, String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            // Ensures a trailing slash: "/data/x" becomes "/data/x/", so joining it with a type
            // path gives "/data/x/image/".
            sdkStorageRoot = rootPath.endsWith("/") ? rootPath : rootPath + "/";
        } else {
            File dir = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                dir = context.getExternalFilesDir(null);
            }
            // getExternalFilesDir can return null even when storage is mounted, so internal
            // storage is the fallback in either case.
            if (dir == null) {
                dir = context.getFilesDir();
            }
            sdkStorageRoot = dir.getAbsolutePath() + "/nim/";
        }
        for (StorageType type : StorageType.values()) {
            // The mkdirs result is ignored, and directories that already exist are fine.
            new File(sdkStorageRoot + type.getStoragePath()).mkdirs();
        }
    }

    /**
     * 该类型的目录（以/结尾）；init之前返回null
     */
    public static String getDirectoryByType(StorageType type) {
        if (sdkStorageRoot == null) {
            return null;
        }
        return sdkStorageRoot + type.getStoragePath();
    }

    public static String getWritePath(String fileName, StorageType type) {
        String dir = getDirectoryByType(type);
        // For example, TYPE_IMAGE and "a.jpg" give the root followed by "image/a.jpg".
        return dir == null ? null : dir + fileName;
    }
}
