/*
 * Pairs creation and guide times with a list of GuideHouseInfoBean entries.
 */
package com.kakao.topbroker.bean.version6;

import java.util.List;

public class GuideInfoBean{
    public String createTime;
    public String guideTime;
    public List<GuideHouseInfoBean> guideHouseInfos;
}
