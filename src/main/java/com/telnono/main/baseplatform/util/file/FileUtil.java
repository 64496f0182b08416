/*
 * Reads a whole file from the app's assets into a String, collecting all the bytes first and then
 * decoding them as UTF-8.
 */
package com.telnono.main.baseplatform.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源文件读取
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 读出 assets 中文件的全部文字（UTF-8），读不到时返回 ""
     */
    public static String getAssetsString(Context context, String fileName) {
        if (context == null || fileName == null) {
            return "";
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Collecting the bytes before decoding keeps a multi-byte character split across two
            // 4096-byte reads intact.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or a read error gives "", which cannot be told apart from an empty
            // file.
            return "";
        } finally {
            // Closed in finally so the asset stream is released on both success and failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
