/*
 * Builds and binds a form for a customer's rent or purchase demand. The form has a collapsible
 * multi-select area grid, a room-type grid, price and area range bars with text readouts and, for
 * purchases, a self-use or investment preference with its own option grid. createView wires the
 * widgets, and loadData and bindNeedList fill the grids from the ExtDataGetImpl. bindDemand pushes
 * a saved WantDemandParam or PurchaseDemandParam into the widgets, and checkInput plus
 * buildWantParam or buildPurchaseParam read the form back into a new parameter object. The range
 * listeners write numbers to text views and the build methods parse those texts, not the bar
 * indices, so the texts are the shared state between editing and saving. The demandType field
 * selects the price scale used both ways.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.kakao.topbroker.bean.post.adddemand.PurchaseDemandParam;
import com.kakao.topbroker.bean.post.adddemand.WantDemandParam;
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
 * 买房需求视图容器
 */
public class DemandBuyHouseHolder extends BaseViewHoldModle<String> implements View.OnClickListener {
    //----控件------
    private TextView expandText;
    private ImageView moreArrowImage;
    private View expandLayout;
    private View needLayout;
    private TextView needTitleText;
    private RecyclerView needGridView;
    private CustomerGridAdapter needAdapter;
    private View roomLayout;
    private TextView roomTitleText;
    private RecyclerView roomGridView;
    private CustomerGridAdapter roomAdapter;
    private RangeBar priceRangeBar;
    private RangeBar squareRangeBar;
    private TextView minPriceText;
    private TextView maxPriceText;
    private TextView startSquareText;
    private TextView endSquareText;
    private LinearLayout preferenceLayout;
    private RadioGroup preferenceGroup;
    private RadioButton selfUseButton;
    private RadioButton investmentButton;
    private RecyclerView preferenceGridView;
    private LinearLayout priceLayout;
    private LinearLayout squareLayout;
    private TextView priceUnitText;

    //-------数据------
    private ExtDataGetImpl dataGetter;
    /**
     * Demand kind: 3 (the default) shows rent units and hides the preference block, 2 shows sale
     * units and the preference block. It also picks the steps in priceStep and the cap in
     * maxPriceForType, both when drawing and when reading back prices.
     */
    private int demandType = 3;
    /**
     * Copied into every parameter object that the build methods return.
     */
    private int customerId;
    /**
     * The two option sets share preferenceGridView, and the radio group listener swaps which one
     * is bound.
     */
    private CustomerGridAdapter investmentAdapter;
    private CustomerGridAdapter selfUseAdapter;
    /**
     * The price bar runs from index 0 to 71. A right thumb at 71 reads as unlimited, and
     * indexFromPrice maps non-positive prices to these two ends.
     */
    private int minThumbIndex = 0;
    private int maxThumbIndex = 71;

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDataGetter(ExtDataGetImpl dataGetter) {
        this.dataGetter = dataGetter;
    }

