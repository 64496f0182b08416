/*
 * Parcelable settings and result of one red-envelope rain, so it can travel inside an Intent or a
 * Bundle. writeToParcel flattens the fields, and the Parcel constructor reads them back with
 * matching types. CREATOR builds new instances through that constructor. Adding a field means
 * adding it at the same position in both methods.
 */
package com.kakao.club.vo.campaign.redEnvelop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一场红包雨的设置与结果：持续秒数、红包个数；抢完后的金额、结果说明和各档红包的个数（other）。
 */
public class RedEnvelopConfig implements Parcelable {

    public int durationSeconds;
    public int totalCount;
    public String money;
    public String displayResult;
    public List<RedEnvelopDetail> other;

    /**
     * The empty constructor leaves every field at its default, for code that fills the public
     * fields directly.
     */
    public RedEnvelopConfig() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 顺序与 Parcel 构造里读的顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(durationSeconds);
        dest.writeInt(totalCount);
        dest.writeString(money);
        dest.writeString(displayResult);
        // writeTypedList writes each RedEnvelopDetail through its own writeToParcel; a null list
        // is written as a marker and read back as null.
        dest.writeTypedList(other);
    }

    protected RedEnvelopConfig(Parcel in) {
        durationSeconds = in.readInt();
        totalCount = in.readInt();
        money = in.readString();
        displayResult = in.readString();
        // Rebuilt as an ArrayList through RedEnvelopDetail.CREATOR, which must read exactly what
        // RedEnvelopDetail writes.
        other = in.createTypedArrayList(RedEnvelopDetail.CREATOR);
    }

    /**
     * The Android Parcelable contract requires this static CREATOR to unparcel the type and build
     * arrays of it.
     */
    public static final Creator<RedEnvelopConfig> CREATOR = new Creator<RedEnvelopConfig>() {
        @Override
        public RedEnvelopConfig createFromParcel(Parcel in) {
            return new RedEnvelopConfig(in);
        }

        @Override
        public RedEnvelopConfig[] newArray(int size) {
            return new RedEnvelopConfig[size];
        }
    };
}
