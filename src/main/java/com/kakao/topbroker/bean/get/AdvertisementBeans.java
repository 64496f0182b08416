/*
 * Carries a background picture URL together with a list of AdvertisementBean entries, each held
 * only through plain accessors.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class AdvertisementBeans {
    private String localAdvertBGPicUrl;
    /**
     * Null until setAdvertisementVOs is called. The getter returns the stored list itself.
     */
    private List<AdvertisementBean> advertisementVOs;

    public String getLocalAdvertBGPicUrl() {
        return localAdvertBGPicUrl;
    }

    public void setLocalAdvertBGPicUrl(String localAdvertBGPicUrl) {
        this.localAdvertBGPicUrl = localAdvertBGPicUrl;
    }

    public List<AdvertisementBean> getAdvertisementVOs() {
        return advertisementVOs;
    }

    public void setAdvertisementVOs(List<AdvertisementBean> advertisementVOs) {
        this.advertisementVOs = advertisementVOs;
    }
}
