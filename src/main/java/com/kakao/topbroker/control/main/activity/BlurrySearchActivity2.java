/*
 * Reuses the parent's search box and match list, but a pick no longer returns or navigates; it
 * becomes the filter for a paged new-house list shown below. Because keepScrollHidden is set,
 * clearing the box does not bring the history back. selectedMatch is the shared state:
 * onResultPicked sets it, and loadNewHouses reads it on the first load and on each pull-to-refresh
 * or load-more from PullRefreshHelper. Only a tap on a house in that list returns a result or
 * opens the house page.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.NewHouseSearch;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_4;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*类说明：新房列表模糊搜索*/
public class BlurrySearchActivity2 extends BlurrySearchActivity implements IPullRefreshLister {

    /**
     * Same extras as the parent's launch, so needResult is set and a tapped house comes back to
     * the caller under requestCode.
     */
    public static void launchNewHouseSearch(Activity act, long cityId, int requestCode, int searchType) {
        Intent intent = new Intent(act, BlurrySearchActivity2.class);
        intent.putExtra("needResult", true);
        intent.putExtra("searchType", searchType);
        intent.putExtra("city", cityId);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_blurry_search_2);
        setStatusBarColor(R.color.sys_white);
    }

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private AllBuildItemAdapter_4 newHouseAdapter;
    private RecyclerBuild listBuilder;
    private PullRefreshHelper pullHelper;
    private AbEmptyViewHelper emptyHelper;

    //当前选择的match
    private BlurryMatchResult selectedMatch;

    @Override
    protected void initView() {
        // Must run first: it reads the extras and builds the search list and adapters that the
        // rest of this screen relies on.
        super.initView();
        keepScrollHidden = true;

        pullLayout = findView(R.id.mKkPullLayout);
        recyclerView = findView(R.id.xRecyclerView);

        //构造并且设置数据
        newHouseAdapter = new AllBuildItemAdapter_4(this);
        listBuilder = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(newHouseAdapter, true);

        //item点击事件
        listBuilder.setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerAdapterWithHF helperAdapter, RecyclerView.ViewHolder vh, int position) {
                if (needResult) {
                    Intent intent = new Intent();
                    // The house is returned under a key of its own, not the parent's
                    // "matchResult".
                    intent.putExtra("house_item_result", (Serializable) newHouseAdapter.getItem(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ActivityWebView.open(BlurrySearchActivity2.this, newHouseAdapter.getItem(position).getUrl(), "");
                }
            }
        });

        //设置刷新回调
        pullHelper = new PullRefreshHelper(this);
        pullHelper.setupPtrLayout(pullLayout);
        pullLayout.setHeadColor(getResources().getColor(R.color.sys_white));
        //设置空布局
        emptyHelper = new AbEmptyViewHelper(recyclerView, this);
        emptyHelper.setEmptyTips(getString(R.string.no_building_tips), R.drawable.ico_micro_store_empty_default);

        // Hidden until a match is picked; loadNewHouses shows or hides it from then on.
        pullLayout.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        // Pulling restarts from the first page without the loading dialog, reusing the stored
        // match.
        loadNewHouses(false, pullHelper.getStartPage(), pullHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        loadNewHouses(false, pullHelper.getNextPage(), pullHelper.getPageSize());
    }

    @Override
    public void onResultPicked(BlurryMatchResult matchResult) {
        // Replaces the parent's return-or-navigate behaviour, so picks from results, history and
        // the search key all land here. The match is stored for later pages, and the search list
        // and history are hidden so the house list can show.
        selectedMatch = matchResult;
        resultAdapter.clear();
        resultRecyclerView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);

        // Only new-house searches load a list; for other types the match is stored and nothing
        // else is shown.
        if (searchType == 1) {
            loadNewHouses(true, pullHelper.getStartPage(), pullHelper.getPageSize());
        }
    }

    public void loadNewHouses(boolean isShowDialog, int page, int limit) {

        // With no match the list is emptied, marked refreshed and hidden, and no request is sent.
        if (selectedMatch == null) {
            newHouseAdapter.clear();
            pullHelper.handleListResult(true, null, pullLayout);
            pullLayout.setVisibility(View.GONE);
            return;
        } else {
            pullLayout.setVisibility(View.VISIBLE);
        }

        NewHouseSearch newHouseSearch = new NewHouseSearch();
        newHouseSearch.setPageIndex(page);
        newHouseSearch.setPageSize(limit);

        // A district match filters by its id, e.g. id 15 sends districtIds [15]; a block match
        // sends blockIds; any other match searches by its name.
        if (BlurryMatchResult.MatchType.DISTRICT.getType().equals(selectedMatch.getMatchType())) {
            List<Long> districtIds = new ArrayList<Long>();
            districtIds.add(selectedMatch.getMatchId());
            newHouseSearch.setDistrictIds(districtIds);
        } else if (BlurryMatchResult.MatchType.BlOCK.getType().equals(selectedMatch.getMatchType())) {
            List<Long> blockIds = new ArrayList<Long>();
            blockIds.add(selectedMatch.getMatchId());
            newHouseSearch.setBlockIds(blockIds);
        } else {
            newHouseSearch.setSearchQuery(selectedMatch.getMatchName());
        }

        List<Long> cityIds = new ArrayList<Long>();

        // Uses the field directly, so unlike getCityIds a zero or negative value is sent as it
        // stands.
        cityIds.add(cityId);
        newHouseSearch.setCityIds(cityIds);
        List<Integer> typeList = new ArrayList<Integer>();
        typeList.add(NewHouseItem.NewHouseType.AGENT.getValue());
        typeList.add(NewHouseItem.NewHouseType.SAAS.getValue());
        newHouseSearch.setNewhouseTypes(typeList);

        // The dialog shows only for the load started by a pick; pull refresh and load more pass
        // null.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getNewHouseList(newHouseSearch)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy()).subscribe(new NetSubscriber<WrapList<NewHouseItem>>
                (isShowDialog ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<WrapList<NewHouseItem>> ret) {
                List<NewHouseItem> items = null;
                if (ret != null && ret.getData() != null) {
                    items = ret.getData().getItems();
                }
                //重置或新增数据
                if (page == pullHelper.getStartPage()) {//刷新
                    newHouseAdapter.replaceAll(items);
                    pullHelper.handleListResult(true, items, pullLayout);
                } else {
                    newHouseAdapter.addAll(items);
                    pullHelper.handleListResult(false, items, pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the pull animation on failure so the layout is not left refreshing.
                pullHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Runs once loading finishes, choosing the empty or error view from what the
                // adapter now holds.
                emptyHelper.showEmptyOrError(newHouseAdapter.getDatas(), e, null);
            }
        });
    }

    @Override
    public Integer[] getNewHouseTypes() {
        Integer[] types = new Integer[2];
        types[0] = NewHouseItem.NewHouseType.AGENT.getValue();
        types[1] = NewHouseItem.NewHouseType.SAAS.getValue();
        return types;
    }

}
