/*
 * Collects a broker's customer form, up to four demand beans (rent, purchase, want, sell) and a
 * demand type, and derives one room figure from whichever demand matches a given customer type.
 * The demand beans arrive either through their own setters or in bulk from a
 * CustomerDemandFormVOBean via setCustomerDemandFormVO, which copies only the ones that are
 * present. roomCount then reads those shared fields. For the purchase and want demands it takes
 * the largest entry of the room list, and for the sell and rent demands it takes the single room
 * id.
 */
package com.kakao.topbroker.bean.post.addcustomer;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.io.Serializable;
import java.util.List;

public class BrokerCustomerAppFormVO implements Serializable {
    private BrokerCustomerFormVOBean brokerCustomerFormVO;
    private CustomerRentDemandParamBean customerRentDemandVO;
    private CustomerPurchaseDemandParamBean customerPurchaseDemandVO;
    private CustomerWantDemandParamBean customerWantDemandVO;
    private CustomerSellDemandParamBean customerSellDemandVO;
    private int demandType;

    public BrokerCustomerFormVOBean getBrokerCustomerFormVO() {
        return brokerCustomerFormVO;
    }

    public void setBrokerCustomerFormVO(BrokerCustomerFormVOBean brokerCustomerFormVO) {
        this.brokerCustomerFormVO = brokerCustomerFormVO;
    }

    public CustomerSellDemandParamBean getCustomerSellDemandVO() {
        return customerSellDemandVO;
    }

    public void setCustomerSellDemandVO(CustomerSellDemandParamBean customerSellDemandVO) {
        this.customerSellDemandVO = customerSellDemandVO;
    }

    public CustomerPurchaseDemandParamBean getCustomerPurchaseDemandVO() {
        return customerPurchaseDemandVO;
    }

    public void setCustomerPurchaseDemandVO(CustomerPurchaseDemandParamBean customerPurchaseDemandVO) {
        this.customerPurchaseDemandVO = customerPurchaseDemandVO;
    }

    public CustomerWantDemandParamBean getCustomerWantDemandVO() {
        return customerWantDemandVO;
    }

    public void setCustomerWantDemandVO(CustomerWantDemandParamBean customerWantDemandVO) {
        this.customerWantDemandVO = customerWantDemandVO;
    }

    public CustomerRentDemandParamBean getCustomerRentDemandVO() {
        return customerRentDemandVO;
    }

    public void setCustomerRentDemandVO(CustomerRentDemandParamBean customerRentDemandVO) {
        this.customerRentDemandVO = customerRentDemandVO;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    /**
     * Copies references, not contents, so later edits to the source beans show up here. A demand
     * the source lacks leaves the matching field as it was, so two calls merge their results. No
     * field keeps the source object itself, and a null argument throws NullPointerException on the
     * first getter call.
     */
    public void setCustomerDemandFormVO(CustomerDemandFormVOBean customerDemandFormVOBean){
        if (AbPreconditions.isNotNull(customerDemandFormVOBean.getCustomerRentDemandParam())) {
            customerRentDemandVO = customerDemandFormVOBean.getCustomerRentDemandParam();
        }
        if (AbPreconditions.isNotNull(customerDemandFormVOBean.getCustomerWantDemandParam())) {
            customerWantDemandVO = customerDemandFormVOBean.getCustomerWantDemandParam();
        }
        if (AbPreconditions.isNotNull(customerDemandFormVOBean.getCustomerPurchaseDemandParam())) {
            customerPurchaseDemandVO = customerDemandFormVOBean.getCustomerPurchaseDemandParam();
        }
        if (AbPreconditions.isNotNull(customerDemandFormVOBean.getCustomerSellDemandParam())) {
            customerSellDemandVO = customerDemandFormVOBean.getCustomerSellDemandParam();
        }
    }

    /**
     * Returns 0 for any customer type other than 2, 1, 3 or 6, and also when the chosen demand is
     * absent. It returns -1 when a purchase or want demand has a null or empty room list. Example:
     * type 3 with a want room list [2, 4, 3] returns 4, and type 6 returns the rent bean's room id
     * unchanged.
     */
    public int roomCount(int customerType) {
        if (customerType == 2) {
            if (AbPreconditions.isNotNull(customerPurchaseDemandVO)) {
                return getMax(customerPurchaseDemandVO.getRoomList());
            }
        } else if (customerType == 1) {
            if (AbPreconditions.isNotNull(customerSellDemandVO)) {
                return customerSellDemandVO.getRoomId();
            }
        } else if (customerType == 3) {
            if (AbPreconditions.isNotNull(customerWantDemandVO)) {
                return getMax(customerWantDemandVO.getRoomList());
            }
        } else if (customerType == 6) {
            if (AbPreconditions.isNotNull(customerRentDemandVO)) {
                return customerRentDemandVO.getRoomId();
            }
        }
        return 0;
    }

    /**
     * A linear scan seeded with the first element, so a one-element list returns that element and
     * all-negative lists still work. Null or empty input yields -1, which differs from the 0 that
     * roomCount returns for a missing demand.
     */
    private int getMax(List<Integer> list) {
        if(list == null || list.size() == 0){
            return -1;
        }
        int num = list.get(0);
        for (Integer i : list) {
            if (i > num) {
                num = i;
            }
        }
        return num;
    }
}
