/*
 * Draws the letters of b stacked down the view and turns a finger's height on it into one of those
 * letters. onDraw and dispatchTouchEvent share two things: the slot layout (height divided by
 * b.length) and the field choose. Touch writes choose and calls invalidate, and the next onDraw
 * paints that slot in the selected colour. Each change of letter goes to the listener and into
 * textDialog, and both of those are optional.
 */
package com.kakao.broplatform.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kakao.broplatform.R;

/**
 * The index bar beside the list of followed brokers: "↑" (the top of the list), A to Z and "#".
 * Touching a letter reports it and shows it large in the given text view.
 */
public class SideBar extends View {

    public static String[] b = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The same letters, under the name that the club's list of followed brokers reads.
     */
    public static String[] letters = b;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint();
    private TextView textDialog;
    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division, so 560 px over 28 letters gives slots of 20 px, and any leftover
        // pixels stay empty at the bottom.
        int singleHeight = height / b.length;
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(getResources().getColor(R.color.club_sidebar_text));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.club_sidebar_text_selected));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            // Baseline at the bottom of slot i: with 20 px slots, letter 0 sits at 20 and letter 1
            // at 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
            // The paint is reset so that the selected colour and fake bold don't carry over to the
            // next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps y to a slot: y 100 in a height of 560 gives 100 / 560 * 28 = 5, which is "E". A
        // finger above or below the view gives an index outside the array, and the check at the
        // next branch drops it.
        int index = (int) (event.getY() / getHeight() * b.length);
        // Lifting or cancelling clears the highlight and hides the dialog, but the listener is not
        // called.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Only a change of slot notifies, so sliding within one letter sends just one callback.
        if (index != choose && index >= 0 && index < b.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(b[index]);
            }
            if (textDialog != null) {
                textDialog.setText(b[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = index;
            invalidate();
        }
        // Consuming every event keeps the move events of the gesture coming to this view.
        return true;
    }
}
