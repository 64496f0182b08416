/*
 * Shows a paged list of recommendation history records for the current broker, fetched from the
 * server with pull-to-refresh and load-more. Loading starts in lazyLoad, or in initData when
 * needLoad is set. lazyLoad reads the process codes and title from the fragment arguments and
 * calls loadRecommendList. The refresh, load-more, retry and event 2004 paths all reuse those
 * stored values. Tapping a row's right area builds QR content and may first ask the user to
 * complete a phone number before showing the QR visit popup; tapping elsewhere on the row opens
 * the order detail.
 */
package com.kakao.topbroker.control.recommend.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.app.QrcodeScanBean;
import com.kakao.topbroker.bean.get.OrderHistoryDetailBean;
import com.kakao.topbroker.bean.post.RecommendHistoryParam;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.recommend.adapter.RecommendHistoryAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

public class RecommendHistoryFragment extends CBaseFragment implements IPullRefreshLister
{
	/**
	 * Argument keys under which the caller stores the process code list (as a Serializable) and
	 * the tab title; both are read in lazyLoad.
	 */
	private static String typeArgKey = "type";
	private static String titleArgKey = "title";
	private KkPullLayout pullLayout;
	private RecyclerView recyclerView;
	private PullRefreshHelper pullRefreshHelper;
	private AbEmptyViewHelper emptyViewHelper;
	/**
	 * Filled from the arguments in lazyLoad and reused by every later refresh, load-more, retry
	 * and event reload.
	 */
	private List<Integer> lastProcessCodes;
	private String title = "";
	/**
	 * When set to true, initData starts loading at once, and loadRecommendList then leaves the
	 * process code filter out of the request.
	 */
	public void setNeedLoad(boolean needLoad)
	{
		this.needLoad = needLoad;
	}

