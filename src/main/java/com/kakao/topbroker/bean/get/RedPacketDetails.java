/*
 * Describes one red packet detail: detail, packet and building ids with names, a face value, a
 * grant time and a grab result code. The class keeps the code as given and does not translate it;
 * reading it means comparing against the values listed on the field.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class RedPacketDetails implements Serializable{
    /**
     * Changing this fixed serialization id makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6490172424064776256L;
    /**
     * 红包详情id
     */
  private int redPackageDetailId;
    /**
     * 红包id
     */
     private int redPackageId;
    /**
     * 红包名称
     */
    private String redPackageName;

    /**
     * 红包金额（面值）
     */
    private float faceValue;

    /**
     * 楼盘id
     */
    private int buildingId;

    /**
     * 楼盘名称
     */
    private String buildingName;

    /**
     * 发放时间
     */
    private String grantTime;

    /**
     * 抢红包结果
     * 1:抢到(属于自己的)
     * 2:你已经抢过
     * 3:抢光了
     * 5:已领取
     * 6:已过期
     * 7:已提现
     * 9:领取失败 (对接中心接口异常等导致)
     * 8:此楼盘红包已领完
     * -1:未知
     */
    private int grabResult;

    /**
     * An unset result reads as 0, and both 0 and 4 are missing from the listed codes, so code that
     * switches on the result needs a default branch for values outside the list.
     */
    public int getGrabResult() {
        return grabResult;
    }

    public void setGrabResult(int grabResult) {
        this.grabResult = grabResult;
    }

    public int getRedPackageId() {
        return redPackageId;
    }

    public void setRedPackageId(int redPackageId) {
        this.redPackageId = redPackageId;
    }

    public int getRedPackageDetailId() {
        return redPackageDetailId;
    }

    public void setRedPackageDetailId(int redPackageDetailId) {
        this.redPackageDetailId = redPackageDetailId;
    }

    public String getRedPackageName() {
        return redPackageName;
    }

    public void setRedPackageName(String redPackageName) {
        this.redPackageName = redPackageName;
    }

    /**
     * faceValue is a float, so amounts with cents are not always exact; for example, 0.1f is
     * stored as roughly 0.100000001.
     */
    public float getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(float faceValue) {
        this.faceValue = faceValue;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }
}
