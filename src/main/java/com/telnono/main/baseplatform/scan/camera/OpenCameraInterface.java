package com.telnono.main.baseplatform.scan.camera;

import android.hardware.Camera;

/** 用于创建摄像头照相头对象 */
public interface OpenCameraInterface {
  
  /**
   * Lets the camera be opened through a swappable implementation.
   */
  Camera open();
  
}
