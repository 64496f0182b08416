/*
 * Empty interface: it declares no methods for implementers.
 */
package com.kakao.topbroker.control.main.utils;

public interface TopsAdv {
}
