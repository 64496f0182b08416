/*
 * A horizontal slider view whose thumb bitmap is dragged along a gray track, with an orange fill
 * under it, to choose one of five levels, "E" at the left through "A" at the right. The caller
 * must call setMaxWidth before the view is measured, because both the measured width and the level
 * bands come from it. While dragging, onTouchEvent moves the thumb and reports the level for its
 * current band to the OnLevelListener. On release, it snaps the thumb to that level's fixed
 * position. setLevel places the thumb at the same snap positions without notifying the listener.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * A listener must be registered before the first drag, because ACTION_MOVE calls it without a null
 * check.
 */
public class CustomerRankProgress extends View {
	private Paint paint;
	private Context context;
	private Bitmap slide;
	private int maxWidth;
	/**
	 * progress is the thumb's left x in pixels. averageWidth is the width of one of the four gaps
	 * between the five snap positions.
	 */
	private int progress = 0, averageWidth;
	private OnLevelListener onLevelListener;

	private String f_level;

	int startX, startY;
	private int cell;

	public CustomerRankProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomerRankProgress(Context context) {
		this(context, null);
	}

	/**
	 * init must run before initSizes, because the sizes are read from the decoded thumb bitmap.
	 */
	public CustomerRankProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
		initSizes();
	}

	private void init() {
		paint = new Paint();
		slide = BitmapFactory.decodeResource(getResources(), R.drawable.ico_jindu);
	}

	/**
	 * Track heights are multiples of a dimension resource and are centred on the thumb. With cell
	 * 2 and a 40 px thumb, the track is 16 px tall at top 12, and the fill is 26 px tall at top 7.
	 */
	private void initSizes() {
		cell = getResources().getDimensionPixelSize(R.dimen.rank_jin_cell);
		bgHeight = cell * 8;
		secondBgHeight = cell * 13;
		top = (slide.getHeight() - bgHeight) / 2;
		secondTop = (slide.getHeight() - secondBgHeight) / 2;
		left = 0;
		slideWidth = slide.getWidth();
		slideHeight = slide.getHeight();
	}

	private int bgHeight;
	private int secondBgHeight;
	private int top, secondTop;
	private int left;
	private int slideWidth, slideHeight;
	/**
	 * The track is inset by three offsets on the left and two on the right.
	 */
	private int slideRectOffset = 4;
	private int leftPadding = 50;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint trackPaint = new Paint();
		trackPaint.setColor(getResources().getColor(R.color.gray_ddd));
		// The gray track spans the whole usable width, whatever the progress.
		canvas.drawRect(slideRectOffset * 3, top, maxWidth - slideRectOffset * 2, bgHeight + top, trackPaint);
		Paint fillPaint = new Paint();
		fillPaint.setColor(getResources().getColor(R.color.color_ffab19));
		// The orange fill runs from the same left edge to a fixed distance past the thumb's left
		// x, so it grows as the thumb moves right.
		canvas.drawRect(slideRectOffset * 3, secondTop, progress + 1 * 45 - slideRectOffset * 2, secondBgHeight + secondTop, fillPaint);
		// The thumb is drawn at the top of the view, so the view's height must cover slideHeight.
		canvas.drawBitmap(slide, progress, 0, paint);
		Log.i("progresstest", "");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This replaces the parent's measurement. The width stays 0 until setMaxWidth has been
		// called.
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

			// startX is reset to moveX after each move, so only the movement since the previous
			// event is added.
			int dis = moveX - startX;
			progress += dis;
			// The thumb is clamped so its right edge never passes maxWidth.
			if (progress <= 0) {
				progress = 0;
			} else if (progress >= maxWidth - slideWidth) {
				progress = maxWidth - slideWidth;
			}
			// Each band boundary lies halfway between two snap positions, shifted left by half the
			// thumb. With averageWidth 100 and a 40 px thumb, the bands end at 30, 130, 230 and
			// 330, and anything beyond 330 is "A".
			if (progress >= 0 && progress < averageWidth / 2 - slideWidth / 2) {
				onLevelListener.onLevelChange("E");
			} else if (progress < averageWidth * 1.5 - slideWidth / 2) {
				onLevelListener.onLevelChange("D");
			} else if (progress < averageWidth * 2.5 - slideWidth / 2) {
				onLevelListener.onLevelChange("C");
			} else if (progress < averageWidth * 3.5 - slideWidth / 2) {
				onLevelListener.onLevelChange("B");
			} else {
				onLevelListener.onLevelChange("A");
			}
			startX = moveX;
			break;
		case MotionEvent.ACTION_UP:
			// snap the slider to the nearest level position
			if (progress >= 0 && progress < averageWidth / 2 - slideWidth / 2) {
				progress = 0;
			} else if (progress < averageWidth * 1.5 - slideWidth / 2) {
				progress = averageWidth - slideWidth / 2 + slideRectOffset * 3;
			} else if (progress < averageWidth * 2.5 - slideWidth / 2) {
				progress = averageWidth * 2 - slideWidth / 2 + slideRectOffset / 3;
			} else if (progress < averageWidth * 3.5 - slideWidth / 2) {
				progress = averageWidth * 3 - slideWidth / 2 - slideRectOffset;
			} else {
				progress = averageWidth * 4 - slideWidth + slideRectOffset * 3;
			}
			break;
		}
		// Every event, including DOWN, triggers a redraw, and returning true keeps the rest of the
		// gesture coming to this view.
		invalidate();
		return true;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		// With maxWidth 408, averageWidth is (408 - 8) / 4 = 100.
		averageWidth = (maxWidth - slideRectOffset * 2) / 4;
	}

	public interface OnLevelListener {
		void onLevelChange(String level);
	}

	public void setOnLevelListener(OnLevelListener onLevelListener) {
		this.onLevelListener = onLevelListener;
	}

	/**
	 * An absent level, as judged by StringUtil.isNull, changes nothing and does not redraw. An
	 * unknown letter keeps the current position but still redraws.
	 */
	public void setLevel(String level) {
		f_level = level;
		if (!StringUtil.isNull(level)) {
			if (f_level.equals("E")) {
				progress = 0;
			} else if (f_level.equals("D")) {
				progress = averageWidth - slideWidth / 2 + slideRectOffset * 3;
			} else if (f_level.equals("C")) {
				progress = averageWidth * 2 - slideWidth / 2 + slideRectOffset / 3;
			} else if (f_level.equals("B")) {
				progress = averageWidth * 3 - slideWidth / 2 - slideRectOffset;
			} else if (f_level.equals("A")) {
				progress = averageWidth * 4 - slideWidth + slideRectOffset * 3;
			}
			invalidate();
		}
	}
}
