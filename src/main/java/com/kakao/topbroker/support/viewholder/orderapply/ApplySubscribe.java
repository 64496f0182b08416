/*
 * Builds the reservation form section, which collects a room as building, unit and room number, a
 * price, and the pledge fields from a nested ApplyPledgesForm that binds into the same root view.
 * The room parts are filled only through a RoomFormDialog opened from the room option and are kept
 * in three string fields. createView must run before setPledgeInfo, onClick or fillSubmitBean,
 * because those use the views and the pledge form that it creates. fillSubmitBean validates
 * everything first, then copies the room parts and the parsed amount into the bean, and lets the
 * pledge form write its own fields.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.common.component.optionview.OptionsView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.SubmitApplyPostBean;
import com.kakao.topbroker.support.dialog.RoomFormDialog;
import com.dorvono.dorvono.component.textwatch.PriceTextWatch;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;

/**
 * 预定
 */
public class ApplySubscribe extends BaseViewHoldModle<String> implements View.OnClickListener {
    private Activity activity;
    private OptionsView roomOptionsView;
    private EditText priceEditText;
    private ApplyPledgesForm pledgesForm;
    private OptionsView timeOptionsView;
    /**
     * 楼栋
     */
    private String building = "";
    /**
     * 房号
     */
    private String roomNumber = "";
    /**
     * 单元
     */
    private String unit = "";

    /**
     * Forwards straight to the nested pledge form, so this fails if createView has not run yet.
     */
    public void setPledgeInfo(int type, String limitTime, String startTime) {
        pledgesForm.setTimeType(type, limitTime, startTime);
    }

    @Override
    public View createView(Context context) {
        // The context must be an Activity, because the room dialog is built on it.
        AbPreconditions.checkArgument(context instanceof Activity);
        activity = (Activity) context;
        rootView = LayoutInflater.from(context).inflate(R.layout.apply_subscribe, null);
        timeOptionsView=AbViewUtil.findView(rootView,R.id.optv_time);
        roomOptionsView = AbViewUtil.findView(rootView, R.id.optv_room);
        priceEditText = AbViewUtil.findView(rootView, R.id.et_sellprice);
        // The library filter and watcher act on the text as it is typed; validateForm still checks
        // the integer part separately before submission.
        priceEditText.setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 6)});
        priceEditText.addTextChangedListener(new PriceTextWatch(priceEditText));

        // The pledge form looks up its views inside this section's root view, so the
        // apply_subscribe layout must contain them.
        pledgesForm = new ApplyPledgesForm();
        pledgesForm.initView(rootView);

        // The click listener sits on the right text's parent view, so onClick compares against
        // that same view and not against the option itself.
        AbViewUtil.setThrottledClickListener(roomOptionsView.getRightTvParent(), this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == roomOptionsView.getRightTvParent()) {

            RoomFormDialog dialog = new RoomFormDialog(activity, R.style.MyRoomDialog, new RoomFormDialog.RoomFormDialogListener() {

                @Override
                public void onConfirm(RoomFormDialog dialog, View view, String mBuilding, String mUnit, String mRoomNumber) {
                    // Only the confirm button saves values; any other button id just closes the
                    // dialog.
                    if (view.getId() == R.id.btn_roomdialog_confirm) {
                        // The values are stored before they are checked. An incomplete entry
                        // returns early with a toast and leaves the dialog open. That partial
                        // entry is still prefilled by fillInputs the next time the dialog opens.
                        building = mBuilding;
                        unit = mUnit;
                        roomNumber = mRoomNumber;
                        if (TextUtils.isEmpty(building)) {
                            AbToast.show(R.string.house_edit_room_building_hint);
                            return;
                        } else if (TextUtils.isEmpty(unit)) {
                            AbToast.show(R.string.house_edit_room_unit_hint);
                            return;
                        } else if (TextUtils.isEmpty(roomNumber)) {
                            AbToast.show(R.string.house_edit_room_number_hint);
                            return;
                        }
                        // The three parts are filled into the shared room format string, with null
                        // turned into empty, and shown as one line on the option.
                        String room = String.format(BaseLibConfig.getString(R.string.house_edit_room_all),
                                AbStringUtils.nullToEmpty(mBuilding),
                                AbStringUtils.nullToEmpty(mUnit),
                                AbStringUtils.nullToEmpty(mRoomNumber));
                        roomOptionsView.getRightTv().setText(room);
                        dialog.dismiss();
                        return;
                    } else {
                        dialog.dismiss();
                        return;
                    }
                }
            });
            dialog.show();
            // Prefills the dialog with the last stored building, unit and room number, which are
            // empty strings before the first confirm.
            dialog.fillInputs(building, unit, roomNumber);
        }
    }

    /**
     * Checks run in a fixed order: pledge form, building, unit, room number, then price. The first
     * failure shows its own toast and returns false, so the user sees one message at a time.
     */
    private boolean validateForm() {
        if (!pledgesForm.validate()) {
            return false;
        } else if (TextUtils.isEmpty(getBuilding())) {
            AbToast.show(R.string.house_edit_room_building_hint);
            return false;
        } else if (TextUtils.isEmpty(getUnit())) {
            AbToast.show(R.string.house_edit_room_unit_hint);
            return false;
        } else if (TextUtils.isEmpty(getRoomNumber())) {
            AbToast.show(R.string.house_edit_room_number_hint);
            return false;
        } else if (AbStringUtils.isEmpty(getPriceText())) {
            AbToast.show(R.string.assistant_hint_write_money);
            return false;
        }
        // The limit of -1 keeps empty parts. "1200." splits into "1200" and "", and ".5" splits
        // into "" and "5"; the second case fails the blank check on the integer part.
        String[] price = getPriceText().split("[.]", -1);
        if (AbStringUtils.isBlank(price[0])) {
            AbToast.show(R.string.house_edit_detail_right_price_hint);
            return false;
        } else {
            // Only the part before the dot is compared: "999999.99" passes, while "1000000" is
            // rejected with the price hint.
            if (Double.parseDouble(price[0]) >= 1E06) {
                AbToast.show(R.string.house_edit_detail_right_price_hint);
                return false;
            } else {
                return true;
            }
        }
    }

    private String getBuilding() {
        return building;
    }

    private String getRoomNumber() {
        return roomNumber;
    }

    private String getUnit() {
        return unit;
    }

    private String getPriceText() {
        return priceEditText.getText().toString();
    }

    /**
     * 将页面数据填充到提交数据Bean
     *
     * @param bean
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean) {
        // A null bean returns false straight away, with no validation and no toast.
        if (AbPreconditions.isNotNull(bean)) {
            if (!validateForm()) {
                return false;
            }
            bean.setRoomBlock(getBuilding());
            bean.setRoomUnit(getUnit());
            bean.setRoomNo(getRoomNumber());
            // The price text is turned into the bean's amount by AbStringUtils.parseAmount.
            bean.setAmount(AbStringUtils.parseAmount(getPriceText()));
            // The pledge form writes its own fields last, after the room and amount are set.
            pledgesForm.fillSubmitBean(bean);
            return true;
        }
        return false;
    }
}
