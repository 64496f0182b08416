/*
 * Starts the camera through PhotoUtil with its default request code and copies PhotoUtil's photo
 * path into photoPath, which is null when no camera app could be started.
 */
package com.telnono.main.baseplatform.picture.camera;

import android.app.Activity;

import com.telnono.main.baseplatform.picture.utils.PhotoUtil;

import java.io.File;

/**
 * 打开相机拍照，照片路径记在 photoPath（请求码同 PhotoUtil，为 2）
 */
public class CameraHelper {

    public static String photoPath;

    private CameraHelper() {
    }

    public static File takePhoto(Activity activity) {
        File file = PhotoUtil.takePhoto(activity);
        photoPath = PhotoUtil.photoPath;
        return file;
    }

    public static File openCamera(Activity activity) {
        return takePhoto(activity);
    }
}
