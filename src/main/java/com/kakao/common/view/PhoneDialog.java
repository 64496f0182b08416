/*
 * Bottom-sheet dialog that offers up to three phone numbers plus a cancel button. `setPhones` or
 * `setPhoneNumbers` reveal and label the slots in order. A tap on any number goes to the single
 * listener passed to the constructor, which must tell the buttons apart by view; cancel only
 * dismisses the dialog.
 */
package com.kakao.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;

import java.util.List;

public class PhoneDialog extends Dialog {
	private LinearLayout phoneLayout1, phoneLayout2, phoneLayout3;
	private Button   cancelButton, phoneButton1, phoneButton2, phoneButton3;
	private View contentView;
	public PhoneDialog(Activity activity,View.OnClickListener listener) {
		super(activity, R.style.CustomDialog);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		// Slides in with the `AnimBottom` style; tapping outside or pressing back dismisses it.
		getWindow().setWindowAnimations(R.style.AnimBottom);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		contentView = inflater.inflate(R.layout.dialog_bottom_phone, null);
		cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
		phoneLayout1 = (LinearLayout) contentView.findViewById(R.id.ll_phone_1);
		phoneLayout2 = (LinearLayout) contentView.findViewById(R.id.ll_phone_2);
		phoneLayout3 = (LinearLayout) contentView.findViewById(R.id.ll_phone_3);
		phoneButton1 = (Button) contentView.findViewById(R.id.btn_phone_1);
		phoneButton2 = (Button) contentView.findViewById(R.id.btn_phone_2);
		phoneButton3 = (Button) contentView.findViewById(R.id.btn_phone_3);
		// All three number buttons share one listener; the button text holds the number after
		// `bindPhone`.
		phoneButton1.setOnClickListener(listener);
		phoneButton2.setOnClickListener(listener);
		phoneButton3.setOnClickListener(listener);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});
		
		setContentView(contentView);
	}

	/**
	 * Empty numbers are skipped without using a slot, so the filled slots stay contiguous.
	 * Example: ["", A, B] puts A in slot 0 and B in slot 1. A fourth non-empty number reaches
	 * `bindPhone` with index 3 and is ignored.
	 */
	public void setPhones(List<PhonesBean> phones) {
		int i = 0;
		for (PhonesBean bean : phones) {
			if (!TextUtils.isEmpty(bean.getPhone())) {
				bindPhone(i,bean.getPhone());
				i++;
			}
		}
	}

	/**
	 * Same slot filling as `setPhones`, but for plain strings.
	 */
	public void setPhoneNumbers(List<String> phones) {
		int i = 0;
		for (String phone : phones) {
			if (!TextUtils.isEmpty(phone)) {
				bindPhone(i,phone);
				i++;
			}
		}
	}

	/**
	 * Index 0 to 2 reveals and labels the matching slot; any other index does nothing. Slots are
	 * only ever made visible here.
	 */
	private void bindPhone(int i,String phone){
		switch (i){
			case 0:
				phoneLayout1.setVisibility(View.VISIBLE);
				phoneButton1.setText(phone);
				break;
			case 1:
				phoneLayout2.setVisibility(View.VISIBLE);
				phoneButton2.setText(phone);
				break;
			case 2:
				phoneLayout3.setVisibility(View.VISIBLE);
				phoneButton3.setText(phone);
				break;
		}
	}

	/**
	 * Ignores the passed parameters and edits the window's own attributes instead, so each
	 * attribute change keeps the dialog pinned to the bottom at full width and content height.
	 */
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		params = getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		super.onWindowAttributesChanged(params);
	}
}
