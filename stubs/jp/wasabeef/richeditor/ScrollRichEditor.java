/*
 * Stand-in for ScrollRichEditor of jp.wasabeef.richeditor (an editor set inside a scrolling view): tells
 * where the cursor stands, and while a finger drags inside it keeps the outer scroll view from taking
 * the drag when the editor has its own text to scroll.
 */
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

public class ScrollRichEditor extends RichEditor {

    private ViewGroup mScrollView;

    public ScrollRichEditor(Context context) {
        super(context);
    }

    public ScrollRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ViewGroup scrollView) {
        mScrollView = scrollView;
    }

    /** The cursor's distance from the top of the text in page pixels (as text), or "null". */
    public void getCursorPosition(ValueCallback<String> callback) {
        if (isReady()) {
            run("RE.getCaretY();", callback);
        } else {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollView != null && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (canScrollVertically(1) || canScrollVertically(-1))) {
            mScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
