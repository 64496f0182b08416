/*
 * Shows a dialog anchored to the bottom edge at full window width. Either constructor applies the
 * dialog style, the bottom animation and cancel-on-outside-touch; the first inflates a fixed
 * layout and wires its two buttons, the second inflates a caller's layout and leaves its wiring to
 * the caller through getmMenuView.
 */
package com.kakao.topbroker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.kakao.topbroker.R;

public class BottomDialog extends Dialog {

	private Button btnCancel;
	private View mMenuView;
	private Button btn_cancle_demand;

	public BottomDialog(Activity context, View.OnClickListener itemsOnClick) {
		super(context, R.style.CustomDialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		
		mMenuView = inflater.inflate(R.layout.dialog_bottom, null);
		btn_cancle_demand = (Button) mMenuView
				.findViewById(R.id.btn_cancle_demand);
		btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);
		// The cancel button only dismisses; the other button goes straight to the caller's
		// listener, which must dismiss the dialog itself if needed.
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_cancle_demand.setOnClickListener(itemsOnClick);
		setContentView(mMenuView);
	}

	/**
	 * A bottom dialog showing the given layout; its views are reached through getmMenuView.
	 */
	public BottomDialog(Activity context, int layoutId) {
		super(context, R.style.CustomDialog);
		getWindow().setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		mMenuView = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(mMenuView);
	}

	public View getmMenuView() {
		return mMenuView;
	}

	@Override
	public void onWindowAttributesChanged(
			android.view.WindowManager.LayoutParams params) {

		// Ignores the passed params and rewrites the window's own attributes, so whatever changed
		// them, the dialog is pinned again to the bottom at full width and content height.
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.gravity = Gravity.BOTTOM;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		super.onWindowAttributesChanged(p);
	}

}
