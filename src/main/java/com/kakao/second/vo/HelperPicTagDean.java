/*
 * Label record that xUtils persists under the table helper_pic_tag_history. It carries a label
 * name, a selection flag, a title flag and several int type codes. Every accessor only reads or
 * writes its own field, and nothing here validates the values or relates them to each other.
 */
package com.kakao.second.vo;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "helper_pic_tag_history")
public class HelperPicTagDean extends EntityBase {

	private String LabelName;
	
	/**
	 * Starts false; it is read through isSelected() and written through setIsSelected().
	 */
	private boolean isSelected;
	
	private int Kid;

	private int PropertyType;
	private int tradeType;
	private int labelType;
	
	/**
	 * Starts false; it is read through isTitle() and written through setIsTitle().
	 */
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
	
	
}
