/*
 * Holds one post together with its praise brokers, comments, column and video, and lets it move
 * between Android components as a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must be edited together. This layout differs from
 * PostDetailVO's, because content sits third here and this class has extra fields, so a Parcel
 * written by one class cannot be read by the other. canComment starts true for new instances but
 * takes the parceled value when an instance is rebuilt.
 */
package com.kakao.club.vo.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.SendingPostInfo;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.SimpleGroupInfoVO;
import com.kakao.club.vo.VideoListBean;
import com.kakao.club.vo.comment.CommentRecordVO;

import java.util.List;

public class PostRecordVO implements Parcelable {
    public String postGid;
    public String title;
    public String content;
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
    /**
     * True by default only for objects built with the no-arg constructor; the Parcel constructor
     * overwrites it with the stored byte.
     */
    public boolean canComment = true;
    public BrokerIdAndNameVO commentStarBroker;
    public String topicColor;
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
    public SimpleColumnVO columnVO;
    public List<SimpleBrokerInfoVO> praiseBrokerList;
    public List<CommentRecordVO> commentInfoList;
    //业务用数据
    public SendingPostInfo sendingPostInfo;
    public VideoVO videoVO;
    public VideoListBean.ItemsBean itemsBean;

    /**
     * Every field keeps its Java default except canComment, which starts true.
     */
    public PostRecordVO() {
    }

    /**
     * The order mirrors writeToParcel; for example, content is the third string read because it is
     * the third value written, right after title.
     */
    protected PostRecordVO(Parcel in) {
        this.postGid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.postType = in.readInt();
        this.noticePattern = in.readInt();
        this.contentUrl = in.readString();
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.postTopicId = in.readString();
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.customer = in.readParcelable(PostCustomerVO.class.getClassLoader());
        this.forwardedPostInfo = in.readParcelable(ForwardedPostInfoVO.class.getClassLoader());
        this.createTime = in.readString();
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        // Reads the stored byte, so a parceled false replaces the field's initial true.
        this.canComment = in.readByte() != 0;
        this.commentStarBroker = in.readParcelable(BrokerIdAndNameVO.class.getClassLoader());
        this.topicColor = in.readString();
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
        this.columnVO = in.readParcelable(SimpleColumnVO.class.getClassLoader());
        // Element lists are rebuilt through each element type's CREATOR, and a list written as
        // null comes back as null.
        this.praiseBrokerList = in.createTypedArrayList(SimpleBrokerInfoVO.CREATOR);
        this.commentInfoList = in.createTypedArrayList(CommentRecordVO.CREATOR);
        // sendingPostInfo travels in the same Parcel as the other fields and is read with its own
        // class loader.
        this.sendingPostInfo = in.readParcelable(SendingPostInfo.class.getClassLoader());
        this.videoVO = in.readParcelable(VideoVO.class.getClassLoader());
        // This is the last value read, so anything appended after itemsBean in writeToParcel needs
        // a matching read after this line.
        this.itemsBean = in.readParcelable(VideoListBean.ItemsBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads; changing either side alone misaligns
        // every later field.
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.postType);
        dest.writeInt(this.noticePattern);
        dest.writeString(this.contentUrl);
        dest.writeTypedList(this.imageList);
        dest.writeTypedList(this.atBrokerList);
        dest.writeString(this.postTopicId);
        dest.writeParcelable(this.house, flags);
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.forwardedPostInfo, flags);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.ownerInfo, flags);
        // Each flag is written as one byte, 1 for true and 0 for false, matching the != 0 reads.
        dest.writeByte(this.canComment ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.commentStarBroker, flags);
        dest.writeString(this.topicColor);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeString(this.position);
        dest.writeFloat(this.longitude);
        dest.writeFloat(this.latitude);
        dest.writeByte(this.isHot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEssence ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.commentCount);
        dest.writeParcelable(this.groupInfo, flags);
        dest.writeParcelable(this.columnVO, flags);
        // writeTypedList stores a count before the elements, or a marker for null, and
        // createTypedArrayList relies on it when reading.
        dest.writeTypedList(this.praiseBrokerList);
        dest.writeTypedList(this.commentInfoList);
        dest.writeParcelable(this.sendingPostInfo, flags);
        dest.writeParcelable(this.videoVO, flags);
        dest.writeParcelable(this.itemsBean, flags);
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are among the written values.
        return 0;
    }

    /**
     * The platform finds this field by name to rebuild instances and arrays of PostRecordVO.
     */
    public static final Creator<PostRecordVO> CREATOR = new Creator<PostRecordVO>() {
        @Override
        public PostRecordVO createFromParcel(Parcel source) {
            return new PostRecordVO(source);
        }

        @Override
        public PostRecordVO[] newArray(int size) {
            return new PostRecordVO[size];
        }
    };
}
