/*
 * Package-private contract for a password entry view: read, set and clear the value, show or hide
 * it, pick a PasswordType and register a change listener.
 */
package com.kakao.finance.view.passwordview;

interface PasswordView {

    void clearPassword();

    String getPassWord();

    void setPassword(String password);

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    void togglePasswordVisibility();

    void setPasswordVisibility(boolean visible);

    void setPasswordType(PasswordType passwordType);
}
