/*
 * Passes each Target callback and lifecycle call unchanged to the delegate. Subclasses override
 * only the callbacks they need and call super so the wrapped target keeps working.
 */
package com.dorvono.dorvono.component.glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public class WrappingTarget<Z> implements Target<Z> {

    /**
     * Subclasses assign this before Glide uses the target, because every method here dereferences
     * it and a null value throws NullPointerException.
     */
    protected Target<Z> delegate;

    @Override
    public void getSize(SizeReadyCallback callback) {
        // Glide waits on this callback for the size, so the delegate's sizing decides the load
        // dimensions.
        delegate.getSize(callback);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        delegate.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        delegate.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        delegate.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        delegate.onLoadCleared(placeholder);
    }

    @Override
    public Request getRequest() {
        return delegate.getRequest();
    }

    @Override
    public void setRequest(Request request) {
        delegate.setRequest(request);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }
}
