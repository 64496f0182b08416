/*
 * A RecyclerView that manages touch interception when it sits anywhere inside a ViewPager. On each
 * touch event it walks up its ancestors looking for a ViewPager. If one is found, it asks its
 * parents not to intercept as soon as a finger goes down. On each move it keeps that request for
 * horizontal drags and releases it for mostly vertical drags. setInterceptTouch can switch this
 * handling off.
 */
package com.common.support.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {

    //复写dispatchTouchEvent，屏蔽掉recyclerview的父类ViewPager的事件传递，使其不发生滑动
    int downX;
    int downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (interceptEnabled) {

            //如果该recyclerview是一个木有上级ViewPager的也就是整个程序只有一个ViewPager父亲是你的话，这段代码就不需要了
            ViewParent parent = getParent();
            // Walks up the hierarchy; parent ends as null when no ancestor is a ViewPager.
            while (parent != null) {
                if (parent instanceof ViewPager) {
                    break;
                }
                parent = parent.getParent();
            }

            if (parent != null) { //如果上级中有ViewPager，则加上此段代码
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) e.getX();
                        downY = (int) e.getY();
                        // Blocks interception right at touch-down so no ancestor takes the gesture
                        // before its direction is known.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int moveY = (int) e.getY();
                        int moveX = (int) e.getX();
                        // 左右请求父类不拦截
                        if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // The event is always passed on normally; only the interception request changes.
        return super.dispatchTouchEvent(e);
    }

    /**
     * When false, dispatchTouchEvent skips all the handling above and behaves like a plain
     * RecyclerView.
     */
    private boolean interceptEnabled = true;

    public void setInterceptTouch(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }
}
