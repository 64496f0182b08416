/*
 * Lets a broker add, edit or complete one customer demand. The three static starters put extras
 * that initTitle reads: add mode keeps a customer id, edit mode parses a JSON demand into
 * demandBean, and complete mode later fetches that demand from the server. Two holders build the
 * forms: one for types 2 and 3, one for types 1 and 6. switchDemandType swaps which holder is
 * shown and records currentType, which also chooses the submit builder. Dictionaries and regions
 * load over the network into fields that extDataGetter turns into option lists for the holders.
 * The dictionary and detail callbacks call switchDemandType again so the form is rebuilt once that
 * data is there.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKBeanTagMeasUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.DemandEditAndUpdataBean;
import com.kakao.topbroker.bean.app.IdStringBean;
import com.kakao.topbroker.bean.get.BrokerDictionaryBean;
import com.kakao.topbroker.bean.get.RegionNameAndId;
import com.kakao.topbroker.bean.get.ResultDemandIdDTO;
import com.kakao.topbroker.bean.post.adddemand.PurchaseDemandParam;
import com.kakao.topbroker.bean.post.adddemand.RentDemandParam;
import com.kakao.topbroker.bean.post.adddemand.SellDemandParam;
import com.kakao.topbroker.bean.post.adddemand.WantDemandParam;
import com.kakao.topbroker.control.main.fragment.NewTopBrokerFragment;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.viewholder.DemandBuyHouseHolder;
import com.kakao.topbroker.support.viewholder.DemandSellHourseHolder;
import com.kakao.topbroker.support.viewholder.impl.ExtDataGetImpl;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客需求参数填写
 */
public class ActCustomerDemand extends CBaseActivity{
    private OptionsView              optionsView;
    private LinearLayout             formLayout;
    private TextView                 submitView;
    private View                     emptyView;
    private IMBottomPopup            bottomPopup;
    /**
     * Read with a default of true, so an intent without the extra is treated as an add.
     */
    private boolean                   isAddDemand;
    /**
     * Type passed at launch; stays fixed and is used for the title, the edit bean lookups and the
     * update endpoint, while currentType follows the user's choice.
     */
    private int                      demandType;
    /**
     * From the intent in add mode, from demandBean in edit and complete mode; stays 0 if neither
     * sets it.
     */
    private int                      customerId;
    private DemandBuyHouseHolder     buyHouseHolder;//买房租房的填写holder
    private DemandSellHourseHolder   sellHouseHolder;//卖房租房的填写holder
    private List<RegionNameAndId>   regionList;//区域列表
    /**
     * Null in add mode and in complete mode until the detail arrives; when set, it supplies the
     * prior values the holders show and the builders start from.
     */
    private DemandEditAndUpdataBean demandBean;//修改详情需要
    /**
     * Keyed by dictionary type (10, 12, 13); null until loadDictionaries succeeds, and
     * extDataGetter returns null while it is.
     */
    private Map<Integer,List<BrokerDictionaryBean>> dictionaryMap;//字典表

