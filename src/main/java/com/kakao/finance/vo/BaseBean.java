/*
 * Serializable base holding count, code and isChannel as public fields. The String constructor
 * presets only code, leaving the two ints at 0.
 */
package com.kakao.finance.vo;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public int count;
    public String code;

    public int isChannel;

    public int getIsChannel() {
        return isChannel;
    }

    public void setIsChannel(int isChannel) {
        this.isChannel = isChannel;
    }

    public BaseBean(){

    }

    public BaseBean(String code){
        this.code = code;
    }
}
