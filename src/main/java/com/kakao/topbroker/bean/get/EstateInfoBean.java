/*
 * Read-only pair of a noteCode and its noteContent text, with no setters.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class EstateInfoBean implements Serializable {
    private String noteCode;
    private String noteContent;

    public String getNoteCode() {
        return noteCode;
    }

    public String getNoteContent() {
        return noteContent;
    }
}
