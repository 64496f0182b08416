/*
 * Holds one home feed entry, either an advertisement or an info-flow item; when both are set,
 * resolveItemType uses the info-flow item.
 */
package com.kakao.topbroker.control.main.adapter;

import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;

/**
 * 信息流item
 *
 */

public class HomeInfoFlowAdapterItem {
    private Advertisement advertisement;

    private HomeInfoFlowItem infoFlowItem;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public HomeInfoFlowItem getInfoFlowItem() {
        return infoFlowItem;
    }
}
