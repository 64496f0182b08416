/*
 * Writes a string as UTF-8 bytes or a Bitmap as JPEG to a file path, creating missing parent
 * directories first, and can delete files. Each save opens a FileOutputStream that replaces any
 * existing content. A save returns false on null input or an I/O error and closes the stream in
 * finally.
 */
package com.telnono.main.baseplatform.util.file;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把文字或图片写入文件
 */
public class AttachmentStore {

    private AttachmentStore() {
    }

    private static void makeParent(String path) {
        File parent = new File(path).getParentFile();
        // The result of mkdirs is not checked. If it fails, opening the stream throws
        // FileNotFoundException, which is caught as an IOException and gives false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * 写入文字（UTF-8），返回是否成功
     */
    public static boolean save(String path, String content) {
        if (path == null || content == null) {
            return false;
        }
        makeParent(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 以 JPEG 保存图片，recycle 为 true 时保存后回收图片
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap == null || path == null) {
            return false;
        }
        makeParent(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality 100 is the highest JPEG setting, and JPEG keeps no alpha channel. compress's
            // own result is returned, so false can come back without an exception.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
            // The bitmap is recycled even when saving failed. When recycle is true, the caller
            // must not use it afterwards.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    public static boolean delete(String path) {
        File file = new File(path);
        // Returns false when the file is absent. A null path throws from the File constructor.
        return file.exists() && file.delete();
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                // Close errors are swallowed because the save result has already been decided.
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
