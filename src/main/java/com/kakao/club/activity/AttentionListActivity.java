/*
 * Shows the signed-in user's followed brokers as an alphabetically sorted list, with a header list
 * of recommended brokers, an in-page search filter and a side letter bar for jumping. Startup
 * requests recommendations first, and handleMessage then requests the followed list, so the two
 * replies arrive in sequence through handleMessage, keyed by request id. Tapping a row does one of
 * three things: it opens the broker's detail page, it returns the broker to the caller when
 * started with isOver, or, when started with isShare and share data, it fetches the broker's
 * detail and asks to send a house or content card as a chat message. The lists brokers,
 * searchResults and recommendBrokers are shared by the listeners, the response handler and
 * onActivityResult, and adapter positions index straight into them.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.easemob.chatuidemo.kber.bean.ShareInfo;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.AttentionAdapter;
import com.kakao.club.adapter.SearchAttentionAdapter;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.view.HeadBar;
import com.kakao.broplatform.sortlistview.SideBar;
import com.kakao.club.vo.broker.AttentionListOut;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.net.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 我关注的人页面
 */
public class AttentionListActivity extends BaseNewActivity {

    /**
     * Followed brokers, re-sorted with BrokerNameComparator after every load or change; positions
     * in brokerAdapter and in the letter-jump search both refer to this order.
     */
    private List<BrokerInfo> brokers = new ArrayList<BrokerInfo>();
    /**
     * Subset of brokers matching the search text, rebuilt from empty on each text change or search
     * action; searchAdapter positions index into it.
     */
    private List<BrokerInfo> searchResults = new ArrayList<BrokerInfo>();
    /**
     * Current page of recommended brokers shown in the header; replaced on every recommendation
     * reply and shortened by one after a follow succeeds.
     */
    private List<BrokerInfo> recommendBrokers = new ArrayList<BrokerInfo>();

    ListView listView;// 当前的经纪人列表
    HeadBar headBar;
    private SideBar sideBar;
    private TextView overlayText;
    RelativeLayout searchLayout;// 搜索框，点击效果是搜索框上移作为标题栏
    LinearLayout searchEditLayout;// 可以输入搜索关键字
    LinearLayout mainLayout;// 放置主要内容的聚合布局
    EditText searchEdit;// 搜索的输入框
    ListView searchListView;// 搜索的结果展示列表


    AttentionAdapter brokerAdapter;
    SearchAttentionAdapter searchAdapter;
    SearchAttentionAdapter recommendAdapter;

    View headerView;//表头视图，推荐的明星经纪人列表
    ListView recommendListView;//推荐的明星经纪人列表
    LinearLayout changeLayout;//换一换布局
    /**
     * Index into recommendBrokers of the broker whose follow request is in flight; it is read back
     * when the reply arrives, so it must hold the same value between request and reply.
     */
    int selectedPosition;//选中的列表item

    /**
     * Offset captured when the search box is tapped; the main layout slides up by this amount to
     * bring the box to the top, and back down by the same amount on cancel or search. It is zero
     * until the box is first tapped.
     */
    private float searchBoxY;// 搜索框的y坐标
    private int searchBoxHeight;
    
    private HouseInfo houseInfo;
    private ShareInfo shareInfo;
    /**
     * Page sent with the next recommendation request, set to the reply's page plus one, so each
     * fetch moves forward; for example, a reply for page 3 makes the next request ask for page 4.
     */
    private int currentPage = 1;//推荐经纪人的当前页

