/*
 * Shows a full-width popup menu of four tappable rows sharing one caller-supplied click listener,
 * with a marker per row that `setTvSelectWhich` shows only for the selected row. The constructor
 * inflates the state layout and stores the four markers in index order. It then sets the popup's
 * size, focus, animation and translucent background. A finger lift on the outer `pop_layout` area
 * closes it.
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

public class HouseStateWindow extends PopupWindow {
    private View mMenuView;
    /**
     * Marker views in row order, indexes 0 to 3. The array length of four bounds the loop in
     * `setTvSelectWhich`.
     */
    View[] views = new View[4];
    RelativeLayout rv_all;
    RelativeLayout rv_valid;
    RelativeLayout rv_mybusiness;
    RelativeLayout rv_novalid;
    TextView tvSelect0;
    TextView tvSelect1;
    TextView tvSelect2;
    TextView tvSelect3;
    TextView tvSelect4;

    public HouseStateWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_house_state, null);
        tvSelect0 = (TextView) mMenuView.findViewById(R.id.tvSelect0);
        tvSelect1 = (TextView) mMenuView.findViewById(R.id.tvSelect1);
        tvSelect2 = (TextView) mMenuView.findViewById(R.id.tvSelect2);
        tvSelect3 = (TextView) mMenuView.findViewById(R.id.tvSelect3);
        views[0] = tvSelect0;
        views[1] = tvSelect1;
        views[2] = tvSelect2;
        views[3] = tvSelect3;
        rv_all = (RelativeLayout) mMenuView.findViewById(R.id.rv_all);
        rv_valid = (RelativeLayout) mMenuView.findViewById(R.id.rv_valid);
        rv_mybusiness = (RelativeLayout) mMenuView.findViewById(R.id.rv_mybusiness);
        rv_novalid = (RelativeLayout) mMenuView.findViewById(R.id.rv_novalid);
        // One listener serves all four rows, so the caller tells them apart by the clicked `View`.
        rv_all.setOnClickListener(itemsOnClick);
        rv_valid.setOnClickListener(itemsOnClick);
        rv_mybusiness.setOnClickListener(itemsOnClick);
        rv_novalid.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.homesortAnimRight);
        ColorDrawable dw = new ColorDrawable(0x55000000);
        this.setBackgroundDrawable(dw);
        // A touch that reaches `pop_layout` itself, not consumed by a row, closes the popup on
        // `ACTION_UP`. Returning true from `ACTION_DOWN` onward keeps the gesture here so the UP
        // event is delivered.
        mMenuView.findViewById(R.id.pop_layout).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    dismiss();
                return true;
            }
        });

    }

    /**
     * Makes the marker at `which` visible and hides the others with `GONE`. For example, `which` =
     * 1 shows only tvSelect1. Values outside 0 to 3 hide all four.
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
