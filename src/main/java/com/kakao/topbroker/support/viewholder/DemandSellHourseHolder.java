/*
 * Drives a form for a sale or rent demand: a village picked on a search screen, a room type chosen
 * from a bottom popup, and area and price typed through formatting filters. initView must run
 * first. It inflates the layout, wires the listeners and calls fillDemand(1, null, null), which
 * puts the labels into sale mode. Call addRooms before the room popup is shown or a demand is
 * loaded, because both read roomList. The host Activity must forward onActivityResult here to
 * deliver the chosen village. buildSellParam and buildRentParam read the form back into a new
 * param object, or return null when a field is missing.
 */
package com.kakao.topbroker.support.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.kakao.topbroker.bean.post.adddemand.RentDemandParam;
import com.kakao.topbroker.bean.post.adddemand.SellDemandParam;
import com.kakao.topbroker.support.viewholder.impl.ExtDataGetImpl;
import com.dorvono.dorvono.component.textwatch.PriceTextWatch;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.ArrayList;
import java.util.List;

public class DemandSellHourseHolder extends BaseViewHoldModle<String> implements View.OnClickListener{

    private OptionsView villageOptions, roomOptions;
    private EditText areaEdit, priceEdit;
    private TextView priceTitleView,priceUnitView;

    /**
     * Set by onActivityResult or rebuilt from a loaded demand in fillDemand. It stays null until
     * one of them runs, and validateInput treats null as no village chosen.
     */
    private SuggestionData village;

    /**
     * Filled by addRooms. Popup items carry indexes into this list, so its order must not change
     * between showing the popup and handling a click.
     */
    List<IdStringBean> roomList = new ArrayList();
    /**
     * Holds the selected room's key parsed as an int. -1 means none is chosen, and validateInput
     * rejects any negative value.
     */
    private int roomId = -1;
    private int customerId;
    private Activity activity;
    private IMBottomPopup roomPopup;
    /**
     * City of a loaded demand. It is zero until fillDemand loads one, and the build methods use it
     * only when it is positive and no new village was picked.
     */
    private int cityId;

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public View initView(Context context) {
        // An Activity is needed because the village search is started from it for a result, and
        // the room popup is built on it.
        if( context instanceof Activity ){
            activity = (Activity) context;
        }else{
            throw new IllegalArgumentException("context not a Activity");
        }
        rootView = View.inflate(context, R.layout.include__customer_sellhouse, null);
        villageOptions = (OptionsView) AbViewUtil.findView(rootView, R.id.optv_sellhouse_village);
        areaEdit = (EditText) AbViewUtil.findView(rootView, R.id.et_mainji);
        roomOptions = (OptionsView) AbViewUtil.findView(rootView, R.id.optv_sellhouse_room);
        priceEdit = (EditText) AbViewUtil.findView(rootView, R.id.et_sellprice);
        priceUnitView=(TextView) AbViewUtil.findView(rootView, R.id.tv_sellprice);
        priceTitleView=(TextView) AbViewUtil.findView(rootView,R.id.tv_selltitle);

        // Price and area start with the same filter. updateDemandType later replaces the price
        // filter when the type changes.
        priceEdit.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        priceEdit.addTextChangedListener(new PriceTextWatch(priceEdit));
        areaEdit.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        areaEdit.addTextChangedListener(new PriceTextWatch(areaEdit));
        villageOptions.getRightTv().setHint(BaseLibConfig.getString(R.string.custom_add_select_area));
        roomOptions.getRightTv().setHint(BaseLibConfig.getString(R.string.custom_add_select_room));

        AbViewUtil.setThrottledClickListener(villageOptions.getRightTvParent(), this);
        AbViewUtil.setThrottledClickListener(roomOptions.getRightTvParent(), this);
        // demandType starts at 2, so this call always runs updateDemandType(1), setting the sale
        // labels, hint and filter. The null params leave the fields empty.
        fillDemand(1, null, null);
        return rootView;
    }


