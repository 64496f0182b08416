/*
 * Holds one house record that xUtils DbUtils maps to the HouseDrafts table and that, being
 * Serializable, the JVM can write out whole together with its picture and tag lists. Values get in
 * only through the accessors or the public LsPhotoDes list. No method computes, checks or converts
 * anything, so fields may be set in any order, and unset ones keep Java defaults (null, 0, 0.0f,
 * false). Picture data appears both as PicListEntity objects in PicList and as single Strings such
 * as PicUrls and FileIds, and nothing here keeps the two in step.
 */
package com.kakao.second.vo;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * DbUtils takes the table name from this annotation, so changing it sends saves and queries to
 * another table and rows stored under HouseDrafts are no longer found. No serialVersionUID is
 * declared, so the JVM derives one from the class shape; adding or removing a field changes it,
 * and instances serialized before the change then fail to read back with an InvalidClassException.
 */
@Table(name = "HouseDrafts")
public class AddHouseInfo implements Serializable {

    /**
     * MKId is the primary key DbUtils uses to tell stored drafts apart, so two drafts with the
     * same MKId cannot be kept as separate rows; a fresh instance holds 0 until it is set.
     */
    @Id
    private int MKId;
    /**
     * clientId and tradeType are the only fields that start lower-case, but their accessors still
     * follow the getClientId/setClientId pattern.
     */
    private int clientId;
    private int tradeType;
    /**
     * Id is a String kept apart from the int key MKId, and nothing here links it to HouseId, CId
     * or CustomerId, so each identifier has to be set on its own.
     */
    private String Id;
    private int PackageId;
    private int BrokerId;
    private String BrokerName;
    private String Company;
    private String PicUrl;
    private String LevelName;
    private String District;
    private String CustomerPicUrl;
    /**
     * MatchNum and CommentCount are plain ints that no code here derives from other fields, so
     * they read 0 until a caller sets them.
     */
    private int MatchNum;
    private int CommentCount;
    /**
     * No check keeps StartQuote at or below EndQuote, or StartArea at or below EndArea, so a
     * reversed range is stored as given; a pair left unset reads 0.0f and 0.0f, which looks the
     * same as a range deliberately set to zero.
     */
    private float StartQuote;
    private float EndQuote;
    private float StartArea;
    private float EndArea;
    private String VillageCode;
    private String VillageName;
    private String Address;
    private String Building;
    private String Unit;
    private String Floor;
    private String Room;
    private String RoomFullName;
    private String HouseType;
    private String Contractor;
    private String S;
    private String T;
    private String C;
    private String W;
    private String Y;
    /**
     * STCWY is a String of its own: no setter builds it from S, T, C, W and Y or splits it back
     * into them, so a caller that changes one side has to update the other itself.
     */
    private String STCWY;
    /**
     * TotalFloor, Currentfloor, Floor and FloorInfo are all Strings, so comparing floors needs
     * Integer.parseInt first, which throws NumberFormatException on text that is not a whole
     * number.
     */
    private String TotalFloor;
    private String Currentfloor;
    private String Commission;
    private String HXUserName;
    /**
     * Lat and Lng are Strings separate from F_Latitude, F_Longitude and GeoHash; setting one pair
     * updates neither the other pair nor GeoHash, and using them as numbers needs
     * Double.parseDouble.
     */
    private String Lat;
    private String Lng;
    private String Points;

    private int TradeState;
    /**
     * PropertyType, OwnerSex and HouseStatus each have a separate name String (PropertyTypeName,
     * OwnerSexName, HouseStatusName); no setter derives a name from its code, so a caller that
     * changes a code must change the name too.
     */
    private int PropertyType;
    private String PropertyTypeName;
    private String Note;
    private boolean HasKey;
    private String HouseLabels;


