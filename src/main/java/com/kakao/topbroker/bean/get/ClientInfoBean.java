/*
 * Read-only client record with a clientNimUid, a display name and a picture URL. No field has a
 * setter.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class ClientInfoBean implements Serializable {
    private String clientNimUid;
    private String clientName;
    private String picUrl;

    public String getClientNimUid() {
        return clientNimUid;
    }

    public String getClientName() {
        return clientName;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
