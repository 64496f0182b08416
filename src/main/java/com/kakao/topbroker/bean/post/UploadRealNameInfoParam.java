package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class UploadRealNameInfoParam implements Serializable {
    private int brokerId;

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }
}
