/*
 * Draws a line chart of monthly counts: month labels along the bottom, light vertical grid lines,
 * orange segments between consecutive points, count labels above the points, and a white disc with
 * an orange ring at each point. setData stores the list and caches its largest and smallest
 * counts. onDraw rebuilds the layout metrics from the current size through iniView on every pass
 * and then maps each count to a height. reloadView only requests a redraw, so callers use it after
 * setData.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.topbroker.vo.MonthAndCount;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

public class TrendView extends View {
	// 纵轴的最小值
	private double mMin;
	// 数据的最大值
	private double mMax;
	// 整个布局的高度
	private float mHeight;
	// 整个布局的宽度
	private float mWidth;
	// 设置整个布局的上边距
	private static final float PADDING_TOP = 25;
	// 设置整个布局的下边距
	private static final float PADDING_BOTTOM = 25;
	// 预留左边距
	private static final float PADDING_LEFT = 20;
	// 预留右边距
	private static final float PADDING_RIGHT = 20;
	// 折线报表区域的边距
	private float REAL_INFO_VIEW_TOP_HEIGHT;
	private float REAL_INFO_VIEW_BOTTOM_HEIGHT;
	private float REAL_INFO_VIEW_LEFT_WIDTH;
	private float REAL_INFO_VIEW_RIGHT_WIDTH;
	// y轴上的间隔步骤
	private static final int REAL_YSTEP_COUNT = 4;
	// x轴上的间隔步骤
	private static final int REAL_XSTEP_COUNT = 12;

	private List<MonthAndCount> mData;
	private double dataMin;
	private static final float TEXT_SIZE = 12;
	private static final int move = 0;
	// 刻度比例
	private double densityX;
	private double densityY;
	// x轴、y轴上的步长
	private float x0;
	private float y0;
	// x轴的增量
	private double xIncrement;
	// y轴的增量
	private double yIncrement;
	// 点实际坐标加上的偏移量
	private float picOffetY;
	private float picOffetX;
	private Paint linePain;
	// 字体的大小
	private int textSize;

	private float topOffet;
	private float rightOffset;
	private float radius = 30;
	private Context mContext;
	private Paint textPaint;
	private Paint circlePaint;

	/**
	 * Every constructor creates the paints that onDraw uses.
	 */
	public TrendView(Context context) {
		this(context, null);
	}

	public TrendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TrendView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		setFocusable(true);
		linePain = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePain.setAntiAlias(true);
		linePain.setStyle(Paint.Style.FILL);
		textSize = ScreenUtil.sp2px(TEXT_SIZE);
		textPaint = new Paint();
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
	}

	/**
	 * Converts the dp paddings to pixels and spreads the usable width over 11 gaps for 12 month
	 * slots. Example: with a 1100 px width and paddings that convert to 40, 40 and 20 px, x0 =
	 * (1100 - 40 - 40 - 20) / 11 ≈ 90.9 px.
	 */
	private void iniView() {
		REAL_INFO_VIEW_TOP_HEIGHT = ScreenUtil.dip2px(PADDING_TOP);
		REAL_INFO_VIEW_BOTTOM_HEIGHT = ScreenUtil.dip2px(PADDING_BOTTOM);
		REAL_INFO_VIEW_RIGHT_WIDTH = ScreenUtil.dip2px(PADDING_RIGHT);
		REAL_INFO_VIEW_LEFT_WIDTH = ScreenUtil.dip2px(PADDING_LEFT);
		mWidth = getWidth();
		mHeight = getHeight();
		topOffet = (float) (ScreenUtil.dip2px(25) / 3);
		rightOffset = (float) (ScreenUtil.dip2px(20) / 2);
		x0 = (mWidth - REAL_INFO_VIEW_RIGHT_WIDTH
				- REAL_INFO_VIEW_LEFT_WIDTH - rightOffset) / (REAL_XSTEP_COUNT - 1);
		y0 = (mHeight - REAL_INFO_VIEW_BOTTOM_HEIGHT
				- REAL_INFO_VIEW_TOP_HEIGHT - topOffet) / 3;
	}

	/**
	 * A null list leaves the earlier cached values in place, and onDraw then skips every
	 * data-dependent part. mMin is fixed at 0, so the vertical scale always reaches down to at
	 * least zero.
	 */
	public void setData(List<MonthAndCount> mData) {
		this.mData = mData;
		if (mData != null) {
			mMax = getMax(mData);
			mMin = 0;
			dataMin = getMin(mData);
		}
	}

	/**
	 * The search starts at 0, so an empty list or one with only negative counts yields 0.
	 */
	private int getMax(List<MonthAndCount> mData) {
		int max = 0;
		for (int i = 0; i < mData.size(); i++) {
			int temp = mData.get(i).getF_Count();
			if (temp > max) {
				max = temp;
			}
		}
		return max;
	}

	/**
	 * The search also starts at 0, so the result is 0 unless some count is negative. For example,
	 * counts 5, -2 and 8 give -2.
	 */
	private int getMin(List<MonthAndCount> mData) {
		int min = 0;
		for (int i = 0; i < mData.size(); i++) {
			int temp = mData.get(i).getF_Count();
			if (temp < min) {
				min = temp;
			}
		}
		return min;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The metrics are recomputed on each draw, so a size change is picked up without any extra
		// call.
		iniView();
		yIncrement = 0.10000000149011612;

		float labelSize = textSize * 3.5F;

		// Pixels per count unit, taken over the range from the lower of 0 and dataMin up to mMax.
		// Example: max 50 with 200 px available gives 4 px per unit. A zero range gives a scale
		// of 0, placing every point at the top.
		double low = mMin <= dataMin ? mMin : dataMin;
		densityY = mMax == low ? 0 : ((mHeight - REAL_INFO_VIEW_BOTTOM_HEIGHT
				- REAL_INFO_VIEW_TOP_HEIGHT - topOffet / 2.0F) / ((mMax - low)));
		// 绘制X轴数据
		if (mData != null) {
			textPaint.setTextSize(textSize);
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setStrokeWidth(2);
			textPaint.setTextSize(textSize);
			textPaint.setColor(Color.parseColor("#999999"));
			for (int i = 0; i < mData.size(); i++) {
				String date = mData.get(i).getF_Month() + "月";
				// Each month label starts at rightOffset plus i slot widths, with its baseline
				// topOffet above the bottom edge.
				canvas.drawText(date, rightOffset + x0 * i, mHeight
						- topOffet, textPaint);
			}
		}
		// 笔的颜色
		linePain.setColor(Color.parseColor("#f2f2f2"));

		linePain.setStrokeWidth(1);

		// 画竖向分隔线
		for (int i = 0; i < REAL_XSTEP_COUNT - 1; i++) {
			canvas.drawLine((float) (REAL_INFO_VIEW_LEFT_WIDTH + i * x0
					+ 0.5 * x0), topOffet, (float) (REAL_INFO_VIEW_LEFT_WIDTH
					+ i * x0 + 0.5 * x0), mHeight - 2 * topOffet, linePain);
		}

		linePain.setColor(Color.parseColor("#f18200"));
		linePain.setStrokeWidth(3);
		
		// 先画线
		if (mData != null) {
			// A point's y is the top padding plus topOffet plus (mMax - count) * densityY, so the
			// largest count sits highest. Example: with mMax 50, count 30 and densityY 4, the
			// point is 80 px below that top line. This loop draws size - 1 segments, so a single
			// month draws no line.
			for (int i = 0; i < mData.size() - 1; i++) {
				canvas.drawLine(REAL_INFO_VIEW_LEFT_WIDTH + i * x0,
						REAL_INFO_VIEW_TOP_HEIGHT
								+ topOffet
								+ (float) ((mMax - mData.get(i).getF_Count()) * densityY) - 0,
						REAL_INFO_VIEW_LEFT_WIDTH + (i + 1) * x0,
						REAL_INFO_VIEW_TOP_HEIGHT
								+ topOffet
								+ (float) ((mMax - mData.get(i + 1).getF_Count()) * densityY) - 0,
						linePain);
			}
			circlePaint.setStrokeWidth(2);
			circlePaint.setColor(Color.WHITE);
			circlePaint.setStyle(Paint.Style.FILL);

			textPaint.setColor(Color.parseColor("#666666"));
			for (int i = 0; i < mData.size(); i++) {
				String count = mData.get(i).getF_Count() + "";
				// Each count label sits 15 px above its point and 3 px to the left of it.
				canvas.drawText(count, REAL_INFO_VIEW_LEFT_WIDTH + i * x0 - 3,
						REAL_INFO_VIEW_TOP_HEIGHT
								+ topOffet
								+ (float) ((mMax - mData.get(i).getF_Count()) * densityY) - 15
								- 0, textPaint);
			}
			
			// Every width falls into one branch: above 800 px gets radius 10, above 400 up to 800
			// gets 6, and 400 or less reaches the last branch and also gets 6. For example, a
			// width of 1080 px gives 10.
			if (mWidth > 400 && mWidth <= 800) {
				linePain.setStrokeWidth(2);
				radius = 6;
			} else if (mWidth > 800) {
				linePain.setStrokeWidth(4);
				radius = 10;
			} else if (mWidth < 450) {
				linePain.setStrokeWidth(1);
				radius = 6;
			}
			// 画点
			for (int i = 0; i < mData.size(); i++) {
				// The white discs are drawn after the line, so they cover the segment ends at each
				// point.
				canvas.drawCircle(REAL_INFO_VIEW_LEFT_WIDTH + i * x0,
						REAL_INFO_VIEW_TOP_HEIGHT
								+ topOffet
								+ (float) ((mMax - mData.get(i).getF_Count()) * densityY) - 0,
						radius, circlePaint);
			}

			// 保证点大小的一致
			if (mWidth > 400 && mWidth <= 800) {
				linePain.setStrokeWidth(2);
				radius = 4;
			} else if (mWidth > 800) {
				linePain.setStrokeWidth(3);
				radius = 8;
			} else if (mWidth < 450) {
				linePain.setStrokeWidth(1);
				radius = 4;
			}
			circlePaint.setStrokeWidth(3);
			circlePaint.setColor(Color.parseColor("#f18200"));
			circlePaint.setStyle(Paint.Style.STROKE);

			for (int i = 0; i < mData.size(); i++) {
				canvas.drawCircle(REAL_INFO_VIEW_LEFT_WIDTH + i * x0,
						REAL_INFO_VIEW_TOP_HEIGHT
								+ topOffet
								+ (float) ((mMax - mData.get(i).getF_Count()) * densityY) - 0,
						radius, circlePaint);
			}
		}
	}

	/**
	 * Only invalidates the view. The next onDraw reads the data stored by setData.
	 */
	public void reloadView() {
		invalidate();
	}
}
