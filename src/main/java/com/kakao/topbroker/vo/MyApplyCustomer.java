/*
 * Holds one customer record: an id Kid, a title, sex, up to three phone strings, a remark, a
 * picture URL, F_FirstABC, two WeiXin ids, a building id and name, a push time, a number with its
 * text, two flags and a list of PropertyTypeInfo. Every member is a private field whose getter and
 * setter store or return the value unchanged. No method reads another field, so fields such as
 * F_BuildingKid and F_BuildingName are kept consistent only by whoever fills the object.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class MyApplyCustomer
{
    private String Kid;
    private String F_Title;
    private String F_Sex;
    private String F_Phone;
    /**
     * F_Phone2 and F_Phone3 are independent of F_Phone; any of the three may be null or empty, and
     * none is checked.
     */
    private String F_Phone2;
    private String F_Phone3;
    private String F_Remark;
    private String F_PicUrl;
    /**
     * F_FirstABC is a free String; nothing here derives it from F_Title or limits it to one
     * character.
     */
    private String F_FirstABC;
    private String F_WeiXinCustomerKid;
    private String F_WeiXinBrokerKid;
    
    private String F_BuildingKid;
    
    private String F_BuildingName;
    
    private String F_PushTime;
    
    /**
     * F_Number and F_NumberText are set separately, so the text is not generated from the number
     * here.
     */
    private String F_Number;
    
    private String F_NumberText;

	/**
	 * Defaults to false. Flipping it does not change F_Phone or either other phone field; the
	 * stored numbers stay as they were set.
	 */
	private boolean F_IsNeedCompletePhone;// 是否需要获取完整号码
	
	/**
	 * Defaults to false until set, and it is not derived from F_PushTime or any other field.
	 */
	private boolean F_WeiXinIsComeLook;// 是否到访
	
	public boolean isF_WeiXinIsComeLook() {
		return F_WeiXinIsComeLook;
	}

	public void setF_WeiXinIsComeLook(boolean f_WeiXinIsComeLook) {
		F_WeiXinIsComeLook = f_WeiXinIsComeLook;
	}

	public boolean isF_IsNeedCompletePhone() {
		return F_IsNeedCompletePhone;
	}

	public void setF_IsNeedCompletePhone(boolean f_IsNeedCompletePhone) {
		F_IsNeedCompletePhone = f_IsNeedCompletePhone;
	}

	/**
	 * A list of PropertyTypeInfo that is null until setF_BuildingTypeList runs. The setter keeps
	 * the caller's list reference, not a copy.
	 */
	private  List<PropertyTypeInfo> F_BuildingTypeList;

	/**
	 * Returns that same list reference, so adding to or removing from it changes this object's
	 * list.
	 */
	public List<PropertyTypeInfo> getF_BuildingTypeList() {
		return F_BuildingTypeList;
	}

	public void setF_BuildingTypeList(List<PropertyTypeInfo> f_BuildingTypeList) {
		F_BuildingTypeList = f_BuildingTypeList;
	}

	public String getKid()
    {
        return Kid;
    }

    public void setKid(String kid)
    {
        Kid = kid;
    }

    public String getF_Title()
    {
        return F_Title;
    }

    public void setF_Title(String f_Title)
    {
        F_Title = f_Title;
    }

    public String getF_Sex()
    {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex)
    {
        F_Sex = f_Sex;
    }

    public String getF_Phone()
    {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone)
    {
        F_Phone = f_Phone;
    }

    public String getF_Phone2()
    {
        return F_Phone2;
    }

    public void setF_Phone2(String f_Phone2)
    {
        F_Phone2 = f_Phone2;
    }

    public String getF_Phone3()
    {
        return F_Phone3;
    }

    public void setF_Phone3(String f_Phone3)
    {
        F_Phone3 = f_Phone3;
    }

    public String getF_Remark()
    {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark)
    {
        F_Remark = f_Remark;
    }

    public String getF_PicUrl()
    {
        return F_PicUrl;
    }

    public void setF_PicUrl(String f_PicUrl)
    {
        F_PicUrl = f_PicUrl;
    }

    public String getF_FirstABC()
    {
        return F_FirstABC;
    }

    public void setF_FirstABC(String f_FirstABC)
    {
        F_FirstABC = f_FirstABC;
    }

    public String getF_WeiXinCustomerKid()
    {
        return F_WeiXinCustomerKid;
    }

    public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid)
    {
        F_WeiXinCustomerKid = f_WeiXinCustomerKid;
    }

    public String getF_WeiXinBrokerKid()
    {
        return F_WeiXinBrokerKid;
    }

    public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid)
    {
        F_WeiXinBrokerKid = f_WeiXinBrokerKid;
    }

    public String getF_BuildingKid()
    {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid)
    {
        F_BuildingKid = f_BuildingKid;
    }

    public String getF_BuildingName()
    {
        return F_BuildingName;
    }

    public void setF_BuildingName(String f_BuildingName)
    {
        F_BuildingName = f_BuildingName;
    }

    public String getF_PushTime()
    {
        return F_PushTime;
    }

    public void setF_PushTime(String f_PushTime)
    {
        F_PushTime = f_PushTime;
    }

    public String getF_Number()
    {
        return F_Number;
    }

    public void setF_Number(String f_Number)
    {
        F_Number = f_Number;
    }

    public String getF_NumberText()
    {
        return F_NumberText;
    }

    public void setF_NumberText(String f_NumberText)
    {
        F_NumberText = f_NumberText;
    }
    
}
