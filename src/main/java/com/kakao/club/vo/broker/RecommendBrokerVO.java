/*
 * Public-field record for one recommendation; the ids and type are strings here, the weight is an
 * int, and the three flags start false.
 */
package com.kakao.club.vo.broker;

public class RecommendBrokerVO {

    public String recommendBrokerId;
    public String recommendDesc;
    public String recommendData;
    public String recommendBrokerName;
    public String recommendBrokerImage;
    public String recommendId;
    public String recommendTargetId;
    public String recommendType;
    public int recommendWeight;
    public boolean isFollow = false;
    public boolean isStar = false;
    public boolean isKber = false;
}
