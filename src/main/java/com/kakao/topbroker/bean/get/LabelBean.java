/*
 * Label entry with a name, picture, jump URL, label type, generic type, and login, new and hot
 * flags. Only the name can be changed after construction.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class LabelBean implements Serializable {
    private String labelName;
    private String labelPicUrl;
    private String jumpUrl;
    /**
     * labelType and type are two separate ints, and nothing here relates them.
     */
    private int labelType;
    /**
     * All three flags default to false when not filled.
     */
    private boolean isNeedLogin;
    private boolean isNew;
    private boolean isHot;
    private int type;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelPicUrl() {
        return labelPicUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLabelType() {
        return labelType;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public int getType() {
        return type;
    }
}
