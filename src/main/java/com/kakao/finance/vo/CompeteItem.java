/*
 * Mutable record of one row: an int Kid, a title, two integer counts, a date kept as ready-made
 * text, and two double sums. Each setter stores its value unchanged with no checks, and each
 * getter returns it as stored, so any parsing of the date or rounding of the sums is left to the
 * caller.
 */
package com.kakao.finance.vo;

public class CompeteItem {

    private int Kid;
    private String BuildingCompeteTitle;
    private int BusinessCountSum;
    private int PreordainCountSum;
    private String DateDisplay;
    /**
     * Stored as double, so a sum built from 0.1 and 0.2 comes back as 0.30000000000000004. Round
     * when formatting for display.
     */
    private double BusinessAllPriceSum;
    private double BusinessAreaSum;

    public int getKid() {
        return Kid;
    }
    public void setKid(int kid) {
        Kid = kid;
    }

    public String getBuildingCompeteTitle() {
        return BuildingCompeteTitle;
    }
    public void setBuildingCompeteTitle(String buildingCompeteTitle) {
        BuildingCompeteTitle = buildingCompeteTitle;
    }

    public int getBusinessCountSum() {
        return BusinessCountSum;
    }
    public void setBusinessCountSum(int businessCountSum) {
        BusinessCountSum = businessCountSum;
    }

    public int getPreordainCountSum() {
        return PreordainCountSum;
    }
    public void setPreordainCountSum(int preordainCountSum) {
        PreordainCountSum = preordainCountSum;
    }

    public String getDateDisplay() {
        return DateDisplay;
    }
    public void setDateDisplay(String dateDisplay) {
        DateDisplay = dateDisplay;
    }

    public double getBusinessAllPriceSum() {
        return BusinessAllPriceSum;
    }
    public void setBusinessAllPriceSum(double businessAllPriceSum) {
        BusinessAllPriceSum = businessAllPriceSum;
    }

    public double getBusinessAreaSum() {
        return BusinessAreaSum;
    }
    public void setBusinessAreaSum(double businessAreaSum) {
        BusinessAreaSum = businessAreaSum;
    }
}
