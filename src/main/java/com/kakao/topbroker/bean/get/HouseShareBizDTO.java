/*
 * Read-only summary with visitor and view counts and the detail rows, wrapped in a BaseNetListBean
 * of HouseShareDetailDTO.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.app.BaseNetListBean;

import java.io.Serializable;

public class HouseShareBizDTO implements Serializable {
    private BaseNetListBean<HouseShareDetailDTO> houseShareDetails;
    /**
     * Kept separately from the wrapped list, so these counts are not derived from it.
     */
    private int visitorsNum;
    private int viewNum;

    public BaseNetListBean<HouseShareDetailDTO> getHouseShareDetails() {
        return houseShareDetails;
    }

    public int getVisitorsNum() {
        return visitorsNum;
    }

    public int getViewNum() {
        return viewNum;
    }
}
