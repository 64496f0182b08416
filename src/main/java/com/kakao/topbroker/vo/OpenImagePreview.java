package com.kakao.topbroker.vo;

import java.io.Serializable;
import java.util.List;

public class OpenImagePreview implements Serializable {
    private List<String> images;
    private String currentIndex;

    public List<String> getImages() {
        return images;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }
}
