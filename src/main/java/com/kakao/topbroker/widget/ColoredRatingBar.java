/*
 * Draws a row of star bitmaps separated by a fixed gap. Stars up to the rating use the filled
 * bitmap, the rest use the background bitmap, and a fractional rating splits one star between the
 * two. Both bitmaps must be supplied through setDrawables before the view is drawn, because
 * drawStar uses them without null checks. onMeasure sizes the view from the background bitmap only
 * when one is set. Unless the view is an indicator, dragging or lifting a finger turns the touch x
 * position into a whole-star rating and notifies the listener.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.topbroker.R;

public class ColoredRatingBar extends View {

    @SuppressWarnings("UnusedDeclaration")
    private final static String TAG = "ColoredRatingBar";

    Context mContext;
    private boolean mIndicator;
    private static final int NORMAL = 0;
    private static final int SMALL = 1;
    Bitmap progressBackground;
    Bitmap drawables;

    /**
     * Horizontal gap in pixels between neighbouring stars, read from the colored_space attribute.
     */
    private int spaceW;
    private int mType;

    public int getSpaceW() {
        return spaceW;
    }

    public void setSpaceW(int space) {
        this.spaceW = space;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public interface OnRatingBarChangeListener {

        /**
         * Notification that the rating has changed. Clients can use the
         * fromUser parameter to distinguish user-initiated changes from those
         * that occurred programmatically.
         *
         * @param coloredRatingBar The RatingBar whose rating has changed.
         * @param rating           The current rating.
         * @param fromUser         True if the rating change was initiated by a user's
         *                         touch gesture.
         */
        void onRatingChanged(ColoredRatingBar coloredRatingBar, float rating, boolean fromUser);
    }

    private OnRatingBarChangeListener mOnRatingBarChangeListener;


    /**
     * Stars drawn and measured; touch ratings and setRating never go above this value.
     */
    private int mNumStars = 5;
    // styleable
    private float mRating= 0;
    /**
     * Last touch position in star units, clamped to 0 through mNumStars - 1.
     */
    private float slidePosition;


    public ColoredRatingBar(Context context) {
        this(context, null);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.coloredRatingBarStyle);
    }

    /**
     * Reads the style attributes and applies them through the setters. The rating defaults to -1
     * when the attribute is absent, which draws every star as background. setRating runs before
     * any listener can be attached, so that first change notifies no one.
     */
    public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColoredRatingBar, defStyle, 0);
        boolean indicator = typedArray.getBoolean(R.styleable.ColoredRatingBar_indicator, false);
        float rating = typedArray.getFloat(R.styleable.ColoredRatingBar_rating, -1);
        int type = typedArray.getInt(R.styleable.ColoredRatingBar_type, NORMAL);
        int space=typedArray.getDimensionPixelSize(R.styleable.ColoredRatingBar_colored_space,0);
        typedArray.recycle();
        setSpaceW(space);
        setIndicator(indicator);
        setRating(rating);
        setType(type);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mNumStars; i++) {
            drawStar(canvas, i);
        }
    }

    /**
     * Picks one of three cases for each star. A star is fully filled when index + 1 is below the
     * rating. A star is split when the rating minus index lies in (0, 1]. Otherwise the background
     * is drawn. Example: rating 3.4 with 40px stars fills stars 0–2; for star 3, sub is 0.4, so
     * 16px come from the filled bitmap and the remaining 24px from the background. With a rating
     * of exactly 3, star 2 has sub = 1, so dw equals the full width and no background slice is
     * drawn.
     */
    private void drawStar(Canvas canvas, int index) {
        float sub = mRating - index;
        Bitmap drawable = drawables;
        // Centres the star vertically. The offset is clamped to 0 when the view is shorter than
        // the bitmap, so the star is cropped at the bottom rather than shifted up.
        int offsetY = Math.max((getHeight() - drawable.getHeight()) / 2, 0);
        if (index + 1 < mRating) {
            canvas.drawBitmap(drawable, drawable.getWidth() * index + calOffWidth(index), offsetY, null);
        } else if (sub > 0 && sub <= 1) {
            int w = drawable.getWidth();
            int h = drawable.getHeight();
            int dw = (int) (drawable.getWidth() * sub);
            int subw = w - dw;
            if (dw > 0) {
                // Crops a new bitmap for the partial star on every draw. The background slice
                // starts at the same dw so the two halves line up.
                canvas.drawBitmap(Bitmap.createBitmap(drawable, 0, 0, dw, h), index * w + calOffWidth(index), offsetY, null);
            }
            if (subw > 0) {
                canvas.drawBitmap(Bitmap.createBitmap(progressBackground, dw, 0, subw, h), index * w + dw + calOffWidth(index), offsetY, null);
            }
        } else {
            canvas.drawBitmap(progressBackground, progressBackground.getWidth() * index + calOffWidth(index), offsetY, null);
        }
    }

    /**
     * Extra x offset from the gaps before a star: spaceW × index. Example: with an 8px gap, star 3
     * shifts by 24px.
     */
    private int calOffWidth(int index) {
        int r = 0;
        if (index > 0) {
            r = getSpaceW() * index;
        }
        return r;
    }

    /**
     * Filled and partial stars are positioned using the filled bitmap's width, empty stars using
     * the background's width, and onMeasure uses only the background. The two bitmaps are
     * therefore expected to be the same size.
     */
    public void setDrawables(Bitmap drawable, Bitmap progressBackground) {
        this.drawables = drawable;
        this.progressBackground = progressBackground;
    }

    public int getNumStars() {
        return mNumStars;
    }

    /**
     * Does not clamp the current rating, so a rating above a newly lowered count stays until the
     * next setRating.
     */
    public void setNumStars(int numStars) {
        this.mNumStars = numStars;
    }


    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }


    /**
     * Only values above the star count are clamped; negative values are kept and draw as all
     * background. The view redraws and the listener is notified on every call, even when the value
     * is unchanged.
     */
    void setRating(float rating, boolean fromUser) {

        if (rating > mNumStars)
            mRating = mNumStars;
        else
            mRating = rating;


        invalidate();

        dispatchRatingChange(fromUser);
    }


    public boolean isIndicator() {
        return mIndicator;
    }

    public void setIndicator(boolean indicator) {
        this.mIndicator = indicator;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (progressBackground != null) {
            // Total width is every star plus one gap between each pair. Example: 5 stars of 40px
            // with an 8px gap give 200 + 32 = 232px.
            int measureW = progressBackground.getWidth() * mNumStars + spaceW * (mNumStars - 1);
            int measureH = progressBackground.getHeight();
            // resolveSizeAndState lets the parent's measure spec cap or override these desired
            // sizes.
            setMeasuredDimension(resolveSizeAndState(measureW, widthMeasureSpec, 0), resolveSizeAndState(measureH, heightMeasureSpec, 0));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If this is indicator, does nothing.
        if (mIndicator) {
            // Returning false leaves the touch unconsumed, so a parent can handle it and this view
            // receives no further events of the gesture.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN changes nothing, but the method still returns true for it, which is what
                // makes the later MOVE and UP events arrive here.
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                slidePosition = getRelativePosition(event.getX());
                // Rounds down to whole stars and adds one, so touch always gives a rating from 1
                // to mNumStars and can never reach 0. Example: 40px stars with an 8px gap and x =
                // 100 gives 100 / 48 ≈ 2.08, so the rating is 3.
                float rating = (int) slidePosition + 1;
                if (rating != mRating) {
                    setRating(rating, true);
                }
        }
        return true;
    }


    private float getRelativePosition(float f) {
        // Converts a pixel x into star units by dividing by the width of one star plus its gap,
        // then clamps to the valid star range.
        return Math.min(Math.max(f / (progressBackground.getWidth() + spaceW), 0), mNumStars - 1);
    }


    /**
     * Sets the listener to be called when the rating changes.
     *
     * @param l The listener.
     */
    public void setOnRatingBarChangeListener(OnRatingBarChangeListener l) {
        this.mOnRatingBarChangeListener = l;
    }

    /**
     * Gets the listener to be called when the rating changes.
     *
     * @return The listener.
     */
    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return mOnRatingBarChangeListener;
    }


    void dispatchRatingChange(boolean fromUser) {
        if (mOnRatingBarChangeListener != null) {
            // Passes the already-clamped rating, not the value the caller requested.
            mOnRatingBarChangeListener.onRatingChanged(this, getRating(), fromUser);
        }
    }


}
