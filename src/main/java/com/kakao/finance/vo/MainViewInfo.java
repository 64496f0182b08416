/*
 * A flat holder for the agent dashboard figures: today's and cumulative counts of subscriptions,
 * reservations, viewings, visits, deals and coupons, plus deal amounts and areas, schedule counts,
 * and validity and custom-time flags. Each getter returns its field and each setter overwrites it.
 * No method computes, sums or checks anything, so today's and cumulative figures are stored and
 * read independently, as are the several fields described as the same measure. Unset ints and
 * floats read 0, booleans false and strings null. A few fields are public and can be changed
 * directly without their setters.
 */
package com.kakao.finance.vo;

/**
 * Unlike FinanceInfo, LoginInfo and NewTransferInfo, this class does not implement Serializable,
 * so Java object serialization cannot write it as it stands.
 */
public class MainViewInfo {

	/**
	 * A display string naming the unit of the cumulative deal amount. No method here converts
	 * AllBusinessMoney by it, so a stored 12.5 with unit 万元 stays 12.5.
	 */
	private String UnitAllBusinessMoney;//累计成交额度的单位
	private int TodayPreordainCount;//今日认购
	private int TodayReservationCount;//今日预约
	private int DayOfFirstCome;//天首次带看
	private int TodayBusinessCount;//今日成交量
	/**
	 * Held as a double, while TodayBusinessArea, F_ReturnMoney and TodayReservationArea are float.
	 * A float keeps about 7 significant digits, so a value passed between the two types can change
	 * in its last digits.
	 */
	private double TodayBusinessMoney;//今日成交额
	private float TodayBusinessArea;//今日成交面积
	private int AllPreordainCount;//累计认购
	private int ToFollowUpCustomerCount;//需跟进客户
	/**
	 * Shares its comment with UpToNowAllBusinessCount below, but the two are separate fields with
	 * separate accessors; writing one never changes the other.
	 */
	private int AllBusinessCount;//累计成交量
	/**
	 * Also described as the cumulative deal amount, like the double AllBusinessMoney further down.
	 * The two are independent, and this one is a float.
	 */
	private float F_ReturnMoney;//累计成交额
	/**
	 * Nothing ties this flag to InvaildMsg. Setting IsValid to false leaves the message as it was,
	 * and a message can be present while the flag is true.
	 */
	private boolean IsValid; //	(true:经纪人有效、false：失效)
	private String InvaildMsg;//失效提醒内容字符串
	/**
	 * Independent of IsDefine; the flag is not derived from whether this string is null.
	 */
	private String DefineTime;//自定义时间的字符串
	private boolean IsDefine;//是否为自定义时间加载
	private int AllRecommendCount;//累计推荐
	private int AllEffectiveCount;//	累计有效户
	private int WithLookCount;//带看
	private int NaturalComeCount;//	自然到访
	/**
	 * The pending count and ScheduleCountProcessed are separate fields, so updating both takes two
	 * separate setter calls.
	 */
	private int ScheduleCount;//		待执行
	private int WeiXinCustomerCountAll;// 累计微信看房
	private int UpToNowAllBusinessCount;// 累计成交量
	
	/**
	 * Today's and cumulative intent counts are stored separately; setting a today value does not
	 * add to the cumulative one.
	 */
	private int TodayIntentComeCount;//今日意向客户（到访客户）
	private int TodayIntentPhoneCount;//今日意向电话（电话客户）
	private int AllIntentComeCount;//累计意向客户（到访客户）
	private int AllIntentPhoneCount;//累计意向电话（电话客户）
	private int UnAllocationIntentCount;//		未分配意向客户	
	private int WeiXinCustomerCount;//		微信看房量	
	private int AllAgainCome;//		累计再到访	
	private int F_WeiXinCount;//	全渠道带看房量
	private int AllWeiXinCount;//		累计微信带看
	
