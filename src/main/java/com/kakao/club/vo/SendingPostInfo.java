/*
 * Parcelable record of a post being sent: state, progress, image paths, place name and
 * coordinates, type, text, and parallel lists of ids and names. The ten fields go through the
 * parcel in the same order on both sides. The string lists use writeStringList and
 * createStringArrayList.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SendingPostInfo implements Parcelable {
    /**
     * Starts at 0 for a new instance and is carried through the parcel with progress.
     */
    public int sendState =0;
    public int progress;
    public List<String> sendImgPaths;
    public String sendAddress;
    /**
     * Coordinates are floats, written and read as such.
     */
    public float sendLat;
    public float sendLng;
    public int sendType;
    public String sendContent;

    /**
     * sendIds and sendNames are separate lists written one after the other. Nothing here checks
     * that their lengths match.
     */
    public List<String> sendIds;
    public List<String> sendNames;

    public SendingPostInfo() {
    }

    protected SendingPostInfo(Parcel in) {
        sendState = in.readInt();
        progress = in.readInt();
        // createStringArrayList returns a new ArrayList, pairing with writeStringList at the same
        // step of writeToParcel.
        sendImgPaths = in.createStringArrayList();
        sendAddress = in.readString();
        sendLat = in.readFloat();
        sendLng = in.readFloat();
        sendType = in.readInt();
        sendContent = in.readString();

        sendIds = in.createStringArrayList();
        sendNames = in.createStringArrayList();

    }

    public static final Creator<SendingPostInfo> CREATOR = new Creator<SendingPostInfo>() {
        @Override
        public SendingPostInfo createFromParcel(Parcel in) {
            return new SendingPostInfo(in);
        }

        @Override
        public SendingPostInfo[] newArray(int size) {
            return new SendingPostInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay identical to the reads in the Parcel constructor.
        dest.writeInt(sendState);
        dest.writeInt(progress);
        dest.writeStringList(sendImgPaths);
        dest.writeString(sendAddress);
        dest.writeFloat(sendLat);
        dest.writeFloat(sendLng);
        dest.writeInt(sendType);
        dest.writeString(sendContent);
        dest.writeStringList(sendIds);
        dest.writeStringList(sendNames);
    }
}
