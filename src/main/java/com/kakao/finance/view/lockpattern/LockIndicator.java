/*
 * Draws a small three-by-three preview of a pattern. Each dot's number, 1 to 9 in reading order,
 * is filled when it appears in the string given to setPath, and drawn as an outline otherwise.
 * Order in the string does not matter here, only membership.
 */
package com.kakao.finance.view.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.finance.R;

/**
 * 设置手势时顶部的小九宫格：setPath 给出的编号（1~9，见 PatternUtils.patternToNoString）对应的点画成实心
 */
public class LockIndicator extends View {

    /**
     * Starts empty and never becomes null, so onDraw can call contains safely.
     */
    private String path = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int regularColor;
    private int selectedColor;

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        regularColor = getResources().getColor(R.color.pattern_regularColor);
        selectedColor = getResources().getColor(R.color.pattern_successColor);
    }

    /**
     * 显示一个图案的编号串
     */
    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size given by the parent, it defaults to 36dp, for example 72px at density 2.
        int defaultSize = (int) (getResources().getDisplayMetrics().density * 36);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        // Takes the smaller side so the grid stays square.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = PatternView.PATTERN_SIZE;
        // 72px gives 24px cells and a 7.2px dot radius.
        float cell = Math.min(getWidth(), getHeight()) / (float) size;
        float radius = cell * 0.3f;
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                // Same numbering as PatternUtils.patternToNoString: row 1, column 2 gives 1*3+2+1
                // = 6.
                int number = row * size + column + 1;
                // A substring test works because every number is a single digit.
                boolean selected = path.contains(String.valueOf(number));
                paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(selected ? selectedColor : regularColor);
                canvas.drawCircle(column * cell + cell / 2, row * cell + cell / 2, radius, paint);
            }
        }
    }
}
