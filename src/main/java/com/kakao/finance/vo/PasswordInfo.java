/*
 * Carries two flags telling whether the login password and the pay password have been initialized.
 * Both default to false when absent.
 */
package com.kakao.finance.vo;

/**
 * 密码信息
 */

public class PasswordInfo {
    private boolean initializeLoginPassword;
    private boolean initializePayPassword;

    public boolean isInitializeLoginPassword() {
        return initializeLoginPassword;
    }

    public void setInitializeLoginPassword(boolean initializeLoginPassword) {
        this.initializeLoginPassword = initializeLoginPassword;
    }

    public boolean isInitializePayPassword() {
        return initializePayPassword;
    }

    public void setInitializePayPassword(boolean initializePayPassword) {
        this.initializePayPassword = initializePayPassword;
    }
}
