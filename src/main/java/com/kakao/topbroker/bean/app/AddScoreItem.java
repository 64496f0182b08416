/*
 * One scoring item: an id, an image id, description text and a completion flag, set through the
 * constructor and left as public fields.
 */
package com.kakao.topbroker.bean.app;

public class AddScoreItem {
    public int id;
    public int desImageId;
    public String desText;
    public boolean isComplete;

    public AddScoreItem(int id, int desImageId, String desText, boolean isComplete) {
        this.id = id;
        this.desImageId = desImageId;
        this.desText = desText;
        this.isComplete = isComplete;
    }
}
