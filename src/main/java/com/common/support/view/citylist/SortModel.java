/*
 * Holds one city-list row as mutable fields; SortAdapter fills name and sort letter, sets type
 * while building sections, and gives header rows only a sort letter.
 */
package com.common.support.view.citylist;

public class SortModel {

	private String name; // 显示的数据
	private String sortLetter; // 显示数据拼音的首字母
	private int type; // 0 = section header, 1 = item

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetter() {
		return this.sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

}
