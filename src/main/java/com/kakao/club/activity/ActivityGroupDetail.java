package com.kakao.club.activity;

import com.kakao.broplatform.activity.LongTalkDetailActivity;

/**
 * 圈子详情（首页推荐位、圈子列表打开时带 "group_id"）。圈子详情页在经纪人平台里已有（LongTalkDetailActivity，
 * 同样读 "group_id"），这里沿用它，只换一个俱乐部里的名字。
 */
public class ActivityGroupDetail extends LongTalkDetailActivity {
}
