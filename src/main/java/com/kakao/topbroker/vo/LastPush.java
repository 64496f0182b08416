/*
 * Holds four String fields, F_Color, Names, Times and Percent, each behind a plain getter and
 * setter, in a Serializable class.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class LastPush implements Serializable
{

    private static final long serialVersionUID = 2170386284294134850L;
    private String F_Color;

    public String getF_Color()
    {
        return F_Color;
    }

    public void setF_Color(String f_Color)
    {
        F_Color = f_Color;
    }

    public String getNames()
    {
        return Names;
    }

    public void setNames(String names)
    {
        Names = names;
    }

    public String getTimes()
    {
        return Times;
    }

    public void setTimes(String times)
    {
        Times = times;
    }

    public String getPercent()
    {
        return Percent;
    }

    public void setPercent(String percent)
    {
        Percent = percent;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows; each one
     * starts as null.
     */
    private String Names;
    private String Times;
    /**
     * Percent is text, not a number, and no parsing or range check is done on it.
     */
    private String Percent;
}
