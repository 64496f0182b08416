/*
 * Shows a detail screen for one item, identified by the intent's id and tradeType extras, with
 * only the back button wired up.
 */
package com.kakao.broplatform.activity;

import android.os.Message;
import android.view.View;

import com.kakao.broplatform.R;
import com.kakao.broplatform.view.HeadBar;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

public class HomeItemDetailActivity extends BaseNewActivity{
    HeadBar headBar;
    String itemId;
    int tradeType;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_item_detail);
        // Extras are read here, while the layout is set; a missing tradeType defaults to 1, and
        // itemId is null if id is absent.
        itemId=getIntent().getStringExtra("id");
        tradeType=getIntent().getIntExtra("tradeType",1);
    }

    @Override
    protected void initView() {
        headBar= (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen; no other view has this activity as its listener.
        if(v.getId()==R.id.rvBack){
            finish();
        }
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled, and returning false reports none as consumed.
        return false;
    }
}
