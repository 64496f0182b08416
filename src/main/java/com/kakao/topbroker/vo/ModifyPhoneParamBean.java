/*
 * Bundles a voice flag, a phone number and a code, set once by the constructor; it offers no
 * getters.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class ModifyPhoneParamBean implements Serializable {
    private boolean isVoice;
    private String phone;
    private String code;

    public ModifyPhoneParamBean(boolean isVoice, String phone, String code) {
        this.isVoice = isVoice;
        this.phone = phone;
        this.code = code;
    }
}
