/*
 * Holds a customer's demand in up to four typed parameter beans (sell, purchase, want, rent), plus
 * a city id and a demand type. Its only logic is setDemandId, which stamps one id onto every
 * demand bean attached at that moment. The city id and demand type stay here and are not copied to
 * the beans. BrokerCustomerAppFormVO reads the four beans through their getters.
 */
package com.kakao.topbroker.bean.post.addcustomer;

import com.dorvono.dorvono.utils.AbPreconditions;

public class CustomerDemandFormVOBean {
    private int cityId;
    private int demandType;
    private CustomerSellDemandParamBean customerSellDemandParam;
    private CustomerPurchaseDemandParamBean customerPurchaseDemandParam;
    private CustomerWantDemandParamBean customerWantDemandParam;
    private CustomerRentDemandParamBean customerRentDemandParam;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public CustomerSellDemandParamBean getCustomerSellDemandParam() {
        return customerSellDemandParam;
    }

    public void setCustomerSellDemandParam(CustomerSellDemandParamBean customerSellDemandParam) {
        this.customerSellDemandParam = customerSellDemandParam;
    }

    public CustomerPurchaseDemandParamBean getCustomerPurchaseDemandParam() {
        return customerPurchaseDemandParam;
    }

    public void setCustomerPurchaseDemandParam(CustomerPurchaseDemandParamBean customerPurchaseDemandParam) {
        this.customerPurchaseDemandParam = customerPurchaseDemandParam;
    }

    public CustomerWantDemandParamBean getCustomerWantDemandParam() {
        return customerWantDemandParam;
    }

    public void setCustomerWantDemandParam(CustomerWantDemandParamBean customerWantDemandParam) {
        this.customerWantDemandParam = customerWantDemandParam;
    }

    public CustomerRentDemandParamBean getCustomerRentDemandParam() {
        return customerRentDemandParam;
    }

    public void setCustomerRentDemandParam(CustomerRentDemandParamBean customerRentDemandParam) {
        this.customerRentDemandParam = customerRentDemandParam;
    }

    /**
     * Writes into the attached beans and stores nothing itself, so the id reaches only beans set
     * before this call: attach the demand beans first, then call it. Absent beans are skipped, and
     * with none attached the call does nothing. Example: with only the rent and sell beans set,
     * both get the demandId, and the purchase and want slots stay null.
     */
    public void setDemandId(int demandId) {
        if (AbPreconditions.isNotNull(customerRentDemandParam)) {
            customerRentDemandParam.setDemandId(demandId);
        }
        if (AbPreconditions.isNotNull(customerWantDemandParam)) {
            customerWantDemandParam.setDemandId(demandId);
        }
        if (AbPreconditions.isNotNull(customerPurchaseDemandParam)) {
            customerPurchaseDemandParam.setDemandId(demandId);
        }
        if (AbPreconditions.isNotNull(customerSellDemandParam)) {
            customerSellDemandParam.setDemandId(demandId);
        }
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }
}