	/**
	 * The only count held as a String. It is returned as given with no numeric parsing, so any
	 * text or null passes through unchanged.
	 */
	private String AllCustomerCount;//	累计客户
	private int UnConfirmed;//待确认
	private int UnConfirmedAll;//待确认-累计
	/**
	 * Its getter doc reads the same as WeiXinCustomerCount's, yet the two fields have separate
	 * accessors and can hold different values.
	 */
	private int CustomerWeiXinCount;//带看
	private int AllCount;//累计带看
	private int AllTicketCount;//全渠道客户卡券
	private int TodayTicketCount;//今日客户卡券
	private float TodayReservationArea;//今日预约面积
	private int TodayCheckfundsCount;//今日预约验资
	/**
	 * Public, unlike most fields, so it can be read or written directly as well as through
	 * getAllCheckfundsCount and setAllCheckfundsCount, with the same effect.
	 */
	public int AllCheckfundsCount;//累计预约验资
	
	private boolean F_IsRealTime;//是否实时
	
	/**
	 * 未读短信数量
	 */
	public int UnReadSmsPushCount;
	
	
	/**
	 * 未确认客户申请数量 
	 */
	public int UnconfirmedApply;
	
	/**
	 * 执行中
	 */
	public int ScheduleCountProcessed;
	
	/**
	 * 累计成交额度的单位，“元”、“万元”。
	 * @return
	 */
	public String getUnitAllBusinessMoney() {
		return UnitAllBusinessMoney;
	}

	/**
	 * 累计成交额度的单位，“元”、“万元”。
	 * @param unitAllBusinessMoney
	 */
	public void setUnitAllBusinessMoney(String unitAllBusinessMoney) {
		this.UnitAllBusinessMoney = unitAllBusinessMoney;
	}

	/**
	 *今日认购
	 * @return
	 */
	public int getTodayPreordainCount() {
		return TodayPreordainCount;
	}
	
	/**
	 *今日认购
	 * @param todayPreordainCount
	 */
	public void setTodayPreordainCount(int todayPreordainCount) {
		this.TodayPreordainCount = todayPreordainCount;
	}
	
	/**
	 *今日预约
	 * @return
	 */
	public int getTodayReservationCount() {
		return TodayReservationCount;
	}
	/**
	 *今日预约
	 * @param todayReservationCount
	 */
	public void setTodayReservationCount(int todayReservationCount) {
		this.TodayReservationCount = todayReservationCount;
	}
	
	/**
	 *天首次带看
	 * @return
	 */
	public int getDayOfFirstCome() {
		return DayOfFirstCome;
	}
	
	/**
	 *天首次带看
	 * @param dayOfFirstCome
	 */
	public void setDayOfFirstCome(int dayOfFirstCome) {
		this.DayOfFirstCome = dayOfFirstCome;
	}
	
	/**
	 *今日成交量
	 * @return
	 */
	public int getTodayBusinessCount() {
		return TodayBusinessCount;
	}
	
	/**
	 *今日成交量
	 * @param todayBusinessCount
	 */
	public void setTodayBusinessCount(int todayBusinessCount) {
		this.TodayBusinessCount = todayBusinessCount;
	}
	
	/**
	 *今日成交额
	 * @return
	 */
	public double getTodayBusinessMoney() {
		return TodayBusinessMoney;
	}
	
	/**
	 *今日成交额
	 * @param todayBusinessMoney
	 */
	public void setTodayBusinessMoney(double todayBusinessMoney) {
		this.TodayBusinessMoney = todayBusinessMoney;
	}
	
	/**
	 *今日成交面积
	 * @return
	 */
	public float getTodayBusinessArea() {
		return TodayBusinessArea;
	}
	
	/**
	 *今日成交面积
	 * @param todayBusinessArea
	 */
	public void setTodayBusinessArea(float todayBusinessArea) {
		this.TodayBusinessArea = todayBusinessArea;
	}
	
	/**
	 *累计认购
	 * @return
	 */
	public int getAllPreordainCount() {
		return AllPreordainCount;
	}
	
	/**
	 *累计认购
	 * @param allPreordainCount
	 */
	public void setAllPreordainCount(int allPreordainCount) {
		this.AllPreordainCount = allPreordainCount;
	}
	
	/**
	 *需跟进客户
	 * @return
	 */
	public int getToFollowUpCustomerCount() {
		return ToFollowUpCustomerCount;
	}
	
	/**
	 *需跟进客户
	 * @param toFollowUpCustomerCount
	 */
	public void setToFollowUpCustomerCount(int toFollowUpCustomerCount) {
		this.ToFollowUpCustomerCount = toFollowUpCustomerCount;
	}
	
