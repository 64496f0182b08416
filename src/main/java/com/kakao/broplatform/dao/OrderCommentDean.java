/*
 * Entity for the order_comment_club table holding one label count per broker id and label name.
 * OrderCommentDao uses that pair as its lookup key.
 */
package com.kakao.broplatform.dao;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * @file OrderCommentDean.java
 */
@Table(name = "order_comment_club")
public class OrderCommentDean extends EntityBase {

	/**
	 * Stored as given. OrderCommentDao.updateAndSave replaces the stored value wholesale rather
	 * than adding to it.
	 */
	private int LabelCount;
	private String LabelName;
	private String brokerId;

	public String getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public int getLabelCount() {
		return LabelCount;
	}

	public void setLabelCount(int LabelCount) {
		this.LabelCount = LabelCount;
	}

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String LabelName) {
		this.LabelName = LabelName;
	}
}
