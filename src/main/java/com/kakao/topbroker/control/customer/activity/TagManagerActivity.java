/*
 * Shows the broker's customer tags and lets the user open one for editing, start a new one, or
 * delete one after confirming. initData binds the adapter and calls loadLabels, which fills the
 * list from the service; tapping a row passes that tag to EditOrAddTagActivity, and the add row
 * opens it empty. Edits come back as an event rather than an activity result: notifyLabelChanged
 * broadcasts a BaseResponse with cmd 2005 through TViewWatcher, and onEventReceived reloads the
 * list when it sees that cmd. Deletion is confirmed in a dialog, sent to the service, and applied
 * locally only when the server reports success.
 */
package com.kakao.topbroker.control.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomerLabel;
import com.kakao.topbroker.control.customer.CustomerUtils;
import com.kakao.topbroker.control.customer.adapter.TagMangerAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 客户标签
 */

public class TagManagerActivity extends CBaseActivity {
    private RelativeLayout rlAdd;
    private ImageView imgAdd;
    private RecyclerView recycleView;

    /**
     * Built in initData rather than initView, so click handlers and loadLabels can rely on it only
     * after initData has run.
     */
    private TagMangerAdapter tagAdapter;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, TagManagerActivity.class));
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_tag_manager);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setDividerVisibility(View.GONE).setShowBack(true).setTitle("标签");
    }

    @Override
    protected void initView() {
        rlAdd = (RelativeLayout) findViewById(R.id.rl_add);
        imgAdd = (ImageView) findViewById(R.id.img_add);
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    @Override
    protected void initData() {
        tagAdapter = new TagMangerAdapter(this);
        new RecyclerBuild(recycleView).setLinearLayout(true).bindAdapter(tagAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped tag; any save made there is seen here through the 2005 event,
                // not through onActivityResult.
                EditOrAddTagActivity.startWithLabel(TagManagerActivity.this, tagAdapter.getItem(position));
            }
        }).setItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // Long press only asks; deleteLabel runs only from the dialog's confirm button.
                showDeleteDialog(tagAdapter.getItem(position));
            }
        });
        // Runs after the adapter is bound so the loaded list has somewhere to go.
        loadLabels();
    }

    @Override
    protected void initListener() {
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 新建标签
                EditOrAddTagActivity.start(TagManagerActivity.this);
            }
        });
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog(final BrokerCustomerLabel label){
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.sys_tips).setMessage("确认删除该标签吗？").setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The delete request is asynchronous, so the dialog closes at once and the row
                // disappears later, only if the server confirms.
                deleteLabel(label);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 通知标签改变
     */
    public static void notifyLabelChanged(){
        BaseResponse<Object> notifyResp = new BaseResponse<>();
        // onEventReceived switches on cmd, so the cmd value must stay 2005 to trigger the reload;
        // the code is set to the same number.
        notifyResp.setCode(2005);
        notifyResp.setCmd(2005);
        TViewWatcher.getInstance().notifyWatchers(notifyResp);
    }

    /**
     * 删除标签
     */
    public void deleteLabel(final BrokerCustomerLabel label){
        // The subscription is bound to this activity's lifecycle, so the callback is meant not to
        // touch the adapter once the screen is gone.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).customerLabelDelete(label.getLabelId())
                .compose(Transform.<Boolean>applyCommonTransform()).compose(this.bindToLifecycle()).subscribe(new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> data) {
                // Null is checked before unboxing the Boolean; false or null leaves the tag in the
                // list.
                if (data.getData() != null && data.getData()){
                    // 移除该标签
                    tagAdapter.remove(label);
                    // 发送客户刷新事件
                    CustomerUtils.getInstance().postCustomerRefresh();
                }
            }
        });
    }

    /**
     * 获取标签数据
     */
    public void loadLabels(){
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getCustomerLabelList()
                .compose(Transform.<List<BrokerCustomerLabel>>applyCommonTransform()).compose(this.bindToLifecycle())
                .subscribe(new NetSubscriber<List<BrokerCustomerLabel>>() {
            @Override
            public void onSuccess(KKHttpResult<List<BrokerCustomerLabel>> data) {
                // A null payload keeps the current rows; otherwise replaceAll swaps the whole
                // list, so reloading after an event does not duplicate tags.
                if (data.getData() != null){
                    tagAdapter.replaceAll(data.getData());
                }
            }
        });
    }

    @Override
    public void onEventReceived(BaseResponse response) {
        super.onEventReceived(response);
        // Only cmd 2005 leads to a reload here; other events get just the base class handling.
        switch (response.getCmd()){
            case 2005:
                loadLabels();
                break;
        }
    }
}
