/*
 * Wraps another target and registers itself for download progress while a load runs. The progress
 * key is the model's string form. onLoadStarted attaches the listener through
 * OkHttpProgressGlideModule and reports unknown size first. A ready, failed or cleared load
 * detaches it, which marks it finished, clears the model and calls onRelease. onProgress sends
 * each report to one of the abstract hooks: Long.MAX_VALUE means unknown size, equal counts mean
 * finished, and anything else is an update.
 */
package com.dorvono.dorvono.component.glide.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.dorvono.dorvono.component.glide.progress.lis.UIProgressListener;

public abstract class KkProgressTarget<T, Z> extends WrappingTarget<Z> implements UIProgressListener {

    /**
     * Set on detach so that progress reports arriving after the load ended are ignored.
     */
    private boolean finished;
    private T model;

    public KkProgressTarget(T model) {
        this.model = model;
    }

    /**
     * The key must equal the request URL's toString, because DispatchingProgressListener looks
     * listeners up by that string.
     */
    protected String keyOf(final T model) {
        return String.valueOf(model);
    }

    @Override
    public void onProgress(long bytesRead, long expectedLength) {
        if (finished) {
            return;
        }
        // attach passes Long.MAX_VALUE to report unknown size before any bytes arrive.
        if (expectedLength == Long.MAX_VALUE) {
            onUnknownSize();
        } else if (bytesRead == expectedLength) {
            onFinished();
        } else {
            onProgressUpdate(bytesRead, expectedLength);
        }
    }

    private void attach() {
        OkHttpProgressGlideModule.addListener(keyOf(model), this);
        finished = false;
        onProgress(0L, Long.MAX_VALUE);
    }

    private void detach() {
        // Copied before the field is nulled so the listener can still be removed under its key.
        final T model = this.model;
        finished = true;
        this.model = null;
        onRelease();
        OkHttpProgressGlideModule.removeListener(keyOf(model));
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        attach();
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // Detaches first, so the progress hooks are released before the delegate receives the
        // resource.
        detach();
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        detach();
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        detach();
        super.onLoadCleared(placeholder);
    }

    protected abstract void onUnknownSize();

    protected abstract void onProgressUpdate(long bytesRead, long expectedLength);

    protected abstract void onFinished();

    protected abstract void onRelease();
}
