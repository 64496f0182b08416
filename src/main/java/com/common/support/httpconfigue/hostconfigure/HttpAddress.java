/*
 * Holds one environment's entries from the host file: a flat set of String values, such as the
 * gateway URL that BaseBrokerApiManager uses as its Retrofit base, plus a nested PointAddress.
 * There are getters only and nothing in this class assigns the fields, so each stays null unless
 * deserialization, as in ManageApiHostList's JSON parse, fills it.
 */
package com.common.support.httpconfigue.hostconfigure;

import java.io.Serializable;

public class HttpAddress implements Serializable {
    /**
     * Fixed so that Java serialization keeps accepting stored instances after compatible changes
     * to the class; changing the value makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -4395615526936991513L;
    private String ActivityUrl;
    private String Agreement;
    private String ClubShareUrl;
    private String TopicH5Url;
    private String Travel;
    private String TravelDetailURL;
    private String StarBrokerUrl;
    /**
     * Exposed as getAgreeProtecel, whose name differs in case and spelling style from this field.
     */
    private String AGREE_PROTECEL;
    private String LoanUrl;
    private String DecorationDetail;
    private String RedPacket;

    private String MicroStoreUrl;//微门店链接

    private String GatewayUrl;


    private String AgentBuildUrl;
    private String AgentAgreement;//经纪人协议
    private String BindStoreUrl;//绑定门店

    /**
     * A nested object rather than a string; it stays null when the parse leaves it unset, so
     * callers of getPoint must check before reading its URLs.
     */
    private PointAddress Point;

    private String RentHousePreview;
    private String SecondHousePreview;
    private String RentHouseHelp;
    private String SecondHouseHelp;

    private String TravelAbroad;
    private String TravelAbroadMain;

    private String ApiHost;//接口主机
    private String BuildingUrl;//楼盘页
    private String BuildingDetailUrl;//楼盘详情页
    private String SojournUrl;//旅居
    private String WebCacheConfig;//网页资源缓存的配置

    public String getTravelAbroadMain() {
        return TravelAbroadMain;
    }

    public String getTravelAbroad() {
        return TravelAbroad;
    }

    public String getMicroStoreUrl(){
        return  MicroStoreUrl;
    }

    public String getActivityUrl() {
        return ActivityUrl;
    }

    public String getAgreement() {
        return Agreement;
    }

    public String getAgreeProtecel() {
        return AGREE_PROTECEL;
    }

    public String getClubShareUrl() { return ClubShareUrl; }

    public String getTopicH5Url(){
        return TopicH5Url;
    }

    public String getTravel(){
        return Travel;
    }

    /**
     * Returns the TravelDetailURL field even though the getter spells Url in a different case.
     */
    public String getTravelDetailUrl(){
        return TravelDetailURL;
    }
    public String getStarBrokerUrl() {
        return StarBrokerUrl;
    }

    public String getLoanUrl() {
        return LoanUrl;
    }

    public String getDecorationDetail() {
        return DecorationDetail;
    }

    /**
     * Used by BaseBrokerApiManager as the base URL in create and in the no-argument newARetrofit.
     */
    public String getGatewayUrl() {
        return GatewayUrl;
    }

    public PointAddress getPoint() {
        return Point;
    }

    public String getBindStoreUrl() {
        return BindStoreUrl;
    }

    public String getAgentBuildUrl() {
        return AgentBuildUrl;
    }

    public String getAgentAgreement() {
        return AgentAgreement;
    }

    public String getSecondHousePreview() {
        return SecondHousePreview;
    }

    public String getRentHousePreview() {
        return RentHousePreview;
    }

    public String getSecondHouseHelp() {
        return SecondHouseHelp;
    }

    public String getRentHouseHelp() {
        return RentHouseHelp;
    }

    public String getRedPacket() {
        return RedPacket;
    }

    public String getApiHost() {
        return ApiHost;
    }

    public String getBuildingUrl() {
        return BuildingUrl;
    }

    public String getBuildingDetailUrl() {
        return BuildingDetailUrl;
    }

    public String getSojournUrl() {
        return SojournUrl;
    }

    public String getWebCacheConfig() {
        return WebCacheConfig;
    }
}
