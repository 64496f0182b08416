/*
 * Parcelable pair of a title and a count, written to and read from a Parcel so it can pass between
 * Android components.
 */
package com.kakao.club.vo.campaign.redEnvelop;

import android.os.Parcel;
import android.os.Parcelable;

public class RedEnvelopDetail implements Parcelable {

    public RedEnvelopDetail(){

    }

    public String title;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, a string then an int, must match the reads in the Parcel constructor. A
        // new field must be added at the same position in both.
        dest.writeString(title);
        dest.writeInt(count);

    }

    protected RedEnvelopDetail(Parcel in) {
        title = in.readString();
        count = in.readInt();

    }

    public static final Creator<RedEnvelopDetail> CREATOR = new Creator<RedEnvelopDetail>() {
        @Override
        public RedEnvelopDetail createFromParcel(Parcel in) {
            return new RedEnvelopDetail(in);
        }

        @Override
        public RedEnvelopDetail[] newArray(int size) {
            return new RedEnvelopDetail[size];
        }
    };

}
