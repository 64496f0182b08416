/*
 * Hosts the rent house selection fragment under a back button, passing on the nimId string extra
 * from the launching intent.
 */
package com.kakao.second.house;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.second.house.fragment.FragmentSelectRentHouse;
import com.kakao.topbroker.R;

/**
 * 租房列表
 */
public class ActivityRentHouseList extends CBaseActivity{

    private String nimId;
    private RelativeLayout backLayout;
    private FragmentSelectRentHouse rentFragment;
    private FragmentTransaction transaction;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_rent_house_list);
    }

    @Override
    protected void initView() {
        backLayout = (RelativeLayout) findView(R.id.rl_back);
    }

    @Override
    protected void initData() {
        nimId = getIntent().getStringExtra("nimId");
        transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is created with 0 and nimId if it does not exist, re-added if it exists but
        // is not attached, and otherwise just shown; all three paths commit through the one
        // transaction.
        if (rentFragment == null){
            rentFragment = FragmentSelectRentHouse.newInstance(0,nimId);
            // VdsAgent is handed the result of the real add, so the transaction itself still
            // performs the add.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, rentFragment, "house_rent",
                    transaction.add(R.id.fragment_content,rentFragment,"house_rent"));
        }else if(!rentFragment.isAdded()){
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, rentFragment, "house_rent",
                    transaction.add(R.id.fragment_content,rentFragment,"house_rent"));
        }else{
            VdsAgent.onFragmentShow(transaction, rentFragment, transaction.show(rentFragment));
        }
        transaction.commit();
    }

    @Override
    protected void addListener() {
        setOnClick(backLayout,this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        int i = v.getId();
        if (i == R.id.rl_back) {
            onBackPressed();
        }
    }
}
