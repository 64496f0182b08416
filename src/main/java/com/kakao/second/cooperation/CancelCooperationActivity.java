/*
 * Lets a user cancel a cooperation by choosing one of four fixed reasons, adding optional text and
 * confirming in a dialog. start passes the cooperation id and an isSelfReason flag, and initData
 * reads that flag to pick the page title. Tapping a row stores its index in selectedIndex, and
 * updateOptionSelection shows only that row's marker. The submit button opens a confirm dialog
 * whose OK button calls submitCancel, and a successful reply posts an EventBus event with cmd
 * 40001 and code 40004 and closes the screen.
 */
package com.kakao.second.cooperation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消合作
 *
 */
public class CancelCooperationActivity extends CBaseActivity {
	// 页面标题
	private TextView titleView;
	// 第1个选项
	private RelativeLayout option0Layout;
	// 第2个选项
	private RelativeLayout option1Layout;
	// 第3个选项
	private RelativeLayout option2Layout;
	// 第4个选项
	private RelativeLayout option3Layout;
	// 各选项的选中标记
	View[] optionViews = new View[4];

	// 其他原因的输入框
	private EditText otherReasonInput;
	// 提交按钮
	private Button submitButton;

	// 合作ID
	private long cooperationId;
	// 是否是其他原因
	private boolean isSelfReason;
	// 原因的类型结果
	private int[] reasonCodes = new int[] { 601, 602, 603, 604 };
	// 原因的文字结果
	private int[] reasonTextIds = new int[] { R.string.assistant_cancel_reason_1, R.string.assistant_cancel_reason_2,
			R.string.assistant_cancel_reason_3, R.string.assistant_cancel_reason_4 };

	// 当前选中的原因索引，默认没选中，那索引就是-1
	private int selectedIndex = -1;

	/**
	 * The keys "isSelfReason" and "id" must match the ones initData reads.
	 */
	public static void start(Context context, boolean isSelfReason, long cooperationId) {
		Intent intent = new Intent(context, CancelCooperationActivity.class);
		intent.putExtra("isSelfReason", isSelfReason);
		intent.putExtra("id", cooperationId);
		context.startActivity(intent);
	}

	@Override
	public void initHeader() {
		headerBar = new HeaderBar(this).setTitle(getString(R.string.assistant_cancel_cooperation)).setStyle(0);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_assistant_cancel_cooperation);
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		option0Layout = (RelativeLayout) findViewById(R.id.rv_content0);
		// The markers live only in optionViews, in row order, so index i matches row rv_content i
		// and reasonCodes[i].
		ImageView option0View = (ImageView) findViewById(R.id.tvSelect0);
		option1Layout = (RelativeLayout) findViewById(R.id.rv_content1);
		ImageView option1View = (ImageView) findViewById(R.id.tvSelect1);
		option2Layout = (RelativeLayout) findViewById(R.id.rv_content2);
		ImageView option2View = (ImageView) findViewById(R.id.tvSelect2);
		option3Layout = (RelativeLayout) findViewById(R.id.rv_content3);
		ImageView option3View = (ImageView) findViewById(R.id.tvSelect3);
		otherReasonInput = (EditText) findViewById(R.id.edtText_other_result);
		submitButton = (Button) findViewById(R.id.btnAddComplaint);

		optionViews[0] = option0View;
		optionViews[1] = option1View;
		optionViews[2] = option2View;
		optionViews[3] = option3View;
	}

	@Override
	protected void initData() {
		// A missing id reads as 0, and a missing flag defaults to true, which selects the
		// assistant_other_reason title.
		cooperationId = getIntent().getLongExtra("id", 0);
		if (getIntent().getBooleanExtra("isSelfReason", true)) {
			isSelfReason = true;
			titleView.setText(R.string.assistant_other_reason);
		} else {
			isSelfReason = false;
			titleView.setText(R.string.assistant_my_reason);
		}
	}

	@Override
	protected void initListener() {
		option0Layout.setOnClickListener(this);
		option1Layout.setOnClickListener(this);
		option2Layout.setOnClickListener(this);
		option3Layout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		// Each row sets its index and refreshes the markers; tapping a row again simply reselects
		// it.
		case R.id.rv_content0:
			selectedIndex = 0;
			updateOptionSelection();
			break;
		case R.id.rv_content1:
			selectedIndex = 1;
			updateOptionSelection();
			break;
		case R.id.rv_content2:
			selectedIndex = 2;
			updateOptionSelection();
			break;
		case R.id.rv_content3:
			selectedIndex = 3;
			updateOptionSelection();
			break;
		case R.id.btnAddComplaint:
			// selectedIndex stays -1 until a row is tapped, so the toast asks for a choice first.
			if (selectedIndex < 0 || selectedIndex > reasonCodes.length) {
				AbToast.showWithDuration(getString(R.string.sys_please_choose), Toast.LENGTH_SHORT);
			} else {
				MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,
						new MySimpleDialog.MySimpleDialogListener() {
							@Override
							public void onClick(MySimpleDialog dialog, View view) {
								// Only the OK button submits, but the dialog is dismissed after
								// any button.
								switch (view.getId()) {
								case R.id.dialog_button_ok:
									// 确定按钮
									submitCancel();
									break;
								default:
									break;
								}
								dialog.dismiss();
							}
						});

				dialog.setText(getString(R.string.assistant_cancel_dialog_title));
				dialog.setCancelText(getString(R.string.sys_cancel));
				dialog.setComfirmText(getString(R.string.sys_affirm));
				dialog.show();
				VdsAgent.showDialog((Dialog) dialog);
			}
			break;
		default:
			break;
		}
	};

	/**
	 * When selectedIndex is -1, every marker is hidden.
	 */
	public void updateOptionSelection() {
		for (int i = 0, l = optionViews.length; i < l; i++) {
			if (i == selectedIndex) {
				optionViews[i].setVisibility(View.VISIBLE);
			} else {
				optionViews[i].setVisibility(View.GONE);
			}
		}
	}

	private void submitCancel() {
		// Re-checks the index so reasonCodes is never read outside its range.
		if (selectedIndex < 0 || selectedIndex >= reasonCodes.length){
			return;
		}
		Map<String, Object> body = new HashMap<>();
		body.put("cooperationId", cooperationId);
		// The comment text is sent even when it is empty.
		body.put("isSelfReason", isSelfReason);
		body.put("operationType", 600);

		body.put("operationReasonType", reasonCodes[selectedIndex]);
		body.put("operationComment", otherReasonInput.getText().toString());
		AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().operateCooperation(body), bindLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
			@Override
			public void onResult(KKHttpResult<Object> response) {
				if (null != response) {
					// Non-zero codes leave the screen open and show no message here.
					if (0 == response.getCode()){
						BaseResponse result = new BaseResponse<>();
						result.setCmd(40001);
						result.setCode(40004);
						EventBus.getDefault().post(result);
						CancelCooperationActivity.this.finish();
					}
				}
			}
		});
	}
}
