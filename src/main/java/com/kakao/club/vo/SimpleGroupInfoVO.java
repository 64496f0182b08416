/*
 * Holds a group's id and name and makes the pair Parcelable. writeToParcel writes the two strings
 * in the order the Parcel constructor reads them back, and CREATOR turns that data back into
 * instances.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleGroupInfoVO implements Parcelable {
    public String groupId;
    public String groupName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // groupId must stay first and groupName second to match the constructor's reads; a null
        // field is written and read back as null.
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
    }

    public SimpleGroupInfoVO() {
    }

    protected SimpleGroupInfoVO(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
    }

    public static final Parcelable.Creator<SimpleGroupInfoVO> CREATOR = new Parcelable.Creator<SimpleGroupInfoVO>() {
        @Override
        public SimpleGroupInfoVO createFromParcel(Parcel source) {
            return new SimpleGroupInfoVO(source);
        }

        @Override
        public SimpleGroupInfoVO[] newArray(int size) {
            return new SimpleGroupInfoVO[size];
        }
    };
}
