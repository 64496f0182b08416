/*
 * Holds four category counts named zf, xf, esf and lj alongside one list of BuildingFavorListDTO
 * entries. The counts are plain ints stored apart from the list, and no getter derives them from
 * it.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class MicroStoreList {


    private int zfCount;
    private int xfCount;
    private int esfCount;
    private int ljCount;
    /**
     * A single list covering all categories, unlike HomeMicroStore, which keeps one list per
     * category.
     */
    private List<BuildingFavorListDTO> myBuildingList;

    public int getZfCount() {
        return zfCount;
    }


    public int getXfCount() {
        return xfCount;
    }

    public void setXfCount(int xfCount) {
        this.xfCount = xfCount;
    }

    public int getEsfCount() {
        return esfCount;
    }

    public void setEsfCount(int esfCount) {
        this.esfCount = esfCount;
    }

    public int getLjCount() {
        return ljCount;
    }

    public void setLjCount(int ljCount) {
        this.ljCount = ljCount;
    }

    public List<BuildingFavorListDTO> getMyBuildingList() {
        return myBuildingList;
    }

    public void setMyBuildingList(List<BuildingFavorListDTO> myBuildingList) {
        this.myBuildingList = myBuildingList;
    }
}
