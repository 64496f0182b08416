/*
 * Builds and reads a form for a customer's wish to sell or rent a home, taking a neighbourhood,
 * floor area, room layout and price. inflateView inflates the layout, keeps the hosting Activity
 * and wires the neighbourhood and room selectors to onClick. The neighbourhood comes back through
 * onActivityResult under request code 201, and the room layout is written into the room view by a
 * picker. fillDemand and applyDemandType switch between sale (type 1) and rent (type 6) labels and
 * price limits. buildDemandFormVO validates the shared state and packs it into a sale or rent
 * parameter bean, or returns null.
 */
package com.kakao.topbroker.support.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CustomerDemandListBean;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerDemandFormVOBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerRentDemandParamBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerSellDemandParamBean;
import com.kakao.topbroker.support.viewholder.impl.ExtDataGetImpl;
import com.dorvono.dorvono.component.textwatch.PriceTextWatch;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance backs one inflated form, and its fields keep state between calls; inflateView must
 * run before any other method touches the views.
 */
public class CustomerSellHouseDemand extends BaseViewHoldModle<String> implements View.OnClickListener {


    /**
     * Chosen neighbourhood, set by onActivityResult or filled by fillDemand; validateInput rejects
     * the form while it is null.
     */
    private VillageBean village;
    private OptionsView roomOption, villageOption;
    private EditText priceInput;
    /**
     * Filled by addBeans; entries keyed "-1" are left out.
     */
    List<IdStringBean> idStringBeans = new ArrayList<>();
    private EditText areaInput;
    private int roomId = -1;
    private TextView priceUnitText;
    /**
     * Starts at 2, which matches neither sale (1) nor rent (6), so buildDemandFormVO returns null
     * until fillDemand switches the type.
     */
    private int demandType=2;

    private Activity activity;
    private TextView titleText;

    /**
     * Throws IllegalArgumentException for a non-Activity context, because the Activity is needed
     * later to start the neighbourhood search for a result and to show the room picker.
     */
    public View inflateView(Context context) {
        if(!(context instanceof  Activity)){
            throw new IllegalArgumentException("context not a Activity");
        }
        activity = (Activity) context;
        rootView = View.inflate(context, R.layout.include__customer_sellhouse, null);
        villageOption = (OptionsView) AbViewUtil.findView(rootView, R.id.optv_sellhouse_village);
        titleText= (TextView) AbViewUtil.findView(rootView, R.id.tv_selltitle);
        areaInput = (EditText) AbViewUtil.findView(rootView, R.id.et_mainji);

        roomOption = (OptionsView) AbViewUtil.findView(rootView, R.id.optv_sellhouse_room);
        priceInput = (EditText) AbViewUtil.findView(rootView, R.id.et_sellprice);
        priceUnitText=(TextView)AbViewUtil.findView(rootView, R.id.tv_sellprice);

        // Price and area start with the same filter arguments as the sale case in applyDemandType;
        // the text watchers stay attached when applyDemandType later swaps the price filters.
        priceInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        priceInput.addTextChangedListener(new PriceTextWatch(priceInput));
        areaInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        areaInput.addTextChangedListener(new PriceTextWatch(areaInput));
        villageOption.getRightTv().setHint(BaseLibConfig.getString(R.string.custom_add_select_area));
        roomOption.getRightTv().setHint(BaseLibConfig.getString(R.string.custom_add_select_room));


        AbViewUtil.setThrottledClickListener(villageOption.getRightTvParent(), this);
        AbViewUtil.setThrottledClickListener(roomOption.getRightTvParent(), this);

        // demandType already equals 2, so this call neither runs applyDemandType nor fills any
        // fields, and the labels keep their layout defaults.
        fillDemand(2, null);
        return rootView;
    }


    /**
     * Appends without clearing, so calling it twice adds the same items twice; a null source or a
     * null item list adds nothing.
     */
    public void addBeans(ExtDataGetImpl extData){
        if(extData!=null&&extData.getPrimaryItems()!=null){
            for(IdStringBean idStringBean:extData.getPrimaryItems()){
                if("-1".equals(idStringBean.getKey())){
                    continue;
                }
                idStringBeans.add(idStringBean);
            }
        }

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics agent is told about every click before the click is dispatched.
        VdsAgent.onClick(this, v);
        // Matches the clicked view by identity against the two parents that got the throttled
        // listener in inflateView.
        if (villageOption.getRightTvParent() == v) {
            ActivitySearchVillage.start(activity, 201);
        } else if (roomOption.getRightTvParent() == v) {
            // The picker writes the choice into the room TextView itself, so the callback has
            // nothing to do; buildSellDemand and buildRentDemand later read the text and tag from
            // that view.
            AbPickerUtils.showRoomPicker(activity, roomOption.getRightTv(), new AbPickerUtils.PickCallback() {
                @Override
                public void onPicked(TextView tv) {


                }
            });

        }

    }

