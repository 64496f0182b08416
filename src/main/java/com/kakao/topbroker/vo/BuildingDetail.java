/*
 * Carries the full record of one building as a Serializable bean, with one private field and a
 * plain getter and setter for each value. Each accessor reads or writes its field directly, with
 * no checks, defaults or derived values, so an object holds exactly what its setters were given.
 * Nested records such as room types, prize lists, visit times and sell content are held as
 * references to other value classes. Fields start as null, false or 0.0 until set, and nothing
 * here requires any order of calls.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class BuildingDetail implements Serializable {
    /**
     * Fixing this value keeps the class's stream identity stable when members change. A reader
     * whose class declares a different value rejects the stream with InvalidClassException.
     */
    private static final long serialVersionUID = 6092781348326400288L;
    private String F_CityKid;
    private String Commission;
    private LookContent F_WeiXinLookContent;
    private boolean F_WeiXinIsNext;
    /**
     * Exposed through two getters, isDisplayLook and getDisplayLook, which read this same field.
     * It is false until setDisplayLook is called.
     */
    private boolean displayLook;

    private String Kid;
    private String F_Title;
    private String F_Logo;
    private String F_Remark;
    private String Agreement;
    private String F_BuildingStyle;
    private String F_Phone;

    private String AgreementKid;

    public String getF_WeiXinRoomRemark() {
        return F_WeiXinRoomRemark;
    }

    public void setF_WeiXinRoomRemark(String f_WeiXinRoomRemark) {
        F_WeiXinRoomRemark = f_WeiXinRoomRemark;
    }

    private String F_WeiXinRoomRemark;

    public String getF_WeiXinAvgPriceRemark() {
        return F_WeiXinAvgPriceRemark;
    }

    public void setF_WeiXinAvgPriceRemark(String f_WeiXinAvgPriceRemark) {
        F_WeiXinAvgPriceRemark = f_WeiXinAvgPriceRemark;
    }

    private String F_WeiXinAvgPriceRemark;

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through the getter. It stays null until set.
     */
    private List<RoomType> RoomTypes;

    private String F_WeiXinAvgPrice;

    public boolean isDisplayLook() {
        return displayLook;
    }

    /**
     * Start and end times are kept as text with no parsing. Nothing checks their format or that
     * the start comes before the end.
     */
    private String F_BeginTime;

    private String F_EndTime;

    private String F_Address;
    private String F_WeiXinBuildingType;
    /**
     * Read through isIsFavorite and defaults to false.
     */
    private boolean IsFavorite;

    /**
     * Java serialization walks these nested objects too. Writing a BuildingDetail fails with
     * NotSerializableException if any non-null one is of a type that does not implement
     * Serializable.
     */
    private ExtraPrize BeExcessPrizeList;
    private RenChouPrize BeTicketPrizeList;
    private DaiKanPrize BeLookPrizeList;
    private VisitTime ComeDayList;
    private DaiKan LookList;
    private SellContentItem SellContent;
    /**
     * Latitude and longitude default to 0.0, so an unset position cannot be told apart from the
     * point at 0,0.
     */
    private double F_Latitude;
    private double F_Longitude;

    private String F_Activity;

    /**
     * Like RoomTypes, this holds the caller's list reference rather than a private list.
     */
    private List<ImageList> imageList;

    public String getF_CityKid() {
        return F_CityKid;
    }

    public void setF_CityKid(String f_CityKid) {
        F_CityKid = f_CityKid;
    }

    public List<RoomType> getRoomTypes() {
        return RoomTypes;
    }

    public void setRoomTypes(List<RoomType> roomTypes) {
        RoomTypes = roomTypes;
    }

    public String getF_Logo() {
        return F_Logo;
    }

    public void setF_Logo(String f_Logo) {
        F_Logo = f_Logo;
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

    public String getF_BeginTime() {
        return F_BeginTime;
    }

    public void setF_BeginTime(String f_BeginTime) {
        F_BeginTime = f_BeginTime;
    }

    public String getF_EndTime() {
        return F_EndTime;
    }

    public void setF_EndTime(String f_EndTime) {
        F_EndTime = f_EndTime;
    }

    public boolean isF_WeiXinIsNext() {
        return F_WeiXinIsNext;
    }

    public void setF_WeiXinIsNext(boolean f_WeiXinIsNext) {
        F_WeiXinIsNext = f_WeiXinIsNext;
    }

    public double getF_Latitude() {
        return F_Latitude;
    }

    public void setF_Latitude(double f_Latitude) {
        F_Latitude = f_Latitude;
    }

    public double getF_Longitude() {
        return F_Longitude;
    }

    public void setF_Longitude(double f_Longitude) {
        F_Longitude = f_Longitude;
    }

    public boolean isIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        IsFavorite = isFavorite;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

    public LookContent getF_WeiXinLookContent() {

        return F_WeiXinLookContent;
    }

    public void setF_WeiXinLookContent(LookContent f_WeiXinLookContent) {
        F_WeiXinLookContent = f_WeiXinLookContent;
    }



    public String getF_Activity() {
        return F_Activity;
    }

    public void setF_Activity(String f_Activity) {
        F_Activity = f_Activity;
    }

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }

    public String getF_WeiXinBuildingType() {
        return F_WeiXinBuildingType;
    }

    public void setF_WeiXinBuildingType(String f_WeiXinBuildingType) {
        F_WeiXinBuildingType = f_WeiXinBuildingType;
    }

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String f_Address) {
        F_Address = f_Address;
    }

    public SellContentItem getSellContent() {
        return SellContent;
    }

    public void setSellContent(SellContentItem sellContent) {
        SellContent = sellContent;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    /**
     * Second getter for displayLook, returning the same value as isDisplayLook.
     */
    public boolean getDisplayLook() {
        return displayLook;
    }

    public void setDisplayLook(boolean displayLook) {
        this.displayLook = displayLook;
    }

    public String getAgreementKid() {
        return AgreementKid;
    }

    public void setAgreementKid(String agreementKid) {
        AgreementKid = agreementKid;
    }

    public String getAgreement() {
        return Agreement;
    }

    public void setAgreement(String agreement) {
        Agreement = agreement;
    }

    public DaiKan getLookList() {
        return LookList;
    }

    public void setLookList(DaiKan lookList) {
        LookList = lookList;
    }



    public VisitTime getComeDayList() {
        return ComeDayList;
    }

    public void setComeDayList(VisitTime comeDayList) {
        ComeDayList = comeDayList;
    }

    public DaiKanPrize getBeLookPrizeList() {
        return BeLookPrizeList;
    }

    public void setBeLookPrizeList(DaiKanPrize beLookPrizeList) {
        BeLookPrizeList = beLookPrizeList;
    }

    public RenChouPrize getBeTicketPrizeList() {
        return BeTicketPrizeList;
    }

    public void setBeTicketPrizeList(RenChouPrize beTicketPrizeList) {
        BeTicketPrizeList = beTicketPrizeList;
    }

    public ExtraPrize getBeExcessPrizeList() {
        return BeExcessPrizeList;
    }

    public void setBeExcessPrizeList(ExtraPrize beExcessPrizeList) {
        BeExcessPrizeList = beExcessPrizeList;
    }

    public List<ImageList> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageList> imageList) {
        this.imageList = imageList;
    }

}
