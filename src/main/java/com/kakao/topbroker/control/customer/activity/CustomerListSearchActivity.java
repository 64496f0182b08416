/*
 * Runs a paged customer search on top of the shared SearchActivity. Submitting a keyword asks for
 * the first page, and scrolling further asks for the next page using whatever text is in the
 * input. Each response either replaces or extends the MyCustomerAdapter list. mPullRefreshHelper
 * supplies page numbers and page size and is told about every result and error. emptyViewHelper
 * checks the adapter's data once loading ends, and each returned customer's chat identifiers are
 * stored through HxToNimDao.
 */
package com.kakao.topbroker.control.customer.activity;

import android.support.v7.widget.RecyclerView;

import com.common.control.activity.SearchActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListBean;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.control.customer.adapter.MyCustomerAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.db.HxToNimDao;

import java.util.List;

public class CustomerListSearchActivity extends SearchActivity {

	private DividerItemDecoration itemDecoration;

	@Override
	public MultiItemTypeRecyclerAdapter createAdapter() {
		return new MyCustomerAdapter(this, R.layout.item_search_mycustomer);
	}

	@Override
	protected void initViews() {
		// The divider is indented 75dp from the left and drawn after the last row but not before
		// the first.
		itemDecoration = new DividerItemDecoration.Builder(this).setDividerColor(-1).setBackgroundColor(-1).setPaddingColor(-1)
				.setShowFirstDivider(false).setShowLastDivider(true).setLeftPadding(AbScreenUtil.dpToPx(75.0F)).build();
		super.initViews();
	}

	@Override
	public void onSearchSubmitted(String searchKey) {
		// A new keyword always restarts paging from the first page, so the earlier results are
		// replaced.
		searchCustomers(mPullRefreshHelper.getFirstPage(), searchKey);
	}

	@Override
	public void onLoadMore() {
		// Uses the text currently in the input, not the key from the last submit, so editing
		// without submitting changes what the next page searches for.
		searchCustomers(mPullRefreshHelper.getNextPage(), getInputText());
	}

	@Override
	public int getHistoryType() {
		return 1;
	}

	@Override
	protected void setListAdapter(RecyclerView.Adapter adapter) {
		super.setListAdapter(adapter);
		// Removing first keeps the divider from being added twice when an adapter is set again; it
		// is re-added only when the header adapter is the one being shown.
		xRecyclerView.removeItemDecoration(itemDecoration);
		if(headerAdapter == adapter) {
			recyclerBuild.addItemDecoration(itemDecoration);
		}
	}

	/**
	 * page is the first or the next page from mPullRefreshHelper, and onSuccess uses it to
	 * choose between replace and append.
	 */
	public void searchCustomers(final int page, final String keyWord) {
		AbRxJavaUtils.toSubscribe(TestApi.getInstance().getCustomerSearch(page, mPullRefreshHelper.getPageSize(), keyWord), bindLifecycle(),
				new NetSubscriber<CustomerListBean>(netWorkLoading) {
					@Override
					public void onSuccess(KKHttpResult<CustomerListBean> result) {
						// For example, the first page goes through replaceAll and stores the
						// keyword on the adapter, while any later page goes through addAll and
						// leaves the keyword as it was.
						if(page == mPullRefreshHelper.getFirstPage()) {
							adapter.replaceAll(result.getData().getDataList());
							mPullRefreshHelper.handleListResult(true, result.getData().getDataList(),
									mKkPullLayout);
							((MyCustomerAdapter) adapter).setKeyword(keyWord);
						} else {
							adapter.addAll(result.getData().getDataList());
							mPullRefreshHelper.handleListResult(false, result.getData().getDataList(),
									mKkPullLayout);
						}
						// The list can be null, so only this loop guards it; the replace and
						// append calls above receive it unchecked.
						List<CustomerListItemBean> customerList = result.getData().getDataList();
						if (customerList != null) {
							for (CustomerListItemBean customer : customerList) {
								HxToNimDao.saveAndUpdate(customer.getClientNimUid(), customer.getClientEasemob(), customer.isClientActiveNimKber());
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						mPullRefreshHelper.onLoadError(e, mKkPullLayout);
					}

					@Override
					public void dismissLoading(Throwable e) {
						super.dismissLoading(e);
						// The error, if any, is passed along so the empty view can be checked
						// against both the loaded rows and the failure.
						emptyViewHelper.checkData(adapter.getDatas(), e, null);
					}
				});
	}
}
