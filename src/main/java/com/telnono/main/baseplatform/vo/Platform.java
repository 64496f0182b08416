/*
 * Serializable value object pairing a share platform's name, icon resource id, display text and
 * numeric id. All four are set through the constructor and can later be changed through their
 * setters.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 分享平台：name 为平台名（SharePlatform 的值），imageId 为图标，showName 为显示文字，
 * id 为 ShareType.SharePlatform 的值
 */
public class Platform implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int imageId;
    private String showName;
    private int id;

    /**
     * The class's only constructor, so every instance is created with all four values.
     */
    public Platform(String name, int imageId, String showName, int id) {
        this.name = name;
        this.imageId = imageId;
        this.showName = showName;
        this.id = id;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
