/*
 * Parcelable pair of a broker id and a broker name. The parcel holds the two strings in a fixed
 * order: id first, then name.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class BrokerIdAndNameVO implements Parcelable {

    public String brokerId;
    public String brokerName;

    /**
     * Android uses this creator to rebuild instances and arrays from a parcel.
     */
    public static final Creator<BrokerIdAndNameVO> CREATOR = new Creator<BrokerIdAndNameVO>() {
        @Override
        public BrokerIdAndNameVO createFromParcel(Parcel in) {
            return new BrokerIdAndNameVO(in);
        }

        @Override
        public BrokerIdAndNameVO[] newArray(int size) {
            return new BrokerIdAndNameVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, or id and name will
        // swap.
        dest.writeString(brokerId);
        dest.writeString(brokerName);
    }

    public BrokerIdAndNameVO() {
    }

    protected BrokerIdAndNameVO(Parcel in) {
        brokerId = in.readString();
        brokerName = in.readString();
    }

}
