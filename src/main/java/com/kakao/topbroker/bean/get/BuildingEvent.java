/*
 * An empty class with no fields or methods, so instances carry only their type.
 */
package com.kakao.topbroker.bean.get;

public class BuildingEvent {
}
