/*
 * Shows the "my" page of the broker app: a profile header, a daily sign-in button, a flipper of
 * single-line notices and a sorted list of module entries, and it routes taps on these to other
 * screens. Module data comes from the HomeModuleHelper singleton through a callback registered in
 * initData and unregistered in onDestroy. Each callback result is stored and passed to
 * refreshModules, which puts type 1 modules into the flipper and the rest into the adapter.
 * Sign-in state comes from two HTTP requests whose replies reach handleMessage through the shared
 * handler and set the canSignIn flag that the sign button reads. Event-bus commands in
 * handleResponse and scrolling in setListener re-render the header.
 */
package com.kakao.topbroker.control.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.UserCache;
import com.common.support.view.RoundImageView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.MyFriendActivity;
import com.kakao.finance.activity.ConfirmPatternActivity;
import com.kakao.finance.activity.MyWalletNewActivity;
import com.kakao.finance.activity.SetPatternActivity;
import com.kakao.finance.http.FinanceApiImpl;
import com.kakao.finance.vo.PasswordInfo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.ModuleExtendBean;
import com.kakao.topbroker.bean.get.ModuleListBean;
import com.kakao.topbroker.control.article.fragment.HomeTopCollege;
import com.kakao.topbroker.control.credit.activity.CreditActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanActivity;
import com.kakao.topbroker.control.main.activity.ActivityInviteAward;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.adapter.HomeModuleAdapter;
import com.kakao.topbroker.control.main.utils.HomeModuleHelper;
import com.kakao.topbroker.control.mine.activity.MyAchievementActivity;
import com.kakao.topbroker.control.mine.activity.MyCollectionActivity;
import com.kakao.topbroker.control.mine.activity.SettingActivity;
import com.kakao.topbroker.control.rn.activity.AgentActivity;
import com.kakao.topbroker.control.rn.activity.InviteActivity;
import com.kakao.topbroker.control.storemanager.BrokerManagerActivity;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.ScoreSignIn;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.obratro.im.activity.IMActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the Handler.Callback for both sign-in HTTP replies and the item click listener
 * for the module RecyclerView, so every list tap lands in onItemClick.
 */
public class NewMyFragment extends BaseHomeFragment implements Handler.Callback, RecyclerAdapterWithHF.OnItemClickListener {

    private ImageView settingImage;
    private TextView nameText;
    private TextView signText;
    private TextView companyText;
    private RoundImageView headImage;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private ViewFlipper flipper;
    private View headView;
    private View lineView;

    RecyclerBuild recyclerBuild;
    HomeModuleAdapter moduleAdapter;
    private ModuleListBean moduleList;
    /**
     * Scroll distance in pixels over which the header and divider fade from transparent to opaque,
     * 120dp converted for the device density; at density 3 this is 360px.
     */
    int scrollThreshold = AbScreenUtil.dip2px(120.0F);
    /**
     * Starts false, so a tap on the sign button before the state request answers shows the
     * already-signed toast instead of sending a request.
     */
    private boolean canSignIn = false;
    /**
     * Written by loadPasswordInfo from the server reply and overwritten from shared preferences
     * whenever module 1001 is tapped.
     */
    private boolean passwordInitialized = false;
    private boolean passwordChecked = false;
    /**
     * Built with this fragment as its Callback and bound to the looper of the thread that
     * constructs the fragment; HttpNewUtils posts replies here, tagged by the request id in
     * msg.what.
     */
    private Handler handler = new Handler(this);
    /**
     * Orders modules by module type ascending, then by order number ascending within one type.
     * Example: type 2 order 5 sorts before type 3 order 1, and two type 2 modules with orders 4
     * and 2 come out as 2 then 4; only equal type and equal order compare as 0.
     */
    private Comparator<ModuleExtendBean> moduleComparator = new Comparator<ModuleExtendBean>() {
        @Override
        public int compare(ModuleExtendBean o1, ModuleExtendBean o2) {
            if (o1.getModuleType() != o2.getModuleType()) {//不同类型排序
                return o1.getModuleType() > o2.getModuleType() ? 1 : -1;
            } else {//相同类型排序
                return o1.getOrderNo() > o2.getOrderNo() ? 1 : (o1.getOrderNo() == o2.getOrderNo() ? 0 : -1);
            }
        }
    };

