/*
 * Offers display as another name for ImageLoaderUtil.loadImage with the default image.
 */
package com.telnono.main.baseplatform.util;

import android.widget.ImageView;

/**
 * 网络图片加载，同 {@link ImageLoaderUtil}
 */
public class ImageUtil {

    private ImageUtil() {
    }

    public static void display(String url, ImageView imageView) {
        ImageLoaderUtil.loadImage(url, imageView);
    }
}
