/*
 * Shows a two-tab order screen: a radio group picks between an unreceived-orders fragment and a
 * received-orders fragment, and the chosen one is swapped into the fl_content frame. The boolean
 * extra "ScanBrokerMatchRemind" selects the received tab when true and the unreceived tab
 * otherwise. This happens on first creation and again whenever a new intent reaches a running
 * instance. Each tab fragment is built on first use and then reused, and the back area and card
 * link are handled in onClick.
 */
package com.kakao.topbroker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.fragment.kber.FragmentOrderReceive;
import com.kakao.topbroker.fragment.kber.FragmentOrderUnreceive;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;

public class ActivityKberHome extends BaseNewActivity{

    RelativeLayout headLayout;
    RelativeLayout backLayout;
    RadioGroup statusGroup;
    RadioButton unreceivedRadio;
    RadioButton receivedRadio;
    private TextView myCardView;
    TextView titleLine;
    FrameLayout contentFrame;

    /**
     * Built lazily in the tab listener and kept for the activity's life, so returning to a tab
     * reuses the same fragment instance instead of creating a new one.
     */
    private FragmentOrderReceive receiveFragment; //已接单
    private FragmentOrderUnreceive unreceiveFragment; //待接单


    @Override
    protected void loadData() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_kber_receive_order);
    }

    @Override
    protected void initView() {
        headLayout = (RelativeLayout)findViewById(R.id.rl_head);
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        statusGroup = (RadioGroup)findViewById(R.id.rg_status);
        unreceivedRadio = (RadioButton)findViewById(R.id.rb_unreceive);
        receivedRadio = (RadioButton)findViewById(R.id.rb_received);
        myCardView = (TextView)findViewById(R.id.tv_my_card);
        titleLine = (TextView)findViewById(R.id.title_line);
        contentFrame = (FrameLayout)findViewById(R.id.fl_content);

        // Both views route to this activity's onClick, which tells them apart by view id.
        backLayout.setOnClickListener(this);
        myCardView.setOnClickListener(this);

        //设置tab监听
        setupTabListener();
        // The listener must be installed before this call, because checking a radio button is what
        // triggers the fragment replacement. With the order reversed, the initial check would put
        // no fragment into fl_content.
        applyTabSelection(getIntent().getBooleanExtra("ScanBrokerMatchRemind",false));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Re-applies the tab choice from the new intent's extra. If that tab is already checked,
        // RadioGroup.check changes nothing and the listener does not run, so the current fragment
        // stays.
        applyTabSelection(intent.getBooleanExtra("ScanBrokerMatchRemind",false));
    }

    /**
     * true checks rb_received, false checks rb_unreceive. The fragment swap itself happens in the
     * listener installed by setupTabListener.
     */
    private void applyTabSelection(boolean isSelectedReceiveTab){
        if (isSelectedReceiveTab){
            statusGroup.check(R.id.rb_received);
        }else{
            statusGroup.check(R.id.rb_unreceive);
        }
    }

    /**
     * 设置tab监听
     */
    protected void setupTabListener(){
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId){
                case R.id.rb_unreceive://待接单

                    // The first selection creates the fragment and tags it with PositionFragment
                    // 0. Later selections skip this block, so the arguments are set once, before
                    // the fragment is ever attached.
                    if (unreceiveFragment==null){
                        unreceiveFragment = new FragmentOrderUnreceive();
                        Bundle bundle = new Bundle();
                        bundle.putInt("PositionFragment",0);
                        unreceiveFragment.setArguments(bundle);
                    }
                    FragmentTransaction unreceiveTransaction = getSupportFragmentManager().beginTransaction();
                    // replace removes whatever fragment is in fl_content and puts this one there;
                    // the result of replace is also handed to VdsAgent with the same container and
                    // fragment.
                    VdsAgent.onFragmentTransactionReplace(unreceiveTransaction, R.id.fl_content, unreceiveFragment, unreceiveTransaction.replace(R.id.fl_content, unreceiveFragment));
                    unreceiveTransaction.commit();
                    break;
                case R.id.rb_received: //已接单
                    // Same pattern as the other tab, with PositionFragment 1.
                    if (receiveFragment==null){
                        receiveFragment = new FragmentOrderReceive();
                        Bundle bundle = new Bundle();
                        bundle.putInt("PositionFragment",1);
                        receiveFragment.setArguments(bundle);
                    }

                    FragmentTransaction receiveTransaction = getSupportFragmentManager().beginTransaction();
                    VdsAgent.onFragmentTransactionReplace(receiveTransaction, R.id.fl_content, receiveFragment, receiveTransaction.replace(R.id.fl_content, receiveFragment));
                    receiveTransaction.commit();
                    break;
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rl_back) {
            finish();
        }else if (v.getId() == R.id.tv_my_card){ //我的名片
            // Opens BrokerCardActivity through ActivityManagerUtils rather than calling
            // startActivity directly.
            Intent menPianIntent = new Intent(this,BrokerCardActivity.class);
            ActivityManagerUtils.getInstance().startActivity(this, menPianIntent);

        }
    }

    @Override
    public void notifyView(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
