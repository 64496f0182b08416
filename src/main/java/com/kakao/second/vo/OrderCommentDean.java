/*
 * Label tally row that xUtils persists under the table order_comment_club, holding a broker id, a
 * label name and an int LabelCount.
 */
package com.kakao.second.vo;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "order_comment_club")
public class OrderCommentDean extends EntityBase {

	/**
	 * brokerId is a String and starts lowercase, unlike the capitalised fields beside it.
	 */
	private String brokerId;
	private int LabelCount;
	private String LabelName;
	
	
	public String getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}
	public int getLabelCount() {
		return LabelCount;
	}
	public void setLabelCount(int labelCount) {
		LabelCount = labelCount;
	}
	public String getLabelName() {
		return LabelName;
	}
	public void setLabelName(String labelName) {
		LabelName = labelName;
	}
	
	
}
