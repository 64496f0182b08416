/*
 * A dialog with a message and two buttons that sends each button click to a TraderErrorListener.
 * The listener gets the dialog and the clicked view, so it can tell the buttons apart by view id
 * and dismiss the dialog itself. The views are bound only in onCreate.
 */
package com.kakao.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.finance.R;

public class DialogTraderError extends Dialog implements View.OnClickListener{
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * These public fields are null until onCreate runs initView.
	 */
	public TextView tv_content;
	public Button bt_left, bt_right;
	private TraderErrorListener listener;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_traderpwd_error);


		initView();
	}

	private void initView() {
		bt_left = (Button)findViewById(R.id.bt_left);
		bt_right = (Button)findViewById(R.id.bt_right);
		tv_content = (TextView)findViewById(R.id.tv_content);

		bt_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
	}

	/**
	 * @param context
	 * 上下文
	 * @param theme
	 * //style样式
	 */
	public DialogTraderError(Context context, int theme,
							 TraderErrorListener listener) {
		super(context, theme);
		this.context = context;
		this.listener =listener;

	}

	/**
	 * Call this only after the dialog has been created, for example after show(), so that the
	 * views are already bound.
	 */
	public void setData(String msgContent,String leftBtn,String rightBtn){
		tv_content.setText(msgContent);
		bt_right.setText(rightBtn);
		bt_left.setText(leftBtn);
	}

	@Override
	public void onClick(View v) {
		// Does not dismiss the dialog itself; the listener passed to the constructor must be
		// non-null.
		listener.onClick(this,v);

	}

	/**
	 * The callback receives the dialog itself, so the handler can dismiss it or change its text.
	 */
	public interface TraderErrorListener{
		void onClick(DialogTraderError tradeError,View view);
	}

}
