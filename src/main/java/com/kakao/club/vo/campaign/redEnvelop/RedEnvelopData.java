/*
 * Parcelable bundle of a campaign's state together with its nested RedEnvelopConfig. The eight
 * fields are flattened in a fixed order: strings and ints are written directly, and the config is
 * written as a nested Parcelable. flags is passed on unchanged to the nested write.
 */
package com.kakao.club.vo.campaign.redEnvelop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打开红包雨页面时带过去的活动情况。campaignStatus：1 未开始、2 进行中、3 已结束；
 * brokerSubmitStatus 为 1 表示这位经纪人已经交过结果。时间都是服务器给的文字。
 */
public class RedEnvelopData implements Parcelable {

    public String campaignId;
    public String brokerId;
    public String serverTime;
    public String startTime;
    /**
     * The status codes are ints, so they go through writeInt and readInt at their slots in the
     * order.
     */
    public int campaignStatus;
    public String campaignMessage;
    public int brokerSubmitStatus;
    public RedEnvelopConfig data;

    /**
     * The empty constructor leaves every field at its default, for code that sets the public
     * fields one by one.
     */
    public RedEnvelopData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 顺序与 Parcel 构造里读的顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(campaignId);
        dest.writeString(brokerId);
        dest.writeString(serverTime);
        dest.writeString(startTime);
        dest.writeInt(campaignStatus);
        dest.writeString(campaignMessage);
        dest.writeInt(brokerSubmitStatus);
        // writeParcelable records the class name before the content, so the reader can create the
        // right type; a null data is written as a null marker and read back as null.
        dest.writeParcelable(data, flags);
    }

    protected RedEnvelopData(Parcel in) {
        campaignId = in.readString();
        brokerId = in.readString();
        serverTime = in.readString();
        startTime = in.readString();
        campaignStatus = in.readInt();
        campaignMessage = in.readString();
        brokerSubmitStatus = in.readInt();
        // The class loader passed here lets readParcelable find RedEnvelopConfig by the name that
        // writeParcelable stored.
        data = in.readParcelable(RedEnvelopConfig.class.getClassLoader());
    }

    public static final Creator<RedEnvelopData> CREATOR = new Creator<RedEnvelopData>() {
        @Override
        public RedEnvelopData createFromParcel(Parcel in) {
            return new RedEnvelopData(in);
        }

        @Override
        public RedEnvelopData[] newArray(int size) {
            return new RedEnvelopData[size];
        }
    };
}
