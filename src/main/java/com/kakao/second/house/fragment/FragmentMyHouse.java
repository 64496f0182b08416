/*
 * Shows the signed-in user's own houses, for sale or for rent depending on the "type" argument, in
 * a paged pull-to-refresh list. Each item has a match action, a refresh-time action, a detail view
 * and long-press delete. bindViews builds the adapter, the RecyclerBuild wrapper and the
 * PullRefreshHelper. initData, onRefresh, onLoadMore and handleResponse all fetch through
 * loadHouses, whose subscriber replaces or appends items and swaps the count header and the empty
 * header. updateHouse and deleteHouse call the server for one position and then rebuild the
 * adapter's list. pullRefreshHelper and recyclerBuild are only created in bindViews, so every
 * loading path needs bindViews to have run first.
 */
package com.kakao.second.house.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.HouseUtils;
import com.kakao.second.bean.SecondHouseListVO;
import com.kakao.second.bean.SecondHouseVO;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.second.house.adapter.MyHouseListAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.match.ActivityMatch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to PullRefreshHelper as the listener, so pull-down and scroll-to-end come back as
 * onRefresh and onLoadMore.
 */
public class FragmentMyHouse extends CBaseFragment implements IPullRefreshLister {

    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private MyHouseListAdapter adapter;
    /**
     * Read from the arguments in onCreate and stays 0 without them. CooperationUtils.isSell(type)
     * chooses the sell or rent endpoint, the empty-view texts and the guide screen. The raw value
     * also goes to the adapter, the match screen and the detail screen.
     */
    private int type;

    private PullRefreshHelper pullRefreshHelper;
    /**
     * Inflated once in initEmptyViews. headView carries the total count and emptyView the publish
     * prompt; loadHouses adds and removes both as headers through recyclerBuild.
     */
    private View headView;
    private View emptyView;

