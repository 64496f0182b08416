/*
 * Gathers the values of one home view into flat fields: paired show and subscribe flags, target
 * URL strings, and int counters for to-do items, orders, pushes and points. Each getter and setter
 * stores or returns its own field unchanged, so nothing here keeps two fields consistent. For
 * example, contactReserve can be true while contactReserveURL is still null. Booleans default to
 * false, ints to 0 and Strings to null until a setter runs.
 */
package com.kakao.topbroker.vo;

public class HomeData
{
    /**
     * Defaults to false, which by the trailing note means no subscription is wanted.
     */
    private boolean guestcomeSubscript;//true 要订阅
    
    private boolean guestcomeShow;//true 显示   
    /**
     * Set independently of renovateSubscript and renovateURL; nothing in this class ties the three
     * together.
     */
    private boolean renovateShow;//true 显示   
    //订阅
    private boolean renovateSubscript;//true 要订阅
    //跳转URL
    private String renovateURL;
    //待办
    private int myTodoCount;
    
    /**
     * An int counter with no range check; a negative or overflowed value is stored as given.
     */
    private int myOrderCount;
    
    private int myPushCount;

    /**
     * Held apart from myPushCount; the two are set by separate calls and never compared here.
     */
    private int toDayPushCount;

    //积分
    private int myPoint;

    /**
     * Like toDayPushCount, this is stored separately from its overall counterpart myPoint and is
     * never derived from it.
     */
    private int toDayPoint;
    //带看预约跳转URL
    private String contactReserveURL;
    //带看确认跳转URL
    private String contactConfirmURL;
    //是否包含带看
    private boolean contactReserve;
    //是否包含确认
    private boolean contactConfirm;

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

	public boolean isRenovateShow()
    {
        return renovateShow;
    }

    public void setRenovateShow(boolean renovateShow)
    {
        this.renovateShow = renovateShow;
    }

    public boolean isRenovateSubscript()
    {
        return renovateSubscript;
    }

    public void setRenovateSubscript(boolean renovateSubscript)
    {
        this.renovateSubscript = renovateSubscript;
    }

    public String getRenovateURL()
    {
        return renovateURL;
    }

    public void setRenovateURL(String renovateURL)
    {
        this.renovateURL = renovateURL;
    }

    public int getMyTodoCount()
    {
        return myTodoCount;
    }

    public void setMyTodoCount(int myTodoCount)
    {
        this.myTodoCount = myTodoCount;
    }

    public int getMyOrderCount()
    {
        return myOrderCount;
    }

    public void setMyOrderCount(int myOrderCount)
    {
        this.myOrderCount = myOrderCount;
    }

    public int getMyPushCount()
    {
        return myPushCount;
    }

    public void setMyPushCount(int myPushCount)
    {
        this.myPushCount = myPushCount;
    }

    public int getToDayPushCount()
    {
        return toDayPushCount;
    }

    public void setToDayPushCount(int toDayPushCount)
    {
        this.toDayPushCount = toDayPushCount;
    }

    public int getMyPoint()
    {
        return myPoint;
    }

    public void setMyPoint(int myPoint)
    {
        this.myPoint = myPoint;
    }

    public int getToDayPoint()
    {
        return toDayPoint;
    }

    public void setToDayPoint(int toDayPoint)
    {
        this.toDayPoint = toDayPoint;
    }

    public boolean isContactReserve()
    {
        return contactReserve;
    }

    public void setContactReserve(boolean contactReserve)
    {
        this.contactReserve = contactReserve;
    }

    /**
     * Returns null when no URL was set, even if contactReserve is true, so a caller relying on the
     * URL has to check both values.
     */
    public String getContactReserveURL()
    {
        return contactReserveURL;
    }

    public void setContactReserveURL(String contactReserveURL)
    {
        this.contactReserveURL = contactReserveURL;
    }

    public boolean isContactConfirm()
    {
        return contactConfirm;
    }

    public void setContactConfirm(boolean contactConfirm)
    {
        this.contactConfirm = contactConfirm;
    }

    public String getContactConfirmURL()
    {
        return contactConfirmURL;
    }

    public void setContactConfirmURL(String contactConfirmURL)
    {
        this.contactConfirmURL = contactConfirmURL;
    }

}
