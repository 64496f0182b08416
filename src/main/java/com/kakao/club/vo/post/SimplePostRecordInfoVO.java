/*
 * Plain holder for the basic post fields, postGid through createTime, that PostRecordVO also
 * declares; it has no behavior and, unlike PostRecordVO, cannot be written to a Parcel.
 */
package com.kakao.club.vo.post;

import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;

import java.util.List;

public class SimplePostRecordInfoVO {
    public String postGid;
    public String title;
    public int postType;
    public int noticePattern;
    public String contentUrl;
    public List<ImageVO> imageList;
    public List<BrokerIdAndNameVO> atBrokerList;
    public String postTopicId;
    public PostHouseVO house;
    public PostCustomerVO customer;
    public ForwardedPostInfoVO forwardedPostInfo;
    public String createTime;
}
