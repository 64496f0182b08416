/*
 * Draws a vertical index of 28 letter slots (☆, A–Z, #) and turns a finger's vertical position
 * into one of them. Touch handling maps y to a slot and records it in selectedIndex, which onDraw
 * highlights. It also shows the letter in an optional TextView and reports it to a listener.
 * Lifting or cancelling clears the highlight and hides the TextView.
 */
package com.common.support.view.citylist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;

public class SideBar extends View {
	public static String[] letters = { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	private Paint paint = new Paint();
	private TextView textView;
	/**
	 * Slot under the finger, or -1 when none; onDraw paints this letter yellow.
	 */
	private int selectedIndex = -1;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context) {
		super(context);
	}

	public void setTextView(TextView mTextDialog) {
		this.textView = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Each letter gets an equal integer slice; e.g. height 570 gives 20 px slots with 10 px
		// unused at the bottom.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(R.color.color_gray_ff999999));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(30);
			if (i == selectedIndex) {
				paint.setColor(getResources().getColor(R.color.yellow));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Baseline sits at the bottom of slot i, so letter 0 is drawn at y = 20 with 20 px
			// slots.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so the yellow color and fake bold of the selected letter do not carry into the
			// next one.
			paint.reset();
		}

	}

	@SuppressLint("NewApi")
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = SideBar.this.listener;
		// Example: y = 45 on a 560 px view gives 45 / 560 * 28 = 2.25, truncated to slot 2, "B";
		// drags below the view give indexes past 27, which the range check drops.
		final int currentIndex = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			selectedIndex = -1;
			invalidate();
			if (null != textView)
				textView.setVisibility(View.INVISIBLE);
			break;
		default:
			if (oldSelectedIndex != currentIndex) {
				if (currentIndex >= 0 && currentIndex < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[currentIndex]);
					}
					if (null != textView) {
						textView.setText(letters[currentIndex]);
						textView.setVisibility(View.VISIBLE);
					}

					selectedIndex = currentIndex;
					invalidate();
				}
			}
			break;
		}
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
