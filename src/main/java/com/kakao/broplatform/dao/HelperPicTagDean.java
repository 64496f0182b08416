/*
 * Plain data holder that the xUtils database layer stores in the table helper_pic_tag_history.
 * Each row carries a label type, a trade type, a property type, a label name, an integer Kid and
 * two flags, isTitle and isSelected. It declares the same fields and accessors as MarkDean. Unlike
 * MarkDean, it does not override getId and setId, so its row identity is whatever EntityBase
 * provides.
 */
package com.kakao.broplatform.dao;

import com.lidroid.xutils.cache.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * @file HelperPicTagDean.java
 */
@Table(name = "helper_pic_tag_history")
public class HelperPicTagDean extends EntityBase {

    private boolean isTitle;
    private int labelType;
    private int tradeType;
    private int PropertyType;
    private String LabelName;
    private boolean isSelected;
    private int Kid;

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getPropertyType() {
        return PropertyType;
    }

    public void setPropertyType(int PropertyType) {
        this.PropertyType = PropertyType;
    }

    public String getLabelName() {
        return LabelName;
    }

    public void setLabelName(String LabelName) {
        this.LabelName = LabelName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }
}
