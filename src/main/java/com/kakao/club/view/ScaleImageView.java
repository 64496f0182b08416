/*
 * An ImageView that sizes itself to a given image aspect ratio and draws a bitmap with rounded
 * corners. Callers set the image's width and height. onMeasure fits the available width, or the
 * available height when the width is unbounded, and derives the other side from that ratio. Image
 * changes through setImageBitmap or setImageDrawable reach an optional listener once each, with
 * whether the new image is null. Drawing clips a BitmapDrawable to an 8 dp rounded rectangle on an
 * offscreen layer.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 类名称：ScaleImageView
 * 类描述：自适应宽度的ImageView
 */
public class ScaleImageView extends ImageView {

    private int imageWidth, imageHeight;
    private boolean exactSize = false;
    private ImageChangeListener imageChangeListener;
    private Bitmap bitmap;
    /**
     * True only while super.setImageBitmap runs. ImageView hands the bitmap on to
     * setImageDrawable, and this flag stops that nested call from notifying the listener a second
     * time.
     */
    private boolean settingBitmap = false;

    public ScaleImageView(Context context) {
        super(context);
        initScaleType();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    private void initScaleType() {
        // FIT_XY stretches the image to the measured box, and onMeasure gives that box the image's
        // proportions.
        setScaleType(ScaleType.FIT_XY);
    }

    public void setImageBitmap(Bitmap bm) {
        this.bitmap = bm;
        settingBitmap = true;
        try {
            super.setImageBitmap(bitmap);
        } finally {
            settingBitmap = false;
        }
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged(bitmap == null);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        if (imageChangeListener != null && !settingBitmap) {
            imageChangeListener.onImageChanged(drawable == null);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    public ImageChangeListener getImageChangeListener() {
        return imageChangeListener;
    }

    public void setImageChangeListener(
            ImageChangeListener imageChangeListener) {
        this.imageChangeListener = imageChangeListener;
    }

    /**
     * Only the ratio of width to height is used, in onMeasure. Setting a value does not request a
     * new layout.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // A bounded width (EXACTLY or AT_MOST) wins. Only an unspecified width falls back to
        // fitting the height, and an unspecified height as well throws.
        if ((widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            exactSize = true;
        } else if ((heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)) {
            exactSize = false;
        } else {
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        }

        // A width of 0 skips the ratio divisions below, and ImageView measures normally.
        if (imageWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (exactSize) {
            int newW = width;
            // The height follows the width at the image's ratio, then shrinks to a positive
            // available height and the width is recomputed. For width 1080 and a 400x300 image,
            // newH = 810; with a limit of 600 it becomes 600, and newW = 400 * 600 / 300 = 800.
            int newH = newW * imageHeight / imageWidth;
            if (height > 0 && newH > height) {
                newH = height;
                newW = imageWidth * newH / imageHeight;
            }
            setScaleType(ScaleType.FIT_XY);
            setMeasuredDimension(newW, newH);// 一定要调用
        } else {
            int pdHigh = 0;
            // The grandparent's vertical padding is taken off the height. This requires the
            // grandparent to be a RelativeLayout, or the cast throws ClassCastException.
            if (getParent() != null && getParent().getParent() != null) {// 嵌套了两层RelativeLayout
                pdHigh += (((RelativeLayout) getParent().getParent()).getPaddingTop() + ((RelativeLayout) getParent().getParent()).getPaddingBottom());
            }

            // The width comes from the full height, before the padding is taken off. Height 600, a
            // 400x300 image and padding 20 + 20 give 800 by 560.
            int newW = height * imageWidth / imageHeight;
            int newH = height - pdHigh;
            setMeasuredDimension(newW, newH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        // 8 dp in pixels, for example 24 px at density 3.
        float radius = 8 * getContext().getResources().getDisplayMetrics().density;
        if (d instanceof BitmapDrawable && radius > 0) {
            Paint p = ((BitmapDrawable) d).getPaint();
            RectF rectF = new RectF(0, 0, this.getWidth(), this.getHeight());
            // The offscreen layer makes SRC_IN below combine only with the rounded rectangle drawn
            // into it, not with what is already on the canvas.
            int sc = canvas.saveLayer(rectF, null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            p.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            p.setColor(Color.WHITE);
            // This white rounded rectangle is the mask; for SRC_IN only its alpha matters.
            canvas.drawRoundRect(rectF, radius, radius, p);

            Xfermode x = p.getXfermode();
            // SRC_IN keeps bitmap pixels only where the mask is opaque, which cuts off the
            // corners.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            super.onDraw(canvas);

            // Restores the drawable's previous transfer mode, then composites the layer back onto
            // the canvas.
            p.setXfermode(x);
            canvas.restoreToCount(sc);
            // Clears the background, so no background shows in the cut-off corners.
            setBackgroundResource(0);
        } else {
            super.onDraw(canvas);
        }

    }

    public interface ImageChangeListener {
        void onImageChanged(boolean isNull);
    }
}
