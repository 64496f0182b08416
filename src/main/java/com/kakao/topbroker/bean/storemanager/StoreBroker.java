/*
 * Describes one broker in a store: an id, owner and manager flags, name, phone, picture, an index
 * letter and a role. letter and brokerRole are the only fields with setters, so only they can
 * change after the object exists.
 */
package com.kakao.topbroker.bean.storemanager;

import java.io.Serializable;

public class StoreBroker implements Serializable {
    private long brokerId;
    private boolean isStoreOwner;
    private boolean isManager;
    private String brokerName;
    private String letter;
    private String phone;
    private int brokerRole;
    private String picUrl;

    public long getBrokerId() {
        return brokerId;
    }

    /**
     * The boolean accessors use the is-prefix form, so the field isStoreOwner is read through
     * isStoreOwner() rather than getIsStoreOwner(), and isManager works the same way.
     */
    public boolean isStoreOwner() {
        return isStoreOwner;
    }

    public boolean isManager() {
        return isManager;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPhone() {
        return phone;
    }

    public int getBrokerRole() {
        return brokerRole;
    }

    public void setBrokerRole(int brokerRole) {
        this.brokerRole = brokerRole;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
