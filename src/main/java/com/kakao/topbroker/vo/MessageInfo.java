/*
 * Holds one message as private fields, mostly Strings plus the boolean IsRead, each with a plain
 * getter and setter. Field declarations are interleaved with accessors, so several accessors
 * appear before the field they use; Java resolves fields regardless of order. Times such as
 * F_PushTime and F_AddTime stay as text and are not parsed.
 */
package com.kakao.topbroker.vo;

public class MessageInfo
{
    private String Kid;
    
    private String F_Title;
    
    public String getF_Title()
    {
        return F_Title;
    }

    public void setF_Title(String f_Title)
    {
        F_Title = f_Title;
    }

    /**
     * F_Param is an opaque string, stored and returned unchanged.
     */
    private String F_Param;
    
    /**
     * Returns IsRead, which is declared lower in the class and stays false until setIsRead runs.
     */
    public boolean isIsRead()
    {
        return IsRead;
    }

    public void setIsRead(boolean isRead)
    {
        IsRead = isRead;
    }

    /**
     * F_PushTime and F_AddTime are separate strings; nothing here orders or compares them.
     */
    private String F_PushTime;
    
    private String F_AddTime;
    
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

    /**
     * F_Type is free text, and no fixed set of values is checked here.
     */
    private String F_Type;
    
    private String F_Content;
    
    public String getF_Content()
    {
        return F_Content;
    }

    public void setF_Content(String f_Content)
    {
        F_Content = f_Content;
    }

    private String CustomerName;
    
    /**
     * The field behind isIsRead and setIsRead above.
     */
    private boolean IsRead;
    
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

    public String getCustomerName()
    {
        return CustomerName;
    }

    public void setCustomerName(String customerName)
    {
        CustomerName = customerName;
    }

    public String getF_Param()
    {
        return F_Param;
    }

    public void setF_Param(String f_Param)
    {
        F_Param = f_Param;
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
    
}
