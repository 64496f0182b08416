package com.dorvono.dorvono.component.imageloader.Glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvono.dorvono.component.imageloader.baseimageload.BaseImageLoader;

class GlideImageloader$1 implements RequestListener<String, Bitmap> {
    BaseImageLoader.DisplayDelegate val$delegate;
    ImageView val$view;
    String val$imageUrl;

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        // With no delegate, the load still runs, just without a callback.
        if(val$delegate!=null) {
            val$delegate.onDisplayFailed(e, target);
        }
        // Returning false lets Glide continue its default failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if(val$delegate!=null) {
           val$delegate.onDisplaySuccess(val$view,val$imageUrl, bitmap);
        }
        // Returning false lets Glide still set the bitmap on the target.
        return false;
    }
}
