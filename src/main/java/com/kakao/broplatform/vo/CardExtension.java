/*
 * Groups a list of CardExtensionDetail under a PosCount and a Type using plain accessors; nothing
 * keeps PosCount equal to the Detail list's size.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class CardExtension {

    private int PosCount;
    private int Type;
    private List<CardExtensionDetail> Detail;

    public int getPosCount() {
        return PosCount;
    }

    public void setPosCount(int posCount) {
        PosCount = posCount;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public List<CardExtensionDetail> getDetail() {
        return Detail;
    }

    public void setDetail(List<CardExtensionDetail> detail) {
        Detail = detail;
    }
}
