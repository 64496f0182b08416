/*
 * Holds one broker's comment details: identity and display fields, three int satisfaction scores
 * and two label strings. All members are plain accessor pairs, and nothing here computes or bounds
 * the scores.
 */
package com.kakao.second.vo;

public class OrderCommentDetail {

	/**
	 * BrokerId is a String here, as in OrderCommentDean, while HouseOrderDetailInfo holds broker
	 * ids as ints.
	 */
	private String BrokerId;   
	private String BrokerName; 
	private String Company;
	private String LevelName;
	private String PicUrl;  //经纪人头像     
	
	/**
	 * The three satisfaction fields are ints with no range check, so any value, negatives
	 * included, is stored as given.
	 */
	private int RealSatisfaction;            //真实度
	private int TimelySatisfaction;          //及时度
	private int CooperationSatisfaction;     //合作度
	/**
	 * Labels and OtherLabels are each a single String; this class does not split them into
	 * separate labels.
	 */
	private String Labels;  //既定标签 
	private String OtherLabels;  //自定义标签
	
	
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getBrokerId() {
		return BrokerId;
	}
	public void setBrokerId(String brokerId) {
		BrokerId = brokerId;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
	public int getRealSatisfaction() {
		return RealSatisfaction;
	}
	public void setRealSatisfaction(int realSatisfaction) {
		RealSatisfaction = realSatisfaction;
	}
	public int getTimelySatisfaction() {
		return TimelySatisfaction;
	}
	public void setTimelySatisfaction(int timelySatisfaction) {
		TimelySatisfaction = timelySatisfaction;
	}
	public int getCooperationSatisfaction() {
		return CooperationSatisfaction;
	}
	public void setCooperationSatisfaction(int cooperationSatisfaction) {
		CooperationSatisfaction = cooperationSatisfaction;
	}
	public String getLabels() {
		return Labels;
	}
	public void setLabels(String labels) {
		Labels = labels;
	}
	public String getOtherLabels() {
		return OtherLabels;
	}
	public void setOtherLabels(String otherLabels) {
		OtherLabels = otherLabels;
	}
	
	
}
