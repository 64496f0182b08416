/*
 * Shows the signed-in broker's collected posts from the local CollectionManager store and
 * reconciles that store with the server. initData starts loadCollections, which fetches one page
 * of pageSize records. syncCollections then runs on a worker thread, writes each remote record
 * into the store through toCollection, and chains the next page back on the main handler until a
 * page comes back empty. That empty page ends the chain: local entries whose ids appeared on no
 * page are purged, and uploadLocalChanges sends pending local changes. Sync rounds, onResume and
 * results for request code 1 re-read the store and redraw through refreshList; a long-press cancel
 * edits the shown list directly.
 */
package com.kakao.club.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.MyCollectionAdapter;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.club.vo.collection.OperationParam;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's long-press callback so a held row can be uncollected; as the
 * Handler.Callback, handleMessage returns false for every message.
 */
public class ClubCollectionFragment extends CBaseFragment implements Handler.Callback,MyCollectionAdapter.itemLongClickListener {
    private ListView listView;
    private Dialog dialog;

    private MyCollectionAdapter adapter;
    /**
     * Working copy of the shown rows: replaced from CollectionManager on resume and after each
     * sync round, and edited in place by long-press cancellation. It stays null until its first
     * assignment.
     */
    private List<Collection> collections;
    /**
     * Operations built by uploadLocalChanges; entries are appended on each run and the whole list
     * is sent in one request.
     */
    private List<OperationParam> operationParams = new ArrayList<OperationParam>();
    /**
     * Ids of every remote record seen across the pages fetched by this fragment instance; after
     * the last page, local entries missing from it are purged.
     */
    private List<String> syncedPostGids = new LinkedList<String>();
    /**
     * One-based page number for fetchCollections, advanced after each non-empty page. Example: if
     * pages 1 and 2 return records and page 3 returns none, three requests are made and the sync
     * ends with pageIndex at 3.
     */
    private int pageIndex = 1;
    private int pageSize = 40;

    /**
     * Bound to the looper of the thread that constructs the fragment; worker-thread results are
     * posted through it so list and view updates run there.
     */
    private Handler handler = new Handler(this);
    private LinearLayout noDataView;

    public static ClubCollectionFragment newInstance() {
        return new ClubCollectionFragment();
    }