    /**
     * Handles only request code 201 with RESULT_OK and ignores other results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            // A result without a "VillageInfo" extra sets village to null and leaves the old name
            // on screen, so validateInput then rejects the form.
            village = (VillageBean) data.getSerializableExtra("VillageInfo");
            if (village != null) {
                villageOption.getRightTv().setText(village.getProjectName());
            }
        }
    }

    /**
     * Checks run in order (neighbourhood, area, room text, price), and only the first failure
     * shows a toast.
     */
    private boolean validateInput() {
        if (village == null) {
            AbToast.show(R.string.club_action_neighborhood_hint);
            return false;
        }
        if (TextUtils.isEmpty(areaInput.getText().toString())) {
            AbToast.show(R.string.tb_input_area_hint);
            return false;
        }
        if (TextUtils.isEmpty(roomOption.getRightText())) {
            AbToast.showText(BaseLibConfig.getString(R.string.custom_add_select_room));
            return false;
        }
        if (TextUtils.isEmpty(priceInput.getText().toString())) {
            // An empty price with any type other than 6 or 1 fails without a toast.
            if(demandType==6){
                AbToast.show(R.string.rent_hint);
            }else if(demandType==1){
                AbToast.show(R.string.sale_hint);
            }

            return false;
        }
        return true;
    }

    /**
     * 填充需求
     *
     * @param demand
     */
    public void fillDemand(int demand, CustomerDemandListBean dlb) {
        // applyDemandType replaces the price filters on each call, so it runs only when the type
        // changes.
        if(demandType!=demand){
            demandType=demand;
            applyDemandType(demandType);
        }
        // Copies neighbourhood code, name and coordinates into the existing or a new VillageBean,
        // but does not set the neighbourhood label or the room. The area is written as plain text,
        // so an area of 85.5 shows "85.5".
        if (AbPreconditions.isNotNull(dlb)) {
            if (village == null) {
                village = new VillageBean();
            }
            village.setProjectId(dlb.getVillageCode());
            village.setProjectName(dlb.getVillageName());
            village.setLatitude(dlb.getLatitude());
            village.setLongitude(dlb.getLongitude());
            areaInput.setText(dlb.getArea() + "");
            priceInput.setText(String.valueOf(dlb.getPrice()));
        }
    }

