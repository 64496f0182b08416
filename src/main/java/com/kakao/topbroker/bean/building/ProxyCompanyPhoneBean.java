/*
 * Mutable name and phone pair, both Strings, with no check of the phone's format or emptiness.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;

public class ProxyCompanyPhoneBean implements Serializable {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
