/*
 * Builds the supplementary application form: a property-type picker, a room dialog that takes
 * block, unit and number, price and area inputs, and an embedded ApplyPledgesForm. createView must
 * run first, because it assigns every view and creates pledgesForm. setPropertyList decides
 * whether the property is picked automatically or by the user. validate checks the pledge date,
 * room, property, price and area in that order, and stops with a toast at the first failure.
 * fillSubmitBean runs validate and then copies the values into the request bean, passing the date
 * part to pledgesForm.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbPickerUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PropertyVOsBean;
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

import java.util.List;

/**
 * describe: 申请补充表
 */
public class ApplyCompliteForm extends BaseViewHoldModle<String> implements View.OnClickListener{
    /**
     * Needed by the picker and the room dialog; createView sets it and rejects any context that is
     * not an Activity.
     */
    private Activity activity;

    private OptionsView propertyTypeView;//业态
    private EditText sellPriceEdit;

    private EditText mainAreaEdit;
    private OptionsView roomView;

    private ApplyPledgesForm pledgesForm;


    /**
     * True once a non-empty property list has arrived; validate uses it only to choose which toast
     * to show when no property is selected.
     */
    private boolean propertyReady = false;

    private List<PropertyVOsBean> propertyList;

    /**
     * Filled automatically when the list has exactly one entry, or by the picker callback, which
     * sets only the id and name.
     */
    private PropertyVOsBean selectedProperty;

    /**
     * The room parts start as empty strings, so validate rejects the form until all three are
     * filled.
     */
    private String roomBlock = "";
    private String roomNo = "";
    private String roomUnit = "";



    /**
     * Delegates to pledgesForm, which exists only after createView, so this must be called after
     * createView.
     */
    public void updatePledgeTime(int type,String limitTime,String startTime){
        pledgesForm.setTimeType(type,limitTime,startTime);
    }
    public void setPropertyList(List<PropertyVOsBean> propertyList){
        this.propertyList = propertyList;
        updatePropertyState(this.propertyList);
    }


    /**
     * 设置楼栋信息有没有
     * @param locked
     */
    public void setRoomLocked(boolean locked){
        // When locked, the room row loses its click listener and its arrow, so the user cannot
        // open the dialog; unlocking restores both.
        if(locked){
            AbViewUtil.setThrottledClickListener(roomView.getRightTvParent(),null);
            roomView.getRightArrow().setVisibility(View.GONE);
        }else{
            AbViewUtil.setThrottledClickListener(roomView.getRightTvParent(),this);
            roomView.getRightArrow().setVisibility(View.VISIBLE);
        }
    }

    public void setRoomInfo(String block,String unit,String no){
        roomBlock = block;
        roomUnit = unit;
        roomNo = no;

        // The values are stored even when one part is empty; only the display is cleared, and
        // validate later rejects the incomplete room.
        if(TextUtils.isEmpty(roomBlock) || TextUtils.isEmpty(roomUnit) || TextUtils.isEmpty(roomNo)) {
            roomView.getRightTv().setText("");
            return;
        }

        // Fills the shared room format with block, unit and number; it uses the unit parameter,
        // which equals roomUnit here.
        final String text = String.format(BaseLibConfig.getString(R.string.house_edit_room_all), roomBlock, unit, roomNo);
        roomView.getRightTv().setText(text);
    }