    /**
     * 跳转统一首页
     */
    public static void restartHomeIndex(Context context) {
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TOP removes
        // activities above an existing HomeIndexActivity instead of stacking a new one.
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(context, HomeIndexActivity.class);
        context.startActivity(i);
        // After the start, every TViewWatcher watcher receives a response with what 200 and cmd
        // 522.
        BaseResponse brr = new BaseResponse();
        brr.setWhat(200);
        brr.setCmd(522);
        TViewWatcher.getInstance().notifyWatchers(brr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Casts assume the layout holds these view types; a mismatch throws ClassCastException
        // here.
        recyclerView = (RecyclerView) findView(view, R.id.recycler_view);
        scrollView = (NestedScrollView) findView(view, R.id.scroll_view);
        settingImage = (ImageView) findView(view, R.id.img_setting);
        signText = (TextView) findView(view, R.id.tv_sign);
        nameText = (TextView) findView(view, R.id.tv_name);
        companyText = (TextView) findView(view, R.id.tv_company);
        headImage = (RoundImageView) findView(view, R.id.img_head);
        headView = findView(view, R.id.view_head);
        flipper = (ViewFlipper) findView(view, R.id.view_flipper);
        lineView = findView(view, R.id.view_line);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // The HomeTopCollege child fragment fills the fragment_top_college container; the VdsAgent
        // call reports the same replace to the GrowingIO SDK before the commit.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        HomeTopCollege topCollege = new HomeTopCollege();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fragment_top_college, topCollege);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_top_college, topCollege, replaceTransaction);
        replaceTransaction.commit();

        // Pads the header row by the status bar height so its content sits below the status bar.
        StatusBarUtil.setPaddingTop(getActivity(), view.findViewById(R.id.rl_head));
        // On Lollipop and later, the fading header view is made as tall as the title bar plus the
        // status bar, so its background also covers the area behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headView.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.sys_title_height) + StatusBarUtil.getStatusBarHeight(getActivity());
            headView.setLayoutParams(params);
        }
    }

    @Override
    protected void initData() {
        // The adapter must exist before the module callback is registered, because that callback
        // calls refreshModules, which clears and fills moduleAdapter.
        moduleAdapter = new HomeModuleAdapter(context);
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayoutManager()
                .bindAdapter(moduleAdapter, true)
                .setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        refreshUserInfo();
        // Passing true registers the callback; onDestroy passes false with the same instance to
        // remove it.
        HomeModuleHelper.getInstance().register(moduleCallBack, true);
    }

