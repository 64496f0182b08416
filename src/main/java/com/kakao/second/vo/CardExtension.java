/*
 * Groups CardExtensionDetail entries under a PosCount and a Type; Detail stays null until set.
 */
package com.kakao.second.vo;

import java.util.List;

public class CardExtension {
	private int PosCount;
	/** 1-客源扩展 2-房源扩展 */
	private int Type;
	private List<CardExtensionDetail> Detail;

	public int getPosCount() {
		return PosCount;
	}

	public void setPosCount(int posCount) {
		PosCount = posCount;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public List<CardExtensionDetail> getDetail() {
		return Detail;
	}

	public void setDetail(List<CardExtensionDetail> detail) {
		Detail = detail;
	}

}
