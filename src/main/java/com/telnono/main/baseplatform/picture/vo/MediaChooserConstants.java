/*
 * Process-wide mutable picker state: how many items are chosen, and the cap.
 */
package com.telnono.main.baseplatform.picture.vo;

/**
 * 选图界面的共用状态
 */
public class MediaChooserConstants {

    /** 已选中的图片数 */
    public static int SELECTED_MEDIA_COUNT = 0;

    /** 最多可选的图片数 */
    public static int MAX_MEDIA_LIMIT = 9;

    private MediaChooserConstants() {
    }
}
