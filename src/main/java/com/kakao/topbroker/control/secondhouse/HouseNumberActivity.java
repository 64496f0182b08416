/*
 * Form for building, unit and room numbers, prefilled from intent extras and returned to the
 * caller as a result. start launches it from a fragment. initData caps the length of each field
 * and fills it. The next button checks the three fields in order, stopping with a toast at the
 * first empty one, and returns them under the keys used to launch the page. The help link opens
 * one of two web pages depending on isSecond.
 */
package com.kakao.topbroker.control.secondhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 门牌号输入
 */
public class HouseNumberActivity extends CBaseActivity {

    private CustomizeFormView buildingNumView;
    private CustomizeFormView unitNumView;
    private CustomizeFormView houseNumView;
    private TextView needHelpView;
    private TextView nextView;
    /**
     * Chooses which help page opens; it is false when the extra is missing.
     */
    private boolean isSecond;

    /**
     * The activity argument only builds the intent, and the result goes to the fragment, so the
     * fragment must be attached. The room number travels under the key "roomNum", not under a key
     * named after the houseNum parameter.
     */
    public static void start(Activity activity, Fragment fragment, int requestCode, String buildingNum, String unitNum, String houseNum, boolean isSecond) {
        Intent intent = new Intent(activity, HouseNumberActivity.class);
        intent.putExtra("buildingNum", buildingNum);
        intent.putExtra("unitNum", unitNum);
        intent.putExtra("roomNum", houseNum);
        intent.putExtra("roomNum", houseNum);
        intent.putExtra("isSecond", isSecond);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_house_number);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this, false);
        headerBar.setLineVisibility(View.GONE).setBackVisible(true);
    }

    @Override
    protected void initView() {
        buildingNumView = (CustomizeFormView) findViewById(R.id.form_building_num);
        unitNumView = (CustomizeFormView) findViewById(R.id.form_unit_number);
        houseNumView = (CustomizeFormView) findViewById(R.id.form_house_number);
        needHelpView = (TextView) findViewById(R.id.tv_need_help);
        nextView = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initData() {
        String buildingNum = getIntent().getStringExtra("buildingNum");
        String unitNum = getIntent().getStringExtra("unitNum");
        String houseNum = getIntent().getStringExtra("roomNum");
        isSecond = getIntent().getBooleanExtra("isSecond", false);
        // Length caps are five characters for building and room and three for unit; typing
        // "123456" into the building field keeps "12345".
        buildingNumView.getEdtContent().setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        unitNumView.getEdtContent().setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
        houseNumView.getEdtContent().setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
        buildingNumView.setText(buildingNum);
        unitNumView.setText(unitNum);
        houseNumView.setText(houseNum);
        // Moves the cursor to the end of the building text so typing continues after any prefilled
        // value; an empty field puts the cursor at 0.
        buildingNumView.getEdtContent().setSelection(buildingNumView.getEdtContent().getText().length());
    }

    @Override
    protected void initListener() {
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buildingNum = buildingNumView.getEdtContent().getText().toString();
                String unitNum = unitNumView.getEdtContent().getText().toString();
                String houseNum = houseNumView.getEdtContent().getText().toString();
                // Checks run building, then unit, then room, so only the first empty field's toast
                // shows. Whitespace-only text passes, because TextUtils.isEmpty tests length only.
                if (TextUtils.isEmpty(buildingNum)) {
                    AbToast.show(R.string.txt_second_house_toast_19);
                    return;
                }
                if (TextUtils.isEmpty(unitNum)) {
                    AbToast.show(R.string.txt_second_house_toast_20);
                    return;
                }
                if (TextUtils.isEmpty(houseNum)) {
                    AbToast.show(R.string.txt_second_house_toast_21);
                    return;
                }
                // Uses the same keys as start, so the caller reads the room number from "roomNum".
                Intent intent = new Intent();
                intent.putExtra("buildingNum", buildingNum);
                intent.putExtra("unitNum", unitNum);
                intent.putExtra("roomNum", houseNum);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        needHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true opens the second-hand house help page and false opens the rental help page;
                // the form stays open in both cases.
                if (isSecond) {
                    ActivityWebView.open(HouseNumberActivity.this, AppProfile.getHostAddress().getSecondHouseHelp(), "");
                } else {
                    ActivityWebView.open(HouseNumberActivity.this, AppProfile.getHostAddress().getRentHouseHelp(), "");
                }
            }
        });
    }
}
