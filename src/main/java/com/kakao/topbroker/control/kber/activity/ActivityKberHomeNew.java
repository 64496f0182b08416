package com.kakao.topbroker.control.kber.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.common.view.KberPopWindow;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.ChangeBrokerWorkingStatusParam;
import com.kakao.topbroker.bean.version6.KberOrderItem;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.kber.adapter.DemandOrderAdapter;
import com.kakao.topbroker.enumtype.KberType;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.KberApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IPullRefreshLister so that PullRefreshHelper can call back into onRefresh and
 * onLoadMore.
 */
public class ActivityKberHomeNew extends CBaseActivity implements IPullRefreshLister {


    private KkPullLayout pullLayout;
    protected AbEmptyViewHelper emptyViewHelper;
    private RecyclerView recyclerView;

    //------设置状态---------
    private CheckBox settingCheckBox;
    /**
     * True only inside setCheckedSilently, so the listener skips setChecked calls made by code and
     * only user taps reach the server.
     */
    private boolean ignoreCheckedChange = false;

    //---------list刷新-------
    private DemandOrderAdapter adapter;
    /**
     * Created in initData with page size 20 and first page 1; every loadOrderList call reads its
     * page numbers, so it must exist before the first load.
     */
    private PullRefreshHelper pullRefreshHelper;

