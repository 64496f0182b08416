/*
 * Carries one property record (location, sizes, prices, owner, broker, pictures and various flags)
 * as a flat bean of private fields, each read and written through a plain getter and setter that
 * store values exactly as given, with no checks and no derived values. xUtils annotations map the
 * class to the HouseDrafts table with MKId as its key. The nested PicListEntity, mapped to its own
 * PicList table, holds one picture's data, and a list of those sits in PicList. Both classes are
 * Serializable, so an instance can go through Java serialization as long as every list it holds,
 * and every element in those lists, is serializable too.
 */
package com.kakao.broplatform.vo;

import com.kakao.second.vo.PhotoTag;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, and the serial warning is silenced, so Java computes one from
 * the class shape. Adding, removing or retyping a field then makes previously serialized instances
 * fail to deserialize with InvalidClassException. With xUtils' default mapping a field's name is
 * also its column name, so renaming a field changes the column it uses.
 */
@SuppressWarnings("serial")
@Table(name = "HouseDrafts")
public class AddHouseInfo implements Serializable {
    /**
     * FloorInfo is kept apart from Floor, TotalFloor and Currentfloor, and no accessor copies one
     * into another, so each has to be set on its own.
     */
    private String FloorInfo;
    private String ClubBrokerId;
    private String HXUserName;
    /**
     * Primitive fields start at 0, 0f or false on a new instance, so a stored 0 here cannot be
     * told apart from an id that was never set.
     */
    private int DealBrokerId;
    /**
     * GeoHash is stored as given. Nothing in this class computes it from Lat/Lng or
     * F_Longitude/F_Latitude, so it keeps its old value if only the coordinates are updated.
     */
    private String GeoHash;
    private boolean IsMortgage; //是否按揭
    private int ShopsType; //门店类型
    /**
     * Measurements are bare floats with no unit conversion and no range check, so a negative value
     * passed to a setter is stored unchanged.
     */
    private float DoorHead; //门头长度
    private float FloorHeight; //层高

    /**
     * The two KJ floats are independent; setting one leaves the other at its previous value, or at
     * 0f on a new object.
     */
    private float KJWidth;
    private float KJHeight;

    private boolean HasTransferFee; //过户费
    private boolean OfficeType; //办公类型

    /**
     * Counts are unchecked ints, so the setters accept negatives and any size a caller passes.
     */
    private int PassengerLiftNum; //客梯
    private int ParkingSpaceNum;// 车位
    private int CargoLiftNum; //货梯

    private boolean IsIndependentToilet; //独立卫浴

    private float RentIncr;//租金递增

    //图片id
    private String FileIds;
    /**
     * These are single strings, and this class never splits them. Any pairing between them, per
     * picture, and the entries of PicList is left to the code that fills them.
     */
    private String PicUrls;
    private String FileWidths;
    private String FileHeigths;
    /**
     * PicList is null until setPicList runs. The getter hands back the stored list itself, so
     * adding to or removing from it changes this object's pictures.
     */
    private List<PicListEntity> PicList;
    private int CityId;

    /**
     * Time fields such as CreateTime, UpdateTime and DraftsTime are plain strings. Nothing here
     * parses or orders them, so comparing two times needs the caller to know their format.
     */
    private String CreateTime;

    private int CommentCount;//评论数
    private int CrmUserId;
    /**
     * IsDeleted is only a stored flag read through isDeleted(); no method here filters or removes
     * anything based on it.
     */
    private boolean IsDeleted;
    private boolean IsSystem;
    private String Decorates;
    private String AdminName;
    private String OwnerSexName;
    private String VillageCode;
    /**
     * Points and IsPtInPoly are independent fields. No method here tests a point against the
     * polygon, so the flag holds whatever was last set, even after Points changes.
     */
    private String Points;//多边形数据
    /**
     * OwnerSex and OwnerSexName are stored separately, and setting one does not update the other;
     * the same holds for HouseStatus/HouseStatusName and PropertyType/PropertyTypeName.
     */
    private int OwnerSex;
    /**
     * Amounts are floats with about seven significant digits, so large values round:
     * setSaleAmount(1234567.89f) stores 1234567.875, because the spacing between floats near that
     * size is 0.125.
     */
    private float SaleAmount;
    private float RentAmount;
    private float UsingArea;
    private float CoveredArea;
    private String Note;
    private String DealBrokerName;
    private String UpdateTime;
    private String OrderId;
    private String CId;

