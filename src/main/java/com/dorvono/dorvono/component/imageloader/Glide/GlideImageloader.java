/*
 * Loads images into ImageViews through a Glide RequestManager that is bound to either a Context or
 * an Activity when the object is built. displayImage builds one request per call with error and
 * placeholder drawables, an optional memory-cache skip, a cross-fade and fit-center scaling. The
 * disk cache strategy for that request comes from chooseDiskCacheStrategy, which looks at the
 * URL's scheme. Two nested helpers pass Glide callbacks on to the delegates declared in
 * BaseImageLoader, and each ignores a callback when no delegate is set.
 */
package com.dorvono.dorvono.component.imageloader.Glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dorvono.dorvono.component.glide.scheme.Scheme;
import com.dorvono.dorvono.component.imageloader.baseimageload.BaseImageLoader;

public class GlideImageloader extends BaseImageLoader {

    /**
     * Set once by a constructor; every request in displayImage starts from it, so a load follows
     * the lifecycle of the Context or Activity given to Glide.with.
     */
    protected RequestManager requestManager;

    /**
     * context生命周期
     *
     * @param context
     */
    public GlideImageloader(Context context) {
        requestManager = Glide.with(context);
    }

    /**
     * activity生命周期
     *
     * @param activity
     */
    public GlideImageloader(Activity activity) {
        requestManager = Glide.with(activity);
    }

    /**
     * The load runs asynchronously: into(view) starts it, placeholderRes shows until it finishes,
     * and errorRes replaces it on failure. Passing skipMemoryCache as true bypasses only the
     * memory cache, while disk caching still follows chooseDiskCacheStrategy.
     */
    public void displayImage(ImageView view, String imageUrl,final boolean skipMemoryCache, final @DrawableRes int placeholderRes, final @DrawableRes int errorRes) {

            requestManager.load(imageUrl)
                    .error(errorRes)
                    //是否跳过内存缓存
                    .skipMemoryCache(skipMemoryCache)
                    //磁盘缓存策略：http或https缓存原始数据
                    .diskCacheStrategy(chooseDiskCacheStrategy(imageUrl))
                    .crossFade()
                    //加载占位符
                    .placeholder(placeholderRes)
                    .fitCenter()
                    .into(view);

    }

    /**
     * Only URLs whose scheme maps to HTTP or HTTPS get SOURCE, which keeps the downloaded bytes on
     * disk; every other scheme gets NONE.
     */
    public DiskCacheStrategy chooseDiskCacheStrategy(String imageUrl) {
        // Null or empty URLs return NONE here, so Scheme.ofUri never sees them.
        if (TextUtils.isEmpty(imageUrl)){
            return DiskCacheStrategy.NONE;
        }
        if (Scheme.ofUri(imageUrl).equals(Scheme.HTTP)||Scheme.ofUri(imageUrl).equals(Scheme.HTTPS)){
            return  DiskCacheStrategy.SOURCE;
        }else{
            return DiskCacheStrategy.NONE;
        }
    }

    /*DiskCacheStrategy.NONE： 表示不缓存任何内容。
    DiskCacheStrategy.SOURCE： 表示缓存原始数据。
    DiskCacheStrategy.RESULT： 表示缓存转化后的数据。
    DiskCacheStrategy.ALL ： 表示缓存所有版本的数据。*/

    static class DisplayDelegateListener implements RequestListener<String, Bitmap> {
        /**
         * The delegate, view and imageUrl are set by whoever creates the listener; view and
         * imageUrl are only handed back through onDisplaySuccess.
         */
        BaseImageLoader.DisplayDelegate delegate;
        ImageView view;
        String imageUrl;

        @Override
        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
            if(delegate!=null) {
                delegate.onDisplayFailed(e, target);
            }
            // Returning false leaves Glide to finish its own failure handling, such as showing the
            // error drawable.
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if(delegate!=null) {
               delegate.onDisplaySuccess(view,imageUrl, bitmap);
            }
            // Returning false lets Glide still put the bitmap on the target after the delegate is
            // told.
            return false;
        }
    }

    /**
     * Receives a decoded bitmap without an ImageView and reports the bitmap or the failure to the
     * DownloadDelegate, keyed by imageUrl.
     */
    static class DownloadDelegateTarget extends SimpleTarget<Bitmap> {
        BaseImageLoader.DownloadDelegate delegate;
        String imageUrl;

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
            if(delegate!=null) {
                delegate.onDownloadSuccess(imageUrl, bitmap);
              }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // Only the URL reaches the delegate; the exception and the error drawable are dropped.
            if(delegate!=null) {
                delegate.onDownloadFailed(imageUrl);
            }
        }
    }
}
