package com.common.bean.get;

public class HomeData {

    /*我的待办数量
    */
    private int myTodoCount;

    /*我的订单数量
    */
    private int myOrderCount;

    /*我的推介码数量
    */
    private int myPushCount;

    /*今日新增推介码数量
    */
    private int toDayPushCount;

    /*我的积分数量
    */
    private int myPoint;

    /*今日新增我的积分数量
    */
    private int toDayPoint;
    //是否显示在约
    private boolean contactReserve;
    //指定页面
    private String contactReserveURL;
    //是否显示在接
    private boolean contactConfirm;
    //指定页面
    private String contactConfirmURL;

    /*谋事申请是否显示
    */
    private boolean guestcomeShow;
    /*谋事申请是否新增
    */
   private boolean guestcomeSubscript;
    /*脸面翻新是否显示
    */
   private boolean renovateShow;
    /*脸面翻新是否新增
    */
   private boolean renovateSubscript;

   /**
    * Target page for the renovate entry. It is null until set.
    */
   private String renovateURL;


    public boolean isGuestcomeSubscript() {
        return guestcomeSubscript;
    }

    public void setGuestcomeSubscript(boolean guestcomeSubscript) {
        this.guestcomeSubscript = guestcomeSubscript;
    }

    public boolean isGuestcomeShow() {
        return guestcomeShow;
    }

    public void setGuestcomeShow(boolean guestcomeShow) {
        this.guestcomeShow = guestcomeShow;
    }

    /**
     * renovateShow, renovateSubscript and renovateURL are separate fields. Nothing here ties a
     * true flag to a non-null address.
     */
    public boolean isRenovateShow() {
        return renovateShow;
    }

    public void setRenovateShow(boolean renovateShow) {
        this.renovateShow = renovateShow;
    }

    public boolean isRenovateSubscript() {
        return renovateSubscript;
    }

    public void setRenovateSubscript(boolean renovateSubscript) {
        this.renovateSubscript = renovateSubscript;
    }

    public String getRenovateURL() {
        return renovateURL;
    }

    public void setRenovateURL(String renovateURL) {
        this.renovateURL = renovateURL;
    }

    /**
     * Returns 0 both when the count was never set and when it is truly zero.
     */
    public int getMyTodoCount() {
        return myTodoCount;
    }

    public void setMyTodoCount(int myTodoCount) {
        this.myTodoCount = myTodoCount;
    }

    public int getMyOrderCount() {
        return myOrderCount;
    }

    public void setMyOrderCount(int myOrderCount) {
        this.myOrderCount = myOrderCount;
    }

    public int getMyPushCount() {
        return myPushCount;
    }

    public void setMyPushCount(int myPushCount) {
        this.myPushCount = myPushCount;
    }

    /**
     * Kept apart from myPushCount. Nothing here checks that today's count stays at or below the
     * total.
     */
    public int getToDayPushCount() {
        return toDayPushCount;
    }

    public void setToDayPushCount(int toDayPushCount) {
        this.toDayPushCount = toDayPushCount;
    }

    public int getMyPoint() {
        return myPoint;
    }

    public void setMyPoint(int myPoint) {
        this.myPoint = myPoint;
    }

    /**
     * Kept apart from myPoint, with no check tying the two together.
     */
    public int getToDayPoint() {
        return toDayPoint;
    }

    public void setToDayPoint(int toDayPoint) {
        this.toDayPoint = toDayPoint;
    }

    /**
     * The flag and contactReserveURL are set independently. A true flag does not ensure that an
     * address is present.
     */
    public boolean isContactReserve() {
        return contactReserve;
    }

    public void setContactReserve(boolean contactReserve) {
        this.contactReserve = contactReserve;
    }

    public String getContactReserveURL() {
        return contactReserveURL;
    }

    public void setContactReserveURL(String contactReserveURL) {
        this.contactReserveURL = contactReserveURL;
    }

    /**
     * As with the reserve pair, contactConfirm and contactConfirmURL are independent, and either
     * can be set without the other.
     */
    public boolean isContactConfirm() {
        return contactConfirm;
    }

    public void setContactConfirm(boolean contactConfirm) {
        this.contactConfirm = contactConfirm;
    }

    public String getContactConfirmURL() {
        return contactConfirmURL;
    }

    public void setContactConfirmURL(String contactConfirmURL) {
        this.contactConfirmURL = contactConfirmURL;
    }
}
