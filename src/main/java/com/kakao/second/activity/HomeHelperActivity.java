/*
 * Runs the house helper screen: one list fragment inside a ViewPager, four radio tabs that set the
 * trade type, and popups for adding a house, sorting and filtering. Tab clicks, sort and filter
 * choices are passed straight to the fragment, while the chosen trade type is also stored in the
 * tradeType field. updateAllHouses later reads that field to pick its endpoint, and handleMessage
 * reads it to reload the fragment. Network calls are built as ApiRequest objects, run by
 * HouseRequestTask and returned to handleMessage, which tells the replies apart by the request id
 * in msg.what. The static needRefresh flag lets onResume reread the draft count only when it is
 * set.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.club.config.CachePaths;
import com.kakao.second.db.DraftManager;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.fragment.FragmentHomeHelperMain;
import com.kakao.second.view.AddHousePopup;
import com.kakao.second.view.FilterPopup;
import com.kakao.second.view.HelperHeadBar;
import com.kakao.second.view.SortPopup;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.BrokerOrderNums;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 售房助手
 */

public class HomeHelperActivity extends BaseNewActivity {

    /**
     * Holds the only page, whose fragment is built in setupViewPager.
     */
    private ViewPager viewPager;
    /**
     * Trade-type tabs whose checked state is set by hand in onClick, one branch per tab, each
     * leaving exactly one tab checked.
     */
    RadioButton saleBtn, lendBtn, buyBtn, applyBtn;
    HelperHeadBar headBar;
    /**
     * The three popups are built in initData with the click listeners declared below, so those
     * listeners can dismiss them.
     */
    AddHousePopup addHousePopup;
    FilterPopup filterPopup;
    SortPopup sortPopup;
    private RelativeLayout refreshAllLayout,sortsLayout;//更新所有
    private RelativeLayout draftLayout;//草稿箱
    /**
     * Static, so another screen can set it; onResume reads it and clears it after updating the
     * draft count.
     */
    public static boolean needRefresh = false;
    private TextView draftsNumText;//草稿数量
    private String helperKey = "house_helper";
    private TextView houseCountText,customCountText,cooperationCountText;

