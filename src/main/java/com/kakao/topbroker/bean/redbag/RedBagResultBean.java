/*
 * Holds the result of a red-bag action: an amount, a rank, counts and flags, each with a plain
 * accessor. The sample block lists defaultCount and record, which are declared lower down. The
 * field dog appears only in code, not in the sample.
 */
package com.kakao.topbroker.bean.redbag;

import java.io.Serializable;

public class RedBagResultBean implements Serializable {

    /**
     * money : 6
     * rank : 1
     * dogNum : 0
     * dogDescription : xxx
     * count : 0
     * defaultCount : 0
     * record : false
     */

    private int money;
    private int rank;
    private int dogNum;
    private String dogDescription;
    private int count;
    /**
     * This String is separate from dogNum and dogDescription. No accessor derives one from
     * another.
     */
    private String dog;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDog() {
        return dog;
    }

    public void setDog(String dog) {
        this.dog = dog;
    }

    public int getDogNum() {
        return dogNum;
    }

    public void setDogNum(int dogNum) {
        this.dogNum = dogNum;
    }

    public String getDogDescription() {
        return dogDescription;
    }

    public void setDogDescription(String dogDescription) {
        this.dogDescription = dogDescription;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
    /**
     * These fields are declared after the methods, which Java allows. They still belong to the
     * same object state as the fields above.
     */
    private int defaultCount;
    private boolean record;

    public int getDefaultCount() {
        return defaultCount;
    }

    public void setDefaultCount(int defaultCount) {
        this.defaultCount = defaultCount;
    }

    /**
     * The getter uses the "is" prefix because the field is a boolean.
     */
    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }


}
