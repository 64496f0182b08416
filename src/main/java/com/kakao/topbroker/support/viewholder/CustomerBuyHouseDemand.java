/*
 * Builds and runs an editor for a customer's rent or purchase demand. createView inflates the
 * layout, wires three-column grids for area, rooms and a switchable preference list, and sets up
 * two range bars whose listeners write the chosen price and square values into text views. Grid
 * items come from the injected ExtDataGetImpl through fillAdapters and refreshData, and
 * applyDemand switches between type 3 and type 2 and restores a saved requirement. validateInput
 * and buildDemandForm then read those text views and adapter selections back into a request bean.
 * The text views are therefore the shared state between slider movement and form building.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CustomerDemandListBean;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerDemandFormVOBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerPurchaseDemandParamBean;
import com.kakao.topbroker.bean.post.addcustomer.CustomerWantDemandParamBean;
import com.kakao.topbroker.control.customer.adapter.CustomerGridAdapter;
import com.kakao.topbroker.support.viewholder.impl.ExtDataGetImpl;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRegexUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.rankbar.RangeBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户买房/租房需求编辑视图
 */
public class CustomerBuyHouseDemand extends BaseViewHoldModle<String> implements View.OnClickListener {

    /**
     * Source of grid items; while it is null, fillAdapters and refreshData leave the grids
     * unchanged, so set it before calling them.
     */
    private ExtDataGetImpl extData;

    private TextView expandText;
    private ImageView moreIcon;


    private View needView;
    private TextView areaTitle;
    private RecyclerView areaGrid;
    private CustomerGridAdapter areaAdapter;

    private View roomView;
    private TextView roomTitle;
    private RecyclerView roomGrid;
    private CustomerGridAdapter roomAdapter;

    private LinearLayout priceLayout;
    private TextView priceUnit;
    private TextView startPrice;
    private TextView endPrice;
    private RangeBar priceRange;
    private LinearLayout squareLayout;
    private TextView startSquare;
    private TextView endSquare;
    private RangeBar squareRange;

    private LinearLayout preferenceLayout;
    private RadioGroup preferenceGroup;
    private RecyclerView preferenceGrid;
    private CustomerGridAdapter selfUseAdapter;
    private CustomerGridAdapter investGridAdapter;

    /**
     * Current demand type. 3 shows the rent_unit label and hides the preference block, and 2 shows
     * sale_unit and the block. It also picks the price step sizes and which request bean
     * buildDemandForm creates.
     */
    private int demandType =3;
    /**
     * Price slider index bounds. A right thumb at maxPriceIndex reads as unlimited, and
     * priceToIndex returns these ends for missing or non-positive prices.
     */
    private int minPriceIndex=0;
    private int maxPriceIndex = 71;

    private View expandLayout;


    public void setExtData(ExtDataGetImpl extData) {
        this.extData = extData;
    }

