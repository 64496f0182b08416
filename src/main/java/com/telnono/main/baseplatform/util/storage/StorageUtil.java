/*
 * Resolves the app's storage directories and file paths, and creates any missing directories on
 * the way. getStoragePath picks the root in this order: the external files directory when external
 * storage is mounted and the context returns one, then the internal files directory, then the JVM
 * temp directory when no context is held. getDirectoryByType and the file-path helpers append a
 * StorageType subdirectory to that root, so every call repeats the root lookup and the directory
 * creation. getPicturePath prefers the external pictures directory and falls back to the image
 * subdirectory.
 */
package com.telnono.main.baseplatform.util.storage;

import android.content.Context;
import android.os.Environment;

import com.telnono.main.baseplatform.Application.AppContextHolder;

import java.io.File;

/**
 * 程序的存储目录：有外部存储时在程序的外部文件目录下，否则在内部文件目录下。
 * 返回的目录路径都以 "/" 结尾。
 */
public class StorageUtil {

    private StorageUtil() {
    }

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 程序根目录
     */
    public static String getStoragePath() {
        Context context = AppContextHolder.getContext();
        File dir = null;
        if (context != null) {
            if (isExternalStorageExist()) {
                // getExternalFilesDir can return null even while storage is mounted, which is why
                // the null check below then uses internal storage.
                dir = context.getExternalFilesDir(null);
            }
            if (dir == null) {
                dir = context.getFilesDir();
            }
        } else {
            // With no context held, the JVM temp directory is the root, so callers still get a
            // usable path.
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets StorageType names be joined directly, for example root
        // "/x/files/" plus "log/" gives "/x/files/log/".
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDirectoryByType(StorageType type) {
        String path = getStoragePath() + type.getStoragePath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 已存在的文件路径，不存在时返回 ""
     */
    public static String getFilePath(String fileName, StorageType type) {
        // Even this lookup creates the type directory, because getDirectoryByType makes it when it
        // is missing.
        File file = new File(getDirectoryByType(type) + fileName);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * 写入用的文件路径（目录已建好）
     */
    public static String getWritePath(String fileName, StorageType type) {
        return getDirectoryByType(type) + fileName;
    }

    /**
     * 图片保存目录（系统相册目录下的程序目录）
     */
    public static String getPicturePath() {
        File dir = null;
        if (isExternalStorageExist()) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
        }
        if (dir == null) {
            // With no external pictures directory available, the image subdirectory under the
            // storage root is used, and getDirectoryByType creates it.
            return getDirectoryByType(StorageType.TYPE_IMAGE);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Gives the same result as getPicturePath, as does getSavePath below.
     */
    public static String getPicDir() {
        return getPicturePath();
    }

    public static String getSavePath() {
        return getPicturePath();
    }
}
