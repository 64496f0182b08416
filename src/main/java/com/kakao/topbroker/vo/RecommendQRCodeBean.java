/*
 * Parcelable holder for three ints and a type string; RecommendedProductBean writes it into its
 * own parcel as a nested value.
 */
package com.kakao.topbroker.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendQRCodeBean implements Parcelable {

    private int kId;
    private int weiXinBrokerId;
    private int buildingId;
    private String type;


    public  RecommendQRCodeBean()
    {

    }

    public int getkId() {
        return kId;
    }

    public void setkId(int kId) {
        this.kId = kId;
    }

    public int getWeiXinBrokerId() {
        return weiXinBrokerId;
    }

    public void setWeiXinBrokerId(int weiXinBrokerId) {
        this.weiXinBrokerId = weiXinBrokerId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.kId);
        dest.writeInt(this.weiXinBrokerId);
        dest.writeInt(this.buildingId);
        dest.writeString(this.type);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any mismatch would shift every
     * later value into the wrong field.
     */
    protected RecommendQRCodeBean(Parcel in) {
        this.kId = in.readInt();
        this.weiXinBrokerId = in.readInt();
        this.buildingId = in.readInt();
        this.type = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances, including when
     * RecommendedProductBean calls readParcelable for its nested bean.
     */
    public static final Parcelable.Creator<RecommendQRCodeBean> CREATOR = new Parcelable.Creator<RecommendQRCodeBean>() {
        @Override
        public RecommendQRCodeBean createFromParcel(Parcel source) {
            return new RecommendQRCodeBean(source);
        }

        @Override
        public RecommendQRCodeBean[] newArray(int size) {
            return new RecommendQRCodeBean[size];
        }
    };

}
