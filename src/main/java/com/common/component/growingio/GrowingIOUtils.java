/*
 * Static helpers that pass banner titles and the current user's identity to the GrowingIO
 * analytics SDK. Each banner method maps its items, in list order, to their titles and hands the
 * view and titles to trackBanner; a null view or list makes it return without tracking.
 * setUserTrackInfo reads login state from AbUserCenter and either sets the user id and an OutletID
 * people variable or clears both. clearUserTrackInfo does the same clearing whatever the login
 * state is.
 */
package com.common.component.growingio;

import android.view.View;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.topbroker.bean.get.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

public class GrowingIOUtils {

    /**
     * 广告
     * @param bannerView
     */
    public static void trackAdvertisementBanner(View bannerView, List<AdvertisementBean> advertisementBeans) {
        if (bannerView == null || advertisementBeans == null) {
            return;
        }
        List<String> titleList = new ArrayList<String>();
        // Titles keep the list's order and include duplicates, so each title lines up with the
        // banner item at the same position.
        for (AdvertisementBean bean : advertisementBeans) {
            titleList.add(bean.getAdvertisementName());
        }
        GrowingIO.getInstance().trackBanner(bannerView, titleList);
    }

    /**
     * 榜单
     * @param bannerView
     */
    public static void trackBannerRecords(View bannerView, List<BannerRecordVO> bannerRecordVOList) {
        if (bannerView == null || bannerRecordVOList == null) {
            return;
        }
        List<String> titleList = new ArrayList<String>();
        for (BannerRecordVO vo : bannerRecordVOList) {
            titleList.add(vo.title);
        }
        GrowingIO.getInstance().trackBanner(bannerView, titleList);
    }


    public static void setUserTrackInfo() {
        GrowingIO.getInstance();
        if (AbUserCenter.isLoggedIn()) {
            GrowingIO.getInstance().setUserId(AbUserCenter.getBrokerId());
            GrowingIO.getInstance()
                    .setPeopleVariable("OutletID",
                            AbUserCenter.getBrokerDetail() != null ? "" + AbUserCenter.getBrokerDetail().getOutletId() : "");
        } else {
            GrowingIO.getInstance().clearUserId();
            GrowingIO.getInstance().setPeopleVariable("OutletID", "");
        }
    }

    public static void clearUserTrackInfo() {
        GrowingIO.getInstance().clearUserId();
        GrowingIO.getInstance().setPeopleVariable("OutletID", "");
    }

}
