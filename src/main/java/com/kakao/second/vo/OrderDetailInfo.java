/*
 * Holds one order's detail as a flat, serializable record with three groups of fields: H-prefixed
 * fields for the selling side, C-prefixed fields for the buying side, and shared order, process
 * and commission fields. Every method is a plain getter or setter that reads or stores one field
 * with no checks or conversion. Values such as a start quote above an end quote, or a negative
 * area, are kept exactly as given. Unset numbers read 0, unset booleans read false and unset
 * strings read null.
 */
package com.kakao.second.vo;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field below, so adding, removing or
 * retyping a field changes the serialized form that stored copies must match.
 */
public class OrderDetailInfo implements Serializable {

	/**
	 * Prices, areas and commissions are float, which keeps about seven significant digits. For
	 * example, 12345678.9 is stored as 12345679, so exact money arithmetic cannot rely on these
	 * fields.
	 */
	private float HAmount;//断卖价格
	private float HArea;//断卖面积
	private float HCommission;//断卖佣金
	private int HBrokerId;//断卖经纪人ID
	private String HLevelName;//断卖经纪人级别
	private String HBrokerName;//断卖经纪人名称
	private String HCompany;//断卖经纪人公司
	private String HPicUrl;//断卖经纪人头像地址
	/**
	 * The current floor is text while the total floor is an int, so comparing the two needs
	 * HCurrentfloor parsed first.
	 */
	private String HCurrentfloor;//断卖楼层
	private int HTotalFloor;//断卖总楼层
	private String HVillageName;//断卖小区名称
	private String HSTCWY;//断卖交易条件
	private int CBrokerId;//求购经纪人ID
	private String CLevelName;//求购经纪人级别
	private String CBrokerName;//求购经纪人名称
	private String CCompany;//求购经纪人公司
	private String CPicUrl;//求购经纪人头像地址
	private String CVillageName;//求购小区名称
	/**
	 * The buy side gives quote and area as start and end pairs. Each bound is stored on its own
	 * and nothing here keeps start at or below end.
	 */
	private float CStartQuote;//求购开始报价
	private float CEndQuote;//求购结束报价
	private float CStartArea;//求购开始面积
	private float CEndArea;//求购结束面积
	private float CCommission;//求购佣金
	private String CSTCWY;//求购交易条件
	/**
	 * Held as plain text; no parsing or time zone handling happens in this class.
	 */
	private String CreateTime;//创建时间string
	/**
	 * Unlike the float HAmount, the hammer price is text and needs parsing before any arithmetic.
	 */
	private String HammerPrice;// 成交价格
	private int CreateUserId;//创建者ID
	private String HXUserName;// 环信ID

	private String HPhone;// 出售手机号
	private String CPhone;// 求购手机号
	private String COwnerName;// 求购名字
	private int COwnerSex;// 求购性别
	private int ClubBrokerId;

	/**
	 * These house-type accessors come before the fields they use, which are declared further down.
	 * Java resolves fields anywhere in the class, so this order has no effect.
	 */
	public String getHHouseType() {
		return HHouseType;
	}

	public void setHHouseType(String hHouseType) {
		HHouseType = hHouseType;
	}

	public String getCHouseType() {
		return CHouseType;
	}

	public void setCHouseType(String cHouseType) {
		CHouseType = cHouseType;
	}

	/**
	 * OrderStatus is a bare int code, and no mapping from code to name lives in this class. An
	 * unset status reads 0, the same as a real code 0.
	 */
	private int OrderStatus;//状态
	private String CHouseType;//求购户型
	private String HHouseType;//断卖户型

	/**
	 * TransferId is text while LoanId is an int, so the two process roles use different id types.
	 */
	private String TransferId;// 过户驻外ID
	private String LoanName;//流程7 的用户名称
	private int LoanId;//流程7 用户Id
	private String TransferName;//流程8 的用户名称
	private String ProcessRemark;
	private String Memo;
	private String PropertyTypeName;

