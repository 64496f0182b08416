/*
 * Shows one kind of collected article, chosen by an int type passed through newInstance. Paging
 * and the footer work the same way as in AllCollectFragment. The adapter and list binding are
 * created in initData only after the type is checked. A tap opens the article. A long press opens
 * a dialog whose action sends a collect request; when the server confirms, the row is removed
 * locally and the empty view is refreshed.
 */
package com.kakao.topbroker.control.article.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.adapter.ArticleListAdapter;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 学院文章收藏页
 */
public class ArticleCollectFragment extends CBaseFragment implements IPullRefreshLister{

	/**
	 * Annotation kept only in source; it marks int parameters and fields as a type value but
	 * declares no constants and is not checked at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface CollectType {
	}

	/**
	 * Read from the arguments in initData; only 1 and 2 are accepted.
	 */
	@CollectType
	private int collegeType;

	private KkPullLayout pullLayout;
	private RecyclerView recyclerView;
	private ArticleListAdapter adapter;
	private PullRefreshHelper pullRefreshHelper;
	private AbEmptyViewHelper emptyViewHelper;

	private RecyclerBuild recyclerBuild;
	private View footerView;

	/**
	 * Stores the type under "collegeType", the same key initData reads back.
	 */
	public static ArticleCollectFragment newInstance(@CollectType int type){
		ArticleCollectFragment fragment = new ArticleCollectFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("collegeType",type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.article_fragment_article_collect;
	}

	@Override
	protected void bindViews(View rootView) {
		pullLayout	= (KkPullLayout) rootView.findViewById(R.id.mKkPullLayout);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.xRecyclerView);

		// Set up in bindViews, before initData reads the start page and page size from it.
		pullRefreshHelper = new PullRefreshHelper(14, 1, this);
		pullRefreshHelper.setupPtrLayout(pullLayout);

		// Its empty style is set later in initData, after the type has passed the check.
		emptyViewHelper     = new AbEmptyViewHelper(pullLayout,getActivity());

		initFooterView();
	}

