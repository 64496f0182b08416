/*
 * Lists the four input modes that can be passed to setPasswordType.
 */
package com.kakao.finance.view.passwordview;

public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB;
}
