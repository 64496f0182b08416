/*
 * Shows a building's detail screen. It reads either a passed BuildingDetailBean or just a building
 * id from the intent, may play a shared-element and circular spread entry animation, then fetches
 * the full detail through TestApi.getBuildingDetail and binds it into the image, tag, price,
 * score, phone and red packet views. Two event-bus commands are tallied in recommendState: 1006
 * when the entry animation ends and 1005 when detail data arrives. Only after both does
 * setupBottomBar style the recommend bar and add BuildingDetailFragment. Scroll position drives
 * the header's transparency, title, back button and share icon colour, and widgetClick routes the
 * screen's clicks.
 */
package com.kakao.topbroker.control.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.common.view.PhoneDialog;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.BuildingDetailBean;
import com.kakao.topbroker.bean.get.BuildingPicVO;
import com.kakao.topbroker.bean.get.RedPacketDetails;
import com.kakao.topbroker.bean.post.PostRedPacket;
import com.kakao.topbroker.control.main.adapter.EstateTagAdapter;
import com.kakao.topbroker.control.main.fragment.BuildDynamicFragment;
import com.kakao.topbroker.control.main.fragment.BuildingDetailFragment;
import com.kakao.topbroker.control.map.activity.MapOnlyLookActivity;
import com.kakao.topbroker.control.microstore.MicroStoreHelper;
import com.kakao.topbroker.control.microstore.fragment.VisitorListFragment;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.control.recommend.activity.Recommend2CustomersActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.help.SpreadView;
import com.kakao.topbroker.support.utils.AbBuildingDetailAnimHelper;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.support.utils.AbRatingBarUtils;
import com.kakao.topbroker.support.utils.GrowingIOIgnoreUtils;
import com.kakao.topbroker.widget.BuildingBaseInfoPop;
import com.kakao.topbroker.widget.ColoredRatingBar;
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
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Marked deprecated but still fully working. Its static start methods are the only places that
 * build its intent extras, and readIntentData reads those same keys back, so a key renamed on one
 * side must be renamed on the other.
 */
@Deprecated
public class BuildingDetailActivity extends CBaseActivity {

    //地址布局
    private RelativeLayout addressLayout;
    //电话布局
    private RelativeLayout phoneLayout;
    //详情布局
    private LinearLayout contentLayout;
    //返回箭头
    private LinearLayout backLayout;
    /**
     * Scroll container whose scroll offset feeds both the spread view position and the header
     * fading in initListener.
     */
    private GradationScrollView mGradationScrollView;
    //兑换红包
    private RedPacketDetails redPacketDetails;

    private SpreadView spreadView;          //转场圆形view
    private TextView checkMoreText;    //查看更多
    private FrameLayout fl_build_dynamic; //楼盘动态
    private LinearLayout collectionLayout;  //收藏布局
    private TextView commissionText;             //佣金
    private TextView commissionHintText;   //佣金提示
    private TextView averagePriceText;     //均价
    private TextView buildingAddressText;  //地址

    private ProgressBar peerAttentionProgress, knotRateProgress; //关注度和成交率
    private TextView peerAttentionHint, knotRateHint; //关注度和成交率

    private TextView cybTag;        //仓源宝标签
    private TextView voucherRewardTag;  //电子券悬赏标签
    private TextView dealRewardTag;     //成交悬赏标签
    private TextView lookRewardTag;     //带看悬赏标签
    private TextView propertyNameTag;   //物业公司标签
    private TextView realTimeTag;       //实时上传
    private TextView scoreText;    //评分分数
    private ImageView collectionIcon; //添加收藏图标
    private TextView collectionText;     //添加收藏
    private Button recommendButton;    //推荐给客户按钮
    private ImageView imgView, img3dView;         //渐变圆形图片
    private LinearLayout bottomLayout; //底部布局
    private View bottomView;  //底部分割线
    private TextView bottomLine;  //底部分割线
    private TextView buildingPhoneText;  //电话
    private ImageView buildingPicImage; //楼盘图片
    private TextView buildingNameText;   //楼盘名字
    private TextView imgHintText; //图片填充提示
    private ImageView bigPicImage;  //楼盘大图片
    private TextView buildingCooperationTag; //合作盘
    private ImageView openRedPacketImage;
    private FrameLayout visitorContainer;

    private FlowTagLayout tagLayout;
    private EstateTagAdapter tagAdapter;

    /**
     * Full-size picture urls rebuilt on every bind from getBuildingPicVOs. It is passed whole to
     * ActivityBigPic, and its first entry feeds the big header image.
     */
    ArrayList<String> picUrls = new ArrayList<>();//楼盘图片
    private ColoredRatingBar ratingBar;

    /**
     * Tracks which share icon the menu shows. setHeaderStyle compares against it so the options
     * menu is only invalidated when the colour actually changes.
     */
    private boolean headerBlue = false;
    /**
     * While false, the scroll view's touch listener swallows every touch so the page cannot scroll
     * mid-animation. It starts true and drops to false only when a bean was passed with a
     * transition.
     */
    private boolean transitionDone = true;

    private PhoneDialog phoneDialog;
    private AbRatingBarUtils ratingBarUtils;
    private int buildingId;
    /**
     * Detail returned by the server. It stays null until onDetailLoaded, which is why most click
     * paths check it before use.
     */
    private BuildingDetailBean buildingDetail;
    /**
     * Partial bean handed in by the caller. It lets the title, logo and cooperation tag show
     * before the network result arrives; when it is present, bindDetailViews does not overwrite
     * the title or logo.
     */
    private BuildingDetailBean passedBuildingDetail;
    private AbBuildingDetailAnimHelper animHelper;
    private String buildingTitle = ""; //楼盘名字
    private BuildingDetailFragment detailFragment;

