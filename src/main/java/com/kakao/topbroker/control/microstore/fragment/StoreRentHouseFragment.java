/*
 * Lists the broker's rental houses in the micro store on top of BaseMicroStoreFragment, always
 * with the rent house type. initData reads the select flag before delegating to the base, which
 * creates the adapter lazily through getAdapter and triggers the first load. loadHouses fetches a
 * page from BrokerServiceApi and, in select mode, keeps earlier selections by id. It then replaces
 * or appends rows and updates the count header. getSelectedItems gathers the checked items for the
 * host.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.control.main.adapter.RentHouseAdapter;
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

public class StoreRentHouseFragment extends BaseMicroStoreFragment<RentHouseItem> {
    private CommonRecyclerviewAdapter<RentHouseItem> adapter;
    /**
     * When true, the adapter shows selection state and reloads keep items checked if their ids
     * were checked before.
     */
    private boolean selectable;

    /**
     * Puts only "isSelect" in the arguments, so isSendHouse keeps its base default of false.
     */
    public static StoreRentHouseFragment newSelectInstance(boolean selectable) {
        StoreRentHouseFragment rentFragment = new StoreRentHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", selectable);
        rentFragment.setArguments(bundle);
        return rentFragment;
    }

    /**
     * The flag is stored under "isSendHouse", which the base initData reads.
     */
    public static StoreRentHouseFragment newSendInstance(boolean isSendHouse) {
        StoreRentHouseFragment rentFragment = new StoreRentHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSendHouse", isSendHouse);
        rentFragment.setArguments(bundle);
        return rentFragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Must come before super.initData, because the base calls getAdapter there and the
            // adapter captures selectable when it is created.
            selectable = getArguments().getBoolean("isSelect", false);
        }
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public CommonRecyclerviewAdapter<RentHouseItem> getAdapter() {
        if (adapter == null) {
            // Built on the first call inside the base initData, after both selectable and
            // isSendHouse have been read.
            adapter = new RentHouseAdapter(getActivity(), selectable, isSendHouse);
        }
        return adapter;
    }

    @Override
    public int getHouseType() {
        // Fixed, so the base empty view always shows the rental text and opens the rental guide.
        return MicroStoreHouseType.RENT.getValue();
    }

    @Override
    public void loadData(boolean showLoading, int startPage, int pageSize) {
        loadHouses(showLoading, startPage, pageSize);
    }

    @Override
    public void openSearch() {
        // Hands over the currently loaded rentals, so search starts from this list's data.
        MicroStoreSearchActivity.startWithRentHouses((Activity) context, selectable, isSendHouse, adapter.getDatas());
    }

    public void loadHouses(final boolean showLoading, final int startPage, final int pageSize) {
        // When the fragment is detached the request is skipped, and the pull spinner is not
        // finished by this call.
        if (!isAdded()) {
            return;
        }
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getHouseRentVdianList(startPage, pageSize)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<RentHouseItem>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void handleResult(KKHttpResult<WrapList<RentHouseItem>> res) {
                        // A null result or null data leaves the rows and paging untouched.
                        // dismissLoading still refreshes the header.
                        if (res != null && res.getData() != null) {
                            List<RentHouseItem> list = res.getData().getItems();
                            // Each checked item in the current rows marks every item with the same
                            // id in the new page. Example: if old item 12 is checked and the new
                            // page has id 12, the new one arrives already checked.
                            if (selectable && list != null && adapter.getDatas() != null) {
                                for (RentHouseItem item : adapter.getDatas()) {
                                    if (item.isSelect()) {
                                        for (RentHouseItem r : list) {
                                            if (r.getId() == item.getId()) {
                                                r.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // The start page replaces the rows and any later page is appended.
                            // Both tell the helper so it can update its paging and load-more
                            // state.
                            if (startPage == pullRefreshHelper.getStartPage()) {
                                adapter.replaceAll(list);
                                pullRefreshHelper.handleListResult(true, list, pullLayout);
                            } else {
                                adapter.addAll(list);
                                pullRefreshHelper.handleListResult(false, list, pullLayout);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Finishes the refresh or load-more spinner with the error.
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        // Runs when loading is dismissed. The adapter's item count picks either
                        // the search header with the count or the empty view.
                        updateCountHeader(adapter.getItemCount());
                    }
                });
    }

    /**
     * Returns a new list, which is empty when the adapter is not created yet or has no items.
     */
    public List<RentHouseItem> getSelectedItems() {
        List<RentHouseItem> list = new ArrayList<>();
        if (adapter != null && adapter.getItemCount() > 0) {
            for (RentHouseItem item : adapter.getDatas()) {
                if (item.isSelect()) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
