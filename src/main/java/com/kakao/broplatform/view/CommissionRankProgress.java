/*
 * Draws a horizontal slider made of three layers: a background bar, a filled bar up to the thumb,
 * and a thumb bitmap whose left edge sits at the pixel offset held in progress. Dragging moves
 * that offset by the finger's horizontal movement and clamps it to the track. It then reports the
 * offset, scaled by perc, to the registered listener. Callers must call setMaxWidth before
 * setPerc, because perc divides by the track length, and must register a listener before the user
 * drags.
 */
package com.kakao.broplatform.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.kakao.broplatform.R;

public class CommissionRankProgress extends View {
    private Paint paint;
    private Bitmap slide;
    private OnProgressListener onProgressListener;
    private int progress;
    private double perc;
    int startX, startY;
    private int maxWidth, leftPadding = 50;
    private Context context;
    /**
     * Pixel geometry: top and secondTop centre the bars vertically on the thumb bitmap, and the
     * two-argument constructor sets them.
     */
    private int bgHeight, cell, top, left, secondBgHeight, secondTop, slideWidth, slideHeight;


    public CommissionRankProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        cell = getResources().getDimensionPixelSize(R.dimen.cell_dip);
        this.context = context;
        bgHeight = cell * 1;
        secondBgHeight = cell * 1;
        init();
        // Example: a 60 px tall thumb with cell 20 gives top (60 - 20) / 2 = 20, so the bar spans
        // y 20 to 40.
        top = (slide.getHeight() - bgHeight) / 2;
        secondTop = (slide.getHeight() - secondBgHeight) / 2;
        left = 0;
        slideWidth = slide.getWidth();
        slideHeight = slide.getHeight();
    }

    public CommissionRankProgress(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommissionRankProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init();
    }

    private void init() {
        paint = new Paint();
        slide = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.zs_btn_slider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.commission_select_mo_bg));
        canvas.drawRect(0, top, maxWidth, bgHeight + top, bgPaint);
        Paint progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.blue1));
        // The filled bar ends at the thumb's left edge, so part of it is covered by the thumb.
        canvas.drawRect(0, top, progress, secondBgHeight + secondTop, progressPaint);
        // The thumb is drawn at y 0 so it spans the full slider height while the bars sit in its
        // middle.
        canvas.drawBitmap(slide, progress, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are ignored: the width is maxWidth and the height is the thumb height
        // plus one bar height.
        setMeasuredDimension(maxWidth, slideHeight + bgHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int dis = moveX - startX;
                // Movement is relative: each MOVE adds the distance since the previous event, and
                // startX is advanced below so no distance is counted twice.
                progress = progress + dis;
                if (progress <= 0)
                    progress = 0;
                else if (progress >= maxWidth - slideWidth) {
                    progress = maxWidth - slideWidth;
                }
                // Example: maxWidth 600, slideWidth 50 and setPerc(100) give perc 100/550, so a
                // thumb at 275 reports 50.0.
                onProgressListener.onProgress(progress * perc);
                startX = moveX;
                break;
            case MotionEvent.ACTION_UP:
                if (progress <= 0) {
                    progress = 0;
				} else if (progress >= maxWidth - slideWidth) {
					progress = maxWidth - slideWidth;
				}
                break;

        }
        // The view redraws after every event and returns true so it keeps receiving the rest of
        // the gesture.
        invalidate();
        return true;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setPerc(double maxPercNum) {
        // Maps the largest offset, maxWidth - slideWidth, onto maxPercNum; the int difference is
        // widened to double before dividing.
        this.perc = maxPercNum / (maxWidth - slideWidth);
    }


    public interface OnProgressListener {
        public void onProgress(double percent);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }
}
