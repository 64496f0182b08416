/*
 * Forms a tree. Each node holds a Kid and a F_ParameterValue, and F_PlateList holds child nodes of
 * the same type; it is null until set, so a walk must check it before recursing.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class AreaList {

	private String Kid;
	private String F_ParameterValue;
	private List<AreaList> F_PlateList;
	public List<AreaList> getF_PlateList() {
		return F_PlateList;
	}
	public void setF_PlateList(List<AreaList> f_plateList) {
		F_PlateList = f_plateList;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_ParameterValue() {
		return F_ParameterValue;
	}
	public void setF_ParameterValue(String f_parameterValue) {
		F_ParameterValue = f_parameterValue;
	}
}
