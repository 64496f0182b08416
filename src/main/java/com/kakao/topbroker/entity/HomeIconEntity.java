/*
 * Declares an empty entity type with no fields or behavior.
 */
package com.kakao.topbroker.entity;

public class HomeIconEntity {

}
