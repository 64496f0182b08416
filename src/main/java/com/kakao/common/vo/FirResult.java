/*
 * Plain holder of version query fields, exposed through getters only; each field is a String,
 * including version, so comparing versions needs parsing first.
 */
package com.kakao.common.vo;

/**
 * 版本查询结果（JSON 字段名照原样）：version 为版本号（整数），changelog 为更新说明，install_url 为安装包地址
 */
public class FirResult {

    private String name;
    private String version;
    private String changelog;
    private String versionShort;
    private String install_url;
    private String update_url;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public String getInstall_url() {
        return install_url;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
