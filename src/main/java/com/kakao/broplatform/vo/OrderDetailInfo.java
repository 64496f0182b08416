/*
 * Holds the full detail of one order: the house-side broker and listing marked by H, the
 * client-side broker and request marked by C, plus commission, loan, transfer and status fields.
 * Every member is a plain getter or setter with no checks. Each field therefore holds exactly what
 * was last set, and unset ones read 0, 0.0, false or null. Field declarations are scattered among
 * the accessors, so search the whole class before adding a field.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape. Adding or removing a
 * field or a non-private method therefore changes that id, and earlier serialized instances fail
 * to load with InvalidClassException.
 */
public class OrderDetailInfo implements Serializable {
    // 订单是否领取
    private boolean IsLaunch;

    private String HHouseType;
    /**
     * Id is an int here but a String in HouseOrderItem, so carrying an id from a list item to this
     * detail requires parsing.
     */
    private int Id;
    private String OrderNo;
    /**
     * LoanId and LoanName, like TransferId and TransferName, are set independently, so changing an
     * id does not refresh its name. LoanId is an int while TransferId is a String.
     */
    private int LoanId;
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

    private String LoanName;

    private String TransferId;
    private String TransferName;
    public String getTransferName() {
        return TransferName;
    }

    public void setTransferName(String transferName) {
        TransferName = transferName;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    // 委托来源
    private int Source;

    // 委托方式
    private int Action;

    // 委托成交佣金比
    private String CommissionTotalPerc;

    // 委托成交佣金
    private String CommissionTotalPrice;



    /**
     * The commission total percent and price are Strings, whereas HCommission and CCommission are
     * floats, and no method here links them or computes one from another.
     */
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
    // 房源经纪人id
    private int HBrokerId;

    // 经纪人客户端经纪人等级
    private String HLevelName;

    // 经纪人名称
    private String HBrokerName;

    // 公司名称
    private String HCompany;

    // 经纪人头像地址
    private String HPicUrl;

    // 房源小区名称
    private String HVillageName;

    // 委托空间
    private String HSTCWY;

    // 房源当前楼层
    private String HCurrentfloor;

    // 房源楼层总数
    private int HTotalFloor;

    // 房源总价
    private float HAmount;

    // 房源面积
    private float HArea;

    // 房源佣金比
    private float HCommission;

    // 客源的经纪人id
    private int CBrokerId;

    // 客源经纪人等级
    private String CLevelName;

    // 客源经纪人名称
    private String CBrokerName;

    // 客源公司名称
    private String CCompany;

    // 客源经纪人头像地址
    private String CPicUrl;

    // 客源的意向小区
    private String CVillageName;

    // 客源房屋类型
    private String CHouseType;

    // 委托空间
    private String CSTCWY;

    // 客源的报价下限
    private float CStartQuote;

    // 客源的报价上限
    private float CEndQuote;

    // 客源的报价面积下限
    private float CStartArea;

    // 客源的报价面积上限
    private float CEndArea;

    // 客源的佣金
    private float CCommission;

    // 委托订单状态
    private int OrderStatus;

    // 委托订单创建时间
    private String CreateTime;

    // 委托订单创建人id
    private int CreateUserId;

    // 客源经纪人联系电话
    private String CPhone;

    // 房源经纪人联系电话
    private String HPhone;

    // 客源经纪人性别
    private int COwnerSex;

    // 客源经纪人姓名
    private String COwnerName;

    // 客源经纪人性别名称
    private String COwnerSexName;

    /**
     * COwnerSexName is stored beside the int COwnerSex and never derived from it, so set both
     * together to keep them matching.
     */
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

    /**
     * Phone numbers are Strings, so leading zeros and plus signs survive, which an int field could
     * not hold.
     */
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

    // 客源经纪人localId
    private int ClubBrokerId;
    /**
     * HXUserName, PropertyTypeName, Memo, HammerPrice and ProcessRemark are plain Strings, and
     * HammerPrice keeps whatever text was set with no number parsing.
     */
    private String HXUserName;
    private String PropertyTypeName;
    private String Memo;
    private String HammerPrice;
    private String ProcessRemark;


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

    /**
     * ClubBrokerId is an int kept apart from CBrokerId, and setting one leaves the other
     * unchanged.
     */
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
     * The boolean is read through isLaunch but written through setIsLaunch, so renaming either one
     * alone breaks the matching pair of names.
     */
    public boolean isLaunch() {
        return IsLaunch;
    }

    public void setIsLaunch(boolean isLaunch) {
        IsLaunch = isLaunch;
    }

    public String getHHouseType() {
        return HHouseType;
    }

    public void setHHouseType(String hHouseType) {
        HHouseType = hHouseType;
    }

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

    /**
     * PropertyType is an int stored apart from PropertyTypeName, and nothing converts between
     * them.
     */
    private int PropertyType;

    public int getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(int propertyType) {
        PropertyType = propertyType;
    }

    /**
     * Source and Action are bare ints with no constants here, so an unset value reads 0, the same
     * as a value explicitly set to 0.
     */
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

    /**
     * HPicUrl and CPicUrl are plain Strings, and this class neither checks them nor builds a URL
     * from them.
     */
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

    /**
     * HTotalFloor is an int while HCurrentfloor is a String, so comparing the current floor with
     * the total needs parsing first.
     */
    public int getHTotalFloor() {
        return HTotalFloor;
    }

    public void setHTotalFloor(int hTotalFloor) {
        HTotalFloor = hTotalFloor;
    }

    /**
     * HAmount and HArea are floats here but Strings in HouseOrderItem. A float keeps about seven
     * significant digits, so 12345678.9 is stored as 12345679.0.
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

    /**
     * CBrokerId is an int here but a String in HouseOrderItem.
     */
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

    public String getCHouseType() {
        return CHouseType;
    }

    public void setCHouseType(String cHouseType) {
        CHouseType = cHouseType;
    }

    public String getCSTCWY() {
        return CSTCWY;
    }

    public void setCSTCWY(String cSTCWY) {
        CSTCWY = cSTCWY;
    }

    /**
     * The quote and area bounds are stored as given, and no setter checks that a start value is at
     * or below its end value.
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

    /**
     * OrderStatus is an int code with no name field in this class, and an unset status reads 0.
     */
    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * CreateUserId is an int kept apart from both broker ids, and CreateTime is a String that this
     * class never parses.
     */
    public int getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(int createUserId) {
        CreateUserId = createUserId;
    }

}
