/*
 * Extends `CityItem` with pinyin data: the first letter, the full pinyin and a `priorPingYin`
 * string. These are set and read only through plain accessors.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.vo.CityItem;

/**
 * 拼音城市
 */
public class PingYinCityVo extends CityItem {
    
    /**
     * 首字母
     */
    private String letter;
    /**
     * Full pinyin of the city name, kept apart from the single `letter`.
     */
    private String pingYin;
    private String priorPingYin;

    public String getPriorPingYin() {
        return priorPingYin;
    }

    public void setPriorPingYin(String priorPingYin) {
        this.priorPingYin = priorPingYin;
    }
    public String getLetter() {
        return letter;
    }
    
    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getPingYin() {
        return pingYin;
    }

    public void setPingYin(String pingYin) {
        this.pingYin = pingYin;
    }
}
