/*
 * Read-only record of a shared resource: its URL, its name and an attached ShareType object; each
 * stays null until assigned from outside.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.version6.ShareType;

import java.io.Serializable;

public class ShareVisitDTO implements Serializable {
    private String url;
    private ShareType shareTypeDTO;
    private String resourceName;

    public String getUrl() {
        return url;
    }

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public String getResourceName() {
        return resourceName;
    }
}
