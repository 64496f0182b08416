/*
 * Read-only share content for a project: a list of phrases, a share URL, logo image URL, project
 * name, share text and integer resource id.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;
import java.util.List;

public class ShareHouseInfo implements Serializable {
    /**
     * getForwardPhrase returns the stored list itself, so callers that modify it change this bean;
     * it may be null.
     */
    private List<String> forwardPhrase;
    private String shareURL;
    private String logoPicUrl;
    private String projectName;
    private String shareContent;
    private int resourceId;

    public List<String> getForwardPhrase() {
        return forwardPhrase;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getLogoPicUrl() {
        return logoPicUrl;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getResourceId() {
        return resourceId;
    }
}
