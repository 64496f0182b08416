/*
 * Shows a camera's live preview on a SurfaceView and reconfigures the camera whenever its surface
 * is created or resized. The camera reference can be swapped through attachCamera, setCamera or
 * startCameraPreview. The chosen flash mode is only pushed to the camera in surfaceCreated and
 * attachCamera. releaseCamera stops the preview and drops the reference but leaves the camera open
 * for its owner to release.
 */
package com.common.videocomponent.component;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Camera camera;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;


    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        // Push-buffer type only matters on older platforms. Newer ones ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Without a camera the surface stays empty until a camera is attached or started.
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters params = camera.getParameters();
            //设置相机参数
            params.setFlashMode(flashMode);// 设置灯光闪烁模式
            camera.setParameters(params);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // A resize is ignored unless both a camera and a live surface exist.
        if (camera == null || this.holder.getSurface() == null) {
            return;
        }
        try {
            // The preview must be stopped before the display or parameters change. An exception is
            // ignored so that a preview which was never started does not block the restart.
            camera.stopPreview();
        } catch (Exception e) {
        }

        try {
            camera.setPreviewDisplay(this.holder);
            // A fixed 90 degrees assumes the view is shown in portrait, and the orientation
            // parameter below is set to match.
            camera.setDisplayOrientation(90);//适配竖屏
            //设置相机参数
            Camera.Parameters params = camera.getParameters();
            params.set("orientation", "portrait");
            // A focus mode the camera lacks makes setParameters throw, so it is set only where supported.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(params);
            camera.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    /**
     * Takes effect the next time surfaceCreated or attachCamera runs. It is not pushed to a camera
     * that is already previewing.
     */
    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void attachCamera(Camera camera) {

        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        try {
            // This stops the old camera, which stays in the field until setCamera below replaces
            // it.
            this.camera.stopPreview();
        } catch (Exception e) {

        }
        //判断获取屏幕方向
        int orientation = getResources().getConfiguration().orientation;
        // set preview size and make any resize, rotate or
        // reformatting changes here
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Rotation is applied only in portrait, so in landscape the new camera keeps its
            // current display orientation.
            if (camera != null)
                camera.setDisplayOrientation(90);//竖屏
        }
        setCamera(camera);
        // start preview with new settings
        try {
            this.camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = this.camera.getParameters();
            //设置相机参数
            parameters.setFlashMode(flashMode);// 设置灯光闪烁模式
            this.camera.setParameters(parameters);
            this.camera.startPreview();
        } catch (Exception e) {
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }
    }

    public void setCamera(Camera _camera) {
        camera = _camera;
    }

    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            // Only the reference is cleared, and the camera itself stays open. If stopPreview
            // throws, the reference is kept.
            camera = null;
        } catch (Exception e) {
        }
    }

    public void startCameraPreview(Camera camera) {
        // The stored camera is replaced before configuring, so later surface callbacks reconfigure
        // this one.
        this.camera = camera;
        try {
            camera.setPreviewDisplay(this.getHolder());
            camera.setDisplayOrientation(90);//竖屏
            //设置相机参数
            Camera.Parameters params = camera.getParameters();
            params.set("orientation", "portrait");
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(params);
            camera.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }
}
