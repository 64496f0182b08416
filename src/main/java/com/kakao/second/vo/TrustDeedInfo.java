/*
 * Holds one list item: a text id, title, code, subtitle, type and broker id, plus a numeric state,
 * a state name and two counters. It is serializable, and every accessor only stores or returns its
 * field.
 */
package com.kakao.second.vo;

import java.io.Serializable;

public class TrustDeedInfo implements Serializable {
	private String Id;
	private String Title;
	private String Code;
	private String SubTitle;
	private String Type;
	private String BrokerId;
	private String StateName;
	/**
	 * UnReadCount and readCount are separate fields with no link between them. Setting one never
	 * changes the other, and both start at 0.
	 */
	private int UnReadCount;
	public int getUnReadCount() {
		return UnReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		UnReadCount = unReadCount;
	}
	/**
	 * State and StateName are set independently, so the name is never derived from the code.
	 */
	private int State;
	private int readCount;
	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSubTitle() {
		return SubTitle;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	public String getBrokerId() {
		return BrokerId;
	}

	public void setBrokerId(String brokerId) {
		BrokerId = brokerId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

}