	/**
	 *是否有效
	 * @return
	 */
	public boolean isIsValid() {
		return IsValid;
	}
	
	/**
	 *是否有效
	 * @param isValid
	 */
	public void setIsValid(boolean isValid) {
		this.IsValid = isValid;
	}
	
	/**
	 *失效提醒内容
	 * @return
	 */
	public String getInvaildMsg() {
		return InvaildMsg;
	}
	
	/**
	 *失效提醒内容
	 * @param invaildMsg
	 */
	public void setInvaildMsg(String invaildMsg) {
		this.InvaildMsg = invaildMsg;
	}
	
	/**
	 *自定义时间
	 * @return
	 */
	public String getDefineTime() {
		return DefineTime;
	}
	
	/**
	 *自定义时间
	 * @param defineTime
	 */
	public void setDefineTime(String defineTime) {
		this.DefineTime = defineTime;
	}
	
	/**
	 * 是否为自定义时间加载
	 * @return
	 */
	public boolean isIsDefine() {
		// Same pattern as isIsValid: the derived bean property is isDefine.
		return IsDefine;
	}
	
	/**
	 * 是否为自定义时间加载
	 * @param isDefine
	 */
	public void setIsDefine(boolean isDefine) {
		this.IsDefine = isDefine;
	}

	/**
	 *	累计推荐
	 * @return
	 */
	public int getAllRecommendCount() {
		return AllRecommendCount;
	}
	/**
	 *累计推荐
	 * @param allRecommendCount
	 */
	public void setAllRecommendCount(int allRecommendCount) {
		this.AllRecommendCount = allRecommendCount;
	}
	
	/**
	 *累计有效户
	 * @return
	 */
	public int getAllEffectiveCount() {
		return AllEffectiveCount;
	}
	
	/**
	 *累计有效户
	 * @param allEffectiveCount
	 */
	public void setAllEffectiveCount(int allEffectiveCount) {
		this.AllEffectiveCount = allEffectiveCount;
	}
	
	/**
	 *带看
	 * @return
	 */
	public int getWithLookCount() {
		return WithLookCount;
	}
	/**
	 *带看
	 * @param withLookCount
	 */
	public void setWithLookCount(int withLookCount) {
		this.WithLookCount = withLookCount;
	}
	
	/**
	 *自然到访
	 * @return
	 */
	public int getNaturalComeCount() {
		return NaturalComeCount;
	}
	
	/**
	 *自然到访
	 * @param naturalComeCount
	 */
	public void setNaturalComeCount(int naturalComeCount) {
		this.NaturalComeCount = naturalComeCount;
	}
	
	/**
	 *微信带看
	 * @return
	 */
	public int getCustomerWeiXinCount() {
		return CustomerWeiXinCount;
	}
	/**
	 *微信带看
	 * @param customerWeiXinCount
	 */
	public void setCustomerWeiXinCount(int customerWeiXinCount) {
		this.CustomerWeiXinCount = customerWeiXinCount;
	}
	
	/**
	 *执行中
	 * @return
	 */
	public int getScheduleCountProcessed() {
		return ScheduleCountProcessed;
	}
	
	/**
	 *执行中
	 * @param scheduleCountProcessed
	 */
	public void setScheduleCountProcessed(int scheduleCountProcessed) {
		this.ScheduleCountProcessed = scheduleCountProcessed;
	}
	/**
	 *待执行
	 * @return
	 */
	public int getScheduleCount() {
		return ScheduleCount;
	}
	/**
	 *待执行
	 * @param scheduleCount
	 */
	public void setScheduleCount(int scheduleCount) {
		this.ScheduleCount = scheduleCount;
	}
	/**
	 * 累计微信看房
	 * @return
	 */
	public int getWeiXinCustomerCountAll() {
		return WeiXinCustomerCountAll;
	}
	/**
	 * 累计微信看房
	 * @param weiXinCustomerCountAll
	 */
	public void setWeiXinCustomerCountAll(int weiXinCustomerCountAll) {
		this.WeiXinCustomerCountAll = weiXinCustomerCountAll;
	}
	
