/*
 * Shows a paged list of notifications for one message menu, fetched from TestApi by the menu's
 * bizType. The menu arrives as an intent extra, or falls back to a bizType 1 business notice menu.
 * It must be set in initHeader before initViews builds the adapter from it. Every load goes
 * through loadNotifyList, which replaces the adapter's data for the start page and appends for any
 * other page, while PullRefreshHelper tracks paging and calls back onRefresh and onLoadMore.
 * Tapping an item marks it read locally and on the server, and the header's right button marks
 * every item of this bizType read; each successful read request makes HomeCacheUtils re-request
 * the message menus.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.bean.get.NotifyBean;
import com.kakao.topbroker.bean.get.NotifyMessageOut;
import com.kakao.topbroker.control.main.adapter.NotifyListAdapter;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbMessageUtils;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * 描述：通知列表
 */
public class NotifyListActivity extends CBaseActivity implements IPullRefreshLister {
    private RecyclerView messageRecyclerView;
    private KkPullLayout pullLayout;
    private NotifyListAdapter adapter;

    private PullRefreshHelper pullRefreshHelper;

    /**
     * Menu whose bizType selects which notifications are fetched, how items are spaced and what
     * mark-all-read covers; it is never null once initHeader has run.
     */
    private MessageMenu messageMenu;
    private AbEmptyViewHelper emptyViewHelper;

    /**
     * Passes the menu as a Serializable extra under "messageMenu", the key initHeader reads back.
     */
    public static void start(Context context,MessageMenu menu) {
        Intent intent = new Intent(context,NotifyListActivity.class);
        intent.putExtra("messageMenu", menu);
        context.startActivity(intent);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_notify_list);
    }

    @Override
    public void initHeader() {
        if (this.getIntent().hasExtra("messageMenu")) {
            messageMenu = (MessageMenu) this.getIntent().getSerializableExtra("messageMenu");
        }
        // A missing or null extra falls back to the default menu, so later code calls messageMenu
        // getters without null checks.
        if (messageMenu == null) {
            initDefaultMenu();
        }
        headerBar = new HeaderBar(this).setTitle(messageMenu.getMenuName()).setRightText(R.string.tb_message_one_key_read_all).setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Mark-all-read is skipped when the adapter is not built yet or holds no items, so
                // no request is sent for an empty list.
                if (adapter != null && AbPreconditions.isNotEmpty(adapter.getDatas())) {
                    markAllRead();
                }
            }
        }).setRightVisibility(View.VISIBLE);
    }

    /**
     * Fallback menu: bizType 1 with the business notice string as its title.
     */
    private void initDefaultMenu() {
        messageMenu = new MessageMenu();
        messageMenu.setBizType(1);
        messageMenu.setMenuName(getResources().getString(R.string.tb_business_notice));
    }

    @Override
    protected void initView() {
        initViews();
    }

    protected void initViews() {
        messageRecyclerView = findView(R.id.mMessageRecyclerView);
        pullLayout = findView(R.id.mKkPullLayout);

        // bizType 3 gets 75dp between items and every other type gets 15dp; for example, the
        // default bizType 1 gives dp2px(15f).
        adapter = new NotifyListAdapter(mContext,messageMenu.getBizType());
        new RecyclerBuild(messageRecyclerView).setVerticalLayout(true).bindAdapter(adapter, true).setItemSpace(AbScreenUtil.dp2px(messageMenu.getBizType() == 3?75f:15f), 0, -1, -1, false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerAdapterWithHF hfAdapter, RecyclerView.ViewHolder vh, int position) {
                // An unread item is flipped to read and its red dot hidden at once, before the
                // server answers, and setMessageRead then reports it. Items already read send no
                // request, but every tap still reaches the message-type handler below.
                if (!adapter.getDatas().get(position).isRead()) {
                    adapter.getDatas().get(position).setRead(true);
                    if (vh.itemView != null && vh.itemView.findViewById(R.id.iv_redPoint)!= null) {
                        vh.itemView.findViewById(R.id.iv_redPoint).setVisibility(View.GONE);
                    }
                    setMessageRead(adapter.getDatas().get(position).getMsgId());
                }
                AbMessageUtils.handlePushMessageWithType(mContext, adapter.getDatas().get(position).getMessageType(), adapter.getDatas().get(position).getExtendParam(), false);
            }
        });

        // The helper supplies the start page, next page and page size used by every load, and it
        // calls onRefresh and onLoadMore on this activity.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // Load-more is switched off on the layout right after the helper sets it up.
        pullLayout.setLoadMoreEnable(false);

        // Empty and error views are laid over the pull layout, with a no-message text and icon for
        // the empty case.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
        emptyViewHelper.setEmptyView(getString(R.string.no_message_tips),R.drawable.ico_msg_null);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Only this first load passes true and so shows the loading view; refresh, load-more and
        // retry pass false.
        loadNotifyList(true,pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    public void loadNotifyList(boolean isDialogLoading, final int page, int pageSize) {
        // A false flag hands NetSubscriber null instead of netWorkLoading.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().notifyList(page,pageSize,messageMenu.getBizType()),bindToLifecycle(),new NetSubscriber<NotifyMessageOut>(isDialogLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<NotifyMessageOut> result) {
                // Comparing the page with the start page decides between replace and append: with
                // a start page of 1, page 1 replaces the list and page 2 adds to its end.
                // handleListResult gets the same flag and the new items.
                if(page == pullRefreshHelper.getStartPage()){
                    adapter.replaceAll(result.getData().getItems());
                }else{
                    adapter.addAll(result.getData().getItems());
                }
                pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(),result.getData().getItems(),pullLayout);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request ends the pull state through finishRefresh with the error.
                pullRefreshHelper.finishRefresh(e,pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // dismissLoading passes the current adapter data and the error to showErrorView,
                // which gets retryClickListener for its retry action.
                emptyViewHelper.showErrorView(adapter.getDatas(),e,retryClickListener);
            }
        });
    }

    /**
     * Retry resets the overlay and then reloads the start page through onRefresh.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.resetView();
            onRefresh();
        }
    };

    /**
     * Reports one message as read. On success the cached message menus are re-requested so that
     * unread counts elsewhere can update.
     */
    public void setMessageRead(int msgId) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().setRead(msgId),bindToLifecycle(),new NetSubscriber<Integer>(null) {
            @Override
            public void onSuccess(KKHttpResult<Integer> result) {
                HomeCacheUtils.getInstance().requestMessageMenus();
            }
        });
    }

    /**
     * Marks all messages of the current bizType read on the server. Only after it succeeds are the
     * loaded beans set read and the whole list redrawn, so every red dot goes away at once.
     */
    public void markAllRead() {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().setAllRead(messageMenu.getBizType()), bindToLifecycle(), new NetSubscriber<Integer>(null) {
            @Override
            public void onSuccess(KKHttpResult<Integer> result) {
                HomeCacheUtils.getInstance().requestMessageMenus();
                for(NotifyBean bean:adapter.getDatas()){
                  bean.setRead(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests the helper's next page without a loading view; loadNotifyList appends it to the
        // list.
        loadNotifyList(false,pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Reloads from the start page, which replaces the adapter's data.
        loadNotifyList(false,pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }
}
