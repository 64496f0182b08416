/*
 * Renders a laid-out view into an ARGB bitmap and saves it as a timestamped PNG in the app cache,
 * returning the file path or null.
 */
package com.kakao.topbroker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把界面上的一个 View 存成图片
 */
public class ScreenshotUtil {

    /**
     * 画出 view 并存为 png，返回文件路径；失败时返回 null
     */
    public static String saveViewImage(Activity activity, View view) {
        // A view not yet measured has zero size, and creating a zero-sized bitmap would throw.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Prefers the external cache, which is null when external storage is unavailable, and
        // falls back to the internal cache.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every exit once the bitmap exists, so the bitmap is never usable after this
            // method returns.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