    @Override
    protected void lazyLoad() {
        // Both loads return early while logged out, so a guest sees no password or sign-in
        // traffic.
        super.lazyLoad();
        loadPasswordInfo();
        requestSignState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipping restarts only when there are at least two notice lines, the same rule
        // refreshModules uses; one line stays still.
        if (flipper.getChildCount() > 1 && !flipper.isFlipping()) {
            flipper.startFlipping();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The status bar is white while the header alpha is above 0.5 and blue otherwise. The
        // check is skipped until the views and the activity exist.
        if (isVisibleToUser && headView != null && getActivity() != null) {
            StatusBarUtil.setColor(getActivity(), getActivity().getResources().getColor(headView.getAlpha() > 0.5 ? R.color.sys_white : R.color.sys_blue));
        }
    }

    /**
     * Returns a color resource id, not a resolved color, using the same 0.5 alpha cut-off as
     * setUserVisibleHint; before bindViews, headView is null and blue is returned.
     */
    public int getTitleColor() {
        return headView != null && headView.getAlpha() > 0.5 ? R.color.sys_white : R.color.sys_blue;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the flipper's timer while the fragment is paused; onResume starts it again.
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in initData so the singleton stops
        // calling back into a destroyed fragment.
        HomeModuleHelper.getInstance().register(moduleCallBack, false);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        // Commands 2, 205 and 3 all refresh the header and ask for a new module list. Only command
        // 2 also reloads password info and sign state. Any other command refreshes the header only
        // when its what is 219; for example cmd 7 with what 219 refreshes, cmd 7 with what 200
        // does nothing here.
        switch (response.getCmd()) {
            case 2:
            case 205:
            case 3:
                refreshUserInfo();
                if (response.getCmd() == 2) {
                    loadPasswordInfo();
                    requestSignState();
                }
                HomeModuleHelper.getInstance().requestModules();
                break;
            default:
                if (response.getWhat() == 219) {
                    refreshUserInfo();
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        // All five views share the fragment as the debounced listener, and onViewClicked tells
        // them apart by identity.
        setDebounceClickListener(headImage, this);
        setDebounceClickListener(companyText, this);
        setDebounceClickListener(nameText, this);
        setDebounceClickListener(signText, this);
        setDebounceClickListener(settingImage, this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha is scrollY divided by the threshold and clamped to 0..1. With a 360px
                // threshold, scrollY 180 gives 0.5, 720 gives 1 and an overscroll of -20 gives 0.
                float progress = Math.max(0, Math.min((float) scrollY / scrollThreshold, 1));
                headView.setAlpha(progress);
                lineView.setAlpha(progress);
                // The colors switch at half the threshold, the same point where alpha passes 0.5:
                // beyond it the sign text turns blue on a white status bar, below it the sign text
                // is white on a blue status bar.
                if (scrollY > scrollThreshold / 2) {
                    signText.setTextColor(context.getResources().getColor(R.color.sys_blue));
                    StatusBarUtil.setColor(getActivity(), context.getResources().getColor(R.color.sys_white));
                } else {
                    signText.setTextColor(context.getResources().getColor(R.color.sys_white));
                    StatusBarUtil.setColor(getActivity(), context.getResources().getColor(R.color.sys_blue));
                }
            }
        });
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        // Head, name and company all open the profile screen when logged in and the login screen
        // otherwise.
        if (v == headImage || v == companyText || v == nameText) {
            if (AbUserCenter.isLoggedIn()) {
                KJActivityManager.getInstance().startActivityByClass(getActivity(), ActivityMyInformation.class);
            } else {
                ActivityLogin.start(getActivity());
            }
        } else if (v == signText) {
            // A failed page-right check for SIGN ends the tap with no request and no toast.
            if (!SAXOperateXmlRight.checkPageRight(getActivity(), PageName.SIGN.getValue())) {
                return;
            }
            // canSignIn true sends the sign-in request. False only shows the already-signed
            // toast. The flag is set from the check response in handleMessage.
            if (canSignIn) {
                requestSignIn();
            } else {
                AbToast.show(R.string.tb_signed_today);
            }
        } else if (v == settingImage) {
            KJActivityManager.getInstance().startActivityByClass(getActivity(), SettingActivity.class);
        }
    }

    /**
     * Sends nothing while logged out. The GET carries the user id and broker type; its reply comes
     * back to handleMessage with what equal to R.id.tb_score_sign_in, with no loading dialog
     * shown.
     */
    private void requestSignIn() {
        if (AbUserCenter.isLoggedIn()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userKid", UserCache.getInstance().getUserId());
            params.put("userType", "T_Broker");
            HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET
                    , ConfigMe.getInstance().SCORE_SIGN_IN
                    , R.id.tb_score_sign_in
                    , handler
                    , new TypeToken<KResponseResult<ScoreSignIn>>() {
            }.getType());
            httpNewUtils.setShowLoading(false);
            httpNewUtils.setIgnoreCode(601);

            new HttpProxy(httpNewUtils, params, context).httpRequest();
        }
    }

