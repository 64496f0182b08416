/*
 * Base activity that drives a paged pull-to-refresh list: pull-down resets page to 1, pull-up
 * increments it, and doRequestData then runs the subclass load hooks. Results come back through
 * handleResult and listViewNotifyDataSetChanged, which fill the adapter, pick an error or empty
 * view and choose the refresh mode. The list, page, page size, mode and default tips are also kept
 * under other field names; takeAliases adopts whichever name a subclass changed, and putAliases
 * copies the current value back to all of them, so each entry point syncs before it reads.
 * isLoading, isLoadComplete and pageRequested carry state between a pull and its response.
 */
package com.telnono.main.baseplatform.interfaces;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.util.NetUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.List;

/**
 * @className：ActivityAbsIPullToReView.java
 * @classDescription：管理封装PullToReview
 */
public abstract class ActivityAbsIPullToReView<T> extends BaseNewActivity {

  //总适配器
  protected AbstractAdapter<T> adapter;

  // 页面加载管理
  protected LoadingLayout loadingLayout;

  protected Dialog progressDialog;
  /**
   * Page of the request in flight; page 1 replaces the list contents, while later pages extend it.
   */
  protected int page = 1;// 默认第一页
  /**
   * 刷新模式，不为空时覆盖默认模式
   */
  protected PullToRefreshBase.Mode mode;
  protected PullToRefreshListView pullToRefreshListView;
  protected PullToRefreshGridView pullToRefreshGridView;

  protected LoadDialog ld;
  protected boolean haveHead = false; // 是否有头部，如果头部有TXT说明，则不显示空页面
  /**
   * Expected page size; a page with fewer items than this marks the list as fully loaded.
   */
  protected int pageNum = 20;
  /**
   * Set when onListViewRefresh installs the listener and cleared by onListViewLoad; while it is
   * true, onListViewRefresh does nothing.
   */
  protected boolean isLoading;

  // 底部加载更多布局
  protected View footView;
  /**
   * Together with haveFoot, this makes a pull-up show the footer instead of sending another
   * request.
   */
  protected boolean isLoadComplete; // 是否加载完成
  /**
   * Lets handleResult undo the page++ of a pull-up whose request failed.
   */
  private boolean pageRequested; // 上拉请求的下一页尚未返回
  protected boolean haveFoot; //是否有上拉加载更多

  protected String emptyTips = "";

  // 设置默认的提示语和图标
  protected int defaultMsg = R.string.load_null;
  protected int defaultImg = R.drawable.ico_null_message;

  // 子界面按另一套名字称呼的同一状态：列表（pullListView、refreshListView）、页码（pageIndex、currentPage）、
  // 每页条数（pageSize、listOffset）、刷新模式（pullMode、refreshMode）、默认提示（defaultTextRes、defaultImageRes）、
  // 底部布局（footerView）。基类取值前由 takeAliases() 收下子界面改过的名字，改值后由 putAliases() 写回。
  protected PullToRefreshListView pullListView;
  protected PullToRefreshListView refreshListView;
  protected int pageIndex = 1;
  protected int currentPage = 1;
  protected int pageSize = 20;
  protected int listOffset = 20;
  protected PullToRefreshBase.Mode pullMode;
  protected PullToRefreshBase.Mode refreshMode;
  protected int defaultTextRes;
  protected int defaultImageRes;
  protected View footerView;
  /**
   * 子界面记下的上一页条数，基类不读
   */
  protected int lastPageCount;
  /**
   * Values last written by putAliases; takeAliases treats any alias that differs from these as
   * changed by a subclass.
   */
  private int aliasPage = 1;
  private int aliasPageNum = 20;
  private PullToRefreshBase.Mode aliasMode;

  /**
   * takeAliases runs first so aliases already assigned are adopted before setBaseListener uses the
   * list; footView can be inflated afterwards because the pull listener reads that field only when
   * a pull happens.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    takeAliases();
    setBaseListener();
    getDefaultConfig();
    footView = LayoutInflater.from(this).inflate(
        R.layout.list_footer, null);
    putAliases();
  }

  /**
   * 收下子界面以另一名字改过的列表、页码、条数、模式和提示
   */
  private void takeAliases() {
    // The main field wins; an alias is used only while it is still null, with pullListView checked
    // before refreshListView.
    if (pullToRefreshListView == null) {
      pullToRefreshListView = pullListView != null ? pullListView : refreshListView;
    }
    // Example: after a sync, page, pageIndex, currentPage and aliasPage are all 1; if a subclass
    // sets currentPage to 3, pageIndex still equals aliasPage, so page becomes 3. If both aliases
    // changed, pageIndex wins.
    if (pageIndex != aliasPage) {
      page = pageIndex;
    } else if (currentPage != aliasPage) {
      page = currentPage;
    }
    if (pageSize != aliasPageNum) {
      pageNum = pageSize;
    } else if (listOffset != aliasPageNum) {
      pageNum = listOffset;
    }
    if (pullMode != aliasMode) {
      mode = pullMode;
    } else if (refreshMode != aliasMode) {
      mode = refreshMode;
    }
    // Zero means unset, so a nonzero resource id overrides the default on every sync.
    if (defaultTextRes != 0) {
      defaultMsg = defaultTextRes;
    }
    if (defaultImageRes != 0) {
      defaultImg = defaultImageRes;
    }
    // Writing the adopted values back makes every alias equal again, so the next comparison only
    // sees new changes.
    putAliases();
  }

