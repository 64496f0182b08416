/*
 * Holds one notice entry through plain getters and setters: an id Kid, a type, content, a title,
 * two times, a read flag, a parameter, customer names, a phone and F_BuildingKid. It has every
 * field of MessageInfo, with the same names and types, plus PushCustomerName and
 * PushCustomerPhone. MessageNoticeBody keeps a list of these entries. Three fields are declared
 * before their accessors and the rest after.
 */
package com.kakao.topbroker.vo;

public class MsgNewsNotice
{
    private String Kid;
    
    private String F_Type;
    
    private String F_Content;
    
    public String getKid()
    {
        return Kid;
    }

    public void setKid(String kid)
    {
        Kid = kid;
    }

    public String getF_Type()
    {
        return F_Type;
    }

    public void setF_Type(String f_Type)
    {
        F_Type = f_Type;
    }

    public String getF_Content()
    {
        return F_Content;
    }

    public void setF_Content(String f_Content)
    {
        F_Content = f_Content;
    }

    public String getF_AddTime()
    {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime)
    {
        F_AddTime = f_AddTime;
    }

    public String getF_PushTime()
    {
        return F_PushTime;
    }

    public void setF_PushTime(String f_PushTime)
    {
        F_PushTime = f_PushTime;
    }

    public boolean isIsRead()
    {
        return IsRead;
    }

    public void setIsRead(boolean isRead)
    {
        IsRead = isRead;
    }

    public String getF_Param()
    {
        return F_Param;
    }

    public void setF_Param(String f_Param)
    {
        F_Param = f_Param;
    }

    public String getF_Title()
    {
        return F_Title;
    }

    public void setF_Title(String f_Title)
    {
        F_Title = f_Title;
    }

    /**
     * F_AddTime and F_PushTime are kept as text; no parsing or ordering happens here.
     */
    private String F_AddTime;
    
    private String F_PushTime;
    
    /**
     * Defaults to false, so a notice reads as unread until setIsRead(true) is called.
     */
    private boolean IsRead;
    
    private String F_Param;
    
    private String F_Title;
    
    /**
     * CustomerName is separate from PushCustomerName below, and each is set independently.
     */
    private String CustomerName;
    
    //推荐给谁了
    private String PushCustomerName;
    
    //推荐给谁了电话
    private String PushCustomerPhone;
    
	/**
	 * The phone string is stored exactly as given, with no format check or masking in this class.
	 */
	public String getPushCustomerPhone() {
		return PushCustomerPhone;
	}

	public void setPushCustomerPhone(String pushCustomerPhone) {
		PushCustomerPhone = pushCustomerPhone;
	}

	public String getPushCustomerName()
    {
        return PushCustomerName;
    }

    public void setPushCustomerName(String pushCustomerName)
    {
        PushCustomerName = pushCustomerName;
    }

    //楼盘Kid
    private String F_BuildingKid;

    public String getF_BuildingKid()
    {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid)
    {
        F_BuildingKid = f_BuildingKid;
    }

    public String getCustomerName()
    {
        return CustomerName;
    }

    public void setCustomerName(String customerName)
    {
        CustomerName = customerName;
    }
}
