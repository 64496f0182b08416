/*
 * Shows one sale or rental house listing for a broker and lets them act on it. The start intent's
 * houseType and houseId choose the sell or rent endpoints that loadHouseDetail and
 * loadMatchResults call from initData. A successful detail load stores houseDetail, fills every
 * section through bindDetail and refreshes the header menu. Click handlers, menu actions and the
 * share, delete and call flows all read that shared houseDetail, so most of them return or show an
 * error toast while it is still null. Which sections and buttons appear depends on whether the
 * logged-in broker owns the listing, the listing's open flag, its status and its sale status.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUrlUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.second.bean.AddHouseSuccessBean;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.MatchTag;
import com.kakao.second.bean.PicUrlAndDescObj;
import com.kakao.second.bean.ProjectVO;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.bean.SecondMatchResult;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.TagAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.control.map.activity.MapOnlyLookActivity;
import com.kakao.topbroker.control.map.fragment.BuildingMapFragment;
import com.kakao.topbroker.control.microstore.fragment.VisitorListFragment;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.GrowingIOIgnoreUtils;
import com.kakao.topbroker.support.viewholder.SencondHouseHolderView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbIntentUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.db.HxToNimDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 经纪人助手-房源详情页
 */
@Deprecated
public class HouseDetailsActivity extends CBaseActivity {

    /**
     * Hidden in initView and made visible only by bindDetail, so the page stays blank until a
     * detail load succeeds.
     */
    private ScrollView scrollView;

    private TextView tvHouseName, tvCommission, tvTag;
    private LinearLayout llCommissionInfo;
    private TextView tvPriceTitle, tvPriceContent, tvRoomType, tvArea;
    private TextView textView, tvNumAttention;

    private LinearLayout llBuildingUnit;

    private LinearLayout llLookBuildingUnit;
    private TextView tvLookBuildingUnit, tvBuildingUnit;

    private TextView tvHouseType, tvFloor, tvDecorate;
    private LinearLayout llAveragePrice;
    private TextView tvAveragePrice, tvCreateTime;
    private LinearLayout llOther;
    private TextView tvRegion, tvDevelopers, tvPropertyType, tvPropertyName, tvPropertyPrice, tvDeliverYear, tvPackNum, tvGreenRate, tvPlotRatio, tvCommissionRate, tvCommissionProportion;
    private LinearLayout llCommissionRate, llCommissionProportion, llOtherInfo;
    private TextView tvRemark, tvAddress, tvLoanInfo, tvArrow;
    private ImageView imgArrow;
    private LinearLayout llHousePic;
    private LinearLayout llCustomer;
    private RecyclerView recyclerCustomer;
    private LinearLayout llOtherBroker;
    private TextView tvBrokerName, tvBrokerCompany, tvIm, tvApply;
    private LinearLayout llFootButton;

    private TextView tvDealSuccess;
    /**
     * 加载更多信息
     **/
    private LinearLayout llArrow;
    private ImageView ivState;

    private FlowTagLayout flowTagLayout;
    /**
     * 导航
     **/
    private LinearLayout llAddress, llCalculator;
    /**
     * 拨打业主电话
     **/
    private LinearLayout llOwner;
    /**
     * 点击查看业主信息
     **/
    private LinearLayout llLookOwnerInfo;
    private TextView tvLookOwnerInfo;
    /**
     * 显示业主信息
     **/
    private LinearLayout llOwnerInfo;
    private TextView tvOwnerName, tvOwnerPhone;
    private ImageView imgCallOwner, imgImOwner;
    final int pageType = 2;
    List<PicUrlAndDescObj> picUrlList = new ArrayList<>();
    /**
     * True while llOther and llOtherInfo are shown; it starts false, so both sections begin
     * collapsed and the first toggle expands them.
     */
    boolean moreInfoExpanded = false;
    boolean isInitialized = false;
    /**
     * 匹配客户列表
     **/
    private CommonRecyclerviewAdapter customerAdapter;
    private RecyclerBuild recyclerBuild;

    /**
     * Null until the first successful detail load; the menu, the click handlers and bindDetail all
     * check it or assume it has been set.
     */
    private SecondHouseDetail houseDetail;
    private ProjectVO projectVO;
    private TagAdapter tagAdapter;

    /**
     * Read from the start intent in initData; 0 when the extra is missing, which also stops
     * handleResponse from reloading.
     */
    private long houseId;
    /**
     * Passed to CooperationUtils.isSell and isRent to choose between sale and rental endpoints,
     * labels and sections; 0 when the extra is missing.
     */
    private int houseType;

    private TextView tvTitle;
    /**
     * Built on the first showMoreMenu call and reused afterwards; its actions are cleared and
     * added again on every showing.
     */
    private IMBottomPopup morePopup;

