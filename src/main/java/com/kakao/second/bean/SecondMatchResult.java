/*
 * Gathers ids for a demand, customer, child record and house, the broker's id, name, outlet and
 * flag, a score, phone and tag lists, and house display data into one plain record. Each field has
 * a getter and setter that only read or assign; nothing is computed or checked.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.util.List;

/**
 * 客源寻房可选房源
 *
 */
public class SecondMatchResult {

	/**
	 * These ids are long and default to 0, so an unset id cannot be told apart from id 0 by value
	 * alone.
	 */
	private long demandId;
	private long customerId;
	private long childId;
	private long houseId;
	private String titleName;// 客源名称
	/**
	 * Unlike the long price below, commission is text, so it is returned exactly as supplied and
	 * would need parsing before any arithmetic.
	 */
	private String commission;// 佣金
	/**
	 * No range check is applied; any int the producer sets, including negatives, is returned as
	 * is.
	 */
	private int score;// 匹配度
	private long brokerId;// 经纪人id
	private String brokerName;// 经纪人姓名
	private String outletName;// 门店名称
	private boolean kberBroker;// 是否kber经纪人
	/**
	 * Both lists default to null and are returned by reference; check for null before iterating,
	 * and note that changing a returned list changes this record.
	 */
	private List<PhonesBean> customerPhone;
	private List<MatchTag> matchResultTagDTO;
	/**
	 * Defaults to false; the isSelect()/setSelect pair gives it the JavaBeans property name
	 * select.
	 */
	private boolean isSelect;

	private String districtName;//所属地区名称
	private String blockName;//区域名称
	/**
	 * area and price are long values stored as given, with no unit conversion.
	 */
	private long area;
	/**
	 * housePicUrl and picUrl are two separate single-URL strings with independent setters; nothing
	 * copies one into the other.
	 */
	private String housePicUrl;
	private String roomStyle;
	private String roomFeature;
	private long price;
	private String picUrl;
    private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public long getArea() {
		return area;
	}

	public void setArea(long area) {
		this.area = area;
	}

	public String getHousePicUrl() {
		return housePicUrl;
	}

	public void setHousePicUrl(String housePicUrl) {
		this.housePicUrl = housePicUrl;
	}

	public String getRoomStyle() {
		return roomStyle;
	}

	public void setRoomStyle(String roomStyle) {
		this.roomStyle = roomStyle;
	}

	public String getRoomFeature() {
		return roomFeature;
	}

	public void setRoomFeature(String roomFeature) {
		this.roomFeature = roomFeature;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public long getDemandId() {
		return demandId;
	}

	public void setDemandId(long demandId) {
		this.demandId = demandId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public long getChildId() {
		return childId;
	}

	public void setChildId(long childId) {
		this.childId = childId;
	}

	public long getHouseId() {
		return houseId;
	}

	public void setHouseId(long houseId) {
		this.houseId = houseId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(long brokerId) {
		this.brokerId = brokerId;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public String getOutletName() {
		return outletName;
	}

	public void setOutletName(String outletName) {
		this.outletName = outletName;
	}

	public boolean isKberBroker() {
		return kberBroker;
	}

	public void setKberBroker(boolean kberBroker) {
		this.kberBroker = kberBroker;
	}

	public List<PhonesBean> getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(List<PhonesBean> customerPhone) {
		this.customerPhone = customerPhone;
	}

	public List<MatchTag> getMatchResultTagDTO() {
		return matchResultTagDTO;
	}

	public void setMatchResultTagDTO(List<MatchTag> matchResultTagDTO) {
		this.matchResultTagDTO = matchResultTagDTO;
	}
}
