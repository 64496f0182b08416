package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 分享平台：name 为平台名（SharePlatform 的值），imageId 为图标，showName 为显示文字，type 为 ShareType 的值
 */
public class Platform implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int imageId;
    private String showName;
    private int type;

    public Platform(String name, int imageId, String showName, int type) {
        this.name = name;
        this.imageId = imageId;
        this.showName = showName;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
