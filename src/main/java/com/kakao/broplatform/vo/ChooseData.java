/*
 * Holds five independent lists of ChooseItem, for city, house layout, area range, price range and
 * facing type, with plain getters and setters. Each getter returns the stored list itself, so
 * changes a caller makes show in this object, and each list is null until its setter runs. Unlike
 * Card, this class is not Serializable.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class ChooseData {

	private List<ChooseItem> CityList;
	private List<ChooseItem> HouseLayoutList;
	private List<ChooseItem> AreaRangeList;
	private List<ChooseItem> PriceRangeList;
	private List<ChooseItem> FacingTypeList;
	public List<ChooseItem> getCityList() {
		return CityList;
	}
	public void setCityList(List<ChooseItem> cityList) {
		CityList = cityList;
	}
	public List<ChooseItem> getHouseLayoutList() {
		return HouseLayoutList;
	}
	public void setHouseLayoutList(List<ChooseItem> houseLayoutList) {
		HouseLayoutList = houseLayoutList;
	}
	public List<ChooseItem> getAreaRangeList() {
		return AreaRangeList;
	}
	public void setAreaRangeList(List<ChooseItem> areaRangeList) {
		AreaRangeList = areaRangeList;
	}
	public List<ChooseItem> getPriceRangeList() {
		return PriceRangeList;
	}
	public void setPriceRangeList(List<ChooseItem> priceRangeList) {
		PriceRangeList = priceRangeList;
	}
	public List<ChooseItem> getFacingTypeList() {
		return FacingTypeList;
	}
	public void setFacingTypeList(List<ChooseItem> facingTypeList) {
		FacingTypeList = facingTypeList;
	}

}
