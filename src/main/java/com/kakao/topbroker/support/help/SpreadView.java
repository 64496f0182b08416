/*
 * Draws a semi-transparent mask over the whole view with one rectangular or oval hole cut out. It
 * can animate that hole growing until the mask is gone, or shrinking back onto a target. The mask
 * is painted into an offscreen bitmap, so the clearing paint erases mask pixels and not the views
 * behind. The bitmap and the largest spread distance are set up once, after the first layout.
 * startSpread copies the target shape and animates its bounds, and onDraw repaints the mask and
 * hole from scratch on each frame.
 */
package com.kakao.topbroker.support.help;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.graphics.Color;

public class SpreadView extends View {

    private Canvas canvas;
    private Bitmap bitmap;

    private int width;
    private int height;
    /**
     * This is a placeholder until the first layout replaces it with the view's diagonal. A spread
     * started before then uses 2000.
     */
    private int maxRadius = 2000;

    /**
     * The default mask is black at alpha 0x99, which is 153 of 255, or about 60% opacity.
     */
    private int maskColor = 0x99000000;

    private Paint paint;
    private Paint clearPaint;

    private TipViewModel currentTip;
    private TipViewModel originalTip;
    private int pos = 0;

    public SpreadView(Context context) {
        super(context);
        init(context);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Without this, a plain View may skip onDraw.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(maskColor);

        // CLEAR mode wipes destination pixels to fully transparent wherever this paint draws.
        PorterDuffXfermode srcOut = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(srcOut);

        // The layout preview gets no bitmap, so onDraw draws nothing there.
        if (this.isInEditMode()) {
            return;

        }

        // Posted so that width and height from onSizeChanged are set first, because createBitmap
        // rejects a zero size. Example: a 1080 by 1920 view gives sqrt(4852800) ≈ 2202.9, which
        // rounds up to 2203.
        post(new Runnable() {
            @Override
            public void run() {
                // 以view对角线长度作为最大扩散距离，保证能覆盖整个view
                maxRadius = (int) Math.ceil(Math.sqrt(width * width + height * height));
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until the posted setup has created the offscreen canvas.
        if (this.canvas == null) {
            return;
        }

        // The whole mask is repainted on each frame so the previous hole, smaller or larger, does
        // not remain.
        this.canvas.drawRect(0, 0, width, height, paint);

        if (currentTip != null) {
            if (currentTip.getType() == TipViewModel.TipViewModelType.CIRCLE) {
                this.canvas.drawOval(currentTip.getBounds(), clearPaint);
            } else {
                this.canvas.drawRect(currentTip.getBounds(), clearPaint);
            }
        }

        if (bitmap != null) {
            // The bitmap is drawn with no paint, so its cleared hole stays transparent on screen.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void startSpread(TipViewModel tip, boolean spread, AnimatorListenerAdapter listener) {
        if (tip == null) return;

        setVisibility(View.VISIBLE);

        // The clones keep the caller's bounds unchanged. originalTip is the fixed base, and
        // currentTip is the copy moved on each frame.
        originalTip = (TipViewModel) tip.clone();
        currentTip = (TipViewModel) tip.clone();

        // With spread true the value runs from 0 to maxRadius over 400 ms. With spread false it
        // runs from maxRadius to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(spread ? 0 : maxRadius, !spread ? 0 : maxRadius);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();

                // Each edge moves out from the original by the same amount. For example, an
                // original left of 100 and right of 300 become 50 and 350 at value 50. For a
                // circle, the hole is the oval inside those bounds.
                currentTip.getBounds().left = originalTip.getBounds().left - val;
                currentTip.getBounds().top = originalTip.getBounds().top - val;
                currentTip.getBounds().right = originalTip.getBounds().right + val;
                currentTip.getBounds().bottom = originalTip.getBounds().bottom + val;

                invalidate();
            }
        });

        // The caller's listener receives the animation's lifecycle events. This method never hides
        // the view itself.
        if (listener != null) {
            valueAnimator.addListener(listener);
        }

        // Spreading starts slow and speeds up, while shrinking starts fast and slows down onto the
        // target.
        if (spread) {
            valueAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            valueAnimator.setInterpolator(new DecelerateInterpolator());
        }

        valueAnimator.start();
    }

    public void setMaskColor(int color) {
        maskColor = color;
        paint.setColor(maskColor);
        invalidate();
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Frees the offscreen bitmap's pixels and drops the reference.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
