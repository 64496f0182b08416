/*
 * Holds one advertisement's name, image path, show order, jump type and value, stay seconds and
 * remark as private fields, and is Serializable with a fixed version id.
 */
package com.common.component.growingio;

import java.io.Serializable;

public class AdvItemNew implements Serializable {
    private static final long serialVersionUID = -1702492199656003621L;

    private String Kid;
    //广告名称
    private String F_Name;
    //图片路径
    private String F_ImageUrl;
    //次序
    private int F_ShowOrder;
    //跳转类型
    private int ToUrlType;
    //跳转值
    private String ToUrlValue;
    //停留时间
    private int F_StaySecs;
    //备注
    private String F_Remark;

}
