/*
 * Holds one customer demand and converts its money fields between the unit the caller uses and the
 * unit it stores, keyed on demandType. Because setPrice, setStartPrice and the int setEndPrice
 * scale at the moment they are called, demandType must be set first, and the getters undo the
 * scaling using the current demandType. getJsonStr reads the values back through those getters,
 * packs them into one of four request parameter types and serialises that to JSON. getRoomName and
 * getAreaType turn numeric codes into display strings from the app's string resources.
 */
package com.kakao.topbroker.bean.get.customdetail;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.adddemand.PurchaseDemandParam;
import com.kakao.topbroker.bean.post.adddemand.RentDemandParam;
import com.kakao.topbroker.bean.post.adddemand.SellDemandParam;
import com.kakao.topbroker.bean.post.adddemand.WantDemandParam;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.io.Serializable;
import java.util.List;

public class CustomerDemandVOListBean implements Serializable {

	private double area;

	private int demandId;

	/**
	 * Selects the conversion rules: 1 scales price, 2 scales startPrice and endPrice, and 1, 2, 3
	 * and 6 each pick a getJsonStr branch; set it before any price setter.
	 */
	private int demandType;

	private List<Integer> districtIdList;

	private double endArea;

	private double endPrice;

	private double startArea;

	private double startPrice;

	private int purchasePrefer;

	private List<Integer> purchasePreferDetailList;

	private List<Integer> roomList;

	private int roomId;

	private int matchCount;

	private int villageCode;

	private int subDemandId;

	private double latitude;
	private double longitude;
	private String villageName;


	private List<OrderListBean> orderList;

	private String regionId;

	public int getDemandId() {

		return demandId;
	}

	public void setDemandId(int demandId) {

		this.demandId = demandId;
	}

	public int getDemandType() {

		return demandType;
	}

	public void setDemandType(int demandType) {

		this.demandType = demandType;
	}

	public String getRegionId() {

		return regionId;
	}

	public void setRegionId(String regionId) {

		this.regionId = regionId;
	}

	/**
	 * This double overload stores the value as given, with no scaling for demandType 2, unlike the
	 * int overload below; getEndPrice still divides by 10000 for type 2, so 150 stored here reads
	 * back as 0.
	 */
	public void setEndPrice(double endPrice) {

		this.endPrice = endPrice;
	}


	public List<Integer> getDistrictIdList() {

		return districtIdList;
	}

	public void setDistrictIdList(List<Integer> districtIdList) {

		this.districtIdList = districtIdList;
	}

	public int getPurchasePrefer() {

		return purchasePrefer;
	}

	public void setPurchasePrefer(int purchasePrefer) {

		this.purchasePrefer = purchasePrefer;
	}

	public List<Integer> getPurchasePreferDetailList() {

		return purchasePreferDetailList;
	}

	public void setPurchasePreferDetailList(List<Integer> purchasePreferDetailList) {

		this.purchasePreferDetailList = purchasePreferDetailList;
	}

	public List<Integer> getRoomList() {

		return roomList;
	}

	public void setRoomList(List<Integer> roomList) {

		this.roomList = roomList;
	}

	/**
	 * setPrice stores the value times 10000 only for demandType 1, and getPrice divides back only
	 * for demandType 1. Example: 50 is stored as 500000 and read back as 50 when demandType is 1,
	 * and is stored and read back as 50 otherwise.
	 */
	private double price; //售价


	public double getPrice() {

		if (demandType == 1) {
			return price / 10000;
		}
		return price;
	}

	public void setPrice(double price) {

		if (demandType == 1) {
			this.price = (price * 10000);
		}
		else {
			this.price = price; //售价
		}
	}

	/**
	 * Truncates the stored double to int first, then for demandType 2 divides a positive value by
	 * 10000 in integer arithmetic: stored 1500000 gives 150, stored 15000 gives 1, and zero or
	 * negative values such as -1 come back unchanged.
	 */
	public int getStartPrice() {
		int result = (int) startPrice;
		if (demandType == 2) {
			if (result > 0) {
				result = result / 10000;
			}
		}
		return result;
	}

	/**
	 * For demandType 2 a positive input is multiplied by 10000, so 150 is kept as 1500000; zero
	 * and negatives are kept as given, so 0 and -1 read back as they were. If demandType becomes 2
	 * only afterwards, 150 stays 150 and getStartPrice returns 0.
	 */
	public void setStartPrice(double startPrice) {

		this.startPrice = startPrice;

		if (demandType == 2) {
			if (startPrice > 0) {
				this.startPrice = (startPrice * 10000);
			}
		}
	}

	public int getEndPrice() {
		int result = (int) endPrice;
		if (demandType == 2) {
			if (result > 0) {
				result = result / 10000;
			}
		}
		return result;
	}

	/**
	 * Same rule as setStartPrice: with demandType 2, 90 is stored as 900000 and getEndPrice
	 * returns 90.
	 */
	public void setEndPrice(int endPrice) {
		this.endPrice = endPrice;

		if (demandType == 2) {
			if (endPrice > 0) {
				this.endPrice = (endPrice * 10000);
			}
		}
	}

	public double getStartArea() {

		return startArea;
	}

	public void setStartArea(double startArea) {

		this.startArea = startArea;
	}

	public double getEndArea() {

		return endArea;
	}

	public void setEndArea(double endArea) {

		this.endArea = endArea;
	}

	public double getArea() {

		return area;
	}

	public void setArea(double area) {

		this.area = area;
	}

