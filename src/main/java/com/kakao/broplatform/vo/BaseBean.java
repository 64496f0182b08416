/*
 * Serializable bean with public code, count and isChannel fields. Only isChannel has accessors,
 * and the one-argument constructor sets code alone.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String  code;
    public int count;

    public int getIsChannel() {
        return isChannel;
    }

    public void setIsChannel(int isChannel) {
        this.isChannel = isChannel;
    }

    public int isChannel;

    public BaseBean(String code) {
        super();
        this.code = code;
    }

    public BaseBean(){}
}
