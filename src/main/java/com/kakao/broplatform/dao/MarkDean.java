/*
 * Entity for the mark_history table, read and written by MarkDao through its label type, trade
 * type, property type and label name key. It overrides getId and setId with its own Id field.
 * MarkDao.updateAndSave copies that id from a stored row so that update targets the row already
 * there.
 */
package com.kakao.broplatform.dao;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * @file MarkDean.java
 */
@Table(name = "mark_history")
public class MarkDean extends EntityBase {

	private boolean isTitle;
	private int labelType;
	private int tradeType;
	private int PropertyType;
	private String LabelName;
	private boolean isSelected;
	private int Kid;

	public boolean isTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public int getLabelType() {
		return labelType;
	}

	public void setLabelType(int labelType) {
		this.labelType = labelType;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public int getPropertyType() {
		return PropertyType;
	}

	public void setPropertyType(int PropertyType) {
		this.PropertyType = PropertyType;
	}

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String LabelName) {
		this.LabelName = LabelName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getKid() {
		return Kid;
	}

	public void setKid(int Kid) {
		this.Kid = Kid;
	}

	/**
	 * Backing field for the overridden id accessors. It is zero until set, for example when
	 * MarkDao.updateAndSave copies in a found row's id.
	 */
	private int Id;

	@Override
	public int getId() {
		return Id;
	}

	@Override
	public void setId(int id) {
		Id = id;
	}
}
