/*
 * Public String labels describing a sale-house preference; nothing is validated and each defaults
 * to null.
 */
package com.kakao.topbroker.bean.version6;

public class SaleHousePrefBean
{
	public String	villageName;
	public String	priceLabel;
	public String	areaLabel;
	public String	decorationTypeLabel;
	public String	houseStyleLabel;
	public String	toward;
	public String	cityName;
	
}
