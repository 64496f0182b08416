/*
 * Three block names, each paired with a unit string, all public.
 */
package com.kakao.topbroker.bean.version6;

public class PrefCardBean {
    public String firstBlockName;
    public String secondBlockName;
    public String thirdBlockName;
    public String firstBlockUnit;
    public String secondBlokcUnit;
    public String thirdBlockUnit;
}
