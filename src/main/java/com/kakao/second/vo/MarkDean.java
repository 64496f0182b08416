/*
 * Label record that xUtils persists under the table mark_history, with the same label fields as
 * HelperPicTagDean plus its own Id. The accessors only read and write their fields.
 */
package com.kakao.second.vo;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "mark_history")
public class MarkDean extends EntityBase {

	private int Id;
	private String LabelName;
	/**
	 * Defaults to false; it is read through isSelected() and written through setIsSelected().
	 */
	private boolean isSelected;
	private int Kid;

	private int PropertyType;
	private int tradeType;
	private int labelType;
	
	private boolean isTitle;
	
	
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

	public void setPropertyType(int propertyType) {
		PropertyType = propertyType;
	}

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String labelName) {
		LabelName = labelName;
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

	public void setKid(int kid) {
		Kid = kid;
	}

	/**
	 * Overrides the inherited id accessors, so reads and writes go to this class's own Id field
	 * rather than to any id state the base class keeps.
	 */
	@Override
	public int getId() {
		return Id;
	}

	@Override
	public void setId(int id) {
		Id = id;
	}
	
	
}
