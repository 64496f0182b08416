/*
 * Declares ShareHouse as an empty class with no fields or methods.
 */
package com.kakao.topbroker.control.microstore.utils;

public class ShareHouse {

}
