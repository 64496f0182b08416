/*
 * Holds one order's detail as Serializable fields in two parallel groups, prefixed H and C, plus
 * shared order fields. Each group carries a broker id, level name, broker name, company, picture
 * URL, village name, house type, HSTCWY or CSTCWY, and commission. Every field has a getter and
 * setter with no logic, so the H and C sides never affect each other and nothing checks ranges or
 * formats. Boolean flags use isX getters with setIsX setters, while IsUnRead is an int behind an
 * isUnRead getter.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class HouseOrderDetailInfo implements Serializable {
    /**
     * OrderStatus is an int code while StatusName holds text; the two are set separately and
     * nothing keeps them matched.
     */
    private int OrderStatus;
    /**
     * Id and OrderNo are strings, whereas the broker ids and CreateUserId are ints.
     */
    private String Id;
    private String OrderNo;
    private int Source;
    private String RoomFullName;
    private int PropertyType;
    private int Action;
    /**
     * IsLaunch and IsClose stay false until their setters run.
     */
    private boolean IsLaunch;
    private boolean IsClose;
    private int HBrokerId;
    private String HHouseType;
    private String HLevelName;
    private String HBrokerName;
    private String HCompany;
    private String HXUserName;
    /**
     * HXUserName sits beside HBrokerName as a separate string; neither setter touches the other.
     */
    private String HPicUrl;
    private String HVillageName;
    private String HSTCWY;
    /**
     * HCurrentfloor is a string but HTotalFloor is an int, so comparing the current floor with the
     * total needs parsing first, e.g. "5" must become 5 before it is checked against 12.
     */
    private String HCurrentfloor;
    private int HTotalFloor;
    /**
     * Amounts, areas and commissions are floats, which hold whole numbers exactly only up to
     * 16,777,216 and round decimals, so 0.1 is stored as a close binary approximation.
     */
    private float HAmount;
    private float HArea;
    private float HCommission;
    private int CBrokerId;
    private String CLevelName;
    private String CBrokerName;
    private String CCompany;
    private String CPicUrl;
    private String CVillageName;
    private String CHouseType;
    private String CSTCWY;
    /**
     * The C side holds ranges as start and end pairs for quote and area; nothing here checks that
     * a start value is not above its end.
     */
    private float CStartQuote;
    private float CEndQuote;
    private float CStartArea;
    private float CEndArea;
    private float CCommission;
    /**
     * Owner name, sex and phone exist only on the C side; COwnerSex is an int code.
     */
    private String COwnerName;
    private int COwnerSex;
    private String COwnerPhone;
    private int IsUnRead;
    private String CreateTime;
    private int CreateUserId;
    /**
     * ClubBrokerId is separate from both HBrokerId and CBrokerId.
     */
    private int ClubBrokerId;
    private String StatusName;

    public boolean isClose() {
        return IsClose;
    }

    public void setIsClose(boolean isClose){
        IsClose=isClose;
    }
    /**
     * IsUnRead is an int, so this getter returns the stored number, not a boolean; a caller must
     * compare it with a value such as 0.
     */
    public int isUnRead(){return IsUnRead;}

    public void setIsUnRead(int isUnRead){IsUnRead=isUnRead;};

    public String getCOwnerName() {
        return COwnerName;
    }

    /**
     * These setters assign through this because the parameter has the same name as the field;
     * without this, the assignment would only change the parameter.
     */
    public void setCOwnerName(String COwnerName) {
        this.COwnerName = COwnerName;
    }

    public int getCOwnerSex() {
        return COwnerSex;
    }

    public void setCOwnerSex(int COwnerSex) {
        this.COwnerSex = COwnerSex;
    }

    public String getCOwnerPhone() {
        return COwnerPhone;
    }

    public void setCOwnerPhone(String COwnerPhone) {
        this.COwnerPhone = COwnerPhone;
    }

    public String getRoomFullName() {
        return RoomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        RoomFullName = roomFullName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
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

    public void setHXUserName(String HXUserName) {
        this.HXUserName = HXUserName;
    }

    public boolean isLaunch() {
        return IsLaunch;
    }

    public void setIsLaunch(boolean isLaunch) {
        IsLaunch = isLaunch;
    }

    public String getHHouseType() {
        return HHouseType;
    }

    public void setHHouseType(String HHouseType) {
        this.HHouseType = HHouseType;
    }

    public String getId() {
        return Id;
    }

    /**
     * Where the parameter name differs in case from the field, as id does from Id, the setter
     * assigns directly with no this prefix.
     */
    public void setId(String id) {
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

    public void setHBrokerId(int HBrokerId) {
        this.HBrokerId = HBrokerId;
    }

    public String getHLevelName() {
        return HLevelName;
    }

    public void setHLevelName(String HLevelName) {
        this.HLevelName = HLevelName;
    }

    public String getHBrokerName() {
        return HBrokerName;
    }

    public void setHBrokerName(String HBrokerName) {
        this.HBrokerName = HBrokerName;
    }

    public String getHCompany() {
        return HCompany;
    }

    public void setHCompany(String HCompany) {
        this.HCompany = HCompany;
    }

    public String getHPicUrl() {
        return HPicUrl;
    }

    public void setHPicUrl(String HPicUrl) {
        this.HPicUrl = HPicUrl;
    }

    public String getHVillageName() {
        return HVillageName;
    }

    public void setHVillageName(String HVillageName) {
        this.HVillageName = HVillageName;
    }

    public String getHSTCWY() {
        return HSTCWY;
    }

    public void setHSTCWY(String HSTCWY) {
        this.HSTCWY = HSTCWY;
    }

    public String getHCurrentfloor() {
        return HCurrentfloor;
    }

    public void setHCurrentfloor(String HCurrentfloor) {
        this.HCurrentfloor = HCurrentfloor;
    }

    public int getHTotalFloor() {
        return HTotalFloor;
    }

    public void setHTotalFloor(int HTotalFloor) {
        this.HTotalFloor = HTotalFloor;
    }

    public float getHAmount() {
        return HAmount;
    }

    /**
     * Stores the float as given, so a negative or NaN amount is accepted.
     */
    public void setHAmount(float HAmount) {
        this.HAmount = HAmount;
    }

    public float getHArea() {
        return HArea;
    }

    public void setHArea(float HArea) {
        this.HArea = HArea;
    }

    public float getHCommission() {
        return HCommission;
    }

    public void setHCommission(float HCommission) {
        this.HCommission = HCommission;
    }

    public int getCBrokerId() {
        return CBrokerId;
    }

    /**
     * CBrokerId and HBrokerId are both ints that start at 0, so an unset side reads as broker 0.
     */
    public void setCBrokerId(int CBrokerId) {
        this.CBrokerId = CBrokerId;
    }

    public String getCLevelName() {
        return CLevelName;
    }

    public void setCLevelName(String CLevelName) {
        this.CLevelName = CLevelName;
    }

    public String getCBrokerName() {
        return CBrokerName;
    }

    public void setCBrokerName(String CBrokerName) {
        this.CBrokerName = CBrokerName;
    }

    public String getCCompany() {
        return CCompany;
    }

    public void setCCompany(String CCompany) {
        this.CCompany = CCompany;
    }

    public String getCPicUrl() {
        return CPicUrl;
    }

    public void setCPicUrl(String CPicUrl) {
        this.CPicUrl = CPicUrl;
    }

    public String getCVillageName() {
        return CVillageName;
    }

    public void setCVillageName(String CVillageName) {
        this.CVillageName = CVillageName;
    }

    public String getCHouseType() {
        return CHouseType;
    }

    public void setCHouseType(String CHouseType) {
        this.CHouseType = CHouseType;
    }

    public String getCSTCWY() {
        return CSTCWY;
    }

    public void setCSTCWY(String CSTCWY) {
        this.CSTCWY = CSTCWY;
    }

    public float getCStartQuote() {
        return CStartQuote;
    }

    public void setCStartQuote(float CStartQuote) {
        this.CStartQuote = CStartQuote;
    }

    public float getCEndQuote() {
        return CEndQuote;
    }

    public void setCEndQuote(float CEndQuote) {
        this.CEndQuote = CEndQuote;
    }

    public float getCStartArea() {
        return CStartArea;
    }

    public void setCStartArea(float CStartArea) {
        this.CStartArea = CStartArea;
    }

    public float getCEndArea() {
        return CEndArea;
    }

    public void setCEndArea(float CEndArea) {
        this.CEndArea = CEndArea;
    }

    public float getCCommission() {
        return CCommission;
    }

    public void setCCommission(float CCommission) {
        this.CCommission = CCommission;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    /**
     * CreateTime is stored as the string passed in, with no parsing or format check.
     */
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(int createUserId) {
        CreateUserId = createUserId;
    }
}
