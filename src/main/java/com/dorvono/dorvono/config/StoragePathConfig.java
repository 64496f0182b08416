package com.dorvono.dorvono.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders the app writes its files to: under the app's external files folder when there is one,
 * else under its internal files folder. Each folder is made on first use.
 */
public class StoragePathConfig {

    public static File getRootDir() {
        Context context = BaseLibConfig.getContext();
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }

    private static String getDir(String name) {
        File dir = new File(getRootDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageDir() {
        return getDir("image");
    }

    public static String getCrashDir() {
        return getDir("crash");
    }

    public static String getCacheDir() {
        return getDir("cache");
    }
}
