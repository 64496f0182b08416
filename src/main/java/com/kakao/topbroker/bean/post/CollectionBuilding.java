/*
 * Upload object naming one building by id and category, with a flag that marks or unmarks it as a
 * favourite.
 */
package com.kakao.topbroker.bean.post;

/**
 * 上传收藏楼盘对象
 */
public class CollectionBuilding {

	private int buildingCategory;
	private int buildingId;
	private boolean isFavor;

	public int getBuildingCategory() {
		return buildingCategory;
	}

	public void setBuildingCategory(int buildingCategory) {
		this.buildingCategory = buildingCategory;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	/**
	 * Because the getter is isIsFavor, bean introspection calls this property "isFavor", matching
	 * the field name.
	 */
	public boolean isIsFavor() {
		return isFavor;
	}

	public void setIsFavor(boolean isFavor) {
		this.isFavor = isFavor;
	}

}
