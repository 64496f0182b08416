/*
 * Public fields; the three long ids and houseType default to 0.
 */
package com.kakao.topbroker.bean.version6;

public class SendHosueParam
{
	public long customerId,houseId,prefId;
	public int houseType;
}
