/*
 * Searches villages for the user's city on top of SearchActivity: each text change in edt_search
 * calls search, and submitted searches load pages from SecondApiManager.searchProjects. After each
 * accepted load, the adapter list ends with an empty VillageBean that serves as the add-village
 * entry. A tap on any other row returns that VillageBean as the VillageInfo extra with RESULT_OK
 * and saves its project name to search history. A tap on the last row opens ActivityAddVillageSelf
 * with the current keyword, and a successful result from there is passed straight back to the
 * caller. Responses for a keyword other than the last search are dropped.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.common.bean.app.SearchHistoryBean;
import com.common.control.activity.SearchActivity;
import com.common.dao.SearchHistoryDao;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.house.adapter.VillageAdapter;
import com.kakao.second.http.SecondApiManager;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:
 * 小区搜索
 */
public class ActivitySearchVillage extends SearchActivity {


    private VillageAdapter villageAdapter;

    private DividerItemDecoration itemDecoration;

    /**
     * Defaults to true; createAdapter changes it only when the is_show_add_village extra is
     * present.
     */
    private boolean showAddVillage = true;

    /**
     * Extra key read by createAdapter; neither start method puts it on the intent.
     */
    public static String showAddVillageExtra = "is_show_add_village";

    /**
     * Opened for a result, so the chosen VillageInfo or the add-village result comes back under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivitySearchVillage.class);
        KJActivityManager.getInstance().startActivityForResult(activity, intent, requestCode);
    }

    /**
     * Started through the fragment, so the result is delivered to that fragment's
     * onActivityResult.
     */
    public static void startForFragment(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, ActivitySearchVillage.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public MultiItemTypeRecyclerAdapter createAdapter() {
        // The hasExtra check keeps the field's true default when the caller did not pass the flag.
        if (getIntent().hasExtra(showAddVillageExtra)) {
            showAddVillage = getIntent().getBooleanExtra(showAddVillageExtra, true);
        }
        villageAdapter = new VillageAdapter(this, showAddVillage);
        return villageAdapter;
    }

    @Override
    public void onSearchSubmitted(String keyWords) {
        // Each submitted search starts at the first page; NetSubscriber gets null, so no loading
        // dialog appears.
        loadVillages(keyWords, mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        loadVillages(getLastSearch(), mPullRefreshHelper.getNextPage(), mPullRefreshHelper.getPageSize());
    }

    @Override
    protected void initView() {
        super.initView();

        //List Item Divider
        itemDecoration = new DividerItemDecoration.Builder(this)
                .headerColor(-1)
                .dividerColor(-1)
                .dividerSize(-1)
                .showHeaderDivider(false)
                .showFooterDivider(true)
                .leftMargin(AbScreenUtil.dp2px(15f))
                .build();

        headerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // 最后的“小区新增”按钮
                if (AbPreconditions.isIndexInRange(position, ActivitySearchVillage.this.adapter.getDatas().size())) {
                    // Every row but the last is a real village. Example: 3 villages plus the
                    // placeholder make size 4, so positions 0 to 2 return a village and position 3
                    // opens the add screen.
                    if (position != (ActivitySearchVillage.this.adapter.getDatas().size() - 1)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        VillageBean bean = villageAdapter.getDatas().get(position);
                        bundle.putSerializable("VillageInfo", bean);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);

                        // The picked project name is saved under this screen's history type before
                        // the screen closes.
                        SearchHistoryBean historyBean = new SearchHistoryBean(historyType);
                        historyBean.setSearchBody(bean.getProjectName());
                        SearchHistoryDao.save(historyBean);
                        finish();
                    } else {
                        Intent intent = new Intent(ActivitySearchVillage.this, ActivityAddVillageSelf.class);
                        intent.putExtra("villageName", villageAdapter.getKeyword());
                        // The add screen's result comes back to onActivityResult under request
                        // code 0xc9.
                        startActivityForResult(intent, 0xc9);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();

        // Every edit calls search; responses for a keyword that is no longer the last search are
        // dropped in loadVillages.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    @Override
    public void onEvent(BaseResponse message) {
        super.onEvent(message);
        // An event with code 2 reloads the first page of the last search.
        if (message.getCode() == 2) {
            loadVillages(getLastSearch(), mPullRefreshHelper.getFirstPage(), mPullRefreshHelper.getPageSize());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with non-null data from the add-village screen is forwarded; it becomes
        // this screen's result unchanged and the screen closes.
        if (resultCode == Activity.RESULT_OK && (requestCode == 0xc9) && AbPreconditions.isNotNull(data)) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void setListAdapter(RecyclerView.Adapter newAdapter) {
        super.setListAdapter(newAdapter);
        // Removed first so the divider never stacks; re-added only when the new adapter is
        // headerAdapter.
        xRecyclerView.removeItemDecoration(itemDecoration);

        // 设置分隔线
        if (headerAdapter == newAdapter) {
            recyclerBuild.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Each response is checked against getLastSearch, so a slow reply for an earlier keyword
     * cannot overwrite newer results.
     */
    private void loadVillages(final String keyWords, final int pageIndex, int pageSize) {

        AbRxJavaUtils.subscribeWithTransformer(
                SecondApiManager.getInstance().searchProjects(AbUserCenter.getCityId(), keyWords, pageIndex, pageSize),
                bindLifecycle(),
                new NetSubscriber<BaseNetListBean<VillageBean>>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<BaseNetListBean<VillageBean>> data) {
                        // 判断是否同一个keyWords关键字的搜索结果
                        if (keyWords == null || !keyWords.equals(getLastSearch())) {
                            // A null keyword also drops the response.
                            return;
                        }

                        // Set only for accepted responses, so the add screen is prefilled with the
                        // keyword that matches the shown list.
                        villageAdapter.setKeyword(keyWords);

                        List<VillageBean> villageBeans = new LinkedList<>();
                        // First page: the page items plus one placeholder replace the list, and
                        // the helper is given only the real items, without the placeholder.
                        if (pageIndex == mPullRefreshHelper.getFirstPage()) {

                            //新增小区按钮
                            villageBeans.addAll(data.getData().getItems());
                            villageBeans.add(new VillageBean());
                            villageAdapter.replaceAll(villageBeans);

                            mPullRefreshHelper.onLoadSuccess(true, data.getData().getItems(), mKkPullLayout);
                        } else {
                            // Later pages drop the old placeholder, append the new items, then add
                            // a fresh placeholder so exactly one stays last.
                            List<VillageBean> couponsTemp = new LinkedList<>();

                            //新增小区按钮
                            villageAdapter.getDatas().remove(adapter.getDatas().size() - 1);

                            // With 21 entries, removing the last leaves 20. Appending a 20-item
                            // page and the placeholder gives 41.
                            couponsTemp.addAll(villageAdapter.getDatas());
                            couponsTemp.addAll(data.getData().getItems());
                            couponsTemp.add(new VillageBean());
                            villageAdapter.replaceAll(couponsTemp);
                            mPullRefreshHelper.onLoadSuccess(false, data.getData().getItems(), mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the helper end the pull or load-more state after an error.
                        mPullRefreshHelper.onLoadError(e, mKkPullLayout);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs once the request completes; with the add entry hidden and only the
                        // placeholder left, null is passed as the data, otherwise the adapter's
                        // list decides the empty view.
                        super.onCompleted();
                        // 内容等于只有新增小区
                        if (!showAddVillage && villageAdapter.getDatas().size() == 1) {
                            emptyViewHelper.showEmptyView(true, null, null);
                        } else {
                            emptyViewHelper.showEmptyView(true, adapter.getDatas(), null);
                        }
                    }
                });
    }

    @Override
    public int getHistoryType() {
        // History entries of this screen are stored and read under type 7.
        return 7;
    }

}
