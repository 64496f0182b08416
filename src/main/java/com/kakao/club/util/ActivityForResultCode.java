/*
 * Declares a public class that has no fields or methods.
 */
package com.kakao.club.util;

public class ActivityForResultCode {
}
