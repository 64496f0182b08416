/*
 * Shows the details of one network-sourced house listing: the house id, source id and house type
 * arrive as intent extras, and initIntentData requests the detail from the server. On a successful
 * response the DTO is stored in houseDetail and bindHouseData fills every view, the picture
 * banner, the visitor and map fragments and the tag list. houseDetail is the shared state that the
 * menu, click handlers, sharing and favouriting all read, and most of them do nothing until it is
 * non-null. Menu taps for share and favourite first require a logged-in user, and a favourite
 * toggle flips the local flag only after the server call succeeds.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUrlUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.second.bean.NetworkHouseDetailDTO;
import com.kakao.second.bean.PicUrlAndDescObj;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.TagAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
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
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class NetworkHouseDetailsActivity extends CBaseActivity {
    private TextView houseNameView;
    private TextView priceTitleView;
    private TextView priceContentView;
    private TextView roomTypeView;
    private TextView areaView;
    private LinearLayout buildingUnitLayout;
    private LinearLayout lookBuildingUnitLayout;
    private TextView lookBuildingUnitView;
    private TextView buildingUnitView;
    private TextView houseTypeView;
    private TextView floorView;
    private TextView decorateView;
    private LinearLayout averagePriceLayout;
    private TextView averagePriceView;
    private TextView createTimeView;
    private LinearLayout otherLayout;
    private TextView regionView;
    private TextView developersView;
    private TextView propertyTypeView;
    private TextView propertyNameView;
    private TextView propertyPriceView;
    private TextView deliverYearView;
    private TextView packNumView;
    private TextView greenRateView;
    private TextView plotRatioView;
    private TextView remarkView;
    private TextView addressView;
    private TextView loanInfoView;
    private LinearLayout otherInfoLayout;
    private LinearLayout housePicLayout;
    private LinearLayout otherBrokerLayout;
    private TextView brokerNameView;
    private TextView brokerCompanyView;
    private TextView imView;
    private ImageView arrowImage;
    private TextView arrowView;
    private LinearLayout arrowLayout;
    private LinearLayout addressLayout;
    private LinearLayout calculatorLayout;
    private TextView decorateTypeView;
    private TextView regionValueView;
    private LinearLayout bottomLayout;
    private FlowTagLayout tagLayout;
    private TagAdapter tagAdapter;
    private RelativeLayout lookPicLayout;

    private OptionsView sourceOptionsView;

    private LinearLayout commissionRateLayout;
    private LinearLayout commissionProportionLayout;

    private SencondHouseHolderView bannerHolderView;
    private ConvenientBanner banner;
    private ViewGroup indicatorContainer;


    //头部title
    private TextView headerTitleView;
    final int displayMode = 2;

    /**
     * Id of the listing being shown; read from the intent and resent with every detail request,
     * including the refetch triggered by a 40003 response.
     */
    private long houseId;
    /**
     * Listing category from the intent; CooperationUtils.isRent and isSell decide from it the
     * price labels, whether average price and the loan calculator appear, and which share type is
     * sent.
     */
    private int houseType;

    /**
     * Picture entries shared by bindHouseData, which rebuilds them, the banner holder, which shows
     * them, and openImagePreview, which opens them full screen.
     */
    List<PicUrlAndDescObj> picList = new ArrayList<>();

    private ScrollView scrollView;

    /**
     * True while the extra detail sections are shown; toggleMoreInfo flips it and picks the arrow
     * text and icon from it.
     */
    boolean expanded = false;// 展开

    boolean isLoaded = false;

    private boolean collectFlag = false;

    /**
     * Null until the first successful detail response; most handlers return early or hide menu
     * items while it is null.
     */
    private NetworkHouseDetailDTO houseDetail;
    private int sourceId;

    /**
     * The extra keys written here must match the ones initIntentData reads, or the activity falls
     * back to 0 for each value.
     */
    public static void start(Context context, long houseId, int sourceId, int houseType) {
        Intent i = new Intent(context, NetworkHouseDetailsActivity.class);
        i.putExtra("houseId", houseId);
        i.putExtra("sourceId", sourceId);
        i.putExtra("houseType", houseType);
        context.startActivity(i);
    }


    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.assistant_house_details))
                .setStyle(0)
                .setMenu(R.menu.menu_second_house_network)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Menu taps before the detail has loaded are consumed and ignored, so
                        // share and favourite never run without data.
                        if (houseDetail == null) {
                            return true;
                        }
                        switch (menuItem.getItemId()) {
                            case R.id.action_share:
                                if (AbPreconditions.isNotNull(houseDetail)) {
                                    share();
                                }
                                break;

                            case R.id.action_collection:
                                // Favouriting needs a logged-in user; otherwise the login screen
                                // opens and the toggle is skipped rather than queued.
                                if (!AbUserCenter.isLoggedIn()) {
                                    KJActivityManager.getInstance().startActivity(NetworkHouseDetailsActivity.this,
                                            new Intent(NetworkHouseDetailsActivity.this, ActivityLogin.class));
                                    return true;
                                }
                                // Passing true makes the favourite request show the shared network
                                // loading indicator.
                                toggleCollect(true);
                                break;
                        }
                        return true;
                    }
                });
        headerTitleView = headerBar.getTitleView();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Both actions stay hidden until the detail is loaded; the favourite star is offered only
        // for sell listings, and its icon reflects houseDetail.isCollection() at the moment the
        // menu is prepared.
        if (houseDetail != null) {
            menu.findItem(R.id.action_share).setVisible(true);
            menu.findItem(R.id.action_share).setIcon(getResources().getDrawable(R.drawable.shareblue1)); // 自定义图标

            if (houseDetail != null && CooperationUtils.isSell(houseType)) {
                menu.findItem(R.id.action_collection).setVisible(true);
                if (houseDetail.isCollection()) {
                    menu.findItem(R.id.action_collection).setIcon(getResources().getDrawable(R.drawable.starblue02)); // 自定义图标
                } else {
                    menu.findItem(R.id.action_collection).setIcon(getResources().getDrawable(R.drawable.starblue1)); // 自定义图标
                }
            } else {
                menu.findItem(R.id.action_collection).setVisible(false);
            }

        } else {
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_collection).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // A broadcast response with command 40003 causes a fresh fetch, but only when a positive
        // house id was supplied; the response is still passed to the base class afterwards.
        if (baseResponse.getCmd() == 40003) {
            if (houseId > 0) {
                fetchHouseDetail();
            }
        }
        super.handleResponse(baseResponse);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_network_house_details);
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        houseNameView = (TextView) findViewById(R.id.house_name);
        priceTitleView = (TextView) findViewById(R.id.tv_price_title);
        priceContentView = (TextView) findViewById(R.id.tv_price_content);
        roomTypeView = (TextView) findViewById(R.id.tv_rom_type);
        areaView = (TextView) findViewById(R.id.tv_area);
        buildingUnitLayout = (LinearLayout) findViewById(R.id.ll_building_unit);
        lookBuildingUnitLayout = (LinearLayout) findViewById(R.id.ll_look_building_unit);
        lookBuildingUnitView = (TextView) findViewById(R.id.tv_look_building_unit);
        buildingUnitView = (TextView) findViewById(R.id.tv_building_unit);
        houseTypeView = (TextView) findViewById(R.id.tv_house_type);
        floorView = (TextView) findViewById(R.id.tv_floor);
        decorateView = (TextView) findViewById(R.id.tv_decorate);
        averagePriceLayout = (LinearLayout) findViewById(R.id.ll_average_price);
        averagePriceView = (TextView) findViewById(R.id.tv_average_price);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        otherLayout = (LinearLayout) findViewById(R.id.ll_other);
        regionView = (TextView) findViewById(R.id.tv_region);
        developersView = (TextView) findViewById(R.id.tv_developers);
        propertyTypeView = (TextView) findViewById(R.id.tv_property_type);
        propertyNameView = (TextView) findViewById(R.id.tv_property_name);
        propertyPriceView = (TextView) findViewById(R.id.tv_property_price);
        deliverYearView = (TextView) findViewById(R.id.tv_deliver_year);
        packNumView = (TextView) findViewById(R.id.tv_pack_num);
        greenRateView = (TextView) findViewById(R.id.tv_green_rate);
        plotRatioView = (TextView) findViewById(R.id.tv_plot_ratio);
        otherInfoLayout = (LinearLayout) findViewById(R.id.ll_other_info);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        addressView = (TextView) findViewById(R.id.tv_address);
        loanInfoView = (TextView) findViewById(R.id.tv_loan_info);
        arrowView = (TextView) findViewById(R.id.tv_arrow);
        arrowImage = (ImageView) findViewById(R.id.img_arrow);
        housePicLayout = (LinearLayout) findViewById(R.id.ll_house_pic);
        otherBrokerLayout = (LinearLayout) findViewById(R.id.ll_other_broker);
        brokerNameView = (TextView) findViewById(R.id.tv_broker_name);
        brokerCompanyView = (TextView) findViewById(R.id.tv_broker_company);
        imView = (TextView) findViewById(R.id.tv_im);
        arrowLayout = (LinearLayout) findViewById(R.id.ll_arrow);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        calculatorLayout = (LinearLayout) findViewById(R.id.ll_calculator);
        tagLayout = (FlowTagLayout) findViewById(R.id.mFlowTagLayout);

        sourceOptionsView = (OptionsView) findView(R.id.ov_source);
        commissionRateLayout = findView(R.id.ll_commission_rate);
        commissionProportionLayout = findView(R.id.ll_commission_proportion);
        bottomLayout = findView(R.id.fl_bottom);

        // The content stays invisible until bindHouseData has real data to show, so a failed or
        // empty response leaves the screen blank instead of showing unfilled views.
        scrollView.setVisibility(View.INVISIBLE);

        tagAdapter = new TagAdapter(NetworkHouseDetailsActivity.this, R.layout.item_tag_house_feature);
        tagLayout.setAdapter(tagAdapter);
        // Tags are display-only; the flow layout is told not to track any checked state.
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);

        banner = findView(R.id.convenientBanner);// 轮播图
        lookPicLayout = findView(R.id.rl_look_pic);// 轮播图查看大图显示view
        indicatorContainer = findView(R.id.viewpage_indicator);

        decorateTypeView = findView(R.id.tv_decorate_type);
        regionValueView = findView(R.id.tv_region_value);

    }

    @Override
    protected void initIntentData() {
        // Missing extras default to 0; the fetch below is started immediately, and its response
        // writes into the views found in initViews, so those must already be assigned by the time
        // it arrives.
        houseType = getIntent().getIntExtra("houseType", 0);
        sourceId = getIntent().getIntExtra("sourceId", 0);
        houseId = getIntent().getLongExtra("houseId", 0);
        fetchHouseDetail();
    }

    @Override
    protected void initListeners() {
        arrowLayout.setOnClickListener(this);
        imView.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        calculatorLayout.setOnClickListener(this);
        lookBuildingUnitView.setOnClickListener(this);
        lookPicLayout.setOnClickListener(this);

        // The source row uses a debounced listener, unlike the plain click listeners above, so
        // rapid repeated taps are filtered before reaching onClick.
        setDebounceClickListener(sourceOptionsView,this);
    }

    /**
     * When the banner already holds pages, only its data is replaced and refreshed, so a reload
     * does not rebuild the pages; an empty list on first display leaves the banner unset.
     */
    public void showBanner(List<PicUrlAndDescObj> beanList) {
        if (AbPreconditions.isNotEmpty(banner.getmDatas())) {
            banner.setmDatas(beanList);
            banner.notifyDataSetChanged();
        } else {
            if (AbPreconditions.isNotEmpty(beanList)) {
                // The creator returns the bannerHolderView field that bindHouseData builds from
                // picList just before calling this method.
                banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public SencondHouseHolderView createHolder() {
                                return bannerHolderView;
                            }
                        }, beanList).showIndicator()
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .startTurning(4000L)
                        .setPageIndicator(indicatorContainer, new int[]{R.drawable.indicator_rec, R.drawable.indicator_rec_selected_grey})
                        .setCanLoop(beanList.size() > 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_look_building_unit:
                // Tapping the link replaces the collapsed link row with the full sale-content
                // text; nothing in this class shows the link again.
                lookBuildingUnitLayout.setVisibility(View.GONE);// 隐藏展开 和收起
                buildingUnitView.setVisibility(View.VISIBLE);// 显示全部
                break;
            case R.id.ll_arrow:
                toggleMoreInfo();
                break;
            case R.id.tv_im:
                // The first tap shows the hint dialog, whose confirm button reveals the broker
                // row; once that row is visible, later taps open the dialer with the broker phone,
                // and ACTION_DIAL only prefills the number without placing the call.
                if (otherBrokerLayout.getVisibility() == View.VISIBLE) {
                    // 拨打电话
                    Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + houseDetail.getBrokerPhone()));
                    startActivity(myIntentDial);
                } else {
                    showBrokerHintDialog();
                }
                break;
            case R.id.ll_address:
                Intent intent = new Intent(this, MapOnlyLookActivity.class);
                // Coordinates are passed as strings built by concatenation, for example a latitude
                // of 22.5 becomes the extra "22.5".
                intent.putExtra("Lat", "" + houseDetail.getLatitude());
                intent.putExtra("Lng", "" + houseDetail.getLongitude());
                startActivity(intent);
                break;
            case R.id.ll_calculator:
                //房贷计算器
                ActivityWebView.open(NetworkHouseDetailsActivity.this, getString(R.string.assistant_calculator_url), "");
                break;
            case R.id.rl_look_pic:
                // The preview always starts at the first picture, and only after bindHouseData has
                // created the holder and at least one picture exists.
                if (bannerHolderView != null && picList.size() > 0) {
                    openImagePreview(picList, 0);
                }
                break;
        }

    }

    /**
     * Builds parallel collections: the URL list is built by joining the image server URL with each
     * entry's picture URL, and the description map is keyed by list index, so index 0 in both
     * refers to the same picture; position selects which picture the preview opens on.
     */
    public void openImagePreview(List<PicUrlAndDescObj> picList, int position) {

        // Without a loaded detail there is no image server URL to join, so the preview is not
        // opened.
        if (houseDetail == null) {
            return;
        }

        ArrayList<String> listUrl = new ArrayList<String>();//链接集合
        Map<Integer, String> description = new HashMap<>();//描述


        if (picList != null) {

            for (int i = 0; i < picList.size(); i++) {
                listUrl.add(AbUrlUtils.joinUrl(houseDetail.getImgServerUrl(), picList.get(i).getPicUrl()));
                description.put(i, picList.get(i).getPicDescription());
            }

        } else {
            return;
        }

        ActivityImageWithDescription.launch((Activity) mContext,false,position,listUrl,description);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 绑定房源详情数据
     */
    private void bindHouseData() {
        if (houseDetail == null) {
            return;
        }
        // Loading is hidden and the content revealed before binding, so a later failure still
        // leaves the partially filled page visible.
        hideLoading();
        scrollView.setVisibility(View.VISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The visitor list fragment is created for this house id with a fixed category value of 4.
        VisitorListFragment visitorListFragment = VisitorListFragment.newInstance(houseDetail.getHouseId(), 4);
        ft.replace(R.id.fragment_visitor, visitorListFragment);

        BuildingMapFragment buildingMapFragment = BuildingMapFragment.newInstance(houseDetail.getLatitude(), houseDetail.getLongitude(), houseDetail.getBuildingAddress());

        ft.replace(R.id.fragment_map, buildingMapFragment);
        ft.commit();

        // Both fragments are excluded from GrowingIO tracking right after the transaction is
        // committed.
        GrowingIOIgnoreUtils.ignoreFragment(this, buildingMapFragment);
        GrowingIOIgnoreUtils.ignoreFragment(this, visitorListFragment);

        // The bottom bar is shown only when a broker phone exists; this method never hides it
        // again, so a refetch that loses the phone keeps the bar visible.
        if (!TextUtils.isEmpty(houseDetail.getBrokerPhone())) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // 重新加载时避免图片重复
        picList.clear();
        if (AbPreconditions.isNotEmpty(houseDetail.getPictureUrlList())) {
            for (String url : houseDetail.getPictureUrlList()) {
                PicUrlAndDescObj picBean = new PicUrlAndDescObj();
                // Each stored picture URL is the image server URL, a slash, then the relative path
                // from the response.
                picBean.setPicUrl(houseDetail.getImgServerUrl() + "/" + url);
                picList.add(picBean);
            }
        }

        // A new holder is built over picList for every bind, and showBanner then either refreshes
        // existing pages or creates them.
        bannerHolderView = new SencondHouseHolderView(picList);
        showBanner(picList);


        double price = CooperationUtils.divideByThousand(houseDetail.getPrice());
        double buildArea = CooperationUtils.divideByThousand(houseDetail.getBuildArea());

        houseNameView.setText(houseDetail.getVillageName());


        SpannableString areaUnitSpan = new SpannableString(getString(R.string.sec_area_unit));
        // The unit suffix is drawn at 11 dp (the true flag means density-independent pixels),
        // smaller than the number it follows.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
        areaUnitSpan.setSpan(ass, 0, areaUnitSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //价格标题
        SpannableString priceUnitSpan;
        priceContentView.setText(CooperationUtils.formatPrice(houseType, houseDetail.getPrice()));

        // Rent listings get the rent title and rental unit; every other type gets the sale title
        // and the sale price unit.
        if (CooperationUtils.isRent(houseType)) {
            priceTitleView.setText(getString(R.string.assistant_rent_house_price));
            priceUnitSpan = new SpannableString(getString(R.string.sec_price_rental));
        } else {
            priceTitleView.setText(getString(R.string.assistant_sell_house_price));
            priceUnitSpan = new SpannableString(getString(R.string.sec_price_unit_wy));
        }

        ass = new AbsoluteSizeSpan(11, true);
        priceUnitSpan.setSpan(ass, 0, priceUnitSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //价格

        priceContentView.setText(new SpannableStringBuilder().append(CooperationUtils.formatPrice(houseType, houseDetail.getPrice())).append(priceUnitSpan));


        // The area value is turned into text by string concatenation, so a derived area of 89.5
        // shows as "89.5" followed by the small unit.
        areaView.setText(new SpannableStringBuilder().append("" + buildArea).append(areaUnitSpan));
        roomTypeView.setText(houseDetail.getTypeStructure());
        buildingUnitView.setText(valueOrDefault(houseDetail.getSellContent()));
        // Empty sale content shows the placeholder text directly; non-empty content stays hidden
        // behind the look link until the user taps it in onClick.
        if (TextUtils.isEmpty(houseDetail.getSellContent())) {//出售内容为空  隐藏展开 和收起
            buildingUnitView.setVisibility(View.VISIBLE);// 显示全部
            lookBuildingUnitLayout.setVisibility(View.GONE);// 隐藏展开 和收起
        } else {
            buildingUnitView.setVisibility(View.GONE);
            lookBuildingUnitLayout.setVisibility(View.VISIBLE);
        }
        houseTypeView.setText(valueOrDefault(houseDetail.getRoomStyleName()));
        floorView.setText(houseDetail.getFloorName());
        decorateView.setText(valueOrDefault(houseDetail.getDecorateLevelName()));

        if (CooperationUtils.isRent(houseType)) {
            averagePriceLayout.setVisibility(View.GONE);
        } else {
            averagePriceLayout.setVisibility(View.VISIBLE);
            //均价
            if (houseDetail.getBuildArea() == 0) {
                averagePriceView.setText(R.string.sys_nothing);
            } else {
                averagePriceView.setText(String.format(getString(R.string.assistant_money_unit_8), Math.round((price / buildArea))));
            }
        }

        //发布时间
        createTimeView.setText(valueOrDefault(LocaleUtils.formatDate(houseDetail.getPublishTime(), "yyyy-MM-dd HH:mm:ss")));
        regionView.setText(valueOrDefault(houseDetail.getRegionName()));
        developersView.setText(valueOrDefault(houseDetail.getDeveloperName()));
        propertyTypeView.setText(valueOrDefault(houseDetail.getPropertyTypeName()));
        propertyNameView.setText(valueOrDefault(houseDetail.getPropertyCompany()));
        //物业费
        if (houseDetail.getPropertyFee() > 0) {
            propertyPriceView.setText(String.format(getString(R.string.assistant_money_unit_7), CooperationUtils.divideByThousand(houseDetail.getPropertyFee())));
        } else {
            propertyPriceView.setText(valueOrDefault(""));
        }

        deliverYearView.setText(valueOrDefault(houseDetail.getBuildingDate()));
        packNumView.setText(valueOrDefault(houseDetail.getParking()));

        //绿化率
        greenRateView.setText(valueOrDefault(houseDetail.getGreeningRate() > 0 ? new BigDecimal(houseDetail.getGreeningRate()).divide(new BigDecimal(10), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%" : ""));
        //容积率
        plotRatioView.setText(valueOrDefault(houseDetail.getVolumeRate() > 0 ? "" + CooperationUtils.divideByThousand(houseDetail.getVolumeRate()) : ""));


        List<String> featureList = houseDetail.getTagNameList();
        // A null or empty tag list hides the tag area; otherwise the adapter is cleared first so a
        // refetch does not duplicate tags.
        if (featureList != null && featureList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            tagAdapter.clear();
            tagAdapter.addAll(featureList);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        remarkView.setText(valueOrDefault(houseDetail.getSellContent()));
        addressView.setText(formatAddress(valueOrDefault(houseDetail.getBuildingAddress()), houseDetail));

        // The loan calculator and its summary are offered only for non-rent listings.
        if (CooperationUtils.isRent(houseType)) {
            calculatorLayout.setVisibility(View.GONE);
        } else {
            calculatorLayout.setVisibility(View.VISIBLE);
            // The summary uses a fixed "30%" down-payment ratio with the down payment and monthly
            // payment from the response, and the string resource is parsed as HTML.
            String loanInfo = String.format(getResources().getString(R.string.assistant_loan_info), "30%", houseDetail.getDownPayment(), houseDetail.getMonthlyPayment());
            loanInfoView.setText(Html.fromHtml(loanInfo));
        }
        // After binding, the header title, the building unit row and the contact button are set to
        // fixed visibilities regardless of the data.
        headerTitleView.setVisibility(View.INVISIBLE);
        buildingUnitLayout.setVisibility(View.GONE);
        imView.setVisibility(View.VISIBLE);

        brokerNameView.setText(houseDetail.getBrokerName());
        brokerCompanyView.setText(houseDetail.getBrokerCompany());

        //设置广源
        sourceOptionsView.setRightText(houseDetail.getSource());

        //佣金不展示
        commissionRateLayout.setVisibility(View.GONE);
        commissionProportionLayout.setVisibility(View.GONE);

        // getDecorationText reads houseDetail, which is known to be non-null here because of the
        // check at the top of this method.
        decorateTypeView.setText(getDecorationText());
        regionValueView.setText(valueOrDefault(houseDetail.getBlockName()));
    }

    /**
     * Puts the block name in square brackets before the address when it is present, for example
     * block "Nanshan" and address "1 Road" give "位置:[Nanshan] 1 Road"; otherwise only the prefix
     * and the address are joined.
     */
    private String formatAddress(String address, NetworkHouseDetailDTO bean) {
        String str = "";
        if (!TextUtils.isEmpty(bean.getBlockName())) {
            str = String.format("位置:[%s] %s", bean.getBlockName(), address);
        } else {
            str = "位置:" + address;
        }

        return str;
    }

    /**
     * Null or empty input returns the shared placeholder string, so no detail field is ever left
     * blank.
     */
    private String valueOrDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            return getString(R.string.sys_nothing);
        }
        return str;
    }

    /**
     * 收起和展开更多详情
     */
    private void toggleMoreInfo() {
        // Collapsing hides both extra sections and scrolls to 150 dp from the top, so the page is
        // not left scrolled past content that has just disappeared; expanding shows the sections
        // and does not scroll.
        if (expanded) {
            expanded = false;
            otherInfoLayout.setVisibility(View.GONE);
            otherLayout.setVisibility(View.GONE);
            arrowView.setText(getString(R.string.sys_show_more));
            arrowImage.setImageResource(R.drawable.arrowdown);
            scrollView.scrollTo(0, ScreenUtil.dp2px(150));
        } else {
            expanded = true;
            otherInfoLayout.setVisibility(View.VISIBLE);
            otherLayout.setVisibility(View.VISIBLE);
            arrowView.setText(getString(R.string.sys_collapse));
            arrowImage.setImageResource(R.drawable.arrowup);
        }
    }


    /**
     * 经纪人查看提示对话框
     */
    private void showBrokerHintDialog() {
        // Tapping the confirm button reveals the broker details and relabels the contact button,
        // which switches later taps in onClick from this dialog to dialing.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessageResId(R.string.assistant_show_broker_hint)
                .setPositiveButton(R.string.sys_known, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        otherBrokerLayout.setVisibility(View.VISIBLE);
                        imView.setText(R.string.assistant_im_broker);

                    }
                })
                .setCancelable(true)
                .show();
    }

    public void share() {
        // Sharing requires login; a logged-out user is sent to the login screen and the share is
        // not resumed afterwards.
        if (!AbUserCenter.isLoggedIn()) {
            KJActivityManager.getInstance().startActivity(NetworkHouseDetailsActivity.this,
                    new Intent(NetworkHouseDetailsActivity.this, ActivityLogin.class));
        } else {
            doShare();
        }
    }

    public void doShare() {
        // The share type sent is 4 for sell listings and 7 for any other house type; no completion
        // callback is passed.
        ShareHouseUtils.shareHouseWithCallBack(NetworkHouseDetailsActivity.this, netWorkLoading, houseDetail.getHouseId()
                , CooperationUtils.isSell(houseType) ? 4 : 7, null);
    }

    /**
     * 装修
     */
    public String getDecorationText() {
        // Decoration codes 1, 2 and 3 each map to their own string; any other code, including 0,
        // shows the placeholder; houseDetail must already be loaded.
        if (houseDetail.getDecoration() == 1) {
            return getString(R.string.sys_well_deco);
        } else if (houseDetail.getDecoration() == 2) {
            return getString(R.string.sys_normal_deco);
        } else if (houseDetail.getDecoration() == 3) {
            return getString(R.string.sys_naked_deco);
        }
        return getString(R.string.sys_nothing);
    }

    private void fetchHouseDetail() {
        // The request carries the same three intent values; the subscription is bound to the
        // activity lifecycle and uses the shared loading indicator.
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("sourceId", sourceId);//广源id
        map.put("houseType", houseType);
        AbRxJavaUtils.subscribeWithTransformer(SecondApiManager.getInstance().getNetworkHouseDetail(map), bindToLifecycle(), new NetSubscriber<NetworkHouseDetailDTO>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<NetworkHouseDetailDTO> response) {
                // A null response or null data is ignored, leaving any previously bound data and
                // the current visibility unchanged.
                if (response != null && response.getData() != null) {
                    houseDetail = response.getData();
                    bindHouseData();
                }
            }


        });
    }

    public void toggleCollect(boolean showLoading) {
        if (houseDetail == null) {
            return;
        }

        // The request asks for the opposite of the current favourite state, keyed by the project
        // id with a fixed category of 4.
        Map<String, Object> map = new HashMap<>();
        map.put("buildingId", houseDetail.getProjectId());
        map.put("isFavor", !houseDetail.isCollection());
        map.put("buildingCategory", 4);

        // With showLoading false no loading indicator is attached to the request.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(map), bindToLifecycle(), new NetSubscriber<Boolean>(showLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<Boolean> response) {
                // The local flag is flipped only in the success callback, so the stored state
                // changes only once the server call succeeds, and the toast text follows the new
                // state.
                houseDetail.setCollection(!houseDetail.isCollection());// 反转
                ToastUtils.show(mContext, houseDetail.isCollection() ? R.string.build_collection_success
                        : R.string.cancel_collected);
                hideLoading();
            }

        });
    }
}
