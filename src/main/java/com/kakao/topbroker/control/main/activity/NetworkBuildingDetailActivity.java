/*
 * Shows one building's details, read from the network by id. The id comes from the intent, either
 * from a serialized BuildingDetailBean or from a plain int extra. initData starts loadDetail, and
 * the result goes to onDetailLoaded. That method stores the DTO in the shared detail field, binds
 * the views, builds the publisher phone dialog and installs the visitor and dynamic fragments. It
 * also broadcasts cmd 1005, which onEvent answers by adding the detail fragment. Until the load
 * succeeds detail is null, so the menu and most click handlers check it first. Scrolling fades the
 * header in over the big picture. Collecting and sharing need a login, and a finished share offers
 * to collect the building.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.common.view.ProxyCompanyPhoneDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.building.ProxyCompanyPhoneBean;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.BuildingPicVO;
import com.kakao.topbroker.bean.get.NetworkBuildingDetailDTO;
import com.kakao.topbroker.control.main.adapter.EstateTagAdapter;
import com.kakao.topbroker.control.main.fragment.BuildDynamicFragment;
import com.kakao.topbroker.control.main.fragment.NetworkBuildingDetailFragment;
import com.kakao.topbroker.control.map.activity.MapOnlyLookActivity;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.control.microstore.fragment.VisitorListFragment;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.GrowingIOIgnoreUtils;
import com.kakao.topbroker.widget.BuildingBaseInfoPop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.GradationScrollView;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 楼盘详情页
 */
@Deprecated
public class NetworkBuildingDetailActivity extends CBaseActivity {
    private TextView propertyNameTag;
    private TextView stateTagView;
    private TextView addressView;
    private TextView averagePriceView;
    private RelativeLayout addressLayout;
    private LinearLayout contentLayout;
    private ImageView logoImage;
    private LinearLayout collectionLayout;
    private ImageView collectionIcon;
    private TextView collectionTextView;
    private BuildingDetailBean buildingDetail;
    private ImageView locationIcon;
    private NetworkBuildingDetailDTO detail;
    private GradationScrollView scrollView;
    private ImageView buildingPicView;
    private TextView buildingNameView;
    private ImageView bigPicView;
    private TextView companyNameView;
    private TextView cooperationView;
    private TextView checkMoreView;
    BuildingBaseInfoPop baseInfoPop;
    private RelativeLayout phoneLayout;
    private Button recommendedButton;
    private FlowTagLayout tagLayout;
    private EstateTagAdapter tagAdapter;
    private ProxyCompanyPhoneDialog proxyPhoneDialog;
    private int detailId;
    ArrayList<String> picUrls = new ArrayList<>();
    private boolean useBlueTheme = false;
    private String titleName = "";

    /**
     * Records the caller's simple class name as buildingDetailSource.
     */
    public static void start(Activity activity, int buildingId) {
        Intent intent = new Intent();
        intent.setClass(activity, NetworkBuildingDetailActivity.class);
        intent.putExtra("buildingDetailId", buildingId);
        intent.putExtra("buildingDetailSource", activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }

    public static void start(Context context, int buildingId) {
        Intent intent = new Intent();
        intent.setClass(context, NetworkBuildingDetailActivity.class);
        // A non-Activity context has no task to join, so this variant has to start the screen in a
        // new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("buildingDetailId", buildingId);
        intent.putExtra("buildingDetailSource", context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    @Override
    public void initHeader() {
        // The header starts fully transparent, with a white back icon and no title, over the big
        // picture; the scroll listener changes it later.
        headerBar = new HeaderBar(this, false)
                .setHeaderAlpha(0, true)
                .setHeaderColor(0, "ffffff")
                .setBackIcon(R.drawable.common_back_btn_white)
                .setMenu(R.menu.menu_header_network_building_detail)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Menu taps are consumed and ignored until the detail has loaded.
                        if (detail == null) return true;
                        if (item.getItemId() == R.id.action_share) {
                            if (AbPreconditions.isNotNull(detail)) {
                                onShareClick();
                            }
                        }
                        return true;
                    }
                })
                .setTitleVisibility(View.GONE);
    }

