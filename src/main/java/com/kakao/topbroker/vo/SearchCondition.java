/*
 * Groups three search option lists, for area, property and building type, all using the same
 * AreaList element type. Each list is stored and returned by reference and is null until its
 * setter is called.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class SearchCondition {
	
	private List<AreaList> F_AreaList;
	private List<AreaList> F_PropertyList;
	private List<AreaList> F_BuildingTypeList;
	
	public List<AreaList> getF_BuildingTypeList() {
		return F_BuildingTypeList;
	}
	public void setF_BuildingTypeList(List<AreaList> f_BuildingTypeList) {
		F_BuildingTypeList = f_BuildingTypeList;
	}
	public List<AreaList> getF_PropertyList() {
		return F_PropertyList;
	}
	public void setF_PropertyList(List<AreaList> f_PropertyList) {
		F_PropertyList = f_PropertyList;
	}
	public List<AreaList> getF_AreaList() {
		return F_AreaList;
	}
	public void setF_AreaList(List<AreaList> f_AreaList) {
		F_AreaList = f_AreaList;
	}
	

	
}
