package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files kept for sharing: pictures go to the app's external pictures folder when the card is
 * mounted, else to its cache folder.
 */
public class SDCardCache {

    /**
     * Writes the bitmap as PNG under fileName and returns the file's full path, or null when it
     * could not be written.
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        if (context == null || bitmap == null || fileName == null) {
            return null;
        }
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = new File(context.getCacheDir(), "share");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
