/*
 * Holds the Id and Count of an add result, with one getter and one setter each.
 */
package com.kakao.second.vo;

public class AddResult {
	private int Count;
	/** 操作id */
	private int Id;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}


	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}


}
