/*
 * Declares an empty class with no fields or methods.
 */
package com.kakao.club.util;

public class FastBlur {

}
