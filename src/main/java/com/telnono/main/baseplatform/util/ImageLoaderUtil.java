/*
 * Loads network images into an ImageView through Glide. Every public method first asks canLoad
 * whether the view and its Activity can still accept a load. Most then show a fallback directly
 * when the address is empty; otherwise they build a request through request and attach placeholder
 * and error images chosen per method. The variants differ in which fallback is used and whether
 * the image currently shown is kept while loading.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telnono.main.baseplatform.R;

/**
 * 网络图片加载（Glide）。地址为空时直接显示默认图。
 */
public class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /**
     * Glide refuses to start a load for a destroyed Activity, so finishing or destroyed ones are
     * skipped; isDestroyed only exists from API 17, hence the version check.
     */
    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    private static DrawableRequestBuilder<String> request(String url, ImageView imageView) {
        // SOURCE keeps the downloaded original on disk, so later loads of the same url at other
        // sizes can reuse it.
        return Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    /**
     * 加载图片，加载中和失败时显示默认图
     */
    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.xg_default);
    }

    public static void loadImage(String url, ImageView imageView, int defaultResId) {
        if (!canLoad(imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        // The same resource serves as the placeholder during the load and as the error image.
        request(url, imageView).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    public static void loadImageDefault(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.xg_default);
    }

    /**
     * 加载时保留当前显示的图片，失败时也不替换
     */
    public static void loadImageStay(String url, ImageView imageView) {
        // An empty url changes nothing here, unlike the overloads that show a default image.
        if (!canLoad(imageView) || TextUtils.isEmpty(url)) {
            return;
        }
        // The drawable already shown doubles as both placeholder and error image, and dontAnimate
        // stops a fade-in over it; when nothing is shown, neither is set.
        Drawable current = imageView.getDrawable();
        DrawableRequestBuilder<String> builder = request(url, imageView).dontAnimate();
        if (current != null) {
            builder = builder.placeholder(current).error(current);
        }
        builder.into(imageView);
    }

    /**
     * 同 loadImageStay(url, imageView)：加载中保持当前图（没有当前图时显示 defaultResId），
     * 失败或 url 为空时显示 defaultResId。
     */
    public static void loadImageStay(String url, ImageView imageView, int defaultResId) {
        if (!canLoad(imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        Drawable current = imageView.getDrawable();
        DrawableRequestBuilder<String> builder = request(url, imageView).dontAnimate().error(defaultResId);
        if (current != null) {
            builder = builder.placeholder(current);
        } else {
            builder = builder.placeholder(defaultResId);
        }
        builder.into(imageView);
    }

    /**
     * 加载图片，defaultDrawable 为加载中和失败时的图（为 null 时用默认图）
     */
    public static void loadImageWithDefault(String url, ImageView imageView, Drawable defaultDrawable) {
        if (!canLoad(imageView)) {
            return;
        }
        // A null drawable falls back to loadImage, which uses the xg_default resource.
        if (defaultDrawable == null) {
            loadImage(url, imageView);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(defaultDrawable);
            return;
        }
        request(url, imageView).placeholder(defaultDrawable).error(defaultDrawable).into(imageView);
    }

    /**
     * 加载图片，placeholder 为加载中的图，error 为失败时的图
     */
    public static void loadImageWithDefault(String url, ImageView imageView, Drawable placeholder, Drawable error) {
        if (!canLoad(imageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // With an empty url the error image takes priority; if both are null the view is
            // cleared.
            imageView.setImageDrawable(error != null ? error : placeholder);
            return;
        }
        DrawableRequestBuilder<String> builder = request(url, imageView);
        // Null drawables are simply not set, so either state may show nothing.
        if (placeholder != null) {
            builder = builder.placeholder(placeholder);
        }
        if (error != null) {
            builder = builder.error(error);
        }
        builder.into(imageView);
    }

    /**
     * 加载头像，默认图为头像占位图
     */
    public static void loadUserImage(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.avatar_default_big);
    }
}
