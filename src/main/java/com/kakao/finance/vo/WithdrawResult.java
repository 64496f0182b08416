/*
 * Serializable wrapper around a single SeriesNumber string, set and read through one accessor
 * pair.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class WithdrawResult implements Serializable {

	public String getSeriesNumber() {
		return SeriesNumber;
	}

	public void setSeriesNumber(String seriesNumber) {
		SeriesNumber = seriesNumber;
	}

	private String SeriesNumber;

}
