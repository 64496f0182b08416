/*
 * Forwards Glide's SimpleTarget bitmap callbacks to an ImageLoadingListener. A load start passes
 * the placeholder drawable, a ready bitmap passes the bitmap, and a failure passes only the error
 * drawable, dropping the exception. While listener is null, each callback does nothing.
 */
package com.common.support.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageUtil {


    /**
     * Non-static inner class, so each instance is tied to an enclosing ImageUtil.
     */
    private class MySimpleTarget extends SimpleTarget<Bitmap> {
        private ImageLoadingListener listener;

        @Override
        public void onLoadStarted(Drawable drawable) {
            if (listener != null) {
                listener.onPlaceholderLoaded(drawable);
            }
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            if (listener != null) {
                listener.onBitmapLoaded(bitmap);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (listener != null) {
                listener.onLoadFailed(errorDrawable);
            }
        }
    }

    public interface ImageLoadingListener {
        void onPlaceholderLoaded(Drawable placeholder);

        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed(Drawable errorDrawable);
    }


}
