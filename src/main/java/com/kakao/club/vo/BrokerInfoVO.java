package com.kakao.club.vo;

import com.kakao.club.util.StringUtil;

import java.util.List;

/**
 * Not Parcelable. Only the fields below exist, whatever the field list above says.
 */
public class BrokerInfoVO {

    /**
    ID	string	用户id
     AliasName	string	用户别名
     Image	string	用户头像url
     Extra
     name	string	用户昵称
     Profile	string	简介
     StoreName	string	门店
     CityId	string	城市ID
     CityName	string	城市名称
     FollowCount	Int32	关注数
     CommentCount	Int32	动态数据
     PostCount	Int32	问答数量
     TopicCount	Int32	话题数量
     IsKber	boolean	是否是kber
     FollowedMe	boolean	是否是我（参数）关注
     followed	boolean	我是否关注该用户
     Highlight	string	个人风采
     createTime	string
     updateTime	string
     PraisedCount	Int32	被赞数
     PraiseCount	Int32	点赞数
     GroupCount	Int32	群数量
     */
    public String brokerId;
    public String aliasName;
    public String image;
    public String name;
    public String profile;
    public String storeName;
    public String cityId;
    public String cityName;
    public int followCount;
    public int commentCount;
    public int postCount;
    public int topicCount;
    public boolean isKber;
    public boolean followedMe;
    public boolean followed;
    public String highlight;
    public String createTime;
    public String updateTime;
    public String imUid;
    public int praisedCount;
    public int praiseCount;
    public int groupCount;

    public String levelShow;
    public int points;//积分

    public String userToken; //用户token
    public boolean isStar;//是否是接待王
    public boolean isNavy;//是否是海军
    public int starStatus;//接待王状态
    public int followedCount;//被X接待王关注

    public int type;

    public String phone; //手机号码
    public boolean shielded; //是否已屏蔽该用户

    /**
     * The list holds Image, the non-Parcelable type, not ImageVO.
     */
    public List<Image> lastPostImages;

    /**
     * Prefers aliasName when it is not blank. Otherwise it uses name, passed through
     * StringUtil.nullToEmpty. A null alias and a null name give the empty string.
     */
    public String getShowName() {
        if (!StringUtil.isBlank(aliasName)) {
            return aliasName;
        }
        return StringUtil.nullToEmpty(name);
    }
}
