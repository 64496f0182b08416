/*
 * Mutable holder for one sell point, pairing its int id with its name; a new instance starts with
 * id 0 and a null name.
 */
package com.kakao.topbroker.bean.get;

public class SellPointVOsBean {

    private int sellPointId;
    private String sellPointName;

    public int getSellPointId() {
        return sellPointId;
    }

    public void setSellPointId(int sellPointId) {
        this.sellPointId = sellPointId;
    }

    public String getSellPointName() {
        return sellPointName;
    }

    public void setSellPointName(String sellPointName) {
        this.sellPointName = sellPointName;
    }
}