    /**
     * Each call appends to the existing list, so repeated calls add the same items again. Entries
     * keyed "-1" are skipped.
     */
    public void addRooms(ExtDataGetImpl extData) {
        if( null!=extData && null!=extData.getPrimaryItems() ){
            for (IdStringBean roomBean: extData.getPrimaryItems()){
                if( "-1".equals(roomBean.getKey()) ){
                    continue;
                }
                roomList.add(roomBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, since both options registered this listener on their
        // right-side parent view.
        if( villageOptions.getRightTvParent()==v ){
            // 201 is the request code that onActivityResult checks for.
            ActivitySearchVillage.start(activity, 201);
        }else if( roomOptions.getRightTvParent()==v ){
            showRoomPopup(v);
        }
    }

    /**
     * Only a result with request code 201 and RESULT_OK is read. A null extra leaves the previous
     * village and villageChosen unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            village = (SuggestionData) data.getSerializableExtra("suggestionData");
            if ( null != village ) {
                // Records that the user picked a village here. The build methods then take the
                // user's current city instead of the loaded cityId.
                villageChosen =true;
                villageOptions.getRightTv().setText(village.getKey());
            }
        }
    }
    /**
     * The popup is built once with popupItemListener and reused. On later calls its actions are
     * cleared first so items do not pile up. Each item carries its list index as its value.
     */
    protected void showRoomPopup(View v) {
        if( null==roomPopup ){
           roomPopup = new IMBottomPopup(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
        }else{
            roomPopup.cleanAction();
        }
        for (int i=0; i<roomList.size(); i++) {
            // For example, the third entry gets value 2, so clicking it calls selectRoom(2).
            roomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"+ roomList.get(i).getValue() +"</font>"), false, i, false));
        }
        roomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_cancel) + "</font>"));
        roomPopup.showPop(v);
    }
    private IMBottomPopup.OnPopupItemOnClickListener popupItemListener = new IMBottomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            selectRoom(item.mItemValue);
        }
    };

    /**
     * The key must parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    private void selectRoom(int position) {
        roomId = Integer.parseInt(roomList.get(position).getKey());
        roomOptions.getRightTv().setText(roomList.get(position).getValue());
    }
    //用户重新选过小区后，城市取当前用户的城市
    private boolean villageChosen=false;

    /**
     * Checks village, area, room and price in that order and toasts only the first failure. Area
     * and price are checked only for emptiness. In the price case, only types 6 and 1 show a
     * message; any other type fails without a toast.
     */
    private boolean validateInput(){
        if ( null == village ) {
            AbToast.show(R.string.club_action_neighborhood_hint);
            return false;
        } else if (TextUtils.isEmpty(areaEdit.getText().toString())) {
            AbToast.show(R.string.tb_input_area_hint);
            return false;
        } else if (roomId < 0) {
            AbToast.show(R.string.custom_add_select_room);
            return false;
        } else if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            if(demandType==6) {
                AbToast.show(R.string.rent_hint);
            }else if(demandType==1){
                AbToast.show(R.string.sale_hint);
            }
            return false;
        }
        return true;
    }

    /**
     * Starts at 2 so that the first fillDemand call from initView switches the labels.
     * updateDemandType treats 1 as sale and 6 as rent.
     */
    private int demandType=2;

    /**
     * Labels change only when the type differs from the current one. Only the param matching the
     * type is loaded, and a null param leaves the fields as they are. villageChosen is not reset
     * here.
     */
    public void fillDemand(int type,SellDemandParam sellDemand,RentDemandParam rentDemand){
        if( demandType != type ){
            demandType=type;
            updateDemandType(demandType);
        }
        if (type==1) {
            if( AbPreconditions.isNotNull(sellDemand) ){
                cityId=sellDemand.getCityId();
                village=new SuggestionData();
                village.setCode(""+sellDemand.getVillageCode());
                village.setKey(sellDemand.getVillageName());
                village.setLatitude(sellDemand.getLatitude());
                village.setLongitude(sellDemand.getLongitude());

                areaEdit.setText(sellDemand.getBuildArea() + "");
                villageOptions.getRightTv().setText( village.getKey() );
                // A room is found only if addRooms ran earlier; with no match, roomId keeps its
                // old value. If several keys match, the last one wins.
                for ( int i=0; i<roomList.size(); i++ ){
                    if( sellDemand.getRoomId()== Integer.parseInt(roomList.get(i).getKey()) ){
                        selectRoom(i);
                    }
                }
                priceEdit.setText(String.valueOf(sellDemand.getPrice()));
            }
        }else if(type==6) {
            if( AbPreconditions.isNotNull(rentDemand) ) {
                cityId=rentDemand.getCityId();
                village=new SuggestionData();
                village.setCode(""+rentDemand.getVillageCode());
                village.setKey(rentDemand.getVillageName());
                village.setLatitude(rentDemand.getLatitude());
                village.setLongitude(rentDemand.getLongitude());

                areaEdit.setText(rentDemand.getBuildArea() + "");
                villageOptions.getRightTv().setText( village.getKey() );
                for ( int i=0; i<roomList.size(); i++ ){
                    if( rentDemand.getRoomId()== Integer.parseInt(roomList.get(i).getKey()) ){
                        selectRoom(i);
                    }
                }
                priceEdit.setText(String.valueOf(rentDemand.getPrice()));
            }
        }
    }

    /**
     * Types other than 6 and 1 leave the labels as they are. setFilters replaces the whole filter
     * array, so the previous price filter is dropped.
     */
    public void updateDemandType(int type){
        if(type==6) {
            priceUnitView.setText(R.string.sys_price_unit_y);
            priceTitleView.setText(R.string.assistant_rent_house_price);
            priceEdit.setHint(R.string.rent_hint);
            priceEdit.setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});
        }else if(type==1) {
            priceUnitView.setText(R.string.sys_price_unit_wy);
            priceTitleView.setText(R.string.club_action_price_hint);
            priceEdit.setHint(R.string.sale_hint);
            priceEdit.setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        }
    }

    /**
     * Returns null after validateInput's toast when a field is missing. A non-null demand supplies
     * the ids of an existing record; null builds one without them. The district id is always -1,
     * and demandType is copied from the form's current mode.
     */
    public SellDemandParam buildSellParam(SellDemandParam demand) {
        SellDemandParam demandSell =null;
        if (validateInput()) {
            demandSell = new SellDemandParam();
            demandSell.setDemandType(demandType);
            demandSell.setVillageCode(village.getCode());
            demandSell.setVillageName(village.getKey());
            demandSell.setLongitude(village.getLongitude());
            demandSell.setDistrictId(-1);
            demandSell.setLatitude(village.getLatitude());
            demandSell.setBuildArea(AbStringUtils.parseNumber(areaEdit.getText().toString()));
            demandSell.setRoomId(roomId);
            demandSell.setCustomerId(customerId);
            // For example, a loaded demand with cityId 12 keeps 12 unless the user picked a new
            // village. In that case, or when cityId is 0, AbUserCenter's city is used.
            if( cityId>0 && !villageChosen){
                demandSell.setCityId(cityId);
            }else{
                demandSell.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
            }
            // A trailing dot, as in "150.", is removed to give "150" before parsing.
            if( priceEdit.getText().toString().endsWith(".") ){
                demandSell.setPrice(AbStringUtils.parseNumber(priceEdit.getText().toString().replace(".", "")));
            }else{
                demandSell.setPrice(AbStringUtils.parseNumber(priceEdit.getText().toString()));
            }
            // Only identifiers are copied from demand; every other value comes from the form.
            if( AbPreconditions.isNotNull(demand) ) {
                demandSell.setDemandId(demand.getDemandId());
                demandSell.setSellId(demand.getSellId());
                demandSell.setBlockId(demand.getBlockId());
                demandSell.setDemandId(demand.getDemandId());
            }
        }
        return demandSell;
    }

    /**
     * Mirrors buildSellParam but fills a RentDemandParam and copies rentId instead of sellId. It
     * does not check that demandType is the rent type.
     */
    public RentDemandParam buildRentParam(RentDemandParam demand) {
        RentDemandParam demandRent=null;
        if (validateInput()) {
            demandRent = new RentDemandParam();
            demandRent.setDemandType(demandType);
            demandRent.setVillageCode(village.getCode());
            demandRent.setVillageName(village.getKey());
            demandRent.setLongitude(village.getLongitude());
            demandRent.setLatitude(village.getLatitude());
            demandRent.setDistrictId(-1);
            demandRent.setBuildArea(AbStringUtils.parseNumber(areaEdit.getText().toString()));
            demandRent.setRoomId(roomId);
            demandRent.setCustomerId(customerId);
            // Uses the same city rule as the sale build: keep the loaded city unless a village was
            // picked here or none was loaded.
            if( cityId>0 && !villageChosen){
                demandRent.setCityId(cityId);
            }else{
                demandRent.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
            }
            if( priceEdit.getText().toString().endsWith(".") ){
                demandRent.setPrice(AbStringUtils.parseNumber(priceEdit.getText().toString().replace(".", "")));
            }else{
                demandRent.setPrice(AbStringUtils.parseNumber(priceEdit.getText().toString()));
            }
            if( AbPreconditions.isNotNull(demand) ) {
                demandRent.setDemandId(demand.getDemandId());
                demandRent.setRentId(demand.getRentId());
                demandRent.setBlockId(demand.getBlockId());
                demandRent.setDemandId(demand.getDemandId());
            }
        }
        return demandRent;
    }

}