    @Override public View createView(Context context) {
        rootView = View.inflate(context, R.layout.include__customer_buyhouse, null);
        expandText = (TextView) AbViewUtil.findView(rootView, R.id.tv_expand_grid);
        moreArrowImage = (ImageView) AbViewUtil.findView(rootView, R.id.iv_custom_more);
        expandLayout = AbViewUtil.findView(rootView, R.id.ll_expand);

        needLayout = AbViewUtil.findView(rootView, R.id.include_custom_need);
        needTitleText = (TextView) AbViewUtil.findView(needLayout, R.id.tv_custom_title);
        needGridView = (RecyclerView) AbViewUtil.findView(needLayout, R.id.grid_custom);

        squareLayout = (LinearLayout) AbViewUtil.findView(rootView, R.id.ll_square);
        startSquareText = (TextView) AbViewUtil.findView(squareLayout, R.id.tv_start_square);
        endSquareText = (TextView) AbViewUtil.findView(squareLayout, R.id.tv_end_square);
        squareRangeBar = (RangeBar) AbViewUtil.findView(squareLayout, R.id.rangebar_square);
        priceLayout = (LinearLayout) AbViewUtil.findView(rootView, R.id.ll_house_price);
        priceUnitText = (TextView) AbViewUtil.findView(priceLayout, R.id.tv_price_unit);
        minPriceText = (TextView) AbViewUtil.findView(priceLayout, R.id.tv_startpraise);
        maxPriceText = (TextView) AbViewUtil.findView(priceLayout, R.id.tv_endprise);
        priceRangeBar = (RangeBar) AbViewUtil.findView(priceLayout, R.id.rangebar);
        preferenceLayout = (LinearLayout) AbViewUtil.findView(rootView, R.id.linear_preference);
        preferenceGroup = (RadioGroup) AbViewUtil.findView(rootView, R.id.rg_preference);
        // The tag tracks the chosen preference, 1 for self-use and 2 for investment. It starts at
        // 1 to match the self-use adapter that is bound first, and buildPurchaseParam reads it.
        preferenceGroup.setTag(1);
        selfUseButton = (RadioButton) AbViewUtil.findView(rootView, R.id.btn_zizhu);
        investmentButton = (RadioButton) AbViewUtil.findView(rootView, R.id.btn_touzi);
        preferenceGridView = (RecyclerView) AbViewUtil.findView(rootView, R.id.rv_preference);

        selfUseAdapter = new CustomerGridAdapter(context);
        selfUseAdapter.setFirstItemExclusive(false);
        selfUseAdapter.setSingleSelect(false);
        investmentAdapter = new CustomerGridAdapter(context);
        investmentAdapter.setFirstItemExclusive(false);
        investmentAdapter.setSingleSelect(false);
        // Three-column grid with 15dp spacing. The builder is kept so the radio listener can
        // rebind the same grid to the other adapter.
        final RecyclerBuild preferenceBuilder =
                new RecyclerBuild(preferenceGridView).setGridSpanCount(3).bindAdapter(selfUseAdapter, false).setItemSpacing(AbScreenUtil.dpToPx(15.0F));
        preferenceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reports the change to the GrowingIO agent before the app handles it.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    // Switching clears every mark in the adapter being shown, so it opens with
                    // nothing chosen. The hidden adapter keeps its marks, but buildPurchaseParam
                    // reads only the adapter that matches the tag.
                    case R.id.btn_touzi:
                        preferenceGroup.setTag(2);
                        if (investmentAdapter.getDatas() != null) {
                            for (IdStringBean stringBean : (List<IdStringBean>) investmentAdapter.getDatas()) {
                                stringBean.setSelect(false);
                            }
                        }
                        investmentAdapter.notifyDataSetChanged();

                        preferenceBuilder.bindAdapter(investmentAdapter, false);
                        break;
                    case R.id.btn_zizhu:
                        preferenceGroup.setTag(1);
                        if (selfUseAdapter.getDatas() != null) {
                            for (IdStringBean stringBean : (List<IdStringBean>) selfUseAdapter.getDatas()) {
                                stringBean.setSelect(false);
                            }
                        }
                        selfUseAdapter.notifyDataSetChanged();
                        preferenceBuilder.bindAdapter(selfUseAdapter, false);
                        break;
                }
            }
        });
        needAdapter = new CustomerGridAdapter(context);
        needAdapter.setSingleSelect(false);
        new RecyclerBuild(needGridView).setGridSpanCount(3).bindAdapter(needAdapter, false).setItemSpacing(AbScreenUtil.dpToPx(15.0F));
        // The area grid starts collapsed, and toggleExpand flips this state.
        needAdapter.setCollapsed(true);
        roomLayout = AbViewUtil.findView(rootView, R.id.include_room);
        roomTitleText = (TextView) AbViewUtil.findView(roomLayout, R.id.tv_custom_title);
        roomGridView = (RecyclerView) AbViewUtil.findView(roomLayout, R.id.grid_custom);

        roomAdapter = new CustomerGridAdapter(context);
        roomAdapter.setSingleSelect(false);
        new RecyclerBuild(roomGridView).setGridSpanCount(3).bindAdapter(roomAdapter, false).setItemSpacing(AbScreenUtil.dpToPx(15.0F));

        //默认拉动区域
        priceRangeBar.setThumbIndices(minThumbIndex, maxThumbIndex);
        squareRangeBar.setThumbIndices(0, 20);
        
        priceRangeBar.setOnRangeBarChangeListener(new MyRangBarListener());

        squareRangeBar.setOnRangeBarChangeListener(new RangeSquareListener());

        // The arrow and the label share one throttled handler, so repeated taps do not toggle
        // twice at once.
        AbViewUtil.setThrottledClickListener(expandText, this);

        AbViewUtil.setThrottledClickListener(moreArrowImage, this);
        needTitleText.setText(R.string.custom_add_info_area);
        roomTitleText.setText(R.string.sys_room);
        // Applies the unit text and preference visibility for the initial type 3.
        updateTypeView(demandType);
        return rootView;
    }

    @Override public void loadData() {

        // Without a data getter, the room and preference grids stay empty. Area items arrive
        // separately through bindNeedList.
        if (dataGetter != null) {
            roomAdapter.addAll(dataGetter.getPrimaryItems());
            selfUseAdapter.addAll(dataGetter.getSecondaryItems());
            investmentAdapter.addAll(dataGetter.getTertiaryItems());
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.iv_custom_more || id == R.id.tv_expand_grid) {
            toggleExpand(needAdapter, expandText);
        }
    }

    /**
     * 更新意向区域
     */

    public void bindNeedList(final List<Integer> needList) {
        if (dataGetter != null) {
            // Reloads the area options on each call, replacing the old items. It then marks each
            // id in needList by building a key such as "12" to match an item's key.
            needAdapter.replaceAll(dataGetter.getExtraItems());
        }
        if (needList != null) {
            for (Integer id : needList) {
                needAdapter.selectMatchingItem(new IdStringBean(id + "", ""));
            }
        }
        // The label resets to show more. The expand row appears only when the grid's collapsed
        // state hides some items.
        expandText.setText(R.string.sys_show_more);
        expandLayout.setVisibility(needAdapter.hasHiddenItems() ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the collapsed state and keeps the arrow icon and label in step with it. The expand row
     * is then shown or hidden by whether items are still hidden.
     */
    private void toggleExpand(CustomerGridAdapter adapter, TextView textView) {
        if (adapter.isCollapsed()) {
            adapter.setCollapsed(false);
            moreArrowImage.setBackgroundResource(R.drawable.arrow_gray_up);
            textView.setText(R.string.sys_collapse);
        } else {
            adapter.setCollapsed(true);
            moreArrowImage.setBackgroundResource(R.drawable.arrow_gray_down);
            textView.setText(R.string.sys_show_more);
        }
        expandLayout.setVisibility(adapter.hasHiddenItems() ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新需求
     */
    public void bindDemand(int demandType, final WantDemandParam wantDemand,
            final PurchaseDemandParam purchaseDemand) {
        // A type change resets the price bar to its full range and switches the unit and
        // preference visibility before the saved values are applied. The listeners then price with
        // the new type.
        if (this.demandType != demandType) {
            this.demandType = demandType;
            updateTypeView(this.demandType);
        }
        if (demandType == 2) {
            if (AbPreconditions.isNotNull(purchaseDemand)) {
                // The cast truncates the fractional index. For example, a purchase min price of
                // 800 gives 50 + 300/50 = 56, and calcPrice maps 56 back to 800.
                int startIndex = (int) indexFromPrice(purchaseDemand.getMinPrice(), demandType, true);
                int endIndex = (int) indexFromPrice(purchaseDemand.getMaxPrice(), demandType, false);
                // A non-positive max already maps to 71. The clamp also covers prices past the
                // scale: a purchase max of 2000 gives 50 + 1500/50 = 80, which is clamped to 71
                // and reads unlimited.
                if (endIndex < 0) {
                    endIndex = maxThumbIndex;
                }
                if (endIndex > maxThumbIndex) {
                    endIndex = maxThumbIndex;
                }
                if (startIndex < 0) {
                    startIndex = minThumbIndex;
                }

                priceRangeBar.setThumbIndices(startIndex, endIndex);
                int minArea = (int) purchaseDemand.getMinArea();
                int maxArea = (int) purchaseDemand.getMaxArea();
                // On the area bar, index i shows i*10 on the left thumb and (i+1)*10 on the right,
                // so the inverse is minArea/10 and maxArea/10 - 1. For example, 35 to 90 gives
                // indices 3 and 8, shown as 30 and 90. Zero areas keep the full 0 to 20 range.
                int startSquareIndex = 0;
                int endSquareIndex = 20;
                if (minArea > 0) {
                    if (minArea > 0) {
                        startSquareIndex = minArea / 10;
                    } else {
                        startSquareIndex = minArea;
                    }
                }
                if (maxArea > 0) {
                    if (maxArea > 0) {
                        endSquareIndex = (maxArea / 10) - 1;
                    } else {
                        endSquareIndex = maxArea;
                    }
                }
                // Any exception from setting the indices is caught and ignored, so room and
                // preference binding still runs.
                try {
                    squareRangeBar.setThumbIndices(startSquareIndex, endSquareIndex);
                } catch (Exception e) {

                }

                if (purchaseDemand.getRoomList() != null) {
                    for (Integer i : purchaseDemand.getRoomList()) {
                        roomAdapter.selectMatchingItem(new IdStringBean(i + "", ""));
                    }
                }
                // setChecked comes before marking items. When it changes the checked button, the
                // group listener clears that adapter's marks, which would erase selections made
                // first. Any prefer value other than 1 is shown as investment.
                if (purchaseDemand.getPurchasePrefer() == 1) {
                    selfUseButton.setChecked(true);
                    if (purchaseDemand.getPurchasePreferDetailList() != null) {
                        for (Integer i : purchaseDemand.getPurchasePreferDetailList()) {
                            selfUseAdapter.selectMatchingItem(new IdStringBean(i + "", ""));
                        }
                    }
                } else {
                    investmentButton.setChecked(true);
                    if (purchaseDemand.getPurchasePreferDetailList() != null) {
                        for (Integer i : purchaseDemand.getPurchasePreferDetailList()) {
                            investmentAdapter.selectMatchingItem(new IdStringBean(i + "", ""));
                        }
                    }
                }
            }
        } else {
            // Non-purchase types fill only price, area and rooms, and leave the preference grids
            // untouched. Unlike the purchase branch, a negative minArea here is used directly as
            // the start index.
            if (AbPreconditions.isNotNull(wantDemand)) {
                int startIndex = (int) indexFromPrice(wantDemand.getMinPrice(), demandType, true);
                int endIndex = (int) indexFromPrice(wantDemand.getMaxPrice(), demandType, false);
                if (endIndex < 0) {
                    endIndex = maxThumbIndex;
                }
                if (endIndex > maxThumbIndex) {
                    endIndex = maxThumbIndex;
                }
                if (startIndex < 0) {
                    startIndex = minThumbIndex;
                }
                priceRangeBar.setThumbIndices(startIndex, endIndex);
                int minArea = (int) wantDemand.getMinArea();
                int maxArea = (int) wantDemand.getMaxArea();
                int startSquareIndex = 0;
                int endSquareIndex = 20;

                if (minArea != 0) {
                    if (minArea > 0) {
                        startSquareIndex = minArea / 10;
                    } else {
                        startSquareIndex = minArea;
                    }
                }
                if (maxArea > 0) {
                    if (maxArea > 0) {
                        endSquareIndex = (maxArea / 10) - 1;
                    } else {
                        endSquareIndex = maxArea;
                    }
                }
                try {
                    squareRangeBar.setThumbIndices(startSquareIndex, endSquareIndex);
                } catch (Exception e) {

                }
                if (wantDemand.getRoomList() != null) {
                    for (Integer i : wantDemand.getRoomList()) {
                        roomAdapter.selectMatchingItem(new IdStringBean(i + "", ""));
                    }
                }
            }
        }
    }

    /**
     * 更新视图
     *
     * @param demandType 需求类型
     */
    private void updateTypeView(int demandType) {
        // Types other than 2 and 3 leave the price bar, unit text and preference visibility
        // unchanged.
        if (demandType == 3) {

            priceRangeBar.setThumbIndices(minThumbIndex, maxThumbIndex);
            priceUnitText.setText(R.string.rent_unit);
            preferenceLayout.setVisibility(View.GONE);
        } else if (demandType == 2) {
            priceRangeBar.setThumbIndices(minThumbIndex, maxThumbIndex);
            priceUnitText.setText(R.string.sale_unit);
            preferenceLayout.setVisibility(View.VISIBLE);
        }
    }

    /* 计算买房或者租房拉杆意向价格  */
    private int calcPrice(int thumbIndex, int demandType) {
        // Piecewise linear: up to index 50 each step adds the low step, and above it each step
        // adds the high step, capped at maxPriceForType. For rent, index 30 gives 3000, index 60
        // gives 5000 + 10*500 = 10000, and index 70 reaches the cap of 15000.
        int middleIndex = 50;
        int maxPrice = maxPriceForType(demandType);
        if (middleIndex >= thumbIndex) {
            return priceStep(demandType, false) * thumbIndex;
        } else {
            return Math.min(maxPrice, priceStep(demandType, false) * 50 +
                    (thumbIndex - 50) * priceStep(demandType, true));
        }
    }

    /**
     * 根据价格反算拉动条索引
     *
     * @param isMin true[当前为起始拉杆];false[当前为结束拉杆]
     */
    private double indexFromPrice(double price, int demandType, boolean isMin) {
        // Inverse of calcPrice. Prices at or above the index-50 price divide by the high step, and
        // lower prices divide by the low step. For example, rent 7500 gives 50 + 2500/500 = 55.
        // Non-positive prices mean no bound: 0 for a start thumb, 71 for an end thumb.
        int middleIndex = 50;
        if (price > 0) {
            double middle = middleIndex * priceStep(demandType, false);
            if (price >= middle) {
                return middleIndex + (price - middle) / priceStep(demandType, true);
            } else {
                return price / priceStep(demandType, false);
            }
        } else if (isMin) {
            return minThumbIndex;
        } else {
            return maxThumbIndex;
        }
    }

    /* 根据当前输入构建需求参数 */
    public WantDemandParam buildWantParam(WantDemandParam wantDemand) {
        // Builds a new object from the texts the range listeners wrote. The sent prices and areas
        // are therefore the scale values shown, which can differ from the values bound in
        // bindDemand.
        WantDemandParam demandParam = new WantDemandParam();
        demandParam.setDemandType(demandType);
        demandParam.setMinArea(AbStringUtils.parseInt(startSquareText.getText().toString(), 0));

        // A max text that fails the integer check, such as the unlimited label, is sent as -1. Min
        // texts go through parseInt with a default of 0.
        demandParam.setMaxArea(AbRegexUtils.isInteger(endSquareText.getText().toString()) ? AbStringUtils.parseInt
                (endSquareText.getText().toString(), 0) : -1);

        //区域
        ArrayList<IdStringBean> areas = needAdapter.getSelectedItems();
        ArrayList<Integer> areaList = new ArrayList<>();
        if (areas != null) {
            for (IdStringBean string : areas) {
                // Item keys must be numeric strings, or Integer.parseInt throws
                // NumberFormatException.
                areaList.add(Integer.parseInt(string.getKey()));
            }
        }
        demandParam.setDistrictIdList(areaList);
        //户型
        ArrayList<IdStringBean> rooms = roomAdapter.getSelectedItems();
        List<Integer> roomList = new ArrayList<>();
        if (rooms != null) {
            for (IdStringBean string : rooms) {
                roomList.add(Integer.parseInt(string.getKey()));
            }
        }
        demandParam.setRoomList(roomList);

        demandParam.setMinPrice(AbStringUtils.parseInt(minPriceText.getText().toString(), 0));
        demandParam.setCustomerId(customerId);
        demandParam.setMaxPrice(AbRegexUtils.isInteger(maxPriceText.getText().toString()) ? AbStringUtils.parseInt
                (maxPriceText.getText().toString(), 0) : -1);
        demandParam.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));
        // Copying the ids from the passed object ties the result to that existing demand. With
        // null, the ids stay unset.
        if (AbPreconditions.isNotNull(wantDemand)) {
            demandParam.setDemandId(wantDemand.getDemandId());
            demandParam.setWantId(wantDemand.getWantId());
        }
        return demandParam;
    }

    /* 根据当前输入构建买房需求参数 */
    public PurchaseDemandParam buildPurchaseParam(PurchaseDemandParam purchaseDemand) {
        PurchaseDemandParam demandParam = new PurchaseDemandParam();
        demandParam.setDemandType(demandType);
        demandParam.setMinPrice(AbStringUtils.parseInt(minPriceText.getText().toString(), 0));
        demandParam.setMaxPrice(AbRegexUtils.isInteger(maxPriceText.getText().toString()) ? AbStringUtils.parseInt
                (maxPriceText.getText().toString(), 0) : -1);
        demandParam.setMinArea(AbStringUtils.parseInt(startSquareText.getText().toString(), 0));
        demandParam.setMaxArea(AbRegexUtils.isInteger(endSquareText.getText().toString()) ? AbStringUtils.parseInt
                (endSquareText.getText().toString(), 0) : -1);

        demandParam.setCustomerId(customerId);
        demandParam.setCityId(AbStringUtils.toInt(AbUserCenter.getCityId()));


        ArrayList<IdStringBean> areas = needAdapter.getSelectedItems();
        ArrayList<Integer> areaList = new ArrayList<>();
        if (areas != null) {
            for (IdStringBean string : areas) {
                areaList.add(Integer.parseInt(string.getKey()));
            }
        }
        demandParam.setDistrictIdList(areaList);

        ArrayList<IdStringBean> rooms = roomAdapter.getSelectedItems();
        List<Integer> roomList = new ArrayList<>();
        if (rooms != null) {
            for (IdStringBean string : rooms) {
                roomList.add(Integer.parseInt(string.getKey()));
            }
        }
        demandParam.setRoomList(roomList);

        demandParam.setCustomerId(customerId);
        // The tag holds 1 or 2, set in createView and the radio listener. A value of 1 reads the
        // self-use grid, and any other value reads the investment grid.
        Integer purchasePrefer = (Integer) preferenceGroup.getTag();
        demandParam.setPurchasePrefer(purchasePrefer);
        List<Integer> preferenceList = new ArrayList<>();
        if (purchasePrefer == 1) {
            //自住
            ArrayList<IdStringBean> preference = selfUseAdapter.getSelectedItems();

            if (preference != null) {
                for (IdStringBean string : preference) {
                    preferenceList.add(Integer.parseInt(string.getKey()));
                }
            }
        } else {
            ArrayList<IdStringBean> preference = investmentAdapter.getSelectedItems();
            if (preference != null) {
                for (IdStringBean string : preference) {
                    preferenceList.add(Integer.parseInt(string.getKey()));
                }
            }
        }
        demandParam.setPurchasePreferDetailList(preferenceList);
        if (AbPreconditions.isNotNull(purchaseDemand)) {
            demandParam.setDemandId(purchaseDemand.getDemandId());
            demandParam.setPurchaseId(purchaseDemand.getPurchaseId());
        }
        return demandParam;
    }

    /**
     * <p> 检测是否已选择区域和户型 </p>
     */
    public boolean checkInput() {
        // Requires at least one area and one room type. The first missing one shows its hint
        // toast, and the method returns false.
        if (needAdapter.getSelectedItem() == null) {
            AbToast.show(R.string.area_edit_hint);
            return false;
        } else if (roomAdapter.getSelectedItem() == null) {
            AbToast.show(R.string.room_edit_hint);
            return false;
        }
        return true;
    }

    /**
     * The low step applies up to index 50 and the high step above it. Purchase (10 and 50) and
     * rent (100 and 500) reach their caps exactly at index 70: 500 + 1000 = 1500 and 5000 + 10000
     * = 15000. Other types use 1000 for both steps.
     */
    private int priceStep(int demandType, boolean aboveMiddle) {
        if (demandType == 2) {
            if (aboveMiddle) {
                return 50;
            } else {
                return 10;
            }
        } else if (demandType == 3) {
            if (aboveMiddle) {
                return 500;
            } else {
                return 100;
            }
        } else {
            return 1000;
        }
    }

    /**
     * Cap used by calcPrice. Types other than 2 and 3 share the purchase cap of 1500, which their
     * 1000 step reaches at index 2.
     */
    private int maxPriceForType(int demandType) {
        if (demandType == 2) {
            return 1500;
        } else if (demandType == 3) {
            return 15000;
        } else {
            return 1500;
        }
    }
    private class RangeSquareListener implements RangeBar.OnRangeBarChangeListener {

        @Override public void onIndexChange(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
            // The left readout is 0 at index 0 and i*10 otherwise. The right readout is (i+1)*10,
            // so it runs from 10 to 200 for indices 0 to 19 and reads unlimited from index 20.
            if (leftThumbIndex <= 0) {
                startSquareText.setText("0");
            } else {
                startSquareText.setText("" + leftThumbIndex * 10);
            }
            if (rightThumbIndex >= 20) {
                endSquareText.setText(R.string.sys_unlimited);
            } else {
                endSquareText.setText("" + (rightThumbIndex + 1) * 10);
            }
        }
    }
    private class MyRangBarListener implements RangeBar.OnRangeBarChangeListener {

        @Override public void onIndexChange(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {

            System.out.println(
                    "leftThumbIndex = " + leftThumbIndex + " rightThumbIndex = " + rightThumbIndex);
            // A negative left index is clamped to 0. Prices use the current demandType, and a
            // right index of 71 or more reads unlimited instead of the capped price, which is what
            // the build methods send as -1.
            if (leftThumbIndex < 0) {
                leftThumbIndex = 0;
            }

            minPriceText.setText("" + calcPrice(leftThumbIndex, demandType));
            if (rightThumbIndex >= maxThumbIndex) {
                maxPriceText.setText(R.string.sys_unlimited);
            } else {
                maxPriceText.setText("" + calcPrice(rightThumbIndex, demandType));
            }
        }
    }

}
