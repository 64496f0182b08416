/*
 * Exposes three names for loading a network image into a view; each calls
 * ImageLoaderUtil.loadImage, which uses the xg_default image.
 */
package com.telnono.main.baseplatform.util;

import android.widget.ImageView;

/**
 * 网络图片加载，同 {@link ImageLoaderUtil}
 */
public class ImageLoader {

    private ImageLoader() {
    }

    public static void display(String url, ImageView imageView) {
        ImageLoaderUtil.loadImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        ImageLoaderUtil.loadImage(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoaderUtil.loadImage(url, imageView);
    }
}