    /**
     * Order must match the popup item values 7–10 added in showDemandTypePopup.
     */
    private String[] demandTypeNames = {BaseLibConfig.getString(R.string.custom_buy_house_demand),
            BaseLibConfig.getString(R.string.custom_sell_house_demand),
            BaseLibConfig.getString(R.string.custom_rent_demand),
            BaseLibConfig.getString(R.string.custom_rent_house_demand)};
    /**
     * Starts at 2, so the form, region loading and submit act as type 2 until switchDemandType
     * runs.
     */
    private int currentType=2;//默认填写哪个类型
    IMBottomPopup.OnPopupItemOnClickListener popupItemListener = new IMBottomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem bean, int position) {
            // Maps popup values to demand types: 7→2, 8→1, 9→3, 10→6; any other value is ignored.
            switch (bean.mItemValue) {
                case 7:
                    switchDemandType(2);
                    break;
                case 8:
                    switchDemandType(1);
                    break;
                case 9:
                    switchDemandType(3);
                    break;
                case 10:
                    switchDemandType(6);
                    break;
            }
        }
    };
    /**
     * Set only by startCompleteDemand; in that mode the form waits for loadDemandDetail instead of
     * being filled in initView.
     */
    private boolean isCompleteDemand = false;
    public static void startAddDemand(Activity activity, int demandType, int customerId) {
        Intent intent = new Intent(activity, ActCustomerDemand.class);
        intent.putExtra("isAddDemand", true);
        intent.putExtra("demandType",demandType);
        intent.putExtra("customerId", customerId);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    public static void startEditDemand(Activity activity, int demandType, String demandBeanJson) {
        Intent intent = new Intent(activity, ActCustomerDemand.class);
        intent.putExtra("isAddDemand", false);
        intent.putExtra("demandType", demandType);
        intent.putExtra("demandBeanJson", demandBeanJson);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    public static void startCompleteDemand(Activity activity, int demandType, int halfDemandId, int childDemandId) {
        Intent intent = new Intent(activity, ActCustomerDemand.class);
        intent.putExtra("isAddDemand", false);
        intent.putExtra("demandType", demandType);
        intent.putExtra("isCompleteDemand", true);
        intent.putExtra("halfDemandId", halfDemandId);
        intent.putExtra("childDemandId", childDemandId);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }
    @Override
    public void initTitle() {
        // -1 when no type was passed; initListener turns on the type picker only for negative
        // values.
        demandType = getIntent().getIntExtra("demandType", -1);
        isCompleteDemand = getIntent().getBooleanExtra("isCompleteDemand", false);
        isAddDemand = getIntent().getBooleanExtra("isAddDemand",true);

        // Complete mode matches neither branch, so customerId and demandBean stay unset here and
        // are filled later by loadDemandDetail.
        if (isAddDemand) {
            customerId = getIntent().getIntExtra("customerId",0);
        } else if (!isCompleteDemand){
            demandBean = new DemandEditAndUpdataBean();
            String jsonData = getIntent().getStringExtra("demandBeanJson");
            // Edit mode parses the passed JSON into the bean for this type and then takes the
            // customer id from it.
            demandBean.initDemandAddUpdataBean(demandType, jsonData);
            customerId = demandBean.getCustomId(demandType);
        }
        headerBar = new HeaderBar(this);
        headerBar.setTitle(KKBeanTagMeasUtils.getInstance().getDemandLabel(demandType));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_customerdemand);
    }

    @Override
    protected void initView() {
        submitView = findView(R.id.tv_submit);
        formLayout = findView(R.id.ll_demand_form);
        optionsView = findView(R.id.optv_demand);
        emptyView = findView(R.id.view_emptyview);

        // Both holders must exist before switchDemandType, which adds their root views. The
        // customerId given here is the value at this point, so in complete mode they get the
        // field's starting 0.
        buyHouseHolder = new DemandBuyHouseHolder();
        buyHouseHolder.setCustomerId(customerId);
        buyHouseHolder.setDataGetter(extDataGetter);
        buyHouseHolder.createView(this);

        sellHouseHolder = new DemandSellHourseHolder();
        sellHouseHolder.setCustomerId(customerId);
        sellHouseHolder.createView(this);
        // Types of 0 or below fall back to 2; complete mode skips this and lets loadDemandDetail
        // switch the form.
        if (!isCompleteDemand) {
            if (demandType<=0) {
                switchDemandType(2);
            }else {
                switchDemandType(demandType);
            }
        }
    }

    @Override
    protected void initData() {
        // currentType is the starting 2 unless switchDemandType has already set it, so regions
        // load for forms of types 2 and 3.
        if (currentType == 2 || currentType == 3||currentType<0) {
            loadRegions(AbUserCenter.getCityId());
        }
        loadDictionaries();
        if (isCompleteDemand) {
            int halfDemandId = getIntent().getIntExtra("halfDemandId", -1);
            int childDemandId = getIntent().getIntExtra("childDemandId", -1);
            // The extras default to -1 when missing and are passed on as they are.
            loadDemandDetail(demandType, halfDemandId, childDemandId);
        }
    }

    @Override
    protected void initListener() {
        bindClick(submitView,this);
        // Only a launch without a demand type (default -1) can switch types; otherwise the chosen
        // type stays fixed.
        if (demandType<0) {
            optionsView.setRightTextLis(this);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The picker is matched by view identity and submit by id, since the two are bound through
        // different calls.
        if (v==optionsView.getRightTvParent()){
           showDemandTypePopup(v);
        }else if (v.getId()==R.id.tv_submit){
            submitDemand();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sell holder gets activity results; the buy holder does not.
        sellHouseHolder.onActivityResult(requestCode, resultCode, data);
    }

    //求购,求租(两种类型只是字段的筛选),售房(租房)
    protected void showDemandTypePopup(View view){
        // The popup is built once and reused; cleanAction empties it first so reopening does not
        // add the four items again.
        if (bottomPopup==null) {
            bottomPopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, popupItemListener);
        }else {
            bottomPopup.cleanAction();
        }
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                +demandTypeNames[0]+ "</font>"),false,7,false));
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                +demandTypeNames[1]+ "</font>"), false, 8, false));
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                +demandTypeNames[2]+ "</font>"), false, 9, false));
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                +demandTypeNames[3]+ "</font>"), false, 10, false));

        bottomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"+getString(R.string.sys_cancel)+ "</font>"));
        bottomPopup.showPop(view);
    }

    private void switchDemandType(int demandType){
        currentType = demandType;
       // The label is found by turning the type into an index with getDemandIndex and subtracting
       // one to index demandTypeNames.
       optionsView.getRightTv().setText(demandTypeNames[KKBeanTagMeasUtils.getInstance().getDemandIndex(currentType)-1]);
        // Clears the old form so only one holder's root view is in the layout; the type is stored
        // on the layout as its tag.
        formLayout.removeAllViews();
        if (demandType == 2 || demandType == 3) {
            formLayout.addView(buyHouseHolder.getRootView());
            formLayout.setTag(demandType);
            emptyView.setVisibility(View.VISIBLE);
            // The region ids come from this.demandType, the launch type, not from the type passed
            // in, which shadows that field.
            if (AbPreconditions.isNotNull(demandBean)) {
                buyHouseHolder.bindNeedList(demandBean.getRegionId(this.demandType));
            }
           buyHouseHolder.bindDemand(demandType,
                    AbPreconditions.isNotNull(demandBean)?demandBean.getmWantDemandParam():null,
                    AbPreconditions.isNotNull(demandBean)?demandBean.getmPurchaseDemandParam():null);
        }else {
            // Every type other than 2 and 3 uses the sell holder and hides emptyView.
            formLayout.addView(sellHouseHolder.getRootView());
            formLayout.setTag(demandType);
            emptyView.setVisibility(View.GONE);
            sellHouseHolder.fillDemand(demandType,
                    AbPreconditions.isNotNull(demandBean)?demandBean.getmSellDemandParam():null,
                    AbPreconditions.isNotNull(demandBean)?demandBean.getmRentDemandParam():null);
        }
    }

    //加载字典表
    private void loadDictionaries() {
        List<Integer> dictionaryTypes = new ArrayList<>();
        // These type numbers are the keys extDataGetter reads back: 10 primary, 12 secondary, 13
        // tertiary.
        dictionaryTypes.add(10);//装修类型
        dictionaryTypes.add(12);//朝向
        dictionaryTypes.add(13);//物业类型

        AbRxJavaUtils.subscribeOnCPU(TestApi.getInstance().getConfigInfo(dictionaryTypes),
                getLifecycleTransformer(),new NetSubscriber<Map<Integer, List<BrokerDictionaryBean>>>() {

                    @Override
                    public void onSuccess(KKHttpResult<Map<Integer, List<BrokerDictionaryBean>>> br) {
                        // A null map leaves the holders without dictionary data and the form
                        // unchanged.
                        dictionaryMap = br.getData();
                        if (dictionaryMap!=null) {
                            //买房租房需求
                            buyHouseHolder.loadData();
                            //卖房租房
                           sellHouseHolder.addRooms(extDataGetter);
                            // Rebuilds the form for the launch type, or type 2 when none was
                            // given, now that options can be filled; a type picked before this
                            // reply is replaced by it.
                            if (ActCustomerDemand.this.demandType>0) {
                                switchDemandType(ActCustomerDemand.this.demandType);
                            }else {
                                switchDemandType(2);
                            }
                        }
                    }
                });
    }
    private void loadRegions(final String cityId) {
        // The city id string is converted to an int before the call.
        AbRxJavaUtils.subscribeOnCPU(TestApi.getInstance().getRegionList(AbStringUtils.toInt(cityId)), getLifecycleTransformer(),
                new NetSubscriber<List<RegionNameAndId>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<RegionNameAndId>> br) {
                        regionList = br.getData();
                        // Every branch ends in bindNeedList: with the edit bean's ids when there
                        // are some, otherwise with null, so the holder is always told the regions
                        // are ready.
                        if (AbPreconditions.isNotEmpty(regionList)) {
                            if (AbPreconditions.isNotNull(demandBean)) {
                                List<Integer> ids = demandBean.getRegionId(demandType);
                                if (ids!=null&&ids.size()>0) {
                                    buyHouseHolder.bindNeedList(ids);
                                }else {
                                    buyHouseHolder.bindNeedList((List<Integer>)null);
                                }
                            }else {
                                buyHouseHolder.bindNeedList((List<Integer>)null);
                            }
                        } else {
                            buyHouseHolder.bindNeedList((List<Integer>)null);
                        }
                    }
                });
    }

    /**
     * Shared option source for both holders; it reads dictionaryMap and regionList when called, so
     * results depend on which loads have finished.
     */
    ExtDataGetImpl extDataGetter=new ExtDataGetImpl(){
        @Override
        public List<IdStringBean> getPrimaryItems() {//装修
            // Null before the dictionaries arrive; an empty list when the map has no entry for 10.
            // Each entry's key becomes a string, so key 3 becomes "3".
            if (dictionaryMap!=null) {
                List<BrokerDictionaryBean> list = dictionaryMap.get(10);
                List<IdStringBean> dictionaries = new ArrayList<>();
                if (list != null) {
                    for (BrokerDictionaryBean item : list) {
                        IdStringBean bean = new IdStringBean();
                        bean.setKey("" + item.getDictionaryKey());
                        bean.setValue(item.getDictionaryValue());
                        dictionaries.add(bean);
                    }
                }
                return dictionaries;
            }else {
                return null;
            }
        }

        @Override
        public List<IdStringBean> getSecondaryItems() {//朝向
            // Same conversion as getPrimaryItems, for dictionary type 12.
            if (dictionaryMap!=null) {
                List<BrokerDictionaryBean> list = dictionaryMap.get(12);
                List<IdStringBean> dictionaries = new ArrayList<>();
                if (list != null) {
                    for (BrokerDictionaryBean item : list) {
                        IdStringBean bean = new IdStringBean();
                        bean.setKey("" + item.getDictionaryKey());
                        bean.setValue(item.getDictionaryValue());
                        dictionaries.add(bean);
                    }
                }

                return dictionaries;
            }else {
                return null;
            }
        }

        @Override
        public List<IdStringBean> getTertiaryItems() {//物业类型
            // Same conversion as getPrimaryItems, for dictionary type 13.
            if (dictionaryMap!=null) {
                List<BrokerDictionaryBean> list = dictionaryMap.get(13);
                List<IdStringBean> dictionaries = new ArrayList<>();
                if (list != null) {
                    for (BrokerDictionaryBean item : list) {
                        IdStringBean bean = new IdStringBean();
                        bean.setKey("" + item.getDictionaryKey());
                        bean.setValue(item.getDictionaryValue());
                        dictionaries.add(bean);
                    }
                }
                return dictionaries;
            }else {
                return null;
            }

        }

        @Override
        public List<IdStringBean> getExtraItems() {
            // Never null: a whole-city entry with key "-1" always comes first, then one entry per
            // region. Example: regions [{5, name}] give [{-1, whole}, {5, name}].
            List<IdStringBean> regions=new ArrayList<>();
            IdStringBean wholeBean = new IdStringBean();
            wholeBean.setKey("-1");
            wholeBean.setValue(BaseLibConfig.getString(R.string.tb_city_whole));
            regions.add(wholeBean);
            if (AbPreconditions.isNotEmpty(regionList)) {
                for (int i=0;i<regionList.size();i++) {
                    IdStringBean item = new IdStringBean();
                    item.setKey("" + regionList.get(i).getRegionId());
                    item.setValue(regionList.get(i).getRegionName());
                    regions.add(item);
                }
            }
            return regions;
        }
    };

    private void submitDemand() {
        String params = null;
        // Types 2 and 3 check input in the holder before building; types 1 and 6 let the builder
        // return null to stop. Any other type leaves params null, so nothing is sent.
        if (currentType == 2) {
            if (!buyHouseHolder.checkInput()) {
                return;
            }
            if (AbPreconditions.isNotNull(demandBean)) {
                // An existing bean's param is passed as the base to build on; in add mode the base
                // is null.
                params = AbJsonParseUtils.toJson(buyHouseHolder.buildPurchaseParam(demandBean.getmPurchaseDemandParam()));
            }else {
                params = AbJsonParseUtils.toJson(buyHouseHolder.buildPurchaseParam((PurchaseDemandParam) null));
            }
        } else if (currentType == 3) {
            if (!buyHouseHolder.checkInput()) {
                return;
            }
            if (AbPreconditions.isNotNull(demandBean)) {
                params = AbJsonParseUtils.toJson(buyHouseHolder.buildWantParam(demandBean.getmWantDemandParam()));
            }else {
                params = AbJsonParseUtils.toJson(buyHouseHolder.buildWantParam((WantDemandParam) null));
            }
        } else if (currentType == 1){
            SellDemandParam sellDemandParam = null;
            if (AbPreconditions.isNotNull(demandBean)) {
                sellDemandParam = sellHouseHolder.buildSellParam(demandBean.getmSellDemandParam());
            } else {
                sellDemandParam = sellHouseHolder.buildSellParam((SellDemandParam) null);
            }
            // A null param means the holder rejected the input, so submission stops here.
            if (!AbPreconditions.isNotNull(sellDemandParam)) {
                return;
            }
            params = AbJsonParseUtils.toJson(sellDemandParam);
        } else if (currentType == 6){
            RentDemandParam rentDemandParam = null;
            if (AbPreconditions.isNotNull(demandBean)) {
                rentDemandParam = sellHouseHolder.buildRentParam(demandBean.getmRentDemandParam());
            } else {
                rentDemandParam = sellHouseHolder.buildRentParam((RentDemandParam) null);
            }
            if (!AbPreconditions.isNotNull(rentDemandParam)) {
                return;
            }
            params = AbJsonParseUtils.toJson(rentDemandParam);
        }
        if (!AbStringUtils.isEmpty(params)) {
            // An add uses currentType for the endpoint, matching the body. An update uses the
            // launch demandType.
            if (isAddDemand) {
                addDemand(params,currentType);
            }else {
                updateDemand(params,demandType);
            }
        }
    }

    /**
     * 需求新增接口
     */
    private void addDemand(String body, int demandType) {
        AbRxJavaUtils.subscribeOnCPU(TestApi.getInstance().addDemand(body, demandType), getLifecycleTransformer(),
                new NetSubscriber<ResultDemandIdDTO>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<ResultDemandIdDTO> br) {
                        // On success, code 5002 is sent and the customer detail is told to refresh
                        // before the screen closes; a failed request leaves the screen open.
                        NewTopBrokerFragment.sendResponseCode(5002);
                        ActivityCustomerDetail.postRefreshEvent(customerId);//刷新客户信息
                        AbToast.show(R.string.custom_add_success_title);
                        finish();
                    }
                });
    }

    /**
     * 需求更新接口
     */
    private void updateDemand(String body, int demandType) {
        AbRxJavaUtils.subscribeOnCPU(TestApi.getInstance().updateDemand(body, demandType), getLifecycleTransformer(),
                new NetSubscriber<Boolean>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> br) {
                        boolean responseData = br.getData();
                        // A false result keeps the screen open and shows the server message.
                        if (responseData) {
                            // Completing a demand sends code 5002 instead of a customer refresh.
                            if (!isCompleteDemand) {
                                ActivityCustomerDetail.postRefreshEvent(customerId);//刷新客户信息
                            } else {
                                NewTopBrokerFragment.sendResponseCode(5002);
                            }
                            AbToast.show(R.string.modify_success);
                            finish();
                        } else {
                            AbToast.show(br.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean enableNetWorkLoading() {
        return true;
    }

    /**
     * The demandType parameter shadows the field, but initData passes the launch type, so both
     * match.
     */
    private void loadDemandDetail(int demandType, int halfDemandId, int childDemandId) {
        //网络请求
        AbRxJavaUtils.subscribeOnCPU(TestApi.getInstance().getDemandDetail(demandType, halfDemandId, childDemandId),
                getLifecycleTransformer(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Object> br) {
                        demandBean = new DemandEditAndUpdataBean();
                        // The untyped response is turned back into JSON so the same parser as edit
                        // mode can fill demandBean.
                        String jsonData = AbJsonParseUtils.toJson(br.getData());
                        demandBean.initDemandAddUpdataBean(demandType,jsonData);
                        // Only the field is updated; the holders keep the customerId they were
                        // given in initView.
                        customerId = demandBean.getCustomId(demandType);
                        if (demandType>0) {
                            switchDemandType(demandType);
                        }else {
                            switchDemandType(2);
                        }
                    }
                });
    }
}
