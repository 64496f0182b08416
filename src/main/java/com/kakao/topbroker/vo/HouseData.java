package com.kakao.topbroker.vo;

import java.util.List;

/**
 * The HOUSE_TYPE_* constants are the allowed values of houseType.
 */
public class HouseData {

    /**
     * 新房
     */
    public static final int HOUSE_TYPE_NEW = 0;
    /**
     * 二手房
     */
    public static final int HOUSE_TYPE_SECOND = 1;
    /**
     * 租房
     */
    public static final int HOUSE_TYPE_RENT = 2;
    /**
     * 短租
     */
    public static final int HOUSE_TYPE_SOJOUR = 3;
    /**
     * 长租公寓
     */
    public static final int HOUSE_TYPE_RENT_APARTMENT = 4;


    /**
     * Room, hall, kitchen and toilet counts are longs, 0 when absent.
     */
    public long hall;//     房源的厅数
    /**
     * Expected to hold 0 to 4 as listed in the constants. The field itself accepts any int.
     */
    public int houseType;      //    房型种类 (新房-0，二手房-1，租房-2，短租-3，长租公寓-4)
    public String houseName;          //    房源名
    public String shareUrl;           //    分享链接
    public String buildAreaLabel;          //    房源面积标签
    public String sourceIcon;         //    房源来源图标
    public String sourceName;         //    房源来源名称
    public String createTime;         //    创建时间
    public boolean hasIntention;          //    是否有意向 (true-有意向，false-没有意向)
    public String houseListIcon;         //    房源小区列表图标
    public long room;//    房源的室数
    public String city;               //    房源的城市名
    public String houseUrl;           //    房源的链接
    public String avgPriceLabel;           //    房源的均价标签
    public String roomStyleName;          //    房源的户型名
    public String districtName;        //    房源的行政区名字
    public String blockName;        //    房源的小区名字
    public List<String> propertyNames; //    房源的特征列表
    public String logoPicUrl; //    房源的图片地址
    /**
     * resourceId and userHouseId are separate fields even though both are labelled 房源ID.
     */
    public int resourceId;//    房源ID
    public int userHouseId;//    房源ID
    public long kitchen;//    房源的厨数
    public long toilet;//    房源的厕数
    public String priceLabel;//    房源的总价标签

}
