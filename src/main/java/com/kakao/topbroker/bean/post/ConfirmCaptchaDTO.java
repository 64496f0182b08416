/*
 * Exposes one request number string, read-only and null unless filled.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class ConfirmCaptchaDTO implements Serializable {
    private String requestNo;

    public String getRequestNo() {
        return requestNo;
    }
}
