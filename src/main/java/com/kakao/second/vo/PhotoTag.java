/*
 * Holds an int PicId, an int Num and a list of label Strings; being Serializable, it is written
 * out with AddHouseInfo's LsPhotoDes list.
 */
package com.kakao.second.vo;

import java.io.Serializable;
import java.util.List;

public class PhotoTag implements Serializable{
	private int PicId;
	private int Num;
	private List<String> Labels;


	public int getPicId() {
		return PicId;
	}

	public void setPicId(int picId) {
		PicId = picId;
	}

	public int getNum() {
		return Num;
	}

	public void setNum(int num) {
		Num = num;
	}

	public List<String> getLabels() {
		return Labels;
	}

	public void setLabels(List<String> labels) {
		Labels = labels;
	}
}
