/*
 * Runs the club home screen: a header bar, a tab strip bound to a pager of channel pages, a
 * drop-down menu and a floating red-envelope button. lazyLoad calls loadData, which builds the
 * menu and header handlers when a user is cached, starts the campaign-config, red-envelope-button
 * and channel requests, then creates the pager adapter over the `channels` list. Channel responses
 * and edits clear and refill that same list, then rebuild the tabs, so the adapter, tabs, channel
 * dialog and publish flows all read one list. Requests built with HttpNewUtils are given `handler`
 * and an R.id, and their replies reach handleMessage under that id; Rx requests use NetSubscriber
 * callbacks bound to the fragment lifecycle. Bus events in handleEvent and results in
 * onActivityResult switch pages, refresh channels or reopen the red-envelope flow.
 */
package com.kakao.club.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.common.support.utils.AbUserCenter;
import com.common.support.utils.StdDateUtils;
import com.common.support.utils.UserCache;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBrokerPost;
import com.kakao.club.activity.ActivityDiscovery;
import com.kakao.club.activity.ActivityMyCollection;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.ActivityRecentMessage2;
import com.kakao.club.activity.ActivityRedEnvelop;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.activity.MyFriendActivity;
import com.kakao.club.activity.RedPackGameOverActivity;
import com.kakao.club.adapter.ChannelFragmentAdapter;
import com.kakao.club.broadcast.CampaignReceiver;
import com.kakao.club.common.CampaignInfoCache;
import com.kakao.club.common.SendingPostsCache;
import com.kakao.club.util.ClubActivityApi;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.UrlPath;
import com.kakao.club.view.ChannelManagerDialog;
import com.kakao.club.view.FunctionDialog;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.PopMenu;
import com.kakao.club.view.SkipViewPager;
import com.kakao.club.vo.Channel;
import com.kakao.club.vo.campaign.CampaignConfig;
import com.kakao.club.vo.campaign.CampaignInfo;
import com.kakao.club.vo.campaign.EncodedCampaignData;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopConfig;
import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopData;
import com.kakao.club.vo.setting.UISetting;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.bean.redbag.RedBagActivityBean;
import com.kakao.topbroker.bean.redbag.RedBagActivityDetailBean;
import com.kakao.topbroker.control.article.utils.ChannelEnum;
import com.kakao.topbroker.control.main.utils.DialogADCommon;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 经纪汇 frg
 */
public class FragmentMainClub extends BaseFragment implements View.OnClickListener {

    private HeadBar headBar;
    private RelativeLayout titleLayout;
    private Button btnRedEnvelop;
    private TabLayout tabLayout;
    private ImageView btnMenu;
    private SkipViewPager viewPager;
    private ChannelFragmentAdapter channelAdapter;
    private FunctionDialog functionDialog;
    private PopMenu popMenu;
    private CampaignInfo campaignInfo;
    /**
     * Built by loadRedBagDetail and put into the envelope screen's intent; when a detail request
     * fails or returns no body, the previous value (null before any success) is sent instead.
     */
    private RedEnvelopData redEnvelopData;

    private boolean redEnvelopLaunched = false; //是否已打开红包页面
    private boolean envelopOpening = false;
    private boolean campaignLoaded = false;
    /**
     * Set on both success and error, so event 513 only reloads once the first request has finished
     * either way.
     */
    private boolean channelsLoaded = false; //频道列表请求是否已返回
    /**
     * Passed to ChannelFragmentAdapter, ChannelManagerDialog and getPublishChannels; refreshes
     * clear and refill this same instance and then call notifyDataSetChanged.
     */
    private ArrayList<Channel> channels = new ArrayList<>();