    @Override
    public View createView(Context context) {
        AbPreconditions.checkArgument(context instanceof Activity);
        activity = (Activity)context;
        rootView = LayoutInflater.from(context).inflate(R.layout.apply_compile_form,null);

        propertyTypeView = (OptionsView) AbViewUtil.findView(rootView,R.id.optv_propertytype);
        roomView = (OptionsView) AbViewUtil.findView(rootView,R.id.optv_room);
        mainAreaEdit = (EditText) AbViewUtil.findView(rootView,R.id.et_mainji);
        sellPriceEdit = (EditText) AbViewUtil.findView(rootView,R.id.et_sellprice);
        //设置信息
        sellPriceEdit.setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 6)});
        sellPriceEdit.addTextChangedListener(new PriceTextWatch(sellPriceEdit));

        mainAreaEdit.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        mainAreaEdit.addTextChangedListener(new PriceTextWatch(mainAreaEdit));

        // The pledge form binds to this form's root view through initView instead of inflating its
        // own layout, so its time row must live in this layout.
        pledgesForm = new ApplyPledgesForm();
        pledgesForm.initView(rootView);
        // Both rows use throttled listeners; onClick tells them apart by view identity.
        AbViewUtil.setThrottledClickListener(propertyTypeView.getRightTvParent(),this);
        AbViewUtil.setThrottledClickListener(roomView.getRightTvParent(),this);
        return rootView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == propertyTypeView.getRightTvParent()){
            // With no properties loaded, the user gets the empty-list toast instead of a picker.
            if(AbPreconditions.isNotEmpty(propertyList)){
                AbPickerUtils.showPropertyPicker(activity, propertyList, propertyTypeView.getRightTv(), new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView pickTv) {
                        // Builds a fresh bean from the picked view: the id comes from the parsed
                        // tag and the name from the shown text.
                        selectedProperty = new PropertyVOsBean();
                        selectedProperty.setPropertyId(AbStringUtils.parseInt(pickTv.getTag()));
                        selectedProperty.setPropertyName(pickTv.getText().toString());
                    }
                });
            }else{
                AbToast.show(R.string.house_edit_detail_property_type_hint_empty);
            }
        }else if(v == roomView.getRightTvParent()){
            RoomFormDialog dialog = new RoomFormDialog(activity, R.style.MyRoomDialog, new RoomFormDialog.RoomFormDialogListener() {
                @Override
                public void onConfirm(RoomFormDialog dialog, View v, String roomBlock, String roomUnit, String roomNo) {
                    // Any button other than confirm closes the dialog without storing anything.
                    if (v.getId() != R.id.btn_roomdialog_confirm) {
                        dialog.dismiss();
                    } else {
                        // The values are stored before they are checked, so a rejected entry stays
                        // in the fields while the dialog stays open and the displayed text keeps
                        // its old value.
                        ApplyCompliteForm.this.roomBlock = roomBlock;
                        ApplyCompliteForm.this.roomUnit = roomUnit;
                        ApplyCompliteForm.this.roomNo = roomNo;
                        if (TextUtils.isEmpty(ApplyCompliteForm.this.roomBlock)) {
                            AbToast.show(R.string.house_edit_room_building_hint);
                            return;
                        } else if (TextUtils.isEmpty(ApplyCompliteForm.this.roomUnit)) {
                            AbToast.show(R.string.house_edit_room_unit_hint);
                            return;
                        } else if (TextUtils.isEmpty(ApplyCompliteForm.this.roomNo)) {
                            AbToast.show(R.string.house_edit_room_number_hint);
                            return;
                        } else {
                            final String text = String.format(BaseLibConfig.getString(R.string.house_edit_room_all), roomBlock, roomUnit, roomNo);
                            roomView.getRightTv().setText(text);

                        }
                        // Reached only on success, because each failed check returns before this
                        // line and keeps the dialog open.
                        dialog.dismiss();
                    }
                }
            });
            // After showing, the dialog is pre-filled with the values currently stored in this
            // form.
            dialog.show();
            dialog.fillInputs(roomBlock, roomUnit, roomNo);
        }
    }

    private void updatePropertyState(List<PropertyVOsBean> list){
        // A null or empty list marks the property as not ready and tells the user there are no
        // property types.
        if(!AbPreconditions.isNotEmpty(list)){
            propertyReady = false;
            AbToast.show(R.string.house_edit_detail_property_type_hint_empty);
            return;
        }

        final int size = list.size();
        // With a single property it is selected automatically and shown read-only, with no arrow
        // and the views disabled.
        if(size == 1){
            selectedProperty = list.get(0);
            propertyTypeView.setVisibility(View.VISIBLE);
            propertyTypeView.getRightArrow().setVisibility(View.GONE);
            propertyTypeView.setEnabled(false);
            propertyTypeView.getRightTv().setEnabled(false);
            propertyTypeView.getRightTv().setOnClickListener(null);
            propertyTypeView.getRightTv().setText(list.get(0).getPropertyName());
            propertyReady = true;
        }else if(size > 1){
            propertyTypeView.setVisibility(View.VISIBLE);
            propertyReady = true;
        }
    }

    public boolean validate(){
        // The pledge date is checked first; that form shows its own toast on failure.
        if(!pledgesForm.validate()){
            return false;
        }

        if(TextUtils.isEmpty(roomBlock)){
            AbToast.show(R.string.house_edit_room_building_hint);
            return false;
        }

        if(TextUtils.isEmpty(roomUnit)){
            AbToast.show(R.string.house_edit_room_unit_hint);
            return false;
        }

        if(TextUtils.isEmpty(roomNo)){
            AbToast.show(R.string.house_edit_room_number_hint);
            return false;
        }

        // With no property chosen, the toast says either "choose one" or "none available",
        // depending on propertyReady.
        if(!AbPreconditions.isNotNull(selectedProperty)){
            if(propertyReady){
                AbToast.show(R.string.house_edit_detail_property_type_hint);
            }else{
                AbToast.show(R.string.house_edit_detail_property_type_hint_empty);
            }
            return false;
        }

        if(AbStringUtils.isEmpty((CharSequence) getPriceText())){
            AbToast.show(R.string.assistant_hint_write_money);
            return false;
        }else{
            // Splitting on a literal dot with limit -1 keeps empty parts. For example, "1234.5"
            // gives ["1234","5"], while ".5" gives a blank integer part and is rejected.
            // "1000000.00" fails because its integer part reaches 1000000.
            String []priceTexts = getPriceText().split("[.]", -1);
            if(AbStringUtils.isBlank(priceTexts[0])){
                AbToast.show(R.string.house_edit_detail_right_price_hint);
                return false;
            }else if(Double.parseDouble(priceTexts[0])>=1000000){
                AbToast.show(R.string.house_edit_detail_right_price_hint);
                return false;

            }
        }
        if(TextUtils.isEmpty(getAreaText())){
            AbToast.show(R.string.tb_input_area_hint);
            return false;
        }else{
            // The area gets the same check on its integer part, parsed as an int. For example,
            // "999999.99" passes and "1000000" fails.
            String []areaTexts = getAreaText().split("[.]", -1);
            if(AbStringUtils.isBlank(areaTexts[0])){
                AbToast.show(R.string.house_edit_detail_right_area_hint_1);
                return false;
            }else if(Integer.parseInt(areaTexts[0]) >=1000000){
                AbToast.show(R.string.house_edit_detail_right_area_hint_1);
                return false;
            }
        }
        return true;
    }

    private String getRoomBlock(){
        return roomBlock;
    }

    private String getRoomNo(){
        return roomNo;
    }

    private String getRoomUnit(){
        return roomUnit;
    }

    private String getPriceText(){
        return sellPriceEdit.getText().toString();
    }

    private String getAreaText(){
        return mainAreaEdit.getText().toString();
    }

    /**
     * A null bean returns false without validating. A failed validate returns false before any
     * field of the bean is written.
     */
    public boolean fillSubmitBean(SubmitApplyPostBean bean){
        if(AbPreconditions.isNotNull(bean)){
            if(!validate()) {
                return false;
            }
            bean.setRoomBlock(getRoomBlock());
            bean.setRoomUnit(getRoomUnit());
            bean.setRoomNo(getRoomNo());

            // validate has already ensured a property exists, so the building type is always set
            // here.
            if(AbPreconditions.isNotNull(selectedProperty)){
                bean.setBuildingType(selectedProperty.getPropertyId());
            }

            // Price and area are converted straight from the raw text of the inputs.
            bean.setAmount(AbStringUtils.toDouble(getPriceText()));
            bean.setDealArea(AbStringUtils.toDouble(getAreaText()));

            // Adds the business time taken from the pledge form.
            pledgesForm.fillSubmitBean(bean);
            return true;
        }
        return false;
    }
}
