/*
 * Mutable pair of an int tag status and a remark string; a new instance reads status 0 and remark
 * null until the setters run.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class TagBean implements Serializable {
    private int tagStatus;
    private String remark;

    public int getTagStatus() {
        return tagStatus;
    }

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
