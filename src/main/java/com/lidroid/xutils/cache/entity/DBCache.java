/*
 * Maps one cached response to a database row through the Column annotations: urlKey identifies the
 * entry, value holds the cached text, and inTime holds the save time in milliseconds, which
 * HttpDbCache compares against the configured lifetime.
 */
package com.lidroid.xutils.cache.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "kakao_cache")
public class DBCache extends EntityBase {

    @Column(column = "urlKey")
    private String urlKey;

    @Column(column = "value")
    private String value;

    @Column(column = "inTime")
    private Long inTime;


    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getInTime() {
        return inTime;
    }

    public void setInTime(Long inTime) {
        this.inTime = inTime;
    }
}
