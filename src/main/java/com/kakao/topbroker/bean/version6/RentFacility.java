/*
 * One rental facility entry; value can be read and written, while label and logo have setters but
 * no getters here.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class RentFacility implements Serializable {
    private String value;
    private String label;
    private String logo;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
