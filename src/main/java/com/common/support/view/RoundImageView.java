/*
 * An image view that clips its drawing to a rounded rectangle on a white background. The radius
 * comes from the riv_radius attribute, from setRectAdius, or, when still negative at layout, from
 * half the view's larger side. onLayout keeps the bounds in step with the view size. draw
 * composites the normal image drawing onto a white rounded shape.
 */
package com.common.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.kakao.topbroker.R;

public class RoundImageView extends AppCompatImageView {

    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    /**
     * A negative value means the radius is picked automatically at the next layout.
     */
    private float radius = -1;

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        initPaints();
    }

    private void initPaints() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setStrokeWidth(0);
    }

    /**
     * Replaces the automatic radius. A negative value brings back automatic sizing at the next
     * layout.
     */
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth(), h = getHeight();
        // Computed only while radius is negative, so the first layout fixes it. For example,
        // 200x100 gives 200 / 2 = 100.
        if (radius < 0) {
            radius = w > h ? w : h;
            radius /= 2;
        }
        // Bounds are refreshed on every layout so the clip follows size changes.
        bounds.set(0, 0, w, h);

    }

    @Override
    public void draw(Canvas canvas) {
        // A layer is opened and the white rounded rectangle is drawn as the shape. A second layer
        // with the SRC_IN paint then receives the normal drawing, which keeps only the pixels that
        // fall inside that shape.
        canvas.saveLayer(bounds, backgroundPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    public void readAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        // The -1 default keeps the automatic radius.
        radius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, -1);
        typedArray.recycle();//注意回收
    }
}
