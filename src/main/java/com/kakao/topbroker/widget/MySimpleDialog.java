/*
 * Shows a two-button message dialog whose text, text gravity and button labels can be set before
 * or after the dialog creates its views. Each setter stores its value and also applies it right
 * away once the matching view exists, and initview applies the stored values when onCreate runs.
 * Clicks on either button go to the listener along with the dialog and the clicked view, and the
 * dialog does not dismiss itself.
 */
package com.kakao.topbroker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.StringUtil;

public class MySimpleDialog extends Dialog implements android.view.View.OnClickListener {
	private String message ="";
	private TextView textView;
	private MySimpleDialogListener listener;
	private Button confirmButton;
	private Button cancelButton;
	private String confirmButtonMessage;
	private String cancelButtonMessage;
	/**
	 * This is a boxed Integer, so null means the gravity from the layout is left unchanged.
	 */
	private Integer textGravity;

	public MySimpleDialog(Context context, int theme,MySimpleDialogListener listener) {
		super(context, theme);
		this.listener=listener;
	}

	public MySimpleDialog(Context context,MySimpleDialogListener listener) {
		super(context);
		this.listener=listener;
	}
	/**
	 * Before onCreate, textView is null and the stored text is applied later by initview.
	 */
	public void setText(String message){
		this.message=StringUtil.nullOrString(message);
		if(textView!=null)textView.setText(this.message);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysimpledialog_layout);
		initview();
	}

	/**
	 * Called from onCreate after setContentView, so the ids resolve. From then on the setters
	 * update the views directly.
	 */
	private void initview() {
		textView = (TextView) findViewById(R.id.tv_content);
		if (message != null) {
			textView.setText(message);
		}
		if (textGravity != null) {
			textView.setGravity(textGravity);
		}
		confirmButton = (Button) findViewById(R.id.dialog_button_ok);
		// A null label leaves the button text defined in the layout.
		if (confirmButtonMessage != null) {
			confirmButton.setText(confirmButtonMessage);
		}
		cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
		if (cancelButtonMessage != null) {
			cancelButton.setText(cancelButtonMessage);
		}
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Gravity of the message text; like setText, it may be set before the dialog is created.
	 */
	public void setTextGravity(int gravity) {
		this.textGravity = gravity;
		if (textView != null) {
			textView.setGravity(gravity);
		}
	}

	public void setComfirmText(String msg) {
		this.confirmButtonMessage =StringUtil.nullOrString(msg);
		if (confirmButton != null) {
			confirmButton.setText(confirmButtonMessage);
		}
	}

	public void setCancelText(String msg) {
		this.cancelButtonMessage = StringUtil.nullOrString(msg);
		if (cancelButton != null) {
			cancelButton.setText(cancelButtonMessage);
		}
	}

	/**
	 * The listener from the constructor is called without a null check, so it must be non-null.
	 * Dismissing the dialog is up to the listener.
	 */
	@Override
	public void onClick(View v) {
		listener.onClick(this, v);
	}

	public interface MySimpleDialogListener {
		void onClick(MySimpleDialog mySimpleDialog,View v);
	}
}
