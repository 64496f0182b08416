/*
 * Declares a public class that has no fields or methods.
 */
package com.common.support.utils;

public class BitmapUtil {
}
