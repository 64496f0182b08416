/*
 * Shows the user's saved posts from the local CollectionManager store and keeps that store in step
 * with the server. While the CollectionListSync preference is true (its default), server pages of
 * 40 records are fetched, and each record is converted and stored on a background thread with its
 * id remembered; each non-empty page triggers the next fetch until one comes back empty. At that
 * point local entries not seen on the server are purged, the flag is cleared and locally pending
 * collect and cancel operations are uploaded. Long-pressing an entry cancels it locally first and
 * then on the server. The collections list is shared by the main and sync threads and is replaced,
 * not edited, when it changes.
 */
package com.kakao.club.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.support.utils.UserCache;
import com.kakao.club.adapter.MyCollectionAdapter;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.collection.MyCollectionPostRecordVO;
import com.kakao.club.vo.collection.OperationParam;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.NetUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */

public class ActivityMyCollection extends BaseNewActivity implements MyCollectionAdapter.itemLongClickListener {

  //------------基本控件------------
  private HeadBar headBar;
  /**
   * Confirmation dialog from the last long press; its button dismisses the dialog through this
   * field.
   */
  private Dialog cancelDialog;
  /**
   * Non-null only while waiting offline for connectivity; onDestroy unregisters it if it is still
   * set.
   */
  private BroadcastReceiver netReceiver;
  private ListView listView;
  private MyCollectionAdapter adapter;

  private List<Collection> collections; // 表示本地收藏
  private List<OperationParam> operationList = new ArrayList<>(); // 本地未同步的操作记录
  private LinearLayout noDataLayout;
  // 已从服务端同步的帖子ID，用于清理服务端已不存在的本地记录
  private List<String> syncedPostIds = new LinkedList<>();
  /**
   * Next server page to fetch, 1-based, advanced by syncRecords after each non-empty page;
   * pageSize is the number of records per page.
   */
  private int page = 1;
  private int pageSize = 40;

  @Override protected void initLayout() {
    setContentView(R.layout.activity_my_collection);
  }

  @Override protected void initView() {
    headBar = (HeadBar) findViewById(R.id.title_head);
    listView = (ListView) findViewById(R.id.listview);
    adapter = new MyCollectionAdapter(this, handler);
    listView.setAdapter(adapter);
    noDataLayout = (LinearLayout) findViewById(R.id.lvNoData);
  }

  @Override protected void initData() {
    headBar.setTitleTvString(R.string.collection);
    // 初始化数据
    collections = CollectionManager.getCollections();

    refreshList();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Returning from request code 1 reloads the local store and redraws; other request codes are
    // ignored here.
    if (requestCode == 1) {
      collections = CollectionManager.getCollections();
      refreshList();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onItemLongClick(final int position) {
    cancelDialog = DialogUtil.showCopyDialog(this, getString(R.string.cancel_collected),
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            cancelDialog.dismiss();
            // The index is rechecked because the sync thread may have replaced collections while
            // the dialog was open.
            if (position < collections.size()) {
              showCollectToast(false);
              // The local mark comes before the server call, and the topic id is read before
              // removal so that the request names the right post.
              CollectionManager.markCancelled(collections.get(position));
              String topicId = collections.get(position).getTopicId();
              // Removes from a copy, since the sync thread may be iterating the current list.
              collections = new ArrayList<>(collections);
              collections.remove(position);
              // Both branches hand over the list; only an empty list also reveals the no-data
              // view.
              if (StringUtil.isNotEmpty(collections)) {
                adapter.setList(collections);
              } else {
                adapter.setList(collections);
                noDataLayout.setVisibility(View.VISIBLE);
              }

              cancelCollectOnServer(topicId);
            }
          }
        });
  }

