/*
 * Lets a topic record be passed between Android components as a Parcelable. writeToParcel writes
 * four plain fields and then three nested Parcelables. The Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.kakao.club.vo.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.SimpleColumnVO;
import com.kakao.club.vo.SimpleGroupInfoVO;

public class PostTopicRecordVO implements Parcelable{

	public String postGid;
	public String title;
	public String content;
	public int    postCount;

	public ImageVO  homeImage;
	public SimpleGroupInfoVO groupInfo;
	public SimpleColumnVO columnInfo;

	/**
	 * Callers use this public constructor and then fill the public fields directly.
	 */
	public PostTopicRecordVO(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(postGid);
		out.writeString(title);
		out.writeString(content);
		out.writeInt(postCount);
		// Nested objects get the caller's flags. A null field is written as null and comes back as
		// null.
		out.writeParcelable(homeImage, flags);
		out.writeParcelable(groupInfo, flags);
		out.writeParcelable(columnInfo, flags);
	}

	public static final Creator<PostTopicRecordVO> CREATOR = new Creator<PostTopicRecordVO>() {
		public PostTopicRecordVO createFromParcel(Parcel in) {
			return new PostTopicRecordVO(in);
		}

		public PostTopicRecordVO[] newArray(int size) {
			return new PostTopicRecordVO[size];
		}
	};

	/**
	 * Reads must follow writeToParcel's order exactly. Each class loader lets its nested type be
	 * found during unparceling.
	 */
	protected PostTopicRecordVO(Parcel in) {
		postGid = in.readString();
		title = in.readString();
		content = in.readString();
		postCount = in.readInt();
		homeImage = in.readParcelable(ImageVO.class.getClassLoader());
		groupInfo = in.readParcelable(SimpleGroupInfoVO.class.getClassLoader());
		columnInfo = in.readParcelable(SimpleColumnVO.class.getClassLoader());
	}


}
