/*
 * Orders PingYinCityVo items by their letter so that '@' sorts first, '#' sorts last and all other
 * letters follow String order.
 */
package com.common.support.sortlistview;

import com.kakao.topbroker.bean.app.PingYinCityVo;

import java.util.Comparator;

/**
 * 
 * 排序器
 *
 */
public class CityPinyinComparator implements Comparator
{

	/**
	 * 排序函数，根据新的返回值来确定位置
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		// The raw Comparator casts both arguments, so anything other than a PingYinCityVo throws
		// ClassCastException.
		return compareCity((PingYinCityVo) o1, (PingYinCityVo) o2);
	}

	/**
	 * Both letters must be non-null, because every branch calls equals on them.
	 */
	public int compareCity(PingYinCityVo city1, PingYinCityVo city2)
	{
		//@排在最前，#排在最后，其余按首字母排序
		if (city1.getLetter().equals(city2.getLetter()))
		{
			return 0;
		}
		else if (city1.getLetter().equals("@") || city2.getLetter().equals("#"))
		{
			// Example: '@' against 'B' lands here with -1, while '#' against '@' matches neither
			// test and goes on to return 1.
			return -1;
		}
		else if (city1.getLetter().equals("#") || city2.getLetter().equals("@"))
		{
			return 1;
		}else
		{
			return city1.getLetter().compareTo(city2.getLetter());        
		}
	}

}
