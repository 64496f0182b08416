/*
 * Pairs a broker's profile fields (key, sex, three phone numbers, picture URL and title) with
 * pushResult, a list of RecommendCustomer entries. The list is stored and returned by reference.
 * The class itself is not Serializable, even though its list elements are.
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class RecommendResult {

	private String F_BrokerKid;
	
	private String F_Sex;

	private String F_Phone;
	
	private String F_Phone2;
	
	private String F_Phone3;
	
	private String F_PicUrl;
	
	private String F_Title;
	
	/**
	 * Null until setPushResult is called, so callers that iterate it must handle that case; the
	 * setter keeps the given list instance rather than a copy.
	 */
	private List<RecommendCustomer> pushResult;

	public String getF_BrokerKid() {
		return F_BrokerKid;
	}

	public void setF_BrokerKid(String f_BrokerKid) {
		F_BrokerKid = f_BrokerKid;
	}

	public String getF_Sex() {
		return F_Sex;
	}

	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}

	public String getF_Phone() {
		return F_Phone;
	}

	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}

	public String getF_Phone2() {
		return F_Phone2;
	}

	public void setF_Phone2(String f_Phone2) {
		F_Phone2 = f_Phone2;
	}

	public String getF_Phone3() {
		return F_Phone3;
	}

	public void setF_Phone3(String f_Phone3) {
		F_Phone3 = f_Phone3;
	}

	public String getF_PicUrl() {
		return F_PicUrl;
	}

	public void setF_PicUrl(String f_PicUrl) {
		F_PicUrl = f_PicUrl;
	}

	public String getF_Title() {
		return F_Title;
	}

	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}

	public List<RecommendCustomer> getPushResult() {
		return pushResult;
	}

	public void setPushResult(List<RecommendCustomer> pushResult) {
		this.pushResult = pushResult;
	}
	
	
}
