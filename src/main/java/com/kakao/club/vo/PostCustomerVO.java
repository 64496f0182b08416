/*
 * Parcelable customer-demand details attached to a post: village, id, type, search radius,
 * property type, price and area ranges, labels, owner sex and one more text field. All fourteen
 * fields go through the parcel in the same order on both sides. The quote, area and radius values
 * are floats, and ownerSex is kept both as an int code and as a display name.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PostCustomerVO implements Parcelable {

    /**
     Label	小区名称	（.社区标签_原）改成 string
     Id	小区id	（.社区id_原）改成 string
     Type	1.新房，2.二手房	（
     Radius	搜索半径	公里
     PropertyType	物业类型	（.物业类型_原）改成 1-住宅2-公寓 3-别墅 4-商业 5-其他 枚举
     PropertyTypeName	物业类型名称
     MinQuotation	最低报价（万）
     MaxQuotation	最高报价（万）
     MinArea	（原）最小面积
     MaxArea	（原）最大面积
     config	配置值	（.偏好设置_原）改成	string
     Sex	客源性别	string 0-男 1-女
     OwnerName	客源姓名	string
     Stcwy	客户声音
     */
    public String villageName;
    /**
     * The block above describes fields that are named differently here.
     */
    public String id;
    public int type;
    public float radius;
    public int propertyType;
    public String propertyTypeName;
    /**
     * Lower and upper quote bounds. Nothing here checks that the start is at most the end.
     */
    public float startQuote;
    public float endQuote;
    /**
     * Lower and upper area bounds, unchecked in the same way as the quotes.
     */
    public float startArea;
    public float endArea;
    public String houseLabel;
    /**
     * An int code, with ownerSexName carrying its readable text.
     */
    public int ownerSex;
    public String ownerSexName;
    public String stcwy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen fields are written here. Each read in the Parcel constructor consumes them in
        // this exact order, so adding a field means adding it at the same position on both sides.
        dest.writeString(this.villageName);
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeFloat(this.radius);
        dest.writeInt(this.propertyType);
        dest.writeString(this.propertyTypeName);
        dest.writeFloat(this.startQuote);
        dest.writeFloat(this.endQuote);
        dest.writeFloat(this.startArea);
        dest.writeFloat(this.endArea);
        dest.writeString(this.houseLabel);
        dest.writeInt(this.ownerSex);
        dest.writeString(this.ownerSexName);
        dest.writeString(this.stcwy);
    }

    public PostCustomerVO() {
    }

    protected PostCustomerVO(Parcel in) {
        this.villageName = in.readString();
        this.id = in.readString();
        this.type = in.readInt();
        this.radius = in.readFloat();
        this.propertyType = in.readInt();
        this.propertyTypeName = in.readString();
        this.startQuote = in.readFloat();
        this.endQuote = in.readFloat();
        this.startArea = in.readFloat();
        this.endArea = in.readFloat();
        this.houseLabel = in.readString();
        this.ownerSex = in.readInt();
        this.ownerSexName = in.readString();
        this.stcwy = in.readString();
    }

    /**
     * Used by Parcel to rebuild the object, including when it is nested inside
     * ForwardedPostInfoVO.
     */
    public static final Creator<PostCustomerVO> CREATOR = new Creator<PostCustomerVO>() {
        @Override
        public PostCustomerVO createFromParcel(Parcel source) {
            return new PostCustomerVO(source);
        }

        @Override
        public PostCustomerVO[] newArray(int size) {
            return new PostCustomerVO[size];
        }
    };
}
