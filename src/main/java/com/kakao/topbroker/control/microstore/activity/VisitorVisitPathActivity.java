/*
 * Shows the path of one share visit: a collapsing header with the house name, share layer and
 * share type icon, above a list of the visitors along that path. visitShareId comes from the
 * intent extra set by start, and every load asks for the whole path for that id. A successful load
 * stores the bean, fills the header, appends an entry for the signed-in broker and replaces the
 * list. dismissLoading then adds an empty footer when the list has no items. Refresh and load-more
 * both repeat the same request, and tapping the house name opens the bean's url in a web view.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.VisitorVisitPathBean;
import com.kakao.topbroker.control.main.utils.HeadTitleUtil;
import com.kakao.topbroker.control.microstore.adapter.VisitorVisitPathAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 访客浏览路径
 */
public class VisitorVisitPathActivity extends CBaseActivity implements IPullRefreshLister {


	/**
	 * Part of the header that scrolls with the app bar. It is passed to HeadTitleUtil together
	 * with the app bar, header bar and refresh helper.
	 */
	LinearLayout headScrollLayout;

	KkPullLayout pullLayout;

	RecyclerView recyclerView;

	TextView  shareView;

	TextView  layerView;

	TextView  houseNameView;

	ImageView  houseTypeTipView;

	AppBarLayout appBarLayout;

	private VisitorVisitPathAdapter adapter;

	private RecyclerBuild recyclerBuild;

	/**
	 * emptyView is added as a footer when the list is empty and removed once the list has items.
	 */
	private View footView,emptyView;

	private PullRefreshHelper refreshHelper;

	private long visitShareId;

	/**
	 * Last loaded path. It stays null until a load returns data, so the house name click does
	 * nothing before then.
	 */
	VisitorVisitPathBean pathBean;

	public static void start(Activity context,long visitShareId) {
		Intent intent = new Intent(context, VisitorVisitPathActivity.class);
		intent.putExtra("house_share_visit_id_key",visitShareId);
		context.startActivity(intent);
	}

	@Override
	protected void loadContentView() {
		setContentView(R.layout.activity_visitor_visit_path);
	}

	@Override
	public void initHeaderBar() {
		headerBar = new HeaderBar(VisitorVisitPathActivity.this).setTitleRes(R.string.title_visitor_visit_path).setLineVisibility(View.GONE).setTransparent(true);
		headerBar.getHeaderLayout().setBackgroundColor(getResources().getColor(R.color.main_background_color));
	}

