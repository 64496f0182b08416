/*
 * Holds one Android Point field, created with each instance, and no methods.
 */
package com.kakao.topbroker.utils;

import android.graphics.Point;

public class JudgeInChina {

	Point point = new Point();

}
