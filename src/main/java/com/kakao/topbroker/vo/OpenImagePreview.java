/*
 * Carries a list of image strings and a current index.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenImagePreview implements Serializable {
    private ArrayList<String> images;
    /**
     * The index is a String, so a caller needing a position must parse it.
     */
    private String currentIndex;

    public ArrayList<String> getImages() {
        return images;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }
}
