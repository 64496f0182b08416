/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class DynamicBuilding implements Serializable {
}
