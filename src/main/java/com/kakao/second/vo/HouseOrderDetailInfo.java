/*
 * Serializable holder for one order's full detail. It has an order number and id, and two mirrored
 * groups of fields prefixed H and C: broker id, level name, broker name, company, picture URL,
 * commission, village and house type. Beside those sit the C side's quote and area ranges, the H
 * side's amount, area and floors, and status, owner name, sex and phone, and flag fields. Every
 * member is a plain accessor pair with no checks or derived values. HouseOrderTestListOut carries
 * a list of these together with a count.
 */
package com.kakao.second.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change can then no longer be
 * read.
 */
public class HouseOrderDetailInfo implements Serializable{

	private String OrderNo;
	
	/**
	 * Id is a String here, while most other identifiers in this class are ints, so comparing it
	 * with an int id needs a conversion.
	 */
	private String Id;
	
	/**
	 * Defaults to false; it is read via isLaunch() and set via setIsLaunch(), the same naming
	 * HouseOrderItem uses.
	 */
	private boolean IsLaunch; //是否是发起人

	private String CVillageName;   //C小区名称

	private String CHouseType;     //C户型简称

	private String CSTCWY;         //C售=租厅卫阳
	
    /**
     * CStartQuote and CEndQuote bound a range; nothing here checks that start is not above end,
     * and the same holds for CStartArea and CEndArea.
     */
    private float CStartQuote;	   //开始报价

	private float CEndQuote;	   //结束报价

	private float CStartArea;	   //开始面积

	private float CEndArea;		   //结束面积
	
	private String HVillageName;   //小区名称

	private String HHouseType;     //H房子户型简称

	/**
	 * Amounts, areas and commissions are float, which keeps about seven significant digits. An
	 * amount of 12345678 comes back unchanged, but 123456789 comes back as 123456792.
	 */
	private float HAmount;         //H总价

	private int Source;

	/**
	 * Source and Action are raw int codes; this class defines no constants or checks for them.
	 */
	private int Action;
	
	private int OrderStatus;       //订单状态
	
	private int HBrokerId;         //发起人经纪人Id

	private String HLevelName;     //经纪人级别

	private String HBrokerName;    //发起人经纪人姓名

	private String HCompany;       //发起人经纪人所在门店

	private String HPicUrl;        //发起人经纪人头像

	private String HSTCWY;         //售=租厅卫阳

	/**
	 * HCurrentfloor is a String while HTotalFloor is an int, so comparing the two first needs
	 * HCurrentfloor parsed.
	 */
	private String HCurrentfloor;  //楼层

	private int HTotalFloor;       //所在总楼层

	private float HArea;	       //H面积

	private float HCommission;     //H佣金

	/**
	 * CBrokerId is an int here but a String in HouseOrderItem, so copying between the two classes
	 * needs a conversion.
	 */
	private int  CBrokerId;        //另一方经纪人Id

	private String CLevelName;     //级别名称

	private String CBrokerName;    //另一方经纪人姓名

	private String CCompany;       //另一方经纪人所在门店

	private String CPicUrl;        //另一方经纪人的头像地址

	private float CCommission;     //C佣金
	
	private String  CreateTime;    //创建时间

	/**
	 * PropertyType is a plain int code with no range check.
	 */
	private int PropertyType;
	
 
    private int ClubBrokerId ;// 经纪人群 Id
    
    private String HXUserName ;// 经纪人环信返回的 UserName
	
    private String RoomFullName;
    /**
     * StatusName is a ready-made text label stored beside the numeric OrderStatus; nothing keeps
     * the two in step.
     */
    private String StatusName;
    
    /**
     * COwnerSex is a raw int code; this class attaches no meaning to its values.
     */
    private int COwnerSex;
    private String COwnerName;
    private String COwnerPhone;
    
    
    /**
     * IsUnRead is an int, not a boolean; its accessor isUnRead() returns that int unchanged, so
     * callers test it against a number.
     */
    private int IsUnRead;

    /**
     * Defaults to false; it is read through isClose() and written through setIsClose().
     */
    private boolean IsClose; // 是否关闭
    
    
	public boolean isClose() {
		return IsClose;
	}

	public void setIsClose(boolean isClose) {
		IsClose = isClose;
	}

	public int isUnRead() {
		return IsUnRead;
	}

	public void setIsUnRead(int isUnRead) {
		IsUnRead = isUnRead;
	}

	public String getCOwnerName() {
		return COwnerName;
	}

	public void setCOwnerName(String cOwnerName) {
		COwnerName = cOwnerName;
	}

	public int getCOwnerSex() {
		return COwnerSex;
	}

	public void setCOwnerSex(int cOwnerSex) {
		COwnerSex = cOwnerSex;
	}

	public String getCOwnerPhone() {
		return COwnerPhone;
	}

	public void setCOwnerPhone(String cOwnerPhone) {
		COwnerPhone = cOwnerPhone;
	}

	public String getRoomFullName() {
		return RoomFullName;
	}

