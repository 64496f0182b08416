/*
 * Write-only holder for a customer id, a coupon use id and a broker id; the first two are Integer
 * and can stay null, while brokerId is 0 until set.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class AppCouponQRCodeDealRequest implements Serializable {
    private Integer customerId;
    private Integer userCouponUseId;
    private int brokerId;

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public void setUserCouponUseId(Integer userCouponUseId) {
        this.userCouponUseId = userCouponUseId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
