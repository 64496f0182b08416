/*
 * Login identities, each carrying the lowercase string that is stored as the identity setting.
 */
package com.telnono.main.baseplatform.enums;

/**
 * 登录身份
 */
public enum Role {
    /** 中介经纪人 */
    BROKER("broker"),
    /** 管理员 */
    ADMIN("admin"),
    /** 坚果 */
    KBER("kber");

    private final String value;

    Role(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
