/*
 * A one-button tip dialog that shows a message from the layout free_broker_checktip_dialog. The
 * message can be set before or after the dialog is created. Pressing the confirm view notifies the
 * optional listener and then dismisses the dialog.
 */
package com.kakao.topbroker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.StringUtil;

public class FreeBrokerTipDialog extends Dialog implements View.OnClickListener {
	private TextView textView;
	/**
	 * This holds the text until the TextView exists, because onCreate runs only when the dialog is
	 * first shown.
	 */
	private String message = "";
	private FreeBrokerDialogListener mListener;

	public FreeBrokerTipDialog(Context context) {
		super(context);
	}

	public FreeBrokerTipDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Only this constructor attaches a listener, and the other two leave clicks silent apart from
	 * dismissal.
	 */
	public FreeBrokerTipDialog(Context context, int theme, FreeBrokerDialogListener listener) {
		super(context, theme);
		mListener = listener;
	}

	public void setText(String message) {
		this.message = StringUtil.nullOrString(message);
		// Before onCreate, textView is still null, so the stored message is applied later by
		// initview.
		if (textView != null) {
			textView.setText(this.message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_broker_checktip_dialog);
		initview();
	}

	private void initview() {
		textView = (TextView) findViewById(R.id.tipText);
		if (message != null) {
			textView.setText(message);
		}
		TextView confirmButton = (TextView) findViewById(R.id.sure);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			if (mListener != null) {
				// The listener runs before dismiss, so it can still read the dialog's state.
				mListener.onClick(this, v);
			}
			dismiss();
			break;
		}

	}

	public interface FreeBrokerDialogListener {

		void onClick(FreeBrokerTipDialog cd, View v);
	}
}
