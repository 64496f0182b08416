/*
 * Holds one recorded clip's type, duration and file path, and deletes that file on request unless
 * deletion was switched off.
 */
package com.common.videocomponent;

import android.text.TextUtils;

import java.io.File;

public class RecordItemBean {

    private int type;
    private int duration;
    private String path;

    /**
     * Defaults to true, so deleteFile removes the file unless setDeleteOnDispose(false) is called
     * first.
     */
    private boolean deleteOnDispose = true;

    public RecordItemBean(int type, int duration, String path) {
        this.type = type;
        this.duration = duration;
        this.path = path;
    }

    public void setDeleteOnDispose(boolean deleteOnDispose) {
        this.deleteOnDispose = deleteOnDispose;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public void deleteFile() {
        // A null or empty path means there is no file to remove.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (deleteOnDispose) {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            file.delete();
        }
    }

}
