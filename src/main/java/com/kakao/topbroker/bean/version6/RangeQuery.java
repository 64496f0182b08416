/*
 * Holds a min and max set only through the constructor. Their order is not checked.
 */
package com.kakao.topbroker.bean.version6;

public class RangeQuery
{
 private long min;
 private long max;
 
 public RangeQuery(long min,long max)
 {
	 this.min = min;
	 this.max = max;
 }
}