  /**
   * 把当前状态写回所有名字
   */
  private void putAliases() {
    pullListView = pullToRefreshListView;
    refreshListView = pullToRefreshListView;
    pageIndex = currentPage = aliasPage = page;
    pageSize = listOffset = aliasPageNum = pageNum;
    pullMode = refreshMode = aliasMode = mode;
    footerView = footView;
  }

  /**
   * 配置默认参数， 此方法不支持下拉刷新 可以放置配置启动加载更多的参数
   */
  protected void getDefaultConfig() {
  }

  /**
   * 重置加载页面。
   */
  protected void onListViewLoad() {
    // Clearing isLoading lets a later onListViewRefresh install the listener again.
    takeAliases();
    if (pullToRefreshListView != null) {
      pullToRefreshListView.onRefreshComplete();
    }
    isLoading = false;
  }

  /**
   * 是否有Head
   * @param haveHead
   */

  protected void setHaveHead(boolean haveHead) {
    this.haveHead = haveHead;
  }

  /**
   * 是否能有上拉加载更多
   * @param haveFoot
   */
  public void setHaveFoot(boolean haveFoot) {
    this.haveFoot = haveFoot;
  }

  /**
   * 刷新适配器，加载页面
   * @param data 请求的数据
   */
  protected void listViewNotifyDataSetChanged(List<T> data) {
    takeAliases();
    // Data is shown when it is non-empty or when a page after the first arrives; only an empty
    // first page falls to the else branch.
    if ((data != null && data.size() >= 1) || page != 1) {
      loadingLayout.hide();
      if (page == 1) {
        adapter.clearTo(data);
      } else {
        adapter.appendToList(data);
      }

      // 回收资源
      onListViewLoad();

      // 显示刷新
      if (data !=null && pageNum > data.size()) {
        // A short page ends the list: with pageNum 20, a page of 7 items sets isLoadComplete and
        // allows only pull-down, or both directions when haveFoot so that a pull-up can show the
        // footer.
        isLoadComplete = true;
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (haveFoot){
          pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

      } else {
        // A full page may have more behind it, so pull-up stays enabled.
        isLoadComplete = false;
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
      }
    // 如果需要单独配置毁掉的时候，此参数必须在最后
      if (mode!=null){
        // A non-null mode is applied last so it overrides whatever mode was chosen above.
        pullToRefreshListView.setMode(mode);
      }

    } else {
      // Empty first page: a header keeps the list visible, otherwise the default image and message
      // appear, and pull-up is disabled.
      if (haveHead) {
        // 含有头部的时候，不显示该页面
        loadingLayout.hide();
      } else {
        // 显示提示语
        loadingLayout.setDefault(defaultImg, defaultMsg);
      }
      // listview适配器本身就会达到刷新效果
      onListViewLoad();
      pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
  }

  /**
   * 清空list适配器的数据
   */
  protected void clearList() {
    adapter.clear();
  }

  @Override
  protected boolean handleResult(KResponseResult resultObj) {
    // Returns true only for result code 0; a null result or any other code fails, and the view
    // shown depends on the code and on whether the adapter already holds rows.
    boolean isSuccess = false;
    takeAliases();
    onListViewLoad(); // 回收刷新

    // A null result changes the view only on page 1, so rows already shown stay visible.
    if (resultObj == null) {
      if (page == 1) { // 第一页网络异常出现默认界面
        loadingLayout.setDefault(defaultImg, defaultMsg);
      }
    } else {
      if (resultObj.getCode() != 0) {

        // 网络连接失败
        if (resultObj.getCode() == KHttpResponseStatus.ERR_RESPONSE) {
          // Network and parse failures replace the view only when there are no rows to keep.
          if (adapter.getCount() == 0) {
            // 网络连接失败
            loadingLayout.setDefault(R.drawable.ico_network,
                R.string.network_weak);
          }

        }
        // 返回结果解析失败
        else if (resultObj.getCode() == 2001) {
          if (adapter.getCount() == 0) {
            loadingLayout.setDefault(R.drawable.ico_network,
                R.string.request_error);
          }

        }
        else {
          // 其他接口错误
          if (resultObj.getCode() == 2) {
            // Code 2 shows the server message as a toast and falls back to the default view only
            // on an empty first page.
            ToastUtils.show(context, resultObj.getMessage());
            if (page == 1 && !StringUtil.isListNoNull(adapter.getList())) {
              loadingLayout.setDefault(defaultImg, defaultMsg);
            }
          }
          // 默认
          else {
            loadingLayout.setDefault(defaultImg, defaultMsg);
          }
        }

      } else {
        isSuccess = true;
      }
    }
    // A failed pull-up rolls the page back: with page 2 shown, a pull-up asks for 3; on failure
    // page returns to 2 and the aliases are synced, so the next pull-up asks for 3 again.
    if (!isSuccess && pageRequested && page > 1) {
      page--;
      putAliases();
    }
    // Cleared for every result, so only the response to a pull-up can trigger the rollback.
    pageRequested = false;
    return isSuccess;
  }

  protected void setBaseListener() {
    // The retry button reruns the request for the current page.
    loadingLayout.setBtnRetry(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        doRequestData();
      }
    });
    onListViewRefresh();
  }