	/**
	 *未确认客户申请数量 
	 * @return
	 */
	public int getUnconfirmedApply() {
		return UnconfirmedApply;
	}
	/**
	 *未确认客户申请数量 
	 * @param unconfirmedApply
	 */
	public void setUnconfirmedApply(int unconfirmedApply) {
		this.UnconfirmedApply = unconfirmedApply;
	}
	/**
	 * 待确认-累计
	 * @return
	 */
	public int getUnConfirmedAll() {
		return UnConfirmedAll;
	}
	/**
	 * 待确认-累计
	 * @param unConfirmedAll
	 */
	public void setUnConfirmedAll(int unConfirmedAll) {
		this.UnConfirmedAll = unConfirmedAll;
	}
	/**
	 * 是否实时
	 * @return
	 */
	public boolean isF_IsRealTime() {
		// Returns the real-time flag unchanged; nothing in this class switches behaviour on it.
		return F_IsRealTime;
	}
	/**
	 * 是否实时
	 * @param f_IsRealTime
	 */
	public void setF_IsRealTime(boolean f_IsRealTime) {
		this.F_IsRealTime = f_IsRealTime;
	}
	
	/**
	 * 待确认
	 * @return
	 */
	public int getUnConfirmed() {
		return UnConfirmed;
	}
	
	/**
	 *待确认
	 * @param unConfirmed
	 */
	public void setUnConfirmed(int unConfirmed) {
		this.UnConfirmed = unConfirmed;
	}
	
	/**
	 *未读短信数量
	 * @return
	 */
	public int getUnReadSmsPushCount() {
		// The backing field is public, like UnconfirmedApply and ScheduleCountProcessed. The
		// setters only assign, so a direct write has the same effect.
		return UnReadSmsPushCount;
	}
	/**
	 *未读短信数量
	 * @param unReadSmsPushCount
	 */
	public void setUnReadSmsPushCount(int unReadSmsPushCount) {
		this.UnReadSmsPushCount = unReadSmsPushCount;
	}
	
	/**
	 * 微信带看
	 * @return
	 */
	public int getWeiXinCustomerCount() {
		return WeiXinCustomerCount;
	}
	
	/**
	 *微信带看
	 * @param weiXinCustomerCount
	 */
	public void setWeiXinCustomerCount(int weiXinCustomerCount) {
		this.WeiXinCustomerCount = weiXinCustomerCount;
	}
	
	/**
	 *未分配意向客户
	 * @return
	 */
	public int getUnAllocationIntentCount() {
		return UnAllocationIntentCount;
	}
	
	/**
	 *未分配意向客户
	 * @param unAllocationIntentCount
	 */
	public void setUnAllocationIntentCount(int unAllocationIntentCount) {
		this.UnAllocationIntentCount = unAllocationIntentCount;
	}
	/**
	 * 累计客户
	 * @return
	 */
	public String getAllCustomerCount() {
		return AllCustomerCount;
	}
	/**
	 * 累计客户
	 * @param allCustomerCount
	 */
	public void setAllCustomerCount(String allCustomerCount) {
		this.AllCustomerCount = allCustomerCount;
	}
	
	/**
	 * 累计意向电话（电话客户 数量）
	 * @return
	 */
	public int getAllIntentPhoneCount() {
		return AllIntentPhoneCount;
	}
	
