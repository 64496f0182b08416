/*
 * Serializable, read-only holder of a system card sender's picture URL, name, company and
 * description; the class never sets these fields itself, so they stay null unless filled from
 * outside, for example by deserialization.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * The sender of system cards: name, company, picture and description.
 */
public class SystemDetailInfo implements Serializable {

    private String PicUrl;
    private String Name;
    private String Company;
    private String Describe;

    public SystemDetailInfo() {
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getName() {
        return Name;
    }

    public String getCompany() {
        return Company;
    }

    public String getDescribe() {
        return Describe;
    }

}
