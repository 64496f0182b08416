/*
 * Request body for claiming a red packet. It identifies the packet, the packet's detail entry and
 * a building with three long ids, each 0 until its setter is called.
 */
package com.kakao.topbroker.bean.post;

/**
 * @ClassName PostRedPacket  领取红包
 */
public class PostRedPacket {

    private long redPackageId;
    private long redPackageDetailId;
    private long buildingId;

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

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }
}
