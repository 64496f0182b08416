/*
 * Read-only step entry: picture links, a status code, status name and description, info text,
 * remark, creation time and a separate int status.
 */
package com.kakao.topbroker.bean.get.orderdetail;

import java.io.Serializable;
import java.util.List;

public class DetailItemBean implements Serializable {
    private List<String> picUrlList;
    private int statusCode;
    private String statusName;
    private String info;
    private String createTime;
    private String statusDesc;
    private String remark;
    /**
     * Separate from statusCode; both are ints that read 0 when unset, so a 0 alone does not show
     * which one was filled.
     */
    private int status;

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getInfo() {
        return info;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }
}
