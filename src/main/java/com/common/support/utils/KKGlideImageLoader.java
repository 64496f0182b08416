/*
 * Loads images into ImageViews through the inherited requestManager with one set of options:
 * memory cache on, a disk strategy chosen from String.valueOf(url) (so a null url is passed as
 * "null"), cross-fade and fitCenter. displayImage uses a default picture while loading and on
 * error. displayImageWithGender uses a person icon picked by the sex flag for both.
 */
package com.common.support.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.imageloader.Glide.GlideImageloader;

public class KKGlideImageLoader extends GlideImageloader {
    public KKGlideImageLoader(Context context) {
        super(context);
    }

    public KKGlideImageLoader(Activity context) {
        super(context);
    }

    public <T> void displayImage(T url, ImageView imageView) {
        requestManager.load(url)
                .error(R.drawable.pic_moren)
                .skipMemoryCache(false)
                .diskCacheStrategy(chooseDiskCacheStrategy(String.valueOf(url)))
                .crossFade()
                .placeholder(R.drawable.pic_moren)
                .fitCenter()
                .into(imageView);
    }

    public <T> void displayImageWithGender(T url, boolean sex, ImageView imageView) {
        requestManager.load(url)
                .error(getPlaceholderRes(sex))
                .skipMemoryCache(false)
                .diskCacheStrategy(chooseDiskCacheStrategy(String.valueOf(url)))
                .crossFade()
                .placeholder(getPlaceholderRes(sex))
                .fitCenter()
                .into(imageView);
    }

    /**
     * true gives the female icon, false the male icon.
     */
    private int getPlaceholderRes(boolean sex) {
        return sex ? R.drawable.ico_people_female : R.drawable.ico_people_male;
    }
}
