/*
 * Mutable holder for one building's details: pricing, location, counters, flags, statuses,
 * activity names and monthly BusinessReportsBean entries. Every field has a plain getter and
 * setter with no checks. The only logic is isRecomded, which derives a yes/no answer from
 * houseStatuses. List fields are stored and returned by reference, so callers share them with this
 * object.
 */
package com.kakao.topbroker.bean.get.builds;

import com.dorvono.dorvono.utils.AbPreconditions;

import java.util.List;

public class MyBuildingDetailDTO
{

    /**
     * The boolean getters are isIsHot, isIsCollection and isIsRealTime, so by JavaBeans naming
     * their properties are isHot, isCollection and isRealTime, which match the field names.
     */
    private   boolean                   isHot; // :是否热盘
    private   String                    plate; // :板块名称
    /**
     * The average price is held three ways: as display text, a unit code and a float value.
     * Nothing here keeps them in step, so changing one leaves the others as they were.
     */
    private   String                    avgPrice; // :均价
    private   int                       avgPriceUnit; // :均价单位
    private   float                     avgPriceValue; // :均价数值
    /**
     * Status codes read only by isRecomded, which searches them for the value 16.
     */
    private   List<Integer>             houseStatuses;
    private   String                    propertyName; // :物业类型
    private   int                       buildingId; // :楼盘id
    private   String                    buildingName; // :楼盘名称
    private   String                    logoPicUrl; // :楼盘logo图片地址
    private   int                       distance; // :距离
    private   boolean                   isCollection; // :是否收藏
    private   boolean                   isRealTime; // :是否实时更新
    /**
     * A double score stored as given; isRecomded does not consult it.
     */
    private   double                    displayScore; // :展示得分
    private   String                    commission; // : 客户留点标准
    /**
     * Coordinates are kept as ints, and this class does no scaling or conversion of them.
     */
    private   int                       latitude;
    private   int                       longitude;
    /**
     * The three activity counts and voucherCount are plain ints filled by setters; none is derived
     * from businessReports.
     */
    private   int                       dealCount;// 成交量
    private   int                       comeCount;// 来访量
    private   int                       validCount;// 报备量
    private   int                       voucherCount;// 券
    /**
     * Activity texts kept as Strings in list order; the getter returns this same list, not a copy.
     */
    private   List<String>              buildingActivities;
    /**
     * Monthly reports, each a BusinessReportsBean with its own year and month; no ordering or
     * deduplication is applied here.
     */
    private   List<BusinessReportsBean> businessReports;

    // 无状态列表时可推荐，否则状态 16 表示不可推荐
    public boolean isRecomded()
    {
        // The method searches the list only when AbPreconditions.isNotEmpty reports that it has
        // entries. Otherwise it returns true without looking at any status.
        if( !AbPreconditions.isNotEmpty(houseStatuses) )
        {
            return true;
        }
        // contains compares with equals, so the boxed 16 matches any Integer of value 16 in the
        // list regardless of identity. Example: statuses [3, 16] give false and statuses [3, 5]
        // give true; duplicates of 16 change nothing.
        return !houseStatuses.contains(new Integer(16));
    }

    public int getBuildingId()
    {
        return buildingId;
    }

    public void setBuildingId(int buildingId)
    {
        this.buildingId = buildingId;
    }

    public String getBuildingName()
    {
        return buildingName;
    }

    public void setPlate(String plate)
    {
        this.plate = plate;
    }

    public void setBuildingName(String buildingName)
    {
        this.buildingName = buildingName;
    }

    public String getLogoPicUrl()
    {
        return logoPicUrl;
    }

    public void setLogoPicUrl(String logoPicUrl)
    {
        this.logoPicUrl = logoPicUrl;
    }

    public int getDistance()
    {
        return distance;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    public boolean isIsHot()
    {
        return isHot;
    }

    public void setIsHot(boolean isHot)
    {
        this.isHot = isHot;
    }

    public boolean isIsCollection()
    {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection)
    {
        this.isCollection = isCollection;
    }

    public boolean isIsRealTime()
    {
        return isRealTime;
    }

    public void setIsRealTime(boolean isRealTime)
    {
        this.isRealTime = isRealTime;
    }

    public String getPlate()
    {
        return plate;
    }

    public String getAvgPrice()
    {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice)
    {
        this.avgPrice = avgPrice;
    }

    public int getAvgPriceUnit()
    {
        return avgPriceUnit;
    }

    public void setAvgPriceUnit(int avgPriceUnit)
    {
        this.avgPriceUnit = avgPriceUnit;
    }

    public float getAvgPriceValue()
    {
        return avgPriceValue;
    }

    public void setAvgPriceValue(float avgPriceValue)
    {
        this.avgPriceValue = avgPriceValue;
    }

    public double getDisplayScore()
    {
        return displayScore;
    }

    public void setDisplayScore(double displayScore)
    {
        this.displayScore = displayScore;
    }

    public String getCommission()
    {
        return commission;
    }

    public void setCommission(String commission)
    {
        this.commission = commission;
    }

    public int getLatitude()
    {
        return latitude;
    }

    public void setLatitude(int latitude)
    {
        this.latitude = latitude;
    }

    public int getLongitude()
    {
        return longitude;
    }

    public void setLongitude(int longitude)
    {
        this.longitude = longitude;
    }

    public int getValidCount()
    {
        return validCount;
    }

    public void setValidCount(int validCount)
    {
        this.validCount = validCount;
    }

    public int getComeCount()
    {
        return comeCount;
    }

    public void setComeCount(int comeCount)
    {
        this.comeCount = comeCount;
    }

    public int getVoucherCount()
    {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount)
    {
        this.voucherCount = voucherCount;
    }

    public int getDealCount()
    {
        return dealCount;
    }

    public void setDealCount(int dealCount)
    {
        this.dealCount = dealCount;
    }

    public List<Integer> getHouseStatuses()
    {
        return houseStatuses;
    }

    public void setHouseStatuses(List<Integer> houseStatuses)
    {
        this.houseStatuses = houseStatuses;
    }

    public List<String> getBuildingActivities()
    {
        return buildingActivities;
    }

    public void setBuildingActivities(List<String> buildingActivities)
    {
        this.buildingActivities = buildingActivities;
    }

    public List<BusinessReportsBean> getBusinessReports()
    {
        return businessReports;
    }

    public void setBusinessReports(List<BusinessReportsBean> businessReports)
    {
        this.businessReports = businessReports;
    }
}
