package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * A building (dong) with one of its units, as listed for a community; checked marks the one
 * picked.
 */
public class ClubHouseCellTag implements Serializable {

    private String DongName;
    private String UnitName;
    private boolean Checked;

    public ClubHouseCellTag() {
    }

    public String getDongName() {
        return DongName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        this.UnitName = unitName;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        this.Checked = checked;
    }

}