	/**
	 * The commission totals, as a percentage and as a price, are kept as text, separate from the
	 * float per-side commissions. No method here derives one from the others.
	 */
	private String CommissionTotalPerc;
	private String CommissionTotalPrice;
	private int Id;
	private int PropertyType;// 房子或者车子
	private int Source;// 0默认
	/**
	 * Any int is accepted, not only the two documented codes. An order whose Action was never set
	 * reads 0, the same as a sale.
	 */
	private int Action;// 0出售 1求购
	private String OrderNo;
	/**
	 * Text form of COwnerSex, stored independently of the int, so changing one never updates the
	 * other.
	 */
	private String COwnerSexName;
	/**
	 * Defaults to false until setIsLaunch is called.
	 */
	private boolean IsLaunch;//发布方才能修改流程


	/**
	 * The name is set on its own; changing PropertyType does not update it.
	 */
	public String getPropertyTypeName() {
		return PropertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		PropertyTypeName = propertyTypeName;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}
	public String getHammerPrice() {
		return HammerPrice;
	}

	public void setHammerPrice(String hammerPrice) {
		HammerPrice = hammerPrice;
	}
	public String getProcessRemark() {
		return ProcessRemark;
	}

	public void setProcessRemark(String processRemark) {
		ProcessRemark = processRemark;
	}

	public String getTransferName() {
		return TransferName;
	}

	public void setTransferName(String transferName) {
		TransferName = transferName;
	}

	public String getLoanName() {
		return LoanName;
	}

	public void setLoanName(String loanName) {
		LoanName = loanName;
	}

	public int getLoanId() {
		return LoanId;
	}

	public void setLoanId(int loanId) {
		LoanId = loanId;
	}

	public String getTransferId() {
		return TransferId;
	}

	public void setTransferId(String transferId) {
		TransferId = transferId;
	}

	public String getCommissionTotalPerc() {
		return CommissionTotalPerc;
	}

	public void setCommissionTotalPerc(String commissionTotalPerc) {
		CommissionTotalPerc = commissionTotalPerc;
	}

	public String getCommissionTotalPrice() {
		return CommissionTotalPrice;
	}

	public void setCommissionTotalPrice(String commissionTotalPrice) {
		CommissionTotalPrice = commissionTotalPrice;
	}

	public String getCOwnerSexName() {
		return COwnerSexName;
	}

	public void setCOwnerSexName(String cOwnerSexName) {
		COwnerSexName = cOwnerSexName;
	}

	public String getCOwnerName() {
		return COwnerName;
	}

	public void setCOwnerName(String cOwnerName) {
		COwnerName = cOwnerName;
	}

	public int getCOwnerSex() {
		return COwnerSex;
	}

	public void setCOwnerSex(int cOwnerSex) {
		COwnerSex = cOwnerSex;
	}

	public String getHPhone() {
		return HPhone;
	}

	public void setHPhone(String hPhone) {
		HPhone = hPhone;
	}

	public String getCPhone() {
		return CPhone;
	}

	public void setCPhone(String cPhone) {
		CPhone = cPhone;
	}

	public int getClubBrokerId() {
		return ClubBrokerId;
	}

	public void setClubBrokerId(int clubBrokerId) {
		ClubBrokerId = clubBrokerId;
	}

	public String getHXUserName() {
		return HXUserName;
	}

	public void setHXUserName(String hXUserName) {
		HXUserName = hXUserName;
	}

	/**
	 * The getter drops the field's Is prefix while the setter keeps it. JavaBeans introspection
	 * therefore reports a read-only launch property and a separate write-only isLaunch property.
	 */
	public boolean isLaunch() {
		return IsLaunch;
	}

	public void setIsLaunch(boolean isLaunch) {
		IsLaunch = isLaunch;
	}

	/**
	 * Numeric id, distinct from the text order number held in OrderNo.
	 */
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public int getSource() {
		return Source;
	}

	public void setSource(int source) {
		Source = source;
	}

	public int getPropertyType() {
		return PropertyType;
	}

	public void setPropertyType(int propertyType) {
		PropertyType = propertyType;
	}

	public int getAction() {
		return Action;
	}

	public void setAction(int action) {
		Action = action;
	}

	public int getHBrokerId() {
		return HBrokerId;
	}

	public void setHBrokerId(int hBrokerId) {
		HBrokerId = hBrokerId;
	}

