/*
 * Declares the NumberToCH class, which has no fields or methods.
 */
package com.kakao.topbroker.control.main.utils;

public class NumberToCH {

}
