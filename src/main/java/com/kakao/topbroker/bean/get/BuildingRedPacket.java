/*
 * Carries a red-package id and a red-package detail id together in a serializable bean.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class BuildingRedPacket implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored serialized instances readable after compatible changes
     * to the class. Changing the number makes existing serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 7093138464641269301L;
    private long redPackageId;
    private long redPackageDetailId;

    public long getRedPackageId() {
        return redPackageId;
    }

    public void setRedPackageId(long redPackageId) {
        this.redPackageId = redPackageId;
    }

    public long getRedPackageDetailId() {
        return redPackageDetailId;
    }

    public void setRedPackageDetailId(long redPackageDetailId) {
        this.redPackageDetailId = redPackageDetailId;
    }


}