    public View createView(Context context) {
        rootView = View.inflate(context, R.layout.include__customer_buyhouse, null);
        expandText =(TextView) AbViewUtil.findView(rootView,R.id.tv_expand_grid);
        moreIcon = (ImageView) AbViewUtil.findView(rootView,R.id.iv_custom_more);
        expandLayout = AbViewUtil.findView(rootView,R.id.ll_expand);
        needView = AbViewUtil.findView(rootView,R.id.include_custom_need);

        areaTitle = (TextView) AbViewUtil.findView(needView,R.id.tv_custom_title);
        areaGrid = (RecyclerView) AbViewUtil.findView(needView,R.id.grid_custom);

        priceLayout = (LinearLayout) AbViewUtil.findView(rootView,R.id.ll_house_price);
        priceUnit = (TextView) AbViewUtil.findView(priceLayout,R.id.tv_price_unit);
        startPrice =(TextView) AbViewUtil.findView(priceLayout,R.id.tv_startpraise);
        endPrice = (TextView) AbViewUtil.findView(priceLayout,R.id.tv_endprise);
        priceRange = (RangeBar) AbViewUtil.findView(priceLayout,R.id.rangebar);
        squareLayout = (LinearLayout) AbViewUtil.findView(rootView,R.id.ll_square);
        startSquare = (TextView) AbViewUtil.findView(squareLayout,R.id.tv_start_square);
        endSquare = (TextView) AbViewUtil.findView(squareLayout,R.id.tv_end_square);
        squareRange = (RangeBar) AbViewUtil.findView(squareLayout,R.id.rangebar_square);

        preferenceLayout = (LinearLayout) AbViewUtil.findView(rootView,R.id.linear_preference);
        preferenceGroup = (RadioGroup) AbViewUtil.findView(rootView,R.id.rg_preference);
        // Carries the purchase preference sent in the request: 1 while the self-use grid is shown
        // and 2 for the invest grid. buildPurchaseDemandParam casts it to Integer, so it must be
        // set before that runs.
        preferenceGroup.setTag(1);
        preferenceGrid = (RecyclerView) AbViewUtil.findView(rootView,R.id.rv_preference);

        //选择区域枚举值
        areaAdapter = new CustomerGridAdapter(context);
        areaAdapter.setSingleSelect(false);
        new RecyclerBuild(areaGrid).setGridSpanCount(3).bindAdapter(areaAdapter, false).setItemSpace(AbScreenUtil.dip2px(15f));
        // The area grid starts collapsed; toggleExpand flips this, and the expand row shows only
        // while the adapter reports hidden items.
        areaAdapter.setCollapsed(true);
        areaGrid.setHasFixedSize(true);
        areaGrid.setNestedScrollingEnabled(false);

        //卧室数
        roomView = AbViewUtil.findView(rootView,R.id.include_room);
        roomTitle = (TextView) AbViewUtil.findView(roomView,R.id.tv_custom_title);
        roomGrid =  (RecyclerView) AbViewUtil.findView(roomView,R.id.grid_custom);
        roomAdapter = new CustomerGridAdapter(context);
        roomAdapter.setSingleSelect(false);

        new RecyclerBuild(roomGrid).setGridSpanCount(3).bindAdapter(roomAdapter, false).setItemSpace(AbScreenUtil.dip2px(15f));
        roomGrid.setHasFixedSize(true);
        roomGrid.setNestedScrollingEnabled(false);

        selfUseAdapter = new CustomerGridAdapter(context);
        selfUseAdapter.setFirstItemExclusive(false);
        selfUseAdapter.setSingleSelect(false);

        investGridAdapter = new CustomerGridAdapter(context);
        investGridAdapter.setFirstItemExclusive(false);
        investGridAdapter.setSingleSelect(false);

        // One builder is shared by both preference adapters, so the radio listener can swap which
        // adapter the grid shows.
        final RecyclerBuild recyclerBuild = new RecyclerBuild(preferenceGrid).setGridSpanCount(3).
                bindAdapter(selfUseAdapter, false).setItemSpace(AbScreenUtil.dip2px(15f));

        preferenceGrid.setHasFixedSize(true);
        preferenceGrid.setNestedScrollingEnabled(false);
        preferenceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, radioGroup, i);

