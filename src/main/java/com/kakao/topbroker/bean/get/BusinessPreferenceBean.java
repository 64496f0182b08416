/*
 * Holds a business name with a selection flag. After the object is built, only the flag can
 * change, through setSelect.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class BusinessPreferenceBean implements Serializable {
    private String businessName;
    private boolean isSelect;

    public String getBusinessName() {
        return businessName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
