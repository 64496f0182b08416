/*
 * Shows a paged list of second-hand houses fetched from the broker service, with an optional mode
 * where the user can select items. The factory methods store flags in the arguments. getLayoutId
 * reads the select flag, and getAdapter builds the adapter once using it. loadData requests a
 * page, and the result either replaces or extends the adapter's list through the inherited
 * pull-refresh helper. When selection is on, each newly loaded item takes the selected mark of any
 * adapter item with the same id, and getSelectedItems gathers every marked item.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.main.adapter.SecondHouseAdapter;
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
 * 二手房
 */
public class StoreSecondHouseFragment extends BaseMicroStoreFragment<SecondHouseItem> {

    /**
     * Created lazily by getAdapter and then reused; the request callbacks, openSearch and
     * getSelectedItems all read this same instance.
     */
    private CommonRecyclerviewAdapter<SecondHouseItem> secondHouseAdapter;
    /**
     * Filled from the isSelect argument in getLayoutId; it stays false when there are no arguments
     * or no such key.
     */
    private boolean selectable;

    /**
     * Stores isSelect under the key that getLayoutId reads back.
     */
    public static StoreSecondHouseFragment newSelectableInstance(boolean isSelect) {
        StoreSecondHouseFragment mFragment = new StoreSecondHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isSelect);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * Stores isSendHouse in the arguments; nothing in this class reads that key directly.
     */
    public static StoreSecondHouseFragment newSendHouseInstance(boolean isSendHouse) {
        StoreSecondHouseFragment mFragment = new StoreSecondHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSendHouse", isSendHouse);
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
    public CommonRecyclerviewAdapter<SecondHouseItem> getAdapter() {
        // The adapter is built only once, so it keeps the selectable value that held on this first
        // call; later changes to selectable do not reach it.
        if (secondHouseAdapter == null) {
            secondHouseAdapter = new SecondHouseAdapter(getActivity(), selectable,isSendHouse);
        }
        return secondHouseAdapter;
    }

    @Override
    public int getHouseType() {
        return MicroStoreHouseType.SECOND.getValue();
    }

    @Override
    public void loadData(boolean isShowLoading, int startPage, int pageSize) {
        requestHouseList(isShowLoading, startPage, pageSize);
    }

    @Override
    public void openSearch() {
        MicroStoreSearchActivity.startWithSecondHouses(
                (Activity) context, selectable, isSendHouse,
                secondHouseAdapter.getDatas());
    }

    public void requestHouseList(final boolean isShowLoading, final int startPage, final int pageSize) {
        // A fragment not attached to an activity sends no request and leaves the list unchanged.
        if (!isAdded()) {
            return;
        }
        // The chain applies the common response transform and binds the subscription to this
        // fragment's lifetime; the loading indicator is passed only when isShowLoading is true.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getHouseSecondVdianList(startPage, pageSize)
                .compose(Transform.<WrapList<SecondHouseItem>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<SecondHouseItem>>>bindUntilDestroy())
                .subscribe(new NetSubscriber<WrapList<SecondHouseItem>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WrapList<SecondHouseItem>> result) {
                        if (result != null && result.getData() != null) {
                            List<SecondHouseItem> items = result.getData().getItems();
                            // Carries selection across loads: if the adapter holds id 7 marked
                            // selected and the new page also contains id 7, the new item is marked
                            // too. This runs before replaceAll, so a refresh keeps earlier
                            // choices.
                            if (selectable && items != null && secondHouseAdapter.getDatas() != null) {
                                for (SecondHouseItem houseItem : secondHouseAdapter.getDatas()) {
                                    if (houseItem.isSelect()) {
                                        for (SecondHouseItem item : items) {
                                            if (item.getId() == houseItem.getId()) {
                                                item.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // A request for the helper's start page counts as a refresh and
                            // replaces the whole list; any other page is appended.
                            if (startPage == pullRefreshHelper.getStartPage()) {
                                secondHouseAdapter.replaceAll(items);
                                pullRefreshHelper.handleListResult(true, items, pullLayout);
                            } else {
                                secondHouseAdapter.addAll(items);
                                pullRefreshHelper.handleListResult(false, items, pullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Ends the pull layout's refresh or load-more state when the request
                        // fails.
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        // Each time loading is dismissed, the header is refreshed with the
                        // adapter's current item count.
                        updateCountHeader(secondHouseAdapter.getItemCount());
                    }
                });
    }

    public List<SecondHouseItem> getSelectedItems() {
        List<SecondHouseItem> mItems = new ArrayList<>();
        // Returns an empty list when the adapter was never created or holds no items.
        if (secondHouseAdapter != null && secondHouseAdapter.getItemCount() > 0) {
            for (SecondHouseItem item : secondHouseAdapter.getDatas()) {
                if (item.isSelect()) {
                    mItems.add(item);
                }
            }
        }
        return mItems;
    }
}
