/*
 * Wraps image loading in Glide with per-instance placeholder and error drawables. The chained
 * setters return this so both can be set in one expression. Both load methods share request and
 * differ only in whether centerCrop is applied.
 */
package com.xg.photoselectlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * 图片加载：网络地址或本地路径，用 Glide 加载到 ImageView
 */
public class ImageUtil {

    private Context context;
    // 加载中的占位图
    private int loadingImage = R.drawable.xg_default;
    // 加载失败的图
    private int errorImage = R.drawable.xg_default;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /**
     * 设置加载中的占位图
     */
    public ImageUtil setLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    /**
     * 设置加载失败的图
     */
    public ImageUtil setErrorImage(int resId) {
        this.errorImage = resId;
        return this;
    }

    /**
     * 按 ImageView 的大小居中裁剪后显示（列表的缩略图、头像）
     */
    public void loadImage(String path, ImageView imageView) {
        DrawableRequestBuilder<String> builder = request(path, imageView);
        if (builder != null) {
            builder.centerCrop().into(imageView);
        }
    }

    /**
     * 按图片原比例显示
     */
    public void displayImage(String path, ImageView imageView) {
        DrawableRequestBuilder<String> builder = request(path, imageView);
        if (builder != null) {
            builder.into(imageView);
        }
    }

    private DrawableRequestBuilder<String> request(String path, ImageView imageView) {
        // A null view makes both load methods do nothing.
        if (imageView == null) {
            return null;
        }
        // A null or empty path shows the error image at once, without starting a Glide request.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(errorImage);
            return null;
        }
        // The drawables are read at call time, so the setters affect only later loads.
        return Glide.with(context).load(path).placeholder(loadingImage).error(errorImage);
    }
}
