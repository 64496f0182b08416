/*
 * One row of a building detail list. The one-argument constructor makes a row marked only by
 * itemType. The three-argument constructor makes a titled content row with a drawable id, and its
 * itemType stays 0. A row built by the first constructor has a null title and content and
 * drawableId 0.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class BuildingDetailInfoBean implements Serializable {
    private int itemType;
    private String title;
    private String content;
    private int drawableId;

    public BuildingDetailInfoBean(int itemType) {
        this.itemType = itemType;
    }

    public BuildingDetailInfoBean(String title, String content, int drawableId) {
        this.title = title;
        this.content = content;
        this.drawableId = drawableId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
