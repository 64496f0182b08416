/*
 * Declares an empty interface with no constants and no methods.
 */
package com.kakao.second.cooperation.utils;

public interface CooperationType {
}
