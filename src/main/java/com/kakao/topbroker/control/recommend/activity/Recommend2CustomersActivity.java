/*
 * Lets the user pick customers to receive a recommendation of one building, passed in by start().
 * It loads matching customers page by page and keeps the picks in two places: the
 * selectedCustomers list and each bean's selected flag, matched by customer id. Customers made on
 * the create screen or picked on the search screen come back through onActivityResult and are
 * placed at the top of the list. Confirm posts one JSON entry per picked customer, each with the
 * single building id, then opens the success screen and closes. findViews must run before
 * initData, because initData uses the adapter, the helper and selectNumText.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.RecommendedBuildingInfo;
import com.kakao.topbroker.bean.post.RecommendBuildingsToCustomerBean;
import com.kakao.topbroker.control.customer.activity.ActAddCustomer;
import com.kakao.topbroker.control.recommend.adapter.Recommend2CustomersAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 推荐楼盘给客户
 */
public class Recommend2CustomersActivity extends CBaseActivity implements IPullRefreshLister {
	//适配器
	private Recommend2CustomersAdapter adapter;
	//列表布局
	private KkPullLayout pullLayout;
	//空页面
	private AbEmptyViewHelper emptyViewHelper;
	//下拉刷新
	private PullRefreshHelper pullRefreshHelper;
	//参数
	private static String buildingIdExtra = "building_id";
	private static String buildingNameExtra = "building_name";
	//楼盘编号
	private int buildingId;
	//楼盘名称
	private String buildingName = "";
	//可搜索区域
	private RelativeLayout searchLayout;
	//列表
	private RecyclerView recyclerView;
	//提示文字
	private TextView selectNumText;
	//确定按钮
	private Button confirmButton;
	/**已选客户**/
	private List<CustomerListItemBean> selectedCustomers;

	//===============================启动界面==================================
	/**
	 * @param act	开启页面
	 * @param bId	楼盘ID
	 * @param bName	楼盘name
	 */
	public static void start(Activity act,int bId,String bName){
		// initData reads both extras back; a missing id falls back to 0.
		Intent intent = new Intent(act,Recommend2CustomersActivity.class);
		intent.putExtra(buildingIdExtra,bId);
		intent.putExtra(buildingNameExtra,bName);
		KJActivityManager.getInstance().startActivity(act, intent);
	}

