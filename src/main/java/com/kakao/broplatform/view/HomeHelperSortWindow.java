/*
 * Shows a full-width popup menu of five tappable rows, each with a marker view that
 * `setTvSelectWhich` shows for the chosen row and hides for the rest. The constructor inflates the
 * layout and stores the five markers in index order in `views`. It attaches the one
 * caller-supplied listener to every row, so that listener must tell rows apart by the clicked
 * view. It then sets the popup's size, focus, animation and translucent background. A finger lift
 * on the outer `pop_layout` area closes the popup.
 */
package com.kakao.broplatform.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;

public class HomeHelperSortWindow extends PopupWindow {
    private View mMenuView;
    /**
     * Marker views in row order: index 0 holds tvSelect0 through index 4 holding tvSelect4.
     * `setTvSelectWhich` relies on this order and on the array length of five.
     */
    View[] views = new View[5];
    RelativeLayout rv_all;
    RelativeLayout rv_house;
    RelativeLayout rv_villa;
    RelativeLayout rv_shop;
    RelativeLayout rv_buliding;
    TextView tvSelect0;
    TextView tvSelect1;
    TextView tvSelect2;
    TextView tvSelect3;
    TextView tvSelect4;

    public HomeHelperSortWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_homehelper_sort, null);
        tvSelect0 = (TextView) mMenuView.findViewById(R.id.tvSelect0);
        tvSelect1 = (TextView) mMenuView.findViewById(R.id.tvSelect1);
        tvSelect2 = (TextView) mMenuView.findViewById(R.id.tvSelect2);
        tvSelect3 = (TextView) mMenuView.findViewById(R.id.tvSelect3);
        tvSelect4 = (TextView) mMenuView.findViewById(R.id.tvSelect4);
        views[0] = tvSelect0;
        views[1] = tvSelect1;
        views[2] = tvSelect2;
        views[3] = tvSelect3;
        views[4] = tvSelect4;
        rv_all = (RelativeLayout) mMenuView.findViewById(R.id.rv_all);
        rv_house = (RelativeLayout) mMenuView.findViewById(R.id.rv_house);
        rv_villa = (RelativeLayout) mMenuView.findViewById(R.id.rv_villa);
        rv_shop = (RelativeLayout) mMenuView.findViewById(R.id.rv_shop);
        rv_buliding = (RelativeLayout) mMenuView.findViewById(R.id.rv_buliding);
        // All five rows share one listener, so the caller's `onClick` must tell them apart by the
        // `View` it receives, for example by its id.
        rv_all.setOnClickListener(itemsOnClick);
        rv_house.setOnClickListener(itemsOnClick);
        rv_villa.setOnClickListener(itemsOnClick);
        rv_shop.setOnClickListener(itemsOnClick);
        rv_buliding.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch input while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.homesortAnimRight);
        // ARGB 0x55000000 is black at alpha 0x55, which is 85 of 255 (about one third opacity).
        ColorDrawable dw = new ColorDrawable(0x55000000);
        this.setBackgroundDrawable(dw);
        // Only touches that reach `pop_layout` itself, and are not consumed by a clickable row
        // first, land here. Returning true on `ACTION_DOWN` claims the gesture so the later
        // `ACTION_UP` arrives and dismisses the popup.
        mMenuView.findViewById(R.id.pop_layout).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    dismiss();
                return true;
            }
        });

    }

    /**
     * Makes the marker at index `which` visible and sets every other one to `GONE`. For example,
     * `which` = 2 shows tvSelect2 and hides 0, 1, 3 and 4. A value outside 0 to 4 matches no
     * index, so all five are hidden.
     */
    public void setTvSelectWhich(int which) {
        for (int i = 0; i < views.length; i++) {
            if (i == which) {
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }
}
