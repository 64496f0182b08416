/*
 * Shows the result of a filed complaint. initData reads the "result" and "other_result" extras
 * sent by ComplaintAddActivity into two text views, and the back button closes the screen. It
 * sends no requests, so handleMessage has nothing to process.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.view.HeadBar;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 投诉完成
 */
public class ComplaintFinishActivity extends BaseNewActivity {

    HeadBar headBar;
    TextView resultText, otherResultText;
    String resultStr, otherResultStr;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint_finish);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        // "other_result" is shown in tv_content and "result" in tv_result; the field names follow
        // this pairing.
        otherResultText = (TextView) findViewById(R.id.tv_content);
        resultText = (TextView) findViewById(R.id.tv_result);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(context.getString(R.string.complaint_finish_title_club));

        resultStr = getIntent().getStringExtra("result");
        otherResultStr = getIntent().getStringExtra("other_result");

        // Each extra replaces the layout text only when StringUtil.isEmpty rejects it. Otherwise
        // the text from activity_complaint_finish stays in place.
        if (!StringUtil.isEmpty(resultStr))
            resultText.setText(resultStr);

        if (!StringUtil.isEmpty(otherResultStr))
            otherResultText.setText(otherResultStr);
    }

    @Override
    protected void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);//返回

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
        // Returns false for every message, since this screen posts no requests to the handler.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == com.kakao.finance.R.id.rvBack) {
            finish();
        }
    }

}