	public void setRoomFullName(String roomFullName) {
		RoomFullName = roomFullName;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public int getClubBrokerId() {
		return ClubBrokerId;
	}

	public void setClubBrokerId(int clubBrokerId) {
		ClubBrokerId = clubBrokerId;
	}

	public String getHXUserName() {
		return HXUserName;
	}

	public void setHXUserName(String hXUserName) {
		HXUserName = hXUserName;
	}

	public boolean isLaunch() {
		return IsLaunch;
	}

	public void setIsLaunch(boolean isLaunch) {
		IsLaunch = isLaunch;
	}

	public String getHHouseType() {
		return HHouseType;
	}

	public void setHHouseType(String hHouseType) {
		HHouseType = hHouseType;
	}


	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public int getSource() {
		return Source;
	}

	public void setSource(int source) {
		Source = source;
	}
	
	public int getPropertyType() {
		return PropertyType;
	}

	public void setPropertyType(int propertyType) {
		PropertyType = propertyType;
	}

	public int getAction() {
		return Action;
	}

	public void setAction(int action) {
		Action = action;
	}

	public int getHBrokerId() {
		return HBrokerId;
	}

	public void setHBrokerId(int hBrokerId) {
		HBrokerId = hBrokerId;
	}

	public String getHLevelName() {
		return HLevelName;
	}

	public void setHLevelName(String hLevelName) {
		HLevelName = hLevelName;
	}

	public String getHBrokerName() {
		return HBrokerName;
	}

	public void setHBrokerName(String hBrokerName) {
		HBrokerName = hBrokerName;
	}

	public String getHCompany() {
		return HCompany;
	}

	public void setHCompany(String hCompany) {
		HCompany = hCompany;
	}

	public String getHPicUrl() {
		return HPicUrl;
	}

	public void setHPicUrl(String hPicUrl) {
		HPicUrl = hPicUrl;
	}

	public String getHVillageName() {
		return HVillageName;
	}

	public void setHVillageName(String hVillageName) {
		HVillageName = hVillageName;
	}

	public String getHSTCWY() {
		return HSTCWY;
	}

	public void setHSTCWY(String hSTCWY) {
		HSTCWY = hSTCWY;
	}

	public String getHCurrentfloor() {
		return HCurrentfloor;
	}

	public void setHCurrentfloor(String hCurrentfloor) {
		HCurrentfloor = hCurrentfloor;
	}

	public int getHTotalFloor() {
		return HTotalFloor;
	}

	public void setHTotalFloor(int hTotalFloor) {
		HTotalFloor = hTotalFloor;
	}

	public float getHAmount() {
		return HAmount;
	}

	public void setHAmount(float hAmount) {
		HAmount = hAmount;
	}

	public float getHArea() {
		return HArea;
	}

	public void setHArea(float hArea) {
		HArea = hArea;
	}

	public float getHCommission() {
		return HCommission;
	}

	public void setHCommission(float hCommission) {
		HCommission = hCommission;
	}

	public int getCBrokerId() {
		return CBrokerId;
	}

	public void setCBrokerId(int cBrokerId) {
		CBrokerId = cBrokerId;
	}

	public String getCLevelName() {
		return CLevelName;
	}

	public void setCLevelName(String cLevelName) {
		CLevelName = cLevelName;
	}

	public String getCBrokerName() {
		return CBrokerName;
	}

	public void setCBrokerName(String cBrokerName) {
		CBrokerName = cBrokerName;
	}

	public String getCCompany() {
		return CCompany;
	}

	public void setCCompany(String cCompany) {
		CCompany = cCompany;
	}

	public String getCPicUrl() {
		return CPicUrl;
	}

	public void setCPicUrl(String cPicUrl) {
		CPicUrl = cPicUrl;
	}

	public String getCVillageName() {
		return CVillageName;
	}

	public void setCVillageName(String cVillageName) {
		CVillageName = cVillageName;
	}

	public String getCHouseType() {
		return CHouseType;
	}

	public void setCHouseType(String cHouseType) {
		CHouseType = cHouseType;
	}

	public String getCSTCWY() {
		return CSTCWY;
	}

	public void setCSTCWY(String cSTCWY) {
		CSTCWY = cSTCWY;
	}

	public float getCStartQuote() {
		return CStartQuote;
	}

	public void setCStartQuote(float cStartQuote) {
		CStartQuote = cStartQuote;
	}

	public float getCEndQuote() {
		return CEndQuote;
	}

	public void setCEndQuote(float cEndQuote) {
		CEndQuote = cEndQuote;
	}

	public float getCStartArea() {
		return CStartArea;
	}

	public void setCStartArea(float cStartArea) {
		CStartArea = cStartArea;
	}

	public float getCEndArea() {
		return CEndArea;
	}

	public void setCEndArea(float cEndArea) {
		CEndArea = cEndArea;
	}

	public float getCCommission() {
		return CCommission;
	}

	public void setCCommission(float cCommission) {
		CCommission = cCommission;
	}

	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	private int CreateUserId;           //创建人Id

	public int getCreateUserId() {
		return CreateUserId;
	}

	public void setCreateUserId(int createUserId) {
		CreateUserId = createUserId;
	}
	
}