    @Override
    protected void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new MyCollectionAdapter(context,handler);
        listView.setAdapter(adapter);
        noDataView = (LinearLayout) view.findViewById(R.id.lvNoData);

    }

    /**
     * Returning false leaves messages to the Handler's default handling; the runnables this
     * fragment posts bypass this callback entirely.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void initData() {
        // Paging starts from the current pageIndex, which begins at 1.
        loadCollections();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the store so that changes made on other screens show when the user returns.
        collections = CollectionManager.getCollections();
        refreshList();
    }

    /**
     *  长按监听
     * @param position
     */
    @Override
    public void onItemLongClick(final int position) {
        dialog = DialogUtil.showCopyDialog(context, getString(R.string.cancel_collected), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // The position was captured when the dialog opened; the bound check skips the
                // cancel if the list shrank meanwhile, for example after a sync replaced it.
                if (position < collections.size()) {
                    showCollectToast(false);
                    // The local store is updated first, then the shown list, then the server.
                    CollectionManager.markCancelled(collections.get(position));
                    // The id is read before remove(position), because removing the row shifts
                    // later rows into that index.
                    String topicId = collections.get(position).getTopicId();
                    collections.remove(position);
                    // A list that became empty switches to the placeholder instead of rebinding
                    // the adapter.
                    if (StringUtil.isNotEmpty(collections)) {
                        adapter.replaceAll(collections);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    cancelCollectRemote(topicId);
                }
            }
        });

    }

    /**
     * 取消收藏接口
     * @param topicId
     */
    private void cancelCollectRemote(String topicId) {
        // The request body is JSON holding the post id and the broker's club id.
        Map map = new HashMap();
        map.put("postGid", topicId);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // onSuccess is empty, so the response changes neither the local store nor the list.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().cancelCollect(AbJsonParseUtils.toJson(map)), bindUntilDestroy(), new NetSubscriber<Integer>() {
            @Override
            public void onSuccess(KKHttpResult<Integer> httpResult) {

            }
        });
    }

    /**
     * true shows the collect-succeeded text and false shows the cancelled text; this screen passes
     * only false.
     */
    private void showCollectToast(boolean isCollect) {
        AbToast.show(isCollect ? R.string.collect_succeed : R.string.cancel_collected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 reloads the store; every code is then passed on to the superclass.
        if (requestCode == 1) {
            collections = CollectionManager.getCollections();
            refreshList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_collection;
    }

    @Override
    protected void setListener() {
        // Depends on the adapter created in bindViews.
        adapter.setItemLongClickListener(this);
    }

    /**
     * Runs one reconciliation step for each fetched page. The list is copied on the calling
     * thread, so the worker thread iterates a snapshot rather than the field that the main thread
     * reassigns.
     */
    private void syncCollections(final List<MyCollectionPostRecordVO> remoteCollects, final int total) {
        final List<Collection> localCollections = collections == null ? null : new ArrayList<Collection>(collections);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing or empty page means every page has been read, so this branch finishes
                // the sync.
                if (remoteCollects == null || remoteCollects.size() <= 0) {
                    // If no list had been loaded yet, the snapshot is null, and both the purge and
                    // the upload are skipped.
                    if (localCollections != null) {
                        for (Collection collection : localCollections) {
                            // Only local entries whose id appeared on no remote page are purged;
                            // entries the server returned are kept.
                            if (!syncedPostGids.contains(collection.getTopicId())) {
                                CollectionManager.purgeUploaded(collection.getTopicId());
                            }
                        }
                        // Clears the CollectionListSync preference flag before local changes are
                        // pushed.
                        SharedPreferencesUtils.getInstance().putBoolean("CollectionListSync", false);
                        uploadLocalChanges();
                    }
                } else {
                    // Each remote record is converted and written with syncUploadState, and its id
                    // is remembered for the purge step.
                    for (int i = 0; i < remoteCollects.size(); i++) {
                        MyCollectionPostRecordVO vo = remoteCollects.get(i);
                        CollectionManager.syncUploadState(toCollection(vo));
                        syncedPostGids.add(vo.postGid);
                    }
                    // The next page is requested through the main handler; this chain stops at the
                    // first empty page.
                    pageIndex++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadCollections();
                        }
                    });
                }
                // Runs after both branches: the store is read on the worker thread and handed to
                // the main thread, so the list refreshes after every page and not only at the end.
                final List<Collection> latest = CollectionManager.getCollections();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        collections = latest;
                        refreshList();
                    }
                });

            }
        }).start();


    }

    /**
     * Builds a store entry marked not deleted and already uploaded. postType decides the rest:
     * topics (310, 320) get a formatted topic subtitle, VIP types get a system-type content line,
     * and other posts get a title plus an image count, listing details, or nothing more.
     */
    private Collection toCollection(MyCollectionPostRecordVO post) {
        Collection collection = new Collection();
        collection.setDeleted(Collection.NOT_DELETE);
        collection.setUploaded(Collection.ALREADY_UPLOADED);
        collection.setTopicId(post.postGid);
        // commonId defaults to the post id; house and customer posts overwrite it below with the
        // listing's own id.
        collection.setCommonId(post.postGid);
        collection.setTime(TimeUtils.parseTime(post.createTime));
        collection.setType(PublicUtils.getTypeValue(post.postType));
        if (post.ownerInfo != null) {
            collection.setAvatarUrl(StringUtil.nullToEmpty(post.ownerInfo.headImageUrl));
            collection.setName(post.ownerInfo.brokerName);
            // isKber wins over isStar when both are set; without ownerInfo the avatar, name and
            // star level stay unset.
            if (post.ownerInfo.isKber) {
                collection.setIsStarBroker(Collection.IS_KBERBROKER);
            } else if (post.ownerInfo.isStar) {
                collection.setIsStarBroker(Collection.IS_STARBROKER);
            } else {
                collection.setIsStarBroker(Collection.NOT_STARBROKER);
            }
        }
        if (StringUtil.isNotEmpty(post.imageList)) {
            // Only the first image becomes the main picture.
            collection.setMainPicUrl(StringUtil.nullToEmpty(post.imageList.get(0).imageUrl));
        }

        if (post.postType == 310 || post.postType == 320) {
            collection.setCommonId(post.postGid);
            collection.setSubTitle(context.getString(R.string.topic_name_format, post.title));
        } else {
            if (PublicUtils.isVipType(post.postType)) {
                collection.setSubTitle(post.title);
                collection.setContent(StringUtil.getSystemTypeName(context, collection.getType()));
            } else {
                // A forwarded post appends the original post's title after "//": title "A"
                // forwarding "B" gives "A//B".
                String title = post.title;
                if (post.forwardedPostInfo != null) {
                    title += "//" + post.forwardedPostInfo.title;
                }
                // Images take precedence, so a 112 or 113 post that has images shows the picture
                // count instead of listing details.
                if (StringUtil.isNotEmpty(post.imageList)) {
                    collection.setSubTitle(title);
                    collection.setContent(getString(R.string.collect_pic_count, post.imageList.size()));
                } else if (post.house != null && post.postType == 112) {//房源
                    collection.setCommonId(post.house.id);
                    collection.setHouseType(post.house.type);
                    collection.setTitle(title);
                    // House type 0 shows a price with the price unit, and any other type shows a
                    // monthly rent with the rental unit; area and amount are scaled to 0 decimals.
                    if (collection.getHouseType().intValue() == 0) {
                        collection.setContent(post.house.stcwy + " " + getString(R.string.club_area) + BaseNumberUtils.toScaledDecimal(post.house.area, 0) + context.getString(R.string.sys_area_unit) + "\n" + getString(R.string.club_price) + BaseNumberUtils.toScaledDecimal(post.house.amount, 0) + context.getString(R.string.sys_price_unit_w));
                    } else {
                        collection.setContent(post.house.stcwy + " " + getString(R.string.club_area) + BaseNumberUtils.toScaledDecimal(post.house.area, 0) + context.getString(R.string.sys_area_unit) + "\n" + getString(R.string.club_monthly_rent) + BaseNumberUtils.toScaledDecimal(post.house.amount, 0) + context.getString(R.string.sys_price_rental));
                    }
                    // The village name becomes the subtitle, while the post title moves to the
                    // title field.
                    collection.setSubTitle(post.house.villageName);
                    collection.setCommonId(post.house.id);
                } else if (post.customer != null && post.postType == 113) {
                    collection.setCommonId(post.customer.id);
                    collection.setHouseType(post.customer.type);
                    collection.setTitle(title);
                    // Customer requests use the same type split, but area and quote are shown as
                    // start-to-end ranges, and the subtitle adds a buy or rent-in suffix to the
                    // village name.
                    if (collection.getHouseType().intValue() == 0) {
                        collection.setContent(post.customer.stcwy + " " + getString(R.string.club_area) +
                                BaseNumberUtils.formatPriceRange(context, post.customer.startArea, post.customer.endArea, context.getString(R.string.sys_area_unit)) + "\n" + getString(R.string.club_price) +
                                BaseNumberUtils.formatPriceRange(context, post.customer.startQuote, post.customer.endQuote, context.getString(R.string.sys_price_unit_w)));
                        collection.setSubTitle(post.customer.villageName + getString(R.string.tb_buy_1));
                    } else {
                        collection.setContent(post.customer.stcwy + " " + getString(R.string.club_area) +
                                BaseNumberUtils.formatPriceRange(context, post.customer.startArea, post.customer.endArea, context.getString(R.string.sys_area_unit)) + "\n" + getString(R.string.club_monthly_rent) +
                                BaseNumberUtils.formatPriceRange(context, post.customer.startQuote, post.customer.endQuote, context.getString(R.string.sys_price_rental)));
                        collection.setSubTitle(post.customer.villageName + getString(R.string.tb_rent_in));
                    }
                    collection.setCommonId(post.customer.id);
                } else {
                    collection.setSubTitle(title);
                }
            }
        }
        return collection;
    }

    private void loadCollections() {
        // Requests page pageIndex of pageSize records for the current broker. The result drives
        // syncCollections, which schedules the next call.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().fetchCollections(UserCache.getInstance().getCurrentUser().getBrokerClubId(), pageIndex, pageSize), bindUntilDestroy(), new NetSubscriber<ListVO<MyCollectionPostRecordVO>>() {
            @Override
            public void onSuccess(KKHttpResult<ListVO<MyCollectionPostRecordVO>> httpResult) {
                ListVO<MyCollectionPostRecordVO> data = httpResult.getData();
                syncCollections(data.Items, data.Count);
            }
        });

    }


    /**
     * 刷新收藏列表
     */
    private void refreshList() {
        // An empty list shows the placeholder and leaves the adapter's rows unchanged.
        if (StringUtil.isNotEmpty(collections)) {
            adapter.replaceAll(collections);
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断本地是否有改变
     */
    private void uploadLocalChanges() {
        // Entries the store reports as pending; nothing is sent when there are none.
        List<Collection> collections = CollectionManager.getPendingUploads();
        if (collections != null && collections.size() > 0) {
            for (Collection collection : collections) {
                OperationParam param = new OperationParam();
                param.postGid = collection.getTopicId();
                // operate is true for an entry that is still collected and false for a deleted
                // one.
                param.operate = collection.isDeleted().intValue() == Collection.NOT_DELETE;
                operationParams.add(param);
            }
            Map map = new HashMap();
            map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
            map.put("operationList", operationParams);
            // onSuccess is empty, so the store is not updated from this response.
            AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().syncCollectOperations(AbJsonParseUtils.toJson(map)), bindUntilDestroy(), new NetSubscriber<Integer>() {
                @Override
                public void onSuccess(KKHttpResult<Integer> httpResult) {

                }
            });
        }
    }

}
