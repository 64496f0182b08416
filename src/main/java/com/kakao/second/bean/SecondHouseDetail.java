/*
 * Holds the full detail of one second-hand house listing. It covers location (block, building,
 * unit, room), layout counts and names, area, floors, price and payment text, status codes,
 * pictures and tags. It also covers the broker, customer and client involved, with their chat ids
 * and flags. Nearly every accessor copies its field through. getCustomerGender, getMonthlyPayment
 * and getDownPayment instead replace null with 0 or an empty string. It is Serializable with a
 * fixed serialVersionUID.
 */
package com.kakao.second.bean;

import com.kakao.topbroker.bean.get.PhonesBean;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房房源详情
 */
public class SecondHouseDetail implements Serializable {


    /**
     * Keeping this value lets serialized instances stay readable after compatible edits. Changing
     * it makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7550083054569999155L;
    private String blockName;
    /**
     * saleStatus and houseStatus are separate codes with separate accessors. Nothing here derives
     * one from the other.
     */
    private int saleStatus;
    private int decoration;
    /**
     * The accessors are isCollection and setCollection. The setter's parameter is named
     * collection, so it assigns the field without this.
     */
    private boolean isCollection;

    /**
     * 楼栋名
     */
    private String buildingNum;

    /**
     * 单元名
     */
    private String unitNum;

    /**
     * 房间号
     */
    private String roomNum;