    /**
     * Assigned when a detail loads and again by the banner for each page it builds; rl_look_pic
     * clicks do nothing while it is null.
     */
    private SencondHouseHolderView holderView;
    private ConvenientBanner convenientBanner;
    private ViewGroup indicatorLayout;
    private RelativeLayout rlLookPic;
    private TextView tvDecorateType, tvRegionValue;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; the two extras are the
     * only input initData reads.
     */
    public static void start(Context context, long house_id, int house_type) {
        Intent intent = new Intent(context, HouseDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("houseId", house_id);
        intent.putExtra("houseType", house_type);

        context.startActivity(intent);
    }

    @Override
    public void initHeader() {
        // The header's menu starts with both actions and relies on onPrepareOptionsMenu to hide
        // them until a detail is present.
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.assistant_house_details));
        headerBar.setStyle(0);
        headerBar.inflateMenu(R.menu.menu_second_house);
        headerBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Before the detail has loaded, any menu tap is consumed and ignored, since both
                // share and the edit/delete menu need houseDetail.
                if (houseDetail == null) {
                    return true;
                }
                switch (item.getItemId()) {
                    case R.id.action_share:
                        if (AbPreconditions.isNotNull(houseDetail)) {
                            share();
                        }
                        break;
                    case R.id.action_more:
                        // The popup is anchored to the window's decor view rather than to the
                        // tapped menu item.
                        showMoreMenu(getWindow().getDecorView());
                        break;
                }
                return true;
            }
        });
        tvTitle = headerBar.getTitleView();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-run after a load through supportInvalidateOptionsMenu; without a detail both actions
        // stay hidden.
        if (houseDetail != null) {// 具体房源的详情
            menu.findItem(R.id.action_share).setVisible(true);
            menu.findItem(R.id.action_share).setIcon(getResources().getDrawable(R.drawable.shareblue1));//默认分享

            // The edit/delete menu is offered only to the broker who owns the listing, and only
            // while its status is neither HOUSE_STATUS_DONE nor HOUSE_STATUS_UNVALID.
            if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "") && houseDetail.getHouseStatus() != HouseUtils.HOUSE_STATUS_DONE && houseDetail.getHouseStatus() != HouseUtils.HOUSE_STATUS_UNVALID) {
                menu.findItem(R.id.action_more).setVisible(true);
            } else {
                menu.findItem(R.id.action_more).setVisible(false);
            }
        } else {
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_more).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // A response with code 40003 triggers a fresh detail load when a house id is known; every
        // response still goes on to the superclass.
        if (response.getCode() == 40003) {//收到 40003 时重新加载
            if (houseId > 0) {
                loadHouseDetail();
            }
        }
        super.handleResponse(response);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_assistant_house_details);
    }

    @Override
    protected void initView() {
        // The scroll view's id comes from another library's R class, unlike the other lookups
        // here, which use this app's R.
        scrollView = (ScrollView) findViewById(com.horcrux.svg.R.id.scrollView);
        tvHouseName = (TextView) findViewById(R.id.house_name);
        tvCommission = (TextView) findViewById(R.id.tv_commission);
        tvTag = (TextView) findViewById(R.id.tv_tag);
        llCommissionInfo = (LinearLayout) findViewById(R.id.ll_commission_info);

        tvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        tvPriceContent = (TextView) findViewById(R.id.tv_price_content);
        tvRoomType = (TextView) findViewById(R.id.tv_rom_type);
        tvArea = (TextView) findViewById(R.id.tv_area);
        textView = (TextView) findViewById(R.id.textView);
        tvNumAttention = (TextView) findViewById(R.id.tv_num_attention);

        llBuildingUnit = (LinearLayout) findViewById(R.id.ll_building_unit);
        llLookBuildingUnit = (LinearLayout) findViewById(R.id.ll_look_building_unit);
        tvLookBuildingUnit = (TextView) findViewById(R.id.tv_look_building_unit);
        tvBuildingUnit = (TextView) findViewById(R.id.tv_building_unit);
        tvHouseType = (TextView) findViewById(R.id.tv_house_type);
        tvFloor = (TextView) findViewById(R.id.tv_floor);
        tvDecorate = (TextView) findViewById(R.id.tv_decorate);
        llAveragePrice = (LinearLayout) findViewById(R.id.ll_average_price);
        tvAveragePrice = (TextView) findViewById(R.id.tv_average_price);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        llOther = (LinearLayout) findViewById(R.id.ll_other);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvDevelopers = (TextView) findViewById(R.id.tv_developers);
        tvPropertyType = (TextView) findViewById(R.id.tv_property_type);
        tvPropertyName = (TextView) findViewById(R.id.tv_property_name);
        tvPropertyPrice = (TextView) findViewById(R.id.tv_property_price);
        tvDeliverYear = (TextView) findViewById(R.id.tv_deliver_year);
        tvPackNum = (TextView) findViewById(R.id.tv_pack_num);
        tvGreenRate = (TextView) findViewById(R.id.tv_green_rate);
        tvPlotRatio = (TextView) findViewById(R.id.tv_plot_ratio);
        tvCommissionRate = (TextView) findViewById(R.id.tv_commission_rate);
        tvCommissionProportion = (TextView) findViewById(R.id.tv_commission_proportion);
        llCommissionRate = (LinearLayout) findViewById(R.id.ll_commission_rate);
        llCommissionProportion = (LinearLayout) findViewById(R.id.ll_commission_proportion);
        llOtherInfo = (LinearLayout) findViewById(R.id.ll_other_info);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvLoanInfo = (TextView) findViewById(R.id.tv_loan_info);
        tvArrow = (TextView) findViewById(R.id.tv_arrow);
        imgArrow = (ImageView) findViewById(R.id.img_arrow);

        llHousePic = (LinearLayout) findViewById(R.id.ll_house_pic);
        llCustomer = (LinearLayout) findViewById(R.id.ll_customer);
        recyclerCustomer = (RecyclerView) findViewById(R.id.recycler_customer);
        llOtherBroker = (LinearLayout) findViewById(R.id.ll_other_broker);
        tvBrokerName = (TextView) findViewById(R.id.tv_broker_name);
        tvBrokerCompany = (TextView) findViewById(R.id.tv_broker_company);
        tvIm = (TextView) findViewById(R.id.tv_im);
        tvApply = (TextView) findViewById(R.id.tv_apply);

        llArrow = (LinearLayout) findViewById(R.id.ll_arrow);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        llCalculator = (LinearLayout) findViewById(R.id.ll_calculator);
        flowTagLayout = (FlowTagLayout) findViewById(R.id.mFlowTagLayout);
        tvDealSuccess = (TextView) findViewById(R.id.tv_deal_success);

        llOwner = (LinearLayout) findViewById(R.id.ll_owner);
        llLookOwnerInfo = (LinearLayout) findViewById(R.id.ll_look_owner_info);
        tvLookOwnerInfo = (TextView) findViewById(R.id.tv_look_owner_info);
        llOwnerInfo = (LinearLayout) findViewById(R.id.ll_owner_info);
        tvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        tvOwnerPhone = (TextView) findViewById(R.id.tv_owner_phone);
        imgCallOwner = (ImageView) findViewById(R.id.img_call_owner);
        imgImOwner = (ImageView) findViewById(R.id.img_im_owner);
        llFootButton = (LinearLayout) findViewById(R.id.ll_foot_button);
        ivState = (ImageView) findView(R.id.iv_state);

        convenientBanner = (ConvenientBanner) findView(R.id.convenientBanner);
        rlLookPic = (RelativeLayout) findView(R.id.rl_look_pic);
        indicatorLayout = (ViewGroup) findView(R.id.viewpage_indicator);
        tvDecorateType = (TextView) findView(R.id.tv_decorate_type);
        tvRegionValue = (TextView) findView(R.id.tv_region_value);

        // The content is hidden until bindDetail has filled it, so blank placeholder views are
        // never shown.
        scrollView.setVisibility(View.INVISIBLE);

        tagAdapter = new TagAdapter(this, R.layout.item_tag_house_feature);
        flowTagLayout.setAdapter(tagAdapter);
        // The feature tags are display-only: FLOW_TAG_CHECKED_NONE turns off tag selection.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
    }

    @Override
    protected void initData() {
        // houseType must be read before the two loads below, because both choose their endpoint
        // from it.
        houseType = getIntent().getIntExtra("houseType", 0);
        houseId = getIntent().getLongExtra("houseId", 0);
        // The adapter has to exist before loadMatchResults, whose success callback fills
        // customerAdapter.
        initCustomerAdapter();
        loadHouseDetail();
        loadMatchResults();

    }

    @Override
    protected void initListener() {
        llArrow.setOnClickListener(this);
        tvIm.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llCalculator.setOnClickListener(this);
        tvLookBuildingUnit.setOnClickListener(this);
        tvLookOwnerInfo.setOnClickListener(this);
        imgCallOwner.setOnClickListener(this);
        tvDealSuccess.setOnClickListener(this);
        imgImOwner.setOnClickListener(this);
        rlLookPic.setOnClickListener(this);
    }

    /**
     * @param picUrlLilst 图片URLlist
     */
    public void bindBanner(List<PicUrlAndDescObj> picUrlLilst) {
        // Once the banner already holds pages, a later call only swaps in the new list and
        // refreshes it instead of setting the pages up again.
        if (AbPreconditions.isNotEmpty(convenientBanner.getmDatas())) {
            convenientBanner.setmDatas(picUrlLilst);
            convenientBanner.notifyDataSetChanged();
        } else {
            // On the first call with no pictures nothing is set up, and bindDetail has already
            // hidden llHousePic in that case.
            if (AbPreconditions.isNotEmpty(picUrlLilst)) {
                // The first non-empty list sets up pages with a centered indicator and
                // auto-turning at 4000, and looping is switched on only for two or more pictures,
                // so a single picture does not cycle onto itself.
                convenientBanner.setPages(new CBViewHolderCreator() {

                    @Override
                    public Object createHolder() {
                        return createView();
                    }

                    // Every page gets its own holder built from the current detail. holderView keeps
                    // the last one, whose context the banner has set, for rl_look_pic.
                    public SencondHouseHolderView createView() {
                        holderView = new SencondHouseHolderView(houseDetail);
                        return holderView;
                    }
                }, picUrlLilst).showIndicator().setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(4000)
                        .setPageIndicator(indicatorLayout, new int[]{R.drawable.indicator_rec, R.drawable.indicator_rec_selected_grey}).setCanLoop(picUrlLilst.size() > 1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first; the switch below only adds the screen-specific
        // actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_arrow:
                toggleMoreInfo();
                break;
            case R.id.ll_address:
                // Opening the map needs a project; the coordinates are sent as strings under the
                // "Lat" and "Lng" extras.
                if (projectVO == null) {
                    return;
                }
                Intent intent = new Intent(this, MapOnlyLookActivity.class);
                intent.putExtra("Lat", projectVO.getLatitude() + "");
                intent.putExtra("Lng", projectVO.getLongitude() + "");
                startActivity(intent);
                break;
            case R.id.ll_calculator:
                ActivityWebView.open(this, getString(R.string.assistant_calculator_url), "");
                break;
            case R.id.rl_look_pic:
                if (holderView != null) {
                    // The picture viewer opens at the first picture of the current detail's list.
                    holderView.showPicViewer(houseDetail.getPicUrlAndDescObjList(), 0);
                }
                break;
            case R.id.tv_im:
                // Chat with the listing broker needs a non-empty chat uid in the detail; without
                // one the data-error toast is shown.
                if (houseDetail != null && !TextUtils.isEmpty(houseDetail.getNimUid())) {
                    IMActivity.startChat(this, houseDetail.getNimUid());
                } else {
                    AbToast.show(R.string.tb_data_error);
                }
                break;
            case R.id.tv_deal_success:
                if (houseDetail != null) {
                    CooperationDetailActivity.start(this, houseDetail.getCooperationId()); //跳转到合作详情页
                } else {
                    AbToast.show(R.string.tb_data_error);
                }
                break;
            case R.id.tv_apply:
                if (houseDetail != null) {
                    // The owning broker may start matching only when the listing has a customer id
                    // above 0 and a room location text; for other brokers' listings matching opens
                    // straight away.
                    if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
                        if (houseDetail.getCustomerId() > 0 && !TextUtils.isEmpty(houseDetail.getRoomDetailLocationInfo())) {
                            ActivityMatch.startWithDetail(this, houseDetail);//从详情跳转到匹配
                        } else {
                            AbToast.show(R.string.assiatant_toast_10);
                        }
                    } else {
                        ActivityMatch.startWithDetail(this, houseDetail);//从详情跳转到匹配
                    }
                } else {
                    AbToast.show(R.string.tb_data_error);
                }
                break;

            case R.id.img_im_owner:
                // Chat with the owner is allowed only for the owning broker, with a client chat
                // uid present and isHired true, the same conditions that make the icon visible in
                // bindDetail.
                if (houseDetail != null && AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "") && !TextUtils.isEmpty(houseDetail.getClientNimUid()) && houseDetail.isHired()) {
                    IMActivity.startChat(this, houseDetail.getClientNimUid());
                }
                break;
            case R.id.img_call_owner:
                if (houseDetail != null) {
                    // A positive client id goes through callCustomerAliPhone, which first asks the
                    // server for a number to call; otherwise the owner's stored phones are offered
                    // in a list.
                    if (houseDetail.getClientId() > 0) {
                        callCustomerAliPhone((int) houseDetail.getClientId(), houseDetail.getCustomerName());
                    } else {
                        showPhoneDialog(imgCallOwner);
                    }
                } else {
                    AbToast.show(R.string.tb_data_error);
                }
                break;
            case R.id.tv_look_owner_info:
                // Tapping toggles the owner details; showing them also hides llLookOwnerInfo.
                if (llOwnerInfo.getVisibility() == View.VISIBLE) {
                    tvLookOwnerInfo.setText(R.string.tb_click_show);
                    llOwnerInfo.setVisibility(View.GONE);
                } else {
                    tvLookOwnerInfo.setText(R.string.sys_collapse);
                    llOwnerInfo.setVisibility(View.VISIBLE);
                    llLookOwnerInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_look_building_unit:
                // Reveals the building unit text and hides the reveal row; nothing here hides the
                // text again.
                llLookBuildingUnit.setVisibility(View.GONE);
                tvBuildingUnit.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindDetail() {
        // Called only after a successful load, but the guard keeps every later getter call from
        // running on a null detail.
        if (houseDetail == null) {
            return;
        }

        // The picture section is hidden when the list is null or empty.
        if (houseDetail.getPicUrlAndDescObjList() == null || houseDetail.getPicUrlAndDescObjList().size() <= 0) {
            llHousePic.setVisibility(View.GONE);
        } else {
            llHousePic.setVisibility(View.VISIBLE);
        }
        // The loading state is replaced and the scroll view shown before any fields are filled, so
        // the page appears as soon as binding finishes.
        showContentView();
        bindBanner(houseDetail.getPicUrlAndDescObjList());
        scrollView.setVisibility(View.VISIBLE);

        picUrlList = houseDetail.getPicUrlAndDescObjList();
        projectVO = houseDetail.getProjectVO();
        //开启Fragment事务
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are replaced rather than added, so a reload after response code 40003
        // swaps them instead of stacking copies.
        VisitorListFragment visitorListFragment = VisitorListFragment.newInstance(houseDetail.getHouseId(), 3);
        fragmentTransaction.replace(R.id.fragment_visitor, visitorListFragment);
        // Without a project the map fragment gets latitude 0, longitude 0 and an empty address.
        if (projectVO != null) {
            fragmentTransaction.replace(R.id.fragment_map, BuildingMapFragment.newInstance(projectVO.getLatitude(), projectVO.getLongitude(), projectVO.getAddress()));
        } else {
            fragmentTransaction.replace(R.id.fragment_map, BuildingMapFragment.newInstance(0, 0, ""));
        }
        fragmentTransaction.commit();
        // The visitor list fragment is registered with GrowingIOIgnoreUtils.ignoreFragment.
        GrowingIOIgnoreUtils.ignoreFragment(this, visitorListFragment);

        //佣金比例
        float commissionRate = (float) houseDetail.getCommissionRate() / 1000 / 100;
        // The commission shown is round(commissionRate * price * scale / 10), where commissionRate
        // is the raw rate divided by 1000 and then by 100. For example, a raw rate of 2000 gives
        // 0.02, and with price 300 and scale 5 the text shows round(0.02 * 300 * 5 / 10) = 3.
        double price = CooperationUtils.divideByThousand(houseDetail.getPrice());
        double area = CooperationUtils.divideByThousand(houseDetail.getBuildArea());


        // Without a project, an empty one stands in: the name stays blank and the other project
        // texts show their defaults.
        ProjectVO project = projectVO != null ? projectVO : new ProjectVO();
        // A listing without a project uses the empty ProjectVO here, which leaves the name blank.
        tvHouseName.setText(project.getProjectName());
        // The owning broker's commission uses the owner scale, while other brokers see the amount
        // worked out with the customer scale.
        if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
            tvCommission.setText(String.format(getString(R.string.assistant_money_unit_1), Math.round(commissionRate * price * houseDetail.getOwnerScale() / 10)));
        } else {
            tvCommission.setText(String.format(getString(R.string.assistant_money_unit_1), Math.round(commissionRate * price * houseDetail.getCustomerScale() / 10)));
        }
        SpannableString areaUnitSpannableString = new SpannableString(getString(R.string.sec_area_unit));
        // The unit suffix is drawn at 11 dip (the true flag makes the size dip-based), so it
        // renders smaller than the number it follows.
        areaUnitSpannableString.setSpan(new AbsoluteSizeSpan(11, true), 0, areaUnitSpannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvPriceContent.setText(CooperationUtils.formatPrice(houseType, houseDetail.getPrice()));
        SpannableString priceUnitSpannableStr;
        // Rentals get the rent title and rental unit; anything else gets the sale title and the
        // sale unit.
        if (CooperationUtils.isRent(houseType)) {
            tvPriceTitle.setText(getString(R.string.assistant_rent_house_price));
            priceUnitSpannableStr = new SpannableString(getString(R.string.sec_price_rental));
        } else {
            tvPriceTitle.setText(getString(R.string.assistant_sell_house_price));
            priceUnitSpannableStr = new SpannableString(getString(R.string.sec_price_unit_wy));
        }
        priceUnitSpannableStr.setSpan(new AbsoluteSizeSpan(11, true), 0, priceUnitSpannableStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This text replaces the one set two lines up, now with the small unit suffix appended to
        // the formatted price.
        tvPriceContent.setText(new SpannableStringBuilder().append(CooperationUtils.formatPrice(houseType, houseDetail.getPrice())).append(priceUnitSpannableStr));
        tvArea.setText(new SpannableStringBuilder().append(area + "").append(areaUnitSpannableString));
        tvNumAttention.setText(String.format(getString(R.string.assistant_view_num), houseDetail.getViewNum()));//浏览量

        // The room layout text is the five name parts joined with no separators.
        tvRoomType.setText(houseDetail.getRoomName() + houseDetail.getHallName() + houseDetail.getToiletName() + houseDetail.getKitchenName() + houseDetail.getBalconyName());

        tvBuildingUnit.setText(textOrDefault(houseDetail.getRoomDetailLocationInfo()));
        // When there is no location text, tvBuildingUnit is shown straight away with the default
        // text; otherwise it stays hidden behind the reveal row until tv_look_building_unit is
        // tapped.
        if (TextUtils.isEmpty(houseDetail.getRoomDetailLocationInfo())) {
            tvBuildingUnit.setVisibility(View.VISIBLE);
            llLookBuildingUnit.setVisibility(View.GONE);
        } else {
            tvBuildingUnit.setVisibility(View.GONE);
            llLookBuildingUnit.setVisibility(View.VISIBLE);
        }

        tvHouseType.setText(textOrDefault(houseDetail.getRoomStyleName()));
        // The owning broker sees the exact floor and total floors through a format string; others
        // see only the floor range text.
        if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
            tvFloor.setText(String.format(getString(R.string.assistant_house_floor_content), houseDetail.getFloor(), houseDetail.getTotalFloor()));
        } else {
            tvFloor.setText(houseDetail.getFloorRange());
        }
        tvDecorate.setText(textOrDefault(houseDetail.getDecorateLevelName()));

        if (CooperationUtils.isRent(houseType)) {
            llAveragePrice.setVisibility(View.GONE);
        } else {
            // The average price appears only for listings that are not rentals: price divided by
            // area, rounded, so price 300 over area 100 shows 3.
            llAveragePrice.setVisibility(View.VISIBLE);
            tvAveragePrice.setText(String.format(getString(R.string.assistant_money_unit_8), Math.round(price / area)));
        }

        // The create time is formatted as "yyyy-MM-dd HH:mm:ss"; an empty result falls back to the
        // default text.
        tvCreateTime.setText(textOrDefault(LocaleUtils.formatDate(houseDetail.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

        tvRegion.setText(textOrDefault(project.getDistrictName()));
        tvDevelopers.setText(textOrDefault(project.getBuildingDeveloper()));
        tvPropertyType.setText(textOrDefault(houseDetail.getPropertyName()));
        tvPropertyName.setText(textOrDefault(project.getPropertyMngCorpName()));
        // A property fee of 0 or less shows the default text instead of an amount.
        if (project.getPropertyPrice() > 0) {
            tvPropertyPrice.setText(String.format(getString(R.string.assistant_money_unit_7), CooperationUtils.divideByThousand((long) project.getPropertyPrice())));
        } else {
            tvPropertyPrice.setText(textOrDefault(""));
        }
        tvDeliverYear.setText(textOrDefault(project.getDeliverYear()));
        tvPackNum.setText(textOrDefault(project.getParkDescription()));
        // The green rate gets a "%" suffix and the plot ratio none; a value of 0 or less turns
        // into "" and then into the default text.
        tvGreenRate.setText(textOrDefault(project.getGreenRate() > 0 ? CooperationUtils.divideByThousand((long) project.getGreenRate()) + "%" : ""));
        tvPlotRatio.setText(textOrDefault(project.getPlotRatio() > 0 ? CooperationUtils.divideByThousand((long) project.getPlotRatio()) + "" : ""));
        // commissionRate is a fraction, so it is multiplied by 100 for the percentage: 0.02 shows
        // "2%" after formatDecimal.
        tvCommissionRate.setText(getString(R.string.assistant_deal_success_all_money) + CooperationUtils.formatDecimal(commissionRate * 100) + "%");
        tvCommissionProportion.setText(textOrDefault(CooperationUtils.getCommissionText(this, houseDetail.getOwnerScale())));
        List<String> tagList = houseDetail.getTagNameList();
        // Tags replace the adapter's contents so a reload does not append duplicates; with no tags
        // the whole flow layout is hidden.
        if (tagList != null && tagList.size() > 0) {
            flowTagLayout.setVisibility(View.VISIBLE);
            tagAdapter.clear();
            tagAdapter.addAll(tagList);
        } else {
            flowTagLayout.setVisibility(View.GONE);
        }

        tvRemark.setText(textOrDefault(houseDetail.getRemark()));
        // The address falls back to the default text before the block prefix is added by
        // formatLocation.
        tvAddress.setText(formatLocation(textOrDefault(project.getAddress()), houseDetail));
        if (CooperationUtils.isRent(houseType)) {
            llCalculator.setVisibility(View.GONE);
        } else {
            llCalculator.setVisibility(View.VISIBLE);

            String tip = "";
            // Property id 3 puts "50%" into the loan text and any other id puts "30%"; the down
            // payment and monthly payment fill the remaining placeholders.
            if (houseDetail.getPropertyId() == 3) {
                tip = String.format(getResources().getString(R.string.assistant_loan_info), "50%", houseDetail.getDownPayment(), houseDetail.getMonthlyPayment());
            } else {
                tip = String.format(getResources().getString(R.string.assistant_loan_info), "30%", houseDetail.getDownPayment(), houseDetail.getMonthlyPayment());
            }
            // Html.fromHtml renders the markup held in the loan string resource.
            Spanned text = Html.fromHtml(tip);
            tvLoanInfo.setText(text);
        }
        // An open flag of 1 shows the footer buttons and all commission views; any other value
        // hides them. The status checks below can still hide the footer afterwards.
        if (houseDetail.getIsOpen() == 1) {
            llFootButton.setVisibility(View.VISIBLE);
            tvCommission.setVisibility(View.VISIBLE);
            llCommissionProportion.setVisibility(View.VISIBLE);
            llCommissionRate.setVisibility(View.VISIBLE);
            llCommissionInfo.setVisibility(View.VISIBLE);
        } else {
            llFootButton.setVisibility(View.GONE);
            tvCommission.setVisibility(View.GONE);
            llCommissionProportion.setVisibility(View.GONE);
            llCommissionRate.setVisibility(View.GONE);
            llCommissionInfo.setVisibility(View.GONE);
        }
        // The owning broker sees the building unit and owner sections, while other brokers see the
        // listing broker's name, company and chat button instead.
        if (AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
            llOtherBroker.setVisibility(View.GONE);
            tvIm.setVisibility(View.GONE);

            llBuildingUnit.setVisibility(View.VISIBLE);
            // The owner row is shown only when a customer name exists; the avatar URL joins the
            // image server URL with the customer's picture path.
            if (TextUtils.isEmpty(houseDetail.getCustomerName())) {
                llOwner.setVisibility(View.GONE);
            } else {
                ImageLoaderUtils.loadImageWithPlaceholder(AbUrlUtils.joinUrl(houseDetail.getImgServerUrl(), houseDetail.getCustomerPicUrl()), (ImageView) findViewById(R.id.img_customer), R.drawable.default_male);
                llOwner.setVisibility(View.VISIBLE);
                tvOwnerName.setText(houseDetail.getCustomerName());
                // Only the first stored phone is displayed, in its visible form; with none the
                // text is emptied.
                if (houseDetail.getBrokerCustomerPhone() != null && houseDetail.getBrokerCustomerPhone().size() > 0) {
                    tvOwnerPhone.setText(houseDetail.getBrokerCustomerPhone().get(0).getVisiablePhone());
                } else {
                    tvOwnerPhone.setText("");
                }

                // The call icon hides when the displayed phone is empty, and uses INVISIBLE so the
                // row layout keeps its space.
                if (TextUtils.isEmpty(tvOwnerPhone.getText())) {
                    imgCallOwner.setVisibility(View.INVISIBLE);
                } else {
                    imgCallOwner.setVisibility(View.VISIBLE);
                }
            }
            if (houseDetail.getClientId() > 0 && !houseDetail.isHired()) {//若是精准获客房源，且为未约看状态，不显示拨打电话按钮
                imgCallOwner.setVisibility(View.INVISIBLE);
            }
            // The owner chat icon needs both a client chat uid and isHired, matching the check in
            // the img_im_owner click.
            if (!TextUtils.isEmpty(houseDetail.getClientNimUid()) && houseDetail.isHired()) {
                imgImOwner.setVisibility(View.VISIBLE);
            } else {
                imgImOwner.setVisibility(View.INVISIBLE);
            }
        } else {
            llBuildingUnit.setVisibility(View.GONE);
            llOwner.setVisibility(View.GONE);
            // For other brokers' listings the tag badge appears only when isKber is true; its
            // style and text are set here.
            if (houseDetail.isKber()) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setBackgroundResource(R.drawable.tag_sys_orange_alpha);
                tvTag.setTextColor(getResources().getColor(R.color.sys_orange));
                tvTag.setText(R.string.assistant_tag_kber_house);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            llOtherBroker.setVisibility(View.VISIBLE);
            tvIm.setVisibility(View.VISIBLE);

            tvBrokerName.setText(houseDetail.getBrokerName());
            tvBrokerCompany.setText(houseDetail.getBrokerCompanyName());
        }
        // Done or invalid listings never show the footer, whatever the open flag set above.
        if (houseDetail.getHouseStatus() == HouseUtils.HOUSE_STATUS_DONE || houseDetail.getHouseStatus() == HouseUtils.HOUSE_STATUS_UNVALID) {
            llFootButton.setVisibility(View.GONE);
        }
        // A done listing owned by the current broker shows the deal-success button, which leads to
        // the cooperation detail, in place of the footer.
        if (houseDetail.getHouseStatus() == HouseUtils.HOUSE_STATUS_DONE && AbUserCenter.isCurrentBroker(houseDetail.getBrokerId() + "")) {
            tvDealSuccess.setVisibility(View.VISIBLE);
            llFootButton.setVisibility(View.GONE);
        } else {
            tvDealSuccess.setVisibility(View.GONE);
        }

        tvDecorateType.setText(getDecorationText());
        tvRegionValue.setText(textOrDefault(houseDetail.getBlockName()));

        // A sale status of 1 shows the state badge: tag_done for sale listings and tag_rend
        // otherwise.
        if (houseDetail.getSaleStatus() == 1) {//已售/已租标识
            ivState.setVisibility(View.VISIBLE);
            if (CooperationUtils.isSell(houseType)) {
                ivState.setImageDrawable(BaseLibConfig.appContext.getResources().getDrawable(R.drawable.tag_done));
            } else {
                ivState.setImageDrawable(BaseLibConfig.appContext.getResources().getDrawable(R.drawable.tag_rend));
            }
        } else {
            ivState.setVisibility(View.GONE);
        }
    }
    /**
     * Maps decoration codes 1, 2 and 3 to their strings and any other value to the default text;
     * it needs houseDetail to be non-null.
     */
    public String getDecorationText() {
        if (houseDetail.getDecoration() == 1) {
            return getString(R.string.sys_well_deco);
        } else if (houseDetail.getDecoration() == 2) {
            return getString(R.string.sys_normal_deco);
        } else if (houseDetail.getDecoration() == 3) {
            return getString(R.string.sys_naked_deco);
        } else {
            return getString(R.string.sys_nothing);
        }
    }
    /**
     * 格式化地址信息, 如果有板块信息, 前置显示
     *
     * @param address        基础地址字符串
     * @param detail         详情model
     */
    private String formatLocation(String address, SecondHouseDetail detail) {
        // With block "A" and address "X" the result is "位置:[A] X"; with no block it is "位置:X".
        if (TextUtils.isEmpty(detail.getBlockName())) {
            return "位置:" + address;
        } else {
            return String.format("位置:[%s] %s", detail.getBlockName(), address);
        }
    }

    /**
     * Null or empty text becomes the sys_nothing string, so empty fields show a placeholder rather
     * than blank space.
     */
    private String textOrDefault(String text) {
        return TextUtils.isEmpty(text) ? getString(R.string.sys_nothing) : text;
    }

    /**
     * 初始化对应意向客户适配器
     */
    private void initCustomerAdapter() {
        // Each matched customer row gets its avatar, title, and for customers of the current
        // broker a tag and first phone, then up to three match tags.
        customerAdapter = new CommonRecyclerviewAdapter(this, R.layout.assistant_item_customer) {
            @Override
            protected void convert(ViewRecycleHolder holder, Object item, int position) {
                bindCustomerItem(holder, (SecondMatchResult) item, position);
            }

            protected void bindCustomerItem(ViewRecycleHolder holder, SecondMatchResult item, int position) {
                // Only the item at position 0 shows view_empty.
                if (position == 0) {
                    holder.setVisible(R.id.view_empty, true);
                } else {
                    holder.setVisible(R.id.view_empty, false);
                }

                ImageLoaderUtils.loadImageWithPlaceholder(item.getPicUrl(), (ImageView) holder.getView(R.id.img_head), R.drawable.default_male);
                holder.setText(R.id.tv_name, item.getTitleName());

                // The tag and phone are shown only for customers of the logged-in broker; other
                // rows have the phone cleared and hidden.
                if (AbUserCenter.isCurrentBroker(item.getBrokerId() + "")) {
                    holder.setVisible(R.id.tv_tag, true);
                    if (item.getCustomerPhone() != null && item.getCustomerPhone().size() > 0) {
                        holder.setText(R.id.tv_phone, item.getCustomerPhone().get(0).getPhone());
                        holder.setVisible(R.id.tv_phone, true);
                    } else {
                        holder.setText(R.id.tv_phone, "");
                        holder.setVisible(R.id.tv_phone, false);
                    }
                } else {
                    holder.setVisible(R.id.tv_tag, false);
                    holder.setText(R.id.tv_phone, "");
                    holder.setVisible(R.id.tv_phone, false);
                }

                List<MatchTag> matchResultTagList = item.getMatchResultTagDTO();
                // The last three tags go into the price, area and room slots: 5 tags give start
                // index 2, so tags 2, 3 and 4 are used, while 2 tags give start index 0, so tags 0
                // and 1 fill the first two slots and the room slot is cleared. A null or empty
                // list sets none of the three.
                if (matchResultTagList != null && matchResultTagList.size() > 0) {
                    // 取最后三个标签
                    int index = matchResultTagList.size() - 3 < 0 ? 0 : matchResultTagList.size() - 3;
                    // Each slot checks the list size before reading, so lists shorter than three
                    // clear the missing slots instead of going out of bounds.
                    if (matchResultTagList.size() > index) {
                        holder.setText(R.id.tv_price, matchResultTagList.get(index).getTagName());
                    } else {
                        holder.setText(R.id.tv_price, "");
                    }

                    index += 1;
                    if (matchResultTagList.size() > index) {
                        holder.setText(R.id.tv_area, matchResultTagList.get(index).getTagName());
                    } else {
                        holder.setText(R.id.tv_area, "");
                    }

                    index += 1;
                    if (matchResultTagList.size() > index) {
                        holder.setText(R.id.tv_room, matchResultTagList.get(index).getTagName());
                    } else {
                        holder.setText(R.id.tv_room, "");
                    }
                }
            }
        };

        // Load-more is turned off, so the list holds only the single page that loadMatchResults
        // asks for.
        recyclerBuild = new RecyclerBuild(recyclerCustomer)
                .setLoadMore(false)
                .bindAdapter(customerAdapter, true);
    }

    /**
     * 显示更多操作弹框
     *
     * @param view parent
     */
    private void showMoreMenu(View view) {
        // The popup is created once with a listener that acts on the tapped item's value: 1 opens
        // the editor and 2 asks to confirm deletion.
        if (morePopup == null) {
            morePopup = new IMBottomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    , new IMBottomPopup.OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem actionPopupItem, int position) {
                    // The edit bean uses the houseId and houseType fields from the intent, not the
                    // loaded detail.
                    switch (actionPopupItem.mItemValue) {
                        case 1://修改房源
                            AddHouseSuccessBean bean = new AddHouseSuccessBean();
                            bean.setHouseId(houseId);
                            bean.setHouseType(houseType);
                            ActivityEditHouse.launch(HouseDetailsActivity.this, bean);
                            break;

                        case 2://删除房源
                            confirmDelete();
                            break;
                    }
                }
            });
        } else {
            // A reused popup is cleared first so the two actions below are not added a second
            // time.
            morePopup.cleanAction();
        }

        // Item values 1 and 2 here must match the cases in the listener above; the labels are
        // colored through HTML font tags.
        morePopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + getString(R.string.assistant_compile) + "</font>")
                , false, 1, false));
        morePopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#f64c48>" + getString(R.string.sys_delete) + "</font>")
                , false, 2, false));
        morePopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + getString(R.string.sys_cancel) + "</font>"));
        morePopup.showPop(view);
    }

    /**
     * 展开/收起更多信息
     */
    private void toggleMoreInfo() {
        // Collapsing hides both extra sections and scrolls to 150 dp converted to pixels;
        // expanding shows them without scrolling.
        if (moreInfoExpanded) {
            moreInfoExpanded = false;
            llOtherInfo.setVisibility(View.GONE);
            llOther.setVisibility(View.GONE);
            tvArrow.setText(getString(R.string.sys_show_more));
            imgArrow.setImageResource(R.drawable.arrowdown);
            scrollView.scrollTo(0, ScreenUtil.dip2px(150));
        } else {
            moreInfoExpanded = true;
            llOtherInfo.setVisibility(View.VISIBLE);
            llOther.setVisibility(View.VISIBLE);
            tvArrow.setText(getString(R.string.sys_collapse));
            imgArrow.setImageResource(R.drawable.arrowup);
        }
    }

    private void loadHouseDetail() {
        // isSell picks the sale detail endpoint and anything else the rental one; netWorkLoading
        // is passed so loading is shown while the request runs.
        AbRxJavaUtils.subscribeOnMain(CooperationUtils.isSell(houseType) ? SecondApiManager.getInstance().getSellHouseDetail(houseId) : SecondApiManager.getInstance().getRentHouseDetail(houseId), bindLifecycle(), new NetSubscriber<SecondHouseDetail>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<SecondHouseDetail> data) {
                // A null result or null data leaves the screen unchanged, so the scroll view stays
                // hidden.
                if (data != null && data.getData() != null) {
                    houseDetail = data.getData();
                    if (houseDetail != null) {
                        // holderView must be assigned before bindDetail runs. The banner's holder
                        // creator builds a new holder for every page and keeps the last one here.
                        holderView = new SencondHouseHolderView(houseDetail);
                        // Both the listing broker's and the client's ids are stored through
                        // HxToNimDao.saveAndUpdate before the chat buttons become usable.
                        HxToNimDao.saveAndUpdate(houseDetail.getNimUid(), houseDetail.getEasemobId(), houseDetail.isActiveNimBroker());
                        HxToNimDao.saveAndUpdate(houseDetail.getClientNimUid(), houseDetail.getClientEasemob(), houseDetail.isClientActiveNimKber());
                    }
                    // bindDetail runs before the menu is invalidated, so onPrepareOptionsMenu sees
                    // the new detail when it runs.
                    bindDetail();
                    supportInvalidateOptionsMenu();
                }
            }
        });
    }

    /**
     * 获取推荐客户
     */
    private void loadMatchResults() {
        // Asks for page 1 with 10 results from the sale or rental match endpoint; no loading
        // indicator is passed.
        AbRxJavaUtils.subscribeOnMain(CooperationUtils.isSell(houseType) ? SecondApiManager.getInstance().getMatchCustomersBySell(houseId, 1, 10) : SecondApiManager.getInstance().getMatchCustomersByRent(houseId, 1, 10), bindLifecycle(), new NetSubscriber<List<SecondMatchResult>>() {
            @Override
            public void onSuccess(KKHttpResult<List<SecondMatchResult>> data) {
                if (data != null && data.getData() != null) {
                    // The list is cleared before adding, so a repeated load replaces rows instead
                    // of appending them.
                    customerAdapter.clear();
                    customerAdapter.addAll(data.getData());
                    // An empty result hides the customer section; a null result leaves it as it
                    // was.
                    if (customerAdapter.getItemCount() > 0) {
                        llCustomer.setVisibility(View.VISIBLE);
                    } else {
                        llCustomer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 删除房源
     */
    public void deleteHouse(boolean showLoading) {
        // Deletes by the loaded detail's id and closes the screen on success; with showLoading
        // false no loading indicator is passed.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().deleteHouse(houseDetail.getHouseId()), bindLifecycle(), new NetSubscriber<String>(showLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<String> data) {
                finish();
            }
        });
    }

    /**
     * 拨打客户阿里小号
     */
    private void callCustomerAliPhone(int customerId, String customerName) {
        // Requests a number to call for this customer id; the number comes back as the result
        // data.
        Observable observable = TestApi.getInstance().getCustomerAliPhone(customerId);

        // The request runs only when mContext is a DialogBaseActivity; otherwise this method does
        // nothing.
        if (mContext instanceof DialogBaseActivity) {
            DialogBaseActivity activity = (DialogBaseActivity) mContext;
            AbRxJavaUtils.subscribeOnMain(observable, activity.bindLifecycle(), new NetSubscriber<String>(activity.netWorkLoading) {
                @Override
                public void onSuccess(KKHttpResult<String> data) {
                    // A non-empty number is shown in a confirm dialog titled with the customer
                    // name; an empty one shows the failure toast.
                    if (!TextUtils.isEmpty(data.getData())) {
                        MaterialDialog dialog = new MaterialDialog(activity);
                        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_customer_call_ali), customerName))
                                .setMessage(data.getData())
                                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call by itself.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getData()));
                                        activity.startActivity(intent);

                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(true)
                                .show();

                    } else {
                        AbToast.show(R.string.tb_customer_call_ali_failed);
                    }
                }
            });
        }
    }

    /**
     * 弹出框显示列表中所有电话
     */
    protected void showPhoneDialog(View view) {
        final List<PhonesBean> phones;
        phones = houseDetail.getBrokerCustomerPhone();
        // With no stored phones the popup is not shown at all.
        if (phones == null || phones.size() <= 0) {
            return;
        }

        IMBottomPopup.OnPopupItemOnClickListener itemOnClickListener = new IMBottomPopup.OnPopupItemOnClickListener() {
            @Override
            public void onPopupItemClick(IMActionPopupItem actionPopupItem, int position) {
                // Item values equal list indexes.
                String phone = phones.get(actionPopupItem.mItemValue).getVisiablePhone();
                if (!TextUtils.isEmpty(phone)) {
                    AbIntentUtils.dialPhone(mContext, phone);
                }
            }
        };
        // A new popup is built on every call; the listener is passed in the constructor and also
        // set again just below.
        IMBottomPopup attachListPopView = new IMBottomPopup((Activity) mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, itemOnClickListener);
        attachListPopView.setItemOnClickListener(itemOnClickListener);
        attachListPopView.cleanAction();

        // Each phone's index becomes its item value, which the listener above uses to pick the
        // phone to dial.
        for (int i = 0; i < phones.size(); i++) {
            attachListPopView.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>" + phones.get(i).getVisiablePhone() + "</font>"), false, i, false));
        }
        // The cancel label is taken from BaseLibConfig rather than from this activity.
        attachListPopView.setCancleBtn(Html.fromHtml("<font color =#333333>" + BaseLibConfig.getString(R.string.sys_cancel) + "</font>"));

        attachListPopView.showPop(view);
    }

    /**
     * 分享
     */
    public void share() {
        // Users who are not logged in go to the login screen instead of sharing; sharing is not
        // resumed after login.
        if (!AbUserCenter.isLoggedIn()) {
            KJActivityManager.getInstance().startActivity(this, new Intent(this, ActivityLogin.class));
        } else {
            doShare();
        }

    }

    /**
     * 分享房源
     */
    public void doShare() {
        // The share type passed is 3 for sale listings and 6 otherwise, and no callback is given.
        ShareHouseUtils.shareHouseWithCallBack(this, netWorkLoading, houseDetail.getHouseId(), CooperationUtils.isSell(houseType) ? 3 : 6, null);
    }

    /**
     * 删除房源确认
     */
    public void confirmDelete() {
        // Deletion starts only after the positive button; cancelling or the negative button just
        // closes the dialog.
        MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessageResId(R.string.house_list_delete_house_hint)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request, and the request shows its
                        // own loading indicator.
                        dialog.dismiss();
                        deleteHouse(true);
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .show();
    }

}
