/*
 * Draws a line chart of a list of weekly profit entries onto a Canvas: value labels down the left,
 * a date label per entry, a grid, a line joining the values, and a ringed marker plus a text
 * bubble at the last entry. setData stores the list and derives the vertical range. Each onDraw
 * first calls iniView to recompute pixel paddings and grid spacing from the current size, then
 * draws. A value maps to y as the top grid line plus (mMax - value) times densityY, so mMax sits
 * on the top line. reloadView only requests a redraw, so callers set data first and then call it.
 */
package com.kakao.finance.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.kakao.finance.R;
import com.kakao.finance.util.SystemUtil;
import com.kakao.finance.vo.WeekProfitsInfo;

import java.text.DecimalFormat;
import java.util.List;

public class IncomeWeekChartView extends View {

    private Context mContext;
    private List<WeekProfitsInfo> mData;
    private float x0;//x轴刻度间距
    private float y0;//y轴刻度间距

    //字体大小
    private int textSize;
    //线条画笔
    private Paint linePain;
    //提示对话框
    private Bitmap popBitmap;

    private Paint textPaint;
    private Paint circlePaint;
    /**
     * Kept between draws; widths from 800 to 1000 px match none of the branches in onDraw, so they
     * reuse whatever radius is already stored (30 at first).
     */
    private float radius = 30;

    /**
     * Fixed label step of 0.1. setData also uses it as headroom added above the largest value.
     */
    private double yIncrement = 0.1f;//y轴上刻度递增量
    private double xIncrement;//x轴上刻度递增量

    private double mMax;//y轴上的最大值
    private double mMin;//y轴上的最小值
    private double dataMin;
    private float topOffet;//y标题距离canvas高宽offset
    private float rightOffset;//x标题距离canvas右边距offset
    private float picOffetX;
    private float picOffetY;
    private float popTextOffset;//气泡对象偏移量
    private float mWidth;//当前的宽度
    private float mHeight;//当前的高度
    private double densityY;//Y轴上密度
    private double densityX;//X轴上密度

    private static final float PADDING_TOP = 25.0f;//定义padding高度
    private static final float PADDING_BOTTOM = 25.0f;//定义padding高度
    private static final float PADDING_RIGHT = 20.0f;//定义padding高度
    private static final float PADDING_LEFT = 10.0f;//定义padding高度

    private float REAL_INFO_VIEW_TOP_HEIGHT;//定义padding高度
    private float REAL_INFO_VIEW_RIGHT_WIDTH;//定义padding高度
    private float REAL_INFO_VIEW_BOTTOM_HEIGHT;//定义padding高度
    private float REAL_INFO_VIEW_LEFT_WIDTH;//定义padding高度

    private static final float REAL_YSTEP_COUNT = 6.0f;//定义纵坐标上刻度个数
    private static final float REAL_XSTEP_COUNT = 7.0f;//定义横坐标上刻度个数
    private static final float TEXT_SIZE = 12.0f;//字体大小

