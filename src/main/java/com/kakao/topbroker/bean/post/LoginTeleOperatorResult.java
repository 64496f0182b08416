/*
 * Read-only result with an origin code, a description and a request id, all strings that stay null
 * if never filled.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class LoginTeleOperatorResult implements Serializable {
    private String originCode;
    private String desc;
    private String requestId;

    public String getOriginCode() {
        return originCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getRequestId() {
        return requestId;
    }
}
