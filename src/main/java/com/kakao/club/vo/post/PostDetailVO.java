/*
 * Carries one post's full detail and lets it move between Android components as a Parcel.
 * writeToParcel writes every field in a fixed sequence, and the protected Parcel constructor reads
 * them back in that same sequence, so the two must always change together. A field added, removed
 * or moved on only one side shifts every later read onto the wrong bytes. The platform calls
 * CREATOR to rebuild single instances and arrays. Nested objects are written by their own
 * Parcelable code, so their layouts become part of this one.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;

import java.util.List;

public class PostDetailVO implements Parcelable {

    public String postGid;
    public String title;
    public int postType;
    public int noticePattern;
    public String contentUrl;
    public List<ImageVO> imageList;
    public List<BrokerIdAndNameVO> atBrokerList;
    public String postTopicId;
    public PostHouseVO house;
    public PostCustomerVO customer;
    public ForwardedPostInfoVO forwardedPostInfo;
    public String createTime;
    public SimpleBrokerInfoVO ownerInfo;
    public String content;
    public boolean isRecommend;
    public String position;
    public float longitude;
    public float latitude;
    public boolean isHot;
    public boolean isEssence;
    public boolean isPraise;
    public boolean isTop;
    public int praiseCount;
    public int commentCount;
    public SimpleGroupInfoVO groupInfo;
    public boolean isCollect;
    public boolean canComment;
    public int popularityCount;
    public VideoVO videoVO;

    /**
     * Leaves every reference null, every number 0 and every flag false until the caller fills them
     * in.
     */
    public PostDetailVO() {
    }


    @Override
    public int describeContents() {
        // Returning 0 declares that no written value is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeInt(this.postType);
        dest.writeInt(this.noticePattern);
        dest.writeString(this.contentUrl);
        // Each list is written with its element count first, so createTypedArrayList later returns
        // null for a null list and an empty ArrayList for an empty one.
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.atBrokerList);
        dest.writeString(this.postTopicId);
        // writeParcelable stores the concrete class name before the object, or a null marker, so a
        // null house, customer or other nested value reads back as null.
        dest.writeParcelable(this.house, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.forwardedPostInfo, flags);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.ownerInfo, flags);
        dest.writeString(this.content);
        // Each flag is stored as one byte, 1 for true and 0 for false, and read back with != 0;
        // isRecommend set to true writes 1 and reads as true.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeString(this.position);
        // Coordinates remain 32-bit floats through the round trip, so they keep only about seven
        // significant digits.
        dest.writeFloat(this.longitude);
        dest.writeFloat(this.latitude);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEssence ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canComment ? (byte) 1 : (byte) 0);
        dest.writeInt(this.popularityCount);
        dest.writeParcelable(this.videoVO, flags);
    }

    /**
     * Reads must follow writeToParcel's order exactly; for example, imageList is the sixth value
     * written and must be the sixth read.
     */
    protected PostDetailVO(Parcel in) {
        this.postGid = in.readString();
        this.title = in.readString();
        this.postType = in.readInt();
        this.noticePattern = in.readInt();
        this.contentUrl = in.readString();
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.postTopicId = in.readString();
        // The expected type's class loader is passed so the platform can load the class name that
        // writeParcelable stored.
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.customer = in.readParcelable(PostCustomerVO.class.getClassLoader());
        this.forwardedPostInfo = in.readParcelable(ForwardedPostInfoVO.class.getClassLoader());
        this.createTime = in.readString();
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        this.content = in.readString();
        // Any nonzero byte counts as true, which matches the 1 written for true.
        this.isRecommend = in.readByte() != 0;
        this.position = in.readString();
        this.longitude = in.readFloat();
        this.latitude = in.readFloat();
        this.isHot = in.readByte() != 0;
        this.isEssence = in.readByte() != 0;
        this.isPraise = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.praiseCount = in.readInt();
        this.commentCount = in.readInt();
        this.groupInfo = in.readParcelable(SimpleGroupInfoVO.class.getClassLoader());
        this.isCollect = in.readByte() != 0;
        this.canComment = in.readByte() != 0;
        this.popularityCount = in.readInt();
        this.videoVO = in.readParcelable(VideoVO.class.getClassLoader());
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<PostDetailVO> CREATOR = new Parcelable.Creator<PostDetailVO>() {
        @Override
        public PostDetailVO createFromParcel(Parcel source) {
            return new PostDetailVO(source);
        }

        @Override
        public PostDetailVO[] newArray(int size) {
            return new PostDetailVO[size];
        }
    };
}
