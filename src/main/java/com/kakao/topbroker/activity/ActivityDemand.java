/*
 * Shows one demand as a header card above a two-page pager: a demand fragment and a
 * viewing-arrangement list. demandType picks the variant: 2 uses the customer views and sale
 * fragment, and any other value takes the house views. On resume, if needsRefresh is set, the
 * detail is fetched over HTTP. The reply comes back through handleMessage, which stores
 * demandDetail, redraws the card and, while still flagged, reloads the fragments before clearing
 * the flag. Events from onBaseResponse set the flag again. The menu button leads through a bottom
 * dialog and a confirmation to stopEntrust, whose success broadcasts an event and closes the
 * screen.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.customer.activity.ActCustomerDemand;
import com.kakao.topbroker.control.recommend.activity.SelectBuildingsWithMatchDegreeActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseEditActivity;
import com.kakao.topbroker.fragment.FragmentBuyDemand;
import com.kakao.topbroker.fragment.FragmentSaleDemand;
import com.kakao.topbroker.fragment.FragmentTakeLookArrangementList;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.DemandDetailItem;
import com.kakao.topbroker.widget.BottomDialog;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.obratro.im.db.HxToNimDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Views of the variant not chosen in initViews stay null, so any code touching them must branch on
 * demandType first.
 */
