/*
 * Serializable result of a rights check: a pass flag and a message, each filled through a plain
 * setter.
 */
package com.kakao.topbroker.RightManagement;

import java.io.Serializable;

public class Rights implements Serializable {
    private boolean isPass;
    private String message;

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
