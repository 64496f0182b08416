/*
 * Serializable pair of a district id and name, used as direct public fields.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class DistrictModel implements Serializable{

    public int districtId;// 行政区ID
    public String districtName;// 名称

}
