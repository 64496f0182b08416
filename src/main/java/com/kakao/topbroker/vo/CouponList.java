/*
 * Serializable wrapper around a list of CouponInfoBean; getItems returns null until the field is
 * filled.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class CouponList implements Serializable {
    private List<CouponInfoBean> items;

    public List<CouponInfoBean> getItems() {
        return items;
    }
}
