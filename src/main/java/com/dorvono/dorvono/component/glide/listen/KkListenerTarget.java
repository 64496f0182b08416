/*
 * Adapts a Glide bitmap target to the simpler ImageLoadingListener, passing each of the three load
 * callbacks on when a listener is set.
 */
package com.dorvono.dorvono.component.glide.listen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class KkListenerTarget extends SimpleTarget<Bitmap> {

    /**
     * Null until setListener is called, and every callback checks it, so any event before then is
     * dropped.
     */
    private ImageLoadingListener listener;

    public void setListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (listener != null) {
            listener.onLoadStarted(placeholder);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
        if (listener != null) {
            listener.onResourceReady(resource);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadFailed(errorDrawable);
        }
    }
}
