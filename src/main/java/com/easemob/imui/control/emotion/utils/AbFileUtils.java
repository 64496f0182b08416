/*
 * Static helpers for emotion-pack files. One deletes a file or a whole directory tree depth first.
 * One reads a stream fully as UTF-8 text. One copies a stream into a file, creating any missing
 * parent folders. Both stream methods close the stream they are given, even when reading or
 * writing throws, so callers must not reuse it afterwards.
 */
package com.easemob.imui.control.emotion.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 表情包文件的读写工具
 */
public class AbFileUtils {

    /**
     * 删除文件，目录则连同其中全部内容一起删除
     */
    public static void RecursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted before the directory itself because File.delete fails on a
        // non-empty directory. Its boolean result is ignored, so an entry that cannot be removed
        // stays without any error.
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error or missing permission, and then only the
            // directory's own delete is tried.
            if (childFiles != null) {
                for (File child : childFiles) {
                    RecursionDeleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 把流读成UTF-8文字，读完关闭流
     */
    public static String inputStream2String(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens only after all bytes are gathered, so a multibyte UTF-8 character
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * 把流写到目标文件（覆盖），必要时建出上级目录，写完关闭流
     */
    public static void copyFile(InputStream in, String targetPath) throws IOException {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        // The mkdirs result is not checked. If the folders cannot be made, the FileOutputStream
        // constructor throws FileNotFoundException instead.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing target, so an old file at the path is fully
            // replaced.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // out stays null when opening the target failed; the input stream is still closed
            // below.
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }
}