	/**
	 * Uses the roomId argument, not the field; 400 and 1 to 3 have their own strings and every
	 * other value falls back to the general unlimited string.
	 */
	public String getRoomName(int roomId) {

		if (roomId == 400) {
			return BaseLibConfig.getString(R.string.tb_room_unlimited);
		}
		else if (roomId == 1) {
			return BaseLibConfig.getString(R.string.tb_room_one);
		}
		else if (roomId == 2) {
			return BaseLibConfig.getString(R.string.tb_room_two);
		}
		else if (roomId == 3) {
			return BaseLibConfig.getString(R.string.tb_room_three);
		}
		else {
			return BaseLibConfig.getString(R.string.sys_unlimited);
		}
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public List<OrderListBean> getOrderList() {

		return orderList;
	}

	public void setOrderList(List<OrderListBean> orderList) {

		this.orderList = orderList;
	}

	public int getMatchCount() {
		return matchCount;
	}

	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}

	public int getVillageCode() {
		return villageCode;
	}

	public void setVillageCode(int villageCode) {
		this.villageCode = villageCode;
	}

	public int getSubDemandId() {
		return subDemandId;
	}

	public void setSubDemandId(int subDemandId) {
		this.subDemandId = subDemandId;
	}

	/**
	 * Takes customerId from the argument and reads every other value through the getters, so
	 * prices go out in the caller's unit rather than the stored one. A demandType other than 1, 2,
	 * 3 or 6 returns an empty string.
	 */
	public String getJsonStr(int customerId) {
		String json = "";
		if (demandType == 2) {
			PurchaseDemandParam params = new PurchaseDemandParam();
			params.setMinArea(getStartArea());
			params.setMaxArea(getEndArea());
			params.setMinPrice(getStartPrice());
			params.setMaxPrice(getEndPrice());
			params.setDemandId(getDemandId());
			params.setPurchaseId(getSubDemandId());
			params.setCustomerId(customerId);
			params.setDemandType(getDemandType());
			params.setDistrictIdList(getDistrictIdList());
			params.setRoomList(getRoomList());
			params.setPurchasePrefer(getPurchasePrefer());
			params.setPurchasePreferDetailList(getPurchasePreferDetailList());
			json = AbJsonParseUtils.toJson(params);
		}
		else if (demandType == 1) {
			// Sell and rent payloads send a single price, area and location with districtId fixed
			// at -1 and villageCode as text, where purchase and want payloads send ranges and
			// district lists.
			SellDemandParam sellDemandParam = new SellDemandParam();
			sellDemandParam.setCustomerId(customerId);
			sellDemandParam.setDemandId(getDemandId());
			sellDemandParam.setSellId(getSubDemandId());
			sellDemandParam.setRoomId(getRoomId());
			sellDemandParam.setBuildArea(getArea());
			sellDemandParam.setDemandType(getDemandType());
			sellDemandParam.setLatitude(getLatitude());
			sellDemandParam.setLongitude(getLongitude());
			sellDemandParam.setPrice(getPrice());
			sellDemandParam.setDistrictId(-1);
			sellDemandParam.setVillageCode(String.valueOf(getVillageCode()));
			sellDemandParam.setVillageName(getVillageName());
			json = AbJsonParseUtils.toJson(sellDemandParam);
		}
		else if (demandType == 3) {
			WantDemandParam wantDemandParam = new WantDemandParam();
			wantDemandParam.setDemandId(getDemandId());
			wantDemandParam.setWantId(getSubDemandId());
			wantDemandParam.setMinArea(getStartArea());
			wantDemandParam.setMaxArea(getEndArea());
			// For demandType 3 getStartPrice and getEndPrice do no scaling, so the stored values
			// go out only truncated to int.
			wantDemandParam.setMinPrice(getStartPrice());
			wantDemandParam.setMaxPrice(getEndPrice());
			wantDemandParam.setCustomerId(customerId);
			wantDemandParam.setDemandType(getDemandType());
			wantDemandParam.setDistrictIdList(getDistrictIdList());
			wantDemandParam.setRoomList(getRoomList());
			json = AbJsonParseUtils.toJson(wantDemandParam);
		}
		else if (demandType == 6) {
			RentDemandParam rentDemandParam = new RentDemandParam();
			rentDemandParam.setCustomerId(customerId);
			rentDemandParam.setDemandId(getDemandId());
			rentDemandParam.setRentId(getSubDemandId());
			rentDemandParam.setRoomId(getRoomId());
			rentDemandParam.setBuildArea(getArea());
			rentDemandParam.setDemandType(getDemandType());
			rentDemandParam.setLatitude(getLatitude());
			rentDemandParam.setLongitude(getLongitude());
			rentDemandParam.setPrice(getPrice());
			rentDemandParam.setDistrictId(-1);
			rentDemandParam.setVillageCode(String.valueOf(getVillageCode()));
			rentDemandParam.setVillageName(getVillageName());
			json = AbJsonParseUtils.toJson(rentDemandParam);
		}
		return json;
	}

	/**
	 * An endArea of -1 means no upper bound and a startArea of 0 means no lower bound. Doubles
	 * concatenate with a decimal part: 50 to -1 gives 50.0 plus the above string, and 50 to 90
	 * gives 50.0-90.0. Other combinations, such as a positive start with an endArea of 0, fall
	 * back to unlimited.
	 */
	public String getAreaType() {
		if (startArea == 0 && endArea == -1) {
			return BaseLibConfig.getString(R.string.sys_unlimited);
		}
		else if (startArea == 0 && endArea != -1) {
			return endArea + BaseLibConfig.getString(R.string.sys_below);
		}
		else if (startArea > 0 && endArea == -1) {
			return startArea + BaseLibConfig.getString(R.string.sys_above);
		}
		else if (startArea > 0 && endArea > 0) {
			return startArea + "-" + endArea;
		}
		else {
			return BaseLibConfig.getString(R.string.sys_unlimited);
		}
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
}
