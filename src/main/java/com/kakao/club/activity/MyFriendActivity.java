/*
 * Shows a paged list of brokers for one of four relationship views, chosen by the launch extra
 * "type" (0 contacts, 1 followed, 2 followers, 3 friends). The same screen also works as a picker
 * for @-mentions and as a share target. initData builds two ConcernBrokerAdapter instances, one
 * for the main pull-to-refresh list and one for the search overlay. setupTitle then reads the
 * extras to decide the mode, and only plain type 0 adds the counts header and the recommendation
 * row. Network replies arrive through NetSubscriber callbacks that update the adapters, the count
 * fields and view visibility, while responses to handleResponse set needRefresh so onResume
 * reloads the counts.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.ConcernBrokerAdapter;
import com.kakao.club.adapter.RecommendBrokerAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.CommonList;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.club.vo.broker.BrokerRecommendVO;
import com.kakao.club.vo.broker.BrokerVO;
import com.kakao.club.vo.broker.ContactsVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.common.control.activity.CBaseActivity;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.HouseInfo;
import com.obratro.im.bean.ShareInfo;
import com.obratro.im.db.HxToNimDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>我的人脉</p>
 * <p>支持@功能</p>
 */

public class MyFriendActivity extends CBaseActivity implements IPullRefreshLister {
    /**
     * Request codes passed to followBroker so its success handler knows which list's item to mark
     * as followed; they stay local and are never sent to the server.
     */
    private static int requestRecommendCode = 0x101;    //请求--推荐--关注
    private static int requestConcernCode = 0x102;           //请求--联系人列表--关注
    private static int requestSearchConcernCode = 0x103;      //请求--搜索结果--关注
    private RelativeLayout rootLayout;

    private HeadBar headBar;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private LinearLayout searchEditLayout;
    private TextView cancelButton;
    private EditText searchEdit;
    private RecyclerView searchRecyclerView;
    private TextView searchEmptyView;
    private LinearLayout mainLayout;
    private FrameLayout searchContent;

    private TextView noDataView;

    private LinearLayout attentionLayout;//我的关注
    private TextView attentionCountView;
    private LinearLayout fanLayout;//我的粉丝
    private TextView fanCountView;
    private LinearLayout friendLayout;//我的好友
    private TextView friendCountView;
    /**
     * Adapter for the search overlay; searchBrokers fills it and cancelSearch empties it.
     */
    private ConcernBrokerAdapter searchAdapter;

    /**
     * Created only after recommendations arrive with at least one item, so it stays null in every
     * other mode; followBroker checks for that before using it.
     */
    private RecommendBrokerAdapter recommendAdapter;//推荐经纪人

    private boolean isAt = false;//是否是@页面
    private boolean isShare = false;//是否是分享给经纪人页面
    private String source = "club";//分享来源
    private List<BrokerRecommendVO> recommendList;

    /**
     * Relationship view taken from the launch extra; it is sent with every list and search query
     * and decides the title and whether headers are added.
     */
    private int type;
    private boolean needRefresh = false;//标志，用于判断在关注或取消关注别人后，返回时是否需要刷新
    private ConcernBrokerAdapter mainAdapter;
    /**
     * Local copies of the three counts, clamped to zero by updateCounts and adjusted directly
     * after a successful follow instead of being fetched again.
     */
    private int attentionNum, friendNum, fanNum;
    /**
     * Builders wrap the two RecyclerViews with header support; mainBuilder also receives the
     * counts header and the recommendation header.
     */
    private RecyclerBuild mainBuilder;
    private RecyclerBuild searchBuilder;
    /**
     * searchBarY is captured in showSearchBar before the slide-up, and cancelSearch reuses it to
     * slide mainLayout back, so a cancel before any showSearchBar animates from 0.
     */
    private float searchBarY;
    private int searchBarHeight;

    /**
     * For the contacts view this is replaced by the value cached under recommend_next_page, so
     * each visit requests the recommendation page after the one last shown.
     */
    private int recommendNextPage = 1; // 推荐的下一页
    private int recommendPageSize = 10; // 推荐每页数量