    /**
     * Same parameters as requestSignIn but a different endpoint, whose reply data is a Boolean and
     * arrives with what equal to R.id.tb_check_score_sign_in.
     */
    private void requestSignState() {
        if (AbUserCenter.isLoggedIn()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userKid", UserCache.getInstance().getUserId());
            params.put("userType", "T_Broker");
            HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET
                    , ConfigMe.getInstance().CHECK_SCORE_SIGN_IN
                    , R.id.tb_check_score_sign_in
                    , handler
                    , new TypeToken<KResponseResult<Boolean>>() {
            }.getType());
            httpNewUtils.setShowLoading(false);
            httpNewUtils.setIgnoreCode(601);

            new HttpProxy(httpNewUtils, params, context).httpRequest();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null reply is dropped. Returning false lets the Handler run its own handleMessage too,
        // which does nothing for a plain Handler.
        KResponseResult result = (KResponseResult) msg.obj;
        if (null == result) return false;
        if (R.id.tb_score_sign_in == msg.what) {
            // Only code 0 with non-null data counts as a sign-in. It clears canSignIn, dims the
            // button, and asks for modules again so any module content that depends on sign-in can
            // update.
            if (result.getCode() == 0 && (ScoreSignIn) result.getData() != null) {
                canSignIn = false;
                HomeModuleHelper.getInstance().requestModules();
                signText.setAlpha(0.5f);
                AbToast.show(R.string.txt_sign_success);
            }
        } else if (R.id.tb_check_score_sign_in == msg.what) {
            if (result.getCode() == 0) {
                // The Boolean data is unboxed, so the code needs a non-null value whenever the
                // code is 0. True shows the button at full alpha, false dims it to 0.5.
                canSignIn = (Boolean) result.getData();
                if (canSignIn) {
                    signText.setAlpha(1f);
                } else {
                    signText.setAlpha(0.5f);
                }
            }
        }
        return false;
    }

    /**
     * Reads the stored time string. An empty value means false; otherwise it gives the day
     * difference between that time and now, both in FORMAT_DEFAULT, and returns true under 5. For
     * example 4.5 days returns true and 5.0 returns false.
     */
    private boolean isGestureRightRecent() {
        String time = SharedPreferencesUtils.getInstance().getString("GestureRightTime", "");
        if (time.isEmpty()) {
            return false;
        }
        float day = TimeUtils.getDayDiff(time, TimeUtils.getCurrentTime(TimeUtils.FORMAT_DEFAULT), TimeUtils.FORMAT_DEFAULT);
        return !time.isEmpty() && day < 5;
    }

    /**
     * The company line has three cases. Outlet name and card shop name both empty show the prompt
     * text. An empty outlet code shows the card shop name. Otherwise it shows the outlet name with
     * the authentication icon. Example: outlet name "A", card shop "B", no outlet code shows "B".
     */
    public void refreshUserInfo() {
        if (AbUserCenter.isLoggedIn()) {
            BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
            // Assumes getBrokerDetail is non-null whenever isLoggedIn is true; the fields are read
            // without a check.
            AbImageDisplay.displayWithPlaceholder(headImage, brokerDetailBean.getPicUrl(), R.drawable.people_head);
            nameText.setText(brokerDetailBean.getBrokerName());
            if (TextUtils.isEmpty(brokerDetailBean.getOutletName())
                    && TextUtils.isEmpty(brokerDetailBean.getCardShopName())) {
                companyText.setText("点击完善资料");
            } else if (TextUtils.isEmpty(brokerDetailBean.getOutletCode())) {
                companyText.setText(brokerDetailBean.getCardShopName());
            } else {
                companyText.setText(buildAuthenticatedName(brokerDetailBean.getOutletName()));
            }
            signText.setVisibility(View.VISIBLE);
        } else {
            // Logged out, the placeholder head and the no-login texts are shown, and the sign
            // button is hidden.
            AbImageDisplay.displayWithPlaceholder(headImage, "", R.drawable.people_head);
            nameText.setText(R.string.txt_no_login_name);
            companyText.setText(R.string.txt_no_login_tips);
            signText.setVisibility(View.GONE);
        }
    }

    /**
     * Appends two spaces and turns only the last character into the icon, so the first space keeps
     * a gap between the name and the icon. Example: "Shop" becomes "Shop  " of length 6, and the
     * span covers index 5 to 6.
     */
    private SpannableString buildAuthenticatedName(String outletName) {
        String placeholder = "  ";
        SpannableString nameStr = new SpannableString(outletName + placeholder);
        ImageSpan imageSpan;
        int imgStart = nameStr.length();
        int imgEnd = nameStr.length();
        Drawable d = ContextCompat.getDrawable(context, R.drawable.ico_authentication);
        // ImageSpan draws nothing unless the drawable has bounds, so they are set to its intrinsic
        // size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        nameStr.setSpan(imageSpan, imgStart - 1, imgEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return nameStr;
    }

