/*
 * Empty class with no fields or methods.
 */
package com.kakao.topbroker.control.main.utils;

public class Constants {
}
