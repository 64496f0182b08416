/*
 * Serializable holder for one building and unit choice. DongName has no setter, so only code that
 * writes fields directly can fill it.
 */
package com.kakao.second.vo;

import java.io.Serializable;

/**
 * 小区的楼栋（DongName）及其单元（UnitName），选择楼栋单元时使用；Checked 标记选中的一项
 */
public class ClubHouseCellTag implements Serializable {

    private String DongName;
    private String UnitName;
    private boolean Checked;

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

    /**
     * Each tag keeps its own flag; nothing here clears the others, so callers must reset them to
     * keep a single choice.
     */
    public void setChecked(boolean checked) {
        this.Checked = checked;
    }
}
