/*
 * Holds a count for one month and year, with the month kept as a String and the year and count as
 * ints.
 */
package com.kakao.topbroker.vo;

public class MonthAndCount
{
    private String F_Month;
    private int F_Count;
	/**
	 * F_Year defaults to 0, and no check ties it or F_Month to a valid calendar value.
	 */
	private int F_Year;
    public String getF_Month()
    {
        return F_Month;
    }
    public void setF_Month(String f_Month)
    {
        F_Month = f_Month;
    }
    public int getF_Count()
    {
        return F_Count;
    }
    public void setF_Count(int f_Count)
    {
        F_Count = f_Count;
    }
	public int getF_Year() {
		return F_Year;
	}
	public void setF_Year(int f_Year) {
		F_Year = f_Year;
	}
    
}
