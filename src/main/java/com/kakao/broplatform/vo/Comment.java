/*
 * Holds one comment on a post as a Serializable bean, the element type of Card's CommentList.
 * Three constructors fill different subsets of fields, and all other state goes through plain
 * get/set pairs with no checks. One constructor sets only IsNullForHeadView and leaves every other
 * field at its default.
 */
package com.kakao.broplatform.vo;

import com.kakao.second.vo.AtBrokerInfo;
import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {

	public int getStarStatus() {
		return StarStatus;
	}

	public void setStarStatus(int starStatus) {
		StarStatus = starStatus;
	}

	/**
	 * 明星状态
	 */
	private int StarStatus;
	public boolean isCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * A lowercase field whose reader is isCheck and whose writer is setIsCheck; no constructor
	 * touches it, so it starts false.
	 */
	private boolean isCheck;

	public boolean isNullForHeadView() {
		return IsNullForHeadView;
	}

	public void setIsNullForHeadView(boolean isNullForHeadView) {
		IsNullForHeadView = isNullForHeadView;
	}

	private boolean IsNullForHeadView;

	public List<AtBrokerInfo> getLsAtBroker() {
		return lsAtBroker;
	}

	public void setLsAtBroker(List<AtBrokerInfo> lsAtBroker) {
		this.lsAtBroker = lsAtBroker;
	}

	private List<AtBrokerInfo> lsAtBroker;

	public boolean isReplyTopic() {
		return IsReplyTopic;
	}

	public void setReplyTopic(boolean isReplyTopic) {
		IsReplyTopic = isReplyTopic;
	}

	/**
	 * 是否是回复说说
	 */
	private boolean IsReplyTopic;
	
	private String BrokerId;
	
	private String TopicCommentId;
	
	private String Content;
	
	private String TargetBrokerId;
	
	private String TargetBrokerName;
	
	private String BrokerName;
	
	private String Company;
	
	private String PicUrl;
	
	private String LevelName;

	private String CreateTime;

	private boolean IsMyPraise;
	
	/**
	 * Boxed here, unlike Card's int PraiseCount, so getPraiseCount returns null when no count was
	 * set, and unboxing it then throws NullPointerException.
	 */
	private Integer PraiseCount;

	public Comment() {
	}

	/**
	 * Sets only IsNullForHeadView; every String, the list and PraiseCount stay null and the other
	 * booleans stay false, so readers must handle an entry with no comment data.
	 */
	public Comment(boolean isNullForHeadView) {
		IsNullForHeadView = isNullForHeadView;
	}
	
	/**
	 * Six String parameters come in a row, so swapping two of them still compiles; their order is
	 * brokerId, topicCommentId, content, targetBrokerId, targetBrokerName, brokerName. Company,
	 * PicUrl, LevelName, CreateTime, PraiseCount and lsAtBroker stay null and must be set
	 * afterwards if needed.
	 */
	public Comment(String brokerId, String topicCommentId, String content,
			String targetBrokerId, String targetBrokerName, String brokerName,boolean isreplyTopic) {
		BrokerId = brokerId;
		TopicCommentId = topicCommentId;
		Content = content;
		TargetBrokerId = targetBrokerId;
		TargetBrokerName = targetBrokerName;
		BrokerName = brokerName;
		IsReplyTopic=isreplyTopic;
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

	public boolean isMyPraise() {
		return IsMyPraise;
	}

	public void setMyPraise(boolean myPraise) {
		IsMyPraise = myPraise;
	}

	public Integer getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		PraiseCount = praiseCount;
	}
	
	
}
