/*
 * Draws a blurred, offset copy of the children's shapes beneath them inside a RelativeLayout.
 * dispatchDraw renders the children into an offscreen bitmap and keeps only their alpha. It
 * redraws that mask, shifted by shadowDx and shadowDy, through a blurred paint in the shadow
 * color, then draws the cached result with the children on top. The cache is rebuilt only while
 * dirty is set, which requestLayout and detaching do. The distance, angle and color setters, and
 * the radius setter outside edit mode, pad all four sides by distance plus radius and request a
 * layout.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;

/**
 * 有阴影效果的依赖于RelativeLayout实现的Layout
 */
public class ShadowLayout extends RelativeLayout {

    //阴影画笔
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
        {
            setDither(true); // 防抖动
            setFilterBitmap(true);// 位图过滤
        }
    };

    // 阴影画布
    private final Canvas shadowCanvas = new Canvas();
    // 边界
    private final Rect bounds = new Rect();

    /**
     * Cached shadow image at the layout's size; replaced on the next draw after dirty is set,
     * recycled on detach.
     */
    private Bitmap shadowBitmap;
    /**
     * Feeds only the padding; the shadow itself is shifted by shadowDx and shadowDy.
     */
    private float shadowDistance;

    // 阴影偏移量
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private float shadowAngle;

    private int shadowColor;
    /**
     * Alpha of shadowColor, kept separately so the cached shadow carries it while the final pass
     * paints at full alpha.
     */
    private int shadowAlpha;

    // 脏数据
    private boolean dirty = true;
    // 是否有阴影
    private boolean shadowed;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the will-not-draw flag that view groups start with, so this layout takes part in
        // drawing.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, shadowPaint);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        try {
            // Defaults: shadow on, 30 px blur radius, 45 degrees, dark gray.
            setIsShadowed(array.getBoolean(R.styleable.ShadowLayout_sl_shadowed, true));
            setShadowRadius(array.getDimension(R.styleable.ShadowLayout_sl_shadowRadius, 30f));
            setShadowAngle(array.getInteger(R.styleable.ShadowLayout_sl_shadowAngle, 45));
            setShadowColor(array.getColor(R.styleable.ShadowLayout_sl_shadowColor, Color.DKGRAY));

            shadowDx = array.getDimension(R.styleable.ShadowLayout_sl_shadowDx, 0f);
            shadowDy = array.getDimension(R.styleable.ShadowLayout_sl_shadowDy, 0f);

            // Dx and Dy are assigned directly rather than through setters. With Dx 4 and Dy 8 the
            // distance is 8, so each side is padded by 8 plus the radius.
            setShadowDistance(Math.max(shadowDx, shadowDy));
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Frees the cached shadow; dirty forces a new one on the first draw after reattaching.
        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }
        dirty = true;
    }

    /**
     * 带有阴影的布局是否要设计阴影效果
     */
    public void setIsShadowed(boolean shadowed) {
        this.shadowed = shadowed;
        postInvalidate(); // 可以在线程中刷新视图
    }

    /**
     * 获取阴影距离
     */
    public float getShadowDistance() {
        return shadowDistance;
    }

    /**
     * 设置阴影距离
     */
    public void setShadowDistance(float distance) {
        this.shadowDistance = distance;

        updatePadding();
    }

    /**
     * 获取阴影角度
     */
    public float getShadowAngle() {
        return shadowAngle;
    }

    /**
     * 设置阴影角度(角度制)
     */
    public void setShadowAngle(@FloatRange float angle) {
        // Out-of-range input is clamped, so 400 becomes 360 and -10 becomes 0.
        this.shadowAngle = Math.max(0, Math.min(angle, 360));

        updatePadding();//触发图层redraw，重置画布
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    /**
     * 调用MaskFilter 实现阴影效果
     */
    public void setShadowRadius(float radius) {
        // The 0.1 floor keeps the blur radius positive, which BlurMaskFilter requires.
        shadowRadius = Math.max(0.1f, radius);

        //预览模式下不设置MaskFilter
        if (isInEditMode()) {
            // The padding update is skipped too, but later setters still count the stored radius.
            return;
        }

        shadowPaint.setMaskFilter(new BlurMaskFilter(this.shadowRadius, BlurMaskFilter.Blur.NORMAL));
        updatePadding();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        this.shadowAlpha = Color.alpha(shadowColor);

        updatePadding();
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    // 更新四周的padding
    private void updatePadding() {
        // Truncated to whole pixels: distance 8 and radius 30.5 give 38 on every side.
        int padding = (int) (shadowDistance + shadowRadius);//更新四周间距

        setPadding(padding, padding, padding, padding);
        requestLayout();
    }

    // 获取alpha颜色
    private int getAlphaColor(boolean bShadow) {
        // true returns the color at full opacity, false keeps its own alpha; 0x80404040 becomes
        // 0xFF404040 or stays 0x80404040.
        return Color.argb(bShadow ? 255 : shadowAlpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // bounds is recorded in local coordinates after the children are placed and sizes the next
        // shadow bitmap.
        super.onLayout(changed, l, t, r, b);
        // 获取布局以及边界
        bounds.set(0, 0, Math.abs(r - l), Math.abs(b - t));
    }

    @Override
    public void requestLayout() {
        // Any layout request marks the cached shadow stale, since size or padding may change.
        dirty = true;
        super.requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowed) {
            if (dirty) {  // 如果是脏数据，就需要重新绘制阴影
                // Before the first layout the bounds are empty, so a 1x1 placeholder is made and
                // dirty stays true, retrying on the next draw.
                if (bounds.width() != 0 && bounds.height() != 0) {
                    shadowBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                    shadowCanvas.setBitmap(shadowBitmap);
                    dirty = false;
                    // 再绘制自身
                    super.dispatchDraw(shadowCanvas);
                    // 提取这个的 Alpha 蒙版
                    Bitmap extractShadow = shadowBitmap.extractAlpha();
                    // 清除所有的颜色
                    shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // 设置默认的颜色
                    shadowPaint.setColor(getAlphaColor(false));
                    // 配置 Alpha 蒙版
                    shadowCanvas.drawBitmap(extractShadow, shadowDx, shadowDy, shadowPaint);
                    extractShadow.recycle();// 回收掉
                } else {
                    shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                }
            }
            // The cached shadow already holds the color's alpha, so full alpha here keeps this
            // pass from fading it a second time.
            shadowPaint.setColor(getAlphaColor(true));

            if (shadowCanvas != null && shadowBitmap != null && !shadowBitmap.isRecycled()) {
                // 绘制阴影
                canvas.drawBitmap(shadowBitmap, 0, 0, shadowPaint);
            }
        }
        // Children are drawn last so they sit above the shadow.
        super.dispatchDraw(canvas);
    }
}
