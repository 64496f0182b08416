/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package com.easemob.chatuidemo.utils;

import android.os.Environment;

public class CommonUtils {

    /**
     * 检测Sdcard是否存在
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
