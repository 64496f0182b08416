/*
 * Draws a circular progress indicator: a background ring, an optional inner ring, a centred
 * percent label, and a progress arc or filled sector. Colours, widths, the maximum and the style
 * are read from XML attributes once, at construction. Both the x and y of the centre come from the
 * width alone, so a view that is not square draws off-centre vertically. setProgress clamps the
 * value and requests a redraw through postInvalidate, which can be called from any thread. The
 * colour, text and width setters only change fields that the next onDraw reads.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telnono.main.baseplatform.R;

public class RoundProgressBar extends View {
    // 画笔
    private Paint mPaint;
    // 画布
    private Canvas mCanvas;
    // 圆环颜色
    private int roundColor;
    // 画笔进度颜色
    private int roundProgressColor;
    // 画笔文字颜色
    private int textColor;
    // 画笔文字大小
    private float textSize;
    // 内外圆线宽度
    private float roundWidth;
    private float innerRoundWidth;
    // 最大进度
    private int roundMax;
    // 内圆颜色
    private int innerRoundColor;
    // 当前进度
    private float progress = 0.0f;
    // 文字是否显示
    private boolean textIsDisplayable;
    // 是否显示内圆
    private boolean innerIsDisplayable;
    // 设置空心或实心
    private int style;

    /**
     * Values for the style attribute: STROKE draws an arc plus the label, FILL draws a pie sector
     * and no label.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initial(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void initial(Context context, AttributeSet attrs) {

        mPaint = new Paint();
        // Missing attributes fall back to a gray ring, red progress, green text, 20px text and
        // ring width, max 100, stroke style, and a 5px inner ring that stays hidden.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.GRAY);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.RED);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 20);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20);
        roundMax = mTypedArray.getInteger(R.styleable.RoundProgressBar_roundMax, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
        innerRoundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_innerRoundColor, Color.GRAY);
        innerRoundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_innerRoundWidth, 5);
        innerIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_innerIsDisplayable, false);
        mTypedArray.recycle();
    }

    /**
     * 画内环
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas){
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Places the inner ring inside the outer one. For example, width 200, roundWidth 20 and
        // innerRoundWidth 5 give centre 100 and radius 100 - 20 + 2.5 = 82.5, cut to 82.
        int radius = (int) (centre - roundWidth + innerRoundWidth/2); //圆环的半径
        mPaint.setColor(innerRoundColor); //设置内圆圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); //设置空心的特性
        mPaint.setStrokeWidth(innerRoundWidth); //设置内圆圆环的宽度
        mPaint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, mPaint); //画出内圆圆环
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        mCanvas = canvas;
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Insets the radius by half the stroke so the ring's outer edge meets the view's edge. For
        // example, width 200 and roundWidth 20 give radius 90, with the stroke running from 80 to
        // 100 out from the centre.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        // 设置圆环的颜色
        mPaint.setColor(roundColor);
        // 设置空心
        mPaint.setStyle(Paint.Style.STROKE);
        // 设置圆环的宽度
        mPaint.setStrokeWidth(roundWidth);
        //消除锯齿
        mPaint.setAntiAlias(true);
        // 画出圆环
        canvas.drawCircle(centre, centre, radius, mPaint);

        //画内圆
        if (innerIsDisplayable){
            drawInnerCircle(canvas);
        }


        /**
         * 画百分比文字和进度圆弧
         */

        mPaint.setStrokeWidth(0);
        mPaint.setColor(textColor);
        mPaint.setTextSize(textSize);
        // Integer cast truncates the percent; for example, progress 2 with max 3 gives 66.66 and
        // shows 66%.
        int percent = (int) ((progress / (float) roundMax) * 100);
        float textWidth = mPaint.measureText(percent + "%");

        // The label is skipped at 0% and in FILL style. Putting the baseline at centre +
        // textSize/2 moves the text down by half its size so it sits near the middle.
        if (textIsDisplayable && percent != 0 && style == STROKE) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, mPaint);
        }

        // 设置进度是实心还是空心
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(roundProgressColor);
        // The arc's bounds use the outer ring's radius, so the progress stroke lies exactly over
        // the background ring.
        RectF oval = new RectF(centre - radius, centre - radius,
                centre + radius, centre + radius);
        switch (style) {
            case STROKE: {
                mPaint.setStyle(Paint.Style.STROKE);
                // Starts at -90 degrees, the top of the circle, and sweeps clockwise by 360 *
                // progress / roundMax; for example, 25 of 100 sweeps 90 degrees.
                canvas.drawArc(oval, -90, 360 * progress / roundMax, false,
                        mPaint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0){
                    canvas.drawArc(oval, -90, 360 * progress / roundMax, true, mPaint); // 根据进度画圆弧
                }
                break;
            }

        }
    }

    public synchronized int getMax() {
        return roundMax;
    }

    /**
     * Throws only on negatives; no redraw is posted here, so the new max shows on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.roundMax = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    /**
     * Negative input throws. Values above roundMax are clamped, so 150 with max 100 stores 100 and
     * draws a full circle at 100%.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > roundMax) {
            progress = roundMax;
        }
        if (progress <= roundMax) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public int getCricleColor() {
        return roundColor;
    }

    /**
     * Writes roundColor without asking for a redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }


}
