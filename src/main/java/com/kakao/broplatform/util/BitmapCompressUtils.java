package com.kakao.broplatform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compressed copies of picked pictures for upload.
 */
public class BitmapCompressUtils {

    public static final String TAG = "BitmapCompressUtils";

    /** longest side of an uploaded picture */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the picture (longest side at most 1280, quality 80) into
     * ConstantPlat.TEMP_IMGDIR_HELPER as the MD5 of its path plus ".jpg", and returns the copy's
     * path ("" when the picture could not be read or written). tag names the caller in the log.
     */
    public static String SaveFileToSDCard(String localPath, String tag) {
        if (localPath == null) {
            return "";
        }
        File dir = new File(ConstantPlat.TEMP_IMGDIR_HELPER);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, tag + " no folder " + dir);
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE * 2 || options.outHeight / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        if (bitmap == null) {
            LogUtil.e(TAG, tag + " cannot read " + localPath);
            return "";
        }
        bitmap = BitmapUtil.small(bitmap, MAX_SIDE, MAX_SIDE);
        File file = new File(dir, MD5Util.stringToMD5(localPath) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.e(TAG, tag + " cannot write " + file);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // closed
                }
            }
        }
        return file.getAbsolutePath();
    }
}
