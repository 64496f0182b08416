/*
 * Draws a horizontal step-progress bar: a grey base line, a gradient segment up to the current
 * step, a ringed dot and a text label for each step, and optionally a settlement row under one
 * step. The steps start as four audit-step strings from resources. setListStr replaces them and
 * sets the current index, and setDotText or the three-argument setListStr sets the settlement
 * label and value. Each onDraw first calls measureLabels to read the first and last label widths
 * and the view width. Every drawing method then spaces the steps evenly between half the first
 * label width and the width minus half the last label width. onMeasure sets the height to one row
 * of text, or two when a label is set.
 */
package com.common.support.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DotView extends View {
    private Context context;
    private Paint paint;
    /**
     * Steps in display order; measureLabels throws unless there are at least two, because the
     * spacing math divides by size minus one.
     */
    List<String> steps = new ArrayList<String>();
    /**
     * Zero-based index of the current step; steps at or before it are drawn blue, later ones grey.
     */
    public int currentStep = 0;
    /**
     * Also the y coordinate of the line and the dot centres, so the dots sit flush with the top
     * edge.
     */
    public int dotRadius = 12;
    public int strokeWidth = 8;
    /**
     * Vertical gap between the dots and the label row, and between the label row and the
     * settlement row.
     */
    public int labelGap = 25;

    public int firstLabelWidth;        //左侧第一个步骤文字的宽度
    public int lastLabelWidth;         //右侧最后一个步骤文字的宽度

    /**
     * Colours spread evenly along the progress segment, from x 0 to the current step's x.
     */
    private int[] gradientColors = new int[]{Color.parseColor("#39d3ff"), Color.parseColor("#2191f0")};
    private String label = "";//结算两个字
    /**
     * Settlement amount, drawn in orange right after the label.
     */
    private String value = "";

    public DotView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    /**
     * The shared paint is used for the base line and the dots; each draw method sets its colour
     * before use.
     */
    private void init() {
        steps.add(BaseLibConfig.getString(R.string.audit_step_1));
        steps.add(BaseLibConfig.getString(R.string.audit_step_2));
        steps.add(BaseLibConfig.getString(R.string.audit_step_3));
        steps.add(BaseLibConfig.getString(R.string.audit_step_4));
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 改变步骤条值和位置
     *
     * @param list
     * @param index 0为开始索引
     */
    public void setListStr(List list, int index) {
        // The caller's list is kept by reference and the index is taken as given; postInvalidate
        // lets this be called from any thread.
        this.steps = list;
        currentStep = index;
        postInvalidate();
    }

    /**
     * 改变步骤条值和位置
     *
     * @param list
     * @param currentStepText    当前步骤的文字
     * @param settlementValue 结算的值
     */
    public void setListStr(List<String> list, String currentStepText, String settlementValue) {
        // If the list check fails or currentStepText is empty, steps, currentStep, label and value all stay
        // unchanged.
        if (!AbPreconditions.isNotEmpty(list)) {
            return;
        }
        if (TextUtils.isEmpty(currentStepText)) {
            return;
        }
        this.steps = list;
        // The current step becomes the first entry equal to the text; for example, list [A, B, C,
        // D] with text "C" gives 2, and if nothing matches, the old index stays.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(currentStepText)) {
                currentStep = i;
                break;
            }
        }
        // settlementValue is dereferenced here, so it must not be null. When it is "0.00", label and
        // value keep their previous values.
        if (!settlementValue.equals("0.00")) {
            // The label is shown only when the current step text equals the third default audit
            // step; any other step clears it.
            if (BaseLibConfig.getString(R.string.audit_step_3).equals(currentStepText)) {
                label = BaseLibConfig.getString(R.string.audit_settlement);
            } else {
                label = "";
            }
            if (!TextUtils.isEmpty(settlementValue)) {
                value = settlementValue;
            } else {
                value = "";
            }
        }

        // A layout pass is requested as well as a redraw, because a non-empty label adds a second
        // text row to the measured height; a layout alone doesn't redraw a bar whose size stays.
        requestLayout();
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY keeps the given width, AT_MOST shrinks it to the horizontal padding alone, and
        // UNSPECIFIED gives 0.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                width = getPaddingLeft() + getPaddingRight();
                break;
            default:
                width = 0;
                break;
        }

        Paint.FontMetrics textFontMetrics = getLetterPaint().getFontMetrics();
        // Height is the dot diameter plus the gap plus one font line (bottom minus top); with
        // radius 12, gap 25 and a 40 px line this is 24 + 25 + 40 = 89, and a label adds 25 + 40
        // more for 154.
        int heightValue = (int) (dotRadius * 2 + labelGap + (textFontMetrics.bottom - textFontMetrics.top));

        if (!TextUtils.isEmpty(label)) {
            heightValue = (int) (heightValue + (labelGap + (textFontMetrics.bottom - textFontMetrics.top)));
        }
        setMeasuredDimension(width, heightValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // measureLabels must run first because every later step uses the widths it sets; the dots
        // are drawn last so they cover the line ends.
        measureLabels();
        drawBaseLine(canvas);      //绘制底线(灰色)
        drawProgressLine(canvas);  //绘制进度（蓝色）
        drawLabels(canvas);        //绘制文字
        drawDots(canvas);          //绘制点
    }

    public void measureLabels() {
        if (steps.size() > 1) {
            // Widths are the glyph bounds of the first and last step texts at the label text size.
            firstLabelWidth = textWidth(getLetterPaint(), steps.get(0));
            lastLabelWidth = textWidth(getLetterPaint(), steps.get(steps.size() - 1));
            /**获取屏幕宽度*/
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
            // viewWidth ends up as the laid-out width of this view, replacing the screen width
            // just read.
            viewWidth = this.getWidth();

        } else {
            throw new IllegalArgumentException("数组长度不能少于1");
        }
    }



    /**
     * 设置目前的文字
     *
     * @param label  结算
     * @param value
     */
    public void setDotText(String label, String value) {
        this.label = label;
        this.value = value;
        requestLayout();
        postInvalidate();
    }

    public void drawBaseLine(Canvas canvas) {
        // The base line runs from the centre of the first label to half the last label's width
        // short of the right edge, so its ends sit under the outer labels.
        int endPadding = lastLabelWidth / 2;   //底线结尾减少的距离
        int startPadding = firstLabelWidth / 2;   //底线起始减少的距离
        int endXValue = viewWidth - endPadding;
        int startXValue = startPadding;
        paint.setColor(Color.parseColor("#e4e4e4"));
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(startXValue, dotRadius, endXValue, dotRadius, paint);
    }

    /**
     * Set by measureLabels on each draw; it is 0 until the first draw.
     */
    int viewWidth;

    public void drawProgressLine(Canvas canvas) {
        paint.setColor(Color.GREEN);
        // The track length is scaled by currentStep over the step count minus one, with the
        // multiply done first to keep integer precision; width 1000, first 80, last 60, step 2 of
        // 4 gives 930 * 2 / 3 = 620, so the segment ends at 40 + 620 = 660.
        int progressLength = (viewWidth - firstLabelWidth / 2 - lastLabelWidth / 2) * currentStep / (steps.size() - 1);
        int progressEndX = firstLabelWidth / 2 + progressLength;
        int colorCount = gradientColors.length;
        int[] colors = new int[colorCount];
        System.arraycopy(gradientColors, 0, colors, 0, colorCount);
        Paint gradientPaint = new Paint();
        // With null positions the colours are spread evenly from x 0 to the segment end, and CLAMP
        // holds the end colours beyond that range.
        gradientPaint.setShader(new LinearGradient(0, 0, progressEndX, 0, colors, null, Shader.TileMode.CLAMP));
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(firstLabelWidth / 2, dotRadius, progressEndX, dotRadius, gradientPaint);
    }



    /**
     * A new paint is returned on each call, so colour changes made while drawing labels do not
     * carry over to measuring; the text size is 13 sp converted to pixels.
     */
    public Paint getLetterPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(20);
        paint.setTextSize(AbScreenUtil.sp2px(13.0F));
        paint.setAntiAlias(true);
        return paint;
    }


    public void drawLabels(Canvas canvas) {
        Paint letterPaint = getLetterPaint();
        // Label baselines sit one glyph height below the dot bottom plus the gap.
        int letterHeight = textHeight(letterPaint, "好");
        int top = dotRadius * 2 + labelGap + letterHeight;
        int absoluteLineWidth = (viewWidth - firstLabelWidth / 2 - lastLabelWidth / 2 - 4);//底线总长度
        // The spacing between steps is the track width, 4 px shorter than the base line, divided
        // by the step count minus one; width 1000, first 80, last 60 and 4 steps give 926 / 3 =
        // 308.
        int gap = absoluteLineWidth / (steps.size() - 1);
        //根据步骤中的索引值给指定索引出现价格
        for (int i = 0; i < steps.size(); i++) {
            String stepText = steps.get(i);
            // The first label starts at x 0, and every other label is centred on its dot x, first
            // / 2 + gap * i; for i = 2 with a 50 px text this is 40 + 616 − 25 = 631.
            int left = i == 0 ? 0 : firstLabelWidth / 2 + gap * i - textWidth(letterPaint, stepText) / 2;
            //步骤的左边距
            if (i > currentStep) {
                letterPaint.setColor(Color.parseColor("#999999"));
            } else {
                letterPaint.setColor(Color.parseColor("#0091e8"));
            }
            canvas.drawText(stepText, left, top, letterPaint);
            //显示结算价格
            // The settlement row appears only under the current step, only when that step matches
            // audit_step_3, and only when label is non-empty. settlementText is used just to
            // centre the row.
            if (i == currentStep && stepText.equals(BaseLibConfig.getString(R.string.audit_step_3))) {
                String settlementText = label + " " + this.value;
                if (!TextUtils.isEmpty(label)) {
                    int left1 = firstLabelWidth / 2 + gap * i - textWidth(letterPaint, settlementText) / 2;
                    // The second row's baseline is one gap plus one glyph height below the first
                    // row.
                    int top1 = top + labelGap + textHeight(letterPaint, BaseLibConfig.getString(R.string.good));
                    if (!TextUtils.isEmpty(label)) {
                        letterPaint.setColor(Color.parseColor("#999999"));
                        canvas.drawText(label, left1, top1, letterPaint);
                    }
                    // The value starts 10 px right of the label's measured end.
                    left1 = left1 + textWidth(letterPaint, label) + 10;
                    letterPaint.setColor(Color.parseColor("#ff801a"));
                    canvas.drawText(this.value, left1, top1, letterPaint);
                }
            }
        }
    }


    public void drawDots(Canvas canvas) {
        // x of the dot being drawn; it starts under the centre of the first label and moves right
        // by gap each step.
        int lc = firstLabelWidth / 2;
        int cy = dotRadius;
        int absoluteLineWidth = (viewWidth - firstLabelWidth / 2 - lastLabelWidth / 2 - 4);//底线总长度
        int gap = absoluteLineWidth / (steps.size() - 1);//每个点之间的距离
        for (int i = 0; i < steps.size(); i++) {
            if (i > currentStep) {
                paint.setColor(Color.parseColor("#e4e4e4"));
            } else {
                paint.setColor(Color.parseColor("#0091e8"));
            }
            canvas.drawCircle(lc, cy, dotRadius, paint);
            //显示白点
            paint.setColor(Color.parseColor("#ffffff"));
            // A white circle 2 px smaller is drawn over the coloured one, leaving a 2 px ring.
            canvas.drawCircle(lc, cy, dotRadius - 2, paint);
            lc += gap;
        }
    }


    /**
     * Uses getTextBounds, so the result is the tight glyph box and may differ from the advance
     * width used when text is drawn.
     */
    public int textWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    public int textHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
