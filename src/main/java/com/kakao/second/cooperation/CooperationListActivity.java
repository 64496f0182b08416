/*
 * Shows the cooperation requests from getCooperationRequestList as a paged, pull-to-refresh list
 * and opens CooperationDetailActivity for a tapped item. PullRefreshHelper supplies the start
 * page, next page and page size, and calls back onRefresh and onLoadMore. Both of these, the first
 * load and the empty-view retry all go through loadCooperations. That method replaces or appends
 * adapter contents and hands each batch to the helper to end the gesture. AbEmptyViewHelper then
 * decides on an empty or error view.
 */
package com.kakao.second.cooperation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.kakao.second.bean.CooperationList;
import com.kakao.second.bean.CooperationListResult;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CooperationListActivity extends CBaseActivity implements IPullRefreshLister {

    private RecyclerView recyclerView;

    private KkPullLayout pullLayout;
    private RecyclerBuild recyclerBuild;
    private CommonRecyclerviewAdapter<CooperationList> adapter;

    private AbEmptyViewHelper emptyViewHelper;
    private PullRefreshHelper pullRefreshHelper;

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.tb_my_cooperation))
                .setBackVisibility(View.VISIBLE).showDivider(true);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_cooperation_list);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        pullLayout = (KkPullLayout)findViewById(R.id.mKkPullLayout);

        adapter = new CommonRecyclerviewAdapter<CooperationList>(this, R.layout.item_cooperation_list) {
            @Override
            protected void convert(ViewRecycleHolder holder, CooperationList data, int position) {
                bindItem(holder,data,position);
            }
            // The broker fields are always rewritten, and blanked when the broker bean is null, so
            // a reused holder does not keep an earlier row's name or phone.
            private void bindItem(ViewRecycleHolder holder,CooperationList data,int position){
                if(data != null){
                    CooperationList.CooperationInfoBean bean = data.getCooperationInfo();
                    CooperationList.CooperationBrokerInfoBean brokerBean = data.getCooperationBrokerInfo();
                    if(brokerBean != null){
                        holder.setText(R.id.tv_name,brokerBean.getBrokerName());
                        // Side type 1 or 2 shows its title in parentheses; type 2 gives "(" +
                        // assistant_cooperation_title_2 + ")". Any other value clears the label.
                        if(brokerBean.getCooperationSideType() == 1){
                            holder.setText(R.id.tv_type,"("+
                                    mContext.getResources().getString(R.string.assistant_cooperation_title_1) + ")");
                        }else if(brokerBean.getCooperationSideType() == 2){
                            holder.setText(R.id.tv_type,"("+
                                    mContext.getResources().getString(R.string.assistant_cooperation_title_2) + ")");
                        }else{
                            holder.setText(R.id.tv_type,"");
                        }
                        holder.setText(R.id.tv_phone,brokerBean.getBrokerPhone());
                    }else{
                        holder.setText(R.id.tv_name,"");
                        holder.setText(R.id.tv_type,"");
                        holder.setText(R.id.tv_phone,"");
                    }

                    if(bean != null){
                        holder.setText(R.id.tv_time, LocaleUtils.formatTime(bean.getCooperationRequestTime(),"yyyy-MM-dd HH:mm:ss"));
                        holder.setText(R.id.tv_state_info,bean.getCooperationStatusInfo());

                        // Statuses 130 and 120 get grey text and every other status gets blue. The
                        // color is set on each bind because holders are reused.
                        if(bean.getCooperationStatus() == 130 ||bean.getCooperationStatus() == 120){
                            holder.setTextColor(R.id.tv_state_info,mContext.getResources().getColor(R.color.sys_grey_2));
                        }else{
                            holder.setTextColor(R.id.tv_state_info,mContext.getResources().getColor(R.color.sys_blue));
                        }
                    }
                }
            }


        };
        recyclerBuild = new RecyclerBuild(recyclerView).setVerticalLayout(true).bindAdapter(adapter,true);
        // This activity is passed as the IPullRefreshLister, so gestures on pullLayout arrive in
        // onRefresh and onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // Wraps the same pullLayout so dismissLoading can swap in an empty or error view.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);

        recyclerBuild.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                // Skips items without cooperation info, because the detail screen is opened with
                // that info's cooperationId.
                if(adapter.getItem(position) != null && adapter.getItem(position).getCooperationInfo() != null){
                    CooperationDetailActivity.start(CooperationListActivity.this,adapter.getItem(position).getCooperationInfo().getCooperationId());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Only this first load shows the loading indicator. Refresh, load-more and retry pass
        // false.
        loadCooperations(pullRefreshHelper.getStartPage(),true);
    }

    @Override
    protected void initListener() {

    }

    /**
     * page decides between replace and append. needLoading picks netWorkLoading or null as the
     * subscriber's loading view.
     */
    private void loadCooperations(final int page, boolean needLoading){
        AbRxJavaUtils.subscribeOnMain(SecondApiManager.getInstance().getCooperationRequestList(page,pullRefreshHelper.getPageSize()),getLifecycleBinder(),new NetSubscriber<CooperationListResult>(needLoading ? netWorkLoading : null){
            @Override
            public void onSuccess(KKHttpResult<CooperationListResult> res) {
                // A null result, null data or null items all become an empty list. An empty start
                // page therefore clears the adapter, and the helper still gets a list.
                List<CooperationList> list = null;
                if(res != null && res.getData() != null){
                    list = res.getData().getItems();
                }
                if(list == null){
                    list = new ArrayList<>();
                }
                // The start page replaces the contents and passes true to handleListResult. Any
                // other page appends and passes false; onLoadMore's getNextPage lands in the else
                // branch and adds its items after those already shown.
                if(page == pullRefreshHelper.getStartPage()){
                    adapter.replaceAll(list);
                    pullRefreshHelper.handleListResult(true,list,pullLayout);
                }else{
                    adapter.addAll(list);
                    pullRefreshHelper.handleListResult(false,list,pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Ends the pull or load-more gesture before the base error handling runs.
                pullRefreshHelper.finishRefresh(e,pullLayout);
                super.onError(e);
            }

            @Override
            public void dismissLoading(Throwable throwable) {
                super.dismissLoading(throwable);

                // Runs after both success and failure, judged on everything the adapter now holds.
                // The retry click reloads the start page without the loading indicator.
                emptyViewHelper.handleEmptyView(adapter.getDatas(), throwable, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCooperations(pullRefreshHelper.getStartPage(),false);
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh() {
        loadCooperations(pullRefreshHelper.getStartPage(),false);
    }

    @Override
    public void onLoadMore() {
        loadCooperations(pullRefreshHelper.getNextPage(),false);
    }
}
