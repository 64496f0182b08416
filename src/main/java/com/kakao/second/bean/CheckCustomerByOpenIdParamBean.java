/*
 * Holds one openId that is fixed by the constructor and exposed only through a getter, since no
 * setter exists.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 按微信 openId 查询访客是否已是客户的请求体（json：{"openId": ...}）
 */
public class CheckCustomerByOpenIdParamBean implements Serializable {

    private String openId;

    public CheckCustomerByOpenIdParamBean(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
