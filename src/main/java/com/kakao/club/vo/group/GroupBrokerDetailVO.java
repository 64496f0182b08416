/*
 * Bundles one broker's info with two broker lists and the group's id, title, post count, joinedNo
 * and joined flag.
 */
package com.kakao.club.vo.group;

import com.kakao.club.vo.SimpleBrokerInfoVO;

import java.util.List;

//小组经纪人详情
public class GroupBrokerDetailVO {
    public SimpleBrokerInfoVO brokerInfo;
    public List<SimpleBrokerInfoVO> topActivityBrokerList;
    public List<SimpleBrokerInfoVO> newBrokerList;
    public String clubGroupId;
    public String title;
    public int postCount;
    public int joinedNo;
    public boolean joined;
}
