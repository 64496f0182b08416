/*
 * Local record of one favourite, stored in table club_collections_v3 with topicId as primary key.
 * Besides display fields copied from a server CollectionItem, it keeps the favourite's content as
 * JSON text (a Card for a post, a TalkTopicDetail for a topic) and two sync flags, isUploaded and
 * isDeleted, that CollectionManager sets as the user collects or cancels and as the server
 * confirms. Because a cancel sets isDeleted instead of removing the row, a pending removal can
 * still be uploaded.
 */
package com.kakao.broplatform.dao;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CollectionItem;
import com.kakao.broplatform.vo.TalkTopicDetail;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.TimeUtils;

@Table(name = "club_collections_v3")
public class Collection {
	/**
	 * isUploaded values: NOT_UPLOAD marks a local change the server has not yet been told about.
	 */
	public static final int ALREADY_UPLOADED = 1, NOT_UPLOAD = 0;
    /**
     * isDeleted values: SHOULD_DELETED marks a cancelled favourite kept until its removal is
     * synced.
     */
    public static final int NOT_DELETE = 0;
	public static final int SHOULD_DELETED = 1;
	
	@Id
	private String topicId;
	@Column(column = "commonId", defaultValue = "")
	private String commonId;
	@Column(column = "type", defaultValue = "0")
	private Integer type;
	@Column(column = "collectedTopic", defaultValue = "")
	private String collectedTopic;
	@Column(column = "collectedPost", defaultValue = "")
	private String collectedPost;
	@Column(column = "time", defaultValue = "")
	private String time;
	@Column(column = "isDeleted", defaultValue = "0")
	private Integer isDeleted;
	@Column(column = "isUploaded", defaultValue = "0")
	private Integer isUploaded;
	//公用字段
	@Column(column = "avatarUrl", defaultValue = "")
	private String avatarUrl;//头像
	@Column(column = "name", defaultValue = "")
	private String name;//姓名
	@Column(column = "mainPicUrl", defaultValue = "")
	private String mainPicUrl;//主图
	@Column(column = "title", defaultValue = "")
	private String title;//标题
	@Column(column = "subTitle", defaultValue = "")
	private String subTitle;//副标题
	@Column(column = "content", defaultValue = "")
	private String content;//内容
	@Column(column = "houseType", defaultValue = "40") //房屋类型
	private Integer houseType;
	// the newer club's column of the same table (its collections read it), so a row saved here has it
	@Column(column = "isStarBroker", defaultValue = "0")
	private Integer isStarBroker;

    public Collection() {
    }

	/**
	 * Builds a row from server data, so it starts as ALREADY_UPLOADED and NOT_DELETE; topicId,
	 * contentId and createTime must be non-null or the toString calls fail. Display fields from
	 * the content block are set only when content exists, otherwise they stay null.
	 */
	public Collection(CollectionItem collectionItem) {
		this.topicId = collectionItem.getTopicId().toString();
		this.commonId = collectionItem.getContentId().toString();
		this.type = collectionItem.getType();
		// time holds the text form of whatever TimeUtils.getLongDate returns, the same column
		// CollectionManager fills with System.currentTimeMillis() as text.
		this.time = TimeUtils.getLongDate(collectionItem.getCreateTime()).toString();
		this.isDeleted = NOT_DELETE;
		this.isUploaded = ALREADY_UPLOADED;
		this.avatarUrl = collectionItem.getPicUrl();
		this.name = collectionItem.getBrokerName();
		if(collectionItem.getContent()!=null){
			this.mainPicUrl = collectionItem.getContent().getPicUrl();
			this.title = collectionItem.getContent().getTitle();
			this.subTitle = collectionItem.getContent().getSubTitle();
			this.content = collectionItem.getContent().getContent();
			this.houseType = collectionItem.getContent().getHouseType();
		}
	}

	/**
	 * Unboxes the Integer field, so calling it before type is set throws NullPointerException.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCommonId() {
		return commonId;
	}

	public void setCommonId(String commonId) {
		this.commonId = commonId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	/**
	 * Returns the boxed flag, which is null on a row built with the no-argument constructor until
	 * it is set.
	 */
	public Integer isUploaded() {
		return isUploaded;
	}

	public void setUploaded(Integer isUploaded) {
		this.isUploaded = isUploaded;
	}

	public String getCollectedPost() {
		return collectedPost;
	}

	/**
	 * Stores the card serialised to JSON; getPostObj parses it back into a Card.
	 */
	public void setCollectedPost(Card collectedPost) {
		this.collectedPost = JsonParseUtils.getJsonString(collectedPost);
	}

	public String getCollectedTopic() {
		return collectedTopic;
	}

	/**
	 * Same as setCollectedPost, for a topic; getTopicObj reads it back.
	 */
	public void setCollectedTopic(TalkTopicDetail collectedTopic) {
		this.collectedTopic = JsonParseUtils.getJsonString(collectedTopic);
	}

	public Integer isDeleted() {
		return isDeleted;
	}

	public void setDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Parses collectedPost on every call, so changes to the returned Card are not kept unless it
	 * is passed back to setCollectedPost.
	 */
	public Card getPostObj () {
		return (Card) JsonParseUtils.jsonToBean(collectedPost, new TypeToken<Card>() {
		}.getType());
	}

	public TalkTopicDetail getTopicObj () {
		return (TalkTopicDetail) JsonParseUtils.jsonToBean(collectedTopic, new TypeToken<TalkTopicDetail>() {
		}.getType());
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getHouseType() {
		return houseType;
	}

	public void setHouseType(Integer houseType) {
		this.houseType = houseType;
	}

	public String getMainPicUrl() {
		return mainPicUrl;
	}

	public void setMainPicUrl(String mainPicUrl) {
		this.mainPicUrl = mainPicUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
}
