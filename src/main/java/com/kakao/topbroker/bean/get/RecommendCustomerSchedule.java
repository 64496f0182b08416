/*
 * Holds one recommendation schedule entry: ids for the schedule and the recommendation, three int
 * flags, and a set of time strings that includes a system time. All times are plain strings, so
 * ordering or comparing them, for instance start against end, is up to the caller and depends on
 * the format the source used.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class RecommendCustomerSchedule implements Serializable{

    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 是否删除
     */
    private int isDeleted;
    /**
     * 是否消耗
     */
    private int isEnable;
    /**
     * 是否推荐
     */
    private int isRecommended;
    /**
     * 推荐结束时间
     */
    private String recommendEndTime;
    /**
     * 推荐ID
     */
    private int recommendId;
    /**
     * 推荐时间
     */
    private String recommendStartTime;
    /**
     * 推荐日期
     */
    private String recommendTime;
    /**
     * 排表ID
     */
    private int scheduleId;
    /**
     * 系统时间
     */
    private String sysTime;
    /**
     * 修改时间
     */
    private String updateTime;
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    /**
     * isDeleted, isEnable and isRecommended are ints, not booleans; any int is accepted, and an
     * unset flag reads as 0.
     */
    public int getIsDeleted() {
        return isDeleted;
    }
    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
    public int getIsEnable() {
        return isEnable;
    }
    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
    public int getIsRecommended() {
        return isRecommended;
    }
    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }
    /**
     * Start, end and recommend-date are stored independently, and nothing here checks that the end
     * time follows the start time.
     */
    public String getRecommendEndTime() {
        return recommendEndTime;
    }
    public void setRecommendEndTime(String recommendEndTime) {
        this.recommendEndTime = recommendEndTime;
    }
    /**
     * recommendId and scheduleId are separate ids that each default to 0 when absent.
     */
    public int getRecommendId() {
        return recommendId;
    }
    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }
    public String getRecommendStartTime() {
        return recommendStartTime;
    }
    public void setRecommendStartTime(String recommendStartTime) {
        this.recommendStartTime = recommendStartTime;
    }
    public String getRecommendTime() {
        return recommendTime;
    }
    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }
    public int getScheduleId() {
        return scheduleId;
    }
    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }
    /**
     * sysTime is just a stored string, and nothing in this class reads the device clock.
     */
    public String getSysTime() {
        return sysTime;
    }
    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    
    
}