    /**
     * Pages the main list: getStartPage is used for the first load and refresh, getNextPage for
     * load-more, and handleListResult receives each page's items.
     */
    protected PullRefreshHelper pullRefreshHelper;

    /**
     * Set only in share mode from the launch extras; a tap starts the share flow only when at
     * least one of houseInfo and shareInfo is non-null.
     */
    private HouseInfo houseInfo;
    private ShareInfo shareInfo;
    /**
     * Used both as the page size of each list request and to build pullRefreshHelper.
     */
    private int listPageSize = 14; // 列表每页数量

    /**
     * @param type 0-我的联系人，1-我已关注的人，2-对我关注的人，3-我的好友
     */
    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, MyFriendActivity.class);
        intent.putExtra("type", type);
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    /**
     * @param type 0-我的联系人，1-我已关注的人，2-对我关注的人，3-我的好友
     */
    public static void startWithTypeFromRecent(Activity activity, int type, boolean isFromRecentMessage) {
        Intent intent = new Intent(activity, MyFriendActivity.class);
        intent.putExtra("type", type);
        // Read only for type 0: when true, setupTitle skips setting up the right header button.
        intent.putExtra("isFromRecentMessage", isFromRecentMessage);
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    /**
     * @param activity Current activity.
     */
    public static void startForAt(Activity activity) {
        Intent intent = new Intent(activity, MyFriendActivity.class);
        // Request code 1 lets the caller match the reply; returnSelectedBroker answers with result
        // code 12 and the picked broker's id and name.
        intent.putExtra("isAt", true);
        intent.putExtra("type", 0);
        ActivityManagerUtils.getInstance().startActivityForResult(activity, intent, 1);
    }

    /**
     * @param source 分享来源
     */
    public static void startForShare(Activity activity, String source, HouseInfo houseInfo, ShareInfo shareInfo) {
        Intent intent = new Intent(activity, MyFriendActivity.class);
        // Share mode always opens the contacts view; houseInfo and shareInfo travel as parcelables
        // and are read back in setupTitle.
        intent.putExtra("type", 0);
        intent.putExtra("isShare", true);
        intent.putExtra("source", source);
        intent.putExtra("houseInfo", houseInfo);
        intent.putExtra("shareInfo", shareInfo);
        ActivityManagerUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_my_friend);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Views from the counts and recommendation headers are not looked up here; they are
        // inflated later, and only in plain contacts mode.
        rootLayout = (RelativeLayout) findViewById(R.id.activity_my_friend);
        headBar = (HeadBar) findViewById(R.id.title_head);
        pullLayout = (KkPullLayout) findViewById(R.id.kkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mainLayout = (LinearLayout) findViewById(R.id.lvMain);
        searchLayout = (RelativeLayout) findViewById(R.id.rvSearch);
        searchIcon = (ImageView) findViewById(R.id.ivSearch);
        noDataView = (TextView) findViewById(R.id.tv_NoData);
        searchEditLayout = (LinearLayout) findViewById(R.id.lvSearchEdit);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        searchEdit = (EditText) findViewById(R.id.edtText_search);
        searchRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView_search);
        searchEmptyView = (TextView) findViewById(R.id.tvNoDataSearch);
        searchContent = (FrameLayout) findViewById(R.id.fl_search_content);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, the contacts view.
        type = getIntent().getIntExtra("type", 0);
        // Both adapters get the same item layout and type but report follow taps with different
        // request codes, so followBroker updates the list the tap came from.
        mainAdapter = new ConcernBrokerAdapter(this,
                R.layout.club_item_my_friend,
                type,
                new ConcernBrokerAdapter.ClickListener() {
                    @Override
                    public void onConcernClick(long mId) {
                        followBroker(mId, requestConcernCode);
                    }
                });
        searchAdapter = new ConcernBrokerAdapter(this,
                R.layout.club_item_my_friend,
                type,
                new ConcernBrokerAdapter.ClickListener() {
                    @Override
                    public void onConcernClick(long mId) {
                        followBroker(mId, requestSearchConcernCode);
                    }
                });

        // Page size listPageSize with start page 1; this activity is the listener that receives
        // onRefresh and onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(listPageSize, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        mainBuilder = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(mainAdapter, true);
        searchBuilder = new RecyclerBuild(searchRecyclerView).setLinearLayout(true).bindAdapter(searchAdapter, true);
        // Must run after mainBuilder exists, since in plain contacts mode it adds header views to
        // it.
        setupTitle();
        // 加载信息
        loadBrokers(pullRefreshHelper.getStartPage(), true);
    }

    /**
     * Sets the title from type and, for type 0 only, reads the mode extras. Only plain contacts
     * mode (neither @ nor share) adds the counts header, loads the counts and fetches
     * recommendations. A type outside 0 to 3 leaves the title unset.
     */
    private void setupTitle() {
        pullRefreshHelper.setRefreshEnabled(true);
        switch (type) {
            case 0:
                headBar.setTitleTvString(getString(R.string.my_contacts));
                // The mode flags are read only for type 0, so they stay false in the other views
                // even if the extras were sent.
                isAt = getIntent().getBooleanExtra("isAt", false);
                isShare = getIntent().getBooleanExtra("isShare", false);
                boolean isFromRecentMsg = getIntent().getBooleanExtra("isFromRecentMessage", false);
                if (isShare) {
                    houseInfo = getIntent().getParcelableExtra("houseInfo");
                    shareInfo = getIntent().getParcelableExtra("shareInfo");
                    source = getIntent().getStringExtra("source");
                    // A blank source falls back to club, and showShareConfirmDialog later proceeds
                    // only when source is contentshare.
                    if (StringUtil.isBlank(source)) {
                        source = "club";
                    }
                }

                // In @ or share mode no counts header, counts request or recommendations are
                // loaded, and the right button is hidden.
                if (isAt || isShare) {
                    headBar.setRightBtnTwo(false);
                } else {
                    if (!isFromRecentMsg) {
                        headBar.setRightBtnTwo(true);
                        headBar.setRightBtnTwoString(R.string.club_near_talk_title);
                        headBar.setBtnTwoAction(this);// 设置右边Onclick事件
                    }
                    recommendNextPage = SharedPreferencesUtils.getInstance().getInt("recommend_next_page", 1);
                    // The header must exist before the counts reply arrives, because updateCounts
                    // writes into its TextViews; without it the counts are only stored in fields.
                    addConnectionHeader();
                    loadContactsCount();
                    loadRecommendBrokers();
                }
                break;
            case 1:
                headBar.setTitleTvString(getString(R.string.my_focus));
                break;
            case 2:
                headBar.setTitleTvString(getString(R.string.my_fans));
                break;
            case 3:
                headBar.setTitleTvString(getString(R.string.my_friend));
                break;
        }
    }

    /**
     * Inflates the counts header and attaches it to the main list. Its three tiles go to onClick,
     * which opens this activity again with type 1, 2 or 3.
     */
    private void addConnectionHeader() {
        View connectionHeaderView = LayoutInflater.from(mContext).inflate(R.layout.club_head_my_connection, null);
        attentionLayout = (LinearLayout) connectionHeaderView.findViewById(R.id.ll_attention);
        attentionCountView = (TextView) connectionHeaderView.findViewById(R.id.tv_num_attention);
        fanLayout = (LinearLayout) connectionHeaderView.findViewById(R.id.ll_fan);
        fanCountView = (TextView) connectionHeaderView.findViewById(R.id.tv_num_fan);
        friendLayout = (LinearLayout) connectionHeaderView.findViewById(R.id.ll_friend);
        friendCountView = (TextView) connectionHeaderView.findViewById(R.id.tv_num_friend);
        attentionLayout.setOnClickListener(this);
        fanLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        mainBuilder.addHeadView(connectionHeaderView);
    }

    @Override
    protected void initListener() {
        // A tap on the search content area cancels the search, just like the cancel button;
        // searchEditLayout has no case in onClick, so its taps do nothing.
        searchLayout.setOnClickListener(this);
        searchEditLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchContent.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit sends a new search request, and clearing the text sends
                // nothing.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchBrokers(s.toString());
                }
            }
        });

        mainBuilder.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Positions outside the adapter's data are ignored, so a click that does not map
                // to an item does nothing.
                if (position < 0 || position >= mainAdapter.getItemCount()) {
                    return;
                }
                final BrokerVO item = (BrokerVO) mainAdapter.getItem(position);
                onBrokerClicked(item);
            }
        });

        mainBuilder.setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                if (position < 0 || position >= mainAdapter.getItemCount()) {
                    return;
                }
                final BrokerVO item = (BrokerVO) mainAdapter.getItem(position);
                showBrokerActionDialog(item, position);
            }
        });

        searchBuilder.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // The keyboard is hidden before the bounds check, so even an ignored tap dismisses
                // it.
                PublicUtils.hideSoftInputFromFocus(MyFriendActivity.this);
                if (position < 0 || position >= searchAdapter.getItemCount()) {
                    return;
                }
                final BrokerVO item = (BrokerVO) searchAdapter.getItem(position);
                onBrokerClicked(item);
            }
        });

        searchBuilder.setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                PublicUtils.hideSoftInputFromFocus(MyFriendActivity.this);
                if (position < 0 || position >= searchAdapter.getItemCount()) {
                    return;
                }
                final BrokerVO item = (BrokerVO) searchAdapter.getItem(position);
                showBrokerActionDialog(item, position);
            }
        });
    }

    /**
     * A long press opens the remark dialog with the broker's id, name, alias and list position;
     * null items are ignored.
     */
    private void showBrokerActionDialog(BrokerVO item, int position) {
        if (item == null) {
            return;
        }
        DialogUtil.showUpdateRemarkWithNamesDialog(mContext, String.valueOf(item.getBrokerId()), item.getName(), item.getAliasName(), position);
    }

    /**
     * Routes a tap by mode. In @ mode the broker is returned to the caller and the screen
     * finishes, and in share mode the broker's details are fetched first. Otherwise the broker
     * detail screen opens, including share mode when both houseInfo and shareInfo are null.
     */
    private void onBrokerClicked(BrokerVO item) {
        if (item == null) {
            return;
        }
        if (isAt) {
            // @选择经纪人
            returnSelectedBroker(String.valueOf(item.getBrokerId()), item.getName());
        } else if (isShare && (houseInfo != null || shareInfo != null)) {
            // 分享给经纪人
            loadBrokerInfoForShare(String.valueOf(item.getBrokerId()));
        } else {
            BrokerDetailActivity.launch(MyFriendActivity.this, String.valueOf(item.getBrokerId()));
        }
    }

    /**
     * Slides mainLayout up by the search bar's current Y so the bar reaches the top, and hides any
     * previous results at once. When the 300 ms animation ends, it reveals the edit row, requests
     * focus and toggles the keyboard.
     */
    private void showSearchBar() {
        searchBarY = searchLayout.getY();
        searchBarHeight = searchLayout.getHeight();
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -searchBarY);
        translateAnimation.setDuration(300);
        // setFillAfter keeps the shifted drawing after the animation ends, but the view's layout
        // position does not move, which is why cancelSearch animates from -searchBarY back to 0.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchEditLayout.setVisibility(View.VISIBLE);
                searchEditLayout.requestFocus();
                PublicUtils.toggleSoftInput(MyFriendActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mainLayout.startAnimation(translateAnimation);
        searchEmptyView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reverses showSearchBar: it hides the keyboard, the edit row and the results, clears the
     * query and the adapter, then slides mainLayout from -searchBarY back to 0.
     */
    private void cancelSearch() {
        PublicUtils.hideSoftInputFromFocus(this);
        searchEditLayout.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        searchRecyclerView.setVisibility(View.GONE);
        // Setting empty text fires afterTextChanged, which sends no search because the text is
        // empty.
        searchEdit.setText("");
        // Cleared after the text reset so no stale results show the next time the bar opens.
        searchAdapter.clear();
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -searchBarY, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        mainLayout.startAnimation(translateAnimation);
    }

    /**
     * For cmd 30002 it copies only the alias into matching items of both lists. For cmd 30001 it
     * also copies the follow flag and marks the counts for reload, and for cmd 30003 it only marks
     * them for reload. Other cmds, and data that is not a BrokerVO, are ignored.
     */
    @Override
    public void handleResponse(BaseResponse response) {
        if (30001 == response.getCmd() || 30002 == response.getCmd()) {
            // 关注或修改备注
            if (response.getData() != null && response.getData() instanceof BrokerVO) {
                final BrokerVO event = (BrokerVO) response.getData();
                if (30002 == response.getCmd()) {
                    // 仅修改了备注，直接更新即可
                    updateBrokerInAdapter(event, mainAdapter, true);
                    updateBrokerInAdapter(event, searchAdapter, true);
                } else {
                    // 关注状态变了，需要刷新
                    needRefresh = true;
                    updateBrokerInAdapter(event, mainAdapter, false);
                    updateBrokerInAdapter(event, searchAdapter, false);
                }
            }
        } else if (30003 == response.getCmd()) {
            // 关注数量变化，需要刷新
            needRefresh = true;
        }
    }

    /**
     * Finds the first item with the event's broker id and copies its alias, plus its follow flag
     * unless isAliasOnly is set, then redraws and stops. No match, a null or an empty adapter
     * leaves everything unchanged, so each adapter must be passed separately.
     */
    private void updateBrokerInAdapter(BrokerVO event, ConcernBrokerAdapter adapter, boolean isAliasOnly) {
        if (event == null || adapter == null || adapter.getDatas() == null || adapter.getItemCount() <= 0) {
            return;
        }
        long brokerId = event.getBrokerId();
        for (BrokerVO item : (List<BrokerVO>) adapter.getDatas()) {
            if (item.getBrokerId() == brokerId) {
                item.setAliasName(event.getAliasName());
                if (!isAliasOnly) {
                    item.setFollowed(event.isFollowed());
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The count tiles open a new instance of this screen with type 1, 2 or 3, and the right button
     * opens the recent-message screen. super.onClick runs before the switch, and ids with no case
     * fall through without action.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tbRightBtnTwo:
                Intent intent2 = new Intent(this, ActivityRecentMessage2.class);
                intent2.putExtra("isOver", true);
                ActivityManagerUtils.getInstance().startActivity(this, intent2);
                break;
            case R.id.ll_attention:
                startWithType(this, 1);
                break;
            case R.id.ll_fan:
                startWithType(this, 2);
                break;
            case R.id.ll_friend:
                startWithType(this, 3);
                break;
            case R.id.rvSearch:
                showSearchBar();
                break;
            case R.id.btnCancel:
            case R.id.fl_search_content:
                cancelSearch();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Counts are reloaded only after a change was flagged, and loadContactsCount clears the flag
     * even in modes where it sends no request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            loadContactsCount();
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        loadBrokers(pullRefreshHelper.getNextPage(), false);
    }

    /**
     * 重新加载第一页和数量
     */
    @Override
    public void onRefresh() {
        // Refresh passes false, so no netWorkLoading indicator is shown; only the first load in
        // initData asks for it.
        loadBrokers(pullRefreshHelper.getStartPage(), false);
        // Counts are requested again too, but loadContactsCount sends the request only in plain
        // contacts mode.
        loadContactsCount();
    }

    /**
     * 更新关注数、好友数、粉丝数
     *
     * @param attentionCount
     * @param fanCount
     * @param friendCount
     */
    private void updateCounts(int attentionCount, int fanCount, int friendCount) {
        // Negative inputs, such as fanNum - 1 when fanNum is 0, are clamped to zero:
        // updateCounts(3, -1, 2) stores attention 3, fans 0 and friends 2.
        attentionNum = attentionCount < 0 ? 0 : attentionCount;
        friendNum = friendCount < 0 ? 0 : friendCount;
        fanNum = fanCount < 0 ? 0 : fanCount;
        // These views are null unless the counts header was added, so in other modes only the
        // fields change.
        if (attentionCountView != null) {
            attentionCountView.setText("" + attentionNum);
        }
        if (fanCountView != null) {
            fanCountView.setText("" + fanNum);
        }
        if (friendCountView != null) {
            friendCountView.setText("" + friendNum);
        }
    }

    /**
     * 查询匹配的经纪人（数量有限，一次性获取）
     *
     * @param input
     */
    private void searchBrokers(final String input) {
        // Search always asks for page 1 with up to 30 items of the current type and replaces the
        // results, so there is no paging. Quick edits each send a request, and whichever reply
        // arrives last decides what is shown.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getBrokerList(type, 1, 30, input), bindLifecycle(), new NetSubscriber<CommonList<BrokerVO>>() {
            @Override
            public void onHttpResult(KKHttpResult<CommonList<BrokerVO>> httpResult) {
                if (null != httpResult && httpResult.getCode() == 0) {
                    List<BrokerVO> items = httpResult.getData().getItems();
                    searchAdapter.replaceAll(items);
                }
                // Visibility follows the adapter rather than the reply, so after a failed request
                // the previous results stay and decide which view shows.
                if (searchAdapter.getItemCount() > 0) {
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    searchEmptyView.setVisibility(View.GONE);
                } else {
                    searchRecyclerView.setVisibility(View.GONE);
                    searchEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载信息
     */
    private void loadBrokers(final int requestPage, boolean showLoading) {
        // showLoading decides whether netWorkLoading is handed to the subscriber; only the first
        // load from initData passes true.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getBrokerList(type, requestPage, listPageSize, ""), bindLifecycle(), new NetSubscriber<CommonList<BrokerVO>>(showLoading ? netWorkLoading : null) {
            @Override
            public void onHttpResult(KKHttpResult<CommonList<BrokerVO>> httpResult) {
                // Starts as an empty list so a failed request still goes through the same replace
                // or append path; on the start page that empties the list.
                List<BrokerVO> items = new ArrayList<BrokerVO>();
                if (null != httpResult && httpResult.getCode() == 0) {
                    items = httpResult.getData().getItems();
                }
                // The page number decides between replacing and appending. The start page (initial
                // load and onRefresh) replaces the list; any other page (onLoadMore) is appended.
                if (requestPage == pullRefreshHelper.getStartPage()) {
                    // 第一页，替换数据
                    mainAdapter.replaceAll(items);
                    pullRefreshHelper.handleListResult(true, items, pullLayout);
                } else {
                    // 后续页，追加数据
                    mainAdapter.addAll(items);
                    pullRefreshHelper.handleListResult(false, items, pullLayout);
                }
                // The contacts view keeps the list visible even with no items, since its headers
                // live there; the other views show noDataView when the adapter is empty.
                if (type == 0 || mainAdapter.getItemCount() > 0) {
                    noDataView.setVisibility(View.GONE);
                    pullLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    pullLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 关注经纪人
     *
     * @param targetBrokerId 被关注的经纪人ID
     * @param requestCode    请求来源：推荐、联系人列表或搜索结果
     */
    private void followBroker(final long targetBrokerId, final int requestCode) {
        // The body is JSON with the current user's club broker id and the target id. Local state
        // changes only when the code is 0 and mainAdapter has data, and that check applies even to
        // follows from search or recommendations.
        final Map<String, Object> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("targetBrokerId", targetBrokerId);
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().followBroker(AbJsonParseUtils.toJson(map)), bindLifecycle(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onHttpResult(KKHttpResult<String> httpResult) {
                if (httpResult.getCode() == 0 && mainAdapter.getDatas() != null) {
                    if (requestCode == requestConcernCode) {
                        // Only the first matching item is marked followed, and the counts then
                        // move one from fans to friends while the attention count stays.
                        for (BrokerVO item : (List<BrokerVO>) mainAdapter.getDatas()) {
                            if (item.getBrokerId() == targetBrokerId) {
                                item.setFollowed(true);
                                mainAdapter.notifyDataSetChanged();
                                updateCounts(attentionNum, fanNum - 1, friendNum + 1);
                                break;
                            }
                        }
                    } else if (requestCode == requestSearchConcernCode) {
                        if (searchAdapter != null && searchAdapter.getDatas() != null) {
                            for (BrokerVO item : (List<BrokerVO>) searchAdapter.getDatas()) {
                                if (item.getBrokerId() == targetBrokerId) {
                                    item.setFollowed(true);
                                    searchAdapter.notifyDataSetChanged();
                                    updateCounts(attentionNum, fanNum - 1, friendNum + 1);
                                    break;
                                }
                            }

                        }
                    } else if (requestCode == requestRecommendCode) {
                        if (recommendAdapter != null && recommendAdapter.getDatas() != null) {
                            // Matches on getRecommendBrokerId, and a follow from the
                            // recommendation row adds one to the attention count only.
                            for (BrokerRecommendVO item : recommendAdapter.getDatas()) {
                                // 被关注人经纪人Id
                                if (item.getRecommendBrokerId() == targetBrokerId) {
                                    item.setFollowed(true);
                                    recommendAdapter.notifyDataSetChanged();
                                    updateCounts(attentionNum + 1, fanNum, friendNum);
                                }
                            }
                        }
                    }

                    // Outside the contacts view, a BaseResponse with cmd 30003 is posted on the
                    // default EventBus; handleResponse in this class treats that cmd by setting
                    // needRefresh.
                    if (MyFriendActivity.this.type != 0) {
                        // 发送消息
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCmd(30003);
                        EventBus.getDefault().post(baseResponse);
                    }

                }
            }
        });
    }

    /**
     * 获取推荐经纪人
     */
    private void loadRecommendBrokers() {
        // Requests recommendPageSize items starting at the cached next page; the horizontal
        // recommendation header is added only when the page has items.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getRecommendBrokerList(recommendNextPage, recommendPageSize), bindLifecycle(), new NetSubscriber<CommonList<BrokerRecommendVO>>(netWorkLoading) {
            @Override
            public void onHttpResult(KKHttpResult<CommonList<BrokerRecommendVO>> httpResult) {
                if (null != httpResult && null != httpResult.getData() && httpResult.getCode() == 0) {
                    // The next page is cached as currentPage + 1 even when the page is empty, so a
                    // reply for page 3 stores 4 and the next visit moves on.
                    CommonList<BrokerRecommendVO> data = httpResult.getData();
                    recommendList = data.getItems();
                    if (recommendList != null && recommendList.size() > 0) {
                        View headView = LayoutInflater.from(mContext).inflate(R.layout.club_head_recommend_broker, null);
                        final RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView);
                        recommendAdapter = new RecommendBrokerAdapter(MyFriendActivity.this,
                                R.layout.club_item_recommend_broker,
                                recommendList,
                                new RecommendBrokerAdapter.ClickListener() {
                                    @Override
                                    public void onFollowClick(long mId) {
                                        followBroker(mId, requestRecommendCode);
                                    }
                                });
                        recyclerView.setAdapter(recommendAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyFriendActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        // A new header is added each time this runs, and in the shown code it is
                        // called only from setupTitle.
                        mainBuilder.addHeadView(headView);
                    }

                    // 缓存推荐的分页信息，用于加载推荐信息
                    SharedPreferencesUtils.getInstance().putInt("recommend_next_page", data.getCurrentPage() + 1);
                }
            }
        });
    }

    /**
     * 加载关注、好友、粉丝的数量
     */
    private void loadContactsCount() {
        // Cleared before the mode check, so onResume does not retry in @, share or non-contacts
        // views.
        needRefresh = false;
        if (type == 0 && !isAt && !isShare) {
            AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getContactsCount(), bindLifecycle(), new NetSubscriber<ContactsVO>() {
                @Override
                public void onHttpResult(KKHttpResult<ContactsVO> httpResult) {
                    if (null != httpResult && null != httpResult.getData() && httpResult.getCode() == 0) {
                        ContactsVO contactsVO = httpResult.getData();
                        if (contactsVO != null) {
                            updateCounts(contactsVO.getAttentionsCount(), contactsVO.getFansCount(), contactsVO.getFriendsCount());
                        }
                    }
                }
            });
        }
    }

    /**
     * @页面使用，返回选中的经纪人
     */
    private void returnSelectedBroker(String brokerId, String name) {
        // Ends the picker by returning the chosen id and name with result code 12 to the activity
        // that used startForAt's request code 1.
        Intent intent = new Intent();
        intent.putExtra("tagBrokerId", brokerId);
        intent.putExtra("tagBrokerName", name);
        setResult(12, intent);
        finish();
    }

    /**
     * 获取单个经纪人信息用于发送消息
     *
     * @param brokerId
     */
    private void loadBrokerInfoForShare(final String brokerId) {
        // Fetches the tapped broker's details as seen by the current user, which provides the uid
        // used to send the share message.
        AbRxJavaUtils.subscribeOnMain(
                ClubApi.getInstance().getBrokerInfo(UserCache.getInstance().getCurrentUser().getBrokerClubId(), brokerId
                ), bindLifecycle(), new NetSubscriber<BrokerInfo>() {
                    @Override
                    public void onHttpResult(KKHttpResult<BrokerInfo> httpResult) {
                        if (httpResult != null && httpResult.getCode() == 0 && httpResult.getData() != null) {
                            BrokerInfo mBrokerInfo = httpResult.getData();
                            // The uid mapping is saved through HxToNimDao before the dialog, even
                            // when showShareConfirmDialog then returns early.
                            HxToNimDao.saveAndUpdate(mBrokerInfo.getNimUid(), mBrokerInfo.getImUid(), mBrokerInfo.isActiveNimBroker());
                            showShareConfirmDialog(httpResult.getData());
                        }
                    }
                });
    }

    /**
     * Builds a preview from shareInfo and asks for confirmation. It returns without showing
     * anything when the nim uid is blank, when source is not contentshare, or when shareInfo is
     * null.
     */
    private void showShareConfirmDialog(final BrokerInfo brokerInfo) {
        if (brokerInfo == null || StringUtil.isBlank(brokerInfo.getNimUid())) {
            return;
        }
        if (!StringUtil.isSameString(source, "contentshare")) {
            return;
        }
        if (shareInfo == null) {
            return;
        }
        String title = shareInfo.getTitle();
        String imageUrl = shareInfo.getImageUrl();
        String content = shareInfo.getContent();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.kber_house_detail, null);
        TextView houseTitle = (TextView) contentView.findViewById(R.id.tv_kber_title);
        ImageView market_img = (ImageView) contentView.findViewById(R.id.iv_kber_house_image);
        TextView price = (TextView) contentView.findViewById(R.id.tv_kber_house_price);
        TextView describe = (TextView) contentView.findViewById(R.id.tv_kber_house_describe);
        houseTitle.setText(title);
        ImageLoaderUtils.loadImage(imageUrl, market_img);
        if (StringUtil.isSameString(source, "contentshare")) {
            price.setVisibility(View.GONE);
        }
        describe.setText(content);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle(getString(R.string.club_share_to) + " " + brokerInfo.getShowName() + " ?");
        builder.setContentView(contentView);
        builder.setPositiveButton(getString(R.string.sys_share), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (StringUtil.isSameString(source, "contentshare")) {
                    MessageSendHelper.sendShareMessage(brokerInfo.getNimUid(), shareInfo);
                }

                ToastUtils.show(mContext, R.string.share_completed);
                dialog.dismiss();
                // Pops entries off the shared activity stack until it is empty or a null turns up,
                // finishing each ActivityRecentMessage2 on the way; other popped activities are
                // removed from the stack without being finished.
                Stack<Activity> stack = ActivityManagerUtils.getInstance().activityStack;
                while (stack.size() > 0) {
                    Activity activity = stack.pop();
                    if (activity == null) {
                        break;
                    }
                    if (activity instanceof ActivityRecentMessage2) {
                        activity.finish();
                    }
                }
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.sys_cancel), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }
}
