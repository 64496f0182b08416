/*
 * Read-only advertisement: name, picture URL, jump URL, integer jump type and a display time in
 * seconds.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {
    private String advertisementName;
    /**
     * An int count of seconds; 0 when unset, and nothing here rejects negative values.
     */
    private int keepSeconds;
    private String picUrl;
    private String jumpUrl;
    private int jumpType;

    public String getAdvertisementName() {
        return advertisementName;
    }

    public int getKeepSeconds() {
        return keepSeconds;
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
}
