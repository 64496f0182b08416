package com.telnono.main.baseplatform.scan.camera;

import android.hardware.Camera;

/** 默认调用Camera对象 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {

  DefaultOpenCameraInterface() {
  }

  @Override
  public Camera open() {
    // Camera.open() with no id opens the first back-facing camera and returns null if there is
    // none.
    return Camera.open();
  }

}
