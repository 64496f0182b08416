package com.kakao.common.xRecycleView;

/**
 * SysProgress (-1) selects the platform ProgressBar. Other values are used as indicator ids.
 */
public class ProgressStyle {

    //basic progress style
    public final static int SysProgress = -1;

}
