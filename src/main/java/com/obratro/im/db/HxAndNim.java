/*
 * Plain holder that pairs an NIM account with an Easemob account, plus a flag for whether the NIM
 * account is active; its three fields match the three columns HxToNimDao writes.
 */
package com.obratro.im.db;

/**
 * 环信账号与云信账号的对应关系，以及云信是否已激活
 */
public class HxAndNim {
    //云信账号
    private String nimUid;
    //环信账号
    private String easemobUid;
    //云信是否激活
    private boolean activeNim;

    /**
     * Leaves both accounts null and activeNim false, to be filled through the setters.
     */
    public HxAndNim() {
    }

    public HxAndNim(String nimUid, String easemobUid, boolean activeNim) {
        this.nimUid = nimUid;
        this.easemobUid = easemobUid;
        this.activeNim = activeNim;
    }

    public String getNimUid() {
        return nimUid;
    }

    public void setNimUid(String nimUid) {
        this.nimUid = nimUid;
    }

    public String getEasemobUid() {
        return easemobUid;
    }

    public void setEasemobUid(String easemobUid) {
        this.easemobUid = easemobUid;
    }

    public boolean isActiveNim() {
        return activeNim;
    }

    public void setActiveNim(boolean activeNim) {
        this.activeNim = activeNim;
    }
}
