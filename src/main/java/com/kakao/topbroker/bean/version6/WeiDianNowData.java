/*
 * A snapshot of a broker's figures: an int broker id, two int counts and a completeness flag. All
 * are plain values that default to 0 or false until set.
 */
package com.kakao.topbroker.bean.version6;

public class WeiDianNowData
{
    private int brokerId;

    private int houseNum;

    private int contentNum;

    /**
     * The accessors are isInfoComplete and setInfoComplete, giving the bean property name
     * infoComplete.
     */
    private boolean infoComplete;

    public int getBrokerId()
    {
        return brokerId;
    }

    public void setBrokerId( int brokerId )
    {
        this.brokerId = brokerId;
    }

    public int getHouseNum()
    {
        return houseNum;
    }

    public void setHouseNum( int houseNum )
    {
        this.houseNum = houseNum;
    }

    public int getContentNum()
    {
        return contentNum;
    }

    public void setContentNum( int contentNum )
    {
        this.contentNum = contentNum;
    }

    public boolean isInfoComplete()
    {
        return infoComplete;
    }

    public void setInfoComplete( boolean infoComplete )
    {
        this.infoComplete = infoComplete;
    }

}
