/*
 * Read-only commissioner contact holding a phone number and a name, with no setters.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class EstateCommissionerBean implements Serializable {
    private String commissionerPhone;
    private String commissionerName;

    public String getCommissionerPhone() {
        return commissionerPhone;
    }

    public String getCommissionerName() {
        return commissionerName;
    }
}
