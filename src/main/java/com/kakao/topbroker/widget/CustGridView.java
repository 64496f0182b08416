/*
 * Lets a scrolling parent take over a downward drag that starts while this grid is scrolled to the
 * top, and otherwise keeps the parent from intercepting touches. Each down event resets the state
 * that later move events read.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class CustGridView extends GridView {
    public CustGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustGridView(Context context) {
        this(context, null);
    }

    public CustGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(ev.getAction() == MotionEvent.ACTION_DOWN){
    		downY = ev.getRawY();
    		needConsumeTouch = true;
    		allowDragTop = isAtTop();
    	} else if(ev.getAction()== MotionEvent.ACTION_MOVE){
    		if(!needConsumeTouch){
    			this.getParent().requestDisallowInterceptTouchEvent(false);
    			return false;
    		}
    		if(allowDragTop){
    			// Example: down at raw Y 500 with the grid at top, move to 503; 3 > 2, so the
    			// gesture goes to the parent for the rest of the stream.
    			if(ev.getRawY() - downY > 2){
    				this.needConsumeTouch = false;
    				this.getParent().requestDisallowInterceptTouchEvent(false);
    				return false;
    			}
    		}
    	}
		this.getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
		return super.dispatchTouchEvent(ev);
    }
    
    private boolean isAtTop(){
    	boolean resultValue = false;
        int childNum = this.getChildCount();
        if(childNum == 0) resultValue = true;
        else if(this.getFirstVisiblePosition() == 0){
            View firstView = this.getChildAt(0);
            // An empty grid counts as top; otherwise the first item must be showing with its top
            // within 2 px of the padding.
            if(Math.abs(firstView.getTop() - this.getListPaddingTop()) < 2) resultValue = true;
        }
        return resultValue;
    }
}
