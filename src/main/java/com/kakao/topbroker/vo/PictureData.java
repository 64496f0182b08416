/*
 * Picture settings read only through getters; with no setters, fields stay null unless filled
 * directly.
 */
package com.kakao.topbroker.vo;

public class PictureData {
    private Integer count;
    private Integer size;
    private String[] sourceType;
    
    public Integer getCount() {
        return count;
    }
    
    public Integer getSize() {
        return size;
    }
    
    public String[] getSourceType() {
        return sourceType;
    }
}