	//===============================生命周期==================================
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_recommend_to_customers);
	}

	@Override
	protected void findViews() {
		searchLayout = (RelativeLayout) findView(R.id.rl_search);
		pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
		recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
		selectNumText = (TextView) findView(R.id.tv_select_num);
		confirmButton = (Button) findView(R.id.btn_confirm);

		//设置样式
		GradientDrawable mainDrawable = new AbDrawableUtil(mContext)
				.setShape(GradientDrawable.RECTANGLE)
				.setCornerRadius(5.0F)
				.setColorRes(R.color.sys_white)
				.setStroke(1,R.color.sys_ddd)
				.getDrawable();
		searchLayout.setBackgroundDrawable(mainDrawable);
		//适配器
		adapter = new Recommend2CustomersAdapter(this);
		//下拉刷新
		pullRefreshHelper = new PullRefreshHelper(14,1,this);
		// The helper supplies the page size and the start and next page numbers that loadCustomers
		// sends to the server.
		pullRefreshHelper.setupPtrLayout(pullLayout);
		//无数据页面
		emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
		//构造器
		new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter,true);
	}

	@Override
	protected void initData() {
		//获取参数
		buildingId = getIntent().getIntExtra(buildingIdExtra,0);
		// getStringExtra returns null when the extra is absent, which replaces the empty default;
		// the name is only passed on to the success screen.
		buildingName = getIntent().getStringExtra(buildingNameExtra);
		//集合
		selectedCustomers = new ArrayList<>();
		//显示已选数量
		selectNumText.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num),selectedCustomers.size()));
		//请求网络
		loadCustomers(pullRefreshHelper.getStartPage(),buildingId,true);
	}

	@Override
	public void initHeaderBar() {
		headerBar = new HeaderBar(this);
		headerBar.setTitle(BaseLibConfig.getString(R.string.recommend_customer_title));
		headerBar.setRightText(R.string.sys_add).setRightClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Five is the pick limit, also checked on row taps and on the search entry.
				// onActivityResult treats request code 236 as a newly created customer.
				if(selectedCustomers.size() < 5) {
					//新建客户
					ActAddCustomer.startWithFromType(Recommend2CustomersActivity.this, 1);
				}else{
					AbToast.show(R.string.tb_recommend_choose_customer_max_hint);
				}
			}
		});
	}

	@Override
	protected void initListeners() {
		setClickListener(confirmButton,this);
		setClickListener(searchLayout,this);
		//item的子控件点击事件
		adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
			@Override
			public void onAdapterClick(int key,ViewRecycleHolder holder) {
				int pos = holder.getHolderPosition();
				// Only a click on the holder's click view toggles selection; other child clicks
				// pass through.
				if(key == holder.getClickView().getId()){
					//选中
					if(adapter.getDatas().get(pos).isSelected()){
						// Removal matches by customer id, not by object, because the picked bean
						// can be a different instance from the row (for example after a refresh).
						// The break right after remove stops the for-each before it touches the
						// changed list.
						for(CustomerListItemBean bean : selectedCustomers){
							if(bean.getCustomerId() == adapter.getDatas().get(pos).getCustomerId()){
								selectedCustomers.remove(bean);
								break;
							}
						}
						adapter.getDatas().get(pos).setSelected(false);
					}else {
						// At the limit the row stays unselected and only a hint is shown.
						if(selectedCustomers.size() < 5) {
							selectedCustomers.add(adapter.getDatas().get(pos));
							adapter.getDatas().get(pos).setSelected(true);
						}else{
							AbToast.show(R.string.tb_recommend_choose_customer_max_hint);
						}
					}

					// Redraws every row, since which row changed is not tracked here.
					adapter.notifyDataSetChanged();
					//设置已选数量
					selectNumText.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num),selectedCustomers.size()));
				}
			}
		});

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.btn_confirm:	//确定
				// Confirm needs at least one picked customer.
				if(selectedCustomers.size() < 1){
					AbToast.show(R.string.tb_recommend_choose_customer_hint);
					return;
				}
				submitRecommend();
				break;
			case R.id.rl_search:
				if(selectedCustomers.size() < 5) {
					Intent searchFromCustomerIntent = new Intent(this, SearchCustomerActivity.class);
					searchFromCustomerIntent.putExtra(SearchCustomerActivity.fromTypeKey, 1);
					// Request code 237 is handled by the search branch of onActivityResult.
					startActivityForResult(searchFromCustomerIntent, 237);
				}else{
					AbToast.show(R.string.tb_recommend_choose_customer_max_hint);
				}
		}
	}

	/**
	 * @fun 加载客户列表
	 */
	public void loadCustomers(final int page,int buildingId,boolean isFull){
		// isFull shows the full-screen loader (first load and retry); pull gestures pass null so
		// only the pull indicator shows.
		AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getMatchCustomers(page,pullRefreshHelper.getPageSize(),buildingId), bindLifecycle(), new NetSubscriber<List<CustomerListItemBean>>(isFull?netWorkLoading : null) {
			@Override
			public void onSuccess(KKHttpResult<List<CustomerListItemBean>> result) {
				ArrayList<CustomerListItemBean> entitys = (ArrayList<CustomerListItemBean>)result.getData();
				// When data is null, neither the adapter nor the pull layout is updated here.
				if(AbPreconditions.isNotNull(entitys)){
					//判断哪些被选中
					for(CustomerListItemBean selectedCustomer : selectedCustomers){
						for(CustomerListItemBean customer : entitys){
							if(selectedCustomer.getCustomerId() == customer.getCustomerId()){
								customer.setSelected(true);
								break;
							}
						}
					}

					// The start page replaces the list, so a refresh drops appended pages; any
					// other page is appended.
					if (page == pullRefreshHelper.getStartPage()) {
						adapter.replaceAll(entitys);
						pullRefreshHelper.handleListResult(true, entitys, pullLayout);
					} else {
						adapter.addAll(entitys);
						pullRefreshHelper.handleListResult(false, entitys, pullLayout);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				// Stops the refresh or load-more indicator even though no data arrived.
				super.onError(e);
				//完成刷新
				pullRefreshHelper.finishRefresh(e,pullLayout);
			}

			@Override
			public void dismissLoading(Throwable e) {
				super.dismissLoading(e);
				// Runs after success or failure and shows the empty or error view based on the
				// adapter's current rows; retry reloads the first page.
				emptyViewHelper.handleEmptyView(adapter.getDatas(),e,retryClickListener);
			}
		});
	}

	//重新加载第一页
	private View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			loadCustomers(pullRefreshHelper.getStartPage(), buildingId,true);
		}
	};

	/**
	 * @fun 提交推荐
	 */
	private void submitRecommend(){
		// Every entry shares one buildingIds list. For customers 3 and 8 and building 42, this
		// gives two entries, each pairing one customer id with a list holding 42.
		List<RecommendBuildingsToCustomerBean> datas = new ArrayList<>();
		List<Integer> buildingIds = new ArrayList<>();
		buildingIds.add(buildingId);
		for(CustomerListItemBean customer : selectedCustomers){
			RecommendBuildingsToCustomerBean bean = new RecommendBuildingsToCustomerBean();
			bean.setCustomerId(customer.getCustomerId());
			bean.setBuildingIds(buildingIds);
			datas.add(bean);
		}
		Gson gson = new Gson();
		AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().postRecommendBuildings2Customer(gson.toJson(datas)), bindLifecycle(), new NetSubscriber<List<RecommendedBuildingInfo>>(netWorkLoading) {
			@Override
			public void onSuccess(KKHttpResult<List<RecommendedBuildingInfo>> result) {
				// An empty result leaves the screen open with no message.
				if(AbPreconditions.isNotEmpty(result.getData())){
					//保存服务器时间给子界面
					for(RecommendedBuildingInfo info : result.getData()){
						// Only entries whose last process code is 10 get the response's server
						// time before being handed to the success screen.
						if(info.getLastProcessCode() == 10){
							info.setServerTime(result.getServerTime());
						}
					}
					RecommendSuccessActivity.startForBuilding(Recommend2CustomersActivity.this,buildingName,result.getData());
					// Finishing means Back from the success screen does not return to this picker.
					Recommend2CustomersActivity.this.finish();
				}
			}
		});
	}

	//=================================实现回调===============================
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 236 && resultCode == Activity.RESULT_OK) {
			//新建客户
			CustomerListItemBean item = (CustomerListItemBean)data.getSerializableExtra("customerInfo");
			addSelectedCustomer(item);
		}else if(requestCode == 237 && resultCode == Activity.RESULT_OK){
			//搜索客户
			CustomerListItemBean item = (CustomerListItemBean)data.getSerializableExtra(ChooseCustomerActivity.customerInfoKey);
			addSelectedCustomer(item);
		}
	}

	/**
	 * @fun 增加已选客户
	 * @param bean 客户
	 */
	private void addSelectedCustomer(CustomerListItemBean bean){
		// Skips the add if the id is already picked. This path does not check the five-pick limit
		// itself.
		if(indexOfCustomer(selectedCustomers,bean) == -1){
			selectedCustomers.add(bean);
		}

		List<CustomerListItemBean> datas = adapter.getDatas();
		// If the customer is already a row, that row is flagged. Otherwise the returned bean is
		// flagged and put at position 0.
		int index = indexOfCustomer(datas,bean);
		if(index >= 0){
			datas.get(index).setSelected(true);
		}else{
			bean.setSelected(true);
			datas.add(0,bean);
		}

		adapter.notifyDataSetChanged();
		//设置已选数量
		selectNumText.setText(String.format(BaseLibConfig.getString(R.string.house_match_choose_num),selectedCustomers.size()));
	}

	/**
	 * @fun 获取customer 在列表中的位置
	 * @param lists 列表
	 * @param bean 客户
	 * @return 位置，不存在时为 -1
	 */
	private int indexOfCustomer(List<CustomerListItemBean> lists,CustomerListItemBean bean){
		// Linear search by customer id; returns -1 when absent, including for an empty list.
		for(int i=0; i<lists.size(); i++){
			if(lists.get(i).getCustomerId() == bean.getCustomerId()){
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onLoadMore() {
		// Load-more and refresh skip the full-screen loader; the pull layout shows progress.
		loadCustomers(pullRefreshHelper.getNextPage(),buildingId,false);
	}

	@Override
	public void onRefresh() {
		loadCustomers(pullRefreshHelper.getStartPage(),buildingId,false);
	}

	@Override
	public boolean isLoginRequired() {
		return true;
	}

}
