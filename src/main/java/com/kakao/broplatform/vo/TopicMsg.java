/*
 * Models one notification about a topic. It records who acted, which action it was, the comment
 * text, the original topic's author, and, for a reply to a reply, the earlier comment and whom it
 * targeted. The nested MsgType class holds the int action codes, and the int field MsgType stores
 * one of them. It has only getters and setters, with no logic.
 */
package com.kakao.broplatform.vo;

public class TopicMsg {

    /**
     * Inside TopicMsg the simple name MsgType resolves to the int field, which obscures this
     * nested class, so code here must write TopicMsg.MsgType.REPLY to reach a constant.
     */
    public static class MsgType {
        /**
         * The codes start at 1, so a MsgType field left at its default of 0 matches none of them.
         */
        public static final int REPLY = 1;//回复
        public static final int PRAISE = 2;//赞
        public static final int AT = 3;//艾特
        public static final int FOLLOW = 4;//关注
        public static final int REPLY_COMMENT = 5;//有评论的回复
        public static final int RELAY_NOCOMMENT = 6;//无评论转发
        public static final int RELAY_WITHCOMMENT = 7;//有评论的转发
        public static final int COMMENT_PRAISE = 8;//评论点赞
    }

    /**
     * An int flag that reads 0 until set.
     */
    private int StarStatus;//话题是否关注 0-未关注 1-已关注
    /**
     * Null by default, so an unset InfoId falls under the circle-message case described in the
     * comment.
     */
    private String InfoId;//智践详情ID，如果不为空表示是智践消息，反之则为圈子消息
    private String TopicPicture;//圈子头像

    private String Content;//话题内容 包含标签话题
    private String PicUrl;
    private String BrokerId;
    private String BrokerName;
    private String TopicCommentId;
    private String Comment;//用户评论
    private String Company;
    private String Level;
    private String CreateTime;
    private String TopicId;
    /**
     * Defaults to false, so a message counts as unread until setIsRead(true) is called.
     */
    private boolean isRead;//是否已读

    /**
     * Holds one of the TopicMsg.MsgType constants 1 to 8, for example 8 for a comment praise.
     */
    private int MsgType;//消息类型,1-回复 2-赞 3-@ 4-关注
    /**
     * These four describe the earlier comment in a reply chain: its writer's ID and name, and the
     * ID and name it addressed. All four start null.
     */
    private String PreCommentBrokerId;//上一条评论人 针对于回复的回复
    private String PreCommentBrokerName;//上一条评论人 针对于回复的回复 是谁回复了Broker，因为有回复互相问，所以上一级评论不一定是TopicBrokerId
    private String PreCommentTargetBrokerId;//上一条评论的人 针对于回复的回复
    private String PreCommentTargetBrokerName;//上一条评论 针对于回复的回复 回复@的是谁：因为有回复互相问，@的不一定是TopicBrokerId，这个@是为了多次问询
    /**
     * Kept separate from TopicBrokerId and TopicBrokerName; nothing in this class copies one pair
     * into the other.
     */
    private String OrigTopicBrokerId;//原话题的BrokerId，这个人不一定是@的人
    private String OrigTopicBrokerName;//原话题的发布者
    private String PreComment;//上一条评论的内容 针对于回复的回复
    /**
     * Defaults to false until setIsReplyed(true) is called.
     */
    private boolean isReplyed;//是否回复了 true-已回复
    private String OrigContent;//如果原始话题被删除，需要显示原始话题AriticleContent，实际值是是和原始用户Name组合，拼成：（原内容已被删除）

    /**
     * Defaults to false, and it is independent of whether OrigContent is null.
     */
    private boolean IsHaveOrig;//是否有原文
    private String TopicBrokerName;//话题作者名字
    private String TopicBrokerId;//话题作者ID

    public int getStarStatus() {
        return StarStatus;
    }

    public void setStarStatus(int starStatus) {
        StarStatus = starStatus;
    }

    public String getInfoId() {
        return InfoId;
    }

    public void setInfoId(String infoId) {
        InfoId = infoId;
    }

    public String getTopicPicture() {
        return TopicPicture;
    }

    public void setTopicPicture(String topicPicture) {
        TopicPicture = topicPicture;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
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

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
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

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    /**
     * The read accessor uses the is- prefix and the write accessor uses setIs-, and both touch the
     * same field.
     */
    public boolean isRead() {
        return isRead;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getPreCommentBrokerId() {
        return PreCommentBrokerId;
    }

    public void setPreCommentBrokerId(String preCommentBrokerId) {
        PreCommentBrokerId = preCommentBrokerId;
    }

    public String getPreCommentBrokerName() {
        return PreCommentBrokerName;
    }

    public void setPreCommentBrokerName(String preCommentBrokerName) {
        PreCommentBrokerName = preCommentBrokerName;
    }

    public String getPreCommentTargetBrokerId() {
        return PreCommentTargetBrokerId;
    }

    public void setPreCommentTargetBrokerId(String preCommentTargetBrokerId) {
        PreCommentTargetBrokerId = preCommentTargetBrokerId;
    }

    public String getPreCommentTargetBrokerName() {
        return PreCommentTargetBrokerName;
    }

    public void setPreCommentTargetBrokerName(String preCommentTargetBrokerName) {
        PreCommentTargetBrokerName = preCommentTargetBrokerName;
    }

    public String getOrigTopicBrokerId() {
        return OrigTopicBrokerId;
    }

    public void setOrigTopicBrokerId(String origTopicBrokerId) {
        OrigTopicBrokerId = origTopicBrokerId;
    }

    public String getOrigTopicBrokerName() {
        return OrigTopicBrokerName;
    }

    public void setOrigTopicBrokerName(String origTopicBrokerName) {
        OrigTopicBrokerName = origTopicBrokerName;
    }

    public String getPreComment() {
        return PreComment;
    }

    public void setPreComment(String preComment) {
        PreComment = preComment;
    }

    public boolean isReplyed() {
        return isReplyed;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required.
     */
    public void setIsReplyed(boolean isReplyed) {
        this.isReplyed = isReplyed;
    }

    public String getOrigContent() {
        return OrigContent;
    }

    public void setOrigContent(String origContent) {
        OrigContent = origContent;
    }

    /**
     * Reads the IsHaveOrig field; its setter is setIsHaveOrig.
     */
    public boolean isHaveOrig() {
        return IsHaveOrig;
    }

    public void setIsHaveOrig(boolean isHaveOrig) {
        IsHaveOrig = isHaveOrig;
    }

    public String getTopicBrokerName() {
        return TopicBrokerName;
    }

    public void setTopicBrokerName(String topicBrokerName) {
        TopicBrokerName = topicBrokerName;
    }

    public String getTopicBrokerId() {
        return TopicBrokerId;
    }

    public void setTopicBrokerId(String topicBrokerId) {
        TopicBrokerId = topicBrokerId;
    }
}
