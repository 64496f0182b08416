/*
 * Holds a set of commission figures and a list of module extension details as a plain Serializable
 * value object. Each value goes in through its setter and comes out of its getter unchanged, with
 * no computation or checks between.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class ModuleListBean implements Serializable{

    /**
     * 佣金总金额（预估）
     */
    private double totalMoneyAmount;

    /**
     * 结算佣金金额
     */
    private double unConfirmMoneyAmount;

    /**
     * 本月预计佣金金额
     */
    private double thisMonthMoneyAmount;

    /**
     * 排名比例
     */
    private double rankRate;


    /**
     * 房仓秘书模块扩展字段详情
     */
    private List<ModuleExtendBean> moduleExtendDTOList;

    /**
     * Returns the stored list reference, which stays null until the setter is called, so callers
     * must check for null before iterating.
     */
    public List<ModuleExtendBean> getModuleExtendDTOList() {
        return moduleExtendDTOList;
    }

    public void setModuleExtendDTOList(List<ModuleExtendBean> moduleExtendDTOList) {
        this.moduleExtendDTOList = moduleExtendDTOList;
    }

    /**
     * The three amounts and rankRate are primitive doubles, so an unset value reads as 0.0 rather
     * than null and cannot be told apart from a real zero.
     */
    public double getTotalMoneyAmount() {
        return totalMoneyAmount;
    }

    public void setTotalMoneyAmount(double totalMoneyAmount) {
        this.totalMoneyAmount = totalMoneyAmount;
    }

    public double getUnConfirmMoneyAmount() {
        return unConfirmMoneyAmount;
    }

    public void setUnConfirmMoneyAmount(double unConfirmMoneyAmount) {
        this.unConfirmMoneyAmount = unConfirmMoneyAmount;
    }

    public double getThisMonthMoneyAmount() {
        return thisMonthMoneyAmount;
    }

    public void setThisMonthMoneyAmount(double thisMonthMoneyAmount) {
        this.thisMonthMoneyAmount = thisMonthMoneyAmount;
    }

    public double getRankRate() {
        return rankRate;
    }

    public void setRankRate(double rankRate) {
        this.rankRate = rankRate;
    }
}
