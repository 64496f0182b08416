/*
 * Displays one house entry as a vertical view inflated from view_visit_plan_house. The kind label
 * comes from houseType, and the address and info lines are hidden when they are empty. Every
 * constructor passes through the two-argument one, so init finds the text views before
 * setHouseInfo uses them. The click listener reads houseInfo when tapped, so it always follows the
 * latest bean set and opens its houseUrl in ActivityWebView.
 */
package com.kakao.topbroker.control.kber.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.GuideHouseInfoBean;

/**
 * One house of a viewing plan: its kind, name, address and short info. A tap opens the house's
 * page when it has one.
 */
public class VisitPlanHouseView extends LinearLayout {

    private TextView typeText;
    private TextView nameText;
    private TextView addressText;
    private TextView infoText;
    private GuideHouseInfoBean houseInfo;

    public VisitPlanHouseView(Context context) {
        // The cast picks the AttributeSet overload; a bare null would match both the AttributeSet
        // and the GuideHouseInfoBean constructors.
        this(context, (AttributeSet) null);
    }

    public VisitPlanHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VisitPlanHouseView(Context context, GuideHouseInfoBean houseInfo) {
        this(context, (AttributeSet) null);
        // This must come after the delegated constructor, because the text views are looked up in
        // init.
        setHouseInfo(houseInfo);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_visit_plan_house, this, true);
        typeText = (TextView) findViewById(R.id.tv_house_type);
        nameText = (TextView) findViewById(R.id.tv_house_name);
        addressText = (TextView) findViewById(R.id.tv_house_address);
        infoText = (TextView) findViewById(R.id.tv_house_info);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there is no bean or an empty houseUrl, a tap does nothing.
                if (houseInfo != null && !TextUtils.isEmpty(houseInfo.houseUrl)) {
                    ActivityWebView.open(getContext(), houseInfo.houseUrl, "");
                }
            }
        });
    }

    public void setHouseInfo(GuideHouseInfoBean houseInfo) {
        this.houseInfo = houseInfo;
        // A null bean turns off taps but leaves any earlier bean's texts on screen.
        if (houseInfo == null) {
            return;
        }
        typeText.setText(getTypeName(houseInfo.houseType));
        // The label is hidden when getTypeName gives "". For example, houseType 3 shows 二手房, while
        // 0 or 7 hide it.
        typeText.setVisibility(TextUtils.isEmpty(typeText.getText()) ? GONE : VISIBLE);
        // Unlike the address and info lines, the name stays visible even when it is empty.
        nameText.setText(houseInfo.houseNameLabel);
        setTextOrHide(addressText, houseInfo.houseAddressLabel);
        setTextOrHide(infoText, houseInfo.houseInfoLabel);
    }

    public GuideHouseInfoBean getHouseInfo() {
        return houseInfo;
    }

    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    //1 小区 2新房 3二手房 4租房 5板块 6区域
    private String getTypeName(int houseType) {
        // Any code outside 1 to 6, including the default 0 of an unset int, returns an empty
        // string.
        switch (houseType) {
            case 1:
                return "小区";
            case 2:
                return "新房";
            case 3:
                return "二手房";
            case 4:
                return "租房";
            case 5:
                return "板块";
            case 6:
                return "区域";
            default:
                return "";
        }
    }
}
