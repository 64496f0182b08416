/*
 * Masks a phone number using the broker's outlet settings: when the invisibility flag is not 0,
 * each 1-based position listed in the comma-separated rule is replaced with "*".
 */
package com.kakao.topbroker.support.utils;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbStringUtils;

/**
 * describe: 电话隐号规则
 */

public class PhoneInvisibleUtils
{
    public static String maskPhone(String phone) {
        if(AbUserCenter.getBrokerDetail().getOutletIsCustomerPhoneInvisible()==0){
            return phone;
        }
        String[] rules=AbUserCenter.getBrokerDetail().getOutletCustomerPhoneInvisibleRule().split(",");
        // Each replace swaps one character for one, so the length used by the bounds check never
        // changes; e.g. "13812345678" with rule "4,5,6,7" becomes "138****5678".
        StringBuffer stringBuffer=new StringBuffer(phone);
        if(rules.length>0){
            for(String index:rules){
                int position=AbStringUtils.toInt(index);
                // Positions below 1 or beyond the length of the number are skipped.
                if(position<1||position>stringBuffer.length()){
                    continue;
                }
                stringBuffer.replace(position-1,position,"*");
            }
        }
        return stringBuffer.toString();//把*符号写到指定的位置
    }
}
