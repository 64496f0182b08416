/*
 * Pairs one house record with a list of building summaries under an int type code, as a plain
 * holder with no logic.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.BuildingBasicDTO;

import java.util.List;

/**
 * 二手房列表
 *
 */
public class SecondHouseListVO {
	
	/**
	 * Defaults to 0. Nothing here links its value to which of the two payload fields is filled, so
	 * whoever writes and reads instances must agree on that.
	 */
	private int type;
    private SecondHouseVO secondHouseVO;
    private List<BuildingBasicDTO> buildingBasicDTOList;

	public SecondHouseVO getSecondHouseVO() {
		return secondHouseVO;
	}

	public void setSecondHouseVO(SecondHouseVO secondHouseVO) {
		this.secondHouseVO = secondHouseVO;
	}

	public List<BuildingBasicDTO> getBuildingBasicDTOList() {
		return buildingBasicDTOList;
	}

	public void setBuildingBasicDTOList(List<BuildingBasicDTO> buildingBasicDTOList) {
		this.buildingBasicDTOList = buildingBasicDTOList;
	}

    //数据类型
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
    
}
