/*
 * Declares an empty class with no fields or methods.
 */
package com.kakao.finance.vo;

public class MyPublish {
	
}
