/*
 * Holds one saved-collection entry with boxed Integer ids and pattern plus several string fields,
 * all reached through plain accessors declared above the fields. Every Integer is null until set,
 * so unboxing an unset one throws NullPointerException.
 */
package com.kakao.broplatform.vo;

public class CollectionItem {
	public Integer getCollectionId() {
		return CollectionId;
	}

	public void setCollectionId(Integer collectionId) {
		CollectionId = collectionId;
	}

	public Integer getType() {
		return Type;
	}

	public void setType(Integer type) {
		Type = type;
	}

	public Integer getContentId() {
		return ContentId;
	}

	public void setContentId(Integer contentId) {
		ContentId = contentId;
	}

	public String getContentJson() {
		return ContentJson;
	}

	public void setContentJson(String contentJson) {
		ContentJson = contentJson;
	}

	public CollectionContent getContent() {
		return Content;
	}

	public void setContent(CollectionContent content) {
		Content = content;
	}

	public String getBrokerName() {
		return BrokerName;
	}

	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public Integer getPattern() {
		return Pattern;
	}

	public void setPattern(Integer pattern) {
		Pattern = pattern;
	}

	public Integer getTopicId() {
		return TopicId;
	}

	public void setTopicId(Integer topicId) {
		TopicId = topicId;
	}

	/**
	 * TopicId is an Integer here, while Card keeps its TopicId as a String, so moving an id
	 * between the two needs a conversion.
	 */
	private Integer TopicId;
	private Integer CollectionId;
	private Integer Type;
	private Integer ContentId;
	/**
	 * ContentJson and Content are stored independently; nothing here parses the JSON into Content
	 * or writes Content back, so callers must keep the two consistent.
	 */
	private String ContentJson;
	private CollectionContent Content;
	private String BrokerName;
	private String PicUrl;
	private String CreateTime;
	private Integer Pattern;
	
	
}
