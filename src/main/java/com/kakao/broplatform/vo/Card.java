/*
 * Carries one post as a Serializable bean whose private fields are reached only through get/set
 * pairs, with no logic, validation or copying. Besides counts and flags it holds lists of Comment,
 * BrokerInfo, Photo, AtBrokerInfo and CardExtensionDetail, plus two TopicHouseInfo objects and a
 * StarBroker. It can also nest a whole Card in OrigTopic for a reposted post. The lowercase send*
 * fields, hasSelectTopicTalk and progress sit beside the capitalized fields, and no accessor links
 * the two groups. Some accessor names differ from their fields: getPattern and setPattern use
 * Pattern2, and PopCount and IsCollection have only getters.
 */
package com.kakao.broplatform.vo;

import com.kakao.second.vo.StarBroker;
import com.kakao.second.vo.AtBrokerInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-null object this Card reaches, including list elements and
 * any nested OrigTopic chain, so each of those types must be Serializable or writeObject throws
 * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or removing a field makes earlier serialized forms fail with
 * InvalidClassException.
 */
public class Card implements Serializable {

	private int sendState;
	/**
	 * The send* list accessors store and return the caller's ArrayList itself, not a copy, so a
	 * later add or clear on either side also changes this Card.
	 */
	private ArrayList<String> sendImgPaths;
	private String sendAddress;
	/**
	 * sendLat and sendLng default to 0.0, which is also a real coordinate, so these fields alone
	 * can't tell an unset location from the point (0, 0).
	 */
	private double sendLat;
	private double sendLng;
	private int sendType;
	private boolean sendIsTopic;
	private String sendContent;
	private boolean hasSelectTopicTalk;
	/**
	 * sendNameStrs and sendIdStrs are separate lists, and nothing here keeps their sizes or order
	 * in step, so a caller that pairs them by index must keep them aligned itself.
	 */
	private ArrayList<String> sendNameStrs;
	private ArrayList<String> sendIdStrs;
	private int progress;
	private boolean isNoComment;
	private List<CardExtensionDetail> listExtension;

	public List<AtBrokerInfo> getLsAtBroker() {
		return lsAtBroker;
	}

	public void setLsAtBroker(List<AtBrokerInfo> lsAtBroker) {
		this.lsAtBroker = lsAtBroker;
	}

	public int getStarStatus() {
		return StarStatus;
	}

	public void setStarStatus(int starStatus) {
		StarStatus = starStatus;
	}

	/**
	 * 旧版样式，由 getOldPattern 返回
	 */
	private int Pattern;

	/**
	 * Reads Pattern2, not the field named Pattern; setPattern also writes Pattern2, so a value set
	 * here never reaches getOldPattern.
	 */
	public int getPattern() {
		return Pattern2;
	}

	public void setPattern(int pattern) {
		Pattern2 = pattern;
	}

	/**
	 * 样式，由 getPattern 返回
	 */
	private int Pattern2;
	/**
	 * Kept as a String, so no date parsing or time-zone handling happens here; setCreateTime
	 * stores whatever text it is given.
	 */
	private String CreateTime;

	public boolean isRecommend() {
		return IsRecommend;
	}

	public void setIsRecommend(boolean isRecommend) {
		IsRecommend = isRecommend;
	}

	private boolean IsRecommend;

	public TopicHouseInfo getCustomer() {
		return Customer;
	}

	public void setCustomer(TopicHouseInfo customer) {
		Customer = customer;
	}

	public TopicHouseInfo getHouse() {
		return House;
	}

	public void setHouse(TopicHouseInfo house) {
		House = house;
	}

	/**
	 * Customer and House share the TopicHouseInfo type; each is null until set, and nothing here
	 * requires either one to be present.
	 */
	private TopicHouseInfo Customer;
	private TopicHouseInfo House;

	public boolean isNoComment() {
		return isNoComment;
	}

	public void setNoComment(boolean isNoComment) {
		this.isNoComment = isNoComment;
	}

	/**
	 * 头部图片url
	 */
	private String TopicBgUrl;

	/**
	 * 当前用户是否存在该说说点赞
	 */
	private boolean IsLiked;

	public String getTopicBgUrl() {
		return TopicBgUrl;
	}

	public void setTopicBgUrl(String topicBgUrl) {
		TopicBgUrl = topicBgUrl;
	}

	public boolean isLiked() {
		return IsLiked;
	}

