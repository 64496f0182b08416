/*
 * Draws its drawable clipped to a rounded rectangle, or to a circle when radius is negative, plus
 * an optional stroke along the same outline. onDraw turns the drawable into a bitmap, fits it with
 * a centre-crop shader matrix and fills an inset rectangle, then strokes that rectangle when
 * strokeWidth is above zero. Radius, width and colour come from XML attributes or from the setReal
 * setters, each of which invalidates the view. ClubCommonTransition animates the width and colour
 * through those setters. onDraw does all the drawing itself and does not call the superclass
 * onDraw.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnono.main.baseplatform.R;

/**
 * 带描边的圆角图片：radius 小于 0 时为圆形。图片居中裁剪填满。
 */
public class RoundStrokeImageView extends RoundImageView {

    /**
     * A negative value means circle, and onDraw then derives the radius from the drawn rectangle.
     */
    private float radius = -1;
    private float strokeWidth = 0;
    private int strokeColor = Color.WHITE;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix shaderMatrix = new Matrix();

    public RoundStrokeImageView(Context context) {
        super(context);
        init();
    }

    public RoundStrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundStrokeImageView);
        // getDimension returns pixels, and the defaults when an attribute is absent are -1 for the
        // radius and 0 for the stroke width.
        radius = a.getDimension(R.styleable.RoundStrokeImageView_rsiv_radius, -1);
        strokeWidth = a.getDimension(R.styleable.RoundStrokeImageView_rsiv_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.RoundStrokeImageView_rsiv_strokeColor, Color.WHITE);
        a.recycle();
        init();
    }

    private void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getRadius() {
        return radius;
    }

    public void setRealRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRealStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setRealStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    /**
     * A BitmapDrawable's own bitmap is used as it is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap on every call, sized to its intrinsic size or to the view when it has none,
     * and never smaller than 1×1.
     */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // The rectangle is inset by half the stroke so the stroke, which is centred on the path,
        // stays inside the view. For example, a 100×100 view with a 4 px stroke gives a rectangle
        // from 2 to 98 and a circle radius of 48.
        float half = strokeWidth / 2f;
        rect.set(half, half, w - half, h - half);
        float r = radius < 0 ? Math.min(rect.width(), rect.height()) / 2f : radius;

        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger of the two scales fills both sides for a centre crop. For example, a
            // 200×100 bitmap in a 100×100 view scales by max(0.5, 1.0) = 1.0, then shifts x by
            // (100 − 200) / 2 = −50 to centre it.
            float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            // The image fills only the inset rectangle, and the stroke drawn next covers its edge
            // and the band outside it.
            canvas.drawRoundRect(rect, r, r, bitmapPaint);
        }
        // A zero or negative width draws no stroke, since Paint treats a width of 0 as a hairline.
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            canvas.drawRoundRect(rect, r, r, strokePaint);
        }
    }
}
