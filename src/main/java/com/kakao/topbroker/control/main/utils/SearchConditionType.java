/*
 * Lists the search filter conditions. Each constant pairs a value key, spelled exactly like the
 * constant name, with a Chinese display label. isMulSelect reports whether a condition accepts
 * several selected options.
 */
package com.kakao.topbroker.control.main.utils;

public enum SearchConditionType {
	ownershipPeriod("ownershipPeriod", "产权年限"),
	userOfPlot("userOfPlot", "土地用途"),
	direction("direction", "朝向"),
	roomTypeStructure("roomTypeStructure", "户型结构"),
	sellStatus("sellStatus", "销售状态"),
	propertyType("propertyType", "物业类型"),
	decorateStatus("decorateStatus", "装修类型"),
	ownershipType("ownershipType", "建筑高度"),
	buildingType("buildingType", "建筑类型 "),
	newsTYpe("newsTYpe", "动态类型"),
	source("source", "来源"),
	rentFacility("rentFacility", "租房配套"),
	unitPrice("unitPrice", "均价"),
	buildingAge("buildingAge", "楼龄"),
	totalPrice("totalPrice", "总价"),
    buildingArea("buildingArea", "建筑面积"),
	/**
	 * secondLabel and rentLabel share the same display label, so the name cannot identify a
	 * condition; compare constants or values instead.
	 */
	secondLabel("secondLabel", "房源特色"),
    rentLabel("rentLabel", "房源特色"),
	buildingHeight("buildingHeight", "所在楼层"),
	elevator("elevator", "配置电梯"),
    rentType("rentType", "出租方式"),
	houseType("houseType", "房源类型"),
    rentPrice("rentPrice", "租金"),
    rentRoom("rentRoom", "合租房型"),
    rentPeriod("rentPeriod", "租期"),
	rentPayType("rentPayType", "租金支付方"),
	roomCount("roomCount", "居室");

	private String value;
	private String name;

    /**
     * 筛选条件item是否是多选方式
     * @param type
     * @return
     */
	public static boolean isMulSelect(SearchConditionType type){
	    // Only houseType and elevator are single-select; every other constant returns true, and so
	    // does a null argument.
	    return type != houseType && type != elevator;
    }

	private SearchConditionType(String value, String name) {
		this.value = value;
		this.name = name;
	}


	public String getValue() {
		return value;
	}
	/**
	 * Enum constants are single shared instances, so calling a setter changes the value or label
	 * for every user of that constant in the process.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