    //客源
    private int TradeState;
    /**
     * Commission figures are strings, so no arithmetic or rounding happens here; a value such as
     * "1.50" comes back exactly as "1.50", not as 1.5.
     */
    private String CommissionPerc;
    private String CommissionTotalPerc;

    //委托
    private String HouseId;
    private String CustomerId;
    private String UserName;
    private String DraftsTime; //草稿录入时间

    @Id
    private int MKId;
    private int PackageId;
    private int BrokerId; //经纪人ID
    private String BrokerName; //经纪人姓名
    private String Company; //公司
    private String PicUrl;//头像
    private String LevelName;
    private String District;
    private String OwnerName;
    private String OwnerPhone;

    private float Radius;//半径 范围

    private String Currentfloor;//当前楼层

    private int MatchNum;// 匹配数
    private int HouseStatus;// 房源状态
    /**
     * Id is a separate string identifier and plays no part in the table key, which stays MKId.
     */
    private String Id;// ID
    /**
     * StartQuote/EndQuote and StartArea/EndArea are read as ranges, but each bound is set alone,
     * and nothing here keeps start at or below end.
     */
    private float StartQuote;//委托价格-开始
    private float EndQuote; //委托价格-结束
    private float StartArea;//租赁面积(开始)
    private float EndArea;//租赁面积(结束)
    private String Contractor; //承租人
    private String PayType; //付款方式
    private int HouseAge;// 房源年限
    private String HouseType;// 房屋户型

    private String F_Title; //文章标题
    private String F_Area; //地区
    private String F_Longitude;//经度
    private String F_Latitude;//纬度
    private boolean F_IsNew;//是否新增
    private boolean F_IsNext;//是否有下一页
    private String F_AddTime;//文章发表时间
    private String F_WeiXinAvgPrice;//每平米价格
    private String F_WeiXinBuildingType;//物业类型
    private String F_BuildingStyle;//楼盘风格
    private boolean IsPtInPoly;//地图范围是否包含该楼盘

    private boolean F_IsRealTime;

    private int AllPoint;
    private String RoomType;
    private String F_logo;    //图标

    private String S;
    private String T;
    private String C;
    private String W;
    private String Y;

    private String STCWY;

    private String VillageName;
    private String Address;
    private String Building;
    private String Unit;

    private String Floor;
    /**
     * RoomFullName is stored on its own. No method builds it from Building, Unit, Floor and Room,
     * so changing those leaves it as it was.
     */
    private String RoomFullName;
    private String Room;
    private String TotalFloor;
    private String Commission;
    private String Ownerships;

    private String PropertyTypeName;
    private int PropertyType;
    /**
     * Lat and Lng are strings held apart from F_Latitude and F_Longitude. Setting one pair leaves
     * the other untouched, and both have to be parsed before any numeric use.
     */
    private String Lat;
    private String Lng;

    /**
     * tradeType begins in lower case, unlike its neighbours, and its column name follows that
     * spelling exactly under xUtils' default mapping.
     */
    private int tradeType;
    /**
     * HasKey and Kid are set independently, so HasKey can be false while Kid still holds a nonzero
     * id.
     */
    private boolean HasKey;
    private String HouseLabels;
    private String F_CityName;//城市名称
    private int Kid;//钥匙Id
    /**
     * IsDemandSaved is an int, not a boolean, and its accessor returns that int unchanged.
     */
    private int IsDemandSaved;
    private int Source;
    /**
     * LsPhotoDes is public as well as having accessors, so other code can replace it directly.
     * Serializing this object throws NotSerializableException if the list or any element in it is
     * not serializable.
     */
    public List<PhotoTag> LsPhotoDes;

    public String getFloorInfo() {
        return FloorInfo;
    }

