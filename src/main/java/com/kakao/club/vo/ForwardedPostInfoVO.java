/*
 * Parcelable description of a forwarded post: its deleted flag, id, title and type, plus the
 * mentioned brokers, the owner, its images, and attached customer and house details. Nested
 * objects go into the same parcel. The two lists use typed-list calls with the BrokerIdAndNameVO
 * and ImageVO creators. The customer, house and owner go in as single parcelables, read back with
 * their own class loaders.
 */
package com.kakao.club.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ForwardedPostInfoVO implements Parcelable {

    /**
    IsDeleted	是否删除	boolean
    PostGid	转发帖GID	string
    Title	帖子内容	string
    PostType	帖子类型#PostTypeEm	enum (2:新帖、4.老优质贴、6..组件贴)
    AtBrokerList	被@的经纪人列表	BrokerIdAndNameVO Array
    OwnerInfo	帖子发布经纪人信息	SimpleBrokerInfoVO
    ImageList	帖子图片列表	Image Array
    Customer	帖子客源信息	PostCustomerVO
    House	帖子房源信息	PostHouseVO
    contentImage	推荐发送给接待客户的正文留白图Url	string
    postTopicId	帖子所在话题id
     */
    public boolean isDeleted;
    /**
     * The block above describes the fields listed here.
     */
    public String postGid;
    public String title;
    public int postType;
    public List<BrokerIdAndNameVO> atBrokerList;
    public SimpleBrokerInfoVO ownerInfo;
    public List<ImageVO> imageList;
    public PostCustomerVO customer;
    public PostHouseVO house;
    public String contentImage;
    public String postTopicId;

    public static final Creator<ForwardedPostInfoVO> CREATOR = new Creator<ForwardedPostInfoVO>() {
        @Override
        public ForwardedPostInfoVO createFromParcel(Parcel in) {
            return new ForwardedPostInfoVO(in);
        }

        @Override
        public ForwardedPostInfoVO[] newArray(int size) {
            return new ForwardedPostInfoVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the Parcel constructor.
        // ownerInfo is written last even though it is declared earlier, and the constructor reads
        // it last as well.
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.postGid);
        dest.writeString(this.title);
        dest.writeInt(this.postType);
        // Typed lists write only the element contents, so reading them back needs the matching
        // element creator.
        dest.writeTypedList(this.atBrokerList);
        dest.writeTypedList(this.imageList);
        // writeParcelable records the concrete class name before the contents, so readParcelable
        // needs a class loader that can find it.
        dest.writeParcelable(this.customer, flags);
        dest.writeParcelable(this.house, flags);
        dest.writeString(this.contentImage);
        dest.writeString(this.postTopicId);
        dest.writeParcelable(this.ownerInfo, flags);
    }

    public ForwardedPostInfoVO() {
    }

    protected ForwardedPostInfoVO(Parcel in) {
        this.isDeleted = in.readByte() != 0;
        this.postGid = in.readString();
        this.title = in.readString();
        this.postType = in.readInt();
        // The creator must match the element type written at the same step of writeToParcel.
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        this.imageList = in.createTypedArrayList(ImageVO.CREATOR);
        this.customer = in.readParcelable(PostCustomerVO.class.getClassLoader());
        this.house = in.readParcelable(PostHouseVO.class.getClassLoader());
        this.contentImage = in.readString();
        this.postTopicId = in.readString();
        this.ownerInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
    }

}
