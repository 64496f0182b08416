/*
 * Building search built on SearchActivity: typed queries are paged through a search request into
 * SelectBuildingsAdapter, and hot buildings for the user's city appear as tags in a footer that
 * fill the search box when tapped. Picking a row, or picking through the adapter's send mode,
 * returns the choice to the caller with RESULT_OK and closes. The empty-state helpers count both
 * search rows and hot tags, so the tag footer must exist before any empty-state update runs.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.common.control.activity.SearchActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.builds.HotBuildingBean;
import com.kakao.topbroker.control.customer.adapter.TagAdapter;
import com.kakao.topbroker.control.recommend.adapter.SelectBuildingsAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.flowlayout.OnTagClickListener;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchBuildingsActivity extends SearchActivity {
	/**
	 * Result extras: the first holds the whole picked building, the second only a long id from
	 * send mode.
	 */
	public static String EXTRA_SEARCHED_BUILDING = "searched_building";
	public static String EXTRA_SEND_SEARCHED_BUILDING = "send_searched_building";
	private FlowTagLayout tagLayout;

	private TagAdapter tagAdapter;
	private AbRecycleViewEmptyHelper emptyHelper;
	private SelectBuildingsAdapter buildingsAdapter;
	private View tagHeaderView;
	private boolean isSend;
	private String nimId;
	private boolean agentFilter;

	@Override
	public MultiItemTypeRecyclerAdapter createAdapter() {
		buildingsAdapter = new SelectBuildingsAdapter(this, R.layout.item_selecting_buildings);
		// Selection markers are hidden; a plain row tap picks the building.
		buildingsAdapter.setHideSelect(true);
		setupItemClickListener();
		return buildingsAdapter;
	}

	private void setupItemClickListener() {
		buildingsAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
			@Override
			public void onItemClick(int viewType, ViewRecycleHolder holder) {
				final int clickPosition = holder.getItemPosition();
				switch (viewType) {
					default:
						// Only a click whose id equals the row view's own id counts; clicks with
						// other view ids are ignored.
						if (viewType == holder.getConvertView().getId()) {
							Intent intent = new Intent();
							intent.putExtra(EXTRA_SEARCHED_BUILDING, (Serializable) buildingsAdapter.getDatas().get(clickPosition));
							setResult(RESULT_OK, intent);
							finish();
						}
						break;
				}
			}
		});
	}

	@Override
	public void onSearchSubmitted(String query) {
		// A new query starts from the first page with the loading dialog. onLoadMore keeps the
		// current input and shows no dialog.
		searchBuildings(mPullRefreshHelper.getFirstPage(), query, true);
	}

	@Override
	public void onLoadMore() {
		searchBuildings(mPullRefreshHelper.getNextPage(), getInputText(), false);
	}


	@Override
	protected void initData() {
		// buildingsAdapter must already exist from createAdapter before setSendConfig runs.
		// Missing extras default to false, null and false.
		super.initData();
		if (getIntent() != null) {
			isSend = getIntent().getBooleanExtra("is_send", false);
			nimId = getIntent().getStringExtra("nimId");
			agentFilter = getIntent().getBooleanExtra("agentFilter", false);
		}
		// In send mode the adapter calls back with a building id, which is returned as the result
		// and closes the screen.
		buildingsAdapter.setSendConfig(isSend, nimId, new SelectBuildingsAdapter.MyClick() {
			@Override
			public void onBuildingSelected(long id) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_SEND_SEARCHED_BUILDING, id);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		loadHotBuildings();
	}

	@Override
	protected void initView() {
		super.initView();
		// emptyHelper wraps the base class's builtAdapter.
		emptyHelper = new AbRecycleViewEmptyHelper(builtAdapter);
		emptyHelper.setEmptyView(null, 50, 10);
	}

	@Override
	protected void updateEmptyState(List list) {
		// The base empty view is hidden, and emptyHelper gets result rows plus hot tags, so 0
		// results with 6 tags counts as 6 and the list is not treated as empty.
		super.updateEmptyState(list);
		emptyViewHelper.showEmpty(false);
		emptyHelper.checkIfEmpty(list.size() + tagAdapter.getDatas().size());
	}

	@Override
	protected void updateEmptyStateWithError(List list, Throwable e, View.OnClickListener listener) {
		super.updateEmptyStateWithError(list, e, listener);
		emptyViewHelper.showEmpty(false);
		emptyHelper.checkIfEmpty(list.size() + tagAdapter.getDatas().size());
	}

	@Override
	public View createFooterView() {
		// Inflated once and reused on later calls. The tag mode keeps tags unchecked, so a tap
		// only fills the search text.
		if (tagHeaderView == null) {
			tagHeaderView = LayoutInflater.from(this).inflate(R.layout.header_search_allbuild, null);
			tagLayout = (FlowTagLayout) findChildView(tagHeaderView, R.id.mFlowTagLayout);
			tagAdapter = new TagAdapter(this, R.layout.tag_building_item);
			tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
			tagLayout.setAdapter(tagAdapter);
			tagLayout.setOnTagClickListener(new OnTagClickListener() {
				@Override
				public void onItemClick(FlowTagLayout parent, View view, int position) {
					fillSearchText(tagAdapter.getDatas().get(position));
				}
			});
		}
		return tagHeaderView;

	}

	@Override
	public int getHistoryType() {
		return 2;
	}

	private void searchBuildings(final int page, String searchKey, final boolean isNeedLoading) {
		// The last argument is 0 when agentFilter is true and 1 otherwise; the loading dialog is
		// passed only when isNeedLoading is true.
		AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getSearchedBuildings(page, mPullRefreshHelper.getPageSize(), searchKey, agentFilter ? 0 : 1), bindLifecycle(), new NetSubscriber<BaseNetListBean<BuildingBasicDTO>>(isNeedLoading ? netWorkLoading : null) {
			@Override
			public void onSuccess(KKHttpResult<BaseNetListBean<BuildingBasicDTO>> data) {
				// An empty first page clears earlier results; any empty page still finishes the
				// pull layout.
				if (AbPreconditions.isNotEmpty(data.getData().getItems())) {
					// A non-empty first page replaces the rows, and any later page appends to
					// them.
					if (page == mPullRefreshHelper.getFirstPage()) {
						adapter.replaceAll(data.getData().getItems());
						mPullRefreshHelper.handleListResult(true, data.getData().getItems(), mKkPullLayout);
					} else {
						adapter.addAll(data.getData().getItems());
						mPullRefreshHelper.handleListResult(false, data.getData().getItems(), mKkPullLayout);
					}
				} else {
					if (page == mPullRefreshHelper.getFirstPage()) {
						adapter.clear();
					}
					mPullRefreshHelper.handleListResult(page == mPullRefreshHelper.getFirstPage(), new ArrayList<BuildingBasicDTO>(), mKkPullLayout);
				}
			}

			@Override
			public void onError(Throwable e) {
				// An error finishes the pull layout with that error; dismissLoading then updates
				// the error view from the current rows.
				super.onError(e);
				mPullRefreshHelper.finishRefresh(e, mKkPullLayout);
			}

			@Override
			public void dismissLoading(Throwable e) {
				super.dismissLoading(e);
				emptyViewHelper.updateErrorView(adapter.getDatas(), e, null);
			}
		});
	}

	private void loadHotBuildings() {
		// Requests hot buildings for the user's city id converted to int, with the arguments 1 and
		// 6, and shows no loading dialog.
		AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getHotBuildSearchList(AbStringUtils.toInt(AbUserCenter.getCityId()), 1, 6), bindLifecycle(), new NetSubscriber<BaseNetListBean<HotBuildingBean>>() {
			@Override
			public void onSuccess(KKHttpResult<BaseNetListBean<HotBuildingBean>> data) {
				// A response with no items changes nothing. Names become tags, and the base empty
				// view shows only when tags and history are both empty, so 0 tags with 2 history
				// entries keeps it hidden.
				if (AbPreconditions.isNotEmpty(data.getData().getItems())) {
					List<String> strings = new ArrayList<>();
					for (int i = 0; i < data.getData().getItems().size(); i++) {
						strings.add(data.getData().getItems().get(i).getBuildingName());
					}
					tagAdapter.replaceAll(strings);
					emptyViewHelper.showEmpty(tagAdapter.getDatas().size() + searchHistoryAdapter.getDatas().size() == 0);
					emptyHelper.checkIfEmpty(searchHistoryAdapter.getDatas().size() + tagAdapter.getDatas().size());
				}
			}
		});
	}
}
