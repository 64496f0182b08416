/*
 * Fragment version of the paged pull-to-refresh base: pull-down sets page to 1, pull-up increments
 * it and marks pageRequested, and doRequestData then calls requestData, which subclasses override.
 * Results come back through handleResult, which picks an error view and undoes a failed pull-up's
 * increment, and through listViewNotifyDataSetChanged or GridViewNotifyDataSetChanged, which fill
 * the adapter and choose the refresh mode. The listeners are installed from onCreateView, so
 * loadingLayout and pullToRefreshListView must already be assigned when super.onCreateView
 * returns.
 */
package com.telnono.main.baseplatform.interfaces;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.util.NetUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.List;

/**
 * @className：FragmentAbsIPullToReView.java
 * @classDescription：管理封装PullToReview
 */
public abstract class FragmentAbsIPullToReView<T> extends BaseFragment {

  // 总的适配器
  protected AbstractAdapter<T> adapter;

  // 页面加载管理
  protected LoadingLayout loadingLayout;
  protected PullToRefreshListView pullToRefreshListView;
  protected PullToRefreshGridView pullToRefreshGridView;
  protected LoadDialog ld;

  boolean haveHead; // 是否有头部，如果头部有TXT说明，则不显示空页面

  /**
   * Page being requested; page 1 means the result replaces the list.
   */
  public int page = 1;// 默认第一页
  /**
   * Expected page size; a page with fewer items than this disables pull-up.
   */
  protected int pageNum = 40;
  // 设置默认的提示语和图标
  protected int defaultMsg = R.string.load_null;
  protected int defaultImg = R.drawable.ico_null_message;


  /**
   * 刷新模式，不为空时覆盖默认模式
   */
  protected PullToRefreshBase.Mode mode;
  /**
   * Set by pull-up and cleared by every handleResult call.
   */
  private boolean pageRequested; // 上拉请求的下一页尚未返回

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getDefaultConfig();
  }

  protected void getDefaultConfig() {
  }


  /**
   * 重置加载页面。
   */
  protected void onListViewLoad() {
    if (pullToRefreshListView != null) {
      pullToRefreshListView.onRefreshComplete();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // setBaseListener dereferences loadingLayout and pullToRefreshListView, so it runs only after
    // the view has been built.
    setBaseListener();
    return view;
  }

  protected void setHaveHead(boolean haveHead) {
    this.haveHead = haveHead;
  }


  protected void listViewNotifyDataSetChanged(List<T> data) {


    // Non-empty data or any page after the first is shown; only an empty first page reaches the
    // else branch.
    if ((data != null && data.size() >= 1)
        || page != 1) {

      loadingLayout.hide();
      if (page == 1) {

        adapter.clearTo(data);
      } else {
        adapter.appendToList(data);
      }

      // 回收资源
      onListViewLoad();

      // 显示刷新
      if (data != null && pageNum > data.size()) {
        // Example: with pageNum 40, a page of 15 rows is the last one, so only pull-down stays
        // enabled; a page of 40 rows keeps both directions.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
      }

      // 如果需要单独配置毁掉的时候，此参数必须在最后
      if (mode != null) {
        // Applied last so a non-null mode overrides the choice made above.
        pullToRefreshListView.setMode(mode);
      }


    } else {
      // Empty first page: a header keeps the list visible, otherwise the default view shows, and
      // pull-up is disabled.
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



  protected void GridViewNotifyDataSetChanged(List<T> data) {


    // Unlike the list version, an empty later page changes nothing here, and this method neither
    // stops the refresh indicator nor applies mode.
    if ((data != null && data.size() >= 1)) {

      if (page == 1) {

        adapter.clearTo(data);
        // A first page with rows replaces the adapter contents and ends the loading state as
        // loaded.
        loadingLayout.setLoadStop(true, null, 0);
      } else {
        adapter.appendToList(data);
      }

      // 显示刷新
      if (pageNum > data.size()) {
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      } else {
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
      }

    } else {

      if (page == 1) {
        // 显示提示语
        loadingLayout.setLoadStop(false, null, R.string.load_null);

        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
      }
    }
  }



  /**
   * 处理通用数据，有返回值
   */
  protected boolean handleResult(KResponseResult resultObj) {
    // Returns true only for code 0.
    boolean isSuccess = false;
    onListViewLoad();

    if (resultObj == null) {
      // A null result changes the view only on page 1.
      if (page == 1) { // 第一页网络异常出现默认界面
        loadingLayout.setDefault(defaultImg, defaultMsg);
      }
    } else {
      // Codes 100 and 2001 replace the view only when the adapter is empty, code 2 only on an
      // empty first page; other nonzero codes always end on the default view.
      if (resultObj.getCode() != 0) {
        // 网络连接失败
        if (resultObj.getCode() == KHttpResponseStatus.ERR_RESPONSE) {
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
    // Undoes the increment of a failed pull-up, for example from page 3 back to 2, so the next
    // pull-up asks for page 3 again.
    if (!isSuccess && pageRequested && page > 1) {
      page--;
    }
    pageRequested = false;
    return isSuccess;
  }

  protected void setBaseListener() {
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
    // Each call installs a new listener in place of the previous one; there is no isLoading guard
    // here.
    pullToRefreshListView
        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

          // 下拉刷新
          @Override
          public void onPullDownToRefresh(
              PullToRefreshBase<ListView> refreshView) {
            // Page 1 is set before the request so that its result replaces the list.
            page = 1;
            String label = DateUtils.formatDateTime(context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                "上次更新" + ":" + label);
            doRequestData();
          }

          // 上拉加载更多
          @Override
          public void onPullUpToRefresh(
              PullToRefreshBase<ListView> refreshView) {
            // The increment is flagged so handleResult can roll it back on failure.
            page++;
            pageRequested = true;
            doRequestData();
          }
        });
  }

  public void doRequestData() {
    if (!NetUtil.checkNetIsAccess(context)) {
      // 判断当前是否有数据
      if (adapter.getCount() > 0) {
      }
    }
    requestData();
  }

  // 请求数据，子类覆盖；自己加载数据的子类可不覆盖
  public void requestData() {
  }

  // 以下为按另一套名字写的子碎片的钩子，基类不调用

  public void onLoadMore() {
  }

  public void onResponseError(BaseResponse response) {
  }

  public void onResponseResult(BaseResponse result) {
  }


}
