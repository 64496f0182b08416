/*
 * Runs the house-matching screen. The static starters pack ids and flags into an Intent, and
 * initData reads them back. setupFragment then picks the header title, the tip text and a
 * FragmentMatchSecondHouse built for that case. When only a house id arrives, the house detail is
 * fetched first and the fragment is built in the success callback. For demand type 3 in network
 * mode, a second request decides whether the cooperation-network entry and its wave animation are
 * shown, and the confirm button hands submission to the fragment.
 */
package com.kakao.second.match;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.bean.SecondNetworkMatchResult;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.fragment.FragmentMatchSecondHouse;
import com.kakao.topbroker.R;
import com.kakao.topbroker.support.view.WaveView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ActivityMatch extends CBaseActivity{
    /**
     * Kept only in source, so it marks the fromType parameter for the compiler and tools and
     * leaves nothing in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface FROM_TYPE{}

    private LinearLayout submitLayout;
    private Button confirmButton;
    private RelativeLayout networkLayout;
    /**
     * Null until setupFragment creates it, and stays null when no id or detail fits; every use
     * below checks for null first.
     */
    private FragmentMatchSecondHouse matchFragment;
    private FragmentTransaction fragmentTransaction;

    private WaveView waveView;
    /**
     * Read from the Intent, then overwritten to 6 or 1 in setupFragment when a house detail is
     * present. Later code, such as the tips choice and the network entry click, sees the rewritten
     * value.
     */
    private int demandType;
    private long demandId;
    private long houseId;
    private boolean otherHouse;
    private boolean isNetwork;
    /**
     * Comes either serialized in the Intent from startWithDetail or from the loadHouseDetail
     * response.
     */
    private SecondHouseDetail houseDetail;

    public static void startByDemand(Activity activity, int demandType, long demandId) {
        // The extra keys here must match the ones read in initData; a key a starter leaves out
        // reads there as 0, false, -1 or null.
        Intent intent = new Intent(activity, ActivityMatch.class);
        intent.putExtra("demandType", demandType);
        intent.putExtra("demandId", demandId);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    public static void startNetwork(Activity activity, boolean isNetwork ,int demandType, long demandId) {
        Intent intent = new Intent(activity, ActivityMatch.class);
        intent.putExtra("demandType", demandType);
        intent.putExtra("demandId", demandId);
        // isNetwork true makes setupFragment add the search menu, and for demand type 3 it makes
        // initData hide the submit bar and query the network.
        intent.putExtra("isNetwork", isNetwork);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    public static void startWithHouse(Activity activity, int demandType, long houseId, boolean otherHouse) {
        Intent intent = new Intent(activity, ActivityMatch.class);
        intent.putExtra("demandType", demandType);
        // A house id with no detail makes initData fetch the sell or rent detail, chosen by
        // demandType, before any fragment is built.
        intent.putExtra("houseId", houseId);
        intent.putExtra("otherHouse", otherHouse);
        KJActivityManager.getInstance().startActivity(activity, intent);

    }

    public static void startWithHouseFrom(Activity activity, int demandType, long houseId, boolean otherHouse , @FROM_TYPE int fromType){
        Intent intent = new Intent(activity , ActivityMatch.class);
        intent.putExtra("demandType" , demandType);
        intent.putExtra("houseId",houseId);
        intent.putExtra("otherHouse" , otherHouse);
        // fromType is read in initData with -1 as the default when this extra is absent.
        intent.putExtra("fromType" , fromType);
        KJActivityManager.getInstance().startActivity(activity , intent);
    }

    /**
     * The flag is stored under "isSend", so it turns on the send-to-client flow in setupFragment.
     */
    public static void startWithNim(Activity activity, int demandType, long houseId, String nimId, boolean isSend) {
        // No demandId is passed, so it reads as 0 and setupFragment hands houseId and nimId to the
        // fragment; initData skips the detail request because isSend is true.
        Intent intent = new Intent(activity, ActivityMatch.class);
        intent.putExtra("demandType", demandType);
        intent.putExtra("houseId", houseId);
        intent.putExtra("nimId", nimId);
        intent.putExtra("isSend", isSend);
        KJActivityManager.getInstance().startActivity(activity, intent);
    }

    public static void startWithDetail(Activity activity, SecondHouseDetail detail) {
        // Only the detail is passed, so initData skips the detail request and setupFragment
        // derives demandType from the detail's house type.
        Intent intent = new Intent(activity, ActivityMatch.class);
        intent.putExtra("secondHouseDetail", detail);
        KJActivityManager.getInstance().startActivity(activity, intent);

    }

    @Override
    public void initHeader() {
        // setupFragment later sets the title on this bar and, in network mode, a menu, so it must
        // exist before the fragment is set up.
        this.headerBar = new HeaderBar(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_select_buildings_with_match_assistant);
    }

    @Override
    protected void initView() {
        // setupFragment and loadNetworkMatch use these views without null checks, so they must be
        // assigned before either runs.
        this.networkLayout = findView(R.id.ll_network);
        this.submitLayout = findView(R.id.ll_submit);
        this.confirmButton = findView(R.id.btn_confirm);
        this.tipsText = (TextView) findViewById(R.id.tv_tips);
        confirmButton.setText(getString(R.string.assistant_apply_cooperation));
        this.waveView = findView(R.id.wave_view);
    }

    private boolean isSend;
    private int fromType;

    private TextView tipsText;

    @Override
    protected void initData() {
        demandType = getIntent().getIntExtra("demandType", 0);
        demandId = getIntent().getLongExtra("demandId", 0L);
        houseId = getIntent().getLongExtra("houseId", 0L);
        otherHouse = getIntent().getBooleanExtra("otherHouse", false);
        isNetwork = getIntent().getBooleanExtra("isNetwork", false);
        isSend = getIntent().getBooleanExtra("isSend", false);  //是否需要发送房源给客户，私信房源进入
        fromType = getIntent().getIntExtra("fromType" , -1);
        // Null whenever the screen was not started with a secondHouseDetail extra.
        houseDetail = (SecondHouseDetail) getIntent().getSerializableExtra("secondHouseDetail");
        // With only a house id, the fragment is built once the detail has loaded, except in the
        // send flow. Otherwise it is built right away from the passed detail, or from the ids.
        if (houseDetail == null && houseId > 0 && !isSend) {
            this.loadHouseDetail();
        } else {
            setupFragment();
        }

        // Runs after setupFragment, so in network mode hiding the submit bar here overrides the
        // VISIBLE set by setupFragment's non-send branch. If a detail rewrote demandType to 1 or
        // 6, this block is skipped.
        if (demandType == 3) {
            if (isNetwork) {
                this.submitLayout.setVisibility(View.GONE);
                this.loadNetworkMatch();
            } else {
                this.submitLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupFragment() {
        // A new transaction is begun on every call but is committed only when a fragment was
        // created.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int headerText;
        if (houseDetail != null) {
            headerText = R.string.house_match_apply_cooperation;
            if (CooperationUtils.isRent(houseDetail.getHouseType())) { //租赁房源，则房源类型为求租
                // For example, a rental detail sets demandType to 6, so the tip below becomes
                // assistant_most_customer.
                demandType = 6;
            } else if (CooperationUtils.isSell(houseDetail.getHouseType())) {
                demandType = 1;
            } else {
                // A house type that is neither rent nor sell leaves the screen without a title,
                // tips or fragment.
                return;
            }
            matchFragment = FragmentMatchSecondHouse.newInstanceWithDetail(demandType, houseDetail);
        } else {
            // Without a detail the title follows demandType: 1 gives house_match_sell, 6 gives
            // house_match_rent, 3 gives one of the rent_out strings chosen by isNetwork, and any
            // other value gives house_match_default.
            switch (demandType) {
                case 1:
                    headerText = R.string.house_match_sell;
                    break;
                case 6:
                    headerText = R.string.house_match_rent;
                    break;
                case 3:
                    headerText = isNetwork ? R.string.house_match_rent_out_network : R.string.house_match_rent_out;
                    break;
                default:
                    headerText = R.string.house_match_default;
                    break;
            }
            if (isSend) {   //需要发送房源给客户，只传入需求或房源 id 与 nimId
                submitLayout.setVisibility(View.GONE);
                String nimId = getIntent().getStringExtra("nimId");
                // demandId takes precedence over houseId; when both are 0, no fragment is created
                // and nothing is added below.
                if (demandId > 0) {
                    matchFragment = FragmentMatchSecondHouse.newInstanceWithNim(demandType, demandId, 0L, nimId, true);
                } else if (houseId > 0) {
                    matchFragment = FragmentMatchSecondHouse.newInstanceWithNim(demandType, 0L, houseId, nimId, true);
                }
            } else {
                // Same precedence as the send flow, demandId first and then houseId, but here the
                // submit bar stays visible.
                if (demandId > 0)
                    matchFragment = FragmentMatchSecondHouse.newNetworkInstance(isNetwork, demandType, demandId);
                else if (houseId > 0) {
                    matchFragment = FragmentMatchSecondHouse.newInstanceForOtherHouse(demandType, houseId, otherHouse);
                }
                submitLayout.setVisibility(View.VISIBLE);
                // The search menu is wired only in network mode and forwards the search action to
                // the fragment's house search.
                if (isNetwork) {
                    headerBar.setMenu(R.menu.menu_header_search)
                            .setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (item.getItemId() == com.obratro.uikit.R.id.action_search) {
                                        if (matchFragment != null) {
                                            matchFragment.openHouseSearch();
                                        }
                                    }
                                    // Returns true for every item, so any menu click counts as
                                    // handled.
                                    return true;
                                }
                            });
                }
            }
        }

        headerBar.setTitle(BaseLibConfig.getString(headerText));
        // Types 1 and 6 get the customer tip and types 2 and 3 the house tip; any other value
        // leaves the layout's text as it is.
        if (demandType == 1 || demandType == 6) {
            tipsText.setText(R.string.assistant_most_customer);
        } else if (demandType == 2 || demandType == 3) {
            tipsText.setText(R.string.assistant_most_house);
        }
        if (matchFragment != null) {
            // Added under the tag house_sec into fragment_content; commit schedules the
            // transaction rather than running it at once.
            fragmentTransaction.add(R.id.fragment_content, matchFragment, "house_sec");
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void initListener() {
        this.bindClick(this.confirmButton, this);
        bindClick(networkLayout , this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (matchFragment != null) {
                    matchFragment.checkAndSubmit();
                }
                break;
            case R.id.ll_network:
                // Reopens this screen in network mode for the same demand, so the new instance
                // hides the submit bar for type 3 and queries the network.
                ActivityMatch.startNetwork(this , true , demandType , demandId);
                break;
        }
    }

    @Override
    public void onBusEvent(BaseResponse event) {
        switch (event.getCode()) {
            // Only this code is handled; every other bus event is ignored.
            case 10095:
                finish();
                break;
        }
    }

    private void loadHouseDetail() {
        // demandType 1 selects the sell-detail endpoint and any other value the rent-detail
        // endpoint; bindToLifecycle ties the request to this activity.
        AbRxJavaUtils.toSubscribe(demandType == 1 ? SecondApiManager.getInstance().getSellHouseDetail(houseId) : SecondApiManager.getInstance().getRentHouseDetail(houseId)
                , bindToLifecycle(), new NetSubscriber<SecondHouseDetail>() {
                    @Override
                    public void onSuccess(KKHttpResult<SecondHouseDetail> res) {
                        // A null response or null data leaves the screen without a fragment, since
                        // setupFragment is then never called.
                        if (res != null && res.getData() != null) {
                            houseDetail = res.getData();
                            setupFragment();
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询合作网络中是否有与该需求匹配的房源，有则显示合作网络入口并播放波纹动画
     */
    private void loadNetworkMatch() {

        // A non-empty result list shows the network entry and starts the wave; otherwise the entry
        // is hidden.
        AbRxJavaUtils.toSubscribe(SecondApiManager.getInstance().getMatchNetworkHouses(demandId, 1, 1), bindToLifecycle(), new NetSubscriber<List<SecondNetworkMatchResult>>() {
            @Override
            public void onSuccess(KKHttpResult<List<SecondNetworkMatchResult>> res) {
                if (AbPreconditions.isNotEmpty(res.getData())) {
                    networkLayout.setVisibility(View.VISIBLE);
                    waveView.setColor(getResources().getColor(R.color.cl_ff801a));
                    // The wave is set to orange, a 40 dp maximum radius converted to pixels, two
                    // rings, and an interval of 1000.
                    waveView.setMaxRadius(ScreenUtil.dip2px(40.0F));
                    waveView.setMaxCount(2);
                    waveView.setInterval(1000);
                    waveView.start();
                } else {
                    networkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the wave animation that loadNetworkMatch may have started once the screen is
        // destroyed.
        waveView.stop();
    }
}
