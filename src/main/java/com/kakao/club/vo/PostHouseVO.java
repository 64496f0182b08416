/*
 * Parcelable house listing details attached to a post: id, type, village, property type and name,
 * area, amount, labels, a has-key flag and one more text field. The ten fields are written and
 * read in the same fixed order.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PostHouseVO implements Parcelable {

    /**
     Id	房源id	string
     Type	房源type	1.新房，2.二手房	number
     Label	社区标签	string
     PropertyType	物业类型	1-住宅 2-公寓 3-别墅 4-商业 5-其他
     PropertyTypeName	物业类型名称	string
     Area	面积	number
     Quotation	报价
     houseLabels	房源标签
     haskey	用户是否有房源钥匙	boolean
     stcwy	房源配置
     */
    public String id;
    public int type;
    public String villageName;
    public int propertyType;
    public String propertyTypeName;
    /**
     * Area and amount are floats and are written in that order.
     */
    public float area;
    public float amount;
    public String houseLabels;
    /**
     * Stored in the parcel as one byte.
     */
    public boolean haskey;
    public String stcwy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor field for field.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.villageName);
        dest.writeInt(this.propertyType);
        dest.writeString(this.propertyTypeName);
        dest.writeFloat(this.area);
        dest.writeFloat(this.amount);
        dest.writeString(this.houseLabels);

        // true becomes byte 1 and false becomes byte 0. On reading, any nonzero byte gives true.
        dest.writeByte(this.haskey ? (byte) 1 : (byte) 0);
        dest.writeString(this.stcwy);
    }

    public PostHouseVO() {
    }

    protected PostHouseVO(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.villageName = in.readString();
        this.propertyType = in.readInt();
        this.propertyTypeName = in.readString();
        this.area = in.readFloat();
        this.amount = in.readFloat();
        this.houseLabels = in.readString();
        this.haskey = in.readByte() != 0;
        this.stcwy = in.readString();
    }

    public static final Parcelable.Creator<PostHouseVO> CREATOR = new Parcelable.Creator<PostHouseVO>() {
        @Override
        public PostHouseVO createFromParcel(Parcel source) {
            return new PostHouseVO(source);
        }

        @Override
        public PostHouseVO[] newArray(int size) {
            return new PostHouseVO[size];
        }
    };
}