    /**
     * Alpha runs from 0 (transparent) to 255 (opaque). useBlueTheme switches the back icon, and
     * through applyHeaderStyle the share icon, to the blue variants.
     */
    private void updateHeader(String title, int alpha, boolean useBlueTheme, boolean showTitle) {
        headerBar.setTitle(title)
                .setHeaderAlpha(alpha, false)
                .setHeaderColor(alpha, "ffffff")
                .setTitleVisibility(showTitle ? View.VISIBLE : View.GONE)
                .setBackIcon(useBlueTheme ? R.drawable.common_back_btn_blue : R.drawable.common_back_btn_white);
        // Runs on every scroll callback, but applyHeaderStyle redraws the menu only when the theme
        // really changes.
        applyHeaderStyle(useBlueTheme);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_network_building_detail_new);
        // detailId and titleName, set here, are read later by initData and loadDetail.
        readIntent();
    }

    private void readIntent() {
        // A passed bean supplies the name and id at once, so the title shows before the network
        // load. Otherwise only the id is read, and it defaults to 0 when the extra is missing.
        if (this.getIntent().hasExtra("buildingDetail")) {
            buildingDetail = (BuildingDetailBean) this.getIntent().getSerializableExtra("buildingDetail");
            titleName = buildingDetail.getBuildingName();
            detailId = buildingDetail.getBuildingId();
        } else {
            detailId = this.getIntent().getIntExtra("buildingDetailId", 0);
        }
    }

    @Override
    protected void initView() {
        propertyNameTag = findView(R.id.tv_propertyName_tag);
        stateTagView = findView(R.id.tv_state_tag);
        addressView = findView(R.id.tv_building_address);
        averagePriceView = findView(R.id.tv_building_average);
        addressLayout = findView(R.id.rl_building_address);
        contentLayout = findView(R.id.ll_content);
        collectionLayout = findView(R.id.ll_collection);
        collectionIcon = findView(R.id.iv_collection);
        collectionTextView = findView(R.id.tv_collection);
        locationIcon = findView(R.id.iv_location);
        logoImage = findView(R.id.iv_img);
        buildingPicView = findView(R.id.iv_building_pic);
        buildingNameView = findView(R.id.tv_building_name);
        bigPicView = findView(R.id.iv_building_big_pic);
        scrollView = findView(R.id.mGradationScrollView);
        companyNameView = findView(R.id.tv_building_company_name);
        cooperationView = findView(R.id.tv_building_cooperation);
        checkMoreView = findView(R.id.tv_check_more);
        phoneLayout = findView(R.id.rl_building_phone);
        recommendedButton = findView(R.id.btn_recommended);
        tagLayout = findView(R.id.mFlowTagLayout);
        tagAdapter = new EstateTagAdapter(mContext, R.layout.estate_tag_property_detail_item);
        // Tags are display-only: the checked mode NONE keeps taps from selecting them.
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        tagLayout.setAdapter(tagAdapter);


    }

    @Override
    protected void initData() {
        // Images come from the bean only when one was passed. Otherwise bindData loads
        // buildingPicView from the DTO. logoImage is hidden either way.
        if (AbPreconditions.isNotNull(buildingDetail)) {
            ImageLoaderUtils.loadImage(buildingDetail.getLogoPicUrl(), logoImage);
            ImageLoaderUtils.loadImage(buildingDetail.getLogoPicUrl(), buildingPicView);
        }
        logoImage.setVisibility(View.GONE);
        buildingNameView.setText(titleName);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The base-info popup is sized to the full display.
        baseInfoPop = new BuildingBaseInfoPop(this, width, height);
        // true shows the loading dialog during the request.
        loadDetail(true);
    }

    @Override
    protected void initListener() {
        setClickListener(buildingPicView, this);
        setClickListener(bigPicView, this);
        setClickListener(addressLayout, this);
        setClickListener(collectionLayout, this);
        scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView view, int x, int y, int oldx, int oldy) {
                // With H as the big picture's height, the header stays transparent until y reaches
                // H - 105dp. Over the next 30dp the alpha ramps up linearly with the title still
                // hidden, and past H - 75dp the header is opaque with the title shown. For
                // example, y = H - 90dp gives (15dp / 30dp) * 255 = 127.5, truncated to about 127,
                // given dip2px rounding.
                if (y < bigPicView.getHeight() - AbScreenUtil.dip2px(105f)) {
                    updateHeader("", 0, false, false);
                } else if (y < bigPicView.getHeight() - AbScreenUtil.dip2px(75f)) {
                    int alpha = (int) ((float) (y - bigPicView.getHeight() + AbScreenUtil.dip2px(105f)) / AbScreenUtil.dip2px(30f) * 255f);
                    updateHeader(titleName, alpha, true, false);
                } else {
                    updateHeader(titleName, 255, true, true);
                }
            }
        });
        setClickListener(checkMoreView, this);
        setClickListener(phoneLayout, this);
        setClickListener(recommendedButton, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_check_more:
                if (detail == null) {
                    break;
                }
                baseInfoPop.setData(detail);
                // The popup is anchored at the bottom of the root view inside the content frame.
                View paretn = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                baseInfoPop.showAtLocation(paretn, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_building_phone:
                // proxyPhoneDialog is built only when publishUsers has entries, so the same check
                // guards its use here.
                if (detail == null || detail.getPublishUsers() == null || detail.getPublishUsers().size() == 0) {
                    break;
                }
                proxyPhoneDialog.show();
                break;
            case R.id.ll_collection:
                // Collecting needs a logged-in user; otherwise the login screen opens.
                if (!AbUserCenter.isLoggedIn()) {
                    KJActivityManager.getInstance().startActivity(this, new Intent(this, ActivityLogin.class));
                } else {
                    toggleCollection(true);
                }
                break;

            case R.id.btn_recommended:
                if (detail == null) {
                    break;
                }
                // With no publishers the button is greyed out and an explanatory message is shown
                // instead of the phone dialog.
                if (detail.getPublishUsers() == null || detail.getPublishUsers().size() == 0) {
                    recommendedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_solid_dddddd_cccccc_conner_2));
                    AbDialog.showMessageRes(this, R.string.dialog_phone_bao_bei, R.string.txt_dialog_i_know);
                    return;
                }
                proxyPhoneDialog.show();
                break;
            case R.id.rl_building_address:
                if (AbPreconditions.isNotNull(detail)) {
                    Intent intent = new Intent(this, MapOnlyLookActivity.class);
                    // Coordinates are passed as strings by concatenating them with an empty
                    // string.
                    intent.putExtra("Lat", detail.getLatitude() + "");
                    intent.putExtra("Lng", detail.getLongitude() + "");
                    this.startActivity(intent);
                }
                break;
            case R.id.iv_building_big_pic:
                // Opens the gallery at the first picture, in the same order as picUrls.
                if (AbPreconditions.isNotEmpty(picUrls)) {
                    Intent intent = new Intent(this, ActivityBigPic.class);
                    intent.putStringArrayListExtra("imgsUrl", picUrls);
                    intent.putExtra("whichPhoto", 0);
                    startActivity(intent);
                }
        }
    }

    @Override
    public void onEvent(BaseResponse rsp) {
        super.onEvent(rsp);
        // onDetailLoaded sets detail before broadcasting 1005, so addDetailFragment finds it
        // non-null.
        if (rsp.getCmd() == 1005) {
            addDetailFragment();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The share icon follows useBlueTheme: blue once the header is opaque enough, white over
        // the picture.
        menu.findItem(R.id.action_share)
                .setIcon(getResources().getDrawable(useBlueTheme ? R.drawable.shareblue1 : R.drawable.sharewhite1));
        return super.onPrepareOptionsMenu(menu);
    }

    private void applyHeaderStyle(boolean useBlueTheme) {
        // The early return avoids rebuilding the menu when the theme is unchanged.
        if (this.useBlueTheme == useBlueTheme) return;
        this.useBlueTheme = useBlueTheme;
        refreshMenu();
    }

    public void bindData() {
        // The image and title come from the DTO only when no bean supplied them in readIntent.
        if (!AbPreconditions.isNotNull(buildingDetail)) {
            ImageLoaderUtils.loadImage(detail.getLogoPicUrl(), buildingPicView);
            titleName = detail.getBuildingName();
            buildingNameView.setText(titleName);
        }
        // Picture URLs are collected in server order. The first one becomes the big header image.
        if (AbPreconditions.isNotEmpty(detail.getBuildingPicVOs())) {
            for (BuildingPicVO buildingPicVO : detail.getBuildingPicVOs()) {
                picUrls.add(buildingPicVO.getPicUrl());
            }
        }
        if (AbPreconditions.isNotEmpty(picUrls)) {
            ImageLoaderUtils.loadImageWithPlaceholder(picUrls.get(0), bigPicView, R.drawable.pic_moren);
        } else {
            // An empty URL leaves just the placeholder image showing.
            ImageLoaderUtils.loadImageWithPlaceholder("", bigPicView, R.drawable.pic_moren);
        }


        // The star and label mirror the server's collection flag; toggleCollection updates them
        // the same way after a change.
        if (detail.isCollection()) {
            collectionTextView.setText(getString(R.string.micro_store_added));
            collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_orange_star));
        } else {
            collectionTextView.setText(getString(R.string.micro_store_add));
            collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_gray_star));
        }
        averagePriceView.setText(detail.getAvgPrice());
        if (AbPreconditions.isNotEmpty(detail.getPropertyNameList())) {
            tagLayout.setVisibility(View.VISIBLE);
            tagAdapter.replaceAll(detail.getPropertyNameList());
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // The sell-status tag stays hidden when there is no status; setRoundBackground both styles
        // it and makes it visible.
        if (!TextUtils.isEmpty(detail.getSellStatus())) {
            setRoundBackground(stateTagView, R.color.building_detail_tag_3);
            stateTagView.setText(detail.getSellStatus());
        }
        // A missing address or sell developer falls back to a "nothing" string. Each value is then
        // formatted with the label-with-colon template.
        String address = TextUtils.isEmpty(detail.getBuildingAddress()) ? BaseLibConfig.getString(R.string.sys_nothing) : detail.getBuildingAddress();
        address = String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.tb_address), address);
        addressView.setText(address);
        String proxyComp = TextUtils.isEmpty(detail.getSellDeveloper()) ? BaseLibConfig.getString(R.string.sys_nothing) : detail.getSellDeveloper();
        proxyComp = String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.label_proxy), proxyComp);
        companyNameView.setText(proxyComp);
        // The cooperation text depends only on whether a sell developer is present.
        if (!TextUtils.isEmpty(detail.getSellDeveloper())) {
            cooperationView.setText(mContext.getString(R.string.txt_building_cooperation_others));
        } else {
            cooperationView.setText(mContext.getString(R.string.txt_building_cooperation_no));
        }
        // The phone dialog is built last, from the publishUsers list bound above.
        buildPhoneDialog();
    }

    private void buildPhoneDialog() {
        List<ProxyCompanyPhoneBean> proxyCompanyPhoneBeanList = new ArrayList<>();
        // With no publishers the method returns before creating a dialog, and proxyPhoneDialog
        // keeps its earlier value.
        if (detail.getPublishUsers() == null || detail.getPublishUsers().size() == 0) {
            return;
        }
        for (int i = 0; i < detail.getPublishUsers().size(); i++) {
            String string = detail.getPublishUsers().get(i);
            // Each entry is "name||phone", split on a literal "||" because the pipes are
            // regex-escaped. For example, "A||123" gives name A and phone 123.
            String[] split = string.split("\\|\\|");
            ProxyCompanyPhoneBean proxyCompanyPhoneBean = new ProxyCompanyPhoneBean();
            proxyCompanyPhoneBean.setName(split[0]);
            proxyCompanyPhoneBean.setPhone(split[1]);
            proxyCompanyPhoneBeanList.add(proxyCompanyPhoneBean);
        }
        proxyPhoneDialog = new ProxyCompanyPhoneDialog(this, detail.getSellDeveloper(), proxyCompanyPhoneBeanList);
    }

    public void onDetailLoaded(NetworkBuildingDetailDTO d) {
        if (AbPreconditions.isNotNull(d)) {
            // detail is stored first, because refreshMenu, bindData and the 1005 handler all read
            // it.
            this.detail = d;
            refreshMenu();
            bindData();
            BaseResponse response = new BaseResponse();
            response.setCmd(1005);
            TViewWatcher.getInstance().notifyWatchers(response);
            // Both fragments get the id from the intent and mode 2. Using replace keeps a repeat
            // load from stacking copies.
            VisitorListFragment fragment = VisitorListFragment.newInstance(detailId, 2);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_visitor, fragment)
                    .commit();


            BuildDynamicFragment buildDynamicFragment = BuildDynamicFragment.newInstance(detailId, detail.getBuildingId(), 2);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_building_dynamic, buildDynamicFragment)
                    .commit();
            // Both fragments are handed to GrowingIOIgnoreUtils.
            GrowingIOIgnoreUtils.ignoreFragment(this, buildDynamicFragment);
            GrowingIOIgnoreUtils.ignoreFragment(this, fragment);
            if (detail.getPublishUsers() == null || detail.getPublishUsers().size() == 0) {
                recommendedButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_solid_dddddd_cccccc_conner_2));
            }
        }
    }

    public void addDetailFragment() {
        // The DTO's building id is overwritten with the intent's id before the DTO goes to the
        // fragment.
        detail.setBuildingId(detailId);
        // This uses add, not replace, so each 1005 event adds another detail fragment to
        // ll_content.
        detailFragment = NetworkBuildingDetailFragment.newInstance(detail);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_content, detailFragment)
                .commit();
        GrowingIOIgnoreUtils.ignoreFragment(this, detailFragment);
    }

    private NetworkBuildingDetailFragment detailFragment;

    public void loadDetail(boolean disDialog) {
        // The request is bound to the activity lifecycle. The loading dialog is passed only when
        // disDialog is true.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getNetworkBuildingDetail(detailId), bindToLifecycle(), new NetSubscriber<NetworkBuildingDetailDTO>(
                disDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<NetworkBuildingDetailDTO> result) {
                onDetailLoaded(result.getData());
            }
        });
    }

    public void toggleCollection(boolean disShowDialog) {
        if (detail == null) {
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        // isFavor asks for the opposite of the current state. The projectId is sent as buildingId,
        // and category 2 matches the 2 passed to the fragments and share helpers.
        params.put("buildingId", detail.getProjectId());
        params.put("isFavor", !detail.isCollection());
        params.put("buildingCategory", 2);
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().collectionBuildingV2(params), bindToLifecycle(), new NetSubscriber<Boolean>(
                disShowDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> result) {
                MicroStoreHelper.postRefreshEvent();
                // Local state flips only on success, so a failed request leaves the star and label
                // unchanged.
                detail.setCollection(!detail.isCollection());
                if (detail.isCollection()) {
                    collectionTextView.setText(getString(R.string.micro_store_added));
                    // Adding shows a success dialog; removing shows only a toast.
                    ShareHouseUtils.showAddSuccessDialog(NetworkBuildingDetailActivity.this, netWorkLoading, detail.getBuildingId(), 2);
                    collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_orange_star));
                } else {
                    collectionTextView.setText(getString(R.string.micro_store_add));
                    AbToast.show(R.string.micro_store_added_hint);
                    collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_gray_star));
                }
            }
        });
    }

    public void onShareClick() {
        // Sharing needs a logged-in user; otherwise the login screen opens.
        if (!AbUserCenter.isLoggedIn()) {
            KJActivityManager.getInstance().startActivity(this, new Intent(this, ActivityLogin.class));
        } else {
            doShare();
        }
    }

    public void doShare() {
        ShareHouseUtils.shareHouseWithCallBack(this, netWorkLoading, detail.getBuildingId(), 2, new ShareHouseUtils.ClickCallBack() {
            @Override
            public void onShared() {
                // After a share, the user is offered to collect the building, but only if it isn't
                // collected already.
                if (!detail.isCollection()) {
                    showAddCollectionDialog();
                }
            }
        });
    }

    public void setRoundBackground(View v, @ColorRes int colorRes) {
        // Draws a rounded background of the given color with a 3f corner radius, then makes the
        // view visible.
        v.setBackgroundDrawable(new AbDrawableUtil(this).setColorRes(colorRes).setCornerRadius(3f).getDrawable());
        v.setVisibility(View.VISIBLE);
    }

    public void showAddCollectionDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.ssdk_oks_share_completed)
                .setMessageResId(R.string.micro_store_add_ask)
                .setPositiveButton(R.string.micro_store_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The building isn't collected when this dialog appears, so this toggle
                        // adds it, with the loading dialog shown.
                        toggleCollection(true);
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
    }
}
