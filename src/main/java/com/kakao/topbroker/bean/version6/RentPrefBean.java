/*
 * Rental preference labels as public Strings, plus a map location result; every field starts null.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.vo.MapSelectLocationResult;

public class RentPrefBean
{
	public String				roomLabel;
	public String				priceLabel;
	public String				timeLabel;
	public String				rentTypeLabel;
	public String				numOfPeopleLabel;
	public MapSelectLocationResult	mapAddrInfo;//地图选址结果
}