    /**
     * Does nothing until a module list has arrived. Each call first stops the flipper and empties
     * both the flipper and the adapter, so calling it twice never duplicates entries.
     */
    public void refreshModules() {
        if (moduleList != null) {
            ArrayList<ModuleExtendBean> listModules = new ArrayList<>();
            if (flipper.isFlipping()) {
                flipper.stopFlipping();
            }
            flipper.removeAllViews();
            moduleAdapter.clear();
            if (moduleList.getModuleExtendDTOList() != null) {
                for (ModuleExtendBean moduleExtendBean : moduleList.getModuleExtendDTOList()) {
                    // Type 1 modules become flipper lines. Module 1016 is listed only for a
                    // logged-in broker with role 2 or 3. Every other module goes to the list.
                    if (moduleExtendBean.getModuleType() == 1) {
                        // Inflated without a parent, so the layout params are given at addView.
                        // The module is stored as the tag that moduleClickListener reads back.
                        TextView lineTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_flipper_home, null);
                        lineTextView.setText(moduleExtendBean.getModuleName() + " " + moduleExtendBean.getModuleTitle());
                        lineTextView.setTag(moduleExtendBean);
                        lineTextView.setOnClickListener(moduleClickListener);
                        flipper.addView(lineTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    } else if (moduleExtendBean.getModuleCode() == 1016) {
                        if (AbUserCenter.isLoggedIn() && (AbUserCenter.getBrokerDetail().getBrokerRole() == 3 || AbUserCenter.getBrokerDetail().getBrokerRole() == 2)) {
                            listModules.add(moduleExtendBean);
                        }
                    } else {
                        listModules.add(moduleExtendBean);
                    }
                }
            }
            // Automatic flipping starts only with two or more lines, matching onResume.
            if (flipper.getChildCount() > 1) {
                flipper.startFlipping();
            }
            // Sorted before handing to the adapter, so adapter positions follow the comparator
            // order that onItemClick relies on.
            Collections.sort(listModules, moduleComparator);
            moduleAdapter.replaceAll(listModules);
        }
    }