	/**
	 *累计意向电话（电话客户 数量）
	 * @param AllIntentPhoneCount
	 */
	public void setAllIntentPhoneCount(int AllIntentPhoneCount) {
		// The parameter shares the field's name, so this. is what sends the value to the field.
		// Without it the parameter would be assigned to itself and the field left unchanged.
		this.AllIntentPhoneCount = AllIntentPhoneCount;
	}
	/**
	 * 累计再到访量
	 * @return
	 */
	public int getAllAgainCome() {
		return AllAgainCome;
	}
	/**
	 *累计再到访量
	 * @param allAgainCome
	 */
	public void setAllAgainCome(int allAgainCome) {
		this.AllAgainCome = allAgainCome;
	}
	/**
	 * 累计微信带看
	 * @return
	 */
	public int getAllWeiXinCount() {
		return AllWeiXinCount;
	}
	/**
	 * 累计微信带看
	 * @param allWeiXinCount
	 */
	public void setAllWeiXinCount(int allWeiXinCount) {
		this.AllWeiXinCount = allWeiXinCount;
	}
	/**
	 * 累计预约验资
	 * @return
	 */
	public int getAllCheckfundsCount() {
		return AllCheckfundsCount;
	}
	/**
	 * 累计预约验资
	 * @param allCheckfundsCount
	 */
	public void setAllCheckfundsCount(int allCheckfundsCount) {
		this.AllCheckfundsCount = allCheckfundsCount;
	}
	/**
	 * 累计客户卡券
	 * @return
	 */
	public int getAllTicketCount() {
		return AllTicketCount;
	}
	/**
	 * 累计客户卡券
	 * @param allTicketCount
	 */
	public void setAllTicketCount(int allTicketCount) {
		this.AllTicketCount = allTicketCount;
	}
	/**
	 * 累计意向客户（到访客户 数量）
	 * @return
	 */
	public int getAllIntentComeCount() {
		return AllIntentComeCount;
	}
	/**
	 * 累计意向客户（到访客户 数量）
	 * @param allIntentComeCount
	 */
	public void setAllIntentComeCount(int allIntentComeCount) {
		this.AllIntentComeCount = allIntentComeCount;
	}
	
	/**
	 * Float like TodayBusinessArea; returned as stored with no rounding.
	 */
	public float getTodayReservationArea() {
		return TodayReservationArea;
	}

	public void setTodayReservationArea(float todayReservationArea) {
		this.TodayReservationArea = todayReservationArea;
	}
	
	public int getTodayCheckfundsCount() {
		return TodayCheckfundsCount;
	}

	/**
	 * Same shadowing as in setAllIntentPhoneCount: the this. prefix is required for the assignment
	 * to reach the field.
	 */
	public void setTodayCheckfundsCount(int TodayCheckfundsCount) {
		this.TodayCheckfundsCount = TodayCheckfundsCount;
	}

	public int getTodayTicketCount() {
		return TodayTicketCount;
	}

	public void setTodayTicketCount(int todayTicketCount) {
		this.TodayTicketCount = todayTicketCount;
	}
	public int getUpToNowAllBusinessCount() {
		return UpToNowAllBusinessCount;
	}
	public void setUpToNowAllBusinessCount(int upToNowAllBusinessCount) {
		this.UpToNowAllBusinessCount = upToNowAllBusinessCount;
	}
	/**
	 * Returns AllBusinessMoney, which is declared below its accessors. Read it together with
	 * UnitAllBusinessMoney to know which unit it is in.
	 */
	public double getAllBusinessMoney() {
		return AllBusinessMoney;
	}
	public void setAllBusinessMoney(double allBusinessMoney) {
		this.AllBusinessMoney = allBusinessMoney;
	}
	
	private double AllBusinessMoney;//累计成交额
	public float getF_ReturnMoney() {
		return F_ReturnMoney;
	}
	public void setF_ReturnMoney(float f_ReturnMoney) {
		this.F_ReturnMoney = f_ReturnMoney;
	}
	public int getTodayIntentComeCount() {
		return TodayIntentComeCount;
	}
	public void setTodayIntentComeCount(int todayIntentComeCount) {
		this.TodayIntentComeCount = todayIntentComeCount;
	}
	public int getTodayIntentPhoneCount() {
		return TodayIntentPhoneCount;
	}
	public void setTodayIntentPhoneCount(int todayIntentPhoneCount) {
		this.TodayIntentPhoneCount = todayIntentPhoneCount;
	}
	/**
	 * Kept separate from AllWeiXinCount and CustomerWeiXinCount; none is derived from another.
	 */
	public int getF_WeiXinCount() {
		return F_WeiXinCount;
	}
	public void setF_WeiXinCount(int f_WeiXinCount) {
		this.F_WeiXinCount = f_WeiXinCount;
	}
	public int getAllCount() {
		return AllCount;
	}
	public void setAllCount(int allCount) {
		this.AllCount = allCount;
	}
	/**
	 * Getter for the field commented as cumulative deal volume; getUpToNowAllBusinessCount reads a
	 * different field.
	 */
	public int getAllBusinessCount() {
		return AllBusinessCount;
	}
	public void setAllBusinessCount(int allBusinessCount) {
		this.AllBusinessCount = allBusinessCount;
	}
	
}
