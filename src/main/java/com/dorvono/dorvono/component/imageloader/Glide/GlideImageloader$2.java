package com.dorvono.dorvono.component.imageloader.Glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorvono.dorvono.component.imageloader.baseimageload.BaseImageLoader;

/**
 * Receives a bitmap without an ImageView and reports the result to the download delegate.
 */
class GlideImageloader$2 extends SimpleTarget<Bitmap> {
    BaseImageLoader.DownloadDelegate val$delegate;
    String val$imageUrl;

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
        if(val$delegate!=null) {
            val$delegate.onDownloadSuccess(val$imageUrl, bitmap);
          }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Only the URL is passed on; the exception and error drawable are dropped.
        if(val$delegate!=null) {
            val$delegate.onDownloadFailed(val$imageUrl);
        }
    }
}
