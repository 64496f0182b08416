/*
 * Reuses the all-building guide unchanged except for the layout, which must also contain iv_guide.
 */
package com.kakao.topbroker.Activity.GuideActivity;

import com.kakao.topbroker.R;

/**
 * 地图找房页的首次引导：盖在页面上的一张说明图，点一下或按返回关闭。
 */
public class ActivityGuideMap extends ActivityGuideAllBuilding {

    @Override
    protected int guideLayout() {
        return R.layout.activity_guide_map;
    }
}
