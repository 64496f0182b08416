package com.telnono.main.baseplatform.scan;

import android.hardware.Camera;

/**
 * 配置照相机的曝光,设置照相头外部曝光
 */
public interface ExposureInterface {

    /**
     * @param inExposure 是否内部曝光设置
     */
    void setExposure(Camera.Parameters parameters, boolean inExposure);
}
