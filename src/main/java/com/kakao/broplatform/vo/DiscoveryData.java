/*
 * Holds one discovery entry and turns it into one of three other view objects, each built fresh by
 * copying a chosen subset of fields. toTopicTalk, toLongTalkSort and toCard all read through the
 * class's own getters, so changing a getter changes every conversion that uses it. The class has
 * getters only; a field left unset stays null, 0 or false and is copied as such.
 */
package com.kakao.broplatform.vo;

import java.util.List;

public class DiscoveryData {
	private String Content;
	private String GroupId;
	private String GroupName;
	private int ParticiCount;
	private String PicUrl;
	private int TalkType;
	private String Title;
	private int TopicId;
	private int LikeCount;//点赞数
	private String BrokerId;
	private String BrokerName;
	private int CommentCount;
	private String Company;
	private String CreateTime;
	private boolean IsHot;
	private int Kid;
	private String LevelName;
	private List<Photo> PicList;
	private int Type;
	private int PraiseCount;
	
	public String getContent() {
		return Content;
	}

	public String getGroupId() {
		return GroupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public int getParticiCount() {
		return ParticiCount;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public int getTalkType() {
		return TalkType;
	}

	public String getTitle() {
		return Title;
	}

	public int getTopicId() {
		return TopicId;
	}

	public int getLikeCount() {
		return LikeCount;
	}


	public String getBrokerId() {
		return BrokerId;
	}

	public String getBrokerName() {
		return BrokerName;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public String getCompany() {
		return Company;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public boolean isHot() {
		return IsHot;
	}

	public int getKid() {
		return Kid;
	}

	public String getLevelName() {
		return LevelName;
	}

	public List<Photo> getPicList() {
		return PicList;
	}

	public int getType() {
		return Type;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	/**
	 * Copies the topic fields; PicUrl becomes the background URL and TopicId becomes the Id.
	 */
	public TopicTalk toTopicTalk(){
		TopicTalk result = new TopicTalk();
		result.setContent(getContent());
		result.setGroupId(getGroupId());
		result.setGroupName(getGroupName());
		result.setParticiCount(getParticiCount());
		result.setTopicBgUrl(getPicUrl());
		result.setTalkType(getTalkType());
		result.setTitle(getTitle());
		result.setId(getTopicId());
		return result;
	}
	
	/**
	 * Uses PicUrl again, here as the icon URL, so one picture value feeds all three conversions.
	 */
	public LongTalkSort toLongTalkSort(){
		LongTalkSort result = new LongTalkSort();
		result.setGroupId(getGroupId());
		result.setGroupName(getGroupName());
		result.setIconFileUrl(getPicUrl());
		result.setLikeCount(getLikeCount());
		return result;
	}
	
	public Card toCard(){
		Card result = new Card();
		result.setBrokerId(getBrokerId());
		result.setBrokerName(getBrokerName());
		result.setContent(getContent());
		result.setCommentCount(getCommentCount());
		result.setCompany(getCompany());
		result.setCreateTime(getCreateTime());
		result.setHot(isHot());
		result.setLevelName(getLevelName());
		result.setPicUrl(getPicUrl());
		// Passes the list this object holds rather than building a new one.
		result.setPicList(getPicList());
		result.setType(getType());
		result.setPraiseCount(getPraiseCount());
		// Appending an empty string turns the int id into text, e.g. 42 becomes "42"; an unset id
		// gives "0", never null.
		result.setTopicId(getTopicId() + "");
		return result;
	}
}
