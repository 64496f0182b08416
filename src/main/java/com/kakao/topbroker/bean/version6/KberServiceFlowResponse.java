/*
 * Holds the latest service-flow state: a preference type code, one field for each kind of
 * preference, a preference card, flow nodes, and order status with its label and creation time.
 * All fields are public and set directly. The STATUS_ constants name values for orderStatus.
 */
package com.kakao.topbroker.bean.version6;

import com.kakao.topbroker.vo.SojourPreBean;

import java.io.Serializable;
import java.util.List;

// Note: this Model will Be used in service flow (待办中最新一条接单信息查询），look view usage, please
public class KberServiceFlowResponse implements Serializable {
    public static final int STATUS_INIT = 0;    // 慧经纪还未提交需求的显示状态
    public static final int STATUS_DOING = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_COMPLETE_NO_BROKER = 3;
    public static final int STATUS_CLOSE = 4; //经纪人端不显示,该次慧经纪订单被后台关闭

    /**
     * Nothing in this class links prefType to which preference field is filled. More than one
     * field may be set, or none.
     */
    public int prefType;
    public BuyHousePrefBean buyPrefInfo;
    public RentPrefBean rentPrefInfo;
    public SojourPreBean sojournPrefInfo;
    public SaleHousePrefBean salePrefInfo;
    public RentOutPrefBean rentOutPrefInfo;
    public PrefCardBean prefCardInfo;
    public List<ServiceFlowNodeBean> serviceFlowNodeInfos;
    public int orderStatus;
    public String orderStatusLabel;
    public String createTime;
}
