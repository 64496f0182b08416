/*
 * Loads images into ImageViews with Glide, each as a center-cropped bitmap with its source data
 * cached on disk and a default or caller-given drawable shown while loading and on error. Local
 * absolute paths become file URIs first through toImageUrl, and the sizing helpers set the view's
 * width and height from an aspect ratio before loading.
 */
package com.common.support.utils;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.config.BaseLibConfig;

public class AbImageDisplay {

    public static void displayScaled(ImageView imageView, int srcWidth, int srcHeight, int desWidth, String uriOrPath) {
        // Example: a 400x300 source shown 800 wide gives ratio 0.75 and a 600-pixel-high view; a
        // zero srcWidth makes the float ratio infinite or NaN.
        float ratio = (float) srcHeight / srcWidth;
        displayWithRatio(imageView, ratio, desWidth, uriOrPath);
    }

    public static void displayWithRatio(ImageView imageView, float ratio, int desWidth, String uriOrPath) {
        if (imageView == null) throw new NullPointerException("imageView can not be null");
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = desWidth;
            // The int cast truncates: width 100 at ratio 0.333 gives 33.3, stored as 33.
            layoutParams.height = (int) (desWidth * ratio);
        }
        imageView.setLayoutParams(layoutParams);
        AbImageDisplay.displayCenterCrop(imageView, uriOrPath);
    }

    public static void displayCenterCrop(ImageView imageView, String uri) {
        // Sets the view's own scale type as well; displayImage also applies Glide's centerCrop to
        // the decoded bitmap.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        displayImage(uri, imageView);
    }

    public static void displayImage(String uri, ImageView imageView) {
        String url = toImageUrl(uri);
        // An empty URL cannot be loaded, so the error image, here the same default drawable, is
        // shown; SOURCE keeps the original downloaded data on disk rather than the cropped result.
        Glide.with(BaseLibConfig.context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(imageView);
    }

    public static void displayImageWithCallback(String uri, ImageView imageView, final ACallBack callBack) {
        String url = toImageUrl(uri);
        Glide.with(BaseLibConfig.context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // callBack is used without a null check, so callers must pass one;
                        // returning false lets Glide still show the error drawable.
                        callBack.onFailure("图片加载异常");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide put the bitmap into the view as usual after
                        // the callback runs.
                        callBack.onSuccess();
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void displayWithPlaceholder(ImageView imageView, String uriOrPath, @DrawableRes int placeHolder) {
        String url = toImageUrl(uriOrPath);
        Glide.with(BaseLibConfig.context)
                .load(url)
                .asBitmap()
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(imageView);
    }

    public static void displayAvatar(ImageView imageView, String uriOrPath, int sex) {
        // sex 2 picks the female default and any other value the male one; the URL is converted
        // here and again inside displayWithPlaceholder, which leaves it unchanged because a
        // converted path no longer starts with '/'.
        displayWithPlaceholder(imageView, toImageUrl(uriOrPath), getDefaultAvatar(sex == 2));
    }

    private static String toImageUrl(String uriOrPath) {
        String url;
        // Null or whitespace-only input becomes the empty string; non-blank input is returned
        // untrimmed.
        if (uriOrPath == null || "".equals(uriOrPath.trim())) {
            url = "";
        } else {
            if (uriOrPath.startsWith("/")) {
                url = "file://" + uriOrPath;
            } else {
                url = uriOrPath;
            }
        }
        return url;
    }

    private static int getDefaultAvatar(boolean isFemale) {
        if (isFemale) {
            return R.drawable.ico_people_female;
        } else {
            return R.drawable.ico_people_male;
        }
    }
}
