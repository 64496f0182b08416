/*
 * Generic serializable page wrapper. getRecords returns the stored list itself, which is null
 * until it is filled.
 */
package com.kakao.finance.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包服务端分页列表的外层，当前页的记录在 Records 里
 */
public class WrapList<T> implements Serializable {

	private List<T> Records;

	public List<T> getRecords() {
		return Records;
	}
}
