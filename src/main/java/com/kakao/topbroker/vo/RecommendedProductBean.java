/*
 * Parcelable data holder with ids, names, status values, two flags and a nested
 * RecommendQRCodeBean. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and that order is not the order in which the fields are declared.
 */
package com.kakao.topbroker.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendedProductBean implements Parcelable {

	private int status;
	private int buildingId;
	private int recommendId;
	private int produceType;
	private String produceName;
	private String completePhone;
	private int processStatus;
	private RecommendQRCodeBean qRCode;
	private String statusTime;
	/**
	 * Both boolean fields travel through the Parcel as single bytes, because writeToParcel writes
	 * them with writeByte.
	 */
	private boolean F_WeiXinIsComeLook;
	private boolean isNeedCompletePhone;


	/**
	 * The getter shares its name with the field; Java allows this because methods and fields live
	 * in separate namespaces.
	 */
	public boolean isNeedCompletePhone() {
		return isNeedCompletePhone;
	}

	public void setNeedCompletePhone(boolean isNeedCompletePhone) {
		this.isNeedCompletePhone = isNeedCompletePhone;
	}
	public boolean isF_WeiXinIsComeLook() { return F_WeiXinIsComeLook; }

	public void setF_WeiXinIsComeLook(boolean isComeLook){
		this.F_WeiXinIsComeLook = isComeLook;
	}

	public int getBuildingId() { return buildingId; }

	public void setBuildingId(int buildingId) { this.buildingId = buildingId; }

	public int getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(int recommendId) {
		this.recommendId = recommendId;
	}

	public int getProduceType() {
		return produceType;
	}

	public void setProduceType(int produceType) {
		this.produceType = produceType;
	}

	public String getProduceName() {
		return produceName;
	}

	public void setProduceName(String produceName) {
		this.produceName = produceName;
	}

	public RecommendQRCodeBean getQRCode() { return qRCode; }

	public void setQRCode(RecommendQRCodeBean qRCode) { this.qRCode = qRCode; }

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusTime() {
		return statusTime;
	}

	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}

	public int getProcessStatus() { return processStatus; }

	public void setProcessStatus(int processStatus) { this.processStatus = processStatus; }

	public String getCompletePhone() { return completePhone; }

	public void setCompletePhone(String completePhone) { this.completePhone = completePhone; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.buildingId);
		dest.writeInt(this.recommendId);
		dest.writeInt(this.produceType);
		dest.writeString(this.produceName);
		dest.writeString(this.completePhone);
		// writeParcelable records the nested bean's class name so readParcelable can find its
		// CREATOR; a null qRCode round-trips as null.
		dest.writeParcelable(this.qRCode, flags);
		dest.writeInt(this.status);
		dest.writeString(this.statusTime);
		dest.writeInt(this.processStatus);
		// Flags become byte 1 or 0, and the reader treats any non-zero byte as true.
		dest.writeByte(this.F_WeiXinIsComeLook ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isNeedCompletePhone ? (byte) 1 : (byte) 0);
	}

	public RecommendedProductBean() {
	}

	protected RecommendedProductBean(Parcel in) {
		this.buildingId = in.readInt();
		this.recommendId = in.readInt();
		this.produceType = in.readInt();
		this.produceName = in.readString();
		this.completePhone = in.readString();
		// The class loader of RecommendQRCodeBean is passed so the nested CREATOR can be resolved
		// even when the default framework loader cannot see app classes.
		this.qRCode = in.readParcelable(RecommendQRCodeBean.class.getClassLoader());
		this.status = in.readInt();
		this.statusTime = in.readString();
		this.processStatus = in.readInt();
		this.F_WeiXinIsComeLook = in.readByte() != 0;
		this.isNeedCompletePhone = in.readByte() != 0;
	}

	public static final Creator<RecommendedProductBean> CREATOR = new Creator<RecommendedProductBean>() {
		@Override
		public RecommendedProductBean createFromParcel(Parcel source) {
			return new RecommendedProductBean(source);
		}

		@Override
		public RecommendedProductBean[] newArray(int size) {
			return new RecommendedProductBean[size];
		}
	};
}
