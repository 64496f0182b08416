/*
 * Holds the data for a topic detail page in public fields: the topic's own text and counts, plus
 * nested owner, image, group and column objects.
 */
package com.kakao.club.vo.topic;

import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;
import com.kakao.club.vo.post.SimpleColumnVO;

/**
 * 상세페이지
 */
public class PostTopicDetailVO {

	public String postGid;
	public String title;
	public String content;
	public int    postCount;
	/**
	 * This class carries a collect flag, owner info and a detail image that PostTopicRecordVO
	 * lacks, and it is not Parcelable.
	 */
	public boolean isCollect;

	public SimpleBrokerInfoVO ownerInfo;//소유자 정보
	public ImageVO  homeImage;
	public ImageVO  detailImage;
	public SimpleGroupInfoVO groupInfo;
	public SimpleColumnVO columnInfo;

}
