/*
 * Picks one of six dog drawables by a zero-based index.
 */
package com.kakao.club.util;

import com.kakao.topbroker.R;

/**
 * 红包活动里各种“狗”的图片。
 */
public class ImageSelectHelper {

    private static final int[] DOG_IMAGES = {
            R.drawable.club_dog_1, R.drawable.club_dog_2, R.drawable.club_dog_3,
            R.drawable.club_dog_4, R.drawable.club_dog_5, R.drawable.club_dog_6
    };

    /**
     * 第 index 种狗（从 0 数）的图片；超出范围时给第一种
     */
    public static int getDogImageRes(int index) {
        // An out-of-range index, such as -1 or 6, falls back to the first image instead of
        // throwing.
        if (index < 0 || index >= DOG_IMAGES.length) {
            return DOG_IMAGES[0];
        }
        return DOG_IMAGES[index];
    }
}