    public IncomeWeekChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setFocusable(true);
        linePain = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePain.setAntiAlias(true);
        linePain.setStyle(Paint.Style.FILL);
        // Converted once here; onDraw uses it for label size and for the gap left of the grid
        // lines.
        textSize = SystemUtil.sp2px(context, TEXT_SIZE);
        textPaint = new Paint();
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    /**
     * This is the inflation constructor. Through the three-argument one it sets mContext and the
     * paints that iniView and onDraw use.
     */
    public IncomeWeekChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
    }

    public IncomeWeekChartView(Context context) {
        this(context, null);
    }

    //数据相关padding设置
    private void iniView() {
        REAL_INFO_VIEW_TOP_HEIGHT = SystemUtil.dip2px(mContext, PADDING_TOP);
        REAL_INFO_VIEW_BOTTOM_HEIGHT = SystemUtil.dip2px(mContext, PADDING_BOTTOM);
        REAL_INFO_VIEW_RIGHT_WIDTH = SystemUtil.dip2px(mContext, PADDING_RIGHT);
        REAL_INFO_VIEW_LEFT_WIDTH = SystemUtil.dip2px(mContext, PADDING_LEFT);

        mWidth = this.getWidth();
        mHeight = this.getHeight();
        topOffet = SystemUtil.dip2px(mContext, PADDING_TOP) / 3;
        rightOffset = SystemUtil.dip2px(mContext, PADDING_RIGHT) / 2;
        // Horizontal spacing splits the usable width into 6 parts, so the 7 vertical lines drawn
        // later span it. For example, if the converted paddings are 30px left and 60px right,
        // rightOffset is 30 and the width is 1080, then x0 = (1080 - 60 - 30 - 30) / 6 = 160.
        x0 = ((mWidth - REAL_INFO_VIEW_RIGHT_WIDTH - REAL_INFO_VIEW_LEFT_WIDTH - rightOffset) / (REAL_YSTEP_COUNT));
        // Vertical spacing splits the usable height into 5 gaps for the 6 horizontal lines.
        y0 = ((mHeight - REAL_INFO_VIEW_BOTTOM_HEIGHT - REAL_INFO_VIEW_TOP_HEIGHT - topOffet) / (REAL_YSTEP_COUNT - 1));
    }

    //传入图表数据
    public void setData(List<WeekProfitsInfo> data) {
        this.mData = data;
        if (data != null) {
            // The top of the scale is 0.1 above the largest value, and mMin is five 0.1 steps
            // below that. For values 0.8, 1.2 and 1.5: mMax = 1.6 and mMin = 1.1.
            mMax = getMax(mData) + yIncrement;
            mMin = mMax - yIncrement * (REAL_XSTEP_COUNT - 2);
            dataMin = getMin(mData);
        }
    }

    /**
     * Starts from 0, so the result is never negative; an all-negative list gives 0.
     */
    private double getMax(List<WeekProfitsInfo> mData) {
        double max = 0;
        for (int i = 0; i < mData.size(); i++) {
            double temp = mData.get(i).getProfitsValue();
            if (temp > max) {
                max = temp;
            }
        }
        return (max);
    }

    /**
     * Also starts from 0, so the result is never positive. In the example above dataMin is 0, even
     * though the smallest value is 0.8.
     */
    private double getMin(List<WeekProfitsInfo> mData) {
        double min = 0;
        for (int i = 0; i < mData.size(); i++) {
            double temp = mData.get(i).getProfitsValue();
            if (temp < min) {
                min = temp;
            }
        }
        return (min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw, so size changes are picked up without waiting for
        // onSizeChanged.
        iniView();
        float yTextDistance = 3.5f * textSize;
        //获取Y轴上密度 高度/Y轴间隔长度
        densityY = (mHeight - REAL_INFO_VIEW_BOTTOM_HEIGHT - REAL_INFO_VIEW_TOP_HEIGHT - topOffet) / (mMax - (mMin <= dataMin ? mMin : dataMin));
        if (mData != null) {
            if (mData.size() == 0) {
                return;
            }
            //画y轴标

            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setStrokeWidth(2);
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.parseColor("#dddddd"));
            // Picks the label scale. If mMin reaches down to dataMin, five labels go down in fixed
            // 0.1 steps from mMax. Otherwise the range from mMax to dataMin is split into five
            // equal steps.
            if (mMin <= dataMin) {
                for (int i = 0; i < REAL_XSTEP_COUNT - 2; i++) {
                    DecimalFormat df = new DecimalFormat("###.000");
                    String yText = "" + df.format(mMax - i * yIncrement);
                    // The pattern "###.000" prints zero as ".000", so only that exact string is
                    // replaced with "0.000".
                    if (".000".equals(yText)) {
                        yText = "0.000";
                    }
                    canvas.drawText(yText, REAL_INFO_VIEW_LEFT_WIDTH + textSize / 3, REAL_INFO_VIEW_TOP_HEIGHT + i * y0 + textSize / 2 + topOffet, textPaint);

                }
            } else {
                // In the example, step = (1.6 - 0) / 5 = 0.32, giving labels 1.600, 1.280, .960,
                // .640 and .320.
                double step = (mMax - dataMin) / (REAL_XSTEP_COUNT - 2);
                for (int i = 0; i < REAL_XSTEP_COUNT - 2; i++) {
                    DecimalFormat df = new DecimalFormat("###.000");
                    String yText = "" + df.format(mMax - i * step);
                    if (".000".equals(yText)) {
                        yText = "0.000";
                    }
                    canvas.drawText(yText, REAL_INFO_VIEW_LEFT_WIDTH + textSize / 3, REAL_INFO_VIEW_TOP_HEIGHT + i * y0 + textSize / 2 + topOffet, textPaint);
                }
            }

            //画x轴标
            for (int i = 0; i < mData.size(); i++) {
                String date = mData.get(i).getProfitsDate();
                // Drops the first five characters, so each date must have at least five
                // characters; a yyyy-MM-dd string shows as MM-dd.
                canvas.drawText(date.substring(5, date.length()), i * x0, mHeight - topOffet, textPaint);
            }
        }

        //画横线
        linePain.setColor(Color.parseColor("#f2f2f2"));
        linePain.setStrokeWidth(2);


        for (int i = 0; i < REAL_YSTEP_COUNT; i++) {
            // Only the bottom line starts at the left padding. The others start yTextDistance (3.5
            // text sizes) further right to leave room for the labels.
            if (i == REAL_YSTEP_COUNT - 1) {
                canvas.drawLine(REAL_INFO_VIEW_LEFT_WIDTH, topOffet + (REAL_INFO_VIEW_TOP_HEIGHT + i * y0), mWidth - REAL_INFO_VIEW_RIGHT_WIDTH + rightOffset, topOffet + (REAL_INFO_VIEW_TOP_HEIGHT + i * y0), linePain);
            } else {
                canvas.drawLine(REAL_INFO_VIEW_LEFT_WIDTH + yTextDistance, topOffet + (REAL_INFO_VIEW_TOP_HEIGHT + i * y0), mWidth - REAL_INFO_VIEW_RIGHT_WIDTH + rightOffset, topOffet + (REAL_INFO_VIEW_TOP_HEIGHT + i * y0), linePain);
            }

        }

        //画竖线
        for (int i = 0; i < REAL_XSTEP_COUNT; i++) {
            canvas.drawLine(REAL_INFO_VIEW_LEFT_WIDTH + i * x0, (REAL_INFO_VIEW_TOP_HEIGHT) - topOffet, REAL_INFO_VIEW_LEFT_WIDTH + i * x0, mHeight - REAL_INFO_VIEW_BOTTOM_HEIGHT, linePain);
        }

        //画数据
        linePain.setColor(Color.parseColor("#ff5353"));
        linePain.setStrokeWidth(4);

        // The grid is drawn even without data; everything below needs at least one entry.
        if (mData == null || mData.size() == 0) {
            return;
        }
        double lastData = mData.get(mData.size() - 1).getProfitsValue();
        // Joins each entry to the next, so a single entry draws no segment and only gets the
        // marker.
        for (int i = 0; i < mData.size() - 1; i++) {

            canvas.drawLine(REAL_INFO_VIEW_LEFT_WIDTH + i * x0, REAL_INFO_VIEW_TOP_HEIGHT + topOffet + (float) ((mMax - mData.get(i).getProfitsValue()) * densityY), REAL_INFO_VIEW_LEFT_WIDTH + (i + 1) * x0, REAL_INFO_VIEW_TOP_HEIGHT + topOffet + (float) ((mMax - mData.get(i + 1).getProfitsValue()) * densityY), linePain);

        }
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);

        // Picks the outer marker radius from the pixel width. A width of exactly 400 falls to the
        // last branch (14); 401 to 799 gives 16, and over 1000 gives 21.
        if (mWidth > 400 && mWidth < 800) {
            //宽度为400左右 单位px
            linePain.setStrokeWidth(3);
            radius = 16;
        } else if (mWidth > 1000) {
            linePain.setStrokeWidth(4);
            radius = 21;
        } else if (mWidth < 450) {
            linePain.setStrokeWidth(1);
            radius = 14;
        }


        // A white filled disc under the last point; the smaller ring drawn next sits on top of it.
        canvas.drawCircle(REAL_INFO_VIEW_LEFT_WIDTH + (mData.size() - 1) * x0, REAL_INFO_VIEW_TOP_HEIGHT + topOffet + (float) ((mMax - lastData) * densityY), radius, circlePaint);

        // Same width bands as above, with smaller radii for the ring: 10, 14 or 8.
        if (mWidth > 400 && mWidth < 800) {
            //宽度为400左右 单位px
            linePain.setStrokeWidth(3);
            radius = 10;
        } else if (mWidth > 1000) {
            linePain.setStrokeWidth(4);
            radius = 14;
        } else if (mWidth < 450) {
            linePain.setStrokeWidth(1);
            radius = 8;
        }
        circlePaint.setStrokeWidth(4);
        circlePaint.setColor(Color.parseColor("#ff5353"));
        circlePaint.setStyle(Paint.Style.STROKE);


        canvas.drawCircle(REAL_INFO_VIEW_LEFT_WIDTH + (mData.size() - 1) * x0, REAL_INFO_VIEW_TOP_HEIGHT + topOffet + (float) ((mMax - lastData) * densityY), radius, circlePaint);

        // The bubble is decoded from resources and has the last value written into it on every
        // draw.
        popBitmap = drawTextToBitmap(mContext, R.drawable.ico_popincome, lastData + "");
        picOffetX = popBitmap.getWidth() * 0.92f;
        picOffetY = popBitmap.getHeight() * 1.3f;
        popTextOffset = picOffetY / 2;
        // Shifts the bubble left by 92% of its width and up by 130% of its height, so it floats
        // above and mostly left of the last point.
        canvas.drawBitmap(popBitmap, REAL_INFO_VIEW_LEFT_WIDTH + (mData.size() - 1) * x0 - picOffetX, REAL_INFO_VIEW_TOP_HEIGHT + topOffet + (float) ((mMax - lastData) * densityY) - picOffetY, linePain);

        textPaint.setTextSize(30);
        textPaint.setColor(Color.WHITE);

    }

    /**
     * 重新绘制
     */
    public void reloadView() {
        invalidate();
    }


    /**
     * Returns a mutable copy of the drawable with gText drawn centered in white at 15 times the
     * display density.
     */
    public Bitmap drawTextToBitmap(Context gContext,
                                   int gResId,
                                   String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;

        Bitmap bitmap =
                BitmapFactory.decodeResource(resources, gResId);

        Bitmap.Config bitmapConfig =
                bitmap.getConfig();

        // set default bitmap config if none
        if (bitmapConfig == null) {
            // Without this default, the copy below would be requested with a null config.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // new antialised Paint
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // text color
        paint.setColor(Color.WHITE);
        // text size in pixels
        paint.setTextSize((int) (15 * scale));

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centers the text. For a 200x80 bitmap and 100x30 text bounds: x = 50, and y = (80 + 30)
        // / 2 - 5 = 50. y is the baseline, so the text's vertical middle ends up 5px above center.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2 - 5;

        canvas.drawText(gText, x, y, paint);

        return bitmap;
    }
}