                // Switching tabs clears the selection of the adapter being shown, so earlier picks
                // on that tab are dropped. The other adapter keeps its picks, but they are not
                // sent, because the tag decides which grid is read.
                switch (i) {
                    case R.id.btn_touzi:
                        preferenceGroup.setTag(2);
                        if (investGridAdapter.getDatas() != null) {
                            for (IdStringBean item : (List<IdStringBean>) investGridAdapter.getDatas()) {
                                item.setSelect(false);
                            }
                        }
                        investGridAdapter.notifyDataSetChanged();

                        recyclerBuild.bindAdapter(investGridAdapter, false);
                        break;
                    case R.id.btn_zizhu:
                        preferenceGroup.setTag(1);
                        if (selfUseAdapter.getDatas() != null) {
                            for (IdStringBean item : (List<IdStringBean>) selfUseAdapter.getDatas()) {
                                item.setSelect(false);
                            }
                        }
                        selfUseAdapter.notifyDataSetChanged();

                        recyclerBuild.bindAdapter(selfUseAdapter, false);
                        break;
                }
            }
        });
        // Initial thumbs span the full ranges, price 0..71 and square 0..20, and the listeners
        // show both right ends as unlimited.
        priceRange.setThumbIndices(minPriceIndex, maxPriceIndex);
        squareRange.setThumbIndices(0, 20);
        priceRange.setOnRangeBarChangeListener(new MyRangBarListener());
        squareRange.setOnRangeBarChangeListener(new RangeSquareListener());
        // Because demandType already starts at 3, this call applies no type change, and with a
        // null requirement it sets no values.
        applyDemand(3,null);
        AbViewUtil.setThrottledClickListener(expandText, this);
        AbViewUtil.setThrottledClickListener(moreIcon, this);
        areaTitle.setText(R.string.custom_add_info_area);
        roomTitle.setText(R.string.sys_room);
        return rootView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Icon and text share one action, expanding or collapsing the area grid.
        switch (v.getId()) {
            case R.id.iv_custom_more:
            case R.id.tv_expand_grid:


                toggleExpand(areaAdapter,expandText);
                break;

        }
    }

    /**
     * Replaces the area items with the extra items and resets the label to the more text. The
     * expand row is hidden when every item already fits.
     */
    public void refreshData() {

        if(extData!=null) {

            areaAdapter.replaceAll(extData.getExtraItems());
        }
        expandText.setText(R.string.sys_more);
        expandLayout.setVisibility(areaAdapter.hasHiddenItems()?View.VISIBLE:View.GONE);
    }

    /**
     * Appends room, self-use and invest items to what the adapters already hold, unlike
     * refreshData, which replaces the area list.
     */
    public void fillAdapters() {
        if(extData!=null) {
            roomAdapter.addAll(extData.getPrimaryItems());
            selfUseAdapter.addAll(extData.getSecondaryItems());
            investGridAdapter.addAll(extData.getTertiaryItems());
        }
    }

    /**
     * Flips the collapse state of the given adapter and updates the shared moreIcon arrow and the
     * label. The expand row's visibility is recomputed after the flip, because hidden items depend
     * on it.
     */
    private void toggleExpand(CustomerGridAdapter adapter,TextView moreText) {

        if (adapter.isCollapsed()) {
            adapter.setCollapsed(false);
            moreIcon.setBackgroundResource(R.drawable.arrow_gray_up);
            moreText.setText(R.string.sys_collapse);
        } else {
            adapter.setCollapsed(true);
            moreIcon.setBackgroundResource(R.drawable.arrow_gray_down);
            moreText.setText(R.string.sys_more);
        }
        expandLayout.setVisibility(adapter.hasHiddenItems()?View.VISIBLE:View.GONE);
    }

    /**
     * A type change resets the price thumbs to full range before the requirement is applied, so
     * saved values override the reset. For type 2 with start 800 and end 0, the start maps to
     * 50+(800-500)/50=56. The end is non-positive, so it becomes maxPriceIndex 71, giving thumbs
     * 56..71.
     */
    public void applyDemand(int demandType, CustomerDemandListBean requirement){


        if(this.demandType!=demandType) {

            this.demandType = demandType;
            applyDemandType(this.demandType);
        }

        if(AbPreconditions.isNotNull(requirement)){

            // Casting to int truncates fractional indices, so a price between steps lands on the
            // lower step.
            int leftIndex = (int)priceToIndex(requirement.getStartPrice(),demandType,true);
            int rightIndex =(int)priceToIndex(requirement.getEndPrice(),demandType,false);
            // These checks keep the thumbs inside 0..71. For example, a type 2 end price of 2000
            // gives 50+1500/50=80, which is pulled back to 71.
            if(rightIndex<0) rightIndex = maxPriceIndex;
            if(rightIndex>maxPriceIndex) rightIndex = maxPriceIndex;
            if(leftIndex<0) leftIndex = minPriceIndex;

            priceRange.setThumbIndices(leftIndex,rightIndex);
            roomAdapter.selectItem(requirement.getRoomId());
            areaAdapter.selectMatchingItem(new IdStringBean(requirement.getRegionId(),""));
        }
    }

    /**
     * Only types 3 and 2 change the unit label and preference visibility. Any other value leaves
     * the view as it was, although applyDemand still stores it.
     */
    private void applyDemandType(int demandType){

        if(demandType==3){

            priceRange.setThumbIndices(minPriceIndex, maxPriceIndex);
            priceUnit.setText(R.string.rent_unit);
            preferenceLayout.setVisibility(View.GONE);
        }
        else  if(demandType==2){

            priceRange.setThumbIndices(minPriceIndex, maxPriceIndex);
            priceUnit.setText(R.string.sale_unit);
            preferenceLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Two-speed scale: the first 50 steps use the small step, later ones the large step, capped by
     * getMaxValue. For type 3, index 30 gives 3000 and index 60 gives 5000+10*500=10000. For type
     * 2, index 60 gives 500+10*50=1000.
     */
    private int indexToPrice( int thumbIndex,int demandType) {

        int maxPrice = getMaxValue(demandType);

        if(50>=thumbIndex){

            return getStepSize(demandType,false)*thumbIndex;

        }
        else {

            return Math.min(maxPrice, getStepSize(demandType, false) * 50 + (thumbIndex - 50) * getStepSize(demandType, true));
        }
    }

    /**
     * Inverse of indexToPrice. Non-positive prices mean unset and map to the slider's ends, the
     * minimum for a start price and the maximum for an end price. For type 3, 3000 gives 30 and
     * 8000 gives 50+3000/500=56.
     */
    private double priceToIndex(double price,int demandType,boolean minPrice){

        if (price>0) {

            double maxPrice = 50.0 * getStepSize(demandType, false);

            if (price >= maxPrice) {

                return 50 + (price - maxPrice) / getStepSize(demandType, true);
            } else {

                return price / getStepSize(demandType, false);
            }
        } else {
            if (minPrice) {

                return minPriceIndex;
            } else {

                return maxPriceIndex;
            }
        }
    }

    /**
     * Rent-side request. Prices and areas are parsed from the labels the range listeners filled,
     * so an unlimited label, which is not an integer, is sent as -1, and an unparsable start is
     * sent as 0.
     */
    private CustomerWantDemandParamBean buildWantDemandParam(){

        CustomerWantDemandParamBean want = new CustomerWantDemandParamBean();

        want.setDemandType(demandType);
        want.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
        want.setMinPrice(AbStringUtils.parseInt(startPrice.getText().toString(), 0));
        want.setMaxPrice(AbRegexUtils.isInteger(endPrice.getText().toString()) ?
                AbStringUtils.parseInt(endPrice.getText().toString(), 0) : -1);
        ArrayList<IdStringBean> area = areaAdapter.getSelectedItems();
        ArrayList<Integer> regionIds = new ArrayList<>();
        if (area != null) {//Select district id
            for (IdStringBean item : area) {

                // Keys must be numeric strings; a non-numeric key throws NumberFormatException
                // here and in the loops below.
                regionIds.add(Integer.parseInt(item.getKey()));
            }
        }
        want.setDistrictIdList(regionIds);
        want.setMinArea(AbStringUtils.parseInt(startSquare.getText().toString(), 0));
        want.setMaxArea(AbRegexUtils.isInteger(endSquare.getText().toString()) ?
                AbStringUtils.parseInt(endSquare.getText().toString(), 0) : -1);

        ArrayList<IdStringBean> room = roomAdapter.getSelectedItems();
        List<Integer> roomIds = new ArrayList<>();
        if (room != null) {
            for (IdStringBean item : room) {

                roomIds.add( Integer.parseInt(item.getKey()));
            }
        }
        want.setRoomList(roomIds);
        return want;
    }

    /**
     * Carries the same fields as buildWantDemandParam, plus the purchase preference and the ids
     * selected in the grid that matches it.
     */
    private CustomerPurchaseDemandParamBean buildPurchaseDemandParam(){

        CustomerPurchaseDemandParamBean want = new CustomerPurchaseDemandParamBean();
        want.setDemandType(demandType);
        want.setMinPrice(AbStringUtils.parseInt(startPrice.getText().toString(), 0));
        want.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
        want.setMaxPrice(AbRegexUtils.isInteger(endPrice.getText().toString()) ?
                AbStringUtils.parseInt(endPrice.getText().toString(), 0) : -1);
        ArrayList<IdStringBean> area = areaAdapter.getSelectedItems();
        ArrayList<Integer> regionIds = new ArrayList<>();
        if (area != null) {//Select district id
            for (IdStringBean item : area) {

                regionIds.add(Integer.parseInt(item.getKey()));
            }
        }
        want.setDistrictIdList(regionIds);
        want.setMinArea(AbStringUtils.parseInt(startSquare.getText().toString(), 0));
        want.setMaxArea(AbRegexUtils.isInteger(endSquare.getText().toString()) ?
                AbStringUtils.parseInt(endSquare.getText().toString(), 0) : -1);


        ArrayList<IdStringBean> room = roomAdapter.getSelectedItems();
        List<Integer> roomIds = new ArrayList<>();
        if (room != null) {
            for (IdStringBean item : room) {

                roomIds.add( Integer.parseInt(item.getKey()));
            }
        }
        want.setRoomList(roomIds);


        List<Integer> preferIds = new ArrayList<>();
        // Any tag other than 1 makes the invest grid the source of preference ids.
        Integer buyPrefer = (Integer) preferenceGroup.getTag();
        want.setPurchasePrefer(buyPrefer);
        if (buyPrefer.intValue() ==1) {

            ArrayList<IdStringBean> prefer = selfUseAdapter.getSelectedItems();
            if (prefer != null) {
                for (IdStringBean item : prefer) {

                    preferIds.add( Integer.parseInt(item.getKey()));
                }
            }
        }
        else {

            ArrayList<IdStringBean> prefer = investGridAdapter.getSelectedItems();
            if (prefer != null) {
                for (IdStringBean item : prefer) {

                    preferIds.add( Integer.parseInt(item.getKey()));
                }
            }
        }
        want.setPurchasePreferDetailList(preferIds);
        return want;
    }

   /**
    * Returns null for any demand type other than 2 or 3. No selection is checked here, so callers
    * run validateInput first.
    */
   public CustomerDemandFormVOBean buildDemandForm(){

       CustomerDemandFormVOBean demand = null;
       if (demandType==2){

           demand = new CustomerDemandFormVOBean();
           demand.setCustomerPurchaseDemandParam(buildPurchaseDemandParam());

       }else  if(demandType==3){

           demand = new CustomerDemandFormVOBean();
           demand.setCustomerWantDemandParam(buildWantDemandParam ());
       }
       return demand;
   }

    /**
     * Checks area before room and stops at the first empty one, so only that hint is shown.
     */
    public boolean validateInput(){

        if (areaAdapter.getSelectedItem()==null){

            AbToast.show(R.string.area_edit_hint);
            return false;
        }
        else if(roomAdapter.getSelectedItem()==null){
            AbToast.show(R.string.room_edit_hint);
            return false;
        }
        else{
            return true;
        }
    }


    /**
     * For type 2 the step is 10 below index 50 and 50 above it, for type 3 it is 100 and 500, and
     * any other type uses 1000 for both.
     */
    private int getStepSize(int demandType,boolean larger) {

        if(demandType==2){

            return larger?50:10;
        }
        else if(demandType==3){

            return larger?500:100;
        }
        else{

            return 1000;
        }
    }

    /**
     * Upper price cap used by indexToPrice: 1500 for type 2 and any other type, 15000 for type 3.
     */
    private int getMaxValue(int demandType) {

        if(demandType==2){

            return 150*10;
        }
        else if(demandType==3){

            return 150*100;
        }
        else{

            return 150*10;
        }
    }

    /**
     * Writes the price labels that the param builders later parse back into numbers.
     */
    private class MyRangBarListener implements RangeBar.OnRangeBarChangeListener {

        @Override
        public void onIndexChange(RangeBar priceRangeBar, int leftThumbIndex, int rightThumbIndex){

            System.out.println("leftThumbIndex = " + leftThumbIndex +
                    " rightThumbIndex = " + rightThumbIndex);

            if(leftThumbIndex<0){

                leftThumbIndex = 0;
            }

            // A negative left index is raised to 0, so the start label never shows a negative
            // price.
            startPrice.setText(""+indexToPrice(leftThumbIndex,demandType));

            // At the top index the end label shows the unlimited text instead of a number, which
            // the builders send as -1.
            if(rightThumbIndex>=maxPriceIndex){

                endPrice.setText(R.string.sys_unlimited);
            }
            else {

                endPrice.setText("" + indexToPrice(rightThumbIndex, demandType));
            }
        }
    }

    /**
     * The square scale is linear at 10 per index, and the right thumb reads one step above its
     * index. For example, left 5 and right 9 give 50 and 100, and index 20 or more reads
     * unlimited.
     */
    private class RangeSquareListener implements RangeBar.OnRangeBarChangeListener {

        @Override
        public void onIndexChange(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {

            if (leftThumbIndex <= 0) {
                startSquare.setText("0");
            } else {
                startSquare.setText("" + leftThumbIndex * 10);
            }
            if (rightThumbIndex >= 20) {
                endSquare.setText(R.string.sys_unlimited);
            } else {
                endSquare.setText("" + (rightThumbIndex + 1) * 10);
            }
        }
    }
}
