/*
 * Carries one comment with its author, an optional target author and reply details, through paired
 * getters and setters. It is Serializable, so every field is written out with the object.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class HouseComment implements Serializable {

	private String Content;
	/**
	 * Broker ids are held as strings here, so they compare with equals, not ==.
	 */
	private String BrokerId;
	private String BrokerName;
	private String Company;
	private String PicUrl;
	private String LevelName;
	private String CreateTime;
	private String TopicCommentId;
	/**
	 * TargetBrokerId and TargetBrokerName start null and are set separately; nothing keeps the id
	 * and the name together.
	 */
	private String TargetBrokerId;
	private String TargetBrokerName;
	private boolean IsReplyTopic;
	/**
	 * ObjId is text too and is independent of TopicCommentId.
	 */
	private String ObjId;
	
	/**
	 * The only int field, reading 0 until setTradingBehavior is called.
	 */
	private int TradingBehavior;
	
	
	
	
	public String getObjId() {
		return ObjId;
	}

	public void setObjId(String objId) {
		ObjId = objId;
	}

	public int getTradingBehavior() {
		return TradingBehavior;
	}

	public void setTradingBehavior(int tradingBehavior) {
		TradingBehavior = tradingBehavior;
	}

	/**
	 * The getter is isReplyTopic and the setter setReplyTopic, so by JavaBeans naming the property
	 * is replyTopic, not isReplyTopic.
	 */
	public boolean isReplyTopic() {
		return IsReplyTopic;
	}

	public void setReplyTopic(boolean isReplyTopic) {
		IsReplyTopic = isReplyTopic;
	}

	public String getBrokerId() {
		return BrokerId;
	}

	public void setBrokerId(String brokerId) {
		BrokerId = brokerId;
	}

	public String getTopicCommentId() {
		return TopicCommentId;
	}

	public void setTopicCommentId(String topicCommentId) {
		TopicCommentId = topicCommentId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTargetBrokerId() {
		return TargetBrokerId;
	}

	public void setTargetBrokerId(String targetBrokerId) {
		TargetBrokerId = targetBrokerId;
	}

	public String getTargetBrokerName() {
		return TargetBrokerName;
	}

	public void setTargetBrokerName(String targetBrokerName) {
		TargetBrokerName = targetBrokerName;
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

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
	
	

}