    /**
     * 切换添加需求类型
     * @param demandType
     */
    public void applyDemandType(int demandType){
        // Any type other than 6 or 1 leaves the labels and filters as they are. setFilters
        // replaces the whole filter array, including the one set in inflateView; rent gets the 5,2
        // price filter and sale the 4,2 one.
        if (demandType == 6){
            priceUnitText.setText(R.string.sys_price_unit_y);
            titleText.setText(R.string.assistant_rent_house_price);
            priceInput.setHint(R.string.rent_hint);
            priceInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});
        }else if (demandType == 1){
            priceUnitText.setText(R.string.sys_price_unit_wy);
            titleText.setText(R.string.club_action_price_hint);
            priceInput.setHint(R.string.sale_hint);
            priceInput.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        }
    }

    /**
     * Returns null when validateInput fails, after it has shown its toast; otherwise it copies the
     * neighbourhood, the city from the user centre, area, price and layout into a new bean.
     */
    private CustomerSellDemandParamBean buildSellDemand() {
        if (validateInput()) {
            CustomerSellDemandParamBean grb = new CustomerSellDemandParamBean();
            grb.setDemandType(demandType);
            grb.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
            grb.setVillageCode(String.valueOf(village.getProjectId()));
            grb.setProjectId(village.getProjectId());
            grb.setVillageName(village.getProjectName());
            grb.setProjectName(village.getProjectName());
            grb.setAddress(village.getAddress());
            grb.setDistrictName(village.getDistrictName());
            grb.setBlockName(village.getBlockName());
            grb.setLongitude(village.getLongitude());
            grb.setLatitude(village.getLatitude());
            grb.setDistrictId(-1);
            grb.setBuildArea(AbStringUtils.parseDouble(areaInput.getText().toString()));

            // The replace removes every dot, so "120." becomes "120" and parses to 120.0.
            if (priceInput.getText().toString().endsWith(".")) {
                grb.setPrice(AbStringUtils.parseDouble(priceInput.getText().toString().replace(".", "")));
            } else {
                grb.setPrice(AbStringUtils.parseDouble(priceInput.getText().toString()));
            }

            // the tag holds one digit each for room, hall and kitchen
            String room = (String) roomOption.getRightTv().getTag();
            // Each digit of the tag indexes a dictionary list. For the tag "321", room takes index
            // 3 of type 50, hall index 2 of type 20 and kitchen index 1 of type 22. For the tag
            // "3", hall and kitchen use index 0, and a non-digit character also gives 0.
            grb.setRoom(AbTypeUtils.getInstance().getType50List().get(room.length() < 1 ? 0 : AbStringUtils.parseInt(room.substring(0, 1), 0)).getDictionaryKey());
            // The room id carries the same dictionary key as the room.
            grb.setRoomId(grb.getRoom());
            grb.setHall(AbTypeUtils.getInstance().getType20List().get(room.length() < 2 ? 0 : AbStringUtils.parseInt(room.substring(1, 2), 0)).getDictionaryKey());
            grb.setKitchen(AbTypeUtils.getInstance().getType22List().get(room.length() >= 3 ? AbStringUtils.parseInt(room.substring(2, 3), 0) : 0).getDictionaryKey());

            return grb;
        }
        return null;
    }


    /**
     * Works like buildSellDemand but fills a rent bean; the city is set after the neighbourhood
     * fields, which does not change the result.
     */
    private CustomerRentDemandParamBean buildRentDemand() {
        if (validateInput()) {
            CustomerRentDemandParamBean grb = new CustomerRentDemandParamBean();
            grb.setDemandType(demandType);
            grb.setVillageCode(String.valueOf(village.getProjectId()));
            grb.setProjectId(village.getProjectId());
            grb.setVillageName(village.getProjectName());
            grb.setProjectName(village.getProjectName());
            grb.setAddress(village.getAddress());
            grb.setDistrictName(village.getDistrictName());
            grb.setBlockName(village.getBlockName());
            grb.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
            grb.setDistrictId(-1);
            grb.setLongitude(village.getLongitude());
            grb.setLatitude(village.getLatitude());
            grb.setBuildArea(AbStringUtils.parseDouble(areaInput.getText().toString()));
            // This room id is overwritten below by the room dictionary key.
            grb.setRoomId(roomId);

            if (priceInput.getText().toString().endsWith(".")) {
                grb.setPrice(AbStringUtils.parseDouble(priceInput.getText().toString().replace(".", "")));
            } else {
                grb.setPrice(AbStringUtils.parseDouble(priceInput.getText().toString()));
            }

            // the tag holds one digit each for room, hall and kitchen
            String room = (String) roomOption.getRightTv().getTag();
            grb.setRoom(AbTypeUtils.getInstance().getType50List().get(room.length() < 1 ? 0 : AbStringUtils.parseInt(room.substring(0, 1), 0)).getDictionaryKey());
            grb.setRoomId(grb.getRoom());
            grb.setHall(AbTypeUtils.getInstance().getType20List().get(room.length() < 2 ? 0 : AbStringUtils.parseInt(room.substring(1, 2), 0)).getDictionaryKey());
            grb.setKitchen(AbTypeUtils.getInstance().getType22List().get(room.length() >= 3 ? AbStringUtils.parseInt(room.substring(2, 3), 0) : 0).getDictionaryKey());

            return grb;
        }
        return null;
    }


    /**
     * Returns null either when validation fails, after a toast, or when demandType is neither 1
     * nor 6, with no toast. Callers cannot tell these two cases apart from the return value.
     */
    public CustomerDemandFormVOBean buildDemandFormVO() {
        //1 查看类型
        if (demandType == 1) {//出售需求
            CustomerDemandFormVOBean cdfb = new CustomerDemandFormVOBean();
            cdfb.setCustomerSellDemandParam(this.buildSellDemand());
            if (AbPreconditions.isNotNull(cdfb.getCustomerSellDemandParam())) {
                return cdfb;
            }

        } else if (demandType == 6) {//出租需求
            CustomerDemandFormVOBean cdfb = new CustomerDemandFormVOBean();
            cdfb.setCustomerRentDemandParam(this.buildRentDemand());
            if (AbPreconditions.isNotNull(cdfb.getCustomerRentDemandParam())) {
                return cdfb;
            }
        }
        return null;
    }


}
