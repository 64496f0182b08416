/*
 * Getter-only ad record holding a name, picture URL, jump URL, jump type and id; with no setters
 * or constructor, only reflection-based deserialization can fill it. The three string constants
 * are placement codes and are not values of any field here.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

/**
 * Serializable, so it can travel in an Intent or a Bundle.
 */
public class Advertisement implements Serializable {
    private String advertisementName;
    private String picUrl;
    private String jumpUrl;
    private int jumpType;
    private int advertisementId;

    /** 首页弹窗广告 */
    public static final String TYPE_SYTC = "SYTC";
    /** 首页信息流广告 */
    public static final String TYPE_SYXXL = "SYXXL";
    /** 圈子弹窗广告 */
    public static final String TYPE_CLUBTC = "CLUBTC";

    public String getAdvertisementName() {
        return advertisementName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getAdvertisementId() {
        return advertisementId;
    }
}
