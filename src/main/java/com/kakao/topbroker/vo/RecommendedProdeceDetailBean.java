/*
 * Holds a status name, a creation time and an info string, all read-only text; the time is not
 * parsed.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class RecommendedProdeceDetailBean implements Serializable {
    private String statusName;
    private String createTime;
    private String info;

    public String getStatusName() {
        return statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }
}
