/*
 * Mutable voice attachment holding an origin URL, a voice URL and an integer length. Every field
 * has a getter and a setter, and none of them checks its input.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class FollowVoiceBean implements Serializable {
    private String originUrl;
    /**
     * No unit is attached to the length here, and it defaults to 0.
     */
    private int voiceLength;
    private String voiceUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
