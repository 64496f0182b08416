/*
 * A TextView that does its own line wrapping and draws text one character at a time, spreading the
 * spare width over the gaps so each wrapped line spans the full width. The last line of each
 * paragraph is not stretched and is placed left, centre or right according to align. onLayout
 * splits the text into lines and records which line ends each paragraph, once per view; onDraw
 * then paints from those two lists.
 */
package com.xg.appupdate.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {
    //对齐的类型
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    /**
     * 分行后的所有行
     */
    private List<String> lines = new ArrayList<>();
    /**
     * 每段最后一行的行号（这些行不做两端对齐）
     */
    private List<Integer> justifiedLines = new ArrayList<>();
    /**
     * TextView框框的宽度
     */
    private int viewWidth;
    /**
     * TextView行高
     */
    private float lineHeight;
    //对齐的方式
    private Align align = Align.ALIGN_LEFT;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //是否还需要分行（只在首次布局时进行）
    private boolean needsLayout = true;

    /**
     * After splitting, the height grows by the difference between this view's line count and the
     * TextView's own count, times getLineHeight; for example, 5 wrapped lines against 3 native
     * lines adds 2 line heights.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!needsLayout) {
            return;
        }
        //获取TextView的框框的宽度
        this.viewWidth = this.getMeasuredWidth();
        String text = this.getText().toString();
        TextPaint paint = this.getPaint();
        //按段落分行，添加所有的行
        this.lines.clear();
        this.justifiedLines.clear();
        // Each newline-separated paragraph is wrapped on its own, so every paragraph ends with its
        // own unstretched line.
        for (String line : text.split("\\n")) {
            this.wrapText(paint, line);
        }
        //按分行后的行数重新设置高度
        this.setHeight(this.getHeight() + (this.lines.size() - this
                .getLineCount()) * this.getLineHeight());
        //只分行一次
        this.needsLayout = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = this.getPaint(); // 获取文字的style
        paint.setColor(this.getCurrentTextColor()); // 设置画笔颜色
        paint.drawableState = this.getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();
        Layout layout = this.getLayout();
        if (layout == null) {
            return;
        }
        this.viewWidth = this.getMeasuredWidth();
        // The line height before spacing is descent minus ascent; with ascent -20, descent 5,
        // multiplier 1.2 and add 0 this gives 25 * 1.2 = 30.
        this.lineHeight = fm.descent - fm.ascent;
        this.lineHeight = layout.getSpacingMultiplier() * this.lineHeight
                + layout.getSpacingAdd();
        // 第一行的基线位置
        float startHeight = getTextSize();
        // gravity 未含 0x1000 标志位时，把基线下移半个行距
        if ((this.getGravity() & 0x1000) == 0) {
            // With a text size of 24 and a line height of 30, the first baseline moves from 24 to
            // 27.
            startHeight += (this.lineHeight - getTextSize()) / 2;
        }
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        //文字部分的宽度
        this.viewWidth = this.viewWidth - paddingLeft - paddingRight ;
        //对每一行都按照相应的行数的距离赋值
        for (int i = 0; i < this.lines.size(); i++) {
            // x is the vertical baseline of line i, one line height below the previous line.
            float x = startHeight + this.lineHeight * i;
            String line = this.lines.get(i);
            // The spare width is split evenly over length - 1 gaps; a 280-pixel line of 11
            // characters in a 300-pixel text area gets 20 / 10 = 2 pixels per gap.
            float startX = paddingLeft; // 起始x坐标
            //剩余的值
            float extraWidth = this.viewWidth - paint.measureText(line);
            //算出每一个字符间的间隔的平均值
            float w = extraWidth / (line.length() - 1);
            //段落最后一行不拉伸，按对齐方式放置
            if (this.justifiedLines.contains(i)) {
                // A paragraph's last line keeps its natural spacing; centring shifts it by half
                // the spare width, so 100 spare pixels move it 50 pixels right.
                w = 0;
                if (this.align == Align.ALIGN_CENTER) {
                    startX += extraWidth / 2;
                } else if (this.align == Align.ALIGN_RIGHT) {
                    startX += extraWidth;
                }
            }
            for (int j = 0; j < line.length(); j++) {
                // Each character's position is the measured width of the characters before it plus
                // j stretched gaps, so the natural advance widths are kept.
                float distance = j * w
                        + paint.measureText(line.substring(0, j));
                canvas.drawText(line.substring(j, j + 1), distance + startX, x,
                        paint);
            }
        }
    }

    /**
     * Only the placement of each paragraph's last line depends on align, so a redraw is enough and
     * the text is not wrapped again.
     */
    public void setAlign(Align align) {
        this.align = align;
        this.invalidate();
    }

    /**
     * 方向是从左到右
     */
    private void wrapText(Paint paint, String text) {
        //防止text是空的字符串
        if (text.length() == 0) {
            // An empty paragraph still takes one row, but it is not recorded as a paragraph-final
            // line.
            this.lines.add("\n");
        } else {
            //字符缓冲
            StringBuffer sb = new StringBuffer("");
            //开始的位置
            int startPoint = 0;
            for (int i = 0; i < text.length(); i++) {
                //从本行开始位置量到当前字符的宽度
                float length = paint.measureText(text.substring(startPoint, i + 1));
                // Greedy wrap: once the run from startPoint through character i is wider than the
                // view, the buffered characters become a line and character i starts the next one.
                if (length > this.viewWidth) {// 判断长度是否大于显示框的长度
                    this.lines.add(sb.toString());
                    sb = new StringBuffer();
                    startPoint = i;
                }
                sb.append(text.charAt(i));
            }
            if (sb.length() > 0) {//剩余字符成为最后一行
                this.lines.add(sb.toString());
            }
            //记录段落最后一行
            this.justifiedLines.add(this.lines.size() - 1);
        }
    }
}
