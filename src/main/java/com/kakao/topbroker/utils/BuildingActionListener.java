package com.kakao.topbroker.utils;

import com.kakao.topbroker.vo.HomeFeatured;

/**
 * 首页精选里楼盘、收藏和广告素材的点击
 */
public interface BuildingActionListener {
    /**
     * 点击楼盘
     */
    void onBuildingClick(HomeFeatured.BuildingMaterialVOsBean bean);

    /**
     * 点击收藏
     */
    void onCollectClick(HomeFeatured.BuildingMaterialVOsBean bean);

    /**
     * 点击广告或活动素材
     */
    void onMaterialClick(String id);
}
