/*
 * Glide target that shows an image's download progress with a ProgressBar, a percentage label and
 * the PhotoView's drawable level, driven by the callbacks of ProgressTarget. After a very tall
 * bitmap arrives, it rescales the view to fill its width.
 */
package com.telnono.main.baseplatform.picture.glide;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class MyProgressTarget<Z> extends ProgressTarget<String, Z> {
    private final ProgressBar progressBar;
    private final PhotoView photoView;
    private final TextView progressText;

    public MyProgressTarget(Target<Z> target, String url, ProgressBar progressBar, PhotoView photoView, TextView progressText) {
        super(url, target);
        this.progressBar = progressBar;
        this.photoView = photoView;
        this.progressText = progressText;
    }

    @Override
    protected void onIndeterminate() {
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        photoView.setImageLevel(0);
        progressText.setVisibility(View.GONE);
    }

    @Override
    protected void onProgress(long bytesRead, long totalBytes) {
        progressBar.setIndeterminate(false);
        // 512 of 2048 bytes gives bar 25, image level 2500 on the 0 to 10000 drawable level scale,
        // and label "25.0%".
        progressBar.setProgress((int) (100 * bytesRead / totalBytes));
        photoView.setImageLevel((int) (10000 * bytesRead / totalBytes));

        progressText.setVisibility(View.VISIBLE);
        // A fixed locale keeps the decimal point a dot whatever the device language.
        progressText.setText(String.format(Locale.CHINA, "%.1f%%", bytesRead * 100.0f / totalBytes));
    }

    @Override
    protected void onComplete() {
        progressBar.setIndeterminate(true);
        photoView.setImageLevel(10000);
        progressText.setText("100.0%");
    }

    @Override
    protected void onReset() {
        // INVISIBLE rather than GONE keeps the views' layout space.
        progressBar.setVisibility(View.INVISIBLE);
        photoView.setImageLevel(0);
        progressText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation) {
        // The superclass call runs first, so progress is reset and the wrapped target has the
        // image before the matrix changes.
        super.onResourceReady(resource, glideAnimation);
        if (resource instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) resource;
            // Integer division lets only images at least four times as tall as wide through: 1000
            // by 4000 gives 4, while 1000 by 3999 gives 3.
            if (bitmap.getHeight() / bitmap.getWidth() > 3) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Matrix currentDrawableMatrix = photoView.getMatrix();

                Matrix newDrawableMatrix = new Matrix();
                newDrawableMatrix.set(currentDrawableMatrix);
                // The scale fits the bitmap's width to the view: a bitmap 540 wide in a view 1080
                // wide gives 2.
                float scale = ((float) photoView.getWidth()) / bitmap.getWidth();
                newDrawableMatrix.setScale(scale, scale, 0, 0);
                photoView.setImageMatrix(newDrawableMatrix);
                photoView.setTranslationY((scale * bitmap.getHeight()) / 2);
            }
        }
    }

    @Override
    public float getGranularity() {
        // Asks for an update every tenth of a percent instead of the default whole percent.
        return 0.1f;
    }
}
