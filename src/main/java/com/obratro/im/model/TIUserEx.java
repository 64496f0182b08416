/*
 * Carries the client type and kid parsed from a user's extension JSON; TIUser reads both through
 * its getters.
 */
package com.obratro.im.model;

public class TIUserEx {
    private int clientType;
    private String kid;

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
