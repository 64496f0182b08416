/*
 * Hosts a building search result list. On creation it logs an analytics event and sets the title.
 * It then adds a FragmentAllBuilding, built from the search filters carried in the intent, into
 * the fragment container. The screen has no logic of its own beyond this.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentAllBuilding;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.umeng.analytics.MobclickAgent;

public class ActivityBuildingSearchResult extends BaseNewActivity {
    private HeadTitle headTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_building_search_result);
    }

    @Override
    protected void initView() {
        // Records the "A_JX_SSJG" event through MobclickAgent while the views are being set up.
        MobclickAgent.onEvent(context,"A_JX_SSJG");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.search_result));


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transacction = fragmentManager.beginTransaction();

        // Each string filter is forwarded in the fixed positional order that newInstance expects.
        // getStringExtra yields null for any missing key, and isSearch falls back to 0.
        Fragment fragment = FragmentAllBuilding.newInstance(getIntent().getStringExtra("cityid"),getIntent().getStringExtra("areakids"),getIntent().getStringExtra("unpage"),getIntent().getStringExtra("key"),getIntent().getStringExtra("property"),getIntent().getStringExtra("propertybuild"),getIntent().getStringExtra("type"),getIntent().getIntExtra("isSearch",0));

        // The fragment is added, not replaced, into fragment_container. commit only schedules the
        // transaction, so the fragment is attached after this method returns.
        transacction.add(R.id.fragment_container, fragment);
        transacction.commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    @Override
    public void onClick(View v) {
    }
}
