/*
 * Edits the sell-point description of a second-hand listing draft held in the SecondHouseUtils
 * singleton. initData loads the draft's sell point into the form and puts the cursor at its end;
 * Next requires non-empty text, saves it, returns RESULT_OK and opens
 * SecondSelectPicVideoActivity. onPause saves the text again, so leaving by back also keeps the
 * edit, and a response with code 60001 closes the page.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 发布二手房源 - 描述
 */
public class SecondHouseDecActivity extends CBaseActivity {

    /**
     * Text field for the sell point; its content is read on Next and on every pause.
     */
    private CustomizeFormView sellPointForm;
    /** 需要帮助？ */
    private TextView helpText;
    /** 下一步 */
    private TextView nextText;


    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SecondHouseDecActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setLineVisibility(View.GONE)
                .setShowTitle(true)
                .setDefaultBack();
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_second_house_dec);
    }


    @Override
    protected void initView() {
        sellPointForm = (CustomizeFormView) findViewById(R.id.form_dec);
        helpText = (TextView) findViewById(R.id.tv_need_help);
        nextText = (TextView) findViewById(R.id.tv_next);
    }


    @Override
    protected void initData() {
        //显示获取的卖点信息
        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
        if (item != null) {
            sellPointForm.setText(item.getSellPoint());
            // The cursor goes after the last character, e.g. a sell point "abc" gives selection 3;
            // the null check is needed because length() is called on it.
            if (item.getSellPoint() != null) sellPointForm.getEdtContent().setSelection(item.getSellPoint().length());
        }
    }


    @Override
    protected void initListener() {
        helpText.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }


    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);

        if (response != null &&
                response.getCode() == 60001) {
            finish();
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        if (v == helpText) {
            ActivityWebView.open(this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
        }
        else if (v == nextText) {
            // The check is on raw length, so text made only of spaces (length 1 or more) passes.
            if(sellPointForm.getEdtContent().getText().length()<=0){
                AbToast.show(R.string.txt_second_house_toast_7);
                return;
            }

            //保存卖点信息
            saveSellPoint();
            // The result is set before finish so the caller receives RESULT_OK; the next step is
            // then started from this finishing activity with request code 1.
            setResult(RESULT_OK);
            finish();

            SecondSelectPicVideoActivity.start(this, 1);
        }
    }


    @Override
    protected void onPause() {
        // This also runs after the Next path finishes, writing the same text to the draft a second
        // time.
        saveSellPoint();
        super.onPause();
    }


    /** 保存卖点数据 */
    private boolean saveSellPoint() {
        // A missing draft means the text is dropped without any message.
        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
        if (item != null) {
            item.setSellPoint(sellPointForm.getEdtContent().getText().toString());
        }

        return true;
    }
}