	private void initFooterView(){
		footerView = LayoutInflater.from(context).inflate(R.layout.foot_common_bottom, null);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if(bundle!=null){
			// A bundle without the key gives 1. With no bundle at all, the field keeps its default
			// 0, which the check below rejects.
			collegeType = bundle.getInt("collegeType",1);
		}
		// Any value other than 1 or 2 shows a toast and returns before the adapter, the list
		// binding or the first load are set up.
		if(collegeType!=1&&collegeType!=2){
			AbToast.show("error collegeType");return;
		}

		// Type 1 uses the adapter's News constant; type 2 passes the literal 2.
		if(collegeType==1){
			adapter = new ArticleListAdapter(getActivity(),ArticleListAdapter.News,false);
		}else{
			adapter = new ArticleListAdapter(getActivity(),2,false);
		}
		recyclerBuild = new RecyclerBuild(recyclerView)
				.setLinearLayout(true)
				.bindAdapter(adapter, true)
				.setItemSpace(getResources().getDimensionPixelSize(R.dimen.article_item_left_right),
						getResources().getDimensionPixelSize(R.dimen.article_item_left_right),0, 0, false)
				.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
						// The row is looked up in the article adapter, not the header/footer
						// wrapper passed in.
						ArticleItem item = ArticleCollectFragment.this.adapter.getItem(position);
						// Opening a detail page needs a non-null item and an Activity context.
						if(item != null && context != null & context instanceof Activity){
							ArticleUtils.openArticle(context,item.getArticleId(),item.getArticleH5Url());
						}
					}
				})
				.setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
					@Override
					public void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
						ArticleItem item = ArticleCollectFragment.this.adapter.getItem(position);
						if(item != null && context != null & context instanceof Activity){
							showCollectDialog(item);
						}
					}
				});
		// The empty style is set before the first load so that dismissLoading can show it.
		emptyViewHelper.setEmptyStyle(R.string.collection_empty , R.drawable.bg_nopublish , getResources().getColor(R.color.sys_white));
		loadArticles(true, pullRefreshHelper.getStartPage());
	}

	@Override
	public void onLoadMore() {
		loadArticles(false, pullRefreshHelper.getNextPage());
	}

	@Override
	public void onRefresh() {
		loadArticles(false, pullRefreshHelper.getStartPage());
	}

	private void loadArticles(boolean isShowLoading, final int page){
		BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
				.getCollegeArticle(collegeType, page, pullRefreshHelper.getPageSize())
				.compose(Transform.<WrapList<ArticleItem>>applyCommonTransform())
				.compose(this.<KKHttpResult<WrapList<ArticleItem>>>bindUntilDestroy())
				.subscribe(new NetSubscriber<WrapList<ArticleItem>>(isShowLoading ? netWorkLoading : null) {
					@Override
					public void onSuccess(KKHttpResult<WrapList<ArticleItem>> data) {
						if(data!=null){
							handleArticles(data.getData(), page);
						}
					}

					@Override
					public void onError(Throwable throwable) {
						super.onError(throwable);
						setFooterVisible(page != pullRefreshHelper.getStartPage());
						pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(), null, pullLayout);
					}

					@Override
					public void dismissLoading(Throwable e) {
						super.dismissLoading(e);
						// Here the empty view gets a retry listener, which reloads the start page
						// with the loading dialog.
						emptyViewHelper.updateEmptyView(adapter.getDatas() , e , new View.OnClickListener() {
							@Override
							@Instrumented
							public void onClick(View v) {
								VdsAgent.onClick(this, v);
								loadArticles(true, pullRefreshHelper.getStartPage());
							}
						});
					}
				});
	}

	private void handleArticles(WrapList<ArticleItem> wrapList, int page){
		List<ArticleItem> list = null;
		if(wrapList != null){
			list = wrapList.getItems();
		}

		// The start page replaces all rows, while any later page is appended.
		if(page==pullRefreshHelper.getStartPage()){
			adapter.replaceAll(list);
			pullRefreshHelper.handleListResult(true,list,pullLayout);
		}else{
			adapter.addAll(list);
			pullRefreshHelper.handleListResult(false,list,pullLayout);
		}

		// With a page size of 14, a page of 9 items shows the footer, 14 hides it, and a null list
		// counts as the end.
		setFooterVisible(list == null || list.size() < pullRefreshHelper.getPageSize());

	}

	private void setFooterVisible(boolean isVisible){
		// The footer is never added to an empty list.
		if(isVisible && adapter.getItemCount() > 0){
			recyclerBuild.addFootView(footerView);
		}else{
			recyclerBuild.removeFootView(footerView);
		}
	}

	/**
	 * The dialog is shown before its content view is set. Tapping anywhere on the inflated view
	 * dismisses it. The collect action starts the request and dismisses the dialog right away,
	 * without waiting for the response.
	 */
	private void showCollectDialog(final ArticleItem item){
		final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
		View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_collect, null);
		dialog.show();
		VdsAgent.showDialog(dialog);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				collectItem(item);
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
	}

	private void collectItem(final ArticleItem item){
		// A null item is ignored and no request is sent.
		if(item == null){
			return;
		}
		// Always sends option 1, the same value TopCollegeRecommendAdapter sends for an item whose
		// flag is 1. Unlike loadArticles, this request shows its own loading dialog and is not
		// bound to the fragment's lifecycle.
		BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
				.collectArticle(item.getArticleId(),1)
				.compose(Transform.<Boolean>applyCommonTransform())
				.subscribe(new NetSubscriber<Boolean>(new NetWorkLoading(getActivity())) {
					@Override
					public void onSuccess(KKHttpResult<Boolean> data) {
						if(data != null && data.getData() != null && data.getData()){
							// The row is removed only when the server returns true. The empty view
							// is then rechecked with no error and no retry listener, so removing
							// the last row shows the empty state.
							adapter.remove(item);
							emptyViewHelper.updateEmptyView(adapter.getDatas(),null,null);
						}
					}
				});
	}

}
