/*
 * xUtils entity stored in the search_card_history table, recording one search string together with
 * the broker id it belongs to.
 */
package com.kakao.club.vo;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 搜索历史记录
 * 
 */
@Table(name = "search_card_history")
public class SearchDean extends EntityBase {
	/**
	 * 业务字段
	 */
	private String searchStr;
	private String brokerId;

	public SearchDean() {

	}

	/**
	 * The code argument is stored as the search string.
	 */
	public SearchDean(String code, String brokerId) {
		this.searchStr = code;
		this.brokerId = brokerId;
	}

	public String getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public String getSearchStr() {
		return searchStr;
	}

	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}

}