    /**
     * Picks the share payload: "buildingshare" uses houseInfo and "contentshare" uses shareInfo,
     * while any other value makes the share dialog return without showing. It falls back to "club"
     * when the extra is missing or empty.
     */
    private String source= "club";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_attention_list);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(com.kakao.finance.R.id.listview);
        headBar = (HeadBar) findViewById(R.id.title_head);
        searchLayout = (RelativeLayout) findViewById(R.id.rvSearch);
        searchEditLayout = (LinearLayout) findViewById(R.id.lvSearchEdit);
        mainLayout = (LinearLayout) findViewById(R.id.lvMain);
        searchEdit = (EditText) findViewById(R.id.edtText_search);
        searchListView = (ListView) findViewById(R.id.lViSearch);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        // Text view the side bar uses to show the letter being touched.
        overlayText = (TextView) findViewById(com.xg.appupdate.R.id.dialog);
        initHeaderView();
    }

    /**
     * 初始化表头view
     */
    protected void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_attention_recommendstar, null);
        recommendListView = (ListView) headerView.findViewById(R.id.lViRecommendStars);
        changeLayout = (LinearLayout) headerView.findViewById(R.id.lvChange);
        // The header is added before initData sets the adapter, which older platform versions
        // require; it is removed again when no recommendations come back.
        listView.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.club_my_people);
        headBar.setImgView(false);
        // Selection mode hides the right button, and tapping a followed broker hands it back to
        // the caller instead of opening its details.
        boolean isOver = getIntent().getBooleanExtra("isOver", false);
        if(isOver){
            headBar.setRightBtn(false);
        }else {
            headBar.setRightBtnTwo(true);
            headBar.setRightBtnTwoString(R.string.club_newar_talk);
            headBar.setBtnTwoAction(this);
        }
        sideBar.setTextView(overlayText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first side-bar entry scrolls both lists to the top; any other letter scrolls
                // to the first broker whose display-name initial matches, and does nothing when
                // none matches.
                if (s.equalsIgnoreCase(SideBar.letters[0])) {
                    listView.setSelection(0);
                    recommendListView.setSelection(0);
                } else {
                    int position = findPositionByLetter(s.charAt(0));
                    if (position != -1) {
                        // The header views are skipped, since adapter positions start after
                        // them.
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }
            }
        });
        // isShare together with a non-null houseInfo or shareInfo turns a row tap into a share:
        // the broker's detail is fetched, and the confirmation dialog follows from the reply.
        final boolean isShare=getIntent().getBooleanExtra("isShare",false);
        source=getIntent().getStringExtra("source");
        if(StringUtil.isEmpty(source)){
            source="club";
        }
        houseInfo=(HouseInfo) getIntent().getParcelableExtra("houseInfo");
        shareInfo=(ShareInfo) getIntent().getParcelableExtra("shareInfo");

        //经纪人列表
        brokerAdapter = new AttentionAdapter(context,handler);
        listView.setAdapter(brokerAdapter);
        //搜索列表
        searchAdapter = new SearchAttentionAdapter(context,handler,false);
        searchListView.setAdapter(searchAdapter);
        //推荐的明星经纪人列表
        recommendAdapter = new SearchAttentionAdapter(context,handler,true);
        recommendListView.setAdapter(recommendAdapter);
        // Tapping a recommendation row opens the broker's detail; tapping its follow button stores
        // the position and sends a follow request, and the reply moves that broker into the
        // followed list.
        recommendAdapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                if(viewId==R.id.rvMain){
                    KeyboardUtil.hideKeyboard(AttentionListActivity.this);
                    openBrokerDetail(recommendBrokers.get(position).getBrokerId());
                }else if(viewId==R.id.tvAttention){//关注
                    selectedPosition=position;
                    addAttention(recommendBrokers.get(position).getBrokerId());
                }
            }
        });
        // Precedence on a followed-row tap: sharing first, then selection mode, then opening
        // details.
        brokerAdapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                if(viewId==R.id.rvMain){
                    if(isShare&&(houseInfo!=null||shareInfo!=null)){
                        //分享至IM
                        loadBrokerDetail(brokers.get(position).getBrokerId());
                    }else if(isOver){//返回选中的经纪人
                        returnSelectedBroker(brokers.get(position));
                    }else {
                        openBrokerDetail(brokers.get(position).getBrokerId());
                    }
                }
            }
        });
        // Same precedence as the main list, but the position indexes searchResults because this
        // adapter shows only the filtered subset.
        searchAdapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int viewId) {
                if(viewId==R.id.rvMain){
                    KeyboardUtil.hideKeyboard(AttentionListActivity.this);
                    if(isShare&&(houseInfo!=null||shareInfo!=null)){
                        //分享至IM
                        loadBrokerDetail(searchResults.get(position).getBrokerId());
                    }else if(isOver){//返回选中的经纪人
                        returnSelectedBroker(searchResults.get(position));
                    }else {
                        openBrokerDetail(searchResults.get(position).getBrokerId());
                    }
                }
            }
        });

        // On the keyboard's search action, filters by name or store name; blank text returns
        // false, so the action is reported as not consumed.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Old results are cleared even for blank text, but the adapter is not
                    // refreshed in that case.
                    searchResults.clear();
                    KeyboardUtil.hideKeyboard(AttentionListActivity.this);
                    if (StringUtil.isBlank(searchEdit.getText().toString().trim())) {
                        handled = false;
                    } else {
                        for (BrokerInfo info : brokers) {
                            // Case-sensitive substring match against the typed text on name and
                            // store name; the alias is not checked here, unlike the live text
                            // watcher.
                            if (info.getName().contains(searchEdit.getText()) || info.getStoreName().contains(searchEdit.getText())) {
                                searchResults.add(info);
                            }
                        }

                        searchAdapter.refresh(searchResults);
                        // Exactly one of the result list and the empty-search text is shown.
                        if (searchResults.size() > 0) {
                            searchListView.setVisibility(View.VISIBLE);
                            findViewById(R.id.tvNoDataSearch).setVisibility(View.GONE);
                        } else {
                            searchListView.setVisibility(View.GONE);
                            findViewById(R.id.tvNoDataSearch).setVisibility(View.VISIBLE);
                        }

                        // Slides the main layout from its raised offset back to rest over 300 ms;
                        // fillAfter keeps it at the end position.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, -searchBoxY, 0);
                        animation.setDuration(300);
                        animation.setFillAfter(true);
                        mainLayout.startAnimation(animation);

                        KeyboardUtil.hideKeyboard(AttentionListActivity.this);

                        handled = true;
                    }
                }
                return handled;
            }
        });
        // 搜索框监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Live filter on each change: brokers without an alias match on name or store
                // name, and aliased brokers match on alias or store name instead. For example, a
                // broker named "Li" with alias "Boss" is found by typing "Bo" but not "Li", unless
                // the store name contains it. When the text turns blank, results are cleared but
                // the adapter and list visibility stay as they were.
                searchResults.clear();
                if (!StringUtil.isBlank(searchEdit.getText().toString().trim())) {
                    for (BrokerInfo info : brokers) {
                        if(StringUtil.isBlank(info.getAliasName())){
                            if ( info.getName().contains(searchEdit.getText()) || info.getStoreName().contains(searchEdit.getText())) {
                                searchResults.add(info);
                            }
                        }else {
                            if(info.getStoreName().contains(searchEdit.getText())||info.getAliasName().contains(searchEdit.getText())){
                                searchResults.add(info);
                            }
                        }
                    }
                    searchAdapter.refresh(searchResults);
                    if (searchResults.size() > 0) {
                        searchListView.setVisibility(View.VISIBLE);
                    } else {
                        searchListView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 点击列表的item跳转到经纪人详情
     * @param  brokerId 传递过去的经纪人id
     */
    private void openBrokerDetail(String brokerId) {
        // Started for a result, but onActivityResult dispatches on the result code, not on this
        // request code.
        Intent intent  = new Intent(context,BrokerDetailActivity.class);
        intent.putExtra("brokerId",brokerId);
        ActivityNavigator.getInstance().startForResult((Activity) context,intent,10);
    }

    /**
     * 返回点击的经纪人
     * @param  broker 选中的经纪人
     */
    private void returnSelectedBroker(BrokerInfo broker) {
        // Result code 12 carries the chosen broker's id and name back to the caller, then this
        // screen closes.
        Intent in = new Intent();
        in.putExtra("tagBrokerId",broker.getBrokerId());
        in.putExtra("tagBrokerName",broker.getName());
        setResult(12, in);
        finish();
    }

    @Override
    protected void setListener() {
        // Every listener here is this activity, so onClick dispatches on view id.
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchEditLayout.setOnClickListener(this);
        findViewById(com.kakao.finance.R.id.btnCancel).setOnClickListener(this);
        changeLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        //加载推荐的明星经纪人
       loadRecommendBrokers(true);
    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies to every request made here arrive with msg.what set to the id given to
        // ApiRequest; handleResult must accept the reply before any branch runs.
        KResponseResult result = (KResponseResult) msg.obj;
        if(handleResult(result)){
            if(msg.what==R.id.get_recommendstarbroker){//加v经纪人列表
                AttentionListOut out = (AttentionListOut) result.getData();
                if(out!=null){
                    recommendBrokers = out.getItems();
                    if(recommendBrokers==null)
                        recommendBrokers=new ArrayList<>();
                    // Passed on as the loading flag for the followed-list request, so a loading
                    // indicator shows for it only when recommendations were found.
                    boolean isShowHeader=false;
                    if(!StringUtil.isEmpty(recommendBrokers)){
                        isShowHeader=true;
                    }else {
                        // The header is taken out of listView whenever recommendations are
                        // empty.
                        listView.removeHeaderView(headerView);
                    }
                    recommendAdapter.refresh(recommendBrokers);
                    currentPage= out.getCurrentPage()+1;
                    //加载我关注的经纪人
                    loadAttendedBrokers(isShowHeader);
                }
            }else if(msg.what==R.id.get_listbrokermyattent){//加载我关注的人的列表
				// The followed list arrives in one page of up to 1000 entries and is sorted before
				// it reaches the adapter, so side-bar jumps and tap positions match the order
				// shown.
				brokers =((AttentionListOut)result.getData()).getItems();
                if(brokers==null)
                    brokers = new ArrayList<>();
                Collections.sort(brokers, new BrokerNameComparator());
				brokerAdapter.setData(brokers);
                brokerAdapter.refresh(brokers);

				// The no-data text appears only when nothing is followed yet some recommendations
				// exist.
				if (brokers.size() == 0 && !StringUtil.isEmpty(recommendBrokers)) {
					findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.tvNoData).setVisibility(View.GONE);
				}
            }else if(msg.what==R.id.get_add_attention){//添加关注的callback
                // Uses selectedPosition from the tap to move the newly followed recommendation
                // into brokers, then re-sorts and removes it from the recommendations.
                brokers.add(recommendBrokers.get(selectedPosition));
                Collections.sort(brokers,new BrokerNameComparator());
                brokerAdapter.setData(brokers);
                brokerAdapter.refresh(brokers);
                recommendBrokers.remove(selectedPosition);
                recommendAdapter.refresh(recommendBrokers);
            }else if(msg.what==R.id.get_broker_detail){
                //经纪人详情

                BrokerInfo broker=(BrokerInfo)result.getData();
                // Sharing needs the broker's chat id; without it a failure toast is shown instead
                // of the dialog.
                if(broker!=null&&!StringUtil.isEmpty(broker.getImUid())){
                    showShareDialog(broker);
                }else {
                    ToastUtil.showToast(context,com.kakao.finance.R.string.share_failed);
                }
            }
        }
        // Returns false for every message.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Opens the recent-chats screen with request code 1.
            case R.id.tbRightBtnTwo://发起聊聊
                startActivityForResult(new Intent(this,ActivityRecentMessage.class),1);
                break;
            case R.id.rvSearch:// 点击了搜索框
                // 开始执行动画
                searchBoxY = searchLayout.getY();
                searchBoxHeight = searchLayout.getHeight();


                // Slides the main layout up by the box's offset; the input bar is shown, focused
                // and given the keyboard only once the 300 ms slide ends.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -searchBoxY);
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        searchEditLayout.setVisibility(View.VISIBLE);
                        searchEditLayout.requestFocus();
                        KeyboardUtil.showKeyboard(AttentionListActivity.this);
                    }
                });

                mainLayout.startAnimation(animation);

                // Hides results from an earlier search until new text is typed.
                searchListView.setVisibility(View.GONE);
                break;
            // Tapping the input bar or Cancel closes search: keyboard and search views are hidden
            // and the layout slides back down, while the typed text stays in the box.
            case R.id.lvSearchEdit:
            case com.kakao.finance.R.id.btnCancel:// 点击了搜索时候的取消按钮
                KeyboardUtil.hideKeyboard(this);
                searchEditLayout.setVisibility(View.GONE);
                findViewById(R.id.tvNoDataSearch).setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
                TranslateAnimation animation1 = new TranslateAnimation(0, 0, -searchBoxY, 0);
                animation1.setDuration(300);
                animation1.setFillAfter(true);
                mainLayout.startAnimation(animation1);
                break;
            case R.id.lvChange://换一换
                // Fetches the next page of recommendations, because currentPage already points
                // past the one shown.
                loadRecommendBrokers(true);
                break;
            case com.kakao.finance.R.id.rvBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 从其他页面返回时处理结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code only, so request codes 1 and 10 are handled alike.
        switch (resultCode) {
            case 10://从经纪人详情页面回来
                // Returning from a detail page reloads recommendations, and their reply reloads
                // the followed list, so follow changes made there show up.
                loadRecommendBrokers(false);
                break;
            // An alias edit returns the edited row's position and the new alias under
            // "broker_remark".
            case 21://从经纪人详情的设置别名跳转过来的
                int position = data.getIntExtra("position", -1);
                if (position >= 0) {
                    // A visible search bar means the position refers to searchResults, so the
                    // matching entry in brokers is found by id and updated as well, keeping the
                    // alias after search closes.
                    if (searchEditLayout.getVisibility() == View.VISIBLE) {
                        //若是搜索则更新搜索列表
                        for(int i=0;i<brokers.size();i++){
                            if(brokers.get(i).getBrokerId().equals(searchResults.get(position).getBrokerId())){
                                brokers.get(i).setAliasName(data.getStringExtra("broker_remark"));
                                break;
                            }
                        }
                        searchResults.get(position).setAliasName(data.getStringExtra("broker_remark"));
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        //若是关注列表则更新关注列表的名称
                        brokers.get(position).setAliasName(data.getStringExtra("broker_remark"));
                        // Re-sorted because a set alias is the sort key.
                        Collections.sort(brokers, new BrokerNameComparator());
                        brokerAdapter.setData(brokers);
                        brokerAdapter.refresh(brokers);
                    }
                } else {
                    // A missing position returns early and skips the super call.
                    return;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据char获取列表中第一次出现该字母开始的位置
     */
    public int findPositionByLetter(int alphaAscii) {
        // Linear scan of the sorted brokers for the first whose display name (alias if set, else
        // name) has the given initial, returning -1 when none matches; the initial is upper-cased
        // before comparing, so only an upper-case letter passed in can match.
        int position = -1;
        for (int i = 0; i < brokers.size(); i++) {
            //获取经纪人的名字
            String name = StringUtil.isBlank(brokers.get(i).getAliasName()) ? brokers.get(i).getName() : brokers.get(i).getAliasName();
            char firstChar = StringUtil.getFirstLetter(name).toUpperCase().charAt(0);
            if (firstChar == alphaAscii) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 添加关注
     */
    private void addAttention(String brokerId) {
        Map<String, String> params = new HashMap<String, String>();
        // The current user's club broker id is the follower and targetBrokerId is the broker to
        // follow; the reply reaches handleMessage as get_add_attention, with a loading indicator
        // shown.
        params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
        params.put("targetBrokerId", brokerId);
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().addAttentionUrl, R.id.get_add_attention, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        request.setShowLoading(true);
        RequestExecutor executor = new RequestExecutor(request, params, context);
        executor.execute();
    }

    /**
     * 加载我关注的经纪人的请求
     */
    private void loadAttendedBrokers(boolean isShowLoading) {
        //后台没有分页操作(加载所有的数据)
        Map<String, String> params = new HashMap<>();
        // One page of up to 1000 entries is requested, and a cached response may be used.
        params.put("currentPage", "1");
        params.put("pageSize", "1000");
        params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.GET, ApiConfig.getInstance().attentionListUrl, R.id.get_listbrokermyattent, handler, new TypeToken<KResponseResult<AttentionListOut>>() {
        }.getType());
        request.setShowLoading(isShowLoading);
        request.setUseCache(true);
        RequestExecutor executor = new RequestExecutor(request, params, context);
        executor.execute();
    }

    /**
     * 获取推荐的明星经纪人
     */
    private void loadRecommendBrokers(boolean isShowDialog){
        Map params = new HashMap<>();
        params.put("currentPage", currentPage+"");
        // Two recommendations per page.
        params.put("pageSize", "2");
        params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
        ApiRequest request = new ApiRequest(context,params, HttpRequest.HttpMethod.GET, ApiConfig.getInstance().recommendBrokersUrl, R.id.get_recommendstarbroker, handler, new TypeToken<KResponseResult<AttentionListOut>>() {
        }.getType());
        request.setShowLoading(isShowDialog);
        RequestExecutor executor = new RequestExecutor(request,params,context);
        executor.execute();
    }

    /**
     * 经纪人详情
     */
    private void loadBrokerDetail(String brokerId){
        Map<String, String> params = new HashMap<>();
        // Used only for the share flow; the reply opens the share dialog.
        params.put("targetBrokerId",brokerId);
        params.put("brokerId",AccountManager.getInstance().getUserInfo().getBrokerClubId());
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.GET, ApiConfig.getInstance().brokerDetailUrl, R.id.get_broker_detail, handler, new TypeToken<KResponseResult<BrokerInfo>>() {}.getType());
        request.setShowLoading(true);
        RequestExecutor executor = new RequestExecutor(request, params, context);
        executor.execute();
    }



    /**
     * 显示分享dialog
     * @param broker 分享的目标经纪人
     */
    private void showShareDialog(final BrokerInfo broker){
        if(broker!=null&&!StringUtil.isEmpty(broker.getImUid())){
            //本地没有该联系人时先保存
            if(ChaterDao.getChater(broker.getImUid())==null){
                Chater chater=new Chater();
                chater.setHxId(broker.getImUid());
                chater.setPic(broker.getImage());
                chater.setName(broker.getShowName());
                chater.setKid(broker.getBrokerId());
                ChaterDao.updateAndSave(chater);
            }
            String title="";
            String imageUrl="";
            String price="";
            String describe="";
            // The card is built from the payload that matches source; with no matching non-null
            // payload the method returns without a dialog, for example source "contentshare" with
            // shareInfo null.
            if(StringUtil.isEqual(source,"buildingshare")&&houseInfo!=null){
                title="推荐："+houseInfo.getHouseName();
                imageUrl=houseInfo.getHousePicture();
                // House class 1 labels the price as an average, class 2 as a plain price; any
                // other class leaves the price empty.
                if(houseInfo.getHouseClass()==1){
                    price ="均价："+houseInfo.getHousePrice();
                }else if(houseInfo.getHouseClass()==2){
                    price ="价格："+houseInfo.getHousePrice();
                }
                describe=houseInfo.getSimpleDescribe();
            }else if(StringUtil.isEqual(source,"contentshare")&&shareInfo!=null){
                title=shareInfo.getTitle();
                imageUrl=shareInfo.getImageUrl();
                price="";
                describe=shareInfo.getContent();
            }else {
                return;
            }

            View view= LayoutInflater.from(context).inflate(R.layout.kber_house_detail, null);
            TextView titleTv=(TextView)view.findViewById(R.id.tv_kber_title);
            ImageView iconiv=(ImageView)view.findViewById(R.id.iv_kber_house_image);
            TextView priceTv=(TextView)view.findViewById(R.id.tv_kber_house_price);
            TextView discribeTv=(TextView)view.findViewById(R.id.tv_kber_house_describe);
            titleTv.setText(title);
            ImageLoader.display(imageUrl,iconiv);
            // The price line shows only for house shares.
            if(StringUtil.isEqual(source,"buildingshare")){
                priceTv.setVisibility(View.VISIBLE);
                priceTv.setText(price);
            }else if(StringUtil.isEqual(source,"contentshare")){
                priceTv.setVisibility(View.GONE);
            }
            discribeTv.setText(describe);
            CustomDialog.Builder builder=new CustomDialog.Builder(context);
            builder.setTitle("分享给 "+broker.getShowName()+" ?");
            builder.setContentView(view);
            builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Sends the house or content message to the broker's chat id, then shows a
                    // success toast and closes the dialog.
                    if (StringUtil.isEqual(source, "buildingshare")) {
                        KberMessageSendHelper.sendKberHouseMessage(broker.getImUid(), houseInfo);
                    }else if(StringUtil.isEqual(source,"contentshare")) {
                        KberMessageSendHelper.sendKberShareContentMessage(broker.getImUid(), shareInfo);
                    }
                    ToastUtil.showToast(context,R.string.share_success);
                    dialog.dismiss();
                    // Pops the navigator's activity stack until it is empty or a null entry is
                    // found, finishing each recent-chats screen along the way; popped entries
                    // leave the stack whether finished or not, and this screen closes after.
                    Stack<Activity> activityStack = ActivityNavigator.getInstance().activityStack;
                    while (activityStack.size() > 0){
                        Activity findActivity = activityStack.pop();
                        if(findActivity==null){
                            break;
                        }
                        if (findActivity instanceof ActivityRecentMessage){
                            findActivity.finish();
                        }
                    }
                    finish();

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }



    }





    /**
     * 经纪人按名字排序
     */
    public static class BrokerNameComparator implements Comparator {
        /**
         * Raw comparator: each element must be a BrokerInfo, or the cast throws
         * ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return compareNames((BrokerInfo) o1, (BrokerInfo) o2);
        }

        public int compareNames(BrokerInfo broker1, BrokerInfo broker2) {
            String key1, key2;
            key1 = StringUtil.isBlank(broker1.getAliasName()) ? broker1.getName() : broker1.getAliasName();
            key2 = StringUtil.isBlank(broker2.getAliasName()) ? broker2.getName() : broker2.getAliasName();
            // Only initials are compared, so brokers sharing an initial tie, and Collections.sort,
            // being stable, keeps their earlier order.
            if (StringUtil.getFirstLetter(key1).equals(StringUtil.getFirstLetter(key2))) {
                return 0;
            } else if (StringUtil.getFirstLetter(key1).equals("@") || StringUtil.getFirstLetter(key2).equals("#")) {
                return 1;
            } else if (StringUtil.getFirstLetter(key1).equals("#") || StringUtil.getFirstLetter(key2).equals("@")) {
                return -1;
            } else {
                // When both initials fall within codes 65 to 122, natural order applies, so "A"
                // against "C" gives -2; otherwise the comparison is reversed.
                if (StringUtil.getFirstLetter(key1).charAt(0) >= 65 && StringUtil.getFirstLetter(key1).charAt(0) <= 122
                        && StringUtil.getFirstLetter(key2).charAt(0) >= 65 && StringUtil.getFirstLetter(key2).charAt(0) <= 122) {
                    return StringUtil.getFirstLetter(key1).compareTo(StringUtil.getFirstLetter(key2));
                } else {
                    return -(StringUtil.getFirstLetter(key1).compareTo(StringUtil.getFirstLetter(key2)));
                }
            }
        }
    }
}
