/*
 * Contract for bitmap loads, told when a load starts, when the bitmap is ready or when it fails.
 */
package com.dorvono.dorvono.component.glide.listen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoadingListener {
    void onLoadStarted(Drawable placeholder);

    void onResourceReady(Bitmap resource);

    void onLoadFailed(Drawable errorDrawable);
}
