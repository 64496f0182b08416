/*
 * Collects a building number, unit number and room number in a dialog with cancel and confirm
 * buttons, and hands all three texts to one listener whichever button was tapped. Views are looked
 * up in onCreate, so show() and fillInputs only work once the dialog has been created. show() then
 * focuses the first field and raises the keyboard. fillInputs can pre-load earlier values, and
 * closing the dialog is left to the listener.
 */
package com.kakao.topbroker.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.wordfilter.SpecialLetterLimitFilter;
import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbSUtil;

public class RoomFormDialog extends Dialog implements
		View.OnClickListener {

	private Context context;
	public EditText buildingNoEdit;//楼号
	private EditText buildingUnitEdit;//单元号
	private EditText roomEdit;//房间号

	private Button cancelButton;
	private Button confirmButton;

	/**
	 * Receives both button taps from onClick. It must be non-null, since onClick calls it without
	 * a check.
	 */
	private RoomFormDialogListener listener;

	public static interface RoomFormDialogListener{
		/**
		 * 取消和确认按钮点击时都会回调，通过 v 区分
		 */
		void onConfirm(RoomFormDialog d, View v, String buildingNo, String buildingUnit, String room);
	}

	public RoomFormDialog(Context context, int theme, RoomFormDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roomdialog);
		initViews();
	}

	private void initViews() {
		buildingNoEdit = (EditText)findViewById(R.id.etx_roomdialog_bulidingno);
		buildingUnitEdit = (EditText)findViewById(R.id.etx_roomdialog_buildingunit);
		roomEdit = (EditText)findViewById(R.id.etx_roomdialog_room);
		// Each of the three fields gets the same pair of filters, and the second one caps input at
		// 10 characters.
		buildingNoEdit.setFilters(new InputFilter[]{new SpecialLetterLimitFilter(), new StringLengthLimit(10)});
		buildingUnitEdit.setFilters(new InputFilter[]{new SpecialLetterLimitFilter(), new StringLengthLimit(10)});
		roomEdit.setFilters(new InputFilter[]{new SpecialLetterLimitFilter(), new StringLengthLimit(10)});
		cancelButton = (Button) findViewById(R.id.btn_roomdialog_cancel);
		confirmButton = (Button) findViewById(R.id.btn_roomdialog_confirm);

		// A back press cancels the dialog without calling the listener, because only the two
		// buttons reach onClick.
		this.setCancelable(true);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The texts are passed on unchanged, possibly empty, so any validation is up to the
		// listener.
		String buildingNo = buildingNoEdit.getText().toString();
		String buildingUnit = buildingUnitEdit.getText().toString();
		String room = roomEdit.getText().toString();

		AbSUtil.hideSoftKeyboard(getWindow().getDecorView(), getContext());

		// The dialog is not dismissed here, so the listener must call dismiss on d when it wants
		// the dialog closed.
		listener.onConfirm(RoomFormDialog.this, v, buildingNo, buildingUnit, room);
	}

	@Override
	public void show() {
		super.show();
		VdsAgent.showDialog(this);
		// This runs after super.show(), which creates the views on the first show, so
		// buildingNoEdit is set by this point.
		buildingNoEdit.setFocusable(true);
		buildingNoEdit.setFocusableInTouchMode(true);
		buildingNoEdit.requestFocus();
		AbSUtil.showSoftInput(buildingNoEdit, getContext());
	}

    /**
     * A null or empty argument leaves that field's current text as it is. A non-empty value
     * replaces the text and puts the cursor at the end, so "12A" sets the selection to index 3.
     * onCreate must already have run, or the fields are still null.
     */
    public void fillInputs(String buildingNo, String buildingUnit, String room){
        if (!TextUtils.isEmpty(buildingNo)){
            buildingNoEdit.setText(buildingNo);
            buildingNoEdit.setSelection(buildingNo.length());
        }
        if (!TextUtils.isEmpty(buildingUnit)){
            buildingUnitEdit.setText(buildingUnit);
            buildingUnitEdit.setSelection(buildingUnit.length());
        }
        if (!TextUtils.isEmpty(room)){
            roomEdit.setText(room);
            roomEdit.setSelection(room.length());
        }
    }
}
