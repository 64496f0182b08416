package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class TagBean implements Serializable {
    private int tagStatus;
    private String remark;

    public void setTagStatus(int tagStatus) {
        this.tagStatus = tagStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
