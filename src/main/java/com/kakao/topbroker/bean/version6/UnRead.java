/*
 * Holds counters for one house share, keyed by an int houseShareId with an int houseType code. The
 * counts are plain ints that default to 0 and are neither checked nor updated here.
 */
package com.kakao.topbroker.bean.version6;

public class UnRead
{
	private int houseShareId;
	private int visitCount;// 看房数
	private int visitorCount;// 访客数
	private int houseType;
	public int getHouseShareId()
	{
		return houseShareId;
	}
	public void setHouseShareId( int houseShareId )
	{
		this.houseShareId = houseShareId;
	}
	public int getVisitCount()
	{
		return visitCount;
	}
	public void setVisitCount( int visitCount )
	{
		this.visitCount = visitCount;
	}
	public int getVisitorCount()
	{
		return visitorCount;
	}
	public void setVisitorCount( int visitorCount )
	{
		this.visitorCount = visitorCount;
	}
	public int getHouseType()
	{
		return houseType;
	}
	public void setHouseType( int houseType )
	{
		this.houseType = houseType;
	}
	

}
