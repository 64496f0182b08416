/*
 * Carries a broker's profile summary (identity, display strings, three flags, two counters and an
 * index range) and moves it between Android components as a Parcel. Parcel data has no field
 * names, so writeToParcel and the Parcel constructor must list all fourteen fields in the same
 * order and with matching types. CREATOR is what the platform calls to rebuild instances from that
 * data. getShowName reduces alias and brokerName to one display string.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.util.StringUtil;

public class SimpleBrokerInfoVO implements Parcelable {

    public String brokerId;
    public String brokerName;
    public String alias;
    public String headImageUrl;
    public String companyName;
    public String levelShow;
    public boolean isStar;
    public boolean isKber;
    public String desc;
    public boolean isAdmin;
    public int postCount;
    public int interactionCount;

    /**
     * Both start at 0 with the no-arg constructor and are parceled last, after the two counters,
     * so they survive a round trip.
     */
    public int startIndex = 0;
    public int endIndex = 0;

    public SimpleBrokerInfoVO() {
    }

    protected SimpleBrokerInfoVO(Parcel in) {
        brokerId = in.readString();
        brokerName = in.readString();
        alias = in.readString();
        headImageUrl = in.readString();
        companyName = in.readString();
        levelShow = in.readString();
        // Booleans travel as a single byte: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        isStar = in.readByte() != 0;
        isKber = in.readByte() != 0;
        desc = in.readString();
        isAdmin = in.readByte() != 0;
        postCount = in.readInt();
        interactionCount = in.readInt();
        startIndex = in.readInt();
        endIndex = in.readInt();
    }

    public static final Creator<SimpleBrokerInfoVO> CREATOR = new Creator<SimpleBrokerInfoVO>() {
        @Override
        public SimpleBrokerInfoVO createFromParcel(Parcel in) {
            return new SimpleBrokerInfoVO(in);
        }

        @Override
        public SimpleBrokerInfoVO[] newArray(int size) {
            return new SimpleBrokerInfoVO[size];
        }
    };

    /**
     * 有别名显示别名，无别名显示实际名字，名字为null显示""
     */
    public String getShowName() {
        // A non-blank alias always wins, so the real name stays hidden while an alias is set. A
        // blank alias falls through to brokerName, which goes through StringUtil.nullToEmpty.
        return !StringUtil.isBlank(alias) ? alias : StringUtil.nullToEmpty(brokerName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must mirror the Parcel constructor exactly; adding or removing a field in
        // only one of the two shifts every later read onto the wrong value.
        dest.writeString(brokerId);
        dest.writeString(brokerName);
        dest.writeString(alias);
        dest.writeString(headImageUrl);
        dest.writeString(companyName);
        dest.writeString(levelShow);
        dest.writeByte((byte) (isStar ? 1 : 0));
        dest.writeByte((byte) (isKber ? 1 : 0));
        dest.writeString(desc);
        dest.writeByte((byte) (isAdmin ? 1 : 0));
        dest.writeInt(postCount);
        dest.writeInt(interactionCount);
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
    }
}
