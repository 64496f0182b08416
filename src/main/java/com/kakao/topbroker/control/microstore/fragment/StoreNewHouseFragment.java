/*
 * Lists the broker's new-house or sojourn buildings in the micro store, chosen by the "type"
 * argument, on top of BaseMicroStoreFragment. getLayoutId reads the type and the select flag from
 * the arguments. The base initData then creates the adapter lazily through getAdapter and calls
 * loadData. loadHouses fetches a page from BrokerServiceApi and, in select mode, carries earlier
 * selections over to the new items. It then replaces or appends rows and updates the count header.
 * getSelectedItems collects the currently checked items for the host.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.control.main.adapter.AllBuildItemAdapter_4;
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

public class StoreNewHouseFragment extends BaseMicroStoreFragment<NewHouseItem> {
    private CommonRecyclerviewAdapter<NewHouseItem> adapter;
    /**
     * Value of a MicroStoreHouseType. It decides which API list is requested and which search
     * screen opens.
     */
    private int houseType;
    /**
     * When true, the adapter shows selection state and loadHouses keeps earlier selections across
     * reloads.
     */
    private boolean selectable;

    /**
     * Puts "type" and "isSelect" in the arguments and leaves isSendHouse at its base default.
     */
    public static StoreNewHouseFragment newSelectInstance(int houseType, boolean selectable) {
        StoreNewHouseFragment newHouseFragment = new StoreNewHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", houseType);
        bundle.putBoolean("isSelect", selectable);
        newHouseFragment.setArguments(bundle);
        return newHouseFragment;
    }

    /**
     * The flag is stored under "isSendHouse", which the base class reads in initData.
     */
    public static StoreNewHouseFragment newSendInstance(int houseType, boolean isSendHouse) {
        StoreNewHouseFragment newHouseFragment = new StoreNewHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", houseType);
        bundle.putBoolean("isSendHouse", isSendHouse);
        newHouseFragment.setArguments(bundle);
        return newHouseFragment;
    }

    @Override
    protected int getLayoutId() {
        // Arguments are parsed here instead of initData. getAdapter and getHouseType both depend
        // on these fields, so they must be set before the base initData first calls them. With no
        // arguments, houseType stays 0.
        if (getArguments() != null) {
            // A missing "type" key falls back to the new-house type.
            houseType = getArguments().getInt("type", MicroStoreHouseType.NEW.getValue());
            selectable = getArguments().getBoolean("isSelect", false);
        }
        return super.getLayoutId();
    }

    @Override
    public CommonRecyclerviewAdapter<NewHouseItem> getAdapter() {
        if (adapter == null) {
            // Created once, using selectable and isSendHouse as they are at the first call. Later
            // changes to these fields do not reach the adapter.
            adapter = new AllBuildItemAdapter_4(getActivity(), selectable, isSendHouse, true);
        }
        return adapter;
    }

    @Override
    public int getHouseType() {
        return houseType;
    }

    @Override
    public void loadData(boolean showLoading, int startPage, int pageSize) {
        loadHouses(showLoading, startPage, pageSize);
    }

    @Override
    public void openSearch() {
        if (houseType == MicroStoreHouseType.NEW.getValue()) {
            // Passes the currently loaded items, so the search screen starts from what this list
            // already holds. Any house type other than new or sojourn opens nothing.
            MicroStoreSearchActivity.startWithNewHouses((Activity) context, selectable, isSendHouse, adapter.getDatas());
        } else if (houseType == MicroStoreHouseType.SOJOURN.getValue()) {
            MicroStoreSearchActivity.startWithSojournHouses((Activity) context, selectable, isSendHouse, adapter.getDatas());
        }
    }

    public void loadHouses(final boolean showLoading, final int startPage, final int pageSize) {
        // Skips the request when the fragment is not attached, so no subscriber is created and no
        // spinner is ended.
        if (!isAdded()) {
            return;
        }
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getMyBuildingListVdian(startPage, pageSize, houseType)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<NewHouseItem>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void handleResult(KKHttpResult<WrapList<NewHouseItem>> res) {
                        // A null result or null data changes neither the adapter nor the paging
                        // state. dismissLoading still updates the header.
                        if (res != null && res.getData() != null) {
                            List<NewHouseItem> list = res.getData().getItems();
                            // Selection sync compares every selected old item with every new item
                            // by id. Example: if old item 7 is checked and the reloaded page
                            // contains id 7, the new copy of 7 is checked before it replaces the
                            // old rows.
                            if (selectable && list != null && adapter.getDatas() != null) {
                                // 同步选中状态
                                for (NewHouseItem item : adapter.getDatas()) {
                                    if (item.isSelect()) {
                                        for (NewHouseItem r : list) {
                                            if (r.getId() == item.getId()) {
                                                r.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // startPage is the value captured at request time. It decides between
                            // replacing rows and appending them.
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
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        // The header follows the adapter's item count after each request, whether
                        // it loaded data or not.
                        updateCountHeader(adapter.getItemCount());
                    }
                });
    }

    /**
     * Returns a new list, which is empty when the adapter has not been created yet or holds no
     * items.
     */
    public List<NewHouseItem> getSelectedItems() {
        List<NewHouseItem> list = new ArrayList<>();
        if (adapter != null && adapter.getItemCount() > 0) {
            for (NewHouseItem item : adapter.getDatas()) {
                if (item.isSelect()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

}
