/*
 * Shows the user's draft posts as a paged, pull-to-refresh list with a manage mode for deleting
 * several drafts at once. Data comes from ContentService.listMine. The first page replaces the
 * adapter's data and later pages are appended, and PullRefreshHelper tracks the page numbers. The
 * header's right button switches between "管理" and "取消"; enterEditMode and exitEditMode keep the
 * adapter's select mode, refresh enabling, the back button and the delete bar in step. A
 * successful delete posts event code 60008, and handleResponse answers that code by reloading the
 * first page.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.NewsSearch;
import com.kakao.topbroker.bean.version6.NewsSearchResult;
import com.kakao.topbroker.control.article.adapter.DraftsAdapter;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.ContentService;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 草稿箱.
 */
public class DraftsActivity extends CBaseActivity implements IPullRefreshLister {

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private TextView deleteView;
    private DraftsAdapter adapter;
    private PullRefreshHelper refreshHelper;

    private AbEmptyViewHelper emptyViewHelper;

    private RecyclerBuild recyclerBuild;
    private View footerView;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DraftsActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.act_article_drafts);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle("草稿箱")
                .setLineVisibility(View.GONE)
                .setBackVisible(true);
    }

    @Override
    protected void initView() {
        pullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);

        deleteView = (TextView) findViewById(R.id.tv_delete);

        // The helper supplies the page size and start page that loadNews and showResult compare
        // against.
        refreshHelper = new PullRefreshHelper(50, 1, this);
        refreshHelper.setupPtrLayout(pullLayout);

        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);

        // The footer is built once here and then added or removed by setFooterVisible, so the same
        // view instance is reused.
        initFooter();

    }

    private void initFooter(){
        // Inflated with no parent; the RecyclerBuild adds and removes it as a footer.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
        ((TextView)footerView.findViewById(R.id.tv_content)).setText("已加载全部内容");
    }

    @Override
    protected void initData() {
        adapter = new DraftsAdapter(this);

        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.article_item_left_right),
                        getResources().getDimensionPixelSize(R.dimen.article_item_left_right),
                        0,
                        0,
                        false).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // In manage mode a tap toggles the item's selection and redraws the list;
                        // otherwise it opens the draft in the editor by its id.
                        if (DraftsActivity.this.adapter.isSelectMode()) {
                            DraftsActivity.this.adapter.toggleSelect(DraftsActivity.this.adapter.getItem(position));
                            DraftsActivity.this.adapter.notifyDataSetChanged();
                        } else {
                            EditNewsActivity.launchWithNewsId(DraftsActivity.this, DraftsActivity.this.adapter.getItem(position).getId());
                        }
                    }
                });

        emptyViewHelper.setEmptyStyle(R.string.sys_empty, R.drawable.bg_nopublish, getResources().getColor(R.color.sys_white));

        // Only this first load shows the blocking loading view; refresh, load-more and event
        // reloads pass false.
        loadNews(true, refreshHelper.getStartPage());

        // Called here so the header starts in normal mode, with "管理" and the manage listener, and
        // the delete bar hidden.
        exitEditMode();
    }

    @Override
    protected void initListener() {
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == deleteView) {
            confirmDelete();
        }
    }

    /**
     * The header's right button swaps between this listener and cancelEditListener as the mode
     * changes.
     */
    private View.OnClickListener manageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enterEditMode();
        }
    };

    private View.OnClickListener cancelEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitEditMode();
        }
    };

    /**
     * Pull-to-refresh is turned off while selecting, so a reload cannot replace the list under the
     * user's selection. The back button is removed, so "取消" is the only way out.
     */
    private void enterEditMode() {
        adapter.setSelectMode(true);
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        refreshHelper.setRefreshEnabled(false);
        headerBar.setLeftButton(null, null);
        headerBar.setRightText("取消");
        deleteView.setVisibility(View.VISIBLE);
        headerBar.setRightClickListener(cancelEditListener);
    }

    /**
     * Clears the selection, so a later entry into manage mode starts with nothing selected.
     */
    private void exitEditMode() {
        adapter.setSelectMode(false);
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
        headerBar.resetLeftButton();
        headerBar.setRightText("管理");
        refreshHelper.setRefreshEnabled(true);
        deleteView.setVisibility(View.GONE);
        headerBar.setRightClickListener(manageListener);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        // drafts were changed elsewhere: reload the first page
        if (response.getCode() == 60008) {
            loadNews(false, refreshHelper.getStartPage());
        }
    }

    @Override
    public void onLoadMore() {
        loadNews(false, refreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadNews(false, refreshHelper.getStartPage());
    }

    /**
     * pageIndex is final because the callbacks compare it with the start page to choose between
     * replacing and appending. The request type string is passed as given.
     */
    private void loadNews(boolean showLoading, final int pageIndex) {
        NewsSearch info = new NewsSearch();
        info.setPageSize(refreshHelper.getPageSize());
        info.setPageIndex(pageIndex);
        info.setRequestType("2");
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .listMine(info).compose(Transform.<WrapList<NewsSearchResult>>applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<WrapList<NewsSearchResult>>(showLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<WrapList<NewsSearchResult>> netResult) {
                if (netResult != null) {
                    showResult(netResult.getData(), pageIndex);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // On failure the footer can appear only when a later page failed, and
                // setFooterVisible also requires the list to be non-empty. The helper is given a
                // null list to end the refresh or load-more state.
                setFooterVisible(pageIndex != refreshHelper.getStartPage());
                refreshHelper.handleListResult(pageIndex == refreshHelper.getStartPage(), null, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable t) {
                super.dismissLoading(t);
                // Lets the empty-view helper show its error or empty state based on the data the
                // adapter currently holds.
                emptyViewHelper.handleError(adapter.getDatas(), t, null);
            }
        });
    }

    /**
     * The dialog appears only when at least one draft is selected; otherwise the user gets a "请选择"
     * toast.
     */
    private void confirmDelete() {
        if (adapter.getSelectedItems() != null && adapter.getSelectedItems().size() > 0) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setTitleResId(R.string.sys_tips)
                    .setMessage("确认删除这些草稿嘛？")
                    .setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deleteSelected();
                        }
                    }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            AbToast.show("请选择");
        }

    }

    /**
     * Checks the selection again before sending, then collects the selected drafts' ids into an
     * Integer array for deleteNews.
     */
    private void deleteSelected() {
        if (adapter.getSelectedItems() != null && adapter.getSelectedItems().size() > 0) {
            List<Integer> ids = new ArrayList<>();
            for (NewsSearchResult item : adapter.getSelectedItems()) {
                ids.add(item.getId());
            }
            BaseBrokerApiManager.getInstance().create(ContentService.class).deleteNews(ids.toArray(new Integer[ids.size()])).compose(Transform.<Boolean>applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<Boolean>() {
                @Override
                public void onSuccess(KKHttpResult<Boolean> netResult) {
                    // Only a true result posts the 60008 event and leaves manage mode. Any other
                    // result keeps the selection and edit mode as they are.
                    if (netResult != null && netResult.getData()) {
                        BaseResponse baseResponse = new BaseResponse();
                        baseResponse.setCode(60008);
                        EventBus.getDefault().post(baseResponse);
                        exitEditMode();
                    }
                }
            });
        } else {
            AbToast.show("请选择");
        }
    }

    /**
     * Null data is treated as a null item list, so the first page is cleared or nothing is added
     * to later pages.
     */
    private void showResult(WrapList<NewsSearchResult> data, int pageIndex) {
        List<NewsSearchResult> items = null;
        if (data != null) {
            items = data.getItems();
        }
        if (pageIndex == refreshHelper.getStartPage()) {
            adapter.replaceAll(items);
            refreshHelper.handleListResult(true, items, pullLayout);
        } else {
            adapter.addAll(items);
            refreshHelper.handleListResult(false, items, pullLayout);
        }
        // The "loaded all" footer shows when a page returns fewer items than the page size. For
        // example, with a page size of 10, a page of 4 items shows it, and a full page of 10 hides
        // it.
        setFooterVisible(items != null && items.size() >= refreshHelper.getPageSize() ? false : true);
        // With no drafts, the header's right button is blanked and its listener removed, so manage
        // mode cannot be entered on an empty list.
        if (adapter.getItemCount() == 0) {
            headerBar.setRightText("");
            headerBar.setRightClickListener((View.OnClickListener) null);
        } else {
            headerBar.setRightText("管理");
            headerBar.setRightClickListener(manageListener);
        }
    }

    /**
     * The footer is never shown on an empty list, so the empty view is left on its own.
     */
    private void setFooterVisible(boolean visible){
        if(visible && adapter.getItemCount() > 0){
            recyclerBuild.addFootView(footerView);
        }else{
            recyclerBuild.removeFootView(footerView);
        }
    }

}