    /**
     * Stores type under the "type" key that onCreate reads back.
     */
    public static FragmentMyHouse newInstance(int type){
        Bundle bundle =new Bundle();
        FragmentMyHouse fragment = new FragmentMyHouse();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            type = arguments.getInt("type");
        }
    }

    /**
     * Code 2 reloads the first page quietly and 40003 reloads it with the loading dialog. Both
     * restart from the start page, so the current items are replaced. Other codes are ignored.
     */
    @Override
    public void handleResponse(BaseResponse baseResponse) {
        switch (baseResponse.getCode()){
            case 2:
                loadHouses(false, pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
            case 40003:
                loadHouses(true, pullRefreshHelper.getStartPage(),pullRefreshHelper.getPageSize());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_house;
    }

    @Override
    protected void bindViews(View contentView) {
        pullLayout = (KkPullLayout) findView(contentView, R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findView(contentView, R.id.xRecyclerView);
        adapter = new MyHouseListAdapter(getActivity(),type,false);
        // bindAdapter with true puts the adapter behind the header-capable wrapper used below, and
        // items are spaced 15dp apart.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dp2px(15f), -1, -1)
                .setOnItemLongClickListener(new RecyclerAdapterWithHF.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(RecyclerAdapterWithHF adapter,
                                             RecyclerView.ViewHolder holder, int position) {
                        showDeleteDialog(position);
                    }
                });

        adapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onAdapterClick(int viewId, ViewRecycleHolder viewHolder) {
                // The holder position counts header views added through recyclerBuild.
                // getRealPosition turns it into the index that adapter.getItem expects, so the
                // count or empty header does not shift the tapped item.
                int position = recyclerBuild.getHeaderAdapter().getRealPosition(viewHolder.getHolderPosition());
                switch (viewId){
                    case R.id.rl_building_intent:
                        // Opens matching for this house, with a demand type derived from type.
                        ActivityMatch.startWithHouseFrom(getActivity(), CooperationUtils.getDemandType(type),
                                adapter.getItem(position).getSecondHouseVO().getHouseId(), false, 2);
                        break;
                    case R.id.tv_building_update: //刷新
                        // Always shows the loading dialog; see updateHouse for how the list is
                        // reordered.
                        updateHouse(true, position);
                        break;
                    default:
                        // Any other clickable view in the item opens the house details.
                        HouseDetailsActivity.start(context, adapter.getItem(position).getSecondHouseVO().getHouseId(), type);
                        break;
                }
            }

        });
        // Supplies the start page, next page and page size that every loadHouses call uses.
        pullRefreshHelper = new PullRefreshHelper(14,1, this);
        pullRefreshHelper.setPullLayout(pullLayout);
        // autoRefresh is declared below this method but is set when the fragment is constructed,
        // so it is already true here.
        pullRefreshHelper.setAutoRefresh(autoRefresh);
        initEmptyViews();
    }

    private boolean autoRefresh = true;
    private RecyclerBuild recyclerBuild;

    @Override
    protected void initData() {
        // The first load shows the loading dialog, unlike pull-down refresh.
        loadHouses(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    protected void setListener() {

    }

    /**
     * Both views are inflated without a parent because recyclerBuild adds them as list headers.
     * Only the tip text differs between sell and rent; the publish button text is the same in both
     * branches.
     */
    private void initEmptyViews() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_micro_store_house_head, null);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_micro_store_house_empty, null);
        TextView tipsView = (TextView) emptyView.findViewById(R.id.tv_tips);
        TextView issueView = (TextView) emptyView.findViewById(R.id.tv_issue);
        if (CooperationUtils.isSell(type)){
            tipsView.setText(R.string.tb_micro_store_default_second);
            issueView.setText(R.string.micro_store_click_to_issue);
        }else{
            tipsView.setText(R.string.tb_micro_store_default_rent);
            issueView.setText(R.string.micro_store_click_to_issue);
        }
        // The publish button opens the sell or rent publishing guide, matching the list type.
        issueView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (CooperationUtils.isSell(type)){
                    SecondHouseGuideActivity.start(getActivity());
                }else{
                    RentHouseGuideActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the page after the last one loaded; the subscriber appends it.
        loadHouses(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Reloads from the start page without a dialog; the subscriber then replaces every item.
        loadHouses(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    /***
     * 获取我的微店房源列表
     */
    public void loadHouses(final boolean showDialog , final int pageIndex, int pageSize){
        // Requests the user's own list (QUERY_TYPE_LIST_MY) for the current city, with sortType 4
        // and the requested page.
        Map<String,Object> map = new HashMap<>();
        map.put("queryType",HouseUtils.QUERY_TYPE_LIST_MY);
        map.put("sortType",4);
        map.put("cityId", AbUserCenter.getCityId());
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        // showDialog only decides whether netWorkLoading is passed; the sell or rent endpoint is
        // picked by type. The subscription is bound to the fragment's destroy.
        AbRxJavaUtils.subscribeWithTransformer(
                CooperationUtils.isSell(type)?SecondApiManager.getInstance().getSellHouseList(map):SecondApiManager.getInstance().getRentHouseList(map),
                bindUntilDestroy(), new NetSubscriber<BaseNetListBean<SecondHouseListVO>>(showDialog?netWorkLoading:null) {
            @Override
            public void onSuccess(KKHttpResult<BaseNetListBean<SecondHouseListVO>> t) {
                // The data may be null. list then stays null and is passed as is to the adapter
                // and to the helper.
                BaseNetListBean<SecondHouseListVO> netListBean=t.getData();
                List<SecondHouseListVO> list=null;
                if(netListBean!=null){
                    list=netListBean.getItems();
                }
                // Start-page results replace the adapter contents, and later pages are appended.
                // For example, onRefresh replaces everything, while onLoadMore with the next page
                // adds to the end.
                if (pageIndex == pullRefreshHelper.getStartPage()){
                    adapter.replaceAll(list);
                    pullRefreshHelper.onLoadSuccess(true,list, pullLayout);
                    // The count header is only added when the first page has items. It shows the
                    // server's total count from netListBean.getCount(), not the size of this page.
                    if(list!=null&&list.size()>0) {
                        TextView tipsView = (TextView) headView.findViewById(R.id.tv_search);
                        tipsView.setText(String.format(getString(R.string.micro_store_house_num),netListBean.getCount()));

                        recyclerBuild.addHeadView(headView);
                    }
                }else {
                    adapter.addAll(list);
                    pullRefreshHelper.onLoadSuccess(false,list, pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                pullRefreshHelper.onLoadError(e, pullLayout);
            }

            // Chooses between the list and the empty prompt from the inner adapter's item count,
            // so headers are not counted. With no items it shows emptyView, drops the count header
            // and turns off load-more.
            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
                if(adapter!=null&&adapter.getItemCount()>0) {
                    recyclerBuild.removeHeadView(emptyView);
                }else{
                    recyclerBuild.addHeadView(emptyView);
                    recyclerBuild.removeHeadView(headView);
                    pullLayout.setLoadMoreEnable(false);
                }
            }
        });
    }

    /**
     * Asks the server to refresh the house at this position, using the house id. On success the
     * house moves to the top of the list.
     */
    public void updateHouse(boolean showDialog, final int position){
        AbRxJavaUtils.subscribeWithTransformer(
                SecondApiManager.getInstance().updateHouseTime(adapter.getItem(position).getSecondHouseVO().getHouseId()),
                bindUntilDestroy(), new NetSubscriber<Long>(showDialog?netWorkLoading:null) {
                    @Override
                    public void onSuccess(KKHttpResult<Long> t) {
                        // The new wrapper carries only the SecondHouseVO, whose updateTime is set
                        // to the response's server time. Other fields of the old list item are not
                        // copied over.
                        SecondHouseListVO bean=new SecondHouseListVO();
                        SecondHouseVO secondHouseVO=adapter.getDatas().get(position).getSecondHouseVO();
                        secondHouseVO.setUpdateTime(t.getServerTime());
                        bean.setSecondHouseVO(secondHouseVO);
                        // Moves the item to the front. For example, refreshing D in [A,B,C,D]
                        // gives [D,A,B,C], which replaceAll then shows.
                        adapter.getDatas().remove(position);
                        List<SecondHouseListVO> items=new LinkedList<SecondHouseListVO>();
                        items.add(bean);
                        items.addAll(adapter.getDatas());
                        adapter.replaceAll(items);
                    }
                });
    }


    /**
     * Deletes the house at this position on the server. On success it removes that index from the
     * data and shows a copy of the rest through replaceAll.
     */
    public void deleteHouse(boolean showDialog, final int position){
        AbRxJavaUtils.subscribeWithTransformer(
                SecondApiManager.getInstance().deleteHouse(adapter.getItem(position).getSecondHouseVO().getHouseId()),
                bindUntilDestroy(), new NetSubscriber<String>(showDialog?netWorkLoading:null) {
                    @Override
                    public void onSuccess(KKHttpResult<String> t) {
                        adapter.getDatas().remove(position);
                        List<SecondHouseListVO> items=new LinkedList<SecondHouseListVO>();
                        items.addAll(adapter.getDatas());
                        adapter.replaceAll(items);
                    }
                });
    }


    /**
     * Confirm closes the dialog and deletes with the loading dialog. Cancel, or the back key since
     * the dialog is cancelable, only closes it.
     */
    public void showDeleteDialog(final int position) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessageResId(R.string.house_list_delete_house_hint)
                .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                        deleteHouse(true,position);
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog.dismiss();
                    }
                }).setCancelable(true)
                .show();
    }

}
