/*
 * Read-only entry inside a HomeAppConfig module: cover and jump URLs, integer jump type, title,
 * subtitle and two boolean flags.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class HomeAppConfigModule implements Serializable {
    private String coverUrl;
    private String jumpUrl;
    private int jumpType;
    private String title;
    /**
     * The field keeps its is prefix, but JavaBeans introspection of isNeedLogin() reports the
     * property as needLogin; renaming either side changes which name a mapper matches.
     */
    private boolean isNeedLogin;
    private String subTitle;
    private boolean isVideo;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
