/*
 * Declares the callback interfaces that loaders report through: DownloadDelegate for fetching a
 * bitmap by URL and DisplayDelegate for showing one in a view.
 */
package com.dorvono.dorvono.component.imageloader.baseimageload;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.Target;

public abstract class BaseImageLoader {
    public interface DownloadDelegate {
        void onDownloadFailed(String imageUrl);
        void onDownloadSuccess(String imageUrl, Bitmap bitmap);
    }
    public interface DisplayDelegate {
        void onDisplaySuccess(View view, String imageUrl, Bitmap bitmap);
        void onDisplayFailed(Exception e, Target<Bitmap> target);


    }
}
