/*
 * Serializable pair of an int KeyIndex and a Content string, the element type that
 * Card.listExtension and CardExtension.Detail hold.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class CardExtensionDetail implements Serializable {

    private int KeyIndex;
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getKeyIndex() {
        return KeyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        KeyIndex = keyIndex;
    }
}
