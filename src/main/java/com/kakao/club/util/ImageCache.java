/*
 * Compresses a picture for upload: compress decodes a downscaled bitmap, writes it as JPEG into
 * the cache folder, and returns the file's absolute path. cacheImage only forwards to it. Any kind
 * other than "gen", including null, gets the small settings. The same source path and kind always
 * map to the same file name, so compressing again overwrites the earlier file.
 */
package com.kakao.club.util;

import android.graphics.Bitmap;

import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片：按最长边读小、存成 JPEG，放在 CachePaths.IMAGE_CACHE_DIR 下，文件名是原路径的 MD5（小图另加 "_small"），
 * 所以同一张图压过一次后可直接按路径取到。
 */
public class ImageCache {

    /** "gen"：一般图片，最长边 1280、质量 80；其它："small"，最长边 640、质量 70 */
    public static final String KIND_GENERAL = "gen";

    /**
     * 压缩 srcPath，返回压缩后的文件路径；读不出或写不进时返回 null
     */
    public static String compress(String srcPath, String kind) {
        boolean general = KIND_GENERAL.equals(kind);
        int maxSide = general ? 1280 : 640;
        int quality = general ? 80 : 70;
        Bitmap bitmap = BitmapUtil.decodeScaledBitmap(srcPath, maxSide);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(CachePaths.IMAGE_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the MD5 of the source path plus "_small" for the small kind, so one source
        // can have one general and one small file side by side.
        File out = new File(dir, MD5Util.stringToMD5(srcPath) + (general ? "" : "_small") + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.flush();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Recycled in finally, so the bitmap is released on both success and failure; nothing
            // may use it after this method.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String cacheImage(String srcPath, String kind) {
        return compress(srcPath, kind);
    }
}
