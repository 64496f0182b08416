/*
 * Read-only pair of an int message detail id and its content text.
 */
package com.kakao.topbroker.bean.post;

import java.io.Serializable;

public class UnreadMsgInfo implements Serializable {
    private int msgDetailId;
    private String content;

    public int getMsgDetailId() {
        return msgDetailId;
    }

    public String getContent() {
        return content;
    }
}
