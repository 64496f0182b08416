/*
 * Read-only set of a send flag, a contact phone number and message text; each stays false or null
 * unless assigned from outside.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;

public class AgentShortMessageReport implements Serializable {
    private boolean isDoSend;
    private String contactPhone;
    private String message;

    public boolean isDoSend() {
        return isDoSend;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getMessage() {
        return message;
    }
}
