/*
 * One service flow node with public fields. Three NODE_TYPE_* constants name values for nodeType,
 * but the field itself accepts any int.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.vo.HouseData;

public class ServiceFlowNodeBean
{
	public final static int	NODE_TYPE_VISIT	= 1;
	public final static int	NODE_TYPE_HOUSE	= 2;
	public final static int	NODE_TYPE_ASK_PHONE	= 3;
	public  int nodeType;
	public HouseData userHouseInfo;
	public GuideInfoBean guideInfo;
	public AskCustomerPhoneInfoBean askCustomerPhoneInfo;
	public String orderTime; // 下单时间
}
