/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class CustomerState implements Serializable {
}
