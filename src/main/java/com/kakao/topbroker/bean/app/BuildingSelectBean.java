/*
 * Serializable class with no fields or methods, so it carries only its type.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class BuildingSelectBean implements Serializable {
}
