/*
 * Describes one attachment slot: name, description, attachment type, series number, URL, file
 * type, status, whether it is required, upload count, an upload flag and a module code. Accessors
 * pass values straight through. The two boolean fields, IsMust and isupload, have getters in the
 * is-prefix form.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

/** 
 * @ClassName: SfdTypeCodeInfo 
 */
public class SfdTypeCodeInfo implements Serializable {
	private String Name;
	private String Description;
	private int AttachmentType;
	private String SeriesNumber;
	private String AttachmentURL;
	private String FileType;
	private int Status;
	private boolean IsMust;
	/**
	 * An int that reads 0 until setUploadCount is called; it is stored independently of isupload
	 * and is not kept in step with it here.
	 */
	private int UploadCount;
	private boolean isupload;
	private int moduleCode;
	
	/**
	 * Returns the isupload flag, which stays false until setIsupload(true) is called.
	 */
	public boolean isupload() {
		return isupload;
	}
	public void setIsupload(boolean isupload) {
		this.isupload = isupload;
	}
	public int getModuleCode() {
		return moduleCode;
	}
	public void setModuleCode(int moduleCode) {
		this.moduleCode = moduleCode;
	}
	/**
	 * isMust and isIsMust both return the same IsMust field, so either can be used and they always
	 * agree.
	 */
	public boolean isMust() {
		return IsMust;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setAttachmentType(int attachmentType) {
		AttachmentType = attachmentType;
	}
	public void setSeriesNumber(String seriesNumber) {
		SeriesNumber = seriesNumber;
	}
	public void setAttachmentURL(String attachmentURL) {
		AttachmentURL = attachmentURL;
	}
	public void setFileType(String fileType) {
		FileType = fileType;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setIsMust(boolean isMust) {
		IsMust = isMust;
	}
	public void setUploadCount(int uploadCount) {
		UploadCount = uploadCount;
	}
	public String getName() {
		return Name;
	}
	public String getDescription() {
		return Description;
	}
	public int getAttachmentType() {
		return AttachmentType;
	}
	public String getSeriesNumber() {
		return SeriesNumber;
	}
	public String getAttachmentURL() {
		return AttachmentURL;
	}
	public String getFileType() {
		return FileType;
	}
	public int getStatus() {
		return Status;
	}
	public boolean isIsMust() {
		return IsMust;
	}
	public int getUploadCount() {
		return UploadCount;
	}

	
	
}
