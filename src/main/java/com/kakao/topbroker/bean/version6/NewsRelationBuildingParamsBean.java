/*
 * One related entry attached to a news article, used in both the NewsDetails and NewsItem lists;
 * it pairs a long business id and an int type code with a display name and a summary.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class NewsRelationBuildingParamsBean implements Serializable {
    private long bizId;
    private int type;
    private String name;
    private String summary;

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