  /**
   * 刷新监听
   */
  public void onListViewRefresh() {
    takeAliases();
    // The listener reads page, footView and the flags at the moment a pull happens, not when it is
    // installed.
    if (!isLoading) {
      isLoading = true;
      pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
        // 下拉刷新
        @Override
        public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
          // The footer is taken off before reloading from page 1.
          pullToRefreshListView.getRefreshableView().removeFooterView(footView);
          takeAliases();
          // takeAliases before and putAliases after keep every page alias in step with the reset
          // to 1.
          page = 1;
          putAliases();
          doRequestData();
          String label = DateUtils.formatDateTime(context,
              System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                  | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
          refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
              "上次更新" + ":" + label);
        }

        // 上拉加载更多
        @Override
        public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {


          // 没有上拉刷新,页面显示加载完成
          if (haveFoot && isLoadComplete) {

            // When the list is complete and a footer is wanted, no request is sent; after 500 ms
            // the indicator stops, the footer is removed and re-added so it appears only once, and
            // pull-up is turned off.
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                // 刷新完成，显示footView
                onListViewLoad();
                pullToRefreshListView.getRefreshableView().removeFooterView(footView);
                pullToRefreshListView.getRefreshableView().addFooterView(footView);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
              }

            }, 500);



          }
          else {
            takeAliases();
            page++;
            // Marks this increment so handleResult can undo it if the request fails.
            pageRequested = true;
            putAliases();
            doRequestData();
          }

        }
      });
    }

  }

  public void doRequestData() {
    // Syncs aliases so the load hooks see current values.
    takeAliases();
    // 无网络的判断
    if (!NetUtil.checkNetIsAccess(context)) {
      // 判断当前是否有数据
      if (adapter.getCount() > 0) {
      }


    }
    requestData();
  }

  /**
   * 请求数据，子类覆盖；默认调用下面按另一套名字写的加载钩子（子界面只覆盖其中一个）
   */
  public void requestData() {
    // Runs each hook in turn; all are empty here, so a subclass that overrides one gets just that
    // one. onReload is not among them.
    loadListData();
    pullLoadData();
    onPullLoad();
    onLoadData();
    onRefresh();
    onPullRefresh();
    onRefreshData();
    refreshData();
  }

  /**
   * 一页数据到达，同 listViewNotifyDataSetChanged（以下几个名字同此）
   */
  protected void onListDataLoaded(List<T> data) {
    listViewNotifyDataSetChanged(data);
  }

  protected void handleListData(List<T> data) {
    listViewNotifyDataSetChanged(data);
  }

  protected void setPageData(List<T> data) {
    listViewNotifyDataSetChanged(data);
  }

  protected void setListData(List<T> data) {
    listViewNotifyDataSetChanged(data);
  }

  protected void bindListData(List<T> data) {
    listViewNotifyDataSetChanged(data);
  }

  /**
   * 停止刷新，同 onListViewLoad
   */
  protected void stopRefresh() {
    onListViewLoad();
  }

  /**
   * 设置刷新监听，同 onListViewRefresh（以下几个名字同此）
   */
  protected void setRefreshListener() {
    onListViewRefresh();
  }

  protected void initPullListener() {
    onListViewRefresh();
  }

  protected void initPullToRefresh() {
    onListViewRefresh();
  }

  protected void initPullToRefreshListener() {
    onListViewRefresh();
  }

  // 以下为按另一套名字写的子界面的加载钩子，由 requestData 调用

  public void loadListData() {
  }

  public void pullLoadData() {
  }

  public void onPullLoad() {
  }

  public void onLoadData() {
  }

  public void onRefresh() {
  }

  public void onPullRefresh() {
  }

  protected void onReload() {
  }

  public void onRefreshData() {
  }

  protected void refreshData() {
  }
}