	private boolean needLoad=false;

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_recommend_history;
	}

	@Override
	protected void bindViews(View rootView)
	{
		pullLayout = (KkPullLayout) findView(rootView, R.id.mKkPullLayout);
		recyclerView = (RecyclerView) findView(rootView, R.id.xRecyclerView);
		// The helper supplies the page size and the start and next page indexes that
		// loadRecommendList sends, and calls onRefresh and onLoadMore on this fragment.
		pullRefreshHelper = new PullRefreshHelper(14, 1, this);
		pullRefreshHelper.setupPtrLayout(pullLayout);
		emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
		adapter=new RecommendHistoryAdapter(context);
		// Kept final so the click listener can read the header count of the wrapped adapter.
		final RecyclerBuild build=new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(adapter, true)
			.setItemSpace(AbScreenUtil.dip2px(15), AbScreenUtil.dip2px(10), -1);
		adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener()
		{
			@Override
			public void onItemClick(int id, ViewRecycleHolder holder)
			{
				// subtract header count to get the data index
				int position = holder.getHolderPosition() -build.getHeaderAndFooterWrapper().getHeadersCount();
				if (id == R.id.rl_right)
				{
					final OrderHistoryDetailBean bean=adapter.getDatas().get(position);
					// A record without QR info has nothing to show, so the tap is ignored.
					if(bean.getQrCode()==null){
						return;
					}
					QrcodeScanBean qrcodeScanBean = new QrcodeScanBean();
					qrcodeScanBean.setF_BuildingKid(String.valueOf(bean.getQrCode().getBuildingId()));
					qrcodeScanBean.setF_WeiXinBrokerKid(String.valueOf(bean.getQrCode().getWeiXinBrokerId()));
					qrcodeScanBean.setKid(String.valueOf(bean.getQrCode().getkId()));
					qrcodeScanBean.setType(String.valueOf(bean.getQrCode().getType()));
					// By default the QR content is the JSON of the scan bean. For records with
					// isBgyCustomer == 1 the server-provided QR string is used instead, and an
					// empty one shows a hint and stops.
					String qrCode=""+AbJsonParseUtils.toJson(qrcodeScanBean);
					if(bean.getQrCode().getIsBgyCustomer()==1){
						qrCode=bean.getQrCode().getQrCode();
						if(StringUtil.isNullText(qrCode)){
							AbToast.show(R.string.tb_bgy_hint);
							return;
						}
					}
					final String qrContent=qrCode;
					// If the first phone entry needs completing, a dialog asks for it. On the
					// dialog's success, the entered value goes to the server. Only a true result
					// replaces the local phone, redraws the list and shows the popup; a false
					// result shows the server's message.
					if(AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getBrokerCustomerPhone())){
						if(adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).isNeedCompletePhone()){
							AbQrcodeVisitTools.showPhoneCompileDialog(new ACallBack() {
								// Captures the dialog callback so the inner subscriber can read
								// the entered phone through callback.getData().
								final ACallBack callback = this;
								@Override
								public void onSuccess() {
									AbQrcodeVisitTools.completePhoneFromFragment(adapter.getDatas().get(position).getRecommendId(), getData().toString(), RecommendHistoryFragment.this, new NetSubscriber<Boolean>(netWorkLoading) {
										@Override
										public void onSuccess(KKHttpResult<Boolean> result) {
											if(result.getData()){
												adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).replaceRealPhone(String.valueOf(callback.getData()));
												adapter.notifyDataSetChanged();
												showQrcodeVisit(position,qrContent);
											}else{
												AbToast.show(result.getMessage());
											}
										}
									});
								}
								@Override
								public void onFailed(String msg) {

								}
							}, (Activity) context,adapter.getDatas().get(position).getBrokerCustomerPhone().get(0));
						}else{
							showQrcodeVisit(position,qrContent);
						}
					}else{
						showQrcodeVisit(position,qrContent);
					}

				}else if(id==holder.getConvertView().getId()){
					OrderHistoryDetailBean detailBean=adapter.getDatas().get(position);
					ActOrderDetail.launch(getActivity(),String.valueOf(detailBean.getOrderNo()));
				}
			}
		});
	}

	/**
	 * Passes the record's recommend id, customer name, visible phone of the first phone entry (an
	 * empty string when there are none), building name, last process text and QR content to the
	 * popup, which is anchored on pullLayout.
	 */
	private void showQrcodeVisit(int position,String qrContent){
		AbQrcodeVisitTools.showQrcodeVisitPop((Activity) context,adapter.getDatas().get(position).getRecommendId(),adapter.getDatas().get(position).getCustomerName(),
										   AbPreconditions.isNotEmpty(adapter.getDatas().get(position).getBrokerCustomerPhone()) ? adapter.getDatas().get(position).getBrokerCustomerPhone().get(0).getVisiablePhone() : "",adapter.getDatas().get(position).getBuildingName(),
										   adapter.getDatas().get(position).getLastProcessText(),qrContent,pullLayout);
	}
	@Override
	protected void initData()
	{
		if(needLoad){
			lazyLoad();
		}
	}

	@Override
	protected void setListener()
	{

	}
	@Override
	protected void lazyLoad()
	{
		super.lazyLoad();
		// Arguments are read again on each lazyLoad call, so lastProcessCodes and title always
		// match the arguments the fragment was given.
		lastProcessCodes= (List<Integer>) getArguments().getSerializable(typeArgKey);
		title= getArguments().getString(titleArgKey);
		// Only this first load shows the loading indicator; refresh, load-more, retry and event
		// reloads pass false.
		loadRecommendList(true,lastProcessCodes,pullRefreshHelper.getStartPage());
	}

	@Override
	public void onLoadMore() {
		loadRecommendList(false,lastProcessCodes,pullRefreshHelper.getNextPage());
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from the start page, so the response replaces the list instead of
		// appending to it.
		loadRecommendList(false,lastProcessCodes,pullRefreshHelper.getStartPage());
	}
	View.OnClickListener retryClickListener=new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Retry from the empty or error view also restarts from the start page without the
			// loading indicator.
			loadRecommendList(false,lastProcessCodes,pullRefreshHelper.getStartPage());
		}
	};
	RecommendHistoryAdapter adapter;
	/**
	 * Builds the request from the process codes (only when needLoad is false and the list is
	 * non-empty), the helper's page size, the given page index and the logged-in broker's id. The
	 * JSON is then sent to getRecommendationList.
	 */
	private void loadRecommendList(boolean showLoading,List<Integer> lastProcessCodes,final int pageIndex){
		Gson gson=new Gson();
		RecommendHistoryParam recommendHistoryParam=new RecommendHistoryParam();
		if(!needLoad&&AbPreconditions.isNotEmpty(lastProcessCodes)){
			recommendHistoryParam.setLastProcessCodes(lastProcessCodes);
		}
		recommendHistoryParam.setPageSize(pullRefreshHelper.getPageSize());
		recommendHistoryParam.setPageIndex(pageIndex);
		recommendHistoryParam.setBrokerId(AbUserCenter.getBrokerDetail().getBrokerId());
		gson.toJson(recommendHistoryParam);
		if(title.equals(BaseLibConfig.getString(R.string.sys_all))){//屏蔽"全部"字段的提示
			emptyViewHelper.setEmptyTip(String.format(BaseLibConfig.getString(R.string.tb_customer_empty),""), R.drawable.common_network_nodata);
		}else{
			// Other tabs put their title into the empty-list tip.
			emptyViewHelper.setEmptyTip(String.format(BaseLibConfig.getString(R.string.tb_customer_empty),title), R.drawable.common_network_nodata);
		}

		// bindUntilDestroy ties the request to the fragment's lifecycle; the loading view is
		// passed only when showLoading is true.
		AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getRecommendationList(gson.toJson(recommendHistoryParam)), bindUntilDestroy(),new NetSubscriber<BaseNetListBean<OrderHistoryDetailBean>>(showLoading?netWorkLoading:null){
			@Override
			public void onSuccess(KKHttpResult<BaseNetListBean<OrderHistoryDetailBean>> kkHttpResult) {
				// A response for the start page replaces the adapter data; any other page is
				// appended. The true or false flag tells the helper which case it was. For
				// example, onLoadMore asks for getNextPage(), which takes the addAll branch.
				if(pageIndex==pullRefreshHelper.getStartPage()){
					adapter.replaceAll(kkHttpResult.getData().getItems());
					pullRefreshHelper.handleListResult(true,kkHttpResult.getData().getItems(),pullLayout);
				}else{
					adapter.addAll(kkHttpResult.getData().getItems());
					pullRefreshHelper.handleListResult(false,kkHttpResult.getData().getItems(),pullLayout);
				}
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// Ends the refresh or load-more animation on the pull layout when the request
				// fails.
				pullRefreshHelper.finishRefresh(e,pullLayout);
			}
			@Override
			public void dismissLoading(Throwable e) {
				super.dismissLoading(e);
				// Once loading ends, the helper chooses the empty or error view from the current
				// adapter data and the error, and wires retryClickListener to it.
				emptyViewHelper.handleError(adapter.getDatas(),e,retryClickListener);
			}
		});
	}
	@Override
	public void handleResponse(BaseResponse response) {
		super.handleResponse(response);
		// 2004: event that requires reloading the list
		if(response.getEventType() == 2004){
			// Reloads from the start page without the loading indicator, keeping the same process
			// codes.
			loadRecommendList(false,lastProcessCodes,pullRefreshHelper.getStartPage());
		}
	}
}
