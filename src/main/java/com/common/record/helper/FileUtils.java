/*
 * Builds the path of the record folder, ending in a separator, and creates the folder when it does
 * not exist yet.
 */
package com.common.record.helper;

import android.content.Context;

import com.common.app.App;

import java.io.File;

/**
 * 录音文件目录
 */
public class FileUtils {

    /**
     * 录音文件所在目录（以 / 结尾，不存在时创建）
     */
    public static String getRecordDir() {
        Context context = App.getAppContext();
        File dir = context.getExternalFilesDir("record");
        // A null result means external storage is unavailable, so a folder under internal storage
        // is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "record");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
