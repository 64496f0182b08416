/*
 * Pairs a region name, which has no setter, with a selection flag that starts false and can be
 * flipped through setSelect.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class RegionPreferenceBean implements Serializable {
    private String regionName;
    private boolean isSelect;

    public String getRegionName() {
        return regionName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
