/*
 * Parcelable pair of a column id and a title. writeToParcel writes columnId and then title, and
 * the Parcel constructor reads them in that same order; swapping either side alone would put the
 * id into title.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专栏相关
 */

public class SimpleColumnVO  implements Parcelable {
    public String columnId;
    public String title;//栏目标题

    public SimpleColumnVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads in the same order writeToParcel writes, columnId first.
     */
    protected SimpleColumnVO(Parcel in) {
        this.columnId = in.readString();
        this.title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnId);
        dest.writeString(this.title);
    }

    public static final Creator<SimpleColumnVO> CREATOR = new Creator<SimpleColumnVO>() {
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
