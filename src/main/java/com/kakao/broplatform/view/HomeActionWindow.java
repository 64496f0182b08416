/*
 * Full-width popup menu with sell, lend, buy and apply buttons whose clicks all go to a listener
 * supplied by the caller; only Cancel is handled here. The popup is focusable, so it takes touches
 * and key events while shown. A touch listener on the root view dismisses the popup when a tap is
 * released above the menu's inner layout.
 */
package com.kakao.broplatform.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.kakao.broplatform.R;

public class HomeActionWindow extends PopupWindow {

	private View mMenuView;
	private Button btnCancel, btn_lend, btn_buy, btn_sale, btn_apply;

	public HomeActionWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_home_help_action, null);
		btn_sale = (Button) mMenuView.findViewById(R.id.btn_sale);
		btn_lend = (Button) mMenuView.findViewById(R.id.btn_lend);
		btn_buy = (Button) mMenuView.findViewById(R.id.btn_buy);
		btn_apply = (Button) mMenuView.findViewById(R.id.btn_apply);
		btnCancel = (Button) mMenuView.findViewById(R.id.btnCancel);
		// 取消按钮
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//销毁弹出框
				dismiss();
			}
		});
		//设置按钮监听
		btn_sale.setOnClickListener(itemsOnClick);
		// The shared listener must branch on the tapped view's id to tell the four actions apart.
		btn_lend.setOnClickListener(itemsOnClick);
        btn_buy.setOnClickListener(itemsOnClick);
        btn_apply.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x55000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// Touching above the menu layout closes the window
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The inner layout's top and event.getY() are both in the root view's coordinates.
				// With a top of 400, releasing at y 150 dismisses the popup, while releasing at y
				// 500 keeps it open.
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				// Returns true for every event, so the root view consumes each touch it receives,
				// including those that do not dismiss.
				return true;
			}
		});
	}

}
