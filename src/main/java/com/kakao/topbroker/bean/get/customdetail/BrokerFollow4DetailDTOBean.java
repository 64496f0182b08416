/*
 * Read-only follow-up entry with an int follow type, a remark and a creation time string,
 * defaulting to 0 or null.
 */
package com.kakao.topbroker.bean.get.customdetail;

import java.io.Serializable;

public class BrokerFollow4DetailDTOBean implements Serializable {
    private int followType;
    private String remark;
    private String createTime;

    public int getFollowType() {
        return followType;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
