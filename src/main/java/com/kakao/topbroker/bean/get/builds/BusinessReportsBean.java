/*
 * Mutable holder for one month's business report: a count, a total price, a total area and an
 * average price, keyed by year and month.
 */
package com.kakao.topbroker.bean.get.builds;

public class BusinessReportsBean
{

    private int    count;
    private double businessAllPrice;
    private double businessAreas;
    /**
     * Unlike the two double totals above, the average is a String, so it is carried as given and
     * never recomputed from businessAllPrice and businessAreas.
     */
    private String avgBusinessPrice;
    /**
     * Month and year are separate ints with no range check, so an unset month or year reads as 0.
     */
    private int    month;
    private int    year;

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public double getBusinessAllPrice()
    {
        return businessAllPrice;
    }

    public void setBusinessAllPrice(double businessAllPrice)
    {
        this.businessAllPrice = businessAllPrice;
    }

    public double getBusinessAreas()
    {
        return businessAreas;
    }

    public void setBusinessAreas(double businessAreas)
    {
        this.businessAreas = businessAreas;
    }

    public String getAvgBusinessPrice()
    {
        return avgBusinessPrice;
    }

    public void setAvgBusinessPrice(String avgBusinessPrice)
    {
        this.avgBusinessPrice = avgBusinessPrice;
    }

    public int getMonth()
    {
        return month;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }

    public int getYear()
    {
        return year;
    }

    public void setYear(int year)
    {
        this.year = year;
    }
}
