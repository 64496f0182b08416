/*
 * Shows the result of a submitted complaint: the reason title and the extra text that launch
 * passes under "result" and "other_result". Both are read and written to their TextViews in
 * initData, which therefore needs initView to have bound the views first.
 */
package com.kakao.second.cooperation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class ComplaintFinishActivity extends CBaseActivity {

    private String resultText;
    private String otherResultText;

    private TextView resultView;
    private TextView contentView;

    /**
     * Takes the reason title and the typed text. Either may be null or empty.
     */
    public static void launch(Context context,String result,String otherResult){
        Intent intent = new Intent(context,ComplaintFinishActivity.class);
        intent.putExtra("result",result);
        intent.putExtra("other_result",otherResult);
        context.startActivity(intent);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.complaint_finish_title_club))
                .setBackVisibility(View.VISIBLE);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_complaint_finish);
    }

    @Override
    protected void initView() {
        resultView = (TextView)findViewById(R.id.tv_result);
        contentView = (TextView)findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        resultText = getIntent().getStringExtra("result");
        otherResultText = getIntent().getStringExtra("other_result");

        // A missing extra comes back as null and is shown as an empty string.
        resultView.setText(resultText == null ? "":resultText);
        contentView.setText(otherResultText == null ? "":otherResultText);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void handleEvent(BaseResponse response) {

    }

    @Override
    public void onClick(View v) {

    }
}
