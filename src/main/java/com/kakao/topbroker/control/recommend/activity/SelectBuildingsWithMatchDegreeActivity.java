/*
 * Shows new-house and second-hand matches for one customer demand in two swappable fragments. A
 * confirm button either recommends new houses or applies for second-hand cooperation. initData
 * reads the customer and demand from the intent, hides search and submit in send mode, builds the
 * first fragment and fires two match requests; a non-empty result from either shows the network
 * entry unless in send mode. The radio group sets isNewHouse, refreshes the selected count and
 * button label, then calls switchFragment. Search and confirm clicks go to whichever fragment
 * isNewHouse selects.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.bean.SecondNetworkMatchResult;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.fragment.FragmentMatchNewHouse;
import com.kakao.second.match.fragment.FragmentMatchSecondHouse;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.NetworkBuildingMatchVO;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.view.WaveView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

public class SelectBuildingsWithMatchDegreeActivity extends CBaseActivity{

    public static String customerIdKey = "customer_id";
    public static String customerNameKey = "customer_name";
    public static String customerGenderKey = "customer_gender";
    public static String customerPhoneKey = "customer_phone";
    /**
     * Read in initData, and passed only to the non-send new-house fragment.
     */
    public static String pfTouziKey = "pf_touzi";
    public static String purchaseIdKey = "purchaseid";

    private RadioGroup houseTypeGroup;
    private RelativeLayout backLayout;
    private RelativeLayout searchLayout;
    private RelativeLayout networkLayout;
    private TextView selectNumView;
    private TextView tipsView;
    private Button confirmButton;
    private WaveView waveView;

    private int cityId;
    private int customerId;
    private long demandId;
    private long childId;
    private String customerName = "";
    private int customerGender;
    private PhonesBean customerPhone;
    private FragmentTransaction transaction;
    private FragmentMatchNewHouse newHouseFragment;
    private FragmentMatchSecondHouse secondHouseFragment;
    private boolean isNewHouse = true;
    private boolean isPfTouzi = false;

    /**
     * isSend comes from start's sendMode. isFromIM is read from the "isFromIM" extra, which start
     * does not put, so it stays false unless another caller sets it.
     */
    private boolean isFromIM, isSend;
    private String nimId;

    public boolean isFromIM() {
        return isFromIM;
    }

    /**
     * Puts only the customer id, demand id, nim id, child id and send mode. Name, gender, phone
     * and pfTouzi keep their defaults: "", 0, null and false.
     */
    public static void start(Activity context, int customerId, long demandId, long childId, String nimId, boolean sendMode) {
        Intent intent = new Intent(context, SelectBuildingsWithMatchDegreeActivity.class);
        intent.putExtra(customerIdKey, customerId);
        intent.putExtra("demandId", demandId);
        intent.putExtra("nimId", nimId);
        intent.putExtra("childId", childId);
        intent.putExtra("isSend", sendMode);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_select_buildings_with_match_degree);
    }

    @Override
    protected void initViews() {
        networkLayout = ((RelativeLayout)findView(R.id.ll_network));
        backLayout = ((RelativeLayout) findView(R.id.rl_back));
        searchLayout = ((RelativeLayout) findView(R.id.rl_search));
        houseTypeGroup = ((RadioGroup) findView(R.id.rg_house_type));
        selectNumView = ((TextView) findView(R.id.tv_select_num));
        confirmButton = ((Button) findView(R.id.btn_confirm));
        tipsView = ((TextView) findView(R.id.tv_tips));

        // The wave uses a 40dp radius converted to pixels, 2 waves and an interval of 1000. It
        // starts here and is stopped in onDestroy.
        waveView = (WaveView) findView(R.id.wave_view);
        waveView.setColor(getResources().getColor(R.color.cl_ff801a));
        waveView.setMaxRadius(ScreenUtil.dip2px(40.0F));
        waveView.setMaxCount(2);
        waveView.setInterval(1000);
        waveView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation started in initViews.
        waveView.stop();
    }

    @Override
    protected void initData() {
        // When the city id parses to 0, cityId falls back to 112.
        cityId = AbStringUtils.toInt(AbUserCenter.getCityId()) == 0 ? 112 : AbStringUtils.toInt(AbUserCenter.getCityId());
        isPfTouzi = getIntent().getBooleanExtra(pfTouziKey,false);
        // Each hasExtra check keeps the field default when the extra is absent, such as "" for
        // customerName and null for customerPhone.
        if(getIntent().hasExtra(customerIdKey)){
            customerId = getIntent().getIntExtra(customerIdKey, 0);
        }
        if(getIntent().hasExtra(customerNameKey)){
            customerName = getIntent().getStringExtra(customerNameKey);
        }
        if(getIntent().hasExtra(customerGenderKey)){
            customerGender = getIntent().getIntExtra(customerGenderKey, 0);
        }
        if(getIntent().hasExtra(customerPhoneKey)){
            customerPhone = (PhonesBean) getIntent().getSerializableExtra(customerPhoneKey);
        }
        demandId = getIntent().getLongExtra("demandId", 0);
        childId = getIntent().getLongExtra("childId", 0);
        isSend = getIntent().getBooleanExtra("isSend", false);
        isFromIM = getIntent().getBooleanExtra("isFromIM", false);
        nimId = getIntent().getStringExtra("nimId");
        // Send mode hides the search entry and the submit bar, which holds the confirm button.
        if (isSend){
            searchLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_submit).setVisibility(View.GONE);
        }else {
            searchLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_submit).setVisibility(View.VISIBLE);
        }
        // isNewHouse starts true, so this first call builds and adds the new-house fragment.
        switchFragment();
        // The two requests run independently, and either one can reveal networkLayout.
        loadNetworkMatch();
        loadSecondMatch();
    }

    @Override
    protected void initListeners() {
        setClickListener(networkLayout, this);
        setClickListener(backLayout, this);
        setClickListener(searchLayout, this);
        setClickListener(confirmButton, this);
        houseTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button.
                switch (i){
                    case R.id.btn_left:
                        isNewHouse = true;
                        // The fragment can still be null the first time a tab is picked. In that
                        // case the count text is left unchanged, and switchFragment then creates
                        // the fragment.
                        if (newHouseFragment != null)
                            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), newHouseFragment.getSelectedCount()));
                        confirmButton.setText(getString(R.string.recommend_customer_title));
                        break;
                    case R.id.btn_right:
                        isNewHouse = false;
                        if (secondHouseFragment != null)
                            selectNumView.setText(String.format(getString(R.string.house_match_choose_num), secondHouseFragment.getSelectedCount()));
                        confirmButton.setText(getString(R.string.assistant_apply_cooperation));
                        break;
                }
                // Runs after isNewHouse is updated, so the selected tab's fragment is shown.
                switchFragment();
            }
        });
        // Checking the left tab calls the listener whenever the checked id changes, which sets the
        // new-house label and count.
        houseTypeGroup.check(R.id.btn_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm://推荐楼盘
                // Does nothing if the selected tab's fragment has not been created.
                if (isNewHouse && newHouseFragment != null){
                    newHouseFragment.recommendSelected();
                }else if (!isNewHouse && secondHouseFragment != null){
                    secondHouseFragment.checkAndSubmit();
                }
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.ll_network:
                // Opens the network screen with this screen's customer and ids, and always passes
                // false for pfTouzi.
                SelectNetworkBuildingsWithMatchDegreeActivity.start(this, customerId, customerName, customerGender, customerPhone, demandId, childId, false);
                break;
            case R.id.rl_search://搜索
                if (isNewHouse && newHouseFragment != null){
                    newHouseFragment.openSearch();
                }else if (!isNewHouse && secondHouseFragment != null){
                    secondHouseFragment.openHouseSearch();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onEvent(BaseResponse baseResponse) {
        // A BaseResponse with code 10095 finishes this screen; any other code is ignored.
        if (baseResponse.getCode() == 10095){
            finish();
        }
    }

    /**
     * Requires transaction to come from beginTransaction first; switchFragment sets it just before
     * calling this.
     */
    private void hideFragments() {
        if (newHouseFragment != null)
            transaction.hide(newHouseFragment);
        if (secondHouseFragment != null)
            transaction.hide(secondHouseFragment);
    }

    /**
     * Each call builds one transaction from getSupportFragmentManager().beginTransaction() and ends it with transaction.commit(). Fragments
     * are created once and reused. A fragment that exists but is not added is passed to
     * transaction.a again under the same tag.
     */
    public void switchFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragments();
        // The tips text and the fragment follow the tab; search is made visible on both tabs.
        if (isNewHouse){
            searchLayout.setVisibility(View.VISIBLE);
            tipsView.setText(R.string.assistant_most_building);
            if (newHouseFragment == null){
                // Send mode builds the fragment from the demand and nim id. Otherwise it uses the
                // customer fields, and the cast to int keeps only childId's low 32 bits; for
                // example, 4294967297L becomes 1.
                if (isSend){
                    newHouseFragment = FragmentMatchNewHouse.newInstanceForSend(customerId,demandId,nimId,true);
                }else {
                    newHouseFragment = FragmentMatchNewHouse.newInstance(customerId,customerName,customerGender,customerPhone,isPfTouzi,demandId, (int) childId);
                }
                transaction.add(R.id.fragment_content,newHouseFragment,"house_new");
            }else if (!newHouseFragment.isAdded()){
                transaction.add(R.id.fragment_content,newHouseFragment,"house_new");
            }else {
                transaction.show(newHouseFragment);
            }
        }else {
            searchLayout.setVisibility(View.VISIBLE);
            tipsView.setText(R.string.assistant_most_house);
            if (secondHouseFragment == null){
                if (isSend){
                    // Send mode passes nimId; the normal instance gets only the demand id.
                    secondHouseFragment = FragmentMatchSecondHouse.newInstanceWithNim(2,demandId,0,nimId,true);
                }else {
                    secondHouseFragment = FragmentMatchSecondHouse.newInstance(2, demandId);
                }
                transaction.add(R.id.fragment_content,secondHouseFragment,"house_sec");
            }else if (!secondHouseFragment.isAdded()){
                transaction.add(R.id.fragment_content,secondHouseFragment,"house_sec");
            }else {
                transaction.show(secondHouseFragment);
            }
        }
        transaction.commit();
    }

    private void loadNetworkMatch(){
        // A childId of 0 or less skips this request, so only loadSecondMatch can then reveal the
        // network entry.
        if (childId <= 0) return;
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getNetworkMatchBuildings(childId, 1, 1),bindToLifecycle() , new NetSubscriber<List<NetworkBuildingMatchVO>>() {
            @Override
            public void onSuccess(KKHttpResult<List<NetworkBuildingMatchVO>> httpResult) {
                // An empty or null list leaves networkLayout's visibility unchanged.
                if (AbPreconditions.isNotEmpty(httpResult.getData())){
                    if (!isSend){
                        networkLayout.setVisibility(View.VISIBLE);
                    }else {
                        networkLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }

    private void loadSecondMatch(){
        // Runs whatever childId is, keyed only by demandId.
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().getMatchNetworkHouses(demandId, 1, 1), bindToLifecycle(), new NetSubscriber<List<SecondNetworkMatchResult>>() {
            @Override
            public void onSuccess(KKHttpResult<List<SecondNetworkMatchResult>> httpResult) {
                if (AbPreconditions.isNotEmpty(httpResult.getData())){
                    if (!isSend){
                        networkLayout.setVisibility(View.VISIBLE);
                    }else {
                        networkLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }
}
