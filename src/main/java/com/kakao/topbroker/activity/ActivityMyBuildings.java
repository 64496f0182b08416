/*
 * Hosts the broker's building list: initData sets the title and places a new FragmentMyBuilding
 * into content_frame, and the activity itself handles no messages, clicks or broadcasts.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.FragmentMyBuilding;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

/**
 * Function: 我的楼盘
 */
public class ActivityMyBuildings extends BaseNewActivity {

    private HeadTitle headTitle;
    private FragmentMyBuilding fragmentMyBuilding;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mybuildings);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);

    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_myhouse));
        fragmentMyBuilding = new FragmentMyBuilding();
        // replace removes any fragment already in content_frame, and the "MAIN" tag lets the
        // fragment be found by tag later.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.content_frame, fragmentMyBuilding, "MAIN").commit();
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
