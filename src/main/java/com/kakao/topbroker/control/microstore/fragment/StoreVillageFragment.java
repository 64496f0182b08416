/*
 * Shows a paged list of residential communities from the broker service, with an optional mode
 * that lets items be picked. getLayoutId takes the select flag from the arguments, and getAdapter
 * creates the adapter with it on first use. loadData fetches a page that either replaces the list
 * (start page) or is appended to it. When picking is on, the previous picks are copied onto the
 * new page by id, and getSelectedItems returns every picked community.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.VillageItem;
import com.kakao.topbroker.control.main.adapter.VillageAdapter;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.MicroStoreSearchActivity;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区
 */
public class StoreVillageFragment extends BaseMicroStoreFragment<VillageItem> {

    /**
     * Single adapter instance shared by the request callbacks, openSearch and getSelectedItems;
     * getAdapter creates it on first call.
     */
    private CommonRecyclerviewAdapter<VillageItem> villageAdapter;
    /**
     * Read from the isSelect argument in getLayoutId and defaults to false; the adapter receives
     * the value it has when the adapter is first built.
     */
    private boolean selectable;


    /**
     * Puts isSelect in the arguments for getLayoutId to read.
     */
    public static StoreVillageFragment newSelectableInstance(boolean isSelect) {
        StoreVillageFragment mFragment = new StoreVillageFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isSelect);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            selectable = getArguments().getBoolean("isSelect", false);
        }
        return super.getLayoutId();
    }

    @Override
    public CommonRecyclerviewAdapter<VillageItem> getAdapter() {
        if (villageAdapter == null) {
            villageAdapter = new VillageAdapter(getActivity(), selectable);
        }
        return villageAdapter;
    }

    @Override
    public int getHouseType() {
        return MicroStoreHouseType.VILLAGE.getValue();
    }

    @Override
    public void loadData(boolean isShowLoading, int startPage, int pageSize) {
        requestVillageList(isShowLoading, startPage, pageSize);
    }

    @Override
    public void openSearch() {
        // Hands the adapter's current items to the search screen together with both flags.
        MicroStoreSearchActivity.startWithVillages((Activity) context, selectable, isSendHouse,
                villageAdapter.getDatas());
    }

    public void requestVillageList(final boolean isShowLoading, final int startPage, final int pageSize) {
        // Does nothing while the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // The response passes through the common transform and the subscription ends when this
        // fragment is destroyed; the loading indicator is shown only if requested.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getVillageVdianList(startPage, pageSize)
                .compose(Transform.<WrapList<VillageItem>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<VillageItem>>>bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<VillageItem>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<VillageItem>> result) {
                        if (result != null && result.getData() != null) {
                            List<VillageItem> items = result.getData().getItems();
                            // Keeps picks across pages and refreshes: every already-selected
                            // adapter item marks the item with the equal id in the incoming page,
                            // for example a picked id 3 reappearing on a reload stays picked.
                            if (selectable && items != null && villageAdapter.getDatas() != null) {
                                for (VillageItem villageItem : villageAdapter.getDatas()) {
                                    if (villageItem.isSelect()) {
                                        for (VillageItem item : items) {
                                            if (item.getId() == villageItem.getId()) {
                                                item.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // Loading the helper's start page replaces the data; any later page is
                            // added to the end.
                            if (startPage == pullRefreshHelper.getStartPage()) {
                                villageAdapter.replaceAll(items);
                                pullRefreshHelper.handleListResult(true, items, pullLayout);
                            } else {
                                villageAdapter.addAll(items);
                                pullRefreshHelper.handleListResult(false, items, pullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Lets the helper end the pull layout's in-progress state after a failure.
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        // Keeps the count header equal to the adapter's item count whenever
                        // loading is dismissed.
                        updateCountHeader(villageAdapter.getItemCount());
                    }
                });
    }

    public List<VillageItem> getSelectedItems() {
        List<VillageItem> mItems = new ArrayList<>();
        // With no adapter or no items, the result is an empty list rather than null.
        if (villageAdapter != null && villageAdapter.getItemCount() > 0) {
            for (VillageItem item : villageAdapter.getDatas()) {
                if (item.isSelect()) {
                    mItems.add(item);
                }
            }
        }
        return mItems;
    }
}
