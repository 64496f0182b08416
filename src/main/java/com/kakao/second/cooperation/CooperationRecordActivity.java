/*
 * Shows the operation log of one cooperation and, when allowed, lets the user start a
 * cancellation. initData takes the cooperation id from the intent and calls loadRecords.
 * loadRecords fetches the logs through SecondApiManager, sets the broker name and swaps the whole
 * list into the adapter built in initView. The header's right text appears only when enableCancel
 * was passed; it opens a bottom popup whose two choices both open CancelCooperationActivity, each
 * with a different boolean. handleEvent refetches the same logs when a matching event-bus response
 * arrives, so the list stays current after work done on other screens.
 */
package com.kakao.second.cooperation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.CooperationBrokerInfo;
import com.kakao.second.bean.ShCooperationOperationLogListVO;
import com.kakao.second.bean.ShCooperationOperationLogVO;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;

/**
 * 合作记录页面
 */

public class CooperationRecordActivity extends CBaseActivity{


    /**
     * List view for the log entries; it is attached to adapter through recyclerBuild in initView.
     */
    private RecyclerView recyclerView;

    private RecyclerBuild recyclerBuild;

    /**
     * Holds the log entries. loadRecords replaces its whole contents on each successful fetch, so
     * it shows only the latest response and never accumulates older ones.
     */
    private CommonRecyclerviewAdapter<ShCooperationOperationLogVO> adapter;

    /**
     * Created on the first call to showActionPopup and reused on every later open.
     */
    private IMBottomPopup bottomPopup;

    private TextView brokerNameView;

    /**
     * Read from the "id" extra in initData, 0 if absent. It is sent with every log request and
     * passed to the cancel screen.
     */
    private long cooperationId;

    /**
     * The extra keys "id" and "enableCancel" must match the ones read back in initData and
     * initHeaderBar; a mismatch silently falls back to 0 and false.
     */
    public static void start(Context context,long cooperationId,boolean enableCancel) {
        Intent starter = new Intent(context, CooperationRecordActivity.class);
        starter.putExtra("id",cooperationId);
        starter.putExtra("enableCancel",enableCancel);
        context.startActivity(starter);
    }

    @Override
    public void handleEvent(BaseResponse baseResponse) {
        super.handleEvent(baseResponse);
        // 40001 is the code OrderCommentActivity gives its response after a judge submission
        // returns code 0, and CancelCooperationActivity's (code 40004) after a cancel; receiving
        // it refetches the log list.
        if (baseResponse.getWhat()==40001){
            loadRecords();
            // Checked only inside the 40001 branch: a response that also carries code 40004 hides
            // the header's right text, so the cancel popup can no longer be opened from this
            // screen.
            if(baseResponse.getCode()== 40004){
                headerBar.getRightTextView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initHeaderBar() {

        headerBar = new HeaderBar(this).setTitle(R.string.assistant_record)
                .setMode(0);
        //显示撤销
        if (getIntent().getBooleanExtra("enableCancel",false)) {
            // The cancel text is offered only when the starter passed enableCancel as true; a
            // missing extra defaults to false.
            headerBar.setRightText(R.string.assistant_cancel_cooperation)
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            showActionPopup(v);
                        }
                    });
            headerBar.getRightTextView().setTextColor(getResources().getColor(R.color.sys_grey_1));
        }else {
            // Empty right text, so no cancel action is shown and no click listener is set.
            headerBar.setRightText("");

        }
    }

    @Override
    protected void initContentView() {

        setContentView(R.layout.activity_cooperation_record);
    }

