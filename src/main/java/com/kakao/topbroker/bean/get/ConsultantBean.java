/*
 * Read-only consultant record pairing an integer consultantId with a name and a phone number. None
 * of the three has a setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class ConsultantBean implements Serializable {
    private String consultantName;
    private int consultantId;
    private String phone;

    public String getConsultantName() {
        return consultantName;
    }

    public int getConsultantId() {
        return consultantId;
    }

    public String getPhone() {
        return phone;
    }
}
