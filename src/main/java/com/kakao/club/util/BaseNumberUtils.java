/*
 * Formats price ranges into display strings, rounding each bound half-up to a whole number through
 * toScaledDecimal. A maximum of -1 marks an open range, shown as the minimum, the unit and a
 * localized "above" suffix.
 */
package com.kakao.club.util;

import android.content.Context;

import com.kakao.topbroker.R;

import java.math.BigDecimal;

public class BaseNumberUtils {
	/**
	 * 区间价格
	 */
	public static String formatPriceRange(Context context, float minPrice, float maxPrice, String priceUnit){
		// The cast truncates toward zero, so any max from -1.99 to -1.0 counts as open, while -0.5
		// casts to 0 and does not.
		if((int)maxPrice == -1){
			// Only the rental unit gets a space before the suffix.
			if(context.getString(R.string.sys_price_rental).equals(priceUnit)){
				return toScaledDecimal(minPrice, 0)+priceUnit+" "+context.getResources().getString(R.string.sys_above);
			}else{
				return toScaledDecimal(minPrice, 0)+priceUnit+context.getResources().getString(R.string.sys_above);
			}
		}else{
			return toScaledDecimal(minPrice, 0)+"-"+toScaledDecimal(maxPrice, 0)+priceUnit;
		}
	}


	/**
	 * 区间价格
	 */
	public static String formatPriceRangeWithUnit(Context context, float minPrice, float maxPrice, String priceUnit){
		if((int)maxPrice == -1){
			if(context.getString(R.string.sys_price_rental).equals(priceUnit)){
				return toScaledDecimal(minPrice, 0)+priceUnit+" "+context.getResources().getString(R.string.sys_above);
			}else{
				return toScaledDecimal(minPrice, 0)+priceUnit+context.getResources().getString(R.string.sys_above);
			}
		}else{
			// Unlike formatPriceRange, the unit follows both bounds: 100, 200 and unit U give
			// "100U-200U".
			return toScaledDecimal(minPrice, 0)+priceUnit+"-"+toScaledDecimal(maxPrice, 0)+priceUnit;
		}
	}

	/**
	 * 解决BigDecimal 精确度的问题
	 */
	public static BigDecimal toScaledDecimal(float d, int scale) {
		// new BigDecimal(float) keeps the float's exact binary value, so 2.5f rounds half-up to 3
		// and 1234.5f to 1235.
		return new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP);
	}
}
