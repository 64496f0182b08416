/*
 * Public preference fields; the destination list starts null, so readers must check for null
 * before iterating.
 */
package com.kakao.topbroker.bean.version6;

import java.util.List;

public class SojourPreBean
{
	public String	houseStyleLabel;// 房屋类型
	public String	priceLabel;// 价格范围
	public String	purposeLabel;// 出行目的
	public String	preferences;
	public List<String>	sojournDestinations;// 目的地城市

}
