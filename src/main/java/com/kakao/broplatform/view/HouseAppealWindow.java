/*
 * Builds a full-screen popup for a house's detail page around an inflated panel: its appeal button
 * goes to the caller's listener, and cancel or a lifted touch above the panel dismisses it. An
 * appeal click leaves the popup open unless the listener closes it.
 */
package com.kakao.broplatform.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.kakao.broplatform.R;

/**
 * Menu of a house's detail page: appeal against the listing.
 * Its buttons send their clicks to the caller's listener; 取消 and a touch above the panel close it.
 */
public class HouseAppealWindow extends PopupWindow {

    private View mMenuView;

    public HouseAppealWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.club_pop_house_appeal, null);
        mMenuView.findViewById(R.id.btn_appeal).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen height makes the root cover the whole window, which is what lets taps above
        // the panel reach the root's touch listener.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the root, including ones below
                // the panel's top that miss a button, so nothing behind the popup receives them.
                return true;
            }
        });
    }
}