	public void setLiked(boolean isLiked) {
		IsLiked = isLiked;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getBgFileUrl() {
		return BgFileUrl;
	}

	public void setBgFileUrl(String bgFileUrl) {
		BgFileUrl = bgFileUrl;
	}

	public String getGroupDeclaration() {
		return GroupDeclaration;
	}

	public void setGroupDeclaration(String groupDeclaration) {
		GroupDeclaration = groupDeclaration;
	}

	/**
	 * 说说所属圈子Id
	 */
	private String GroupId;
	/**
	 * 说说所属圈子名称
	 */
	private String GroupName;
	/**
	 * 	说说所属圈子头部图片
	 */
	private String BgFileUrl;
	/**
	 * 	说说所属圈子简介
	 */
	private String GroupDeclaration;
	/**
	 * 点赞数或者查看数
	 */
	private int PartakeCount;

	/**
	 * PartakeCount, ViewCount, LikeCount and PraiseCount are four independent fields; no accessor
	 * computes one from another, so each must be set on its own.
	 */
	public int getPartakeCount() {
		return PartakeCount;
	}

	public void setPartakeCount(int partakeCount) {
		PartakeCount = partakeCount;
	}

	public int getViewCount() {
		return ViewCount;
	}

	public void setViewCount(int viewCount) {
		ViewCount = viewCount;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public List<Comment> getCommentList() {
		return CommentList;
	}

	public void setCommentList(List<Comment> commentList) {
		CommentList = commentList;
	}

	public List<BrokerInfo> getPraiseList() {
		return PraiseList;
	}

	public void setPraiseList(List<BrokerInfo> praiseList) {
		PraiseList = praiseList;
	}

	/**
	 * 是否是圈子精华
	 */
	private boolean IsEssence;

	public boolean isEssence() {
		return IsEssence;
	}

	public void setEssence(boolean isEssence) {
		IsEssence = isEssence;
	}

	private int ViewCount;//浏览数量

	/**
	 * 点赞信息
	 */
	private List<BrokerInfo> PraiseList;

	/**
	 * 评论信息
	 */
	private List<Comment> CommentList;

	/**
	 * 点赞数
	 */
	private int LikeCount;

	/**
	 * Returns a boxed Integer that is null until the field is written; nothing in this class
	 * writes it, and unboxing a null result into an int throws NullPointerException.
	 */
	public Integer getPopCount() {
		return PopCount;
	}

	private Integer PopCount;

	/**
	 * 转播信息
	 */
	private Card OrigTopic;

	/**
	 * IsRetweeted and OrigTopic are set separately, so a true flag does not guarantee a non-null
	 * OrigTopic, and a nested Card may hold its own OrigTopic.
	 */
	public boolean isRetweeted() {
		return IsRetweeted;
	}

	public void setRetweeted(boolean isRetweeted) {
		IsRetweeted = isRetweeted;
	}

	/**
	 * 是否是转播说说
	 */
	private boolean IsRetweeted;

	public Card getOrigTopic() {
		return OrigTopic;
	}

	public void setOrigTopic(Card origTopic) {
		OrigTopic = origTopic;
	}

	/**
	 * 经纪人头像地址
	 */
	private String PicUrl;

	/**
	 * 是否说客
	 */
	private boolean IsTalkSponsor;

	/**
	 * 说客颜色
	 */
	private String TalkColor;

	/**
	 * 说客类型
	 */
	private String TalkType;

	/**
	 * 经纪人公司
	 */
	private String Company;

	/**
	 * 说说类型
	 */
	private int Type;

	private String TopicId;

	private String BrokerId;

	/**
	 * 经纪人名字(被察看的)
	 */
	private String BrokerName;

	private String TypeName;

	private String Title;

	/**
	 * 说说内容
	 */
	private String Content;

	/**
	 * 说说的评论数
	 */
	private int CommentCount;

	/**
	 * 点赞数
	 */
	private int PraiseCount;

	/**
	 * 我是否点赞
	 */
	private boolean IsPraise;

	//置顶
	private boolean IsTop;

	/**
	 * 是否是热点讨论
	 */
	private boolean IsHot;

	/**
	 * 说客级别
	 */
	private String LevelName;

	/**
	 * 显示图片List
	 */
	private List<Photo> PicList;
	/**
	 * 经纪人职位
	 */
	private Integer UserRole;

	private boolean CanComment;

	/**
	 * 是否是同一天
	 */
	private boolean isSameDay;

	/**
	 * 未读数量
	 */
	private int UnReadCount;

	/**
	 * 是否是系统说说
	 */
	private boolean IsAdminTopic;

	private boolean IsStarComment;

	/**
	 * 明星经济人
	 */
	private StarBroker StarBroker;

	private String AddPosition;

	private List<AtBrokerInfo> lsAtBroker;

	/**
	 * 明星状态
	 */
	private int StarStatus;


	/**
	 * 是否已收藏
	 */
	private Integer IsCollection;
	

	public String getAddPosition() {
		return AddPosition;
	}

	public void setAddPosition(String addPosition) {
		AddPosition = addPosition;
	}

	public List<CardExtensionDetail> getListExtension() {
		return listExtension;
	}

	public void setListExtension(List<CardExtensionDetail> listExtension) {
		this.listExtension = listExtension;
	}

	public boolean isStarComment() {
		return IsStarComment;
	}

	public void setIsStarComment(boolean isStarComment) {
		IsStarComment = isStarComment;
	}

	public StarBroker getStarBroker() {
		// The field shares its name with its type, so inside Card a bare StarBroker in an
		// expression names this field; static members of the type must be reached through
		// com.kakao.second.vo.StarBroker.
		return StarBroker;
	}

	public void setStarBroker(StarBroker starBroker) {
		StarBroker = starBroker;
	}

	/**
	 * Boxed like PopCount and IsCollection, so it may return null, while most other numbers here
	 * are primitives that default to 0.
	 */
	public Integer getUserRole() {
		return UserRole;
	}

	public void setUserRole(Integer userRole) {
		UserRole = userRole;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 旧版样式
	 */
	public int getOldPattern() {
		// Nothing in this class assigns Pattern, so this returns 0 unless something writes the
		// field directly, outside the accessors.
		return Pattern;
	}


	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}

	public ArrayList<String> getSendImgPaths() {
		return sendImgPaths;
	}

	public void setSendImgPaths(ArrayList<String> sendImgPaths) {
		this.sendImgPaths = sendImgPaths;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public double getSendLat() {
		return sendLat;
	}

	public void setSendLat(double sendLat) {
		this.sendLat = sendLat;
	}

	public double getSendLng() {
		return sendLng;
	}

	public void setSendLng(double sendLng) {
		this.sendLng = sendLng;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public String getSendContent() {
		return sendContent;
	}

	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}

	public boolean isSendIsTopic() {
		return sendIsTopic;
	}

	public void setSendIsTopic(boolean sendIsTopic) {
		this.sendIsTopic = sendIsTopic;
	}

	/**
	 * 说说发起时，是否选择了主题说吧
	 * @return true 选择 false 未选择
	 */
	public boolean HasSelectTopicTalk() {
		// The reader's name, HasSelectTopicTalk, falls outside the is/get bean pattern, so tools
		// that find properties by name see only setHasSelectTopicTalk.
		return hasSelectTopicTalk;
	}

	public void setHasSelectTopicTalk(boolean hasSelectTopicTalk) {
		this.hasSelectTopicTalk = hasSelectTopicTalk;
	}

	public ArrayList<String> getSendIdStrs() {
		return sendIdStrs;
	}

	public void setSendIdStrs(ArrayList<String> sendIdStrs) {
		this.sendIdStrs = sendIdStrs;
	}

	public ArrayList<String> getSendNameStrs() {
		return sendNameStrs;
	}

	public void setSendNameStrs(ArrayList<String> sendNameStrs) {
		this.sendNameStrs = sendNameStrs;
	}

	public boolean isSameDay() {
		return isSameDay;
	}

	public void setSameDay(boolean isSameDay) {
		this.isSameDay = isSameDay;
	}

	public boolean isAdminTopic() {
		return IsAdminTopic;
	}

	public void setAdminTopic(boolean isAdminTopic) {
		IsAdminTopic = isAdminTopic;
	}

	/**
	 * 未读评论数
	 */
	public int getUnReadCount() {
		return UnReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		UnReadCount = unReadCount;
	}

	public String getTopicId() {
		return TopicId;
	}

	public void setTopicId(String topicId) {
		TopicId = topicId;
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
		this.Company = company;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getPraiseCount() {
		return PraiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		PraiseCount = praiseCount;
	}

	public boolean isPraise() {
		return IsPraise;
	}

	public void setPraise(boolean isPraise) {
		IsPraise = isPraise;
	}

	public List<Photo> getPicList() {
		return PicList;
	}

	public void setPicList(List<Photo> picList) {
		this.PicList = picList;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public boolean isCanComment() {
		return CanComment;
	}

	public void setCanComment(boolean canComment) {
		CanComment = canComment;
	}

	public boolean isTop() {
		return IsTop;
	}

	public void setTop(boolean isTop) {
		IsTop = isTop;
	}

	public boolean isHot() {
		return IsHot;
	}

	public void setHot(boolean isHot) {
		IsHot = isHot;
	}

	public String getTalkColor() {
		return TalkColor;
	}

	public void setTalkColor(String talkColor) {
		TalkColor = talkColor;
	}

	public String getTalkType() {
		return TalkType;
	}

	public void setTalkType(String talkType) {
		TalkType = talkType;
	}

	public boolean isTalkSponsor() {
		return IsTalkSponsor;
	}

	public void setTalkSponsor(boolean isTalkSponsor) {
		IsTalkSponsor = isTalkSponsor;
	}

	/**
	 * An Integer rather than a boolean, with no setter in this class; null means it was never set,
	 * so callers must check before unboxing.
	 */
	public Integer getIsCollection() {
		return IsCollection;
	}
}