    @Override
    protected void initView() {
        brokerNameView = (TextView) findViewById(R.id.tv_broker_name);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // Rows are bound through bindRecord. Every branch sets visibility and colour explicitly
        // because holders are reused across positions, and a stale highlight or hidden description
        // would otherwise carry over to another row.
        adapter = new CommonRecyclerviewAdapter<ShCooperationOperationLogVO>(this,R.layout.assistant_item_record){
            @Override
            protected void convert(ViewRecycleHolder holder, ShCooperationOperationLogVO shCooperationOperationLogVO, int position) {
                bindRecord(holder, shCooperationOperationLogVO, position);
            }

            protected void bindRecord(ViewRecycleHolder holder, ShCooperationOperationLogVO shCooperationOperationLogVO, int position) {
                TextView nameView = (TextView) holder.getView(R.id.tv_name);
                nameView.setText(shCooperationOperationLogVO.getHandleName());
                // Position 0, the first entry in the order the server returned, gets the
                // first-item marker and the blue name; every other row hides the marker and uses
                // grey.
                if (position == 0) {
                    holder.setVisible(R.id.view_first,true);
                    nameView.setTextColor(getResources().getColor(R.color.assistant_color_0091e8));
                }else {
                    holder.setVisible(R.id.view_first,false);
                    nameView.setTextColor(getResources().getColor(R.color.color_666666));
                }
                holder.setText(R.id.tv_time, LocaleUtils.formatDate(shCooperationOperationLogVO.getHandleTime(), "yyyy-MM-dd HH:mm:ss"));
                //处理详情
                String desc = shCooperationOperationLogVO.getHandleDesc();
                // A null or empty description hides both the divider and the text view; otherwise
                // both are shown and the text is set.
                if(TextUtils.isEmpty(desc)){
                    holder.setVisible(com.obratro.uikit.R.id.line,false);
                    holder.setVisible(R.id.tv_desc,false);
                }else{
                    holder.setVisible(com.obratro.uikit.R.id.line,true);
                    holder.setVisible(R.id.tv_desc,true);
                    holder.setText(R.id.tv_desc,desc);
                }
            }
        };

        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true)
                .bindAdapter(adapter,false);


    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which is still sent to the server by loadRecords.
        cooperationId = getIntent().getLongExtra("id",0);
        loadRecords();
    }

    @Override
    protected void initListener() {


    }

    /**
     * 显示撤销原因选择对话框
     */
    private void showActionPopup(View anchor){
        // Because the popup is reused, its old actions must be cleared before the two items are
        // added again; otherwise each open would append another pair of duplicates.
        if (bottomPopup == null) {
            bottomPopup = new IMBottomPopup(this,
                    -1, -1, new IMBottomPopup.OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem imActionPopupItem, int pos) {
                    // The item value chooses the flag passed to CancelCooperationActivity: 1
                    // starts it with false, 2 with true, and any other value does nothing.
                    int type = imActionPopupItem.mItemValue;
                    if(type ==1){
                        CancelCooperationActivity.start(CooperationRecordActivity.this,false,cooperationId);
                    }else if(type == 2){
                        CancelCooperationActivity.start(CooperationRecordActivity.this,true,cooperationId);
                    }
                }
            });
        } else {
            bottomPopup.cleanAction();
        }
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"+getString(R.string.assistant_my_reason)+"</font>"),
                false,1,false));
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"+getString(R.string.assistant_other_reason)+"</font>"),
                false,2,false));


        bottomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>"+getString(R.string.sys_cancel)+"</font>"));

        bottomPopup.showPop(anchor);
    }

    /**
     * 加载合作记录
     */
    private void loadRecords(){

        // The request is tied to bindLifecycle() and shows netWorkLoading while running. The
        // callback writes to adapter and brokerNameView, so both must already be set by initView.
        AbRxJavaUtils.subscribe(SecondApiManager.getInstance().getCooperationOperationLogs(cooperationId),
                bindLifecycle(),
                new NetSubscriber<ShCooperationOperationLogListVO>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<ShCooperationOperationLogListVO> t) {
                        // A null result or null data leaves the screen unchanged. The broker name
                        // is updated only when broker info is present, while the list is replaced
                        // whenever data exists.
                        if (t != null && t.getData()!=null) {
                            CooperationBrokerInfo brokerInfo = t.getData().getCooperationBrokerInfo();
                            if(brokerInfo!=null){
                                brokerNameView.setText(brokerInfo.getBrokerName());
                            }
                            adapter.replaceAll(t.getData().getLogList());

                        }
                    }
                });
    }
}
