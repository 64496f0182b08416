/*
 * Lets the user file a complaint against an order by picking one of six complaint rows and
 * optionally typing extra text. Tapping a row shows only its check icon and copies its label into
 * complaintType. The submit button requires a chosen row, asks for confirmation, then posts the
 * complaint with the order id from the intent. When handleMessage sees an accepted reply, it opens
 * ComplaintFinishActivity with the chosen label and the extra text and closes this screen. A hint
 * link opens a help page in a web view screen.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 投诉界面
 */
public class ComplaintAddActivity extends BaseNewActivity {

    HeadBar headBar;
    RelativeLayout contentLayout0, contentLayout1, contentLayout2, contentLayout3, contentLayout4, contentLayout5;
    ImageView selectIcon0, selectIcon1, selectIcon2, selectIcon3, selectIcon4, selectIcon5;
    TextView contentText0, contentText1, contentText2, contentText3, contentText4, contentText5, hintText;// 投诉内容及提示
    EditText otherEditText; // 其它投诉内容
    /**
     * Read from the "orderId" extra in initData and sent unchanged as objectId.
     */
    String orderId;// 订单id
    /**
     * Label of the last tapped row. It stays null until a row is tapped and is sent as the
     * complaint title.
     */
    String complaintType;//投诉的内容
    /**
     * Holds the six check icons in row order so selectItem can address them by position. It is
     * filled in initView.
     */
    View[] selectIcons = new View[6];

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint_add);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        contentLayout0 = (RelativeLayout) findViewById(R.id.rv_content0);
        contentLayout1 = (RelativeLayout) findViewById(R.id.rv_content1);
        contentLayout2 = (RelativeLayout) findViewById(R.id.rv_content2);
        contentLayout3 = (RelativeLayout) findViewById(R.id.rv_content3);
        contentLayout4 = (RelativeLayout) findViewById(R.id.rv_content4);
        contentLayout5 = (RelativeLayout) findViewById(R.id.rv_content5);
        selectIcon0 = (ImageView) findViewById(R.id.tvSelect0);
        selectIcon1 = (ImageView) findViewById(R.id.tvSelect1);
        selectIcon2 = (ImageView) findViewById(R.id.tvSelect2);
        selectIcon3 = (ImageView) findViewById(R.id.tvSelect3);
        selectIcon4 = (ImageView) findViewById(R.id.tvSelect4);
        selectIcon5 = (ImageView) findViewById(R.id.tvSelect5);
        selectIcons[0] = selectIcon0;
        selectIcons[1] = selectIcon1;
        selectIcons[2] = selectIcon2;
        selectIcons[3] = selectIcon3;
        selectIcons[4] = selectIcon4;
        selectIcons[5] = selectIcon5;
        contentText0 = (TextView) findViewById(R.id.tv_content0);
        contentText1 = (TextView) findViewById(R.id.tv_content1);
        contentText2 = (TextView) findViewById(R.id.tv_content2);
        contentText3 = (TextView) findViewById(R.id.tv_content3);
        contentText4 = (TextView) findViewById(R.id.tv_content4);
        contentText5 = (TextView) findViewById(R.id.tv_content5);
        hintText = (TextView) findViewById(R.id.tv_complaint_hint);
        otherEditText = (EditText) findViewById(R.id.edtText_other_result);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(context.getString(R.string.complaint_add_title_club));
        orderId = getIntent().getStringExtra("orderId");

        // Only row 0's label depends on the intent: the "isBuyAndApplyRent" extra, false when
        // absent, picks one of two labels. Because complaintType copies this label, it also
        // decides the title that is sent.
        if (getIntent().getBooleanExtra("isBuyAndApplyRent", false)) {
            contentText0.setText("虚假房源");
        } else {
            contentText0.setText("虚假客源");
        }
    }

    @Override
    protected void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);//返回
        contentLayout0.setOnClickListener(this);//投诉内容
        contentLayout1.setOnClickListener(this);//投诉内容
        contentLayout2.setOnClickListener(this);//投诉内容
        contentLayout3.setOnClickListener(this);//投诉内容
        contentLayout4.setOnClickListener(this);//投诉内容
        contentLayout5.setOnClickListener(this);//投诉内容
        hintText.setOnClickListener(this);
        findViewById(R.id.btnAddComplaint).setOnClickListener(this);//确定

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse reponse) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cast without checking msg.what. The only request sent, by submitComplaint, uses
        // R.id.get_complaint_add and a KResponseResult<String> type.
        KResponseResult<String> responseResult = (KResponseResult<String>) msg.obj;
        if (handleResult(responseResult)) {
            switch (msg.what) {
                case R.id.get_complaint_add:
                    ToastUtil.show(context, "投诉成功", Toast.LENGTH_LONG);
                    Intent intent = new Intent(this, ComplaintFinishActivity.class);
                    // complaintType and the extra text are read again here, when the reply
                    // arrives. The finish screen therefore shows what was on screen at that
                    // moment.
                    intent.putExtra("result", complaintType);
                    intent.putExtra("other_result", otherEditText.getText().toString().trim());
                    startActivity(intent);
                    finish();
                    break;
            }
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == com.kakao.finance.R.id.rvBack) {
            finish();
        } else if (id == R.id.rv_content0) {
            // Every row is handled the same way: show the row's icon, then take its current label
            // as complaintType. A later tap replaces the earlier choice.
            selectItem(0);
            complaintType = contentText0.getText().toString();
        } else if (id == R.id.rv_content1) {
            selectItem(1);
            complaintType = contentText1.getText().toString();
        } else if (id == R.id.rv_content2) {
            selectItem(2);
            complaintType = contentText2.getText().toString();
        } else if (id == R.id.rv_content3) {
            selectItem(3);
            complaintType = contentText3.getText().toString();
        } else if (id == R.id.rv_content4) {
            selectItem(4);
            complaintType = contentText4.getText().toString();
        } else if (id == R.id.rv_content5) {
            selectItem(5);
            complaintType = contentText5.getText().toString();
        } else if (id == R.id.tv_complaint_hint) {
            // Opens a screen through an implicit intent by action string. The help page address
            // comes from a string resource and is passed under the "url" extra.
            Intent intent = new Intent("com.topbroker.webView");
            intent.putExtra("url", getString(R.string.helper_add_complaint_url));
            startActivity(intent);

        } else if (id == R.id.btnAddComplaint) {
            // If complaintType is empty by StringUtil.isEmpty, only a toast appears. Otherwise a
            // confirmation dialog is shown, and the complaint is sent only if its OK button is
            // pressed. Any button dismisses the dialog.
            if (StringUtil.isEmpty(complaintType)) {
                ToastUtil.show(context, "请选择!", Toast.LENGTH_LONG);
            } else {
                final MySimpleDialog simpleDialog = new MySimpleDialog(ComplaintAddActivity.this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
                    @Override
                    public void onClick(MySimpleDialog dialog, View view) {
                        int id = view.getId();
                        if (id == R.id.dialog_button_ok) {
                            submitComplaint();

                        }
                        dialog.dismiss();
                    }
                });
                simpleDialog.setText("确定投诉吗？");
                simpleDialog.setCancelText("取消");
                simpleDialog.setComfirmText("确定");
                simpleDialog.show();
            }
        }
    }

    /**
     * 选中
     *
     * @param position
     */
    public void selectItem(int position) {
        // Shows the icon at position and hides the other five. Example: position 2 makes
        // selectIcons[2] visible and hides 0, 1, 3, 4 and 5. A position outside 0..5 hides all
        // six.
        for (int i = 0; i < selectIcons.length; i++) {
            if (i == position) {
                selectIcons[i].setVisibility(View.VISIBLE);
            } else {
                selectIcons[i].setVisibility(View.GONE);
            }
        }
    }

    private void submitComplaint() {
        Map<String, String> parameters = new HashMap<>();
        // The type is fixed at "5" here, whereas AppealAddActivity takes its type from the intent.
        parameters.put("type", "5");
        parameters.put("objectId", orderId);
        parameters.put("title", complaintType);
        // The trimmed extra text may be empty, because the only check before sending is on
        // complaintType.
        parameters.put("content", otherEditText.getText().toString().trim());
        Type type = new TypeToken<KResponseResult<String>>() {
        }.getType();
        ApiRequest apiRequest = new ApiRequest(context, parameters, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().complaintAddUrl, R.id.get_complaint_add, handler, type);
        apiRequest.setShowWaiting(true);
        HouseRequestTask task = new HouseRequestTask(apiRequest, parameters, context);
        task.execute();
    }
}