    /**
     * 添加新房源的点击事件
     */
    private View.OnClickListener addHouseListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            // Only these four ids open the form; any other id skips it, but the popup is still
            // dismissed below.
            if (id == R.id.btn_sale || id == R.id.btn_apply || id == R.id.btn_lend || id == R.id.btn_buy) {
                Intent addHouse = new Intent(HomeHelperActivity.this, AddHouseFirstActivity.class);
                if (id == R.id.btn_sale) {
                    addHouse.putExtra("title", getResources().getString(R.string.club_home_helper_sale));
                    addHouse.putExtra("tradeType", 1);
                } else if (id == R.id.btn_apply) {
                    addHouse.putExtra("title", getResources().getString(R.string.club_home_helper_apply));
                    addHouse.putExtra("tradeType", 4);
                } else if (id == R.id.btn_lend) {
                    addHouse.putExtra("title", getResources().getString(R.string.club_home_helper_lend));
                    addHouse.putExtra("tradeType", 2);
                } else if (id == R.id.btn_buy) {
                    addHouse.putExtra("title", getResources().getString(R.string.club_home_helper_buy));
                    addHouse.putExtra("tradeType", 3);
                }
                // Marks the form as creating a new house rather than editing one.
                addHouse.putExtra("isEdit", false);
                ActivityNavigator.getInstance().navigate(HomeHelperActivity.this, addHouse);

            }
            addHousePopup.dismiss();
        }
    };

    /**
     * 排序按钮点击事件
     */
    private View.OnClickListener sortListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.rv_all) {
                fragments[0].filterByHouseStatus(0);
                sortPopup.setSelectedIndex(0);
            } else if (id == R.id.rv_valid) {
                fragments[0].filterByHouseStatus(1);
                sortPopup.setSelectedIndex(1);
            } else if (id == R.id.rv_mybusiness) {
                fragments[0].filterByHouseStatus(2);
                sortPopup.setSelectedIndex(2);
            } else if (id == R.id.rv_novalid) {
                fragments[0].filterByHouseStatus(4);
                sortPopup.setSelectedIndex(4);
            }
            sortPopup.dismiss();
        }
    };

    /**
     * 过滤点击事件
     */
    private View.OnClickListener filterListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.rv_all) {
                fragments[0].filterByPropertyType(0);//不限
                filterPopup.setSelectedIndex(0);
            } else if (id == R.id.rv_house) {
                fragments[0].filterByPropertyType(1);//住宅
                filterPopup.setSelectedIndex(1);
            } else if (id == R.id.rv_villa) {
                // No filter call here, so the fragment keeps its previous property filter while
                // the popup shows villa as selected.
                ToastUtil.show(HomeHelperActivity.this.context, "未定 无相应类型", Toast.LENGTH_LONG);
                filterPopup.setSelectedIndex(2);
            } else if (id == R.id.rv_shop) {
                fragments[0].filterByPropertyType(2);//商铺
                filterPopup.setSelectedIndex(3);
            } else if (id == R.id.rv_buliding) {
                fragments[0].filterByPropertyType(3);//写字楼
                filterPopup.setSelectedIndex(4);
            }
            filterPopup.dismiss();
        }
    };
    /**
     * 售房viewpager数据
     */
    private String[] fragmentTypes = new String[]{"home"};
    private FragmentPagerAdapter pagerAdapter;
    private FragmentHomeHelperMain[] fragments = new FragmentHomeHelperMain[fragmentTypes.length];
    /**
     * Current trade type, 1 to 4, shared by onClick, updateAllHouses and handleMessage;
     * setupViewPager overwrites it from the intent.
     */
    private int tradeType = 1;//默认为售房

    /**
     * Read from the intent's CId extra and passed to the fragment only when the screen opens on
     * the buy tab.
     */
    private int communityId = 0;//小区id

    @Override
    protected void loadViewLayout() {
        // Only views that exist in the inflated layout are looked up here; setListener registers
        // clicks on several of them.
        setContentView(R.layout.activity_home_helper);
        headBar = (HelperHeadBar) findViewById(R.id.title_head);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        //radionbutton
        saleBtn = (RadioButton) findViewById(R.id.btn_sale);
        lendBtn = (RadioButton) findViewById(R.id.btn_lend);
        buyBtn = (RadioButton) findViewById(R.id.btn_buy);
        applyBtn = (RadioButton) findViewById(R.id.btn_apply);
        houseCountText = (TextView)findViewById(R.id.tv_house_cnt);
        customCountText = (TextView)findViewById(R.id.tv_custom_cnt);
        cooperationCountText = (TextView)findViewById(R.id.tv_cooperation_cnt);
        refreshAllLayout = (RelativeLayout)findViewById(R.id.rl_refresh_all);
        sortsLayout = (RelativeLayout)findViewById(R.id.rl_sorts);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_XGZS_LB");
        // The draft views are bound here, and updateDraftsCount in initData relies on them being
        // non-null.
        draftsNumText = (TextView)findViewById(R.id.tv_drafts_num);
        draftLayout = (RelativeLayout)findViewById(R.id.rl_draft);
    }

    @Override
    protected void initData() {
        // Sets up the head bar, with the second right button opening the order list and the search
        // image starting a QR scan (see onClick).
        headBar.setTitleTvString(getString(R.string.club_home_helper));
        headBar.setImgView(false);
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(getString(R.string.club_house_my_order));

        headBar.setSearchImg(true);
        headBar.setSearchImgAction(this);
        headBar.setSearchImgBg(R.drawable.zs_btn_scanqr);

        //实例化popup
        addHousePopup = new AddHousePopup(this, addHouseListener);
        filterPopup = new FilterPopup(this, filterListener);//筛选器
        sortPopup = new SortPopup(this, sortListener);
        // Builds the fragment before any tab click calls fragments[0].
        setupViewPager();
        updateDraftsCount();

        FileUtil.createDir(CachePaths.cacheDir);

    }

    /**
     * 当前草稿箱数量
     */
    private void updateDraftsCount(){
        // Drafts are looked up by the logged-in user's phone number; a null or empty list hides
        // the draft entry entirely.
        List<AddHouseInfo> draftsInfos = DraftManager.getInstance(context).getDrafts(AccountManager.getInstance().getUser().getF_Phone());
        if(draftsInfos==null||draftsInfos.size() == 0){
            draftLayout.setVisibility(View.GONE);
        }else{
            draftLayout.setVisibility(View.VISIBLE);
            int count  = draftsInfos.size();
            // Concatenating with an empty string passes text; TextView.setText(int) would treat
            // the number as a resource id.
            draftsNumText.setText(""+count);
        }
    }

    /**
     * 实例化viewpage
     */
    private void setupViewPager() {
        // Missing extras fall back to trade type 1 (sale) and community id 0.
        tradeType = getIntent().getIntExtra("tradeType", 1);
        communityId = getIntent().getIntExtra("CId",0);
        for (int i = 0; i < fragmentTypes.length; i++) {
            fragments[i] = FragmentHomeHelperMain.newInstance(fragmentTypes[i]);
        }
        // Returns the prebuilt instances rather than creating new ones, so the fragments array and
        // the pager share the same objects.
        pagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentTypes.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Only the buy case changes the tabs and passes the community id; any other incoming type
        // keeps the layout's default checked tab.
        if (tradeType == 3) {
            buyBtn.setChecked(true);
            saleBtn.setChecked(false);
            fragments[0].setCommunityId(communityId);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // The back view's id comes from the finance module's R class, not this module's.
        this.findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.iv_add_home).setOnClickListener(this);
        saleBtn.setOnClickListener(this);
        lendBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        draftLayout.setOnClickListener(this);
        refreshAllLayout.setOnClickListener(this);
        sortsLayout.setOnClickListener(this);
    }

    @Override
    public void onReceive(BaseResponse arg0) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every reply handled here is cast to KResponseResult first; handleResult decides whether
        // the branches below run.
        KResponseResult data = (KResponseResult) msg.obj;
        if (handleResult(data)) {
            // After a successful update-all for any trade type, the fragment reloads with the
            // current tradeType; values outside 1 to 4 fall to default and nothing reloads.
            if (msg.what == R.id.get_salehouse_setallupdate || msg.what == R.id.get_renthouse_setallupdate || msg.what == R.id.get_buy_updateall || msg.what == R.id.get_rent_updateall)
            {
                switch (tradeType)
                {
                case 1:
                    fragments[0].switchTradeType(1);
                    break;
                case 2:
                    fragments[0].switchTradeType(2);
                    break;
                case 3:
                    fragments[0].switchTradeType(3);
                    break;
                case 4:
                    fragments[0].switchTradeType(4);
                    break;
                default:
                    break;
                }
            } else if (msg.what == R.id.get_trust_deed_ordersunreadnum)
            {
                try {
                    // The unread count arrives as a String; if parsing fails the exception is
                    // swallowed and the red dot keeps its previous state.
                    int num = Integer.valueOf((String)data.getData()).intValue();
                    // For example, "3" shows the red dot and "0" hides it.
                    if (num > 0)
                    {
                        headBar.setRightRedpoint(true);
                    } else
                    {
                        headBar.setRightRedpoint(false);
                    }
                }
                catch (Exception e) {

                }
            }
            else if (msg.what == R.id.get_broker_order_nums){
                // The counts are read from the third entry of the list, so the reply must contain
                // at least three items; for example, houseCount 12 on that entry shows "12".
                List<BrokerOrderNums> list = (List<BrokerOrderNums>) data.getData();
                houseCountText.setText(""+list.get(2).getHouseCount());
                customCountText.setText(""+list.get(2).getCustomerCount());
                cooperationCountText.setText(""+list.get(2).getOrderCount());
            }
        }
        // Returns false whether or not the reply was handled.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The QR scan check is a separate if, so this id also goes through the chain below, where
        // no branch matches it.
        if (id == R.id.img_search) {
            startActivityForResult(new Intent(this, ActivityMyQrcodeScan.class), 219);
        }
        // Opening the order list clears the red dot at once, without waiting for a new unread
        // count.
        if (v.getId() == R.id.tbRightBtnTwo) {
            startActivity(new Intent(this, AllTrustDeedActivity.class));
            headBar.setRightRedpoint(false);
        } else if (R.id.iv_add_home == v.getId()) {
            //显示PopupWindow
            View rootView = findViewById(com.kakao.finance.R.id.main);
            // Both branches show the add-house popup at the bottom centre of the root view; the
            // else branch routes the call through VdsAgent.
            if (!(addHousePopup instanceof PopupWindow)) {
                addHousePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                VdsAgent.showAtLocation((PopupWindow) addHousePopup, rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (R.id.rl_sorts == v.getId()) {
            //显示PopupWindow
            if (!(sortPopup instanceof PopupWindow)) {
                sortPopup.showAsDropDown(headBar, 0, 0);
            } else {
                VdsAgent.showAsDropDown((PopupWindow) sortPopup, headBar, 0, 0);
            }
        } else if (R.id.btn_sale == v.getId()) {
            // Each tab branch unchecks the other three tabs, switches the fragment, stores the
            // trade type for later update-all calls, and reloads the unread and order counts.
            saleBtn.setChecked(true);
            lendBtn.setChecked(false);
            buyBtn.setChecked(false);
            applyBtn.setChecked(false);
            fragments[0].switchTradeType(1);
            tradeType = 1;
            loadUnreadOrderCount();
            loadBrokerOrderNums();

        } else if (R.id.btn_lend == v.getId()) {
            saleBtn.setChecked(false);
            lendBtn.setChecked(true);
            buyBtn.setChecked(false);
            applyBtn.setChecked(false);
            fragments[0].switchTradeType(2);
            tradeType = 2;
            loadUnreadOrderCount();
            loadBrokerOrderNums();

        } else if (R.id.btn_buy == v.getId()) {
            saleBtn.setChecked(false);
            lendBtn.setChecked(false);
            buyBtn.setChecked(true);
            applyBtn.setChecked(false);
            fragments[0].switchTradeType(3);
            tradeType = 3;
            loadUnreadOrderCount();
            loadBrokerOrderNums();

        } else if (R.id.btn_apply == v.getId()) {
            saleBtn.setChecked(false);
            lendBtn.setChecked(false);
            buyBtn.setChecked(false);
            applyBtn.setChecked(true);
            fragments[0].switchTradeType(4);
            tradeType = 4;
            loadUnreadOrderCount();
            loadBrokerOrderNums();
        }else if (v.getId() == R.id.rl_refresh_all){
            loadBrokerOrderNums();
            updateAllHouses();
        }else if(v.getId() == com.kakao.finance.R.id.rvBack){
            // Closes this screen when the back view is tapped.
            finish();
        }else if (v.getId() == R.id.rl_draft){
            startActivity(new Intent(context,ActivityHouseDrafts.class));
        }
    }

    /**
     * Posts empty parameters with the loading indicator on and caching enabled; the reply comes
     * back to handleMessage under get_broker_order_nums.
     */
    private void loadBrokerOrderNums() {
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().brokerOrderNumsUrl,
                R.id.get_broker_order_nums, handler, new TypeToken<KResponseResult<List<BrokerOrderNums>>>() {
        }.getType());
        request.setShowLoading(true);
        request.setCacheEnabled(true);
        new HouseRequestTask(request, params, context).execute();

    }

    public void updateAllHouses() {
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequest request = null;
        // Chooses the endpoint and reply id by trade type, and these four reply ids are the ones
        // handleMessage checks before reloading the fragment.
        switch (tradeType) {
            case 1:
                request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().saleHouseUpdateAllUrl, R.id.get_salehouse_setallupdate, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
            case 2:
                request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentHouseUpdateAllUrl, R.id.get_renthouse_setallupdate, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
            case 3:
                request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buyUpdateAllUrl, R.id.get_buy_updateall, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
            case 4:
                request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentUpdateAllUrl, R.id.get_rent_updateall, handler, new TypeToken<KResponseResult<String>>() {
                }.getType());
                break;
        }
        // Runs whichever request the switch built for the current trade type.
        new HouseRequestTask(request, params, context).execute();
    }

    /**
     * 是否有未读委托订单
     */
    public void loadUnreadOrderCount() {
        // Runs without a loading indicator; it is called on every resume and every tab switch.
        HashMap<String, String> params = new HashMap<>();
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().trustDeedUnreadNumUrl, R.id.get_trust_deed_ordersunreadnum, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        // The reply arrives under get_trust_deed_ordersunreadnum, whose String payload sets the
        // red dot.
        request.setShowLoading(false);
        new HouseRequestTask(request, params, context).execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both counts are refetched each time the screen returns to the foreground, and the draft
        // count only when needRefresh was set.
        loadUnreadOrderCount();
        loadBrokerOrderNums();
        if(needRefresh){
            updateDraftsCount();
            needRefresh  = false;
        }
    }

}