	@Override
	protected void findViews() {
		headScrollLayout = (LinearLayout) findView(R.id.ll_head_scroll);
		pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
		recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
		shareView = (TextView) findViewById(R.id.tv_share);
		houseTypeTipView = (ImageView) findViewById(R.id.img_house_type_tip);
		layerView = (TextView) findViewById(R.id.tv_visit_layer);
		houseNameView = (TextView) findViewById(R.id.tv_building_name);
		appBarLayout = (AppBarLayout) findView(R.id.app_bar);

		// Created here rather than in initData because HeadTitleUtil below needs the helper.
		refreshHelper=new PullRefreshHelper(14,1,this);
		refreshHelper.setupPtrLayout(pullLayout);
		pullLayout.setHeadColor(getResources().getColor(R.color.transparent));

		// emptyView must exist before the first load reaches dismissLoading.
		inflateViews();
		// From Lollipop on, the app bar is padded by the status bar height, so its content starts
		// below the status bar while the header bar is transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
		}
		new HeadTitleUtil(appBarLayout,headScrollLayout,headerBar,refreshHelper).bindOffsetListener();
	}

	/**
	 * 创建view
	 */
	private void inflateViews(){
		footView= LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom,null);
		emptyView=LayoutInflater.from(mContext).inflate(R.layout.micro_default_view,null);
	}

	@Override
	protected void initData() {

		// Falls back to 0 when the extra is missing. The id is sent unchanged with every request.
		visitShareId = getIntent().getLongExtra("house_share_visit_id_key",0);

		adapter=new VisitorVisitPathAdapter(this);

		recyclerBuild = new RecyclerBuild(recyclerView)
				.setLinearManager(true).bindAdapter(adapter, true)
				.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
					}
				});

		adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
			@Override
			public void onAdapterClick(int position, ViewRecycleHolder vh) {
			}
		});
		// The request doesn't depend on the page, and every load replaces the list.
		loadVisitPath(true);
	}

	@Override
	protected void initListener() {
		houseNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Requires a loaded bean with a non-empty url; otherwise the click is ignored.
				if(pathBean != null && !TextUtils.isEmpty(pathBean.getUrl())){
					ActivityWebView.open(VisitorVisitPathActivity.this,pathBean.getUrl(),"");
				}
			}
		});
	}

	/**
	 * showLoading is true only for the first load. The request is bound to the lifecycle, so its
	 * callbacks stop once the activity is gone.
	 */
	private void loadVisitPath(boolean showLoading){
		BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getWechatVisitorPath(visitShareId)
				.compose(Transform.applyCommonTransform())
				.compose(bindToLifecycle())
				.subscribe(new NetSubscriber<VisitorVisitPathBean>(showLoading?netWorkLoading:null) {
					@Override
					public void onSuccess(KKHttpResult<VisitorVisitPathBean> result) {
						// pathBean is replaced on every successful load that carries data.
						if(result !=null && result.getData() != null){
							pathBean=result.getData();
							showVisitPath(result.getData());
						}
					}
					@Override public void onError(Throwable e) {
						super.onError(e);
						// On error the helper gets a null list as the first page.
						refreshHelper.handleListResult(true,null,pullLayout);
					}
					@Override public void dismissLoading(Throwable e) {
						super.dismissLoading(e);
						super.dismissLoading(e);
						// Counts the adapter's items after onSuccess or onError. An empty list
						// adds the empty footer and turns off load-more, and a non-empty list
						// removes that footer.
						if(adapter !=null && adapter.getItemCount() >0){
							recyclerBuild.removeFooterView(emptyView);
						}else{
							recyclerBuild.addFooterView(emptyView);
							pullLayout.setLoadMoreEnable(false);
						}
					}
				});
	}

	private void showVisitPath(VisitorVisitPathBean bean) {

		houseNameView.setText(bean.getHouseName());

		// The layer is shown one higher than shareLevel, so a shareLevel of 0 appears as layer 1.
		// The formatted text is then parsed as HTML.
		String layer=String.format(BaseLibConfig.getString(R.string.txt_visit_path_layer),bean.getShareLevel()+1);
		layerView.setText(Html.fromHtml(layer));

		// The type icon is set only when a share type is present; otherwise the image is left as
		// it was.
		if(bean.getShareTypeDTO()!=null)
		AbImageDisplay.displayWithPlaceholder(houseTypeTipView, bean.getShareTypeDTO().getShareTypeDetailIcon(), R.drawable.transparent_bg);

		List<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> visitPathBeans =appendSelfVisitor(bean);

		adapter.replaceAll(visitPathBeans);
		// Always reported as a first page, because the path is never loaded in pages.
		refreshHelper.handleListResult(true, visitPathBeans, pullLayout);

	}

	/**
	 * Adds the signed-in broker as the last entry of the list from getHouseShareVisitUserDTOS,
	 * marked as self and dated with the share time. Nothing is added when that list is null or no
	 * broker detail is stored, and a null list is returned as null.
	 */
	private List<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> appendSelfVisitor(VisitorVisitPathBean bean){
		List<VisitorVisitPathBean.HouseShareVisitUserDTOSBean> visitPathBeans = bean.getHouseShareVisitUserDTOS();
		if (visitPathBeans != null && AbUserCenter.getBrokerDetail()!=null) {
			VisitorVisitPathBean.HouseShareVisitUserDTOSBean temp = new VisitorVisitPathBean.HouseShareVisitUserDTOSBean();
			temp.setSelf(true);
			temp.setCreateTime(bean.getShareTime());
			temp.setNickName(AbUserCenter.getBrokerDetail().getBrokerName());
			temp.setHeadImgUrl(AbUserCenter.getBrokerDetail().getPicUrl());
			visitPathBeans.add(temp);
		}
		return visitPathBeans;
	}

	@Override
	public void onLoadMore() {
		// Load-more repeats the full request without a loading dialog, so it replaces the list
		// rather than extending it.
		loadVisitPath(false);
	}

	@Override
	public void onRefresh() {
		loadVisitPath(false);
	}
}
