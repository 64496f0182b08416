/*
 * Shows a wheel of country entries in a popup and returns the chosen dialing code to the caller.
 * initView builds the wheel from the popup layout, and setListener waits for its click callback.
 * On confirm, the selected item's text is parsed into a "+" code and set as the extra
 * "countrycode" on a RESULT_OK intent before the activity closes.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;

/**
 * @description 选择国家活国家电话
 */

public class ActivityCountryCode extends BaseNewActivity {

    private WheelView countryCodeWheel;
    private MyPopuWheelLayout rlCountryCodePopup;

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_country_code);
        // Applied after setContentView so the window spans the full width but is only as tall as
        // its content.
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        rlCountryCodePopup = (MyPopuWheelLayout) findViewById(R.id.rl_country_code_popup);

        countryCodeWheel = rlCountryCodePopup.getWheelView();

        countryCodeWheel.setSelectBackGround(R.drawable.wheel);
        rlCountryCodePopup.setVisibility(View.VISIBLE);
        countryCodeWheel.setAdapter(new CountryCodeAdapter());
        // Non-cyclic, so scrolling stops at the first and last entries instead of wrapping around.
        countryCodeWheel.setCyclic(false);

        rlCountryCodePopup.toggle();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int type, WheelView wv) {
                if (type == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        int pos = wv.getCurrentItem();
                        String codeStr = wv.getTextItem(pos);
                        // Takes the second space-separated token and replaces its first character
                        // with "+": item "Name x86" gives token "x86", then "86", then "+86". Text
                        // with no space throws here, the catch swallows it and no result is set,
                        // so the caller sees a cancel.
                        String countryCodeStr = codeStr.split(" ")[1];
                        countryCodeStr = "+" + countryCodeStr.substring(1, countryCodeStr.length());
                        Intent intent = getIntent();
                        intent.putExtra("countrycode", countryCodeStr);
                        setResult(RESULT_OK, intent);
                    } catch (Exception e) {
                    }
                }
                // Runs for every click type, so cancel or any other button also closes the screen.
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }
}
