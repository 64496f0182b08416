/*
 * Holds a guide date-time label and a list of guide house info entries in public fields.
 */
package com.obratro.im.bean;

import com.kakao.topbroker.bean.version6.GuideHouseInfoBean;

import java.util.List;

public class VisitPlanMsgBean {

    public String guideDateTimeLabel;
    public List<GuideHouseInfoBean> guideHouseInfos;

}
