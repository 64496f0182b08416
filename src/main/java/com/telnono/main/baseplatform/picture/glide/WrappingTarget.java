/*
 * Target that forwards every Glide lifecycle, size and request call unchanged to the target it
 * wraps. A subclass can override single callbacks to add behaviour and call super to keep the
 * wrapped target's handling.
 */
package com.telnono.main.baseplatform.picture.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public class WrappingTarget<Z> implements Target<Z> {
    protected final Target<Z> wrapped;

    public WrappingTarget(Target<Z> target) {
        this.wrapped = target;
    }

    @Override
    public void getSize(SizeReadyCallback callback) {
        // The wrapped target decides the size the load is made for.
        wrapped.getSize(callback);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        wrapped.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        wrapped.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        wrapped.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        wrapped.onLoadCleared(placeholder);
    }

    @Override
    public Request getRequest() {
        // The request is stored on and read from the wrapped target, not kept here.
        return wrapped.getRequest();
    }

    @Override
    public void setRequest(Request request) {
        wrapped.setRequest(request);
    }

    @Override
    public void onStart() {
        wrapped.onStart();
    }

    @Override
    public void onStop() {
        wrapped.onStop();
    }

    @Override
    public void onDestroy() {
        wrapped.onDestroy();
    }
}
