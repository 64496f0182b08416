/*
 * Wraps a list of EarnestMoneyInfo entries, each pairing an order header with its house and price
 * details; a single entry is what the detail request returns and what start may pass in an intent.
 */
package com.kakao.topbroker.utils.earnestmoney;

import java.io.Serializable;
import java.util.List;

public class EarnestMoneyOrderList implements Serializable {

    private List<EarnestMoneyInfo> list;


    public List<EarnestMoneyInfo> getList() {
        return list;
    }

    public class EarnestMoneyInfo implements Serializable {
        private EarnestMoneyOrderDetails sincerityGoldOrderDetail;
        private EarnestMoneyOrderItemInfo sincerityGoldOrder;

        public EarnestMoneyOrderDetails getSincerityGoldOrderDetail() {
            return sincerityGoldOrderDetail;
        }

        public EarnestMoneyOrderItemInfo getSincerityGoldOrder() {
            return sincerityGoldOrder;
        }
    }
}
