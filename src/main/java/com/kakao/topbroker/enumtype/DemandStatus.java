package com.kakao.topbroker.enumtype;

/**
 * @ClassName: DemandStatus
 * @Description: 客户需求状态定义
 */
public interface DemandStatus {

	/**
	 * The same numbers recur across groups (1 and 2 appear several times). A value means something
	 * only together with the field it is compared against.
	 */
	int DEMAND_TYPE_SALE = 1;// 售
	int DEMAND_TYPE_BUY = 2;// 购
	
	int DOING = 1;//进行中
	int DONE = 2;//完成
	int COLSED = 4;//关闭

	int DEMAND_STATE_NOT_EMPLOY = 1;//需求状态,未雇佣
	int DEMAND_STATE_EMPLOY = 2;//已雇佣
	int DEMAND_STATE_CANCEL_EMPLOY = 3;// 解除雇佣
	int DEMAND_STATE_REFUSE_EMPLOY = 4;// 已拒绝
	
	String DEMAND_ID = "demandId";
	
	int DEMAND_HAS_INTENTION = 1;//意向房源
	int DEMAND_HAS_NO_INTENTION = 2;//有效抄底

	int DEMAND_HOUSE_IS_MINE = 1;//客户是我的
	int DEMAND_HOUSE_IS_OTHERS = 2;//客户是公共的

	int DEMAND_HOUSE_TYPE_NEW = 1;//新楼盘
	int DEMAND_HOUSE_TYPE_SECOND = 2;//二手楼盘
}