    /**
     * Column id of the selected tab, recorded when the channel dialog opens or a channel response
     * arrives; refreshChannels uses it to reselect that column and does nothing while it is blank.
     */
    private String currentColumnId = "";
    /**
     * Rows of the drop-down PopMenu; the click listener compares the resource at the clicked
     * position, not the position itself. refreshUnreadState selects index length - 2, which with
     * these four items is 2, the recent-messages row.
     */
    private static final int[] MENU_ITEMS = new int[]{R.string.club_my_topic, R.string.my_contacts, R.string.club_near_talk_title, R.string.club_my_collection};
    /**
     * Filled from the red-envelope button response and sent as a string in the detail request; it
     * stays 0 until that response arrives.
     */
    int campaignId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_p;
    }

    @Override
    public void initView(View view) {
        // Applies to the whole host activity window, not only this fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        headBar = (HeadBar) view.findViewById(R.id.headbar);
        headBar.findViewById(R.id.rvBack).setVisibility(View.GONE);
        headBar.findViewById(R.id.bottom_divider).setVisibility(View.GONE);

        titleLayout = (RelativeLayout) view.findViewById(R.id.rvTitle);
        btnRedEnvelop = (Button) view.findViewById(R.id.btn_red_envelop_entrance);
        btnMenu = (ImageView) view.findViewById(R.id.btn_menu);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (SkipViewPager) view.findViewById(R.id.vp_club);
        StatusBarUtil.fitTitleBar(getActivity(), view);
    }

    /**
     * When the fragment stops being the visible page, all video players are released, so a channel
     * page's video does not keep playing off screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Besides styling the header, this resets per-session state: pending posts are dropped, the
     * collection list is flagged for sync, and the cached channel JSON is emptied until
     * loadChannels or refreshChannels writes it again.
     */
    @Override
    public void initData() {
        headBar.setTitleImage(true);
        headBar.setImgView(true);
        headBar.setRightBtnBg(R.drawable.btn_publish);
        headBar.setRightBtn(true);
        headBar.setTitleMargin(20);
        headBar.setSearchImgBg(R.drawable.btn_search);
        headBar.setSearchImg(true);
        headBar.getLeftLayout().setVisibility(View.VISIBLE);

        SendingPostsCache.getInstance().clearPosts();
        SharedPreferencesUtils.getInstance().putBoolean("CollectionListSync", true); //收藏同步标记
        //清空缓存的频道列表
        AbSharedUtil.putString("Channels", "");
    }

    /**
     * Pairs with the registration in onResume, so the IM observer only runs while the fragment is
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        TIMessageHelper.unregisterMessageObserver(messageObserver);
    }

    /**
     * Each event reads its payload differently: some use getData, 506 uses getMessage plus arg1
     * and arg2.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void handleEvent(BaseResponse response) {
        switch (response.getWhat()) {
            // Reloads silently and re-posts the page-view stat, but only once loadData's first
            // channel request has returned.
            case 513:
                if (channelsLoaded) {
                    loadChannels(false);
                    postMainPageStat();
                }
                break;
            case 515:
                refreshChannels();
                break;
            case 516:
                //根据gid跳转到对应频道
                String gid = (String) response.getData();
                // Selects the page for the gid, then re-posts the same gid as event 514 so other
                // watchers can react after the switch.
                int position = indexOfColumn(gid);
                viewPager.setCurrentItem(position);
                BaseResponse response2 = new BaseResponse();
                response2.setWhat(514);
                response2.setData(gid);
                TViewWatcher.getInstance().post(response2);
                break;
            case 517:
                loadChannels(false);
                break;
            case 518:
                //根据columnId跳转到对应频道
                String columnId = (String) response.getData();
                int index = indexOfColumn(columnId);
                // indexOfColumn returns -1 for an unknown id, and the page is then left unchanged.
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                }
                break;
            case 30004:
                // getChildCount counts the pager's attached child views, not adapter items; with
                // none attached, no page is selected.
                if (viewPager.getChildCount() > 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case 30005:
                updateFestivalTab();
                break;
            case 205: //用户信息更新,刷新头像和明星标识
                ImageLoaderUtils.loadAvatar(UserCache.getInstance().getCurrentUser().getF_PicUrl(), headBar.getLeftImageView());
                headBar.getLeftSubImageView().setVisibility(UserCache.getInstance().getCurrentUser().getF_StarStatus() == 1 ? View.VISIBLE : View.GONE);
                break;
            case 506:
                //增加人气
                String postGid = response.getMessage();
                int type = response.getArg1();
                int count = response.getArg2();
                addPopularity(postGid, type, count);
                break;
        }
    }

    @Override
    public void initListener() {
        // The publish and search buttons, the red-envelope button and the menu button all route to
        // this fragment's onClick; a tap on the header bar itself scrolls the current channel page
        // to the top.
        headBar.setBtnAction(this);
        headBar.setSearchImgAction(this);

        btnRedEnvelop.setOnClickListener(this);
        btnMenu.setOnClickListener(this);

        headBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Does nothing until loadData has created channelAdapter and a channel page exists.
                if (channelAdapter != null && channelAdapter.getChannelFragment(viewPager.getCurrentItem()) != null) {
                    channelAdapter.getChannelFragment(viewPager.getCurrentItem()).scrollToTop();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loads the page data on the first lazy load, then asks DialogADCommon to load the club
        // pop-up advertisement type.
        loadData();
        new DialogADCommon(getContext()).loadAdvertisement(Advertisement.TYPE_CLUBTC);
    }

    public void loadData() {

        // Everything tied to the user waits for a cached user; without one, popMenu stays null and
        // refreshUnreadState returns early, yet the adapter below is still created over the empty
        // list.
        if (UserCache.getInstance().getCurrentUser() != null) {

            //PopMenu 点击回调
            AdapterView.OnItemClickListener popMenuItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);

                    popMenu.dismiss();
                    MobclickAgent.onEvent(context, "A_CLUB_XL");

                    // ActivityBrokerPost opens with request code 1, carrying the signed-in user's
                    // title and club id.
                    if (MENU_ITEMS[position] == R.string.club_my_topic) {
                        MobclickAgent.onEvent(context, "A_CLUB_WDFB");
                        Intent intent = new Intent(context, ActivityBrokerPost.class);
                        intent.putExtra("brokerName", UserCache.getInstance().getCurrentUser().getF_Title());
                        intent.putExtra("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
                        startActivityForResult(intent, 1);
                    } else if (MENU_ITEMS[position] == R.string.my_contacts) {
                        MyFriendActivity.startWithType(getActivity(), 0);
                    } else if (MENU_ITEMS[position] == R.string.club_near_talk_title) {
                        Intent intent = new Intent(context, ActivityRecentMessage2.class);
                        startActivity(intent);
                    } else if (MENU_ITEMS[position] == R.string.club_my_collection) {
                        Intent intent = new Intent(context, ActivityMyCollection.class);
                        startActivity(intent);
                    }
                }
            };

            // Each loadData call builds a new PopMenu; the dismiss listener turns the title arrow
            // back down when it closes.
            popMenu = new PopMenu(getActivity(), MENU_ITEMS, popMenuItemClickListener);
            popMenu.setOnDismissListener(onPopDismissListener);

            //根据是否是kber显示经纪标识
            if (UserCache.getInstance().getCurrentUser().getF_KberStatus() == 1) {
                headBar.getLeftSubImageView().setVisibility(View.VISIBLE);
                headBar.getLeftSubImageView().setImageResource(R.drawable.ico_kber);
            } else {
                // Kber status takes precedence: other users get the star icon, shown only when
                // star status is 1.
                headBar.getLeftSubImageView().setImageResource(R.drawable.ico_star);
                headBar.getLeftSubImageView().setVisibility(UserCache.getInstance().getCurrentUser().getF_StarStatus() == 1 ? View.VISIBLE : View.GONE);
            }

            headBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MobclickAgent.onEvent(getActivity(), "A_CLUB_WDZY");
                    // User fields are read at click time, so updates applied through event 205 are
                    // already in place when the profile opens.
                    String brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                    String url = UserCache.getInstance().getCurrentUser().getF_PicUrl();
                    boolean isStar = UserCache.getInstance().getCurrentUser().getF_StarStatus() == 1;
                    boolean isKber = UserCache.getInstance().getCurrentUser().getF_KberStatus() == 1;
                    BrokerDetailActivity.launchWithAvatarTransition((Activity) getActivity(), brokerId,
                            isStar, isKber, url, headBar.getLeftImageView(), headBar.getLeftSubImageView());

                }
            });

            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The arrow turns up before the menu opens, and onPopDismissListener turns it
                    // down again.
                    headBar.setArrowBg(R.drawable.ico_toplist_up);
                    popMenu.showAsDropDown(v);
                }
            });

            ImageLoaderUtils.loadAvatar(UserCache.getInstance().getCurrentUser().getF_PicUrl(), headBar.getLeftImageView());//加载头像
            loadCampaignConfig();
        }

        // Called outside the user check because loadRedBagActivity returns early by itself when no
        // one is logged in.
        loadRedBagActivity();//获取活动

        // loadChannels reads getCurrentUser without checking it, so the guard is needed; this
        // first request is the only one that shows the loading dialog.
        if (UserCache.getInstance().getCurrentUser() != null) {
            loadChannels(true);
        }
        postMainPageStat();
        initLocalChannels();

        // A limit of 10 keeps up to ten pages on each side of the current one alive, so swiping
        // between channels does not rebuild their pages, at a memory cost.
        viewPager.setOffscreenPageLimit(10); //setOffscreenPageLimit 会影响内存
        // Built over the same channels list that loadChannels and refreshChannels refill; each
        // loadData call replaces the adapter.
        channelAdapter = new ChannelFragmentAdapter(getChildFragmentManager(), channels);
        viewPager.setAdapter(channelAdapter);
        // With autoRefresh true, the tab layout repopulates its tabs when the adapter reports
        // changes.
        tabLayout.setupWithViewPager(viewPager, true);//选项卡关联ViewPager
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 reads the camera output from PhotoUtil's static tempPhotoPath, not from data;
        // an empty path shows a failure toast instead of opening the publish screen as type 2.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            String _photoTempPath = PhotoUtil.tempPhotoPath;
            if (!StringUtil.isNullText(_photoTempPath)) {
                ArrayList<String> list = new ArrayList<>();
                list.add(_photoTempPath);
                Intent dIntent = new Intent(context, ActivityPublish.class);
                dIntent.putExtra("type", 2);
                dIntent.putStringArrayListExtra("list", list);
                dIntent.putParcelableArrayListExtra("channels", getPublishChannels());
                startActivityForResult(dIntent, 1);
            } else {
                ToastUtils.showMessage(context, getString(R.string.sys_photograph_failed));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            //跳转到发布
            ArrayList<String> list = data.getStringArrayListExtra("picUrls");
            Intent dIntent = new Intent(context, ActivityPublish.class);
            dIntent.putExtra("type", 3);
            dIntent.putStringArrayListExtra("list", list);
            dIntent.putParcelableArrayListExtra("channels", getPublishChannels());
            startActivityForResult(dIntent, 1);
        } else if (requestCode == 5) {
            showRedEnvelopEntrance();
            if (resultCode == 1001) {
                openRedEnvelop();
            } else if (resultCode == 193) {
                openRedEnvelop();
            }
        } else {
            // Request code 1, used by the publish and my-topic launches here, also reaches this
            // branch and is passed to the channel page on screen.
            if (channelAdapter != null && channelAdapter.getChannelFragment(viewPager.getCurrentItem()) != null) {
                channelAdapter.getChannelFragment(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Copies channels and removes the follow and short-video columns, whose ids come from
     * ChannelEnum; the source list is left as is. Example: [A, follow, B] gives [A, B].
     */
    private ArrayList<Channel> getPublishChannels() {
        ArrayList<Channel> list = new ArrayList<>();
        list.addAll(channels);
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).columnId.equals(ChannelEnum.GUAN_ZHU.getChannelId()) || channels.get(i).columnId.equals(ChannelEnum.XIAO_SHI_PIN.getChannelId())) {
                list.remove(channels.get(i));
            }
        }
        return list;
    }

    /**
     * PopupWindow 消失时，设置下拉按钮背景
     */
    private PopupWindow.OnDismissListener onPopDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            headBar.setArrowBg(R.drawable.ico_toplist_down);
        }
    };
    /**
     * IM 消息回调
     */
    private TIObservable<List<TIMessage>> messageObserver = new TIObservable<List<TIMessage>>() {
        @Override
        public void onReceive(List<TIMessage> tiMessageList) {
            //通知小红点刷新
            refreshUnreadState();
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is the R.id given when the request was built; every path returns false.
        int key = msg.what;
        if (key == R.id.post_main_page_stat) {
            // The page-view stat needs no reply handling.
            return false;
        } else {
            KResponseResult rs = (KResponseResult) msg.obj;
            // Other replies carry a KResponseResult in obj; a null result or a nonzero code stops
            // processing there.
            if (rs == null) {
                return false;
            }
            if (rs.getCode() != 0) {
                int id = msg.what;
                return false;
            }
            if (msg.what == R.id.get_club_campaign_config) {
                //获取活动配置
                CampaignInfoCache.setOverdue(false);
                ArrayList<CampaignConfig> list = (ArrayList<CampaignConfig>) rs.getData();
                if (!StringUtil.isNotEmpty(list)) {
                    return false;
                }
                // Schedules CampaignReceiver alarms for each config, then stores the reply's ETag
                // under CampaignConfigETag, as an empty string when it is null.
                CampaignReceiver.scheduleCampaignAlarms(getActivity(), list);
                if (msg.getData() != null) {
                    String ETag = msg.getData().getString("ETag");
                    SharedPreferencesUtils.getInstance().putString("CampaignConfigETag",  StringUtil.nullToEmpty(ETag));
                }

            } else if (msg.what == R.id.get_club_campaign_detail) {
                //获取活动明细
                EncodedCampaignData encodedCampaignData = (EncodedCampaignData) rs.getData();
                if (encodedCampaignData != null && campaignInfo == null) {
                }
            }
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {

            //点击发布按钮弹出功能面板
            case R.id.tbRightBtn:
            case R.id.btnPublish:
                // The dialog is made once and reused; each time before it shows, the network
                // state, date-time view, blurred background and publish channel list are
                // refreshed.
                if (functionDialog == null) {
                    functionDialog = new FunctionDialog(getActivity(), true);
                }
                functionDialog.updateNetworkState(context);
                functionDialog.showBlur(getActivity().getWindow().getDecorView());
                functionDialog.setChannels(getPublishChannels());
                functionDialog.show();
                VdsAgent.showDialog((Dialog) functionDialog);
                break;
            case R.id.img_search:
                startActivity(new Intent(context, ActivityDiscovery.class));
                break;
            case R.id.btn_red_envelop_entrance:
                // The button stays unclickable until loadRedBagDetail's non-null success turns it
                // back on, and the stored clicked flag makes startShakeAnimation stop scheduling
                // further shakes.
                openRedEnvelop();
                btnRedEnvelop.setClickable(false);
                AbSharedUtil.putBoolean(AbSharedUtil.SConstant.RED_ENVELOP_CLICKED, true);
                break;
            case R.id.btn_menu:  //弹出channel列表
                // With no channels there is no current column to record, and channels.get would
                // throw.
                if (channels.isEmpty()) {
                    break;
                }
                // Recorded so refreshChannels, run on event 515, can reselect this column after
                // channels are edited in the dialog.
                currentColumnId = channels.get(viewPager.getCurrentItem()).columnId;
                ChannelManagerDialog dialog = new ChannelManagerDialog(getActivity(), channels);
                dialog.setBlurBackground(getActivity().getWindow().getDecorView());//传入window的decorview
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge is recomputed at once because messages may have arrived while no observer was
        // registered.
        refreshUnreadState();

        if (functionDialog != null) {
            functionDialog.refreshDateTime(context);
        }
        TIMessageHelper.registerMessageObserver(messageObserver);
    }

    public void refreshUnreadState() {
        // The count is read first, but nothing is applied until headBar and popMenu exist.
        int _totalCount = TIMessageHelper.getTotalUnreadCount();
        if (MENU_ITEMS == null || headBar == null || popMenu == null) {
            return;
        }
        // Example: 3 unread shows the red dot, hides the arrow and selects menu index 2; 0
        // restores the arrow and passes -2.
        if (_totalCount > 0) {
            headBar.findViewById(R.id.ivRedpoint).setVisibility(View.VISIBLE);
            headBar.findViewById(R.id.arrow_club).setVisibility(View.GONE);
            headBar.setImgView(false);
            popMenu.setSelectedPosition(MENU_ITEMS.length - 2);
        } else {
            headBar.findViewById(R.id.ivRedpoint).setVisibility(View.GONE);
            headBar.findViewById(R.id.arrow_club).setVisibility(View.VISIBLE);
            headBar.setImgView(true);
            popMenu.setSelectedPosition(-2);
        }
    }

    //频道编辑后刷新选项卡
    private void refreshChannels() {
        // Runs only after a column id has been recorded. The loop keeps the last index whose
        // column matches and stays 0 when none does.
        if (StringUtil.isBlank(currentColumnId)) {
            return;
        }

        // Removes every page-change listener, including those from earlier setupWithViewPager
        // calls, before the tabs are rebuilt.
        viewPager.clearOnPageChangeListeners();

        int index = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).columnId.equals(currentColumnId)){
                index = i;
            }
        }
        channelAdapter.notifyDataSetChanged();

        // Tabs are rebuilt after the adapter is notified, then festival decoration goes onto the
        // new tabs, and only then is the page selected.
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        updateFestivalTab();
        viewPager.setCurrentItem(index);
        // Stores the publishable channels as JSON under the Channels key that initData emptied;
        // saveChannels then sends the full column order to the server.
        AbSharedUtil.putString("Channels", AbJsonParseUtils.toJson(getPublishChannels()));

        saveChannels();
    }

    private List<String> getColumnIds() {
        // Returns null, not an empty list, when there are no channels, and saveChannels puts that
        // null into the request map.
        if (channels.size() == 0) {
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            strings.add(channels.get(i).columnId);
        }
        return strings;
    }

    private void saveChannels() {
        if (UserCache.getInstance().getCurrentUser() == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("columnIds", getColumnIds());
        // brokerId and the ordered column ids go as one JSON body; the success callback does
        // nothing.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().updateColumns(AbJsonParseUtils.toJson(map)), bindToLifecycle(), new NetSubscriber<String>() {
            @Override
            public void onSuccess(KKHttpResult<String> response) {

            }
        });
    }

    private void loadChannels(boolean showLoading) { //获取频道列表
        // showLoading passes the shared loading dialog to the subscriber only when true; otherwise
        // it passes null and the request runs silently.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getColumns(UserCache.getInstance().getCurrentUser().getBrokerClubId()), bindToLifecycle(), new NetSubscriber<List<Channel>>(showLoading ? loadingDialog : null) {
            @Override
            public void onSuccess(KKHttpResult<List<Channel>> response) {
                channelsLoaded = true;

                List<Channel> list = response.getData();
                // Remembers the column at the pager's current index in the new list, so position
                // decides it. Example: with current item 1 and a response [A, B, C], B's id is
                // kept.
                if (StringUtil.isNotEmpty(list) && viewPager.getCurrentItem() < list.size()) {
                    currentColumnId = list.get(viewPager.getCurrentItem()).columnId;
                }
                // A null or empty response leaves the existing channels and tabs untouched.
                if (StringUtil.isNotEmpty(list)) {
                    channels.clear();
                    initLocalChannels();
                    for (int i = 0; i < list.size(); i++) {
                        // lId counts from 2: the first server channel gets 2, the second 3.
                        list.get(i).lId = i + 2;
                        channels.add(list.get(i));
                    }

                    channelAdapter.notifyDataSetChanged();
                    // indexOfColumn gives -1 when the remembered column is not in the new list.
                    int index = indexOfColumn(currentColumnId);
                    viewPager.clearOnPageChangeListeners();
                    tabLayout.removeAllTabs();
                    tabLayout.setupWithViewPager(viewPager);
                    updateFestivalTab();
                    viewPager.setCurrentItem(index);
                    AbSharedUtil.putString("Channels", AbJsonParseUtils.toJson(getPublishChannels()));

                }
            }

            @Override
            public void onError(Throwable e) {
                // Marked loaded on error as well, so event 513 can still trigger a later reload.
                channelsLoaded = true;
                super.onError(e);
            }
        });
    }

    private void initLocalChannels() {
    }

    /**
     * 获取活动配置
     */
    private void loadCampaignConfig() {
        // Only logged-in users get this GET, sent with an empty query map and no loading dialog;
        // its reply reaches handleMessage under get_club_campaign_config.
        if (!AbUserCenter.isLoggedIn()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // An anonymous TypeToken subclass keeps the full generic type at runtime, so Gson parses
        // the data as List<CampaignConfig>.
        Type type = new com.google.gson.reflect.TypeToken<KResponseResult<List<CampaignConfig>>>() {
        }.getType();
        HttpNewUtils httpNewUtils = new HttpNewUtils(
                context,
                map,
                HttpRequest.HttpMethod.GET,
                UrlPath.getInstance().activeCampaignsUrl,
                R.id.get_club_campaign_config,
                handler,
                type);
        httpNewUtils.setQueryParams(map);
        httpNewUtils.setShowLoading(false);
        httpNewUtils.execute();
    }


    /***
     * 获取红包按钮
     */
    private void loadRedBagActivity() {
        // The gate is login state, not the cached user; the request map then reads the cached
        // user's club id.
        if (!AbUserCenter.isLoggedIn()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());

        AbRxJavaUtils.subscribeWithTransformer(ClubActivityApi.getInstance().fetchRedBagButton(map), bindToLifecycle(), new NetSubscriber<RedBagActivityBean>() {
            @Override
            public void onSuccess(KKHttpResult<RedBagActivityBean> response) {
                handleRedBagActivity(response);
            }
        });
    }

    private void handleRedBagActivity(KKHttpResult<RedBagActivityBean> response) {
        // A null body leaves both campaignId and the button's visibility unchanged.
        RedBagActivityBean data = response.getData();
        if (data == null) return;
        campaignId = data.getCampaignId();
        try {
            long startTimeStamp = StdDateUtils.parseDefaultDate(data.getButtonStartTime()).getTime();
            long endTimeStamp = StdDateUtils.parseDefaultDate(data.getButtonEndTime()).getTime();
            long sysTimeStamp = StdDateUtils.parseDefaultDate(data.getSysTime()).getTime();
            // Shows and shakes the button only when the server's sysTime lies strictly between the
            // button start and end times; the device clock is not used. Example: start 10:00, end
            // 12:00 and sys 11:00 shows it, while sys exactly 10:00 hides it.
            if (startTimeStamp < sysTimeStamp && endTimeStamp > sysTimeStamp) {
                btnRedEnvelop.setVisibility(View.VISIBLE);
                startShakeAnimation();
            } else {
                btnRedEnvelop.setVisibility(View.GONE);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    private void addPopularity(String postGid, int type, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", postGid);
        map.put("type", String.valueOf(type));
        map.put("count", String.valueOf(count));
        Type resultType = new com.google.gson.reflect.TypeToken<KResponseResult<String>>() {
        }.getType();
        HttpNewUtils httpNewUtils = new HttpNewUtils(context,
                map,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().popularityAddUrl,
                R.id.add_popularity,
                handler,
                resultType);
        httpNewUtils.setShowLoading(false);
        // Sent through HttpProxy wrapping the HttpNewUtils request; the reply still reaches
        // handleMessage under add_popularity.
        HttpProxy httpProxy = new HttpProxy(httpNewUtils, map, context);
        httpProxy.execute();
    }

    private void postMainPageStat() {
        // Without a cached user no stat is posted; with one, the reply under post_main_page_stat
        // is returned from at once in handleMessage.
        if (UserCache.getInstance().getCurrentUser() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        HttpNewUtils httpNewUtils = new HttpNewUtils(context,
                map,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().statViewUrl,
                R.id.post_main_page_stat,
                handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpNewUtils.setShowLoading(false);
        httpNewUtils.setQueryParams(map);
        httpNewUtils.execute();
    }


    /**
     * 进场动画
     */
    private void showRedEnvelopEntrance() {
        // Slides the button from 400 px right of its place to 0 over 500 ms; it becomes visible as
        // the slide starts, and the shake begins when the slide ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnRedEnvelop, "translationX", 400, 0);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                btnRedEnvelop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startShakeAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 出场动画
     */
    private void hideRedEnvelopEntrance() {
        // An already hidden button is not animated again; otherwise it waits 200 ms, slides 400 px
        // right over 500 ms and is hidden at the end, the same offset showRedEnvelopEntrance
        // starts from.
        if (btnRedEnvelop.getVisibility() == View.GONE) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnRedEnvelop, "translationX", 0, 400);
        animator.setDuration(500);
        animator.setStartDelay(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnRedEnvelop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 震动动画
     */
    private void startShakeAnimation() {
        // One Animation instance is reused for every shake.
        final Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_shake);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is read at the end of each shake, so the loop of a shake every 2 s
                // stops at the next end after the button is tapped.
                if (!AbSharedUtil.getBoolean(AbSharedUtil.SConstant.RED_ENVELOP_CLICKED, false)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnRedEnvelop.startAnimation(shakeAnimation);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        btnRedEnvelop.startAnimation(shakeAnimation);
    }



    /**
     * 请求红包活动明细, 次数用完时跳转到结束页面, 否则进入红包页面
     * */
    private void openRedEnvelop() {
        // Every open goes through a fresh detail request; the screen itself is started from
        // loadRedBagDetail's callbacks.
        envelopOpening = false;
        loadRedBagDetail();
    }

    private void loadRedBagDetail() {

        // Any outcome except an active campaign with zero lives ends in startRedEnvelopActivity;
        // errors and a null body reuse whatever redEnvelopData held before.
        Map<String, String> map = new HashMap<>();
        map.put("brokerId",UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("campaignId",""+campaignId);

        AbRxJavaUtils.subscribeWithTransformer(ClubActivityApi.getInstance().fetchRedBagDetail(map),bindToLifecycle(),new NetSubscriber<RedBagActivityDetailBean>(){

            @Override
            public void onSuccess(KKHttpResult<RedBagActivityDetailBean> response) {
                RedBagActivityDetailBean data = response.getData();
                if (data == null)
                {
                    startRedEnvelopActivity();
                    return;
                }
                redEnvelopData = new RedEnvelopData();
                redEnvelopData.serverTime = data.getSysTime();
                redEnvelopData.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                redEnvelopData.startTime = data.getStartTime();
                redEnvelopData.campaignId = campaignId+"";

                RedEnvelopConfig config = new RedEnvelopConfig();
                config.durationSeconds = data.getDuration();
                config.totalCount = 100;

                redEnvelopData.data = config;

                // Re-enables the button that onClick disabled; this only happens on a non-null
                // success.
                btnRedEnvelop.setClickable(true);

                try
                {
                    long endTimeStamp = StdDateUtils.parseDefaultDate(data.getEndTime()).getTime();
                    long startTimeStamp = StdDateUtils.parseDefaultDate(data.getStartTime()).getTime();
                    long sysTimeStamp = StdDateUtils.parseDefaultDate(data.getSysTime()).getTime();
                    // Statuses are set from server time: 1 before the start, 2 while running, 3
                    // after the end. A sysTime exactly equal to the start or the end matches no
                    // branch and leaves the status unset.
                    if (startTimeStamp > sysTimeStamp)
                    {
                        redEnvelopData.campaignStatus = 1;
                    }
                    else if (startTimeStamp < sysTimeStamp && endTimeStamp > sysTimeStamp) {
                        redEnvelopData.campaignStatus = 2;
                        // An active campaign with no lives left opens the game-over screen with
                        // request code 5, the same code startRedEnvelopActivity uses, and the
                        // envelope screen is not started.
                        if (data.getLives()==0)
                        {
                            RedPackGameOverActivity.start(getActivity(),data,5);
                            return;
                        }
                    } else if (sysTimeStamp > endTimeStamp) {
                        redEnvelopData.campaignStatus = 3;
                    }
                }catch (ParseException e)
                {
                    // A parse failure still starts the envelope screen, with the status unset.
                    e.printStackTrace();
                }
                startRedEnvelopActivity();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                startRedEnvelopActivity();
            }
        });
    }

    private void startRedEnvelopActivity() {
        // The entrance slides away first; the screen is started from the host activity, not the
        // fragment, so its result first arrives at the activity.
        hideRedEnvelopEntrance();
        final Intent intent = new Intent(getActivity(), ActivityRedEnvelop.class);
        intent.putExtra("redEnvelopData", redEnvelopData);
        getActivity().startActivityForResult(intent, 5);
        // Marks that the envelope screen has been launched.
        redEnvelopLaunched = true;
    }

    private int indexOfColumn(String columnId) {
        // Returns the first index whose columnId equals the argument, or -1; a null argument
        // matches nothing.
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).columnId.equals(columnId)) {
                return i;
            }
        }
        return -1;
    }

    private void updateFestivalTab() {
        UISetting uiSetting = null;
        // The UI setting is read from preferences on every call; a missing or empty JSON string
        // means no festival decoration.
        String uiSettingJson = SharedPreferencesUtils.getInstance().getString("clubUISetting", "");
        if (!TextUtils.isEmpty(uiSettingJson)) {
            uiSetting = (UISetting) JsonParseUtils.fromJson(uiSettingJson, new TypeToken<UISetting>(){}.getType());
        } else {
            uiSetting = null;
        }

        //校验频道id是否需要显示头饰
        if (uiSetting != null && uiSetting.isBrokerFestival() && null != tabLayout) {
            int count = channels.size();
            for (int i = 0; i < count; i++) {
                if (channels.get(i).columnId.equals("" + uiSetting.getBrokerFestivalColumnId())) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                    // getTabAt returns null for an index past the current tab count, so such
                    // channels are skipped.
                    if (tabAt != null) {
                        tabAt.setCustomView(inflater.inflate(R.layout.club_tab_item, null));
                    }
                }
            }
        }
    }

}
