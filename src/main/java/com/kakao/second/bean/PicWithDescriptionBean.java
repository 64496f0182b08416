/*
 * A mutable grid cell whose picture state is held in two independent flags rather than a single
 * value. isLocal marks a file picked on the device, and isUpload marks one already sent.
 * setUpload, setLocal and setPicUrl let one cell change state without building a new object.
 */
package com.kakao.second.bean;

import java.io.Serializable;

/**
 * 编辑房源图片网格的一格：type 0 为图片，1 为"添加图片"按钮。
 * 图片可以是本地选取尚未上传的（localUrl, isLocal），也可以是已上传的（picUrl, isUpload）；
 * picDescription 为图片说明。
 */
public class PicWithDescriptionBean implements Serializable {

    private int type;
    private String picUrl;
    private String localUrl;
    private String picDescription;
    private boolean isUpload;
    private boolean isLocal;

    /**
     * Leaves type at 0, so the cell is a picture cell with no paths yet.
     */
    public PicWithDescriptionBean() {
    }

    /**
     * 一格指定类型（1：添加按钮）
     */
    public PicWithDescriptionBean(int type) {
        // Any int is stored as given; only 0 and 1 have a stated meaning.
        this.type = type;
    }

    /**
     * 新选取的本地图片，尚未上传
     */
    public PicWithDescriptionBean(String localUrl, boolean isLocal) {
        // type stays 0, so the cell counts as a picture, and isUpload stays false until setUpload
        // is called.
        this.localUrl = localUrl;
        this.isLocal = isLocal;
    }

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getPicDescription() {
        return picDescription;
    }

    public void setPicDescription(String picDescription) {
        this.picDescription = picDescription;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
