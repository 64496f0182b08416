/*
 * Groups HomeMicroStoreBuilding entries into four categories named xf, esf, lj and zf, each with
 * its own count field and its own list. Counts and lists are set separately, and no getter derives
 * one from the other. A count of 12 beside a list of 3 entries is therefore possible and is
 * returned as is.
 */
package com.kakao.topbroker.bean.get;

import java.util.List;

public class HomeMicroStore {


    /**
     * The counts are independent ints; reading one never inspects the matching list.
     */
    private int xfCount;
    private int esfCount;
    private int ljCount;
    private int zfCount;
    /**
     * All four lists share the HomeMicroStoreBuilding element type, and each is null until its
     * setter runs.
     */
    private List<HomeMicroStoreBuilding> xfList;
    private List<HomeMicroStoreBuilding> esfList;
    private List<HomeMicroStoreBuilding> ljList;
    private List<HomeMicroStoreBuilding> zfList;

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

    public List<HomeMicroStoreBuilding> getXfList() {
        return xfList;
    }

    public void setXfList(List<HomeMicroStoreBuilding> xfList) {
        this.xfList = xfList;
    }

    public List<HomeMicroStoreBuilding> getEsfList() {
        return esfList;
    }

    public void setEsfList(List<HomeMicroStoreBuilding> esfList) {
        this.esfList = esfList;
    }

    public List<HomeMicroStoreBuilding> getLjList() {
        return ljList;
    }

    public void setLjList(List<HomeMicroStoreBuilding> ljList) {
        this.ljList = ljList;
    }

    public int getZfCount() {
        return zfCount;
    }

    public void setZfCount(int zfCount) {
        this.zfCount = zfCount;
    }

    public List<HomeMicroStoreBuilding> getZfList() {
        return zfList;
    }

    public void setZfList(List<HomeMicroStoreBuilding> zfList) {
        this.zfList = zfList;
    }
}