    /**
     * IsPtInPoly changes only through setIsPtInPoly; nothing here tests a position against Points
     * or Radius.
     */
    private boolean IsPtInPoly;
    private int AllPoint;
    /**
     * IsDemandSaved is an int, not a boolean: it is read with isDemandSaved, which returns int,
     * and written with setDemandSaved, so callers must compare it with a number rather than use it
     * directly as a condition.
     */
    private int IsDemandSaved;



    /**
     * The only public field: callers may assign it directly as well as through setLsPhotoDes, and
     * the setter keeps the caller's list itself, so later changes to that list show here. Its
     * elements are PhotoTag objects, which are Serializable, as Java serialization of this class
     * requires.
     */
    public List<PhotoTag> LsPhotoDes;



    private String CustomerId;
    private String CId;
    private int HouseStatus;
    private float Radius;//经纬度范围
    /**
     * As a float, an amount keeps only about seven significant digits: 1234567.89 is stored as
     * 1234567.875, because floats between 2^20 and 2^21 are spaced 0.125 apart, so large prices
     * lose their cents.
     */
    private float SaleAmount;  //总价
    private float RentAmount;   //出租总价
    private String PayType;   //付款方式
    private float CoveredArea;//建面
    private int HouseAge;  //房屋年限
    private String Ownerships; //产证名
    private int OwnerSex;
    private String OwnerSexName;//业主性别
    private String OwnerPhone;
    private String OrderId;
    private String DealBrokerName;
    /**
     * Times are Strings with no format enforced, so sorting by UpdateTime, CreateTime or
     * DraftsTime compares text, which matches time order only when every value uses the same
     * fixed-width pattern.
     */
    private String UpdateTime;
    private int CityId;
    private String CreateTime;
    /**
     * The getter is isDeleted while the setter is setIsDeleted; JavaBeans introspection reads
     * these as a read-only "deleted" and a write-only "isDeleted". IsSystem, IsMortgage and
     * IsIndependentToilet follow the same pattern.
     */
    private boolean IsDeleted;
    private boolean IsSystem;
    private int Source;
    private int CrmUserId;
    private String AdminName;
    private String UserName;
    private String DraftsTime;

    /**
     * UsingArea and CoveredArea are separate floats with no rule tying one to the other, and
     * either reads 0.0f when never set.
     */
    private float UsingArea;

    private String OwnerName;  //业主姓名

    private boolean IsMortgage;//是否按揭


    private String Decorates;//装修
    /**
     * These four sizes are floats that default to 0.0f; because a primitive cannot hold null, a
     * zero also means "never entered".
     */
    private float DoorHead;//最小门头宽度
    private float FloorHeight; //最小房高
    private float KJWidth;   //开间
    private float KJHeight;  //进深
    /**
     * ShopsType, PassengerLiftNum, CargoLiftNum and ParkingSpaceNum are ints stored as given,
     * negatives included, since no setter checks a range.
     */
    private int ShopsType;//沿街商业类型  
    private boolean HasTransferFee;//是否含转让费
    private boolean OfficeType;//商务楼宇类别
    private int PassengerLiftNum;//客梯数量
    private int CargoLiftNum;//货梯数量
    private int ParkingSpaceNum;//车位数量
    private boolean IsIndependentToilet;//卫生间是否独立
    /**
     * RentIncr is stored exactly as passed; no setter scales it or checks it against RentAmount.
     */
    private float  RentIncr;//租金递增率（元）
    /**
     * PicList holds one PicListEntity per picture; getPicList returns the stored list itself, so
     * adding to it changes this record without a setter call, and it is null until setPicList
     * runs.
     */
    private List<PicListEntity> PicList;
    private String HouseStatusName;
    /**
     * Commission, CommissionPerc and CommissionTotalPerc are Strings, so percentage arithmetic
     * needs parsing first, and nothing stops non-numeric text from being stored.
     */
    private String CommissionPerc;//分享佣金
    private String CommissionTotalPerc;//	分享佣金
    private String HouseId;

    private String GeoHash;




