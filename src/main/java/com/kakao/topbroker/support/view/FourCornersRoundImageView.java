/*
 * Draws the view's current drawable clipped to a rectangle whose four corners each have their own
 * radius, read in pixels from layout attributes. The constructor reads the radii. On each frame
 * onDraw turns the drawable into a bitmap and hands it, with the radii and the view size, to a
 * RoundCornerDrawable. That drawable stretches the bitmap over the whole view and paints it
 * through a rounded path. onDraw does not call the superclass, so only this rounded painting
 * appears.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.kakao.topbroker.R;

public class FourCornersRoundImageView extends AppCompatImageView {
    /**
     * Created once in the constructor and reused on every draw; its shader and path are rebuilt
     * each frame.
     */
    private RoundCornerDrawable roundCornerDrawable;
    /**
     * Corner radii in pixels; a corner whose attribute is not set keeps 0 and stays square.
     */
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public FourCornersRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FourCornersRoundImageView);

        // 获取自定义属性和默认值
        int count = a.getIndexCount();
        // Only attributes actually set in the layout appear among the indexed entries, so unset
        // corners never reach their case and remain 0.
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.FourCornersRoundImageView_fcr_topRightRadius:
                    // getDimensionPixelSize rounds the dimension to whole pixels; the fallback, 0
                    // dp converted to pixels, is 0.
                    topRightRadius = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    0, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.FourCornersRoundImageView_fcr_bottomRightRadius:
                    bottomRightRadius = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    0, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.FourCornersRoundImageView_fcr_topLeftRadius:
                    topLeftRadius = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    0, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.FourCornersRoundImageView_fcr_bottomLeftRadius:
                    bottomLeftRadius = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    0, getResources().getDisplayMetrics()));
                    break;
            }
        }
        // Returns the TypedArray to the framework pool, so no read from it may follow.
        a.recycle();
        roundCornerDrawable = new RoundCornerDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radii go as x and y pairs per corner, clockwise from the top left as Path.addRoundRect
        // expects. With topLeft 10 and the rest 0 the array is {10,10,0,0,0,0,0,0}.
        roundCornerDrawable.setRoundedBitmap(toBitmap(getDrawable())
                , new float[]{
                        topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
                }, getWidth(), getHeight());
        // When toBitmap gives null, the drawable draws nothing and the view stays blank.
        roundCornerDrawable.draw(canvas);
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is rendered into a
     * new ARGB_8888 bitmap at its intrinsic size. Any exception, such as a null drawable or a
     * non-positive intrinsic size like the -1 a ColorDrawable reports, makes it return null.
     */
    private Bitmap toBitmap(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
