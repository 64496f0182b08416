/*
 * Pairs a url, replaceable through setUrl, with a read-only jsonData string that is not parsed
 * here.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class SignJsData implements Serializable {
    private String url;
    private String jsonData;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsonData() {
        return jsonData;
    }
}
