/*
 * Serializable holder for one order's detail data: customer, client, broker, building and
 * marketing identifiers, stage and status codes with their display names, timestamps kept as
 * strings, a QR code, phone entries and a list of detail items. The class has no logic. Each field
 * is read and written through a plain getter and setter pair. Two pairs use property names that
 * differ from their fields: the phone list and the agent flag. Tools that map fields and tools
 * that map bean properties will therefore see different names for those two values.
 */
package com.kakao.topbroker.bean.get.orderdetail;

import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.QrCodeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDeatailBean implements Serializable {
	/**
	 * Java serialization compares this fixed value when reading a stored instance. If it changes,
	 * previously serialized order details fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6271095699680136238L;
	private int customerId;
	private int customerCenterId;
	private String customerName;
	private int gender;
	private int clientId;
	private String clientEasemob;
	private int brokerId;
	private int buildingId;// 楼盘id
	private String buildingName;
	private int marketingId;
	private int isSupportAppointment;
	/**
	 * Held as an int rather than a boolean, so any integer is accepted; nothing here limits it to
	 * 0 or 1.
	 */
	private int isComeLook;//是否来访
	private int recommendId;
	/**
	 * Both timestamps are kept as raw strings and are never parsed or format-checked in this
	 * class.
	 */
	private String updateTime;
	private String createTime;
	/**
	 * Order numbers are the one long identifier here, so they can exceed the int range used by the
	 * other ids.
	 */
	private long orderNo;
	private int stageCode;
	private int currentApplyId;
	private String stageName;
	private int statusCode;
	private String statusName;
	private QrCodeBean qrCode;
	private String marketingName;
	/**
	 * Stored under this field name but reachable only through getPhones and setPhones, so the bean
	 * property name is "phones".
	 */
	private List<PhonesBean> brokerCustomerPhone;
	private List<DetailItemBean> details;
	private boolean hasNews;
	private int houseType;
	private String url;
	/**
	 * The accessors are isAgent and setAgent, so bean introspection names this property "agent"
	 * while the field itself is "isAgent".
	 */
	private boolean isAgent;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getHouseType() {
		return houseType;
	}

	public void setHouseType(int houseType) {
		this.houseType = houseType;
	}

	public boolean isAgent() {
		return isAgent;
	}

	public void setAgent(boolean isAgent) {
		this.isAgent = isAgent;
	}

	public int getCurrentApplyId() {
		return currentApplyId;
	}

	public void setCurrentApplyId(int currentApplyId) {
		this.currentApplyId = currentApplyId;
	}

	public boolean isHasNews() {
		return hasNews;
	}

	public void setHasNews(boolean hasNews) {
		this.hasNews = hasNews;
	}

	public long getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(long orderNo) {
		this.orderNo = orderNo;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}
	
	/**
	 * Kept as an int flag like isComeLook, with no range check.
	 */
	public int getIsSupportAppointment() {
		return isSupportAppointment;
	}

	public void setIsSupportAppointment(int isSupportAppointment) {
		this.isSupportAppointment = isSupportAppointment;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public int getCustomerCenterId() {
		return customerCenterId;
	}
	public void setCustomerCenterId(int customerCenterId) {
		this.customerCenterId = customerCenterId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public int getClientId() {
		return clientId;
	}
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}
	public String getClientEasemob() {
		return clientEasemob;
	}
	public void setClientEasemob(String clientEasemob) {
		this.clientEasemob = clientEasemob;
	}
	public int getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(int brokerId) {
		this.brokerId = brokerId;
	}
	public int getStageCode() {
		return stageCode;
	}
	public void setStageCode(int stageCode) {
		this.stageCode = stageCode;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public QrCodeBean getQrCode() {
		return qrCode;
	}
	public void setQrCode(QrCodeBean qrCode) {
		this.qrCode = qrCode;
	}
	/**
	 * Returns the stored list reference itself, so changes a caller makes to the list appear in
	 * this bean.
	 */
	public List<PhonesBean> getPhones() {
		return brokerCustomerPhone;
	}
	public void setPhones(List<PhonesBean> phones) {
		this.brokerCustomerPhone = phones;
	}
	public List<DetailItemBean> getDetails() {
		return details;
	}
	/**
	 * Keeps the caller's list reference as given; a null argument leaves the field null.
	 */
	public void setDetails(List<DetailItemBean> detail) {
		this.details = detail;
	}
	public int getMarketingId() {
		return marketingId;
	}
	public void setMarketingId(int marketingId) {
		this.marketingId = marketingId;
	}
	public int getRecommendId() {
		return recommendId;
	}
	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIsComeLook() {
		return isComeLook;
	}

	public void setIsComeLook(int isComeLook) {
		this.isComeLook = isComeLook;
	}
}
