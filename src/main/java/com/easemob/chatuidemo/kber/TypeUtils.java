/*
 * Maps demand type codes from two sources onto one tradeType code with fixed switch tables.
 */
package com.easemob.chatuidemo.kber;

/**
 * 需求类型与房源匹配页的交易类型（tradeType：1出售 2出租 3求购 4求租）之间的换算
 */
public class TypeUtils {

    /**
     * 经纪人服务端的需求类型：1卖房 2买房 3租房
     */
    public static int getTradeTypeByDemandTypeInBrokerServer(int demandType) {
        // Codes with no case fall to the default and map to 1, so 5 gives 1 just as 1 does; 2
        // gives 3 and 3 gives 4.
        switch (demandType) {
            case 2:
                return 3;
            case 3:
                return 4;
            case 1:
            default:
                return 1;
        }
    }

    /**
     * 会话中需求表的交易类型：1卖房 2买房
     */
    public static int getTradeTypeByDemandTypeInIM(int transactionType) {
        switch (transactionType) {
            case 2:
                return 3;
            case 1:
            default:
                return 1;
        }
    }
}
