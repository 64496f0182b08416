/*
 * Reports whether the app context holds the RECORD_AUDIO runtime permission, compared against
 * PERMISSION_GRANTED; it never asks for it.
 */
package com.common.videocomponent.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.common.app.App;

/**
 * 录音权限检查
 */
public class CheckAudioPermission {

    /**
     * 是否已有录音权限
     */
    public static boolean hasPermission() {
        return ContextCompat.checkSelfPermission(App.getAppContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
