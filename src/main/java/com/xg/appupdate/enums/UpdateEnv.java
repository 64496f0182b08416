/*
 * Update server environments; each constant carries a lowercase key string naming that
 * environment.
 */
package com.xg.appupdate.enums;

/**
 * 更新服务器的环境
 */
public enum UpdateEnv {
    DEVELOP("develop"),
    TEST("test"),
    PRE("pre"),
    RELEASE("release");

    private String value;

    UpdateEnv(String value) {
        this.value = value;
    }

    /**
     * 环境名，即 assets/address.txt 中该环境的键
     */
    public String getValue() {
        return value;
    }
}
