/*
 * Holds one image string behind a getter; no setter is declared.
 */
package com.kakao.topbroker.vo;

public class FaceDetectData {

    private String image;

    public String getImage() {
        return image;
    }

}
