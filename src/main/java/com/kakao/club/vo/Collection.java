/*
 * Row entity for a saved collection entry, mapped by xUtils to the club_collections_v3 table, with
 * topicId as the primary key. The static constants name the values stored in the integer flag
 * columns. Each flag has its own column, so ALREADY_UPLOADED and SHOULD_DELETED can both be 1. The
 * Column annotations give the defaults, such as 0 for isUploaded, isDeleted, type and
 * isStarBroker, and 40 for houseType. The getters and setters only read and write single fields.
 */
package com.kakao.club.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 收藏话题实体
 */
@Table(name = "club_collections_v3")
public class Collection {

    /** 收藏处理使用，非后台返回字段 **/
    /**
     * 已经上传到服务器
     **/
    public static final int ALREADY_UPLOADED = 1;

    /**
     * 没有上传到服务器
     **/
    public static final int NOT_UPLOAD = 0;

    /**
     * 需要删除
     **/
    public static final int SHOULD_DELETED = 1;
    /**
     * 不需要删除
     **/
    public static final int NOT_DELETE = 0;

    /**
     * 是接待王会员
     **/
    public static final int IS_STARBROKER = 1;
    /**
     * 不是接待王会员
     **/
    public static final int NOT_STARBROKER = 0;

    /**
     * 是实名认证会员
     **/
    public static final int IS_KBERBROKER = 2;
    /** 收藏处理结束**/

    /**
     * 主键
     * 话题Id
     **/
    @Id
    private String topicId;

    /**
     * 公用ID
     **/
    @Column(column = "commonId", defaultValue = "")
    private String commonId;
    /**
     * 时间
     **/
    @Column(column = "time", defaultValue = "")
    private String time;
    /**
     * 主题
     **/
    @Column(column = "title", defaultValue = "")
    private String title;
    /**
     * 副标题
     **/
    @Column(column = "subTitle", defaultValue = "")
    private String subTitle;
    /**
     * 1.一手，2.在租，3.在售,40 自定义专题 6.二手 7.新盘 56.打赏原创
     **/
    @Column(column = "houseType", defaultValue = "40")
    private Integer houseType;
    /**
     * 图片Url
     **/
    @Column(column = "avatarUrl", defaultValue = "")
    private String avatarUrl;
    /**
     * 名称
     **/
    @Column(column = "name", defaultValue = "")
    private String name;
    /**
     * 推荐给广发号的主题内容
     **/
    @Column(column = "content", defaultValue = "")
    private String content;
    /**
     * 正文留白图
     **/
    @Column(column = "mainPicUrl", defaultValue = "")
    private String mainPicUrl;

    /**
     * 是否已经上传到自己的服务器，0没有，1上传
     **/
    @Column(column = "isUploaded", defaultValue = "0")
    private Integer isUploaded;

    /**
     * 是否从自己的服务器中删除，0没有，1删除
     **/
    @Column(column = "isDeleted", defaultValue = "0")
    private Integer isDeleted;

    /**
     * 收藏功能为用户收藏过的专题，直接跳转H5页面
     * 该字段，专门记录，这个收藏是专题还是其他
     * 1:为专题  其余是其他
     **/
    @Column(column = "collectedTopic", defaultValue = "")
    private String collectedTopic;

    /**
     * 收藏功能为用户收藏过的帖子，直接跳转H5页面
     * 该字段，专门记录，若是在新版收藏里面有收藏帖子的字段记录
     * 名字可能是 帖子Id 或者 GID
     **/
    @Column(column = "collectedPost", defaultValue = "")
    private String collectedPost;

    /**
     * 0 老帖子，1 广发组件帖子， 2 通用未开屏帖子
     **/
    @Column(column = "type", defaultValue = "0")
    private Integer type;

    /**
     * 接待王标识 1是接待王
     **/
    @Column(column = "isStarBroker", defaultValue = "0")
    private Integer isStarBroker;

    /**
     * Returns the boxed type column unboxed to an int.
     */
    public int getType() {
        return type;
    }

    /**
     * The int is boxed into the Integer field that backs the type column.
     */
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

    /**
     * Sets the primary key that identifies this row in the table.
     */
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Returns the raw Integer flag rather than a boolean: ALREADY_UPLOADED (1) or NOT_UPLOAD (0).
     */
    public Integer isUploaded() {
        return isUploaded;
    }

    /**
     * Expects ALREADY_UPLOADED or NOT_UPLOAD.
     */
    public void setUploaded(Integer ifUploaded) {
        this.isUploaded = ifUploaded;
    }

    /**
     * Returns the raw Integer flag: SHOULD_DELETED (1) or NOT_DELETE (0).
     */
    public Integer isDeleted() {
        return isDeleted;
    }

    /**
     * Expects SHOULD_DELETED or NOT_DELETE.
     */
    public void setDeleted(Integer ifDeleted) {
        this.isDeleted = ifDeleted;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    /**
     * The column default is 40 when no value is stored.
     */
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

    /**
     * Values follow the constants: NOT_STARBROKER 0, IS_STARBROKER 1, IS_KBERBROKER 2.
     */
    public Integer getIsStarBroker() {
        return isStarBroker;
    }

    public void setIsStarBroker(Integer isStarBroker) {
        this.isStarBroker = isStarBroker;
    }
}
