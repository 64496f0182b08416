/*
 * Serializable response carrying a preference flow's status, one of the five STATUS_ constants
 * from 0 to 4, with the sojourn, buy and rent preference beans, a preference type and a creation
 * time as public fields.
 */
package com.kakao.topbroker.vo;

import com.kakao.topbroker.bean.version6.BuyHousePrefBean;
import com.kakao.topbroker.bean.version6.RentPrefBean;

import java.io.Serializable;

//这个是用户精准的状态
public class UserPrefFlowResponse implements Serializable {
    public static final int STATUS_INIT = 0;
    public static final int STATUS_DOING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_COMPLETE_NO_BROKER = 3;
    public static final int STATUS_CLOSE = 4;

    /**
     * Compare against the STATUS_ constants; nothing in this class limits the value to that range.
     */
    public int status;

    public SojourPreBean sojournPrefResponse;

    public BuyHousePrefBean buyPrefResponse;

    public RentPrefBean rentPrefResponse;

    public int prefType;
    
    public String createTime; //创建的时间
}
