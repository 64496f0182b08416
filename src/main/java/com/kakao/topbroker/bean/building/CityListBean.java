/*
 * Serializable type with no fields or methods; instances carry no data.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;

public class CityListBean implements Serializable {
}