    /**
     * Shared by all flipper lines. The VdsAgent call reports the click to the GrowingIO SDK, and
     * the tag check skips views that carry no module.
     */
    private View.OnClickListener moduleClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v.getTag() != null && v.getTag() instanceof ModuleExtendBean) {
                onModuleClick((ModuleExtendBean) v.getTag());
            }
        }
    };
    /**
     * Results arriving after the fragment is detached, or null results, are ignored. Modules are
     * rebuilt before the header, and both read the current login state.
     */
    private HomeModuleHelper.ModuleCallBack moduleCallBack = new HomeModuleHelper.ModuleCallBack() {
        @Override
        public void onResult(ModuleListBean bean) {
            if (isAdded()) {
                if (bean != null) {
                    moduleList = bean;
                    refreshModules();
                    refreshUserInfo();
                }
            }
        }
    };

    @Override
    public void onItemClick(RecyclerAdapterWithHF adapterWithHF, RecyclerView.ViewHolder vh, int position) {
        // The position indexes the adapter's data directly, which holds the sorted list from
        // refreshModules; the cast assumes every item is a ModuleExtendBean.
        onModuleClick((ModuleExtendBean) moduleAdapter.getDatas().get(position));
    }

    @NonNull
    private Intent buildPostIntent() {
        Intent intent = new Intent(context, ActivityBrokerPost.class);
        intent.putExtra("brokerName", UserCache.getInstance().getCurrentUser().getF_Title());
        intent.putExtra("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        return intent;
    }

    /**
     * Does nothing once detached. H5 modules open their URL in the web view and skip the code
     * switch; of these, only code 1008 sends a guest to login.
     */
    private void onModuleClick(final ModuleExtendBean module) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            if (module.isH5()) {
                if (AbUserCenter.isLoggedIn() || 1008 != module.getModuleCode()) {
                    ActivityWebView.open(getActivity(), module.getH5Url(), module.getModuleName());
                } else {
                    ActivityLogin.start(getActivity());
                }
                return;
            }
            switch (module.getModuleCode()) {
                case 1001:
                    // The preference defaults to true, so with nothing stored the pattern screen
                    // is not offered first. When the password is not set up, the set-pattern
                    // screen opens. Otherwise a gesture stored within 5 days opens the wallet
                    // directly, and an older or missing one asks to confirm the pattern. The
                    // MY_WALLET right check decides whether any of them starts.
                    passwordInitialized = AbSharedUtil.getBoolean(AbSharedUtil.SConstant.PASSWORD_INITIALIZED, true);
                    if (!passwordInitialized) {
                        intent.setClass(getActivity(), SetPatternActivity.class);
                    } else if (isGestureRightRecent()) {
                        intent.setClass(getActivity(), MyWalletNewActivity.class);
                    } else {
                        intent.setClass(getActivity(), ConfirmPatternActivity.class);
                    }
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_WALLET.getValue(), intent);
                    break;
                case 1002:
                    // Codes 1002 and 1003 open the same activity; only the tag extra and the page
                    // right checked differ.
                    intent.setClass(getActivity(), ActivityCreditMark.class);
                    intent.putExtra("tag", ActivityCreditMark.TYPE_MY_CREDIT);
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_POINT.getValue(), intent);
                    break;
                case 1003:
                    intent.setClass(getActivity(), ActivityCreditMark.class);
                    intent.putExtra("tag", ActivityCreditMark.TYPE_CREDIT);
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.POINT_MALL.getValue(), intent);
                    break;
                case 1004:
                    intent.setClass(getActivity(), MyFriendActivity.class);
                    intent.putExtra("type", 0);
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_CONTRACTS.getValue(), intent);
                    break;
                case 1005:
                    // For a guest the post intent is built inside the login callback, so it reads
                    // the user who has just logged in.
                    if (AbUserCenter.isLoggedIn()) {
                        Intent intent1 = buildPostIntent();
                        SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_NOTE.getValue(), intent1);
                    } else {
                        ActivityLogin.startWithCallback(getActivity(), intent, new ActivityLogin.LoginCallback() {
                            @Override
                            public void onLoginDone() {
                                Intent intent = buildPostIntent();
                                SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_NOTE.getValue(), intent);
                            }
                        });
                    }
                    break;
                case 1006:
                    MyCollectionActivity.open(getActivity(), 0);
                    break;
                case 1007:
                    break;
                case 1009:
                    KJActivityManager.getInstance().startActivityByClass(getActivity(), SettingActivity.class);
                    break;
                case 1014:
                    // The whole module list is passed as an extra, so nothing opens before the
                    // first callback result.
                    if (moduleList != null) {
                        intent.setClass(getActivity(), MyAchievementActivity.class);
                        intent.putExtra("module", moduleList);
                        SAXOperateXmlRight.checkPageRight(getActivity(), PageName.ACHIEVEMENT.getValue(), intent);
                    }
                    break;
                case 1015:
                    if (AbUserCenter.isLoggedIn()) {
                        // The bind-store page opens for result with request code 404; guests go to
                        // login first.
                        ActivityWebView.openForResult(getActivity(), AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                    } else {
                        ActivityLogin.start(getActivity());
                    }
                    break;
                case 1016:
                    // Role 2 or 3 opens store management. Otherwise refreshModules rebuilds the
                    // list with the same role filter, so the 1016 entry disappears for that user.
                    if (AbUserCenter.isLoggedIn() && AbUserCenter.getBrokerDetail() != null) {
                        if (AbUserCenter.getBrokerDetail().getBrokerRole() == 2
                                || AbUserCenter.getBrokerDetail().getBrokerRole() == 3) {
                            BrokerManagerActivity.start(getActivity());
                        } else {
                            AbToast.show(R.string.txt_tips_role);
                            refreshModules();
                        }
                    } else {
                        ActivityLogin.start(getActivity());
                        refreshModules();
                    }

                    break;

                case 1017:
                    if (!AbUserCenter.isLoggedIn()) {
                        ActivityLogin.start(getActivity());
                    } else {
                        IMActivity.startChat(getActivity(), module.getH5Url());
                    }
                    break;
                case 1018:
                    // Both callbacks given to startOrCallback run the same check: a corp audit
                    // success opens the agent screen, otherwise the module's H5 URL opens in the
                    // web view.
                    ActivityLogin.startOrCallback(getActivity(), new ActivityLogin.LoginCallback() {
                        @Override
                        public void onLoginDone() {
                            if (getActivity() != null) {
                                if (AbUserCenter.getBrokerDetail().isCorpAuditStatusSuccess()) {
                                    AgentActivity.startAgent(getActivity());
                                } else {
                                    ActivityWebView.open(getActivity(), module.getH5Url(), "");
                                }
                            }
                        }
                    }, new ActivityLogin.LoginCallback() {
                        @Override
                        public void onLoginDone() {
                            if (getActivity() != null) {
                                if (AbUserCenter.getBrokerDetail().isCorpAuditStatusSuccess()) {
                                    AgentActivity.startAgent(getActivity());
                                } else {
                                    ActivityWebView.open(getActivity(), module.getH5Url(), "");
                                }
                            }
                        }
                    });
                    break;
                case 1019:
                    // Both callbacks check the outlet id: a positive id opens the invite screen,
                    // otherwise the bind-store page opens for result with request code 404.
                    ActivityLogin.startOrCallback(getActivity(), new ActivityLogin.LoginCallback() {
                        @Override
                        public void onLoginDone() {
                            if (getActivity() != null) {
                                if (AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                                    InviteActivity.startInvite(getActivity());
                                } else {
                                    ActivityWebView.openForResult(getActivity(), AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                                }
                            }
                        }
                    }, new ActivityLogin.LoginCallback() {
                        @Override
                        public void onLoginDone() {
                            if (getActivity() != null) {
                                if (AbUserCenter.getBrokerDetail().getOutletId() > 0) {
                                    InviteActivity.startInvite(getActivity());
                                } else {
                                    ActivityWebView.openForResult(getActivity(), AppProfile.getHostAddress().getBindStoreUrl(), "", 404);
                                }
                            }
                        }
                    });
                    break;
                case 1012:
                    // Logged in, the invite award page opens at once; a guest logs in first and
                    // the page opens from the login callback.
                    if (AbUserCenter.isLoggedIn()) {
                        Intent myIntent = new Intent();
                        myIntent.setClass(getActivity(), ActivityInviteAward.class); //邀请奖励页
                        getActivity().startActivity(myIntent);
                    } else {
                        ActivityLogin.startWithCallback(getActivity(), intent, new ActivityLogin.LoginCallback() {
                            @Override
                            public void onLoginDone() {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ActivityInviteAward.class);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                    break;

                case 1010:
                    // Codes 1010 and 1011 both pass the CREDIT right value as an extra and are
                    // checked against that same right.
                    intent.setClass(getActivity(), CreditActivity.class);
                    intent.putExtra("right", PageName.CREDIT.getValue());
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.CREDIT.getValue(), intent);
                    break;

                case 1011:
                    intent.setClass(getActivity(), CreditLoanActivity.class);
                    intent.putExtra("right", PageName.CREDIT.getValue());
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.CREDIT.getValue(), intent);
                    break;

                default:
                    // Any other code, including ones added on the server later, shows the
                    // version-too-low toast.
                    AbToast.show(R.string.txt_version_too_low);
                    break;
            }
        }
    }

    private void loadPasswordInfo() {
        // The subscription is tied to the fragment's lifetime through bindUntilDestroy. A reply
        // with data stores both flags in the fields and in shared preferences, and module 1001
        // later reads PASSWORD_INITIALIZED from there. A null result or null data changes nothing.
        if (AbUserCenter.isLoggedIn()) {
            BaseBrokerApiManager.getInstance().create(FinanceApiImpl.class)
                    .getPasswordInfo()
                    .compose(Transform.<PasswordInfo>applyCommonTransform())
                    .compose(bindUntilDestroy())
                    .subscribe(new NetSubscriber<PasswordInfo>() {
                        @Override
                        public void onSuccess(KKHttpResult<PasswordInfo> result) {
                            if (result != null && result.getData() != null) {
                                passwordInitialized = result.getData().isInitializeLoginPassword();
                                passwordChecked = true;
                                AbSharedUtil.putBoolean(AbSharedUtil.SConstant.PASSWORD_CHECKED, passwordChecked);
                                AbSharedUtil.putBoolean(AbSharedUtil.SConstant.PASSWORD_INITIALIZED, passwordInitialized);
                            }
                        }
                    });
        }
    }
}
