/*
 * A dialog built from dialog_withdraw_times that has a single close button. A click on that button
 * goes to WithDrawDialogListener along with the dialog. onClick does not dismiss the dialog, so
 * closing it is up to the listener.
 */
package com.kakao.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.kakao.finance.R;

public class DialogWithdrawTimes extends Dialog implements View.OnClickListener{
	/**
	 * 上下文
	 */
	private Context context;
	private Button bt_close;
	private WithDrawDialogListener listener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_withdraw_times);


		initView();
	}

	/**
	 * Runs after setContentView in onCreate, so findViewById can find bt_close there.
	 */
	private void initView() {
		bt_close = (Button)findViewById(R.id.bt_close);

		bt_close.setOnClickListener(this);
	}

	/**
	 * @param context
	 * 上下文
	 * @param theme
	 * //style样式
	 */
	public DialogWithdrawTimes(Context context, int theme,WithDrawDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener=listener;

	}

	@Override
	public void onClick(View v) {
		// The listener given to the constructor must be non-null.
		listener.onClick(this, v);

	}

	public interface WithDrawDialogListener{
		void onClick(DialogWithdrawTimes dialogWithdrawTimes,View v);
	}

}
