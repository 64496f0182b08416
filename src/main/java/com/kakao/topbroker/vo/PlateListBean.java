/*
 * Holds a plate id and name; only the id and plateName have setters.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class PlateListBean implements Serializable {
    /**
     * Read-only and independent of plateName: setPlateName never changes what getPalteName
     * returns.
     */
    private String palteName;
    private int plateId;
    private String plateName;

    public String getPalteName() {
        return palteName;
    }

    public int getPlateId() {
        return plateId;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }
}
