package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class NotifyBean implements Serializable {
    private boolean read;

    public void setRead(boolean read) {
        this.read = read;
    }
}
