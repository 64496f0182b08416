/*
 * Describes one contract entry through private fields with direct getters and setters. Numeric
 * codes are ints that default to 0, and the two times are Strings that stay null until set.
 * Nothing ties the fields together, checks their ranges or parses the times.
 */
package com.kakao.topbroker.vo;

public class Contract {

    private int contractId;

    private int demandId;

    private int demandType;

    /**
     * The meaning of each state and dismissal code is not defined in this class. Any int is
     * accepted, and 0 is the default before a setter runs.
     */
    private int state;

    /**
     * Contract and dismissal times are text with no format or order checks.
     */
    private String contractTime;

    private int dismissal;

    private String dismissalTime;

    private String description;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContractTime() {
        return contractTime;
    }

    public void setContractTime(String contractTime) {
        this.contractTime = contractTime;
    }

    public int getDismissal() {
        return dismissal;
    }

    public void setDismissal(int dismissal) {
        this.dismissal = dismissal;
    }

    public String getDismissalTime() {
        return dismissalTime;
    }

    public void setDismissalTime(String dismissalTime) {
        this.dismissalTime = dismissalTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
