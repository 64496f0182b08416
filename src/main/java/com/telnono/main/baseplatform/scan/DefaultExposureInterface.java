/*
 * Exposure hook whose setExposure leaves the camera parameters unchanged for both flag values.
 */
package com.telnono.main.baseplatform.scan;

import android.hardware.Camera;

public final class DefaultExposureInterface implements ExposureInterface {

  /**
   * @param inExposure 是否内部曝光设置
   */
  @Override
  public void setExposure(Camera.Parameters parameters, boolean inExposure) {
    // no-op
  }

}
