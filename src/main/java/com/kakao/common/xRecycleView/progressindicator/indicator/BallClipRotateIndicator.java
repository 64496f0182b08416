/*
 * Shows a refresh icon that spins without stopping, for the progress indicator framework. The
 * constructor decodes R.drawable.ico_progress_refresh and scales it to an iconSize square.
 * createAnimators builds and starts a repeating rotation whose updates store rotateAngle and ask
 * for a redraw. draw then rotates the canvas by that angle around the view centre before drawing
 * the bitmap. setView must be called first, because draw and each update read the view.
 */
package com.kakao.common.xRecycleView.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the refresh icon and keeps rotating it around the center of the view.
 * <p/>
 */
public class BallClipRotateIndicator extends BaseIndicatorController {

    /**
     * Current rotate angle in degrees
     */
    float rotateAngle;

    float scale = 1.0f;
    private Context context;
    private Bitmap scaledBitmap;

    public BallClipRotateIndicator(Context context, int iconSize) {
        this.context = context;
        Bitmap srcBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ico_progress_refresh);
        scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, iconSize, iconSize, true);
        // The decoded source is released once a separate scaled copy exists; only scaledBitmap is
        // drawn afterwards.
        if (scaledBitmap != srcBitmap) {
            srcBitmap.recycle();
        }
    }


    @Override
    public void draw(Canvas canvas, Paint paint) {
        // This is integer division of the view size, so a view 101 pixels wide gets its pivot at
        // 50, not 50.5.
        float translateX = getViewWidth() / 2;
        float translateY = getViewHeight() / 2;
        canvas.rotate(rotateAngle, translateX, translateY);
        canvas.drawBitmap(scaledBitmap, 0, 0, paint);
    }

    @Override

    public List<Animator> createAnimators() {

        List<Animator> animators = new ArrayList<>();
        // The keyframes 0, 180 and 360 give one full turn every 750 ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, so the rotation runs until changeStatus ends or cancels it.
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotateAnim.setDuration(750);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The angle is only stored here and applied in draw; postInvalidate queues the
                // redraw.
                rotateAngle = (float) animation.getAnimatedValue();
                invalidateView();
            }
        });
        // The animator is already started when it is created, so a later changeStatus(START) finds
        // it running and leaves it as it is.
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }

}
