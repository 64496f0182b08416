/*
 * Lets the user type a village name and pick its address on a map screen, then returns the result
 * to the caller as a VillageBean. initData pre-fills the form from intent extras, and shows the
 * help link only while a rent or second-hand house item is in progress. Tapping the address field
 * opens ActivitySelectVillageByMap with request code 201, and onActivityResult stores the chosen
 * SuggestionData in selectedSuggestion. Tapping complete requires both a non-empty name and a
 * non-null selectedSuggestion, so address text pre-filled from the intent is not enough to finish.
 */
package com.kakao.second.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

public class ActivityAddVillageSelf extends CBaseActivity {
    private TextView needHelpView;
    private TextView completeView;
    private CustomizeFormView villageNameForm;
    private CustomizeFormView addressForm;
    /**
     * Stays null until the map screen returns RESULT_OK with request 201, and the completion check
     * depends on it. Every location field in the result, such as address, city, district and
     * coordinates, is read from it.
     */
    private SuggestionData selectedSuggestion = null;

    @Override
    public void initHeader() {
        // The left control is hidden and only a close image is shown on the right, so the screen
        // offers no back arrow in its header.
        headerBar = new HeaderBar(this)
                .setLeftVisibility(View.GONE)
                .setRightImage(R.drawable.btn_close_head).setRightImageVisible(true);

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.item_index_body_village_add);
    }

    @Override
    protected void initView() {
        villageNameForm = (CustomizeFormView) findViewById(R.id.form_village_name);
        addressForm = (CustomizeFormView) findViewById(R.id.form_address);
        needHelpView = (TextView) findViewById(R.id.tv_need_help);
        completeView = (TextView) findViewById(R.id.tv_complete);

    }

    @Override
    protected void initData() {
        String villageName = getIntent().getStringExtra("villageName");
        String address = getIntent().getStringExtra("address");
        // The address extra is only applied when a name extra is also present. An intent with an
        // address but no villageName leaves both fields blank. The cursor is moved to the end of
        // the pre-filled name.
        if (villageName != null) {
            villageNameForm.setText(villageName);
            villageNameForm.getEdtContent().setSelection(villageName.length());
            if (address != null)
                addressForm.setText(address);

        }
        // The help link is shown when either singleton holds an item and hidden only when both are
        // null.
        if (RentHouseUtils.getInstance().getRentHouseItem() == null
                && SecondHouseUtils.getInstance().getSecondHouseItem() == null) {
            needHelpView.setVisibility(View.GONE);
        } else {
            needHelpView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {
        addressForm.setOnClickListener(this);
        completeView.setOnClickListener(this);
        needHelpView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns early and leaves any earlier selectedSuggestion in
        // place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 201) {
            // This replaces the previous pick. If the extra is missing, selectedSuggestion becomes
            // null, which blocks completion again.
            selectedSuggestion = (SuggestionData) data.getSerializableExtra("suggestionData");
            if (selectedSuggestion != null) {

                addressForm.setText(selectedSuggestion.getAddress());
                // The suggestion's key fills the name only when the field is empty, so a name the
                // user already typed is kept.
                if (TextUtils.isEmpty(villageNameForm.getEdtContent().getText()))
                    villageNameForm.getEdtContent().setText(selectedSuggestion.getKey());

                //光标定位到文本末尾
                villageNameForm.getEdtContent().setSelection(villageNameForm.getEdtContent().length());
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        v.getId();
        // The views are compared by reference, because initListener registers this activity on
        // exactly these three views.
        if(v == addressForm){
            Intent intent = new Intent(this, ActivitySelectVillageByMap.class);
            if (!TextUtils.isEmpty(villageNameForm.getEdtContent().getText().toString())) {
                intent.putExtra("villageName", villageNameForm.getEdtContent().getText().toString());
            }

            // putExtra replaces a value stored under the same key. When a suggestion exists, its
            // key therefore overrides the typed name. With typed "A" and suggestion key "B", the
            // map screen receives "B".
            if (AbPreconditions.isNotNull(selectedSuggestion)) {
                intent.putExtra("uid", selectedSuggestion.getUid());
                intent.putExtra("villageName", selectedSuggestion.getKey());
            }
            ActivityManagerUtils.getInstance().startActivityForResult(this, intent, 201);
        }else if(v == completeView){
            if (TextUtils.isEmpty(villageNameForm.getEdtContent().getText().toString())) {
                AbToast.show(mContext.getString(R.string.house_add_input_village_hint));
                return;
            }
            // Checks run in order: an empty name is reported first, then a missing map pick.
            if (!AbPreconditions.isNotNull(selectedSuggestion)) {
                AbToast.show(mContext.getString(R.string.house_add_input_village_address_hint));
                return;
            }
            VillageBean villageInfo = new VillageBean();
            // The project name comes from the edit field rather than the suggestion key, so edits
            // made after the pick are kept.
            villageInfo.setProjectName(villageNameForm.getEdtContent().getText().toString());
            villageInfo.setAddress(selectedSuggestion.getAddress());
            villageInfo.setCityName(selectedSuggestion.getCity());
            villageInfo.setBlockName(selectedSuggestion.getCirlceBusiness());
            villageInfo.setDistrictName(selectedSuggestion.getDistrict());
            villageInfo.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId(), 112));
            villageInfo.setLongitude(selectedSuggestion.getLongitude());
            villageInfo.setLatitude(selectedSuggestion.getLatitude());

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the bean under the key "VillageInfo" in the RESULT_OK intent.
            bundle.putSerializable("VillageInfo", villageInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }else if(v == needHelpView){
            // When both a rent item and a second-hand item exist, the rent help page wins.
            if (RentHouseUtils.getInstance().getRentHouseItem() != null) {//添加委托房源
                ActivityWebView.open(ActivityAddVillageSelf.this, AppProfile.getHostAddress().getRentHouseHelp(),"");
            } else {//添加二手房房源
                ActivityWebView.open(ActivityAddVillageSelf.this,  AppProfile.getHostAddress().getSecondHouseHelp(),"");
            }
        }
    }

}