    /**
     * Sent with every order-list request and overwritten by the count in each successful response;
     * it is 0 for the first request.
     */
    private int count;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from such a context needs a task to start in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityKberHomeNew.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Retry action for the error view: it clears that view and reloads page one without the
     * blocking loading indicator.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            emptyViewHelper.resetView();
            loadOrderList(false, pullRefreshHelper.getFirstPage(), pullRefreshHelper.getPageSize());
        }
    };

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setBackEnabled(true);
        headerBar.setLineVisibility(View.GONE);
        //kber展示TITLE
        headerBar.setTitle(BaseLibConfig.getString(R.string.txt_kber_home_title));
        //右侧显示“客户管理”，点击进入【我的客户】界面
        headerBar.setRightText(R.string.txt_kber_client_management);
        // The right-hand header text opens the customer list in visit-select mode.
        headerBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActMyCustomerList.startVisitSelect(ActivityKberHomeNew.this);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_kber_home);
    }

    @Override
    protected void initView() {
        pullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        settingCheckBox = (CheckBox) findView(R.id.cbSetting);
    }

    @Override
    protected void initData() {

        //----------空页面部署-----------------
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyViewHelper.setEmptyView(getString(R.string.txt_demand_oder_empty), R.drawable.ic_null_data);

        //----------list布局部署---------------
        adapter = new DemandOrderAdapter(this);
        new RecyclerBuild(recyclerView).setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(0)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        KberOrderItem item = ActivityKberHomeNew.this.adapter.getItem(position);
                        // Status 1 orders show the KberPopWindow over this screen, and any other
                        // status opens the service flow for the item's consumer id and preference
                        // id.
                        if (item.getOrderStatus() == 1) {
                            //如果状态是待处理单子，弹出确认信息的dialog
                            KberPopWindow dialog = new KberPopWindow(mContext);
                            dialog.showTodo(((Activity) mContext), item);
                        } else {
                            //如果已经是待开始及以后的单子，进入待服务对应状态顺序
                            ActivityServiceFlow.start(ActivityKberHomeNew.this, item.getConsumerId(), item.getPrefId());
                        }
                    }
                });

        //初始化下拉刷新
        pullRefreshHelper = new PullRefreshHelper(20, 1, this);
        // Binds the pull layout to the helper, so pulling and scrolling to the end come back here
        // as onRefresh and onLoadMore.
        pullRefreshHelper.setupPtrLayout(pullLayout);
        //第一次加载的时候转圈
        loadOrderList(true, pullRefreshHelper.getFirstPage(), pullRefreshHelper.getPageSize());

        //加载当前业务员状态
        loadWorkingStatus();

    }

    @Override
    protected void initListener() {
        // Checking sends Open at once. Unchecking first scans the loaded orders for status 1. If
        // such an order exists, a warning dialog shows instead and no Close request is sent.
        // Otherwise Close is sent.
        settingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ignoreCheckedChange) {
                    return;
                }
                if (isChecked) {
                    //开启接单
                    changeWorkingStatus(KberType.WorkingStatus.Open.getValue());
                } else {
                    //关闭接单，如果有待处理订单，则弹框提示
                    boolean isOptioning = false;
                    if (adapter != null) {
                        for (KberOrderItem item : adapter.getDatas()) {
                            if (item.getOrderStatus() == 1) {
                                //如果有待处理订单
                                isOptioning = true;
                                break;
                            }
                        }
                    }

                    if (isOptioning) {
                        CustomDialog dialog = new CustomDialog.Builder(ActivityKberHomeNew.this)
                                .setMessage(getString(R.string.kber_warn_unreceive))
                                .setPositiveButton(ActivityKberHomeNew.this.getString(R.string.sys_affirm), new DialogInterface.OnClickListener() {
                                    // The box is unchecked at this point, so negating it checks
                                    // the box again, and the silent setter keeps the listener from
                                    // sending Open.
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        //将点击操作还原
                                        setCheckedSilently(!settingCheckBox.isChecked());
                                        dialog.dismiss();
                                    }
                                })
                                .showMessagerDialog();
                        dialog.show();
                    } else {
                        //请求关闭接单
                        changeWorkingStatus(KberType.WorkingStatus.Close.getValue());
                    }
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the next page number; the result is appended in loadOrderList.
        loadOrderList(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Reloads page one without the spinner, which also restarts the countdown.
        loadOrderList(false, pullRefreshHelper.getFirstPage(), pullRefreshHelper.getPageSize());
    }

    //-------------列表加载及刷新-----------------

    //加载订单列表，加载首页数据时重新开启待处理单子的倒数计时
    private void loadOrderList(final boolean showLoading, final int page, final int pageSize) {

        // Requests one page; showLoading decides whether netWorkLoading is shown, and
        // bindToLifecycle ties the subscription to this activity. If the result or its data is
        // null, the list stays as it is.
        BaseBrokerApiManager.getInstance().create(KberApi.class)
                .getKberOrderList(page, pageSize, this.count)
                .compose(Transform.<WrapList<KberOrderItem>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<KberOrderItem>>>bindToLifecycle())
                .subscribe(new NetSubscriber<WrapList<KberOrderItem>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<KberOrderItem>> result) {
                        if (result != null && result.getData() != null) {
                            //更新计数
                            count = result.getData().getCount();
                            List<KberOrderItem> list = result.getData().getItems();
                            if (page == pullRefreshHelper.getFirstPage()) {
                                adapter.replaceAll(list);
                                pullRefreshHelper.handleListResult(true, list, pullLayout);
                                //先停掉当前正在跑的开启新的处理
                                if (list.size() > 0) {
                                    if (null != todoRun) {
                                        handler.removeCallbacks(todoRun);
                                        todoRun = null;
                                    }
                                    todoRun = new TodoRun();
                                    todoRunning = true;
                                    //开启todo计时
                                    handler.postDelayed(todoRun, 1000);
                                } else {
                                    // An empty page one stops the countdown and drops the
                                    // runnable.
                                    todoRunning = false;
                                    if (null != todoRun) {
                                        handler.removeCallbacks(todoRun);
                                        todoRun = null;
                                    }
                                }
                            } else {
                                adapter.addAll(list);
                                pullRefreshHelper.handleListResult(false, list, pullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull or load-more indicator and hands the error to the helper.
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Hands the adapter's current items, the error and retryListener to
                        // emptyViewHelper, which picks the empty or error view from them.
                        emptyViewHelper.showEmptyOrError(adapter.getDatas(), e, retryListener);
                    }
                });
    }

    @Override
    public void onEventReceived(BaseResponse event) {
        super.onEventReceived(event);
        // Either of these two event types reloads page one without a spinner.
        if (event.getEventType() == 10097 || event.getEventType() == 10087) {
            loadOrderList(false, pullRefreshHelper.getFirstPage(), pullRefreshHelper.getPageSize());
        }
    }


    //-------------接单状态更改-------------------

    private void changeWorkingStatus(final int status) {
        // The box already shows the new state when this runs. A reply that is false or null, or a
        // request that fails, flips the box back silently; a reply of true keeps it.
        ChangeBrokerWorkingStatusParam param = new ChangeBrokerWorkingStatusParam();
        param.status = status;
        BaseBrokerApiManager.getInstance().create(KberApi.class)
                .changeBrokerWorkingStatus(param)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(this.<KKHttpResult<Boolean>>bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        if (result == null || result.getData() == null || !result.getData()) {
                            //回调失败时候还原
                            setCheckedSilently(!settingCheckBox.isChecked());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //回调失败时候还原
                        setCheckedSilently(!settingCheckBox.isChecked());
                    }
                });
    }

    /**
     * Sets the box from the server without firing the listener: checked only when the returned
     * value equals Open. A null result or null data leaves the box as laid out.
     */
    private void loadWorkingStatus() {
        BaseBrokerApiManager.getInstance().create(KberApi.class)
                .getBrokerWorkingStatus()
                .compose(Transform.<Integer>applyCommonTransform())
                .compose(this.<KKHttpResult<Integer>>bindToLifecycle())
                .subscribe(new NetSubscriber<Integer>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> result) {
                        if (result != null && result.getData() != null) {
                            setCheckedSilently(result.getData() == KberType.WorkingStatus.Open.getValue());
                        }
                    }
                });
    }

    /**
     * setChecked calls the listener at once, while the flag is still true. The flag is cleared
     * right after, so later user taps are handled again.
     */
    private void setCheckedSilently(boolean checked) {
        ignoreCheckedChange = true;
        settingCheckBox.setChecked(checked);
        ignoreCheckedChange = false;
    }


    //-------------------------------待处理单子管理--------------------------------
    private Handler handler = new Handler();
    /**
     * The current countdown tick. It is replaced on each non-empty page-one load and set to null
     * when page one comes back empty.
     */
    private TodoRun todoRun;
    /**
     * Checked at the start of each tick. It is cleared when no status-1 order has time left, when
     * page one comes back empty, and in onDestroy.
     */
    private boolean todoRunning = false;

    //倒数定时器，每秒递减待处理单子的剩余时间
    private class TodoRun implements Runnable {
        @Override
        public void run() {
            // Works on a copy of the adapter's list so that removals happen off the adapter's own
            // list. The copy holds the same item objects, so setInvalidTime changes what the
            // adapter shows.
            if (todoRunning && adapter != null && adapter.getItemCount() > 0) {
                List<KberOrderItem> items = new ArrayList<>();
                items.addAll(adapter.getDatas());

                //是否有已超时的待处理单子
                boolean hasExpiredOrder = false;
                //是否继续跑标志位，用时间减到0或者已经没有待处理的单子时停止跑定时器
                boolean shouldKeepRun = false;

                // Each status-1 item with time left loses one second and asks for another tick,
                // and an item at zero or below after that marks the list as expired. Example:
                // times 2 and 5 become 1 and 4, and another tick is queued. A lone item at 1 drops
                // to 0, is marked expired, and still queues one more tick.
                for (int i = 0; i < items.size(); i++) {
                    KberOrderItem item = items.get(i);
                    if (item != null && item.getOrderStatus() == 1) {
                        if (item.getInvalidTime() > 0) {
                            //剩余时间减一秒
                            item.setInvalidTime(item.getInvalidTime() - 1);
                            shouldKeepRun = true;
                        }
                        if (item.getInvalidTime() <= 0) {
                            //单子已超时
                            hasExpiredOrder = true;
                        }
                    }
                }

                // Expired status-1 items are removed from the copy, the adapter's receive-order
                // state is cleared, and the copy becomes the adapter data; without expired items
                // only the countdown texts are redrawn.
                if (hasExpiredOrder) {
                    //先移除已超时的待处理item，再整体更新
                    Iterator<KberOrderItem> it = items.iterator();
                    while (it.hasNext()) {
                        KberOrderItem item = it.next();
                        if (item.getOrderStatus() == 1 && item.getInvalidTime() <= 0) {
                            it.remove();
                        }
                    }

                    //清理待处理的item
                    adapter.clearReceiveOrders();
                    adapter.replaceAll(items);
                } else {
                    //直接更新
                    adapter.refreshReceiveOrderTexts();
                }

                //有待处理的单子
                if (shouldKeepRun && todoRun != null) {
                    handler.postDelayed(todoRun, 1000);
                } else {
                    todoRunning = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the queued tick and clears the flag, so the Handler does not run the countdown
        // against this activity after it is destroyed.
        super.onDestroy();
        if (null != todoRun) {
            handler.removeCallbacks(todoRun);
        }
        todoRunning = false;
    }
}
