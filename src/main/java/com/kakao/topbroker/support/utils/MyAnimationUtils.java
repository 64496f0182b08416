/*
 * Declares an empty class with no fields or methods.
 */
package com.kakao.topbroker.support.utils;

public class MyAnimationUtils
{
}
