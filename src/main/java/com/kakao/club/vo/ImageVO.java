/*
 * Parcelable image entry holding an id, thumbnail and full-size URLs, pixel dimensions and a state
 * code. The state uses the STATE_* constants. It is an int field, so a new instance starts at 0,
 * STATE_NORMAL. The state is written into the parcel with the other fields, so it survives a round
 * trip.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageVO implements Parcelable{

    /**
     * Values for the state field, from 0 to 4.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NOT_LOAD = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_LOW = 3;
    public static final int STATE_HIGH = 4;

    /**
    ImageId	ImageId	string
    ThumbImageUrl	缩略图url	string
    ImageUrl	原图url	string
    Width	图宽	int
    Height	图高	int
     */
    public String imageId;
    public String thumbImageUrl;
    public String imageUrl;
    public int width;
    public int height;

    /**
     * One of the STATE_* constants.
     */
    public int state;

    public ImageVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six values in a fixed order, matched one-for-one by the Parcel constructor.
        dest.writeString(this.imageId);
        dest.writeString(this.thumbImageUrl);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.state);
    }

    protected ImageVO(Parcel in) {
        this.imageId = in.readString();
        this.thumbImageUrl = in.readString();
        this.imageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.state = in.readInt();
    }

    public static final Parcelable.Creator<ImageVO> CREATOR = new Parcelable.Creator<ImageVO>() {
        @Override
        public ImageVO createFromParcel(Parcel source) {
            return new ImageVO(source);
        }

        @Override
        public ImageVO[] newArray(int size) {
            return new ImageVO[size];
        }
    };
}