  private void cancelCollectOnServer(String postGid) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("postGid", postGid);
    params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());

    AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().cancelCollectPost(AbJsonParseUtils.toJson(params)), bindLifecycle(),
        new NetSubscriber<Integer>() {
          @Override public void onSuccess(KKHttpResult<Integer> data) {

          }
        });
  }

  private void showCollectToast(boolean isCollect) {
    ToastUtils.show(context, isCollect ? R.string.collect_succeed
        : R.string.cancel_collected);
  }

  @Override protected void initListener() {
    adapter.setItemLongClickListener(this);
  }

  @Override protected void initOther() {
    // Defaults to true, so sync runs on every open until a completed sync stores false.
    boolean needSync =
        SharedPreferencesUtils.getInstance().getBoolean("CollectionListSync", true);
    if (needSync) {
      if (NetUtils.isNetworkAvailable(context)) {
        loadRecords();
      } else {
        netReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            if (NetUtils.isNetworkAvailable(context)) {
              loadRecords();
              unregisterReceiver(this);
              netReceiver = null;
            }
          }
        };

        registerReceiver(netReceiver,
            new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      }
    }
  }

  @Override protected void onDestroy() {
    // Needed when the activity closes before connectivity returns.
    if (netReceiver != null) {
      unregisterReceiver(netReceiver);
      netReceiver = null;
    }
    super.onDestroy();
  }

  private void syncRecords(final List<MyCollectionPostRecordVO> records, // 需要同步到本地的记录
                           final int totalCount) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // A non-empty page stores each record locally, advances page and posts the next fetch to
        // the main thread.
        if (records != null && records.size() > 0) {
          for (int i = 0; i < records.size(); i++) {
            MyCollectionPostRecordVO record = records.get(i);
            Collection collection = convertRecord(record);
            CollectionManager.syncUploadState(collection);
            syncedPostIds.add(record.postGid);
          }
          // page is changed on this background thread before the posted loadRecords reads it on
          // the main thread.
          page += 1;
          // 进行递归加载，直到全部加载完毕
          handler.post(new Runnable() {
            @Override
            public void run() {
              loadRecords();
            }
          });
        } else if (collections != null) {
          for (Collection collection : collections) {
            if (!syncedPostIds.contains(collection.getTopicId())) {
              CollectionManager.purgeUploaded(collection.getTopicId());
            }
          }
          // Cleared only here, so a sync that stops before its empty page runs again on the next
          // open.
          SharedPreferencesUtils.getInstance().putBoolean("CollectionListSync", false);
          uploadOperations();
        }
        // Reloaded on every pass so the list reflects the records just written; the redraw is
        // posted because views may only be touched on the main thread.
        collections = CollectionManager.getCollections();
        handler.post(new Runnable() {
          @Override
          public void run() {
            refreshList();
          }
        });
      }
    }).start();
  }

  // 将服务端的收藏记录转换为本地收藏
  private Collection convertRecord(MyCollectionPostRecordVO record) {
    Collection collection = new Collection();
    // Every server record is marked as live and already uploaded; commonId starts as the post id
    // and is replaced for house and customer posts.
    collection.setDeleted(Collection.NOT_DELETE);
    collection.setUploaded(Collection.ALREADY_UPLOADED);
    collection.setTopicId(record.postGid);
    collection.setCommonId(record.postGid);
    collection.setTime(TimeUtils.parseTime(record.createTime));
    collection.setType(PublicUtils.getTypeValue(record.postType));
    if (record.ownerInfo != null) {
      collection.setAvatarUrl(StringUtil.nullToEmpty(record.ownerInfo.headImageUrl));
      collection.setName(record.ownerInfo.brokerName);
      // isKber wins over isStar when both are set.
      if (record.ownerInfo.isKber) {
        collection.setIsStarBroker(Collection.IS_KBERBROKER);
      } else if (record.ownerInfo.isStar) {
        collection.setIsStarBroker(Collection.IS_STARBROKER);
      } else {
        collection.setIsStarBroker(Collection.NOT_STARBROKER);
      }
    }

    if (StringUtil.isNotEmpty(record.imageList)) {
      // The first image's URL becomes the main picture.
      collection.setMainPicUrl(StringUtil.nullToEmpty(record.imageList.get(0).imageUrl));
    }

    // Types 320 and 310 show the title inside the topic-name format; VIP types show the title with
    // the system type name as content; all other types go through the house, customer or plain
    // branches below.
    if (record.postType == 320 || record.postType == 310) {
      collection.setCommonId(record.postGid);
      collection.setSubTitle(P_getTopicName(record.title));
    } else if (PublicUtils.isVipType(record.postType)) {
      collection.setSubTitle(record.title);
      collection.setContent(StringUtil.getSystemTypeName(this, collection.getType()));
    } else {
      String title = record.title;
      // A forwarded post appends its own title after //, so title Nice with forwarded title Flat
      // gives Nice//Flat.
      if (record.forwardedPostInfo != null) {
        title += "//" + record.forwardedPostInfo.title;
      }
      // Image posts take precedence: the content becomes the picture count even for types 112 and
      // 113.
      if (StringUtil.isNotEmpty(record.imageList)) {
        collection.setSubTitle(title);
        collection.setContent(
            getString(R.string.collect_pic_count, record.imageList.size()));
      } else if (record.house != null && record.postType == 112) { // 房源
        collection.setCommonId(record.house.id);
        collection.setHouseType(record.house.type);
        collection.setTitle(title);
        if (collection.getHouseType() == 0) { // 卖
          collection.setContent(record.house.stcwy + " "
              + getString(R.string.club_area)
              + BaseNumberUtils.toScaledDecimal(record.house.area, 0)
              + context.getString(R.string.sys_area_unit) + "\n"
              + getString(R.string.club_price)
              + BaseNumberUtils.toScaledDecimal(record.house.amount, 0)
              + context.getString(R.string.sys_price_unit_w));
        } else { // 租
          collection.setContent(record.house.stcwy + " "
              + getString(R.string.club_area)
              + BaseNumberUtils.toScaledDecimal(record.house.area, 0)
              + context.getString(R.string.sys_area_unit) + "\n"
              + getString(R.string.club_monthly_rent)
              + BaseNumberUtils.toScaledDecimal(record.house.amount, 0)
              + context.getString(R.string.sys_price_rental));
        }
        collection.setSubTitle(record.house.villageName);
        collection.setCommonId(record.house.id);
      } else if (record.customer != null
          && record.postType == 113) {// 求购求租
        collection.setCommonId(record.customer.id);
        collection.setHouseType(record.customer.type);
        collection.setTitle(title);
        if (collection.getHouseType() == 0) { // 求购
          collection.setContent(record.customer.stcwy
              + " "
              + getString(R.string.club_area)
              + BaseNumberUtils.formatPriceRange(context, record.customer.startArea,
              record.customer.endArea,
              context.getString(R.string.sys_area_unit))
              + "\n"
              + getString(R.string.club_price)
              + BaseNumberUtils.formatPriceRange(context,
              record.customer.startQuote,
              record.customer.endQuote,
              context.getString(R.string.sys_price_unit_w)));
          collection.setSubTitle(record.customer.villageName
              + getString(R.string.tb_buy_1));
        } else {
          collection.setContent(record.customer.stcwy
              + " "
              + getString(R.string.club_area)
              + BaseNumberUtils.formatPriceRange(context, record.customer.startArea,
              record.customer.endArea,
              context.getString(R.string.sys_area_unit))
              + "\n"
              + getString(R.string.club_monthly_rent)
              + BaseNumberUtils.formatPriceRange(context,
              record.customer.startQuote,
              record.customer.endQuote,
              context.getString(R.string.sys_price_rental)));
          collection.setSubTitle(record.customer.villageName
              + getString(R.string.tb_rent_in));
        }
        collection.setCommonId(record.customer.id);
      } else {
        collection.setSubTitle(title);
      }
    }
    return collection;
  }

  private String P_getTopicName(String title) {
    return context.getString(R.string.topic_name_format, title);
  }

  /**
   * 加载远程记录
   */
  private void loadRecords() {
    // Requests the current page for the current broker; the response's Items go to syncRecords,
    // whose empty-page case ends the chain of fetches.
    String brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
    AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getCollectionList(brokerId, page, pageSize), bindLifecycle(),
        new NetSubscriber<ListVO<MyCollectionPostRecordVO>>() {
          @Override public void onSuccess(
              KKHttpResult<ListVO<MyCollectionPostRecordVO>> data) {
            ListVO<MyCollectionPostRecordVO> vo = data.getData();
            syncRecords(vo.Items, vo.Count);
          }
        });
  }

  private void refreshList() {
    if (StringUtil.isNotEmpty(collections)) {
      adapter.setList(collections);
      noDataLayout.setVisibility(View.GONE);
    } else {
      adapter.setList(collections);
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 上传本地未同步的操作
   */
  private void uploadOperations() {
    // Each pending local entry becomes one operation: operate is true for a live collect and false
    // for a cancelled one.
    final List<Collection> collects = CollectionManager.getPendingUploads();
    if (collects != null && collects.size() > 0) {
      for (Collection collection : collects) {
        OperationParam op = new OperationParam();
        op.postGid = collection.getTopicId();
        op.operate = collection.isDeleted() == Collection.NOT_DELETE;
        operationList.add(op);
      }

      Map<String, Object> params = new HashMap<String, Object>();
      params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
      // All operations are sent in one request together with the broker id.
      params.put("operationList", operationList);
      AbRxJavaUtils.subscribeOnMain(
          ClubApi.getInstance().syncCollectOperations(AbJsonParseUtils.toJson(params)), bindLifecycle(),
          new NetSubscriber<Integer>() {
            @Override public void onSuccess(KKHttpResult<Integer> data) {
            }
          });
    }
  }

  @Override
  public void onResponse(BaseResponse baseResponse) {

  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }

  @Override
  public void onClick(View view) {

  }

}
