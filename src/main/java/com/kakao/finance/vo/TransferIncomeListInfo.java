/*
 * Serializable holder for one incoming-transfer record. It has no logic of its own: each private
 * field is filled by a setter and read back by its matching getter, so a read always returns the
 * last value set. The fields are declared in scattered blocks between the accessors, but their
 * order has no effect on behaviour. Unset numeric fields read as 0, IsFrozen reads as false and
 * every String reads as null, so callers cannot tell a zero amount from one that was never set.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class members. Adding, removing or
 * retyping any field or method changes it, and objects serialized before such a change fail to
 * deserialize afterwards.
 */
public class TransferIncomeListInfo implements Serializable {

	private int CrmApplyID;
	/**
	 * Time values here and in the other String fields are kept as raw text; nothing in the class
	 * parses them or checks their format.
	 */
	private String UnFrozenTime;

	public String getUnFrozenTime() {
		return UnFrozenTime;
	}

	public void setUnFrozenTime(String unFrozenTime) {
		UnFrozenTime = unFrozenTime;
	}

	public double getSubAmount() {
		return SubAmount;
	}

	public void setSubAmount(double subAmount) {
		SubAmount = subAmount;
	}

	/**
	 * SubAmount is a double here, but an int in TransferInfo; copying 12.75 into that class's
	 * setter needs a cast, and only 12 survives it.
	 */
	private double SubAmount;

	public int getCrmApplyID() {
		return CrmApplyID;
	}

	public void setCrmApplyID(int crmApplyID) {
		CrmApplyID = crmApplyID;
	}

	public int getFrozenDays() {
		return FrozenDays;
	}

	public void setFrozenDays(int frozenDays) {
		FrozenDays = frozenDays;
	}

	private int FrozenDays;

	public String getConfirmedTime() {
		return ConfirmedTime;
	}

	public void setConfirmedTime(String confirmedTime) {
		ConfirmedTime = confirmedTime;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getFrozenEndTime() {
		return FrozenEndTime;
	}

	public void setFrozenEndTime(String frozenEndTime) {
		FrozenEndTime = frozenEndTime;
	}

	private int Status;
	private String ConfirmedTime;
	private String FrozenEndTime;
	private double Amount;
	private int TransferinStatus;
	private String SquareMeasure;
	private String Comment;
	private String CreatedTime;
	private String SeriesNumber;
	private int ID;
	private int UserInfoID;
	private String BrokerCompanyName;
	private String BrokerName;
	private String BrokerPhone;
	private String CustomerName;
	private String CustomerPhone;
	private String RoomNumber;
	private String BuildingName;
	/**
	 * DealTotalAmount is text rather than a number, so it must be parsed before any sum or
	 * comparison with Amount.
	 */
	private String DealTotalAmount;
	private int TransferType;
	private boolean IsFrozen;
	
	

	public int getTransferinStatus() {
		return TransferinStatus;
	}

	public void setTransferinStatus(int transferinStatus) {
		TransferinStatus = transferinStatus;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getSquareMeasure() {
		return SquareMeasure;
	}

	public void setSquareMeasure(String squareMeasure) {
		SquareMeasure = squareMeasure;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getSeriesNumber() {
		return SeriesNumber;
	}

	public void setSeriesNumber(String seriesNumber) {
		SeriesNumber = seriesNumber;
	}

	public int getUserInfoID() {
		return UserInfoID;
	}

	public void setUserInfoID(int userInfoID) {
		UserInfoID = userInfoID;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public String getBrokerCompanyName() {
		return BrokerCompanyName;
	}

	public void setBrokerCompanyName(String brokerCompanyName) {
		BrokerCompanyName = brokerCompanyName;
	}

	public String getBrokerName() {
		return BrokerName;
	}

	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}

	public String getBrokerPhone() {
		return BrokerPhone;
	}

	public void setBrokerPhone(String brokerPhone) {
		BrokerPhone = brokerPhone;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerPhone() {
		return CustomerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}

	public String getBuildingName() {
		return BuildingName;
	}

	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}

	public String getRoomNumber() {
		return RoomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}

	public String getDealTotalAmount() {
		return DealTotalAmount;
	}

	public void setDealTotalAmount(String dealTotalAmount) {
		DealTotalAmount = dealTotalAmount;
	}

	public int getTransferType() {
		return TransferType;
	}

	public void setTransferType(int transferType) {
		TransferType = transferType;
	}

	/**
	 * Under JavaBeans naming this getter exposes a property called frozen, while setIsFrozen
	 * writes one called isFrozen. Introspection-based tools therefore see a read-only frozen and a
	 * write-only isFrozen.
	 */
	public boolean isFrozen() {
		return IsFrozen;
	}

	public void setIsFrozen(boolean isFrozen) {
		IsFrozen = isFrozen;
	}

}
