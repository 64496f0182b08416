/*
 * Glide target wrapper that turns download progress for its model into UI callbacks. It registers
 * itself as the listener for the model's key when a load starts. It unregisters when the load
 * finishes, fails or is cleared. The released flag drops updates that were posted to the main
 * thread before the target unregistered.
 */
package com.telnono.main.baseplatform.picture.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public abstract class ProgressTarget<T, Z> extends WrappingTarget<Z>
        implements OkHttpProgressGlideModule.UIProgressListener {
    private boolean released = true;
    private T model;

    public ProgressTarget(T model, Target<Z> target) {
        super(target);
        this.model = model;
    }

    /**
     * Must equal the string form of the download's URL, or the dispatcher finds no listener.
     */
    protected String keyOf(T model) {
        return String.valueOf(model);
    }

    @Override
    public float getGranularity() {
        return 1.0f;
    }

    @Override
    public void onUpdate(long bytesRead, long totalBytes) {
        if (released) {
            return;
        }
        // Long.MAX_VALUE marks an unknown length, as sent by register; a read equal to the total
        // means the download is done.
        if (totalBytes == Long.MAX_VALUE) {
            onIndeterminate();
        } else if (bytesRead == totalBytes) {
            onComplete();
        } else {
            onProgress(bytesRead, totalBytes);
        }
    }

    protected abstract void onIndeterminate();

    protected abstract void onProgress(long bytesRead, long totalBytes);

    protected abstract void onComplete();

    private void register() {
        OkHttpProgressGlideModule.addListener(keyOf(model), this);
        released = false;
        // Shows the indeterminate state at once, before any bytes arrive.
        onUpdate(0, Long.MAX_VALUE);
    }

    private void unregister() {
        // Set first so that an update already queued on the main thread is ignored from here on.
        released = true;
        T oldModel = model;
        onReset();
        OkHttpProgressGlideModule.removeListener(keyOf(oldModel));
        model = null;
    }

    protected abstract void onReset();

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        register();
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // Progress is torn down before the wrapped target receives the image.
        unregister();
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        unregister();
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        unregister();
        super.onLoadCleared(placeholder);
    }
}
