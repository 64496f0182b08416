/*
 * Public String fields holding the labels of a rent-out preference; each is null until assigned.
 */
package com.kakao.topbroker.bean.version6;

public class RentOutPrefBean
{
	public String	villageName;
	public String	roomLabel;
	public String	priceLabel;
	public String	areaLabel;
	public String	decorationTypeLabel;
	public String	houseStyleLabel;
	public String	toward;
	public String	cityName;
	
}
