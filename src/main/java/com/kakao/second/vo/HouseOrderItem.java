/*
 * Plain list-row form of an order. It uses the same field names as HouseOrderDetailInfo, but has
 * fewer fields and gives several of them different types. Each member is a getter/setter pair that
 * stores exactly what it receives. HouseOrderListOut carries a list of these together with a
 * count.
 */
package com.kakao.second.vo;

/**
 * Unlike HouseOrderDetailInfo, this class is not Serializable, so an instance cannot be passed
 * where a Serializable value is required.
 */
public class HouseOrderItem {

	private String Id;
	
	private String OrderNo;
	
	private int Source;
	
	private int HBrokerId;
	
	private String HVillageName;
	
	private String HHouseType;

	private String HSTCWY;
	
	private String HCurrentfloor;
	
	/**
	 * HTotalFloor, HAmount and HArea are Strings here but int and float in HouseOrderDetailInfo.
	 * Turning a value such as "85.5" into the other class's type needs Float.parseFloat, which
	 * throws on null or non-numeric text.
	 */
	private String HTotalFloor;
	
	private String HAmount;
	
	private String HArea;

	/**
	 * HCommission and CCommission are float in both order classes, so these two copy across
	 * without conversion.
	 */
	private float HCommission;
	
	private float CCommission;
	
	/**
	 * CBrokerId is a String, while HBrokerId above is an int; the two ids cannot be compared
	 * without converting one of them.
	 */
	private String CBrokerId;
	
	private String CVillageName;
	
	/**
	 * CStartQuote/CEndQuote and CStartArea/CEndArea hold ranges as floats; the class does not
	 * check that start is at most end.
	 */
	private float CStartQuote;
	
	private float CEndQuote;
	
	private float CStartArea;
	
	private float CEndArea;
	
	private String CHouseType;
	
	private String CSTCWY;
	
	private int OrderStatus;
	
	/**
	 * StatusName is text stored beside OrderStatus; setting one does not update the other.
	 */
	private String StatusName;
	
	private String CreateTime;
	
	/**
	 * Starts false; isLaunch() and setIsLaunch() follow the same names as in HouseOrderDetailInfo.
	 */
	private boolean IsLaunch; //是否是发起人
	
	private int Action;
	
	
	public String getCSTCWY() {
		return CSTCWY;
	}

	public void setCSTCWY(String cSTCWY) {
		CSTCWY = cSTCWY;
	}

	public String getCHouseType() {
		return CHouseType;
	}

	public void setCHouseType(String cHouseType) {
		CHouseType = cHouseType;
	}

	public String getHHouseType() {
		return HHouseType;
	}

	public void setHHouseType(String hHouseType) {
		HHouseType = hHouseType;
	}

	public int getAction() {
		return Action;
	}

	public void setAction(int action) {
		Action = action;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public boolean isLaunch() {
		return IsLaunch;
	}

	public void setIsLaunch(boolean isLaunch) {
		IsLaunch = isLaunch;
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

	public int getHBrokerId() {
		return HBrokerId;
	}

	public void setHBrokerId(int hBrokerId) {
		HBrokerId = hBrokerId;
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

	public String getHTotalFloor() {
		return HTotalFloor;
	}

	public void setHTotalFloor(String hTotalFloor) {
		HTotalFloor = hTotalFloor;
	}

	public String getHAmount() {
		return HAmount;
	}

	public void setHAmount(String hAmount) {
		HAmount = hAmount;
	}

	public String getHArea() {
		return HArea;
	}

	public void setHArea(String hArea) {
		HArea = hArea;
	}

	public float getHCommission() {
		return HCommission;
	}

	public void setHCommission(float hCommission) {
		HCommission = hCommission;
	}

	public String getCBrokerId() {
		return CBrokerId;
	}

	public void setCBrokerId(String cBrokerId) {
		CBrokerId = cBrokerId;
	}

	public String getCVillageName() {
		return CVillageName;
	}

	public void setCVillageName(String cVillageName) {
		CVillageName = cVillageName;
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
	
}
