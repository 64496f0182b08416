/*
 * Shows FragmentSelectBuilds as a search-result screen under a fixed title. initData reads the
 * string extras, the earlier pick list and the isSearch flag from the intent and passes them to
 * FragmentSelectBuilds.newInstance, then adds the fragment to R.id.fragment_container. The
 * remaining callbacks are empty, so listing, picking and any result are left to the fragment.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentSelectBuilds;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.util.List;

public class ActivitySelectBuildsSearchResult extends BaseNewActivity {

    private HeadTitle headTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_builds_search_result);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.search_result));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added in initData, so it goes into R.id.fragment_container once the
        // layout is set, unless a restored one is already there.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            FragmentTransaction transacction = fragmentManager.beginTransaction();
            // Requires the intent to carry extras, since getExtras() is dereferenced directly;
            // isSearch falls back to 0 and absent string extras pass as null.
            Fragment fragment = FragmentSelectBuilds.newInstance(getIntent().getStringExtra("cityid"), getIntent()
                    .getStringExtra("areakids"), getIntent().getStringExtra("unpage"), getIntent().getStringExtra("key"), getIntent()
                    .getStringExtra("property"), getIntent().getStringExtra("propertybuild"), (List<BulidingItem>) getIntent().getExtras()
                    .getSerializable("buildingSelected"),getIntent().getIntExtra("isSearch",0));
            transacction.add(R.id.fragment_container, fragment);
            // commit() schedules the transaction, so the fragment attaches after initData returns
            // rather than during it.
            transacction.commit();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // No message ids are handled here.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onReceive(final BaseResponse message) {
    }
}
