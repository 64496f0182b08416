/*
 * Lists the visitors of one shared house page by page, with pull-to-refresh and load-more. start
 * passes houseId and favourHouseType as extras. initData reads them, parses the broker id from the
 * user center, wires the list and the empty view, and loads the first page. Every load goes
 * through loadVisitors, which replaces the list for the start page and appends for any other page,
 * then lets the empty-view helper choose between the list, empty and error views. Tapping a
 * visitor opens that visitor's visit records by openId.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.HouseShareBizDTO;
import com.kakao.topbroker.bean.get.HouseShareDetailDTO;
import com.kakao.topbroker.control.microstore.adapter.VisitorAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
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

import java.util.List;

public class VisitorListActivity extends CBaseActivity implements IPullRefreshLister {
	private VisitorAdapter visitorAdapter;
	private KkPullLayout pullLayout;
	private RecyclerView recyclerView;
	private PullRefreshHelper pullRefreshHelper;//分页助手
	private long houseId;
	private int favourHouseType;
	/**
	 * Parsed from the user center in initData. It is 0 when the stored id is missing or not a
	 * number.
	 */
	private long brokerId;
	protected AbEmptyViewHelper emptyViewHelper;//空页和异常页辅助控制器
	public static void start(Context context, long houseId, int favourHouseType) {
		Intent intent = new Intent(context, VisitorListActivity.class);
		intent.putExtra("houseId", houseId);
		intent.putExtra("favourHouseType", favourHouseType);
		context.startActivity(intent);
	}

	@Override public void initHeaderBar() {
		headerBar = new HeaderBar(VisitorListActivity.this);
		headerBar.setTitle(BaseLibConfig.getString(R.string.shareVisitor));
	}

	@Override protected void loadContentView() {
		setContentView(R.layout.act_visitor);
	}

	@Override protected void findViews() {
		pullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
		recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
	}

	@Override protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras fall back to 0. Both values go unchanged into every list request.
			houseId = intent.getLongExtra("houseId", 0);
			favourHouseType = intent.getIntExtra("favourHouseType", 0);
		}
		// Any parse failure, including a null id, is caught and sets brokerId to 0 instead of
		// stopping the screen.
		try {
			brokerId = Long.parseLong(AbUserCenter.getBrokerId());
		} catch (Exception e) {
			e.printStackTrace();
			brokerId =0;

		}
		emptyViewHelper=new AbEmptyViewHelper(pullLayout,this);
		emptyViewHelper.setEmptyContent(getString(R.string.no_visitor_tip), R.drawable.ic_null_data);

		visitorAdapter = new VisitorAdapter(this);
		new RecyclerBuild(recyclerView).setLinearManager(true).bindAdapter(visitorAdapter, true).setDividerHeight(AbScreenUtil.dip2px(70)).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
			@Override public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
				// The item at the clicked position is cast to HouseShareDetailDTO, and its openId
				// keys the next screen.
				HouseShareDetailDTO item=(HouseShareDetailDTO) visitorAdapter.getItem(position);
				VisitorVisitRecordActivity.start(VisitorListActivity.this,item.getOpenId());
			}
		});
		pullRefreshHelper=new PullRefreshHelper(14,1,this);
		pullRefreshHelper.setupPtrLayout(pullLayout);
		// Only this first load shows the loading dialog. Refresh, load-more and retry all pass
		// false.
		loadVisitors(true,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
	}

	@Override protected void initListener() {

	}

	@Override public void onLoadMore() {
		loadVisitors(false,pullRefreshHelper.getNextPage(),pullRefreshHelper.getPageSize());
	}

	@Override public void onRefresh() {
		// A refresh asks for the start page again, so onSuccess replaces the adapter contents
		// instead of appending.
		loadVisitors(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
	}


	/**
	 * isShowLoading chooses between netWorkLoading and no loading view. requestPage is compared
	 * with the helper's start page to choose the case: the start page replaces the list and tells
	 * the helper it is a first page, while any later page appends.
	 */
	public void loadVisitors(boolean isShowLoading,final int requestPage,int pageSize){
		AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getShareVisitorList(houseId, brokerId, favourHouseType, requestPage,pageSize), bindToLifecycle(), new NetSubscriber<HouseShareBizDTO>(isShowLoading?netWorkLoading:null) {
			@Override public void onSuccess(KKHttpResult<HouseShareBizDTO> result) {
				HouseShareBizDTO data = result.getData();
				List<HouseShareDetailDTO> item=null;
				// A missing result or missing details both give a null list, which is passed on as
				// is to the adapter and the helper.
				if(data !=null && data.getHouseShareDetails() !=null){
					item=data.getHouseShareDetails().getItems();
				}

				if(requestPage == pullRefreshHelper.getStartPage()){//第一页
					visitorAdapter.replaceAll(item);
					pullRefreshHelper.handleListResult(true,item,pullLayout);
				}else{
					visitorAdapter.addAll(item);
					pullRefreshHelper.handleListResult(false,item,pullLayout);
				}
			}

			@Override public void onError(Throwable e) {
				super.onError(e);
				// Lets the helper end the refresh or load-more state when the request fails.
				pullRefreshHelper.finishRefresh(e,pullLayout);
			}

			@Override public void dismissLoading(Throwable e) {
				super.dismissLoading(e);
				// Runs after success or failure. The helper checks the adapter's whole data, not
				// just this page, together with the error to pick the empty or error view.
				emptyViewHelper.handleDataResult(visitorAdapter.getDatas(),e,retryClickListener);
			}
		});

	}

	View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Removes the empty or error view before the start page is reloaded without a loading
			// dialog.
			emptyViewHelper.clear();//清除
			loadVisitors(false,pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
		}
	};
}
