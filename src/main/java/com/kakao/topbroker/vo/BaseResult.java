/*
 * Serializable result status holding a numeric code and a message, readable through getters only.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
