/*
 * Carries one row of an order list as plain fields, each with a getter and setter, and holds no
 * logic of its own. House-side fields start with H and client-side fields with C, so one item
 * pairs a listing with a client request. Nothing links the fields: unset ints read 0, floats 0.0
 * and references null, and no setter checks or converts what it stores. Field declarations sit
 * among the accessors rather than at the top, so search the whole class before adding one.
 */
package com.kakao.broplatform.vo;

public class HouseOrderItem {

    /**
     * The id and order number are Strings here, while OrderDetailInfo keeps Id as an int, so code
     * that moves an id between the two must convert it.
     */
    private String   Id;
    private String   OrderNo;
    // 委托空间
    private String HSTCWY;
    private String CSTCWY;
    // 房屋类型
    private String HHouseType;
    private String CHouseType;

    public String getCSTCWY() {
        return CSTCWY;
    }

    public void setCSTCWY(String CSTCWY) {
        this.CSTCWY = CSTCWY;
    }

    public String getCHouseType() {
        return CHouseType;
    }

    public void setCHouseType(String CHouseType) {
        this.CHouseType = CHouseType;
    }

    public String getHHouseType() {
        return HHouseType;
    }

    public void setHHouseType(String HHouseType) {
        this.HHouseType = HHouseType;
    }

    /**
     * StatusName is a display string stored apart from the int OrderStatus further down, and
     * setting one never updates the other.
     */
    private String   StatusName;
    private boolean  IsLaunch;
    private String   CreateTime;

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

    private int      Action;

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    /**
     * The boolean is read through isLaunch but written through setIsLaunch, so the two accessor
     * names differ by the Is prefix.
     */
    public boolean isLaunch() {
        return IsLaunch;
    }

    public void setIsLaunch(boolean isLaunch) {
        IsLaunch = isLaunch;
    }

    public String getId() {
        return Id;
    }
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
    /**
     * Source and Action are bare ints with no named constants in this class, and an unset value
     * reads as 0.
     */
    private int      Source;
    public int getHBrokerId() {
        return HBrokerId;
    }
    public void setHBrokerId(int HBrokerId) {
        this.HBrokerId = HBrokerId;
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
    public String getHTotalFloor() {
        return HTotalFloor;
    }
    public void setHTotalFloor(String HTotalFloor) {
        this.HTotalFloor = HTotalFloor;
    }
    public String getHAmount() {
        return HAmount;
    }
    public void setHAmount(String HAmount) {
        this.HAmount = HAmount;
    }
    public String getHArea() {
        return HArea;
    }
    public void setHArea(String HArea) {
        this.HArea = HArea;
    }
    public float getHCommission() {
        return HCommission;
    }
    public void setHCommission(float HCommission) {
        this.HCommission = HCommission;
    }
    public String getCBrokerId() {
        return CBrokerId;
    }
    public void setCBrokerId(String CBrokerId) {
        this.CBrokerId = CBrokerId;
    }
    public String getCVillageName() {
        return CVillageName;
    }
    public void setCVillageName(String CVillageName) {
        this.CVillageName = CVillageName;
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
    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * HBrokerId is an int while CBrokerId below is a String, so comparing the two broker ids needs
     * a conversion first.
     */
    private int       HBrokerId;     // 房源经纪人id
    private String    HVillageName;  // 房源小区名称
    private String    HCurrentfloor; // 房源当前楼层
    private String    HTotalFloor;   // 房源楼层总数
    /**
     * House amount, area and floors are kept as Strings, unlike the float client ranges, so any
     * numeric comparison against them needs parsing.
     */
    private String    HAmount;       // 房源总价
    private String    HArea;         // 房源面积
    private float     HCommission;   // 房源佣金比

    private String    CBrokerId;     // 客源的经纪人id
    private String    CVillageName;  // 客源的意向小区

    /**
     * No setter checks that a lower bound stays at or below its upper bound, so a pair set as 300
     * and 200 is stored exactly as given.
     */
    private float     CStartQuote;   // 客源的报价下限
    private float     CEndQuote;     // 客源的报价上限
    private float     CStartArea;    // 客源的报价面积下限
    private float     CEndArea;      // 客源的报价面积上限
    private float     CCommission;   // 客源的佣金

    private int       OrderStatus;   // 委托订单状态

}
