/*
 * City name with a selection flag. Only the flag can change, through setSelect, and it is false by
 * default.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class FocusCityBean implements Serializable {
    private String cityName;
    private boolean isSelect;

    public String getCityName() {
        return cityName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