    private String F_WeiXinBuildingType;
    private String F_AddTime;
    private String F_WeiXinAvgPrice;
    private String RoomType; // 项目类型
    /**
     * PicUrls, FileIds, FileHeigths and FileWidths are each one String for the whole record, while
     * PicList keeps the same kind of data per picture; no code here converts between the two
     * forms, so they can disagree.
     */
    private String PicUrls;
    private String FileIds;
    private String FileHeigths;
    private String FileWidths;
    private int DealBrokerId;
    private String F_BuildingStyle;//户型描述
    private String F_logo;
    private boolean F_IsRealTime;
    /**
     * Kid is an int that no code here relates to MKId or Id; it has plain accessors and reads 0
     * until set.
     */
    private int Kid;
    private String F_CityName;
    private String F_Title;
    private String F_Area;
    private String F_Longitude;//经度
    private String F_Latitude;//纬度
    private boolean F_IsNew;
    private boolean F_IsNext;


    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     * getFloorInfo reads a field declared further down; Java resolves fields by name regardless of
     * declaration order, so moving that declaration changes nothing.
     */
    public String getFloorInfo() {
        return FloorInfo;
    }

    public void setFloorInfo(String floorInfo) {
        FloorInfo = floorInfo;
    }

    /**
     * ClubBrokerId is a String, unlike the int BrokerId and DealBrokerId, so comparing them needs
     * a conversion first.
     */
    private String ClubBrokerId;

    private String FloorInfo;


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

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove tags change this
     * record.
     */
    public List<PhotoTag> getLsPhotoDes() {
        return LsPhotoDes;
    }

    public void setLsPhotoDes(List<PhotoTag> LsPhotoDes) {
        this.LsPhotoDes = LsPhotoDes;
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
     * Keeps the caller's list as is, so passing null leaves PicList null and later getPicList
     * calls return null.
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

    public String getCustomerPicUrl() {
        return CustomerPicUrl;
    }

    public void setCustomerPicUrl(String customerPicUrl) {
        CustomerPicUrl = customerPicUrl;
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
        this.Radius = radius;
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
        this.CommissionTotalPerc = commissionTotalPerc;
    }

    public String getCommissionPerc() {
        return CommissionPerc;
    }

    public void setCommissionPerc(String commissionPerc) {
        this.CommissionPerc = commissionPerc;
    }

    public boolean isHasKey() {
        return HasKey;
    }

    public void setHasKey(boolean hasKey) {
        this.HasKey = hasKey;
    }

    public String getHouseLabels() {
        return HouseLabels;
    }

    public void setHouseLabels(String houseLabels) {
        HouseLabels = houseLabels;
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
        this.S = s;
    }

    public String getT() {
        return T;
    }

    public void setT(String t) {
        this.T = t;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        this.C = c;
    }

    public String getW() {
        return W;
    }

    public void setW(String w) {
        this.W = w;
    }

    public String getY() {
        return Y;
    }

    public void setY(String y) {
        this.Y = y;
    }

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

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        this.Kid = kid;
    }

    public String getF_CityName() {
        return F_CityName;
    }

