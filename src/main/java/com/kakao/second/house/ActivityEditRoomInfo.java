/*
 * Presents a small form for building, unit and room number, and hands the values back to the
 * calling activity. Both launch methods start it for result with request code 238; one passes an
 * existing RoomInfo under "room_info" to pre-fill the form. On confirm it checks the fields and
 * returns a newly built RoomInfo under the same key with RESULT_OK.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.RoomInfo;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class ActivityEditRoomInfo extends CBaseActivity {

    private Button confirmButton;
    private OptionsView buildingOption;
    private OptionsView unitOption;
    private OptionsView roomNumberOption;
    private RoomInfo roomInfo;

    /**
     * Both overloads use request code 238, so the caller handles the result the same way whether
     * or not it passed existing values.
     */
    public static void launch(Activity activity, RoomInfo roomInfo) {
        Intent intent = new Intent(activity, ActivityEditRoomInfo.class);
        intent.putExtra("room_info", roomInfo);
        KJActivityManager.getInstance().startActivityForResult(activity, intent, 238);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ActivityEditRoomInfo.class);
        KJActivityManager.getInstance().startActivityForResult(activity, intent, 238);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.club_action_room_number_hint).setLeftVisibility(View.VISIBLE);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit_room_info);
    }

    @Override
    protected void initView() {
        confirmButton = (Button) findView(R.id.btn_confirm);
        roomNumberOption = (OptionsView) findView(R.id.ov_room_number);
        unitOption = (OptionsView) findView(R.id.ov_unit);
        buildingOption = (OptionsView) findView(R.id.ov_building);

        // Caps the input at 5 characters for building, 3 for unit and 5 for room number.
        buildingOption.getRightTv().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        unitOption.getRightTv().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        roomNumberOption.getRightTv().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
    }

    @Override
    protected void initData() {
        // This is null when the activity was started through the no-argument launch, which leaves
        // all three fields empty.
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("room_info");
        if(roomInfo != null){
            // nullToEmpty guards each setter against null parts of a partially filled RoomInfo.
            buildingOption.setRightText(AbStringUtils.nullToEmpty(roomInfo.getBuilding()));
            unitOption.setRightText(AbStringUtils.nullToEmpty(roomInfo.getUnit()));
            roomNumberOption.setRightText(AbStringUtils.nullToEmpty(roomInfo.getNumber()));
            // Only the building field gets its cursor moved to the end, because it is the first
            // field of the form.
            if(!TextUtils.isEmpty(roomInfo.getBuilding())){
                buildingOption.getRightTv().setSelection(roomInfo.getBuilding().length());
            }
        }
    }

    @Override
    protected void initListener() {
        bindClick(confirmButton, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.btn_confirm:
                // Validation runs building, then unit, then room number. The first empty field
                // shows its own hint and stops, so a returned RoomInfo always has all three values
                // non-empty.
                if(TextUtils.isEmpty(buildingOption.getRightText())){
                    AbToast.show(getString(R.string.house_edit_room_building_hint));
                    return;
                }
                if(TextUtils.isEmpty(unitOption.getRightText())){
                    AbToast.show(getString(R.string.house_edit_room_unit_hint));
                    return;
                }
                if(TextUtils.isEmpty(roomNumberOption.getRightText())){
                    AbToast.show(getString(R.string.house_edit_room_number_hint));
                    return;
                }
                Intent data = new Intent();
                // A fresh object replaces the one passed in, so only these three values are set on
                // the result.
                roomInfo = new RoomInfo();
                roomInfo.setBuilding(buildingOption.getRightText());
                roomInfo.setUnit(unitOption.getRightText());
                roomInfo.setNumber(roomNumberOption.getRightText());
                data.putExtra("room_info", roomInfo);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; this screen launches nothing for a result itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
