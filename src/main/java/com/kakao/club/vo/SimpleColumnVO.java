/*
 * Holds a column's id and title and makes the pair Parcelable. writeToParcel writes the two
 * strings in the order the Parcel constructor reads them back, and CREATOR rebuilds instances from
 * that data.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleColumnVO implements Parcelable {
    public String columnId;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // columnId must stay first and title second to match the constructor's reads; a null field
        // is written as null and read back as null.
        dest.writeString(this.columnId);
        dest.writeString(this.title);
    }

    public SimpleColumnVO() {
    }

    protected SimpleColumnVO(Parcel in) {
        this.columnId = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<SimpleColumnVO> CREATOR = new Parcelable.Creator<SimpleColumnVO>() {
        @Override
        public SimpleColumnVO createFromParcel(Parcel source) {
            return new SimpleColumnVO(source);
        }

        @Override
        public SimpleColumnVO[] newArray(int size) {
            return new SimpleColumnVO[size];
        }
    };
}