    public void setFloorInfo(String floorInfo) {
        this.FloorInfo = floorInfo;
    }

    public String getClubBrokerId() {
        return ClubBrokerId;
    }

    public void setClubBrokerId(String clubBrokerId) {
        ClubBrokerId = clubBrokerId;
    }

    public String getHXUserName() {
        return HXUserName;
    }

    public void setHXUserName(String HXUserName) {
        this.HXUserName = HXUserName;
    }

    public List<PhotoTag> getLsPhotoDes() {
        return LsPhotoDes;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * both getLsPhotoDes and the public field.
     */
    public void setLsPhotoDes(List<PhotoTag> lsPhotoDes) {
        LsPhotoDes = lsPhotoDes;
    }

    public int getDealBrokerId() {
        return DealBrokerId;
    }

    public void setDealBrokerId(int dealBrokerId) {
        DealBrokerId = dealBrokerId;
    }

    public String getGeoHash() {
        return GeoHash;
    }

    public void setGeoHash(String geoHash) {
        GeoHash = geoHash;
    }

    /**
     * java.beans introspection reads isMortgage() as property "mortgage" and setIsMortgage() as
     * property "isMortgage", so the two do not pair as one read/write property; isDeleted,
     * isSystem and isIndependentToilet follow the same pattern.
     */
    public boolean isMortgage() {
        return IsMortgage;
    }

    public void setIsMortgage(boolean isMortgage) {
        IsMortgage = isMortgage;
    }

    public int getShopsType() {
        return ShopsType;
    }

    public void setShopsType(int shopsType) {
        ShopsType = shopsType;
    }

    public float getDoorHead() {
        return DoorHead;
    }

    public void setDoorHead(float doorHead) {
        DoorHead = doorHead;
    }

    public float getFloorHeight() {
        return FloorHeight;
    }

    public void setFloorHeight(float floorHeight) {
        FloorHeight = floorHeight;
    }

    public float getKJWidth() {
        return KJWidth;
    }

    public void setKJWidth(float KJWidth) {
        this.KJWidth = KJWidth;
    }

    public float getKJHeight() {
        return KJHeight;
    }

    public void setKJHeight(float KJHeight) {
        this.KJHeight = KJHeight;
    }

    public boolean isHasTransferFee() {
        return HasTransferFee;
    }

    public void setHasTransferFee(boolean hasTransferFee) {
        HasTransferFee = hasTransferFee;
    }

    public boolean isOfficeType() {
        return OfficeType;
    }

    public void setOfficeType(boolean officeType) {
        OfficeType = officeType;
    }

    public int getPassengerLiftNum() {
        return PassengerLiftNum;
    }

    public void setPassengerLiftNum(int passengerLiftNum) {
        PassengerLiftNum = passengerLiftNum;
    }

    public int getParkingSpaceNum() {
        return ParkingSpaceNum;
    }

    public void setParkingSpaceNum(int parkingSpaceNum) {
        ParkingSpaceNum = parkingSpaceNum;
    }

    public int getCargoLiftNum() {
        return CargoLiftNum;
    }

    public void setCargoLiftNum(int cargoLiftNum) {
        CargoLiftNum = cargoLiftNum;
    }

    public boolean isIndependentToilet() {
        return IsIndependentToilet;
    }

    public void setIsIndependentToilet(boolean isIndependentToilet) {
        IsIndependentToilet = isIndependentToilet;
    }

    public float getRentIncr() {
        return RentIncr;
    }

    public void setRentIncr(float rentIncr) {
        RentIncr = rentIncr;
    }

    /**
     * Returns the status text exactly as it was set. It is not looked up from the HouseStatus
     * code, so the two can disagree.
     */
    public String getHouseStatusName() {
        return HouseStatusName;
    }

    public void setHouseStatusName(String houseStatusName) {
        HouseStatusName = houseStatusName;
    }

    public String getFileIds() {
        return FileIds;
    }

    public void setFileIds(String fileIds) {
        FileIds = fileIds;
    }

    public String getPicUrls() {
        return PicUrls;
    }

    public void setPicUrls(String picUrls) {
        PicUrls = picUrls;
    }

    public String getFileWidths() {
        return FileWidths;
    }

    public void setFileWidths(String fileWidths) {
        FileWidths = fileWidths;
    }

    public String getFileHeigths() {
        return FileHeigths;
    }

    public void setFileHeigths(String fileHeigths) {
        FileHeigths = fileHeigths;
    }

    public List<PicListEntity> getPicList() {
        return PicList;
    }

    /**
     * Keeps the passed list itself, not a copy; passing null makes getPicList return null.
     */
    public void setPicList(List<PicListEntity> picList) {
        PicList = picList;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getCrmUserId() {
        return CrmUserId;
    }

    public void setCrmUserId(int crmUserId) {
        CrmUserId = crmUserId;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public boolean isSystem() {
        return IsSystem;
    }

    public void setIsSystem(boolean isSystem) {
        IsSystem = isSystem;
    }

    public String getDecorates() {
        return Decorates;
    }

    public void setDecorates(String decorates) {
        Decorates = decorates;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

    public String getOwnerSexName() {
        return OwnerSexName;
    }

    public void setOwnerSexName(String ownerSexName) {
        OwnerSexName = ownerSexName;
    }

    public String getVillageCode() {
        return VillageCode;
    }

    public void setVillageCode(String villageCode) {
        VillageCode = villageCode;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public int getOwnerSex() {
        return OwnerSex;
    }

    public void setOwnerSex(int ownerSex) {
        OwnerSex = ownerSex;
    }

    public float getSaleAmount() {
        return SaleAmount;
    }

    public void setSaleAmount(float saleAmount) {
        SaleAmount = saleAmount;
    }

    public float getRentAmount() {
        return RentAmount;
    }

    public void setRentAmount(float rentAmount) {
        RentAmount = rentAmount;
    }

    public float getUsingArea() {
        return UsingArea;
    }

    public void setUsingArea(float usingArea) {
        UsingArea = usingArea;
    }

    public float getCoveredArea() {
        return CoveredArea;
    }

    public void setCoveredArea(float coveredArea) {
        CoveredArea = coveredArea;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getDealBrokerName() {
        return DealBrokerName;
    }

    public void setDealBrokerName(String dealBrokerName) {
        DealBrokerName = dealBrokerName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getCId() {
        return CId;
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public int getTradeState() {
        return TradeState;
    }

    public void setTradeState(int tradeState) {
        TradeState = tradeState;
    }

    public String getHouseId() {
        return HouseId;
    }

    public void setHouseId(String houseId) {
        HouseId = houseId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDraftsTime() {
        return DraftsTime;
    }

    public void setDraftsTime(String draftsTime) {
        DraftsTime = draftsTime;
    }

    public int getMKId() {
        return MKId;
    }

    public void setMKId(int MKId) {
        this.MKId = MKId;
    }

    public int getPackageId() {
        return PackageId;
    }

    public void setPackageId(int packageId) {
        PackageId = packageId;
    }

    public int getBrokerId() {
        return BrokerId;
    }

    public void setBrokerId(int brokerId) {
        BrokerId = brokerId;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getOwnerPhone() {
        return OwnerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        OwnerPhone = ownerPhone;
    }

    public float getRadius() {
        return Radius;
    }

    public void setRadius(float radius) {
        Radius = radius;
    }

    public String getCurrentfloor() {
        return Currentfloor;
    }

    public void setCurrentfloor(String currentfloor) {
        Currentfloor = currentfloor;
    }

    public int getMatchNum() {
        return MatchNum;
    }

    public void setMatchNum(int matchNum) {
        MatchNum = matchNum;
    }

    public int getHouseStatus() {
        return HouseStatus;
    }

    public void setHouseStatus(int houseStatus) {
        HouseStatus = houseStatus;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public float getStartQuote() {
        return StartQuote;
    }

    public void setStartQuote(float startQuote) {
        StartQuote = startQuote;
    }

    public float getEndQuote() {
        return EndQuote;
    }

    public void setEndQuote(float endQuote) {
        EndQuote = endQuote;
    }

    public float getStartArea() {
        return StartArea;
    }

    public void setStartArea(float startArea) {
        StartArea = startArea;
    }

    public float getEndArea() {
        return EndArea;
    }

    public void setEndArea(float endArea) {
        EndArea = endArea;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String contractor) {
        Contractor = contractor;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public int getHouseAge() {
        return HouseAge;
    }

    public void setHouseAge(int houseAge) {
        HouseAge = houseAge;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getOwnerships() {
        return Ownerships;
    }

    public void setOwnerships(String ownerships) {
        Ownerships = ownerships;
    }

    public String getCommissionTotalPerc() {
        return CommissionTotalPerc;
    }

    public void setCommissionTotalPerc(String commissionTotalPerc) {
        CommissionTotalPerc = commissionTotalPerc;
    }

    public String getCommissionPerc() {
        return CommissionPerc;
    }

    public void setCommissionPerc(String commissionPerc) {
        CommissionPerc = commissionPerc;
    }

    public boolean isHasKey() {
        return HasKey;
    }

    public void setHasKey(boolean hasKey) {
        HasKey = hasKey;
    }

    public void setHouseLabels(String houseLabels) {
        HouseLabels = houseLabels;
    }

    public String getHouseLabels() {
        return HouseLabels;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    /**
     * Field order has no effect on access in Java, so the accessors near the top can use this
     * field even though it is declared here.
     */
    private String HouseStatusName;

    public int getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(int propertyType) {
        PropertyType = propertyType;
    }

    public String getPropertyTypeName() {
        return PropertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        PropertyTypeName = propertyTypeName;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        S = s;
    }

    public String getT() {
        return T;
    }

    public void setT(String t) {
        T = t;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        C = c;
    }

    public String getW() {
        return W;
    }

    public void setW(String w) {
        W = w;
    }

    public String getY() {
        return Y;
    }

    public void setY(String y) {
        Y = y;
    }

    /**
     * Returns STCWY as stored; no method in the class derives it from any other field.
     */
    public String getSTCWY() {
        return STCWY;
    }

    public void setSTCWY(String STCWY) {
        this.STCWY = STCWY;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getFloor() {
        return Floor;
    }

    public void setFloor(String floor) {
        Floor = floor;
    }

    public String getRoomFullName() {
        return RoomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        RoomFullName = roomFullName;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getTotalFloor() {
        return TotalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        TotalFloor = totalFloor;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    /**
     * These setters store the F_ fields with no conversion, and each matching getter below returns
     * the same field. For example, F_Longitude stays a string and has to be parsed before it is
     * used as a number.
     */
    public void setF_CityName(String F_CityName) {
        this.F_CityName = F_CityName;
    }

    public void setF_Title(String F_Title) {
        this.F_Title = F_Title;
    }

    public void setF_Area(String F_Area) {
        this.F_Area = F_Area;
    }

    public void setF_Longitude(String F_Longitude) {
        this.F_Longitude = F_Longitude;
    }

    public void setF_Latitude(String F_Latitude) {
        this.F_Latitude = F_Latitude;
    }

    public void setF_IsNew(boolean F_IsNew) {
        this.F_IsNew = F_IsNew;
    }

    public void setF_IsNext(boolean F_IsNext) {
        this.F_IsNext = F_IsNext;
    }

    public void setF_WeiXinBuildingType(String F_WeiXinBuildingType) {
        this.F_WeiXinBuildingType = F_WeiXinBuildingType;
    }

    public void setF_AddTime(String F_AddTime) {
        this.F_AddTime = F_AddTime;
    }

    public void setF_WeiXinAvgPrice(String F_WeiXinAvgPrice) {
        this.F_WeiXinAvgPrice = F_WeiXinAvgPrice;
    }

    public void setF_BuildingStyle(String F_BuildingStyle) {
        this.F_BuildingStyle = F_BuildingStyle;
    }

    public void setIsPtInPoly(boolean IsPtInPoly) {
        this.IsPtInPoly = IsPtInPoly;
    }

    public void setAllPoint(int AllPoint) {
        this.AllPoint = AllPoint;
    }

    public void setRoomType(String RoomType) {
        this.RoomType = RoomType;
    }

    public void setF_logo(String F_logo) {
        this.F_logo = F_logo;
    }

    public int getKid() {
        return Kid;
    }

    public String getF_CityName() {
        return F_CityName;
    }

    public String getF_Title() {
        return F_Title;
    }

    public String getF_Area() {
        return F_Area;
    }

    public String getF_Longitude() {
        return F_Longitude;
    }

    public String getF_Latitude() {
        return F_Latitude;
    }

    public boolean isF_IsNew() {
        return F_IsNew;
    }

    public boolean isF_IsNext() {
        return F_IsNext;
    }

    public String getF_WeiXinBuildingType() {
        return F_WeiXinBuildingType;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public String getF_WeiXinAvgPrice() {
        return F_WeiXinAvgPrice;
    }

    public String getF_BuildingStyle() {
        return F_BuildingStyle;
    }

    /**
     * Reads the same field as isPtInPoly() further down. Because a single field backs both, they
     * always return the same value.
     */
    public boolean isIsPtInPoly() {
        return IsPtInPoly;
    }

    public int getAllPoint() {
        return AllPoint;
    }

    public String getRoomType() {
        return RoomType;
    }

    public String getF_logo() {
        return F_logo;
    }

    public boolean isF_IsRealTime() {
        return F_IsRealTime;
    }

    public void setF_IsRealTime(boolean f_IsRealTime) {
        F_IsRealTime = f_IsRealTime;
    }

    public boolean isPtInPoly() {
        return IsPtInPoly;
    }

    @Table(name = "PicList")
    public static class PicListEntity implements Serializable {
        private String Lables;
        /**
         * isNetFile and LocalPath are set independently; nothing here keeps the flag consistent
         * with whether a local path is present.
         */
        private boolean isNetFile;
        private String PicId;
        private String FileName;
        /**
         * Picture sizes are strings, so any numeric use means parsing them first. They are not
         * checked against the outer FileWidths/FileHeigths strings.
         */
        private String FileWidth;
        private String FileHeight;
        private String SmallPicUrl;
        private String BigPicUrl;
        private String LocalPath;
        /**
         * pos is a plain int starting at 0. Nothing here ties it to the entry's index in PicList,
         * so reordering the list leaves each pos unchanged.
         */
        private int pos;

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getLables() {
            return Lables;
        }

        public void setLables(String lables) {
            Lables = lables;
        }

        public boolean isNetFile() {
            return isNetFile;
        }

        public void setIsNetFile(boolean isNetFile) {
            this.isNetFile = isNetFile;
        }

        public void setPicId(String PicId) {
            this.PicId = PicId;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public void setFileWidth(String FileWidth) {
            this.FileWidth = FileWidth;
        }

        public void setFileHeight(String FileHeight) {
            this.FileHeight = FileHeight;
        }

        public void setSmallPicUrl(String SmallPicUrl) {
            this.SmallPicUrl = SmallPicUrl;
        }

        public void setBigPicUrl(String BigPicUrl) {
            this.BigPicUrl = BigPicUrl;
        }

        public String getPicId() {
            return PicId;
        }

        public String getFileName() {
            return FileName;
        }

        public String getFileWidth() {
            return FileWidth;
        }

        public String getFileHeight() {
            return FileHeight;
        }

        public String getSmallPicUrl() {
            return SmallPicUrl;
        }

        public String getBigPicUrl() {
            return BigPicUrl;
        }

        public String getLocalPath() {
            return LocalPath;
        }

        public void setLocalPath(String localPath) {
            LocalPath = localPath;
        }
    }

    /**
     * Despite the is- prefix this returns the raw int. java.beans only treats an is- getter as a
     * property when it returns boolean, so introspection does not see it.
     */
    public int isDemandSaved() {
        return IsDemandSaved;
    }

    public void setDemandSaved(int demandSaved) {
        IsDemandSaved = demandSaved;
    }

    public int getSource() {
        return Source;
    }

    /**
     * Stores the value unchecked, so a 0 here may mean either never set or set to 0.
     */
    public void setSource(int source) {
        Source = source;
    }
}
