/*
 * Runs the two-tab match screen in network mode, with the new-house fragment from
 * newInstanceForNetwork and the second-hand fragment from newNetworkInstance. It has no confirm
 * button, tips or match requests. start packs the customer fields, demand and child ids and
 * pfTouzi into the intent, and initData reads them back before building the first fragment. The
 * radio group sets isNewHouse and calls switchFragment, which hides both fragments and adds or
 * shows the selected one in one transaction. Search clicks go to the selected tab's fragment.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.match.fragment.FragmentMatchNewHouse;
import com.kakao.second.match.fragment.FragmentMatchSecondHouse;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class SelectNetworkBuildingsWithMatchDegreeActivity extends CBaseActivity{

    public static String customerIdKey = "customer_id";
    public static String customerNameKey = "customer_name";
    public static String customerGenderKey = "customer_gender";
    public static String customerPhoneKey = "customer_phone";
    public static String pfTouziKey = "pf_touzi";
    public static String purchaseIdKey = "purchaseid";
    public static String isNetworkKey = "is_network";

    private RadioGroup houseTypeGroup;
    private RelativeLayout backLayout;
    private RelativeLayout searchLayout;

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
     * Puts every customer field, unlike the other screen's start. The phone is read back with
     * getSerializableExtra and a cast to PhonesBean.
     */
    public static void start(Activity context, int customerId, String customerName, int customerGender, PhonesBean customerPhone, long demandId,long childId, boolean isPfTouzi){
        Intent intent = new Intent(context, SelectNetworkBuildingsWithMatchDegreeActivity.class);
        intent.putExtra(SelectNetworkBuildingsWithMatchDegreeActivity.customerIdKey, customerId);
        intent.putExtra(SelectNetworkBuildingsWithMatchDegreeActivity.customerNameKey, customerName);
        intent.putExtra(SelectNetworkBuildingsWithMatchDegreeActivity.customerGenderKey, customerGender);
        intent.putExtra(SelectNetworkBuildingsWithMatchDegreeActivity.customerPhoneKey, customerPhone);
        intent.putExtra(SelectNetworkBuildingsWithMatchDegreeActivity.pfTouziKey, isPfTouzi);
        intent.putExtra("demandId", demandId);
        intent.putExtra("childId", childId);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_select_network_buildings_with_match_degree);
    }

    @Override
    protected void initViews() {
        backLayout = ((RelativeLayout) findView(R.id.rl_back));
        searchLayout = ((RelativeLayout) findView(R.id.rl_search));
        houseTypeGroup = ((RadioGroup) findView(R.id.rg_house_type));
    }

    @Override
    protected void initData() {
        // When the city id parses to 0, cityId falls back to 112.
        cityId = AbStringUtils.toInt(AbUserCenter.getCityId()) == 0 ? 112 : AbStringUtils.toInt(AbUserCenter.getCityId());
        isPfTouzi = getIntent().getBooleanExtra(SelectNetworkBuildingsWithMatchDegreeActivity.pfTouziKey,false);
        // When an extra is absent the field keeps its default: 0, "", or null for the phone.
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
        // Both ids default to 0 when absent.
        demandId = getIntent().getLongExtra("demandId", 0);
        childId = getIntent().getLongExtra("childId", 0);
        // isNewHouse starts true, so this first call builds and adds the new-house fragment.
        switchFragment();
    }

    @Override
    protected void initListeners() {
        setClickListener(backLayout, this);
        setClickListener(searchLayout, this);
        houseTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the checked button's id, and only the two tab ids change isNewHouse.
                switch (i){
                    case R.id.btn_left:
                        isNewHouse = true;
                        break;
                    case R.id.btn_right:
                        isNewHouse = false;
                        break;
                }
                // Runs after isNewHouse is set, so the matching fragment is shown.
                switchFragment();
            }
        });
        // Checking the left tab calls the listener whenever the checked id changes.
        houseTypeGroup.check(R.id.btn_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_search://搜索
                // Does nothing when the selected tab's fragment does not exist yet.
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

    /**
     * Requires transaction to be begun first; switchFragment sets it just before calling this.
     */
    private void hideFragments() {
        if (newHouseFragment != null)
            transaction.hide(newHouseFragment);
        if (secondHouseFragment != null)
            transaction.hide(secondHouseFragment);
    }

    /**
     * Each call builds one transaction from getSupportFragmentManager().beginTransaction() and ends it with transaction.commit(). Fragments
     * are created once and reused. One that exists but is not added is passed to transaction.a
     * again under the same tag.
     */
    public void switchFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragments();
        if (isNewHouse){
            // Search stays visible on both tabs.
            searchLayout.setVisibility(View.VISIBLE);
            if (newHouseFragment == null){
                // The cast to int keeps only childId's low 32 bits; for example, 4294967297L
                // becomes 1.
                newHouseFragment = FragmentMatchNewHouse.newInstanceForNetwork(customerId, customerName, customerGender, customerPhone,
                        demandId, (int) childId,true);
                transaction.add(R.id.fragment_content,newHouseFragment,"house_new");
            }else if (!newHouseFragment.isAdded()){
                transaction.add(R.id.fragment_content,newHouseFragment,"house_new");
            }else {
                transaction.show(newHouseFragment);
            }
        }else {
            searchLayout.setVisibility(View.VISIBLE);
            if (secondHouseFragment == null){
                // The second-hand fragment gets only the demand id, not the customer fields.
                secondHouseFragment = FragmentMatchSecondHouse.newNetworkInstance(true, 2, demandId);
                transaction.add(R.id.fragment_content,secondHouseFragment,"house_sec");
            }else if (!secondHouseFragment.isAdded()){
                transaction.add(R.id.fragment_content,secondHouseFragment,"house_sec");
            }else {
                transaction.show(secondHouseFragment);
            }
        }
        transaction.commit();
    }
}