    public void setF_CityName(String f_CityName) {
        F_CityName = f_CityName;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getF_Area() {
        return F_Area;
    }

    public void setF_Area(String f_Area) {
        F_Area = f_Area;
    }

    public String getF_Longitude() {
        return F_Longitude;
    }

    public void setF_Longitude(String f_Longitude) {
        F_Longitude = f_Longitude;
    }

    public String getF_Latitude() {
        return F_Latitude;
    }

    public void setF_Latitude(String f_Latitude) {
        F_Latitude = f_Latitude;
    }

    public boolean isF_IsNew() {
        return F_IsNew;
    }

    public void setF_IsNew(boolean f_IsNew) {
        F_IsNew = f_IsNew;
    }

    public boolean isF_IsNext() {
        return F_IsNext;
    }

    public void setF_IsNext(boolean f_IsNext) {
        F_IsNext = f_IsNext;
    }

    public String getF_WeiXinBuildingType() {
        return F_WeiXinBuildingType;
    }

    public void setF_WeiXinBuildingType(String f_WeiXinBuildingType) {
        F_WeiXinBuildingType = f_WeiXinBuildingType;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime) {
        F_AddTime = f_AddTime;
    }

    public String getF_WeiXinAvgPrice() {
        return F_WeiXinAvgPrice;
    }

    public void setF_WeiXinAvgPrice(String f_WeiXinAvgPrice) {
        F_WeiXinAvgPrice = f_WeiXinAvgPrice;
    }

    public String getF_BuildingStyle() {
        return F_BuildingStyle;
    }

    public void setF_BuildingStyle(String f_BuildingStyle) {
        F_BuildingStyle = f_BuildingStyle;
    }

    public boolean isIsPtInPoly() {
        return IsPtInPoly;
    }

    public void setIsPtInPoly(boolean isPtInPoly) {
        IsPtInPoly = isPtInPoly;
    }

    public int getAllPoint() {
        return AllPoint;
    }

    public void setAllPoint(int allPoint) {
        AllPoint = allPoint;
    }

    public String getRoomType() {
        return RoomType;
    }

    public void setRoomType(String roomType) {
        RoomType = roomType;
    }

    public String getF_logo() {
        return F_logo;
    }

    public void setF_logo(String f_logo) {
        F_logo = f_logo;
    }

    public boolean isF_IsRealTime() {
        return F_IsRealTime;
    }

    public void setF_IsRealTime(boolean f_IsRealTime) {
        F_IsRealTime = f_IsRealTime;
    }

    /**
     * Returns the same field as isIsPtInPoly; editing one getter's body without the other makes
     * the two disagree.
     */
    public boolean isPtInPoly() {
        return IsPtInPoly;
    }

    /**
     * Named like a boolean getter but returns int; JavaBeans introspection accepts the is prefix
     * only for boolean, so tools that find properties that way miss this one.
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

    public void setSource(int source) {
        Source = source;
    }

    /**
     * As a static nested class it holds no reference to an enclosing AddHouseInfo and serializes
     * on its own; DbUtils maps it to a table named PicList.
     */
    @Table(name = "PicList")
    public static class PicListEntity implements Serializable {
        /**
         * PicId is a String here but an int in PhotoTag, and FileWidth and FileHeight are Strings
         * here but ints in Photo, so matching or copying between them needs Integer.parseInt or
         * String.valueOf.
         */
        private String PicId;
        private String FileName;
        private String FileWidth;
        private String FileHeight;
        private String SmallPicUrl;
        private String BigPicUrl;
        /**
         * Nothing here links isNetFile to which of LocalPath, SmallPicUrl or BigPicUrl is filled;
         * callers set the flag and the paths separately.
         */
        private String LocalPath;
        private boolean isNetFile;
        /**
         * Lables is one String, while PhotoTag keeps Labels as a List of Strings, so moving labels
         * between the two needs joining or splitting by the caller.
         */
        private String Lables;
        /**
         * pos defaults to 0, so entities never given a position all share 0, and a sort by pos
         * cannot separate them.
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


        public String getPicId() {
            return PicId;
        }

        public void setPicId(String picId) {
            PicId = picId;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

        public String getFileWidth() {
            return FileWidth;
        }

        public void setFileWidth(String fileWidth) {
            FileWidth = fileWidth;
        }

        public String getFileHeight() {
            return FileHeight;
        }

        public void setFileHeight(String fileHeight) {
            FileHeight = fileHeight;
        }

        public String getSmallPicUrl() {
            return SmallPicUrl;
        }

        public void setSmallPicUrl(String smallPicUrl) {
            SmallPicUrl = smallPicUrl;
        }

        public String getBigPicUrl() {
            return BigPicUrl;
        }

        public void setBigPicUrl(String bigPicUrl) {
            BigPicUrl = bigPicUrl;
        }

        public String getLocalPath() {
            return LocalPath;
        }

        public void setLocalPath(String localPath) {
            LocalPath = localPath;
        }
    }
}
