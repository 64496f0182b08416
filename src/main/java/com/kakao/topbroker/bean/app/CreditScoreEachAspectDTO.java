/*
 * Holds a broker id together with two per-aspect credit markers: real-name status and
 * personal-info completion.
 */
package com.kakao.topbroker.bean.app;

public class CreditScoreEachAspectDTO {
    private int brokerId;
    /**
     * Both markers are ints, not booleans, and default to 0; this class gives no meaning to any
     * particular value.
     */
    private int isRealName;
    private int isPersonalInfoCompleted;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIsPersonalInfoCompleted() {
        return isPersonalInfoCompleted;
    }

    public void setIsPersonalInfoCompleted(int isPersonalInfoCompleted) {
        this.isPersonalInfoCompleted = isPersonalInfoCompleted;
    }
}
