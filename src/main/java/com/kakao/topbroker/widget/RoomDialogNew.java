/*
 * Shows a dialog with three text fields for building number, unit and room, plus confirm and
 * cancel buttons. Either button reports the current text of all three fields to the
 * RoomDialogListener, which tells the buttons apart by the view it receives. setHouseText prefills
 * the fields, and forceInputViewGetFocus focuses the building-number field and asks for the soft
 * keyboard. The views are looked up only in onCreate, so those two methods need the dialog to have
 * been created first, or the fields are still null.
 */
package com.kakao.topbroker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.kakao.topbroker.R;

public class RoomDialogNew extends Dialog implements View.OnClickListener {
	private Context context;
	private RoomDialogListener listener;
	/**
	 * 确认按钮
	 */
	private Button confirm;
	/**
	 * 取消按钮
	 */
	private Button cancel;
	/**
	 * 輸入標碼
	 */
	public EditText buildingNo;
	private EditText buildingUnit;
	private EditText room;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roomdialog);
		initView();
	}

	/**
	 * Runs from onCreate, after setContentView has inflated the layout that holds these ids.
	 */
	private void initView() {
		buildingNo = (EditText) findViewById(R.id.etx_roomdialog_bulidingno);
		buildingUnit = (EditText) findViewById(R.id.etx_roomdialog_buildingunit);
		room = (EditText) findViewById(R.id.etx_roomdialog_room);
		cancel = (Button) findViewById(R.id.btn_roomdialog_cancel);
		confirm = (Button) findViewById(R.id.btn_roomdialog_confirm);

		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);

	}

	public RoomDialogNew(Context context, int theme, RoomDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Both buttons share this handler. The field values are read at click time, so cancel also
	 * receives whatever was typed.
	 */
	@Override
	public void onClick(View v) {
		String buildingno = buildingNo.getText().toString();
		String buildingunit = buildingUnit.getText().toString();
		String buildingroom = room.getText().toString();
		listener.onClick(RoomDialogNew.this, v, buildingno, buildingunit,buildingroom);
	}

	public interface RoomDialogListener {
		/**
		 * 通知调用者按钮被点击，并返回楼号、单元和房号
		 * 
		 * @param dialog
		 * @param view
		 */
		void onClick(RoomDialogNew dialog, View view, String buildingno, String buildingunit,String buildingroom);
	}

	/**
	 * A null or empty argument leaves that field unchanged. A non-empty value replaces the text
	 * and places the cursor at its end.
	 */
	public void setHouseText(String buildingNo, String buildingUnit, String buildingRoom) {
		if(!TextUtils.isEmpty(buildingNo)){
			this.buildingNo.setText(buildingNo);
			this.buildingNo.setSelection(buildingNo.length());
		}
		if(!TextUtils.isEmpty(buildingUnit)){
			this.buildingUnit.setText(buildingUnit);
			this.buildingUnit.setSelection(buildingUnit.length());
		}
		if(!TextUtils.isEmpty(buildingRoom)){
			this.room.setText(buildingRoom);
			this.room.setSelection(buildingRoom.length());
		}
	}
	/**
	 * 强制弹出输入框
	 */
	public void forceInputViewGetFocus(){
		// The field is made focusable in touch mode before requestFocus, so it can take focus
		// before the user touches it.
		buildingNo.setFocusable(true);
		buildingNo.setFocusableInTouchMode(true);
		buildingNo.requestFocus();
		// SHOW_IMPLICIT asks for the keyboard without forcing it, and the request is tied to the
		// building-number field that now has focus.
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(buildingNo, InputMethodManager.SHOW_IMPLICIT);
	}
}
