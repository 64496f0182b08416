/*
 * Serializable holder for one transfer record, with the same set of fields as
 * TransferIncomeListInfo. Each field is written by a setter and returned unchanged by its getter.
 * Setters are grouped first and getters last, with the fields between them; this order has no
 * effect. Unset int and double fields read as 0, IsFrozen reads as false and Strings read as null.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java computes one from the members, so any change to fields
 * or methods makes instances serialized earlier unreadable.
 */
public class TransferInfo implements Serializable{
	
	public void setID(int iD) {
		ID = iD;
	}

	public void setSeriesNumber(String seriesNumber) {
		SeriesNumber = seriesNumber;
	}

	public void setUserInfoID(int userInfoID) {
		UserInfoID = userInfoID;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public void setBrokerCompanyName(String brokerCompanyName) {
		BrokerCompanyName = brokerCompanyName;
	}

	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}

	public void setBrokerPhone(String brokerPhone) {
		BrokerPhone = brokerPhone;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}

	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}

	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}

	public void setDealTotalAmount(String dealTotalAmount) {
		DealTotalAmount = dealTotalAmount;
	}

	public void setTransferType(int transferType) {
		TransferType = transferType;
	}

	public void setIsFrozen(boolean isFrozen) {
		IsFrozen = isFrozen;
	}

	public void setFrozenEndTime(String frozenEndTime) {
		FrozenEndTime = frozenEndTime;
	}

	public void setTransferinStatus(int transferinStatus) {
		TransferinStatus = transferinStatus;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public void setSquareMeasure(String squareMeasure) {
		SquareMeasure = squareMeasure;
	}

	public void setFrozenDays(int frozenDays) {
		FrozenDays = frozenDays;
	}

	public void setConfirmedTime(String confirmedTime) {
		ConfirmedTime = confirmedTime;
	}

	public void setStatus(int status) {
		Status = status;
	}

	/**
	 * The parameter and the field are both int, so a fractional sub-amount cannot be held here; a
	 * double such as 12.75 from TransferIncomeListInfo must be cast and arrives as 12.
	 */
	public void setSubAmount(int subAmount) {
		SubAmount = subAmount;
	}

	public void setCrmApplyID(int crmApplyID) {
		CrmApplyID = crmApplyID;
	}

	/**
	 * Field names begin with capitals and are spelled exactly as shown. Anything that binds values
	 * by field name relies on these spellings, so renaming a field changes that binding.
	 */
	private int ID;
	private String SeriesNumber;
	private int UserInfoID;
	private double Amount;
	private String BrokerCompanyName;
	private String BrokerName;
	private String BrokerPhone;
	private String CustomerName;
	private String CustomerPhone;
	private String BuildingName;
	private String RoomNumber;
	/**
	 * DealTotalAmount is kept as a String while Amount is a double, so the two cannot be compared
	 * without parsing.
	 */
	private String DealTotalAmount;
	private int TransferType;
	private boolean IsFrozen;
	private String FrozenEndTime;
	private int TransferinStatus;
	private String Comment;
	private String CreatedTime;
	private String SquareMeasure;
	private int FrozenDays;
	private String ConfirmedTime;
	private int Status;
	private int SubAmount;
	private int CrmApplyID;
	
	public int getID() {
		return ID;
	}
	public String getSeriesNumber() {
		return SeriesNumber;
	}
	public int getUserInfoID() {
		return UserInfoID;
	}
	public double getAmount() {
		return Amount;
	}
	public String getBrokerCompanyName() {
		return BrokerCompanyName;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public String getBrokerPhone() {
		return BrokerPhone;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public String getCustomerPhone() {
		return CustomerPhone;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public String getDealTotalAmount() {
		return DealTotalAmount;
	}
	public int getTransferType() {
		return TransferType;
	}
	/**
	 * Paired with setIsFrozen, this getter gives JavaBeans introspection one readable and writable
	 * property named isFrozen. In TransferIncomeListInfo, by contrast, the isFrozen getter exposes
	 * a property named frozen.
	 */
	public boolean getIsFrozen() {
		return IsFrozen;
	}
	public String getFrozenEndTime() {
		return FrozenEndTime;
	}
	public int getTransferinStatus() {
		return TransferinStatus;
	}
	public String getComment() {
		return Comment;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public String getSquareMeasure() {
		return SquareMeasure;
	}
	public int getFrozenDays() {
		return FrozenDays;
	}
	public String getConfirmedTime() {
		return ConfirmedTime;
	}
	public int getStatus() {
		return Status;
	}
	public int getSubAmount() {
		return SubAmount;
	}
	public int getCrmApplyID() {
		return CrmApplyID;
	}
	
	
	

}
