/*
 * Declares a memberless interface, adding no constants or methods to users.
 */
package com.kakao.topbroker.inter;

public interface NewProductType {
}
