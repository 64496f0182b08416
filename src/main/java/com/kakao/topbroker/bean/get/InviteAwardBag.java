/*
 * Read-only award entry with a title, subtitle, expiry date and picture URL. The expiry date is a
 * String and is not parsed here.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class InviteAwardBag implements Serializable {
    private String title;
    private String subTitle;
    private String expiryDate;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
