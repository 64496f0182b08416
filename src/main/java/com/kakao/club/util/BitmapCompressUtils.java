/*
 * Holds only a log tag constant and no other members.
 */
package com.kakao.club.util;

public class BitmapCompressUtils {

	public static final String TAG = "BitmapCompressUtils";

}
