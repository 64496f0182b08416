/*
 * Tracks one open camera and toggles it between the back and front lens on each switchCamera call,
 * releasing the previous camera first. readCameraInfo rescans the device's cameras each time to
 * refresh the ids. The static helpers answer whether a front camera exists without opening one.
 */
package com.common.videocomponent.component;

import android.hardware.Camera;
import android.os.Build;

//相机管理
public class CameraManager {

    private Camera camera;
    private int backCameraId;
    private int frontCameraId;
    private boolean backOpen = false;
    private boolean frontOpen = false;
    private int cameraCount;

    public Camera switchCamera() {
        // Camera ids are refreshed on every switch. If two cameras face the same way, the one with
        // the highest index is kept.
        readCameraInfo();
        return reopenCamera();
    }

    private void readCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
            }
        }
    }

    private Camera reopenCamera() {
        if (camera != null) {
            // The previous camera is released before the next open, so this manager never holds
            // two cameras.
            camera.release();
            camera = null;
        }

        // Both flags start false, so the first call opens the back camera, the second the front,
        // and so on alternately.
        if (backOpen) {
            // To front camera
            camera = Camera.open(frontCameraId);
            backOpen = false;
            frontOpen = true;
        } else {
            // To back camera
            camera = Camera.open(backCameraId);
            backOpen = true;
            frontOpen = false;
        }

        return camera;
    }


    public static boolean hasFrontCamera() {
        return hasCameraWithFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static boolean hasCameraWithFacing(int facing) {
        // Devices below Gingerbread are reported as having no camera of any facing.
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD)
            return false;

        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (facing == cameraInfo.facing)
                return true;
        }
        return false;
    }

    public boolean isFrontCameraOpen() {
        return frontOpen;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