    private String sourceActivityName = "";
    private boolean immediatelyOpen = false;
    private int recommendState = 0; // 0:initial; 1、2: one of the two load events received; 3: both received


    /**
     * Starts the screen with a scene transition that shares transitionView under the name
     * "shareName". It also sets the transition flag, which makes readIntentData enable the
     * animated entry path.
     */
    public static void startWithTransition(final Activity activity,
                                           View transitionView,
                                           BuildingDetailBean bean) {
        Intent i = new Intent(activity, BuildingDetailActivity.class);
        i.putExtra("buildingDetail", bean);
        i.putExtra("buildingDetailTransition", true);
        i.putExtra("buildingDetailSource", activity.getClass().getSimpleName());
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, "shareName");
        ActivityCompat.startActivity(activity, i, options.toBundle());
    }

    /**
     * Passes the bean without the transition flag, so the helper is told no entry animation is
     * pending and the page opens directly.
     */
    public static void startWithBean(final Activity activity,
                                     BuildingDetailBean bean) {
        Intent i = new Intent();
        i.setClass(activity, BuildingDetailActivity.class);
        i.putExtra("buildingDetail", bean);
        i.putExtra("buildingDetailSource", activity.getClass().getSimpleName());
        activity.startActivity(i);
    }

    /**
     * Passes only an id, so nothing shows until loadDetail returns. The caller's simple class name
     * is recorded as the source.
     */
    public static void startByActivityId(final Activity activity,
                                    int buildingId) {
        Intent i = new Intent();
        i.setClass(activity, BuildingDetailActivity.class);
        i.putExtra("buildingDetailId", buildingId);
        i.putExtra("buildingDetailSource", activity.getClass().getSimpleName());
        activity.startActivity(i);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required here because the context may not be an Activity, and
     * Android refuses to start an activity from a non-Activity context without it.
     */
    public static void startByContextId(final Context context,
                                     int buildingId) {
        Intent i = new Intent();
        i.setClass(context, BuildingDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("buildingDetailId", buildingId);
        i.putExtra("buildingDetailSource", context.getClass().getSimpleName());
        context.startActivity(i);
    }

    /**
     * Same as startByContextId, plus the immediatelyOpen flag, which makes bindDetailViews query
     * the red packet as soon as details load.
     */
    public static void startByContextIdImmediately(final Context context,
                                        int buildingId, boolean immediately) {
        Intent i = new Intent();
        i.setClass(context, BuildingDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("buildingDetailId", buildingId);
        i.putExtra("buildingDetailSource", context.getClass().getSimpleName());
        i.putExtra("immediatelyOpen", immediately);
        context.startActivity(i);
    }


    /**
     * The notShowRecommendBtn extra is read in setupBottomBar, which hides the bottom bar whenever
     * it is true, whatever recommendState says.
     */
    public static void startByIdNoRecommend(final Activity activity,
                                            int buildingId, boolean notShowRecommendBtn) {
        Intent i = new Intent();
        i.setClass(activity, BuildingDetailActivity.class);
        i.putExtra("buildingDetailId", buildingId);
        i.putExtra("notShowRecommendBtn", notShowRecommendBtn);
        i.putExtra("buildingDetailSource", activity.getClass().getSimpleName());
        activity.startActivity(i);
    }


    @Override
    public Boolean useDefaultHeader() {
        // The page supplies its own HeaderBar in initHeader instead of the base class header.
        return false;
    }

    @Override
    public void initHeader() {
        // The header starts fully transparent with a white background colour and a hidden back
        // button. The onScroll handler later fades it in through updateHeaderBar.
        headerBar = new HeaderBar(this, false)
                .setHeaderAlpha(0, true)
                .setBackgroundAlpha(0, "ffffff")
                .setBackIcon(R.drawable.common_back_btn_white)
                .setMenu(R.menu.menu_header_building_detail)
                .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    @Instrumented
                    public boolean onMenuItemClick(MenuItem item) {
                        // Reports the click to the GrowingIO agent. handleClickResult mirrors the
                        // boolean returned, so both exits must call it.
                        VdsAgent.onMenuItemClick(this, item);
                        // Before detail loads there is nothing to share, so the click is consumed
                        // and ignored.
                        if (buildingDetail == null) {
                            VdsAgent.handleClickResult(new Boolean(true));
                            return true;
                        }

                        if (item.getItemId() == R.id.action_share) {
                            if (AbPreconditions.isNotNull(buildingDetail)) {
                                onShareClick();
                            }
                        }
                        VdsAgent.handleClickResult(new Boolean(true));
                        return true;
                    }
                })
                .setBackVisibility(View.GONE);
    }

    /**
     * 0~255透明度值
     *
     * @param alphaValue 透明度
     */
    private void updateHeaderBar(String title, int alphaValue, boolean blueStyle, boolean showBackBtn) {
        // Title, alpha and back visibility are pushed on every scroll callback. The icon colour
        // switch goes through setHeaderStyle so the menu is rebuilt only when the style flips.
        headerBar.setTitle(title)
                .setHeaderAlpha(alphaValue, false)
                .setBackgroundAlpha(alphaValue, "ffffff")
                .setBackVisibility(!showBackBtn ? View.GONE : View.VISIBLE)
                .setBackIcon(blueStyle ? R.drawable.common_back_btn_blue : R.drawable.common_back_btn_white);
        setHeaderStyle(blueStyle);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_building_detail_new);
        // Intent data is read right after the layout is set, so animHelper, buildingId and
        // recommendState are ready before initView and initData run.
        readIntentData();
    }

    private void readIntentData() {
        // The helper is created here rather than in initView because readIntentData itself needs
        // it to record whether an entry animation will play.
        animHelper = new AbBuildingDetailAnimHelper(this);
        sourceActivityName = getIntent().getStringExtra("buildingDetailSource");
        immediatelyOpen = getIntent().getBooleanExtra("immediatelyOpen", false);
        // A passed bean supplies the id and title up front. transitionDone is cleared so touches
        // stay blocked until the animation path finishes, and the helper learns whether a
        // transition was actually requested.
        if (getIntent().hasExtra("buildingDetail")) {
            passedBuildingDetail = (BuildingDetailBean) getIntent().getSerializableExtra("buildingDetail");
            buildingTitle = passedBuildingDetail.getBuildingName();
            buildingId = passedBuildingDetail.getBuildingId();
            transitionDone = false;
            boolean withTransition = getIntent().getBooleanExtra("buildingDetailTransition", false);
            animHelper.setEnterDone(withTransition);
        } else {
            // Falls back to 0 when no id extra exists, and that 0 is then sent to
            // getBuildingDetail.
            buildingId = getIntent().getIntExtra("buildingDetailId", 0);
        }

        // When no entry animation will play, the 1006 "animation finished" event will never be
        // posted. recommendState is therefore preset to 1, as if that event had already arrived,
        // and touches are unblocked. For example, a plain id start gets state 1, and the 1005
        // posted after loading then moves it to 3.
        if (!animHelper.getEnterDone()) {
            transitionDone = true;
            recommendState = 1;
        }

    }

    @Override
    protected void initView() {
        knotRateHint = findView(R.id.tv_knot_rate_hint);
        peerAttentionHint = findView(R.id.tv_peer_attention_hint);

        knotRateProgress = findView(R.id.pb_knot_rate);
        peerAttentionProgress = findView(R.id.pb_peer_attention);

        scoreText = findView(R.id.tv_score);
        ratingBar = findView(R.id.ratingBar);
        realTimeTag = findView(R.id.tv_realTime_tag);
        propertyNameTag = findView(R.id.tv_propertyName_tag);
        lookRewardTag = findView(R.id.tv_lookReward_tag);
        voucherRewardTag = findView(R.id.tv_voucherReward_tag);
        dealRewardTag = findView(R.id.tv_dealReward_tag);
        cybTag = findView(R.id.tv_cyb_tag);
        buildingAddressText = findView(R.id.tv_building_address);
        buildingPhoneText = findView(R.id.tv_building_phone);
        averagePriceText = findView(R.id.tv_building_average);
        commissionText = findView(R.id.tv_building_commission);
        commissionHintText = findView(R.id.tv_building_commission_hint);
        addressLayout = findView(R.id.rl_building_address);//地址布局
        phoneLayout = findView(R.id.rl_building_phone);//电话布局
        contentLayout = findView(R.id.ll_content);//详情布局
        backLayout = findView(R.id.ll_back);//返回箭头
        spreadView = findView(R.id.spreadView);
        imgView = findView(R.id.iv_img);
        img3dView = findView(R.id.iv_3d);
        buildingPicImage = findView(R.id.iv_building_pic);
        imgHintText = findView(R.id.tv_img_hint);
        buildingNameText = findView(R.id.tv_building_name);
        bigPicImage = findView(R.id.iv_building_big_pic);
        mGradationScrollView = findView(R.id.mGradationScrollView);
        recommendButton = findView(R.id.btn_recommended);
        bottomLine = findView(R.id.tv_bottom_line);
        bottomLayout = findView(R.id.ll_bottom);
        collectionLayout = findView(R.id.ll_collection);
        collectionIcon = findView(R.id.iv_collection);
        collectionText = findView(R.id.tv_collection);
        openRedPacketImage = findView(R.id.img_open_red_packet);
        visitorContainer = findView(R.id.fragment_visitor);
        checkMoreText = findView(R.id.tv_check_more);
        fl_build_dynamic = findView(R.id.fl_build_dynamic);
        buildingCooperationTag = findView(R.id.tv_building_cooperation);//合作盘
        bottomView = findView(R.id.view_bottom);
        tagLayout = findView(R.id.ftl_tag);

        // The rating helper and phone dialog are built once here and refilled by bindDetailViews
        // on each load.
        ratingBarUtils = new AbRatingBarUtils(ratingBar, true);
        phoneDialog = new PhoneDialog(this, this);

        // A mask colour of 0 keeps the spread view fully transparent.
        spreadView.setMaskColor(0);
        // Returning true consumes the event, so the scroll view does not move while transitionDone
        // is false.
        mGradationScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !transitionDone;
            }
        });

        // Looks up the tag layout a second time, then sets it to non-checkable tags backed by
        // EstateTagAdapter.
        tagLayout = findView(R.id.ftl_tag);
        tagAdapter = new EstateTagAdapter(mContext, R.layout.estate_tag_property_detail_item);
        tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        tagLayout.setAdapter(tagAdapter);
    }

    /**
     * Replaces whatever already sits in fl_build_dynamic, so repeated loads swap the dynamic list
     * instead of stacking copies. The new fragment is excluded from GrowingIO tracking.
     */
    private void showBuildDynamicFragment(int projectId, int buildingId, int buildingType) {
        BuildDynamicFragment f1 = BuildDynamicFragment.newInstance(projectId, buildingId, buildingType);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        FragmentTransaction ft = t.replace(R.id.fl_build_dynamic, f1);
        VdsAgent.onFragmentTransactionReplace(t, R.id.fl_build_dynamic, f1, ft);
        ft.commit();
        GrowingIOIgnoreUtils.ignoreFragment(this, f1);
    }

    @Override
    protected void initData() {
        // With a passed bean, the logo is shown on both the animating circle image and the static
        // building picture before any network call. A building type of 1 shows the cooperation
        // tag.
        if (AbPreconditions.isNotNull(passedBuildingDetail)) {
            ImageLoaderUtils.loadImage(passedBuildingDetail.getLogoPicUrl(), imgView);
            ImageLoaderUtils.loadImage(passedBuildingDetail.getLogoPicUrl(), buildingPicImage);//楼盘图片
            if (passedBuildingDetail.getBuildingType() == 1) {
                buildingCooperationTag.setVisibility(View.VISIBLE);
            } else {
                buildingCooperationTag.setVisibility(View.GONE);
            }
        }
        // Animated entry. Once the shared element lands, the spread view grows out of imgView.
        // When that spread ends, the circle image is hidden, touches are unblocked and cmd 1006 is
        // posted for the recommendState tally. The back arrow, hint and name are reset as soon as
        // the shared element lands, without waiting for the spread.
        if (animHelper.getEnterDone()) {
            animHelper.setupSharedElementTransition(imgView,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animHelper.spreadFromView(spreadView, imgView, true,
                                    new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            imgView.setVisibility(View.GONE);
                                            transitionDone = true;
                                            //加载列表 2次
                                            BaseResponse baseResponse = new BaseResponse();
                                            baseResponse.setCmd(1006);
                                            TViewWatcher.getInstance().post(baseResponse);
                                        }
                                    });
                            backLayout.setVisibility(View.GONE);
                            imgHintText.setAlpha(1);
                            buildingNameText.setText(buildingTitle);
                        }
                    });
        } else {
            // No entry animation: imgView is scaled at once with an empty listener and then
            // hidden, and the same header views are reset that the animated path resets.
            animHelper.animateScaleImmediate(imgView, false, new AnimatorListenerAdapter() {
            });
            imgView.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            imgHintText.setAlpha(1);
            buildingNameText.setText(buildingTitle);

        }

        final int mWindowHeight, mWindowWidth;
        mWindowHeight = getResources().getDisplayMetrics().heightPixels;
        mWindowWidth = getResources().getDisplayMetrics().widthPixels;
        // The base info popup is sized to the full display in pixels. It is filled only when
        // "check more" is tapped.
        baseInfoPop = new BuildingBaseInfoPop(this, mWindowWidth, mWindowHeight);

        // The loading dialog is shown only when no entry animation plays, so a dialog does not
        // cover the transition.
        loadDetail(!animHelper.getEnterDone());
    }


    @Override
    protected void initListener() {
        setOnClick(img3dView, this);//3D按钮
        setOnClick(buildingPicImage, this);//楼盘图片
        setOnClick(bigPicImage, this);//楼盘大图片
        setOnClick(recommendButton, this);//推荐按钮
        setOnClick(commissionText, this);//佣金详情
        setOnClick(addressLayout, this);//地址详情
        setOnClick(phoneLayout, this);//电话详情
        setOnClick(openRedPacketImage, this);//兑换红包
        setOnClick(collectionLayout, this);//收藏


        mGradationScrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView gradationScrollView, int l, int t, int oldl, int oldt) {

                // The spread view follows the scroll offset t, so its drawing stays aligned with
                // the scrolled content.
                spreadView.setPos(t);

                // With H as the big picture height, the header has three bands. Below H-105dp it
                // is invisible with no title. From H-105dp to H-75dp alpha ramps over 30dp. Above
                // that it is opaque with a back button. For example, at density 3 with H=600px the
                // bands start at 285px and 375px; t=330 gives (330-285)/90*255 = 127.5, truncated
                // to 127.
                if (t < (bigPicImage.getHeight() - AbScreenUtil.dip2px(105))) {
                    updateHeaderBar("", 0, false, false);
                } else if (t < bigPicImage.getHeight() - AbScreenUtil.dip2px(75)) {
                    int alphaValue = (int) ((float) (t - (bigPicImage.getHeight() - AbScreenUtil.dip2px(105))) / AbScreenUtil.dip2px(30) * 255);
                    updateHeaderBar(buildingTitle, alphaValue, true, false);
                } else {
                    updateHeaderBar(buildingTitle, 255, true, true);
                }
            }
        });

        setOnClick(checkMoreText, this);

    }

    @Override
    public void widgetClick(View v) {
        // The base class runs first, then the switch dispatches on view id. Phone button ids
        // arrive here as well, because the PhoneDialog is constructed with this activity as its
        // listener.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_recommended:
                // Recommending needs a login, and then a type-2 broker. Other users are offered
                // the bind-store web page, opened for request code 404, whose result triggers a
                // reload in onActivityResult.
                if (AbUserCenter.isLoggedIn()) {
                    if (AbUserCenter.isType2Broker()) {
                        startRecommend();
                    } else {
                        final MaterialDialog dialog = new MaterialDialog(this);
                        dialog
                                .setTitleResId(R.string.sys_tips)
                                .setMessageResId(R.string.tb_please_bind_shop_to_recommend)
                                .setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        dialog.dismiss();
                                        ActivityWebView.openForResult(BuildingDetailActivity.this, AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                                    }
                                })
                                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                } else {
                    ActivityLogin.start(BuildingDetailActivity.this);
                }
                break;
            case R.id.iv_3d://3D
                // Opens the 3D url in the in-app web view only when one exists. The url is first
                // passed through UrlSecurityUtil.getSafeAkUrl.
                if (AbPreconditions.isNotNull(buildingDetail) && !TextUtils.isEmpty(buildingDetail.getImg3DUrl())) {
                    Intent i = new Intent();
                    i.setClass(BuildingDetailActivity.this, ActivityWebView.class);
                    i.putExtra("url", UrlSecurityUtil.getSafeAkUrl(buildingDetail.getImg3DUrl()));//填充url
                    startActivity(i);
                }
                break;
            case R.id.iv_building_big_pic://楼盘大图
                // Opens the gallery at the first photo. Nothing happens while picUrls is empty,
                // for example before detail loads.
                if (AbPreconditions.isNotEmpty(picUrls)) {
                    Intent i = new Intent(BuildingDetailActivity.this, ActivityBigPic.class);
                    i.putStringArrayListExtra("imgsUrl", picUrls);
                    i.putExtra("whichPhoto", 0);
                    startActivity(i);
                }
                break;
            case R.id.rl_building_address: //地址
                // Latitude and longitude are turned into strings by concatenation with "" because
                // the map screen reads them as strings.
                if (AbPreconditions.isNotNull(buildingDetail)) {
                    Intent i = new Intent(this, MapOnlyLookActivity.class);
                    i.putExtra("Lat", "" + buildingDetail.getLatitude());
                    i.putExtra("Lng", "" + buildingDetail.getLongitude());
                    startActivity(i);
                }
                break;
            case R.id.tv_building_commission:
                AbCommissionUtils.handleCommissionClick(this);
                break;
            case R.id.img_open_red_packet:
                // The first tap fetches red packet details without grabbing. Later taps reuse the
                // cached result, so no second request is sent.
                if (redPacketDetails == null) {
                    openRedPacket(false, false);
                } else {
                    showRedPacketPopup();
                }
                break;

            case R.id.rl_building_phone:
                // The dialog only opens when details loaded with at least one phone, so the dial
                // buttons below can rely on buildingDetail and its phone list.
                if (AbPreconditions.isNotNull(buildingDetail) && AbPreconditions.isNotEmpty(buildingDetail.getPhones())) {
                    phoneDialog.show();
                    VdsAgent.showDialog((Dialog) phoneDialog);
                }
                break;

            case R.id.btn_phone_1:
            case R.id.btn_phone_2:
            case R.id.btn_phone_3:
                phoneDialog.dismiss();
                // Each dial button's tag holds its index as a string. For example, tag "1" dials
                // getPhones().get(1).
                int index = Integer.parseInt((String) v.getTag());
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + buildingDetail.getPhones().get(index))));
                break;

            //收藏
            case R.id.ll_collection:
                // Collection needs a login; logged-in users toggle it with the loading dialog
                // shown.
                if (!AbUserCenter.isLoggedIn()) {
                    KJActivityManager.getInstance().startActivity(this, new Intent(this, ActivityLogin.class));
                } else {
                    toggleCollection(true);
                }
                break;
            case R.id.tv_check_more:
                // Fills the popup with the current detail each time it opens and anchors it to the
                // bottom of the content root.
                baseInfoPop.setData(buildingDetail);
                final View view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                baseInfoPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;

        }

    }

    /**
     * Created in initData; only the "check more" click uses it.
     */
    BuildingBaseInfoPop baseInfoPop;

    private void startRecommend() {
        // With no customers to pick from (acCount below 1), only the id and title are passed to
        // the customer recommend screen. Otherwise a minimal BuildingBasicDTO is built for the
        // multi-customer flow along with the count.
        if (buildingDetail.getAcCount() < 1) {
            Recommend2CustomersActivity.start(this, buildingId, buildingTitle);
        } else {
            BuildingBasicDTO buildingBasicDTO = new BuildingBasicDTO();
            buildingBasicDTO.setBuildingId(buildingDetail.getBuildingId());
            buildingBasicDTO.setBuildingName(buildingDetail.getBuildingName());
            buildingBasicDTO.setCommission(buildingDetail.getCommission());
            buildingBasicDTO.setPropertyName(buildingDetail.getPropertyName());
            RecommendBuildings2CustomerActivity.startWithBuilding(this, 3, buildingBasicDTO, buildingDetail.getAcCount());
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored only while the animated exit is running. Pages opened without a
        // transition always fall through to the default handling.
        if (animHelper.getEnterDone()) {
            if (animHelper.getTransitioning()) {
                //ignore
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void finishAfterTransition() {
        // The exit mirrors the entry. The spread collapses back into imgView, the circle image and
        // back arrow reappear, the image scales back, and only then is RESULT_OK set and the
        // platform transition started. The transitioning flag set first makes onBackPressed ignore
        // presses meanwhile.
        if (animHelper.getEnterDone()) {
            animHelper.setTransitioning(true);
            animHelper.spreadFromView(spreadView, imgView, false,
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            imgView.setVisibility(View.VISIBLE);
                            spreadView.setVisibility(View.INVISIBLE);
                            backLayout.setVisibility(View.VISIBLE);
                            animHelper.animateScale(imgView, true, true,
                                    new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            BuildingDetailActivity.this.setResult(RESULT_OK, new Intent());
                                            BuildingDetailActivity.super.finishAfterTransition();
                                        }
                                    });
                        }
                    });
        } else {
            // Without an animated entry there is no shared element to return to, so the page just
            // finishes.
            finish();
        }
    }

    @Override
    public void onReceiveEvent(BaseResponse baseResponse) {
        super.onReceiveEvent(baseResponse);
        switch (baseResponse.getCmd()) {

            // Command 2 refreshes both this page's detail and the fragment's nearby list. The
            // fragment part is skipped if the bottom bar was never set up.
            case 2:
                loadDetail(false);
                if (AbPreconditions.isNotNull(detailFragment)) {
                    detailFragment.loadNearbyBuildings(false);
                }

                break;
            case 1006:
                // Once both events have counted (state 3), any later 1005 or 1006, such as the one
                // posted by a reload, is dropped. That keeps the detail fragment from being added
                // a second time.
                if (recommendState == 3) {
                    return;
                }
                // 1006 completes the pair only if 1005 already arrived (state 2). Otherwise it
                // records itself as state 1, and a repeat 1006 leaves it at 1. For example, 0 → 1
                // on 1006, then 1 → 3 on 1005.
                recommendState = (recommendState == 2) ? 3 : 1;
                setupBottomBar();
                break;
            case 1005:
                if (recommendState == 3) {
                    return;
                }
                // The mirror of 1006. After a 1006 (state 1) it completes the pair; otherwise it
                // sets state 2. So 0 → 2 on 1005, then 2 → 3 on 1006.
                recommendState = (recommendState == 1) ? 3 : 2;
                setupBottomBar();
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 404 is the request code used when opening the bind-store web page. On return, detail
            // and nearby buildings are reloaded so the new broker state is reflected.
            case 404:
                loadDetail(false);
                if (AbPreconditions.isNotNull(detailFragment)) {
                    detailFragment.loadNearbyBuildings(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the spread view's bitmap once the activity is destroyed.
        spreadView.recycleBitmap();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_share);
        // Called after every supportInvalidateOptionsMenu. It picks the blue share icon once the
        // header has turned opaque, and the white one over the picture.
        Drawable drawable = getResources().getDrawable(headerBlue ? R.drawable.shareblue1 : R.drawable.sharewhite1);
        menuItem.setIcon(drawable);
        return super.onPrepareOptionsMenu(menu);
    }

    private void setHeaderStyle(boolean blueStyle) {
        if (headerBlue == blueStyle) {
            return;
        }
        headerBlue = blueStyle;
        supportInvalidateOptionsMenu();
    }

    /**
     * Fills every detail view from buildingDetail, which must be non-null. Only onDetailLoaded
     * calls it, after storing the result. Tag and 3D views are only ever made visible here, never
     * hidden.
     */
    public void bindDetailViews() {
        //图片
        if (!AbPreconditions.isNotNull(passedBuildingDetail)) {
            ImageLoaderUtils.loadImage(buildingDetail.getLogoPicUrl(), buildingPicImage);//楼盘图片
            //楼盘名字
            buildingTitle = buildingDetail.getBuildingName();
            buildingNameText.setText(buildingTitle);
        }
        //3D
        if (!TextUtils.isEmpty(buildingDetail.getImg3DUrl())) {//3D
            img3dView.setVisibility(View.VISIBLE);
        }
        //图片
        picUrls.clear();
        for (BuildingPicVO vo : buildingDetail.getBuildingPicVOs()) {
            picUrls.add(vo.getPicUrl());//楼盘图片
        }
        //显示第一张图
        if (AbPreconditions.isNotEmpty(picUrls)) {
            ImageLoaderUtils.loadImageWithPlaceholder(picUrls.get(0), bigPicImage, R.drawable.pic_moren);//楼盘大图
        } else {
            // An empty url still goes through the loader so the default placeholder picture is
            // shown.
            ImageLoaderUtils.loadImageWithPlaceholder("", bigPicImage, R.drawable.pic_moren);//楼盘大图
        }

        //切换收藏
        if (buildingDetail.isIsCollection()) {
            collectionText.setText(getString(R.string.micro_store_added));//添加收藏
            collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_orange_star));
        } else {
            collectionText.setText(getString(R.string.micro_store_add));//添加收藏
            collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_gray_star));
        }
        //佣金
        AbCommissionUtils.updateTextSizes(commissionText, commissionHintText, 24, 18);
        commissionText.setText(buildingDetail.getCommission());


        // The "average price:" label is added only when the integer part is positive. For example,
        // 0 or 0.5 truncate to 0, so only the formatted value is shown.
        int avgPrice = (int) buildingDetail.getAvgPriceValue();
        String avgPriceStr = avgPrice > 0 ? BaseLibConfig.getString(R.string.tb_average_price_with_colon) : "";
        averagePriceText.setText(avgPriceStr + AbCommissionUtils.formatAveragePrice(buildingDetail.getAvgPriceValue(), buildingDetail.getAvgPriceUnit()));

        //实时上传
        if (buildingDetail.isIsRealTime()) {
            setTagBackground(realTimeTag, R.color.building_detail_tag_1);
        }
        //物业公司
        if (!TextUtils.isEmpty(buildingDetail.getPropertyName())) {
            setTagBackground(propertyNameTag, R.color.building_detail_tag_2);
            propertyNameTag.setText(buildingDetail.getPropertyName());
        }
        //带看悬赏
        if (buildingDetail.getIsLookReward() == 1) {
            setTagBackground(lookRewardTag, R.color.building_detail_tag_3);
        }
        //电子券悬赏
        if (buildingDetail.getIsVoucherReward() == 1) {
            setTagBackground(voucherRewardTag, R.color.building_detail_tag_3);
        }
        //成交悬赏
        if (buildingDetail.getIsDealReward() == 1) {
            setTagBackground(dealRewardTag, R.color.building_detail_tag_3);
        }
        //是否支持 cyb
        if (buildingDetail.getIsSupportCyb() == 1) {
            setTagBackground(cybTag, R.color.building_detail_tag_5);
        }
        //楼盘地址
        String addressStr = TextUtils.isEmpty(buildingDetail.getBuildingAddress()) ? BaseLibConfig.getString(R.string.sys_nothing) : buildingDetail.getBuildingAddress();
        // tb_str_with_colon is used as a two-argument format: a label followed by a value, with
        // the value defaulting to sys_nothing when the address is empty.
        addressStr = String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.tb_address), addressStr);

        buildingAddressText.setText(addressStr);

        // Only the first phone is printed. The full list goes to the dial dialog, and with no
        // phones the row shows sys_nothing and the dialog is never opened.
        if (AbPreconditions.isNotEmpty(buildingDetail.getPhones())) {
            buildingPhoneText.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.tb_phone), buildingDetail.getPhones().get(0)));
            phoneDialog.setPhoneNumbers(buildingDetail.getPhones());
        } else {
            buildingPhoneText.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.tb_phone), BaseLibConfig.getString(R.string.sys_nothing)));
        }

        //评分
        scoreText.setText(new DecimalFormat(".0").format(buildingDetail.getDisplayScore()) + BaseLibConfig.getString(R.string.sys_minute));
        ratingBarUtils.bindRating(ratingBar, (float) buildingDetail.getDisplayScore());
        // 同行关注量和成交率
        peerAttentionProgress.setProgress((int) (buildingDetail.getAttentionRanking() * 100));
        knotRateProgress.setProgress((int) (buildingDetail.getAverageReturnRanking() * 100));
        peerAttentionHint.setText(buildingDetail.getAttentionText());
        knotRateHint.setText(buildingDetail.getAverageReturnText());

        // A building with a red packet shows the entry image. With immediatelyOpen, details are
        // fetched at once, and the popup appears only if the grab result is 3.
        if (buildingDetail.getBuildingRedPacket() != null) {
            openRedPacketImage.setVisibility(View.VISIBLE);
            if (immediatelyOpen) {
                openRedPacket(false, true);
            }
        } else {
            openRedPacketImage.setVisibility(View.GONE);
        }

    }

    /**
     * Null data leaves the page untouched. Otherwise the bean is stored, the menu is refreshed,
     * views are bound and both child fragments are replaced.
     */
    public void onDetailLoaded(BuildingDetailBean data) {
        if (AbPreconditions.isNotNull(data)) {
            buildingDetail = data;

            supportInvalidateOptionsMenu();

            bindDetailViews();
            showBuildDynamicFragment(buildingDetail.getProjectId(), buildingDetail.getBuildingId(), 1);

            //加载列表 2次
            BaseResponse baseResponse = new BaseResponse();
            // Posts cmd 1005, which onReceiveEvent counts toward recommendState. The bottom bar is
            // set up only after both this and the animation's 1006 have arrived.
            baseResponse.setCmd(1005);
            TViewWatcher.getInstance().post(baseResponse);
            // visitor
            VisitorListFragment vF = VisitorListFragment.newInstance(buildingId, 1);
            FragmentTransaction t1 = getSupportFragmentManager().beginTransaction();
            FragmentTransaction ft1 = t1.replace(R.id.fragment_visitor, vF);
            VdsAgent.onFragmentTransactionReplace(t1, R.id.fragment_visitor, vF, ft1);
            ft1.commit();
            GrowingIOIgnoreUtils.ignoreFragment(this, vF);
        }
    }

    public void setupBottomBar() {
        // The button is grey and disabled when the house statuses contain 16 or the contract
        // status is 0; otherwise it gets the blue drawable and is enabled. The bar is shown in
        // both cases.
        if (recommendState == 3) {
            boolean isClose = AbPreconditions.isNotEmpty(buildingDetail.getHouseStatuses())
                    && buildingDetail.getHouseStatuses()
                    .contains(16);
            if (isClose || buildingDetail.getContractOprStatus() == 0) {
                recommendButton.setBackgroundColor(getResources().getColor(R.color.sys_grey_2));
                recommendButton.setEnabled(false);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                recommendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_solid_0091e8_conner_2));
                recommendButton.setEnabled(true);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }

            // The detail fragment is added rather than replaced. The state-3 guard in
            // onReceiveEvent is what keeps it to a single instance.
            detailFragment = BuildingDetailFragment.newInstance(buildingDetail);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.ll_content, detailFragment,
                    transaction.add(R.id.ll_content, detailFragment));
            transaction.commit();
            GrowingIOIgnoreUtils.ignoreFragment(this, detailFragment);
        }
        // Checked on every call, so the caller's hide request wins even after state 3 made the bar
        // visible.
        if (getIntent().getBooleanExtra("notShowRecommendBtn", false)) {
            bottomLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * isShowDialog chooses between the shared loading dialog and no dialog. The request is bound
     * to the activity lifecycle.
     */
    public void loadDetail(boolean isShowDialog) {
        AbRxJavaUtils.subscribeWithTransformer(
                TestApi.getInstance().getBuildingDetail(buildingId), bindToLifecycle(), new NetSubscriber<BuildingDetailBean>(isShowDialog ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<BuildingDetailBean> data) {
                        onDetailLoaded(data.getData());
                    }
                });
    }

    /**
     * 添加、取消　关注或收藏
     */
    public void toggleCollection(boolean isShowDialog) {
        // The request key "buildingId" is filled from getProjectId. isFavor asks for the opposite
        // of the current state, and the local flag is flipped only after the server succeeds.
        if (buildingDetail == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("buildingId", buildingDetail.getProjectId());
        params.put("isFavor", !buildingDetail.isIsCollection());
        params.put("buildingCategory", buildingDetail.getHouseType());
        AbRxJavaUtils.subscribeWithTransformer(
                TestApi.getInstance().collectionBuildingV2(params), bindToLifecycle(), new NetSubscriber<Boolean>(isShowDialog ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> httpResult) {
                        // Posts a refresh event through MicroStoreHelper, then flips the local
                        // flag. Adding shows the success dialog and an orange star; removing shows
                        // a toast and a grey star.
                        MicroStoreHelper.postRefreshEvent();
                        buildingDetail.setIsCollection(!buildingDetail.isIsCollection());
                        if (buildingDetail.isIsCollection()) {
                            collectionText.setText(getString(R.string.micro_store_added));
                            ShareHouseUtils.showAddSuccessDialog(BuildingDetailActivity.this, loadingDialog, buildingDetail.getBuildingId(), buildingDetail.getHouseType());

                            collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_orange_star));
                        } else {
                            collectionText.setText(getString(R.string.micro_store_add));
                            AbToast.show(R.string.micro_store_added_hint);

                            collectionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_collection_gray_star));
                        }
                    }
                });
    }

    public void onShareClick() {
        // Sharing needs a login; otherwise the login screen is opened.
        if (!AbUserCenter.isLoggedIn()) {
            KJActivityManager.getInstance().startActivity(this, new Intent(this, ActivityLogin.class));
        } else {
            shareHouse();
        }
    }

    public void shareHouse(){
        ShareHouseUtils.shareHouseWithCallBack(this, netWorkLoading, buildingDetail.getBuildingId(),
                buildingDetail.getHouseType(), new ShareHouseUtils.ClickCallBack() {

                    @Override
                    public void onShared() {
                        // After a successful share, a building that is not yet collected triggers
                        // a prompt to add it.
                        if (!buildingDetail.isIsCollection()) {
                            showAddToCollectionDialog();
                        }
                    }
                });
    }

    /**
     * grabPostRequest picks between posting a grab (openRedPacket) and only reading details.
     * requireGrab limits the popup to a grab result of 3. The ids come from the building's red
     * packet, and the call returns early when either the building or its packet is missing.
     */
    private void openRedPacket(boolean grabPostRequest, final boolean requireGrab) {
        if (buildingDetail == null || buildingDetail.getBuildingRedPacket() == null) {
            return;
        }
        PostRedPacket postRedPacket = new PostRedPacket();
        postRedPacket.setBuildingId(buildingDetail.getBuildingId());
        postRedPacket.setRedPackageDetailId(buildingDetail.getBuildingRedPacket().getRedPackageDetailId());
        postRedPacket.setRedPackageId(buildingDetail.getBuildingRedPacket().getRedPackageId());

        AbRxJavaUtils.subscribeWithTransformer(grabPostRequest ?
                TestApi.getInstance().openRedPacket(postRedPacket) :
                TestApi.getInstance().getRedPacketDetails(
                        postRedPacket.getRedPackageId(),
                        postRedPacket.getRedPackageDetailId(),
                        postRedPacket.getBuildingId()), bindToLifecycle(), new NetSubscriber<RedPacketDetails>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<RedPacketDetails> data) {
                redPacketDetails = data.getData();
                // The result is cached even when no popup follows, so the next tap on the image
                // goes straight to showRedPacketPopup.
                if (redPacketDetails != null && (!requireGrab || redPacketDetails.getGrabResult() == 3)) {
                    showRedPacketPopup();
                }

            }
        });
    }

    private void showRedPacketPopup() {
        if (redPacketDetails == null || buildingDetail == null) {
            return;
        }
        // A grab result of 3 shows the open popup, whose open button posts a real grab and then
        // shows the new result. Any other result opens the QR activity with the cached details.
        if (redPacketDetails.getGrabResult() == 3) {
            RedPacketOpenPopupWindow pop = new RedPacketOpenPopupWindow(this, redPacketDetails,
                    buildingDetail.getLogoPicUrl(), new RedPacketOpenPopupWindow.OpenListener() {
                @Override
                public void onOpen() {
                    openRedPacket(true, false);
                }
            });
            pop.showPopWin(this);
        } else {
            RedPacketQRActivity.start(this, redPacketDetails);
        }
    }

    /**
     * Tags are hidden by default in the layout; this gives a tag a rounded background (radius 3)
     * in the given colour and reveals it.
     */
    public void setTagBackground(View tagView, @ColorRes int colorId) {
        tagView.setBackgroundDrawable(new AbDrawableUtil(this)
                .setColorRes(colorId).setCornerRadius(3).getDrawable());
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Offered after sharing a building that is not yet collected. Confirming toggles the
     * collection with a loading dialog; either button closes the dialog.
     */
    public void showAddToCollectionDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.ssdk_oks_share_completed);
        dialog.setMessageResId(R.string.micro_store_add_ask);
        dialog.setPositiveButton(R.string.micro_store_add, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toggleCollection(true);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        }).setCancelable(true).show();

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
