package com.kakao.second.vo;

import java.io.Serializable;

/**
 * Serializable base with public code, count and isChannel fields. Only isChannel has accessors, so
 * code and count are read and written directly.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public BaseBean() {
    }

    public BaseBean(String code) {
        super();
        this.code = code;
    }

    public String code;
    public int count;
    public int isChannel;

    public int getIsChannel() {
        return isChannel;
    }

    public void setIsChannel(int isChannel) {
        this.isChannel = isChannel;
    }
}
