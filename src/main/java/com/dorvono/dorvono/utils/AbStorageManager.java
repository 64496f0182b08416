package com.dorvono.dorvono.utils;

import android.graphics.Bitmap;

import com.dorvono.dorvono.config.StoragePathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the app's files: error logs (crash folder) and images (image folder).
 */
public class AbStorageManager {

    private static class Holder {
        private static final AbStorageManager INSTANCE = new AbStorageManager();
    }

    public static AbStorageManager getInstance() {
        return Holder.INSTANCE;
    }

    private AbStorageManager() {
    }

    /**
     * Appends the stack trace of a caught exception to the day's error log.
     */
    public void saveException(Throwable e) {
        writeLog("exception", e);
    }

    /**
     * Writes the stack trace of an uncaught throwable to a file of its own.
     */
    public void saveThrowable(Throwable throwable) {
        writeLog("crash", throwable);
    }

    private synchronized void writeLog(String kind, Throwable throwable) {
        if (throwable == null) return;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            pw.println(time);
            throwable.printStackTrace(pw);
            pw.flush();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            File file = new File(StoragePathConfig.getCrashDir(), kind + "-" + day + ".log");
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(sw.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves the bitmap as a JPEG in the image folder.
     *
     * @return the file's path, or "" when it could not be written
     */
    public String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) return "";
        File file = new File(StoragePathConfig.getImageDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