	public String getHLevelName() {
		return HLevelName;
	}

	public void setHLevelName(String hLevelName) {
		HLevelName = hLevelName;
	}

	public String getHBrokerName() {
		return HBrokerName;
	}

	public void setHBrokerName(String hBrokerName) {
		HBrokerName = hBrokerName;
	}

	public String getHCompany() {
		return HCompany;
	}

	public void setHCompany(String hCompany) {
		HCompany = hCompany;
	}

	public String getHPicUrl() {
		return HPicUrl;
	}

	public void setHPicUrl(String hPicUrl) {
		HPicUrl = hPicUrl;
	}

	public String getHVillageName() {
		return HVillageName;
	}

	public void setHVillageName(String hVillageName) {
		HVillageName = hVillageName;
	}

	public String getHSTCWY() {
		return HSTCWY;
	}

	public void setHSTCWY(String hSTCWY) {
		HSTCWY = hSTCWY;
	}

	public String getHCurrentfloor() {
		return HCurrentfloor;
	}

	public void setHCurrentfloor(String hCurrentfloor) {
		HCurrentfloor = hCurrentfloor;
	}

	public int getHTotalFloor() {
		return HTotalFloor;
	}

	public void setHTotalFloor(int hTotalFloor) {
		HTotalFloor = hTotalFloor;
	}

	/**
	 * Returns the raw float, with no rounding or formatting for display.
	 */
	public float getHAmount() {
		return HAmount;
	}

	public void setHAmount(float hAmount) {
		HAmount = hAmount;
	}

	public float getHArea() {
		return HArea;
	}

	public void setHArea(float hArea) {
		HArea = hArea;
	}

	public float getHCommission() {
		return HCommission;
	}

	public void setHCommission(float hCommission) {
		HCommission = hCommission;
	}

	public int getCBrokerId() {
		return CBrokerId;
	}

	public void setCBrokerId(int cBrokerId) {
		CBrokerId = cBrokerId;
	}

	public String getCLevelName() {
		return CLevelName;
	}

	public void setCLevelName(String cLevelName) {
		CLevelName = cLevelName;
	}

	public String getCBrokerName() {
		return CBrokerName;
	}

	public void setCBrokerName(String cBrokerName) {
		CBrokerName = cBrokerName;
	}

	public String getCCompany() {
		return CCompany;
	}

	public void setCCompany(String cCompany) {
		CCompany = cCompany;
	}

	public String getCPicUrl() {
		return CPicUrl;
	}

	public void setCPicUrl(String cPicUrl) {
		CPicUrl = cPicUrl;
	}

	public String getCVillageName() {
		return CVillageName;
	}

	public void setCVillageName(String cVillageName) {
		CVillageName = cVillageName;
	}

	/**
	 * Start and end quotes are returned exactly as set, even when the start is above the end.
	 */
	public float getCStartQuote() {
		return CStartQuote;
	}

	public void setCStartQuote(float cStartQuote) {
		CStartQuote = cStartQuote;
	}

	public float getCEndQuote() {
		return CEndQuote;
	}

	public void setCEndQuote(float cEndQuote) {
		CEndQuote = cEndQuote;
	}

	public float getCStartArea() {
		return CStartArea;
	}

	public void setCStartArea(float cStartArea) {
		CStartArea = cStartArea;
	}

	public float getCEndArea() {
		return CEndArea;
	}

	public void setCEndArea(float cEndArea) {
		CEndArea = cEndArea;
	}

	public float getCCommission() {
		return CCommission;
	}

	public void setCCommission(float cCommission) {
		CCommission = cCommission;
	}

	public String getCSTCWY() {
		return CSTCWY;
	}

	public void setCSTCWY(String cSTCWY) {
		CSTCWY = cSTCWY;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	
	/**
	 * Returns the stored code without lookup; 0 covers both a real status 0 and a status never
	 * set.
	 */
	public int getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		OrderStatus = orderStatus;
	}

	/**
	 * Returns 0 when no creator id was set, since the int field has no null state.
	 */
	public int getCreateUserId() {
		return CreateUserId;
	}

	public void setCreateUserId(int createUserId) {
		CreateUserId = createUserId;
	}
}