public class ActivityDemand extends BaseNewActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private int demandId;
    private int demandType;
    private FragmentSaleDemand saleDemandFragment;
    private FragmentBuyDemand buyDemandFragment;
    private FragmentTakeLookArrangementList takeLookFragment;
    private RelativeLayout saleDemandLayout;
    private RelativeLayout buyDemandLayout;
    private RelativeLayout saleDemandContentLayout;
    private RelativeLayout buyDemandContentLayout;
    private RelativeLayout mainLayout;

    /**
     * Starts true so the first onResume always loads the detail; it is cleared only after a
     * successful reply is handled.
     */
    private boolean needsRefresh = true;
    private HeadTitle headTitle;
    private BottomDialog bottomDialog;

    private DemandDetailItem demandDetail;

    private TextView customerNameView;
    private TextView customerPhoneView;
    private TextView saleTagView;
    private TextView customerContentView;
    private TextView priceView;
    private TextView customerCompleteView;
    private TextView customerCompleteHintView;

    private TextView houseNameView;
    private TextView buyTagView;
    private TextView houseBuildingView;
    private TextView houseRoomView;
    private TextView housePriceView;
    private TextView houseCompleteView;
    private TextView houseCompleteHintView;

    private TextView stateView;
    private TextView matchNumView;

    //状态：2已成交 4已关闭
    private int demandStatus;


    /**
     * Cached copies of demandStatus and isDemandSaved from the last detail; both are 0 until a
     * reply arrives, so a click before then takes the unsaved, not-closed branch.
     */
    private int isDemandSaved;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_demand);
    }



    @Override
    protected void initViews() {
        // A missing demandId becomes -1 and is sent to the server as is; a missing demandType
        // defaults to 2, the customer variant.
        demandId = getIntent().getIntExtra("demandId",-1);
        demandType = getIntent().getIntExtra("demandType", 2);
        tabLayout = (TabLayout)findViewById(R.id.tab_tool);
        viewPager = (ViewPager)findViewById(R.id.mViewPager);
        saleDemandLayout = (RelativeLayout)findViewById(R.id.rl_sale_demand);
        buyDemandLayout = (RelativeLayout)findViewById(R.id.rl_buy_demand);
        mainLayout = (RelativeLayout)findViewById(R.id.rl_main);
        headTitle = (HeadTitle)findViewById(R.id.common_title_head);
        // bottomDialogClickListener is a field initializer, so it already exists here: field
        // initializers run at construction, before any lifecycle method.
        bottomDialog = new BottomDialog(this,bottomDialogClickListener);

        // Only one set of card views is looked up; refreshDetailView and handleMessage read the
        // same set by testing demandType the same way.
        if(demandType == 2){
            customerNameView = (TextView)findViewById(R.id.tv_customer_name);
            customerPhoneView = (TextView)findViewById(R.id.tv_customer_phone);
            saleTagView = (TextView)findViewById(R.id.tv_sale_tag);
            customerContentView = (TextView)findViewById(R.id.tv_customer_content);
            priceView = (TextView)findViewById(R.id.tv_price);
            customerCompleteView = (TextView)findViewById(R.id.tv_customer_complete);
            customerCompleteHintView = (TextView)findViewById(R.id.tv_customer_complete_hint);
            buyDemandContentLayout = (RelativeLayout)findViewById(R.id.rl_buy_demand_content);
        }else{
            houseNameView = (TextView)findViewById(R.id.tv_house_name);
            buyTagView = (TextView)findViewById(R.id.tv_buy_tag);
            houseBuildingView = (TextView)findViewById(R.id.tv_house_building);
            houseRoomView = (TextView)findViewById(R.id.tv_house_room);
            housePriceView = (TextView)findViewById(R.id.tv_house_price);
            houseCompleteView = (TextView)findViewById(R.id.tv_house_complete);
            houseCompleteHintView = (TextView)findViewById(R.id.tv_house_complete_hint);
            saleDemandContentLayout = (RelativeLayout)findViewById(R.id.rl_sale_demand_content);
        }
        stateView = (TextView)findViewById(R.id.tv_state);
        matchNumView = (TextView)findViewById(R.id.tv_matchNum);
        // No base hook runs setupViewPager, so it follows the view lookups here.
        setupViewPager();
    }

    /**
     * Index i holds the tab title for pager position i; initTabTitles appends to it, so it must
     * run once to leave exactly two titles for the two pages.
     */
    private List<String> pageTitles = new ArrayList<>();

    protected void setupViewPager() {

        initTabTitles();

        headTitle.setOtherBtnBg(R.drawable.btn_more, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                bottomDialog.show();
                VdsAgent.showDialog((Dialog) bottomDialog);
            }
        });
        // FragmentPagerAdapter calls getItem only for pages it has not yet added, so the fragment
        // fields hold the instances it created; they stay null until then, which is why
        // handleMessage checks them.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int position) {
                // Position 1 is the viewing list, reused once built; position 0 builds a new
                // demand fragment on each call and keeps the latest in its field.
                if(position == 1){
                    if(takeLookFragment == null) {
                        if (demandType == 1) {
                            takeLookFragment = FragmentTakeLookArrangementList.newInstance(demandType,demandId);
                        } else {
                            takeLookFragment = FragmentTakeLookArrangementList.newInstance(demandType,demandId);
                        }
                    }
                    return takeLookFragment;
                }else{
                    if(demandType == 1){
                        buyDemandFragment = FragmentBuyDemand.newInstance(demandId);
                        return buyDemandFragment;
                    }else{
                        saleDemandFragment = FragmentSaleDemand.newInstance(demandId);
                        return saleDemandFragment;
                    }
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }

            @Override
            public int getCount() {
                // Must stay equal to the number of titles added in initTabTitles, or getPageTitle
                // indexes past the list.
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void initTabTitles() {
        //set title
        if(demandType == 2) {
            headTitle.setTitleTvString(getString(R.string.activity_demand_title));
            pageTitles.add(getString(R.string.custom_demand_house_source));
        }else{
            headTitle.setTitleTvString(getString(R.string.activity_demand_title));
            pageTitles.add(getString(R.string.activity_demand_buy_tab));
        }
        pageTitles.add(getString(R.string.activity_demand_look_tab));
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initListeners() {
        mainLayout.setOnClickListener(this);
        matchNumView.setOnClickListener(this);
    }

    @Override
    public void onBaseResponse(BaseResponse response) {

        // These event commands only mark the data stale; the reload waits for the next onResume.
        if(response.getCmd() == 10089 || response.getCmd() == 40003 || response.getCmd() == 5003){
            needsRefresh = true;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == R.id.get_my_demand_detail){
            KResponseResult data = (KResponseResult)msg.obj;
            // A failed check returns early with needsRefresh untouched, so the next resume retries
            // the request.
            if(!checkResponse(data)){
                return false;
            }
            if(data.getCode() == 0){
                demandDetail = (DemandDetailItem)data.getData();
                // Stores the account fields from the detail through HxToNimDao before the screen
                // is redrawn.
                HxToNimDao.saveAndUpdate(demandDetail.getNimAccount(),
                        demandDetail.getClientEasemob(),
                        demandDetail.isNimActivated());
                refreshDetailView();
                // needsRefresh is still true when the reply follows a resume-triggered request; a
                // direct call to requestDemandDetail with the flag clear redraws only the header.
                if(needsRefresh) {
                    if (demandType == 2 && saleDemandFragment != null) {
                        saleDemandFragment.getSentHouseList(true);
                    } else if (demandType == 1 && buyDemandFragment != null) {
                        buyDemandFragment.getSentCustomerList(true);
                    }
                }

                if(needsRefresh) {
                    if (demandType == 2 && takeLookFragment!= null) {
                        // setParams reads names from the header TextViews, so it must follow
                        // refreshDetailView, which fills them from this same reply.
                        takeLookFragment.setParams(customerNameView.getText().toString(),  customerPhoneView.getText().toString(),demandDetail.getDemandStatus(),demandDetail.getUserId(),demandDetail.getIsDemandSaved(),demandDetail.getState(),demandDetail.getNimAccount());
                        takeLookFragment.getBuyArrangemnetList(false);
                    } else if (demandType == 1 && takeLookFragment!= null) {
                        takeLookFragment.setParams(houseNameView.getText().toString(), houseBuildingView.getText().toString(),demandDetail.getDemandStatus(),demandDetail.getUserId(),demandDetail.getIsDemandSaved(),demandDetail.getState(),demandDetail.getNimAccount());
                        takeLookFragment.getSellArrangementList(false);
                    }
                }
                // Cleared only on code 0; a non-zero code leaves the flag set and the fragments
                // untouched.
                needsRefresh = false;
            }
        }else if(msg.what == R.id.set_stop_entrust){
            KResponseResult data =  (KResponseResult)msg.obj;
            // On success the 10087 event is posted to TViewWatcher before finish; any other
            // outcome leaves the screen open.
            if(data != null && data.getCode() == 0){
                BaseResponse response = new BaseResponse();
                response.setWhat(10087);
                response.setCmd(10087);
                TViewWatcher.getInstance().post(response);
                finish();
            }
        }
        // Returns false on every path, including handled messages.
        return false;
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()){
            case R.id.rl_main:
                // Unsaved demand: a closed one (status 4) ignores the tap; otherwise type 1 opens
                // the editor and type 2 opens the completion screen once the detail has loaded.
                if(isDemandSaved == 0) {
                    if (demandStatus == 4) {
                        return;
                    }
                    if(demandType == 1){
                        SecondHouseEditActivity.start(this,demandId);
                    }else{
                        if(AbPreconditions.isNotNull(demandDetail)) {
                            ActCustomerDemand.startCompleteDemand(this, demandType, demandId, demandDetail.getChildDemandId());
                        }
                    }
                }else{
                    // Saved demand: type 1 opens house details, type 2 the same completion screen
                    // as above.
                    if(demandType == 1){
                        HouseDetailsActivity.start(this,demandId,1);
                    }else {
                        if(AbPreconditions.isNotNull(demandDetail)) {
                            ActCustomerDemand.startCompleteDemand(this, demandType, demandId, demandDetail.getChildDemandId());
                        }
                    }
                }
                break;
            case R.id.tv_matchNum:
                // Matching needs a loaded, saved demand; before the first reply or while unsaved
                // the tap does nothing.
                if(demandDetail == null || demandDetail.getIsDemandSaved() == 0){
                    return;
                }
                if(demandType == 1){
                    ActivityMatch.startWithNim(this,demandType,demandId, demandDetail.getNimAccount(),true);
                }else{
                    SelectBuildingsWithMatchDegreeActivity.start((Activity) mContext,demandDetail.getCustomerId(),demandId,demandDetail.getChildDemandId(), demandDetail.getNimAccount(), true);
                }
                break;
        }
    }


    /**
     * 底部弹窗点击：关闭弹窗并询问是否停止委托
     */
    private View.OnClickListener bottomDialogClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Dismissed first so only the confirmation dialog stays on screen.
            bottomDialog.dismiss();
            showCancelDialog();
        }
    };


    /**
     * 停止委托弹窗
     */

    private void showCancelDialog() {

        MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,
                new MySimpleDialog.MySimpleDialogListener() {
                    @Override
                    public void onClick(MySimpleDialog dialog, View v) {
                        // Only the OK button triggers stopEntrust; every click, OK or not, closes
                        // the dialog.
                        if (v.getId() == R.id.dialog_button_ok) {
                            stopEntrust();
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setText(getString(R.string.activity_demand_cancel_hint));
        dialog.setCancelText(getResources().getString(R.string.sys_cancel));
        dialog.setComfirmText(getResources().getString(R.string.sys_confirm));
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }



    /**
     * 网络请求
     */
    public void requestDemandDetail(boolean cancelAble) {
        // The headers map stays empty; only demandId and demandType go out as GET query arguments.
        Map<String, String> args = new LinkedHashMap<String, String>();
        Map<String, String> headers = new LinkedHashMap<String, String>();
        args.put("demandId", demandId + "");
        args.put("demandType",demandType + "");
        // The reply is parsed as KResponseResult of DemandDetailItem and delivered to handler
        // under get_my_demand_detail, where handleMessage picks it up.
        HttpNewUtils utils = new HttpNewUtils(context, args, headers, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getDemandDetail, R.id.get_my_demand_detail,handler,
                new TypeToken<KResponseResult<DemandDetailItem>>() {
                }.getType());
        utils.setCancelable(cancelAble);
        HttpProxy proxy = new HttpProxy(utils, headers, context);
        proxy.request();
    }

    /**
     * 停止委托
     */

    public void stopEntrust() {
        // The owner's userId comes from the loaded detail, so without it nothing is sent.
        if (demandDetail == null) {
            return;
        }
        Map<String, String> args = new LinkedHashMap<String, String>();
        // Sends the owner's id, the current broker's id from UserCache and a fixed source of 1;
        // the reply arrives under set_stop_entrust.
        args.put("userId",""+demandDetail.getUserId());
        args.put("brokerId", "" + UserCache.getInstance().getUserId());
        args.put("source",1+"");

        HttpNewUtils utils = new HttpNewUtils(context, args, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().setStopEntrust, R.id.set_stop_entrust,handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        utils.setCancelable(true);
        HttpProxy proxy = new HttpProxy(utils, args, context);
        proxy.request();
    }



    //展示已成交
    public void showDealtState(){
        // Shows the dealt label and hides the match button; demandDetail must be loaded, since its
        // state is read below.
        stateView.setVisibility(View.VISIBLE);
        matchNumView.setVisibility(View.GONE);
        stateView.setText(R.string.tb_dealt);
        stateView.setTextColor(getResources().getColor(R.color.cl_ff801a));
        // The menu stays visible only when state is 2; any other state hides it.
        if(demandDetail.getState() != 2){
            headTitle.getBtnOther().setVisibility(View.GONE);
        }
    }

    //已关闭
    public void showClosedState(){
        // A closed demand always hides the menu, so stopping the entrust is no longer offered.
        stateView.setVisibility(View.VISIBLE);
        matchNumView.setVisibility(View.GONE);
        stateView.setText(R.string.sys_closed);
        stateView.setTextColor(getResources().getColor(R.color.cl_999999));
        headTitle.getBtnOther().setVisibility(View.GONE);
    }

    public DemandDetailItem getDemandDetail() {
        return demandDetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when flagged: at first launch, after a triggering event, or after an
        // earlier failed reply.
        if(needsRefresh) {
            requestDemandDetail(true);
        }
    }

    /**
     * 小需求详情数据刷新
     */
    protected void refreshDetailView(){
        demandStatus = demandDetail.getDemandStatus();
        isDemandSaved = demandDetail.getIsDemandSaved();

        // Status 2 and 4 change the header badge; other values leave it as it was, since nothing
        // here shows the match button again.
        if(demandStatus == 2){
            showDealtState();
        }else if(demandStatus == 4){
            showClosedState();
        }

        // A saved demand shows its full details and hides the please-complete prompts; an unsaved
        // one does the opposite.
        if(isDemandSaved != 0){
            if(demandType == 2) {
                customerNameView.setText(demandDetail.getOwnerName());
                customerPhoneView.setText(demandDetail.getOwnerPhone());
                // Areas are cast to int and quotes to long before formatting, dropping any
                // fractional part.
                customerContentView.setText(String.format(getString(R.string.activity_demand_buy_content), formatAreaRange((int)demandDetail.getStartArea(), (int) demandDetail.getEndArea()), demandDetail.getStcwy()));
                priceView.setText(formatQuotePrice((long) demandDetail.getStartQuote(), (long) demandDetail.getEndQuote()));
                saleTagView.setBackgroundDrawable(createRoundedDrawable(R.color.cl_0091e8));
                matchNumView.setText(getString(R.string.activity_demand_match_house));
                buyDemandContentLayout.setVisibility(View.VISIBLE);
                customerCompleteView.setVisibility(View.GONE);
                customerCompleteHintView.setVisibility(View.GONE);
                saleDemandLayout.setVisibility(View.VISIBLE);


            }else{
                houseNameView.setText(demandDetail.getHouseName());
                // An empty room string hides the building line rather than showing a blank.
                if(TextUtils.isEmpty(demandDetail.getRoom())){
                    houseBuildingView.setVisibility(View.GONE);
                }else{
                    houseBuildingView.setVisibility(View.VISIBLE);
                    houseBuildingView.setText(demandDetail.getRoom());
                }
                houseRoomView.setText(demandDetail.getStcwy());
                housePriceView.setText(demandDetail.getSaleAmount());
                buyTagView.setBackgroundDrawable(createRoundedDrawable(R.color.cl_ff4343));
                matchNumView.setText(getString(R.string.match_customer));
                saleDemandContentLayout.setVisibility(View.VISIBLE);
                houseCompleteView.setVisibility(View.GONE);
                houseCompleteHintView.setVisibility(View.GONE);
                buyDemandLayout.setVisibility(View.VISIBLE);

            }
            matchNumView.setBackgroundDrawable(createRingDrawable(R.color.cl_0091e8));
        }else{

            if(demandType == 2) {
                // An empty owner or house name is replaced by the please-complete text.
                if(StringUtil.isNullOrEmpty(demandDetail.getOwnerName())) {
                    customerNameView.setText(R.string.sys_please_complete);
                }else{
                    customerNameView.setText(demandDetail.getOwnerName());
                }
                customerPhoneView.setText(demandDetail.getOwnerPhone());
                saleTagView.setBackgroundDrawable(createRoundedDrawable(R.color.cl_0091e8));
                matchNumView.setText(getString(R.string.activity_demand_match_house));
                buyDemandContentLayout.setVisibility(View.GONE);
                customerCompleteView.setVisibility(View.VISIBLE);
                customerCompleteHintView.setVisibility(View.VISIBLE);
                saleDemandLayout.setVisibility(View.VISIBLE);
            }else{
                if(StringUtil.isNullOrEmpty(demandDetail.getHouseName())){
                    houseNameView.setText(R.string.sys_please_complete);
                }else{
                    houseNameView.setText(demandDetail.getHouseName());
                }
                buyTagView.setBackgroundDrawable(createRoundedDrawable(R.color.cl_ff4343));
                matchNumView.setText(getString(R.string.match_customer));
                saleDemandContentLayout.setVisibility(View.GONE);
                houseCompleteView.setVisibility(View.VISIBLE);
                houseCompleteHintView.setVisibility(View.VISIBLE);
                buyDemandLayout.setVisibility(View.VISIBLE);
            }
            matchNumView.setBackgroundDrawable(createRingDrawable(R.color.cl_0091e8));
        }
    }

    /**
     *
     * @param quoteStart 价格范围起点
     * @param quoteEnd 终点
     */
    public String formatQuotePrice(long quoteStart,long quoteEnd){

        // Amounts are divided by 10000 with integer division, so they are truncated: (1,500,000,
        // 3,000,000) gives 150-300 with the unit, and 15,999 shows as 1.
        if(quoteStart > 0 && quoteEnd > 0){
            return quoteStart/10000 + "-" + quoteEnd/10000 + BaseLibConfig.getString(R.string.sys_price_unit_w);
        }else if(quoteStart <= 0 && quoteEnd > 0){
            return quoteEnd/10000 + BaseLibConfig.getString(R.string.sys_price_unit_w)+ BaseLibConfig.getString(R.string.sys_below);
        }else if(quoteStart > 0 && quoteEnd < 0){
            return quoteStart/10000 + BaseLibConfig.getString(R.string.sys_price_unit_w) + BaseLibConfig.getString(R.string.sys_above);
        }else{
            return BaseLibConfig.getString(R.string.assistant_price_unlimited);
        }
    }

    /**
     * 格式化面积范围
     */
    public String formatAreaRange(int startArea,int endArea){
        // (0, -1) is unlimited and (0, x) gives x and "below", including (0, 0), which shows 0
        // below.
        if(startArea == 0 && endArea == -1){
            return BaseLibConfig.getString(R.string.assistant_area_unlimited);
        }else if(startArea == 0 && endArea != -1){
            return endArea + BaseLibConfig.getString(R.string.sys_area_unit) + BaseLibConfig.getString(R.string.sys_below);
        }else if(startArea > 0 && endArea == -1){
            return startArea + BaseLibConfig.getString(R.string.sys_area_unit) + BaseLibConfig.getString(R.string.sys_above);
        }else  if(startArea > 0 && endArea > 0){
            return startArea + "-" + endArea + BaseLibConfig.getString(R.string.sys_area_unit);
        }else{
            return BaseLibConfig.getString(R.string.assistant_area_unlimited);
        }
    }

    /**
     * An oval outline of 2 px in the given color resource, resolved through getColor, with no
     * fill.
     */
    public Drawable createRingDrawable(int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(2,context.getResources().getColor(color));
        return gradientDrawable;
    }

    /**
     * A rectangle outline of 2 px with a 4 px corner radius, also without fill, used behind the
     * tag labels.
     */
    public Drawable createRoundedDrawable(int color){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(4);
        gradientDrawable.setStroke(2,context.getResources().getColor(color));
        return gradientDrawable;
    }
}
