/*
 * Read-only holder of one picture URL string, null until set.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class BuildingPicVO implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
