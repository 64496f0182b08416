/*
 * Parcelable campaign summary holding an id, type, secret and an int state, flattened so it can be
 * passed between Android components.
 */
package com.kakao.club.vo.campaign;

import android.os.Parcel;
import android.os.Parcelable;

public class CampaignInfo implements Parcelable {

    /**
     * Empty constructor for building an instance field by field; the Parcel constructor is
     * protected and is used through CREATOR.
     */
    public CampaignInfo() {

    }

    public String campaignId;
    public String campaignType;
    public String secret;
    public int state;

    public static final Creator<CampaignInfo> CREATOR = new Creator<CampaignInfo>() {
        @Override
        public CampaignInfo createFromParcel(Parcel in) {
            return new CampaignInfo(in);
        }

        @Override
        public CampaignInfo[] newArray(int size) {
            return new CampaignInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings and then an int. The Parcel constructor must read them in exactly
        // this order, or fields receive each other's values.
        dest.writeString(campaignId);
        dest.writeString(campaignType);
        dest.writeString(secret);
        dest.writeInt(state);
    }

    protected CampaignInfo(Parcel in) {
        campaignId = in.readString();
        campaignType = in.readString();
        secret = in.readString();
        state = in.readInt();
    }
}
