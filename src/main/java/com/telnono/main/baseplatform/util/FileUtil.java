/*
 * Reads and writes files beneath the storage root supplied by StorageUtil. targetFile resolves a
 * subdirectory name against that root and creates it if needed. The two saveFile overloads either
 * write bytes or copy another file there, and report the absolute path or null. The other helpers
 * create, delete or recursively remove paths, and every stream opened here is closed through
 * close, which swallows close failures.
 */
package com.telnono.main.baseplatform.util;

import com.telnono.main.baseplatform.util.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 程序目录下的文件读写。dir 参数为程序根目录下的子目录名（"" 为根目录）。
 */
public class FileUtil {

    /** 分享用的默认图片路径 */
    public static String iconUrl;
    public static String shareImagePath;

    protected FileUtil() {
    }

    /**
     * 程序根目录（以 "/" 结尾）
     */
    public static String getBaseDir() {
        return StorageUtil.getStoragePath();
    }

    /**
     * 临时目录（不以 "/" 结尾）
     */
    public static String getTempDir() {
        // Relies on getBaseDir ending with a slash to form the temp path under the root; the
        // directory is created on first use.
        File dir = new File(getBaseDir() + "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File targetFile(String dir, String name) {
        // Null or empty dir selects the root itself; otherwise dir is appended to the root text
        // directly, e.g. root /x/app/ with dir img gives /x/app/img.
        File folder = (dir == null || dir.length() == 0) ? new File(getBaseDir()) : new File(getBaseDir() + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * 把 data 存为 dir/name，返回文件路径，失败返回 null
     */
    public static String saveFile(String dir, String name, byte[] data) {
        if (data == null) {
            return null;
        }
        File file = targetFile(dir, name);
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a save replaces any earlier content
            // under the same name.
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * 把 srcPath 的文件复制为 dir/name，返回文件路径，失败返回 null
     */
    public static String saveFile(String dir, String name, String srcPath) {
        if (srcPath == null) {
            return null;
        }
        File file = targetFile(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks; read returns -1 at end of stream and may fill only part of
            // the buffer, hence write(buffer, 0, len).
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Each stream is closed on its own, and close swallows errors, so a failure closing
            // one never prevents closing the other.
            close(in);
            close(out);
        }
    }

    public static String SaveFileToSDCard(String dir, String name, byte[] data) {
        return saveFile(dir, name, data);
    }

    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // True when the path already exists or was just created; when exists() is true, mkdirs is
        // not called.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are removed; a directory or a missing path returns false without
        // deleting anything.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录（连同其中的文件）或文件
     */
    public static void RecursionDeleteFile(String path) {
        if (path != null) {
            RecursionDeleteFile(new File(path));
        }
    }

    public static void RecursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // can be null on an I/O error, and then only the final delete is attempted.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    RecursionDeleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 当前时间毫秒数，作为文件名
     */
    public static String getTimeMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Accepts null so callers can pass a stream that was never opened.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
