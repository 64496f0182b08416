/*
 * Holds one comment together with the profile fields of the broker who wrote it, and lets the
 * record cross Android component boundaries as a Parcel. writeToParcel and the Parcel constructor
 * work as a pair. A Parcel stores values by position, not by name, so both must visit the fields
 * in the same sequence and with matching types. getShowName picks the author label to display.
 */
package com.kakao.club.vo.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;

import java.util.List;

public class CommentRecordVO implements Parcelable{
    //经纪人信息
    //经纪人ID
    public String brokerId;
    //经纪人名称
    public String brokerName;
    //经纪人别名
    public String alias;
    //头像
    public String headImageUrl;
    //公司名称
    public String companyName;
    //级别
    public String levelShow;
    //加星标识
    public boolean isStar;
    //权威KBER标识
    public boolean isKber;
    //描述
    public String desc;
    //是否是管理员
    public boolean isAdmin;

    //评论ID
    public String commentId;
    //评论内容
    public String content;
    //点赞数
    public int praiseCount;
    //创建时间
    public String createTime;
    //@的经纪人列表
    public List<BrokerIdAndNameVO> atBrokerList;
    //回复的经纪人信息
    public SimpleBrokerInfoVO repliedInfo;
    //是否赞过
    public boolean isPraise;
    public boolean isCheck;
    /**
     * Returns alias when StringUtil.isBlank says it is not blank, otherwise brokerName passed
     * through StringUtil.nullToEmpty; e.g. alias "A" and brokerName "B" give "A", while a null
     * alias with brokerName "B" gives "B".
     */
    public String getShowName(){
        if(!StringUtil.isBlank(alias)){
            return alias;
        }
        return StringUtil.nullToEmpty(brokerName);
    }
    /**
     * Returns 0 because no field holds a file descriptor, the only special content this value
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brokerId);
        dest.writeString(this.brokerName);
        dest.writeString(this.alias);
        dest.writeString(this.headImageUrl);
        dest.writeString(this.companyName);
        dest.writeString(this.levelShow);
        dest.writeByte(this.isStar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isKber ? (byte) 1 : (byte) 0);
        dest.writeString(this.desc);
        dest.writeByte(this.isAdmin ? (byte) 1 : (byte) 0);
        dest.writeString(this.commentId);
        dest.writeString(this.content);
        // writeTypedList writes the element count, or -1 for a null list, ahead of the elements;
        // createTypedArrayList in the constructor reads that layout back.
        dest.writeTypedList(this.atBrokerList);
        dest.writeParcelable(this.repliedInfo, flags);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.createTime);
        dest.writeByte(this.isPraise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public CommentRecordVO() {
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them; a new field has to go at the
     * same position in both methods, or every later value is read from the wrong place.
     */
    protected CommentRecordVO(Parcel in) {
        this.brokerId = in.readString();
        this.brokerName = in.readString();
        this.alias = in.readString();
        this.headImageUrl = in.readString();
        this.companyName = in.readString();
        this.levelShow = in.readString();
        this.isStar = in.readByte() != 0;
        this.isKber = in.readByte() != 0;
        this.desc = in.readString();
        this.isAdmin = in.readByte() != 0;
        this.commentId = in.readString();
        this.content = in.readString();
        // Builds a new ArrayList with BrokerIdAndNameVO.CREATOR for each element, or yields null
        // when a null list was written.
        this.atBrokerList = in.createTypedArrayList(BrokerIdAndNameVO.CREATOR);
        // The class loader lets the Parcel resolve the concrete class whose name writeParcelable
        // recorded; a null repliedInfo comes back as null.
        this.repliedInfo = in.readParcelable(SimpleBrokerInfoVO.class.getClassLoader());
        this.praiseCount = in.readInt();
        this.createTime = in.readString();
        this.isPraise = in.readByte() != 0;
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances, so its name and its
     * static final modifiers must stay as they are.
     */
    public static final Creator<CommentRecordVO> CREATOR = new Creator<CommentRecordVO>() {
        @Override
        public CommentRecordVO createFromParcel(Parcel source) {
            return new CommentRecordVO(source);
        }

        @Override
        public CommentRecordVO[] newArray(int size) {
            return new CommentRecordVO[size];
        }
    };
}
