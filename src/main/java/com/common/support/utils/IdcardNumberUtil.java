/*
 * Holds one regex matching 15 or 18 characters: 14 or 17 digits, then a digit, x or X.
 */
package com.common.support.utils;

public class IdcardNumberUtil {

	public static String idCardPattern = "^(\\d{14}|\\d{17})(\\d|[xX])$";
}
