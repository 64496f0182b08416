/*
 * A to-do message entry that can only be read: its IDs, a read flag, an operation code with its
 * label, a title and content. No setter or constructor fills it.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class Todo implements Serializable {
    private int id;
    private long msgId;
    /**
     * This is a primitive, so an absent value reads as false. The getter is named isRead().
     */
    private boolean isRead;
    private int operationType;
    private String operationLabel;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public long getMsgId() {
        return msgId;
    }

    public boolean isRead() {
        return isRead;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getOperationLabel() {
        return operationLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
