/*
 * Parcelable record of one post: ids, title, type codes, lists of images and mentioned brokers, a
 * topic, nested house, customer, forwarded-post and owner objects, and a creation time.
 * writeToParcel flattens the fields in a fixed order. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.kakao.club.vo.collection;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;

import java.util.List;

/**
 * Description: 收藏的动态的信息
 */
public class MyCollectionPostRecordVO implements Parcelable {
    public String postGid;
    public String title;
    public int postType;
    public int noticePattern;
    public List<ImageVO> imageList;
    public List<BrokerIdAndNameVO> atBrokerList;
    public String postTopicId;
    public PostHouseVO house;
    public PostCustomerVO customer;
    public ForwardedPostInfoVO forwardedPostInfo;
    public String createTime;
    public SimpleBrokerInfoVO ownerInfo;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeInt(this.postType);
        dest.writeInt(this.noticePattern);
        // writeTypedList and createTypedArrayList work as a pair. A null list is written as a
        // marker and comes back as null; otherwise the read side builds a new ArrayList through
        // each element type's CREATOR.
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.atBrokerList);
        dest.writeString(this.postTopicId);
        // Each nested object is written with its class name, so the read side needs a class loader
        // that can find that class. A null object reads back as null.
        dest.writeParcelable(this.house, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.forwardedPostInfo, flags);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.ownerInfo, flags);
    }

    public MyCollectionPostRecordVO() {
    }

    /**
     * Reads must mirror writeToParcel field for field. A field added, removed or moved on only one
     * side shifts every later read.
     */
    protected MyCollectionPostRecordVO(Parcel in) {
        this.postGid = in.readString();
        this.title = in.readString();
        this.postType = in.readInt();
        this.noticePattern = in.readInt();
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.postTopicId = in.readString();
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.customer = in.readParcelable(PostCustomerVO.class.getClassLoader());
        this.forwardedPostInfo = in.readParcelable(ForwardedPostInfoVO.class.getClassLoader());
        this.createTime = in.readString();
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyCollectionPostRecordVO> CREATOR = new Creator<MyCollectionPostRecordVO>() {
        @Override
        public MyCollectionPostRecordVO createFromParcel(Parcel source) {
            return new MyCollectionPostRecordVO(source);
        }

        @Override
        public MyCollectionPostRecordVO[] newArray(int size) {
            return new MyCollectionPostRecordVO[size];
        }
    };
}