    /**
     * 户型图是否开放查看  0 不开放 1 开放
     */
    private int isOpen;

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }


    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public int getDecoration() {
        return decoration;
    }

    public void setDecoration(int decoration) {
        this.decoration = decoration;
    }

    /**
     * Two pairs of chat fields are held, clientNimUid with clientActiveNimKber and nimUid with
     * activeNimBroker. Each field is set and read on its own.
     */
    private String clientNimUid;

    public String getClientNimUid() {
        return clientNimUid;
    }

    public void setClientNimUid(String clientNimUid) {
        this.clientNimUid = clientNimUid;
    }

    public boolean isClientActiveNimKber() {
        return clientActiveNimKber;
    }

    public void setClientActiveNimKber(boolean clientActiveNimKber) {
        this.clientActiveNimKber = clientActiveNimKber;
    }

    private String nimUid;

    private boolean clientActiveNimKber;

    public String getNimUid() {
        return nimUid;
    }

    public void setNimUid(String nimUid) {
        this.nimUid = nimUid;
    }

    private boolean activeNimBroker;

    public boolean isActiveNimBroker() {
        return activeNimBroker;
    }

    public void setActiveNimBroker(boolean activeNimBroker) {
        this.activeNimBroker = activeNimBroker;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getClientEasemob() {
        return clientEasemob;
    }

    public void setClientEasemob(String clientEasemob) {
        this.clientEasemob = clientEasemob;
    }

    /**
     * clientId is a long while customerId is an int. They are separate fields and nothing here
     * links them.
     */
    private long clientId;                 //客户的Id
    private String clientEasemob;          //客户环信Id

    public boolean isHired() {
        return hired;
    }

    public void setHired(boolean hired) {
        this.hired = hired;
    }

    /**
     * hired, kber and the other boolean flags read false when never set, so an absent value looks
     * the same as an explicit false.
     */
    private boolean hired;       //雇佣关系


    public boolean isKber() {
        return kber;
    }

    public void setKber(boolean kber) {
        this.kber = kber;
    }

    private boolean kber;//非合作中，房源详情展示kber头像

    public long getCooperationId() {
        return cooperationId;
    }

    public void setCooperationId(long cooperationId) {
        this.cooperationId = cooperationId;
    }

    /**
     * Reads 0 if never set. Nothing here checks it against any cooperation state.
     */
    private long cooperationId; //非合作房源id

    /**
     * Stored whatever sellId holds. The class does not clear or check houseId when sellId is not
     * 2.
     */
    private long houseId;           //产权房ID(代理模式特有)
    private int houseStatus;        //房源状态
    /**
     * Both payment amounts are text, not numbers. Their getters turn null into an empty string, so
     * callers can show them without null checks but cannot tell an absent value from an empty one.
     */
    private String monthlyPayment;  //月付款
    private String downPayment;     //首付款
    /**
     * projectVO and projectDTO share the ProjectVO type but are independent fields with their own
     * accessors. Setting one leaves the other unchanged.
     */
    private ProjectVO projectVO;
    private ProjectVO projectDTO;
    /**
     * Only codes 1 to 3 have meanings. An unset value reads 0.
     */
    private int houseType;  //房源类型：1普通住宅房源，2普通别墅房源，3商业类房源

    public String getBrokerPicUrl() {
        return brokerPicUrl;
    }

    public void setBrokerPicUrl(String brokerPicUrl) {
        this.brokerPicUrl = brokerPicUrl;
    }

    private String brokerPicUrl;//经纪人头像

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public void setBrokerCustomerPhone(List<PhonesBean> brokerCustomerPhone) {
        this.brokerCustomerPhone = brokerCustomerPhone;
    }

    /**
     * The list is stored and returned by reference, so edits made through either side show here.
     * It stays null until set.
     */
    private List<PhonesBean> brokerCustomerPhone;//经纪人电话列表

    public String getImgServerUrl() {
        return imgServerUrl;
    }

    public void setImgServerUrl(String imgServerUrl) {
        this.imgServerUrl = imgServerUrl;
    }

    /**
     * Kept beside the picture fields. Nothing here joins this address with picUrl into a full URL.
     */
    private String imgServerUrl; //图片服务器地址

    public Integer getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(Integer commissionRate) {
        this.commissionRate = commissionRate;
    }

    /**
     * Boxed Integer, so null (not set) differs from 0. getCommissionRate returns it as stored, and
     * unboxing a null result into an int throws NullPointerException.
     */
    private Integer commissionRate; //佣金比

    public String getRoomDetailLocationInfo() {
        return roomDetailLocationInfo;
    }

    public void setRoomDetailLocationInfo(String roomDetailLocationInfo) {
        this.roomDetailLocationInfo = roomDetailLocationInfo;
    }

    private String roomDetailLocationInfo;
    private String roomName;
    private String hallName;
    private String toiletName;
    /**
     * room, hall, toilet, kitchen and balcony are long counts, each with a separate name string.
     * Count and name are set independently, so they can disagree.
     */
    private long room;
    private long hall;
    private long toilet;
    private long kitchen;
    private long balcony;
    private String kitchenName;//厨房名称
    private String balconyName;//阳台名称
    private long buildArea;
    private int viewNum;
    private int roomStyle;
    private String roomStyleName;
    private int decorateLevel;
    private String decorateLevelName;
    private String remark;
    /**
     * A single String, unrelated in code to tagNameList. Each is set and read on its own.
     */
    private String tagId;
    private String createTime;
    /**
     * floor and totalFloor read 0 when unset. floorRange is separate text, and nothing checks
     * floor against totalFloor.
     */
    private int floor;              //楼层
    private int totalFloor;              //总楼层
    private String floorRange;  //楼层描述
    /**
     * Plain ints with accessors and no range checks.
     */
    private int customerScale;
    private int ownerScale;

    public String getCustomerPicUrl() {
        return customerPicUrl;
    }

    public void setCustomerPicUrl(String customerPicUrl) {
        this.customerPicUrl = customerPicUrl;
    }

    private String customerPicUrl;


    private int customerId;
    /**
     * customerLevel and customerGender are Integer so they can be null. getCustomerLevel returns
     * the Integer as stored, while getCustomerGender maps null to 0.
     */
    private Integer customerLevel;
    private String customerName;
    private long brokerId;
    private String brokerName;
    private String brokerPhone;
    private String easemobId;
    private int brokerCompanyId;
    private String brokerCompanyName;
    /**
     * A long, with no unit or scale set in this class.
     */
    private long price;
    private List<String> tagNameList;
    /**
     * Both lists are stored and returned by reference and stay null until set. An empty list is a
     * separate case from null.
     */
    private List<PicUrlAndDescObj> picUrlAndDescObjList;
    private Integer customerGender;
    private String picUrl;        //房源图片
    /**
     * Only 1 and 2 have meanings. An unset value reads 0.
     */
    private int sellId;             //销售模式  1:全包模式，2:代理模式
    private String propertyName;    //产权年限描述
    /**
     * propertyId and propertyName are set separately, so the id and its description are not kept
     * in step here.
     */
    private int propertyId;         //产权年限描述id
    /**
     * The noted codes are numbers but the field is a String, so callers compare text, for example
     * "1" rather than 1.
     */
    private String structure;  //1:钢混，2:砖混，3:灰木

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getSellId() {
        return sellId;
    }

    public void setSellId(int sellId) {
        this.sellId = sellId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getCustomerGender() {
        // A null customerGender gives 0 here, and 2 gives 2 unchanged. A caller cannot tell "not
        // set" from a stored 0.
        return (customerGender == null) ? 0 : customerGender;
    }

    public void setCustomerGender(Integer customerGender) {
        this.customerGender = customerGender;
    }

    /**
     * Returns projectDTO only and does not fall back to projectVO when it is null.
     */
    public ProjectVO getProjectDTO() {
        return projectDTO;
    }

    public void setProjectDTO(ProjectVO projectDTO) {
        this.projectDTO = projectDTO;
    }


    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public void setEasemobId(String easemobId) {
        this.easemobId = easemobId;
    }

    /**
     * Returns the raw code. An unset field also reads 0, so "not open" and "unset" look alike.
     * HouseUtils.isOpen treats only 1 as open.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }


    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public List<PicUrlAndDescObj> getPicUrlAndDescObjList() {
        return picUrlAndDescObjList;
    }

    public void setPicUrlAndDescObjList(List<PicUrlAndDescObj> picUrlAndDescObjList) {
        this.picUrlAndDescObjList = picUrlAndDescObjList;
    }


    public List<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }


    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(Integer customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(long brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public int getBrokerCompanyId() {
        return brokerCompanyId;
    }

    public void setBrokerCompanyId(int brokerCompanyId) {
        this.brokerCompanyId = brokerCompanyId;
    }

    public String getBrokerCompanyName() {
        return brokerCompanyName;
    }

    public void setBrokerCompanyName(String brokerCompanyName) {
        this.brokerCompanyName = brokerCompanyName;
    }

    public int getOwnerScale() {
        return ownerScale;
    }

    public void setOwnerScale(int ownerScale) {
        this.ownerScale = ownerScale;
    }

    public int getCustomerScale() {
        return customerScale;
    }

    public void setCustomerScale(int customerScale) {
        this.customerScale = customerScale;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFloorRange() {
        return floorRange;
    }

    public void setFloorRange(String floorRange) {
        this.floorRange = floorRange;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDecorateLevelName() {
        return decorateLevelName;
    }

    public void setDecorateLevelName(String decorateLevelName) {
        this.decorateLevelName = decorateLevelName;
    }

    public int getDecorateLevel() {
        return decorateLevel;
    }

    public void setDecorateLevel(int decorateLevel) {
        this.decorateLevel = decorateLevel;
    }

    public String getRoomStyleName() {
        return roomStyleName;
    }

    public void setRoomStyleName(String roomStyleName) {
        this.roomStyleName = roomStyleName;
    }

    public int getRoomStyle() {
        return roomStyle;
    }

    public void setRoomStyle(int roomStyle) {
        this.roomStyle = roomStyle;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getBalconyName() {
        return balconyName;
    }

    public void setBalconyName(String balconyName) {
        this.balconyName = balconyName;
    }

    public String getKitchenName() {
        return kitchenName;
    }

    public void setKitchenName(String kitchenName) {
        this.kitchenName = kitchenName;
    }

    public long getBalcony() {
        return balcony;
    }

    public void setBalcony(long balcony) {
        this.balcony = balcony;
    }

    public long getKitchen() {
        return kitchen;
    }

    public void setKitchen(long kitchen) {
        this.kitchen = kitchen;
    }

    public long getToilet() {
        return toilet;
    }

    public void setToilet(long toilet) {
        this.toilet = toilet;
    }

    public long getHall() {
        return hall;
    }

    public void setHall(long hall) {
        this.hall = hall;
    }

    public long getRoom() {
        return room;
    }

    public void setRoom(long room) {
        this.room = room;
    }

    public String getToiletName() {
        return toiletName;
    }

    public void setToiletName(String toiletName) {
        this.toiletName = toiletName;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public ProjectVO getProjectVO() {
        return projectVO;
    }


    public void setProjectVO(ProjectVO projectVO) {
        this.projectVO = projectVO;
    }

    public String getMonthlyPayment() {
        // A null value returns "". Any other string, including "0", is returned unchanged.
        return (monthlyPayment == null) ? "" : monthlyPayment;
    }

    public void setMonthlyPayment(String monthlyPayment) {
        this.monthlyPayment = monthlyPayment;
    }

    public String getDownPayment() {
        // The same null-to-empty rule as getMonthlyPayment.
        return (downPayment == null) ? "" : downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }


    public int getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(int houseStatus) {
        this.houseStatus = houseStatus;
    }


    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    /**
     * Returns the area as stored, with no rounding or unit conversion.
     */
    public long getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(long buildArea) {
        this.buildArea = buildArea;
    }
}
