/*
 * Holds four independent option lists (regions, prices, room layouts and selling points) as plain
 * fields with a getter and setter each and no logic.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.PriceVOsBean;
import com.kakao.topbroker.bean.get.RegionVOsBean;
import com.kakao.topbroker.bean.get.RoomVOsBean;
import com.kakao.topbroker.bean.get.SellPointVOsBean;

import java.util.List;

public class SecondHouseFilterVO {
	/**
	 * Every list starts null until its setter runs, and each getter returns the stored reference
	 * itself, so a caller's changes to a returned list show up here too.
	 */
	private List<RegionVOsBean> regionVOS;
    private List<PriceVOsBean> priceVOS;
    private List<RoomVOsBean> roomVOS;
    private List<SellPointVOsBean> sellPointVOS;
    
	public List<RegionVOsBean> getRegionVOS() {
		return regionVOS;
	}
	public void setRegionVOS(List<RegionVOsBean> regionVOS) {
		this.regionVOS = regionVOS;
	}
	public List<PriceVOsBean> getPriceVOS() {
		return priceVOS;
	}
	public void setPriceVOS(List<PriceVOsBean> priceVOS) {
		this.priceVOS = priceVOS;
	}
	public List<RoomVOsBean> getRoomVOS() {
		return roomVOS;
	}
	public void setRoomVOS(List<RoomVOsBean> roomVOS) {
		this.roomVOS = roomVOS;
	}
	public List<SellPointVOsBean> getSellPointVOS() {
		return sellPointVOS;
	}
	public void setSellPointVOS(List<SellPointVOsBean> sellPointVOS) {
		this.sellPointVOS = sellPointVOS;
	}
    
}
