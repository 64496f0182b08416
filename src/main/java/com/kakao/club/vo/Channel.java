/*
 * Parcelable column channel with an id, a column id, an order number, a title and a lock flag;
 * MyDragAdapter uses that flag to mark fixed cells.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 栏目频道实体
 */
public class Channel implements Parcelable {
    public Channel() {

    }

    public int lId;
    public String columnId;
    public int orderNo;
    public String title;
    public boolean lock;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in a different order than they are declared. The Parcel
        // constructor reads them back in this same order.
        dest.writeString(this.columnId);
        dest.writeString(this.title);
        dest.writeInt(this.orderNo);
        dest.writeInt(this.lId);
        // A boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.lock ? (byte) 1 : (byte) 0);
    }

    protected Channel(Parcel in) {
        this.columnId = in.readString();
        this.title = in.readString();
        this.orderNo = in.readInt();
        this.lId = in.readInt();
        this.lock = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
