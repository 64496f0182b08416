/*
 * Title and content text pair; the only constructor takes both, and no method changes them
 * afterwards.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class NetworkBuildingInfo implements Serializable {
    private String title;
    private String content;

    public NetworkBuildingInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
