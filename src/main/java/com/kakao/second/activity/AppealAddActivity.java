/*
 * Lets the user appeal a house that another broker has marked as dealt. initData reads the
 * AddHouseInfo passed in the "needHouseInfo" extra and fills three text rows. The submit button
 * opens a confirmation dialog, and confirming posts an appeal request. The reply comes back
 * through handleMessage, which shows a success toast and closes the screen. houseInfo is shared
 * between the display step and submitAppeal, which reuses its id.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 申诉界面
 */
public class AppealAddActivity extends BaseNewActivity {

    HeadBar headBar;
    EditText resultEditText;
    TextView villageText, roomFullNameText, brokerText;
    /**
     * Set once in initData from the launching intent. submitAppeal reads its id, so it must be set
     * before the appeal button is used.
     */
    AddHouseInfo houseInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_appeal_add);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        resultEditText = (EditText) findViewById(R.id.edtText_result);
        villageText = (TextView) findViewById(R.id.tv_villageName);
        roomFullNameText = (TextView) findViewById(R.id.tv_roomFullName);
        brokerText = (TextView) findViewById(R.id.tv_whobusiness);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("申诉");
        // The "needHouseInfo" extra is required, because the following lines dereference houseInfo
        // without a null check. This step also relies on initView having already assigned headBar
        // and the three text views.
        houseInfo = (AddHouseInfo) getIntent().getSerializableExtra("needHouseInfo");
        villageText.setText("小区：" + houseInfo.getVillageName());
        roomFullNameText.setText("楼幢：" + houseInfo.getRoomFullName());
        brokerText.setText("经纪人" + houseInfo.getDealBrokerName() + "标注为成交，时间：" + houseInfo.getUpdateTime());
    }

    @Override
    protected void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);//返回
        findViewById(R.id.btnAddAppeal).setOnClickListener(this);//申诉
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
        // Cast without checking msg.what. The only request this screen sends, in submitAppeal, is
        // tagged R.id.get_complaint_add and parsed as KResponseResult<String>.
        KResponseResult<String> responseResult = (KResponseResult<String>) msg.obj;
        // The success toast and finish happen only when the base class's handleResult accepts the
        // response; otherwise the screen stays open.
        if (handleResult(responseResult)) {
            switch (msg.what) {
                case R.id.get_complaint_add:
                    ToastUtil.show(context, "申诉成功", Toast.LENGTH_LONG);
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
        } else if (id == R.id.btnAddAppeal) {
            // Any dialog button dismisses the dialog, but only the OK button sends the appeal, so
            // cancelling leaves the screen unchanged.
            final MySimpleDialog simpleDialog = new MySimpleDialog(AppealAddActivity.this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
                @Override
                public void onClick(MySimpleDialog dialog, View view) {
                    int id = view.getId();
                    if (id == R.id.dialog_button_ok) {
                        submitAppeal();

                    }
                    dialog.dismiss();
                }
            });
            simpleDialog.setText("确定申诉吗？");
            simpleDialog.setCancelText("取消");
            simpleDialog.setComfirmText("确定");
            simpleDialog.show();
        }
    }

    private void submitAppeal() {
        Map<String, String> parameters = new HashMap<>();
        // A missing "tradeType" extra sends type "-1", because getIntExtra falls back to -1 and
        // the + "" turns it into text.
        parameters.put("type", getIntent().getIntExtra("tradeType", -1) + "");
        parameters.put("objectId", houseInfo.getId() + "");
        parameters.put("title", "");
        // The typed text is trimmed before sending. An empty field still submits, since nothing
        // checks it here.
        parameters.put("content", resultEditText.getText().toString().trim());
        Type type = new TypeToken<KResponseResult<String>>() {
        }.getType();
        // R.id.get_complaint_add is the what code that handleMessage matches to show the success
        // toast. ComplaintAddActivity uses the same URL and code.
        ApiRequest apiRequest = new ApiRequest(context, parameters, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().complaintAddUrl, R.id.get_complaint_add, handler, type);
        apiRequest.setShowWaiting(true);
        HouseRequestTask task = new HouseRequestTask(apiRequest, parameters, context);
        task.execute();
    }
}
