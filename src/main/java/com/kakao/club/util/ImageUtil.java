/*
 * Both methods hand the work straight to BitmapUtil: saving a bitmap to the gallery and scaling it
 * to a given height.
 */
package com.kakao.club.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 看大图页的图片存取。
 */
public class ImageUtil {

    /**
     * 存入相册，返回保存的路径（失败为空串）
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return BitmapUtil.saveBitmapToGallery(context, bitmap);
    }

    /**
     * 按比例缩到高为 height
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int height) {
        return BitmapUtil.scaleToHeight(bitmap, height);
    }
}
