/*
 * Shows the user's saved collections from the local CollectionManager store and, while the
 * CollectionListSync preference is still true, reconciles them with the server. processLogic
 * starts a paged fetch, either at once or when connectivity returns. Each page reply reaches
 * handleMessage, which passes it to sync on a worker thread. That thread writes the items locally
 * and either requests the next page or, after the last page, deletes local entries the server
 * lacks, reloads the list, refreshes the view and uploads pending local changes in one batch.
 * collectionList is read and replaced by both the UI thread and that worker thread, while
 * pageIndex, serverCollectionIds and uploadList carry state across the paged calls.
 */
package com.kakao.broplatform.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.MyCollectionAdapter;
import com.kakao.broplatform.dao.Collection;
import com.kakao.broplatform.dao.CollectionManager;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.DialogUtil;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.CollectionItem;
import com.kakao.broplatform.vo.CollectionOut;
import com.kakao.broplatform.vo.UploadCollection;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.NetUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityMyCollection extends BaseNewActivity implements MyCollectionAdapter.itemLongClickListener {
	/**
	 * Request code that onActivityResult matches to reload the list from local storage.
	 */
	public static final int COLLECTION_DETAIL = 1;
	private MyCollectionAdapter adapter;
	private ListView listView;
	private HeadBar headBar;
	private List<Collection> collectionList;
	private LinearLayout lvNoData;
	private Dialog longClickDialog;
	private BroadcastReceiver netReceiver;
	/**
	 * Entries sent in the batch upload; handleMessage marks every local record uploaded only when
	 * the server's done count equals this list's size.
	 */
	private List<UploadCollection> uploadList = new ArrayList<>();
	/**
	 * Topic ids seen across every fetched page; after the last page, any local collection whose id
	 * is absent here is deleted.
	 */
	private List<String> serverCollectionIds = new LinkedList<>();
	/**
	 * One-based page that getCollections requests; sync advances it while pageIndex * pageSize is
	 * below the server count, e.g. a count of 75 with size 30 fetches pages 1, 2 and 3 (30 < 75,
	 * 60 < 75, 90 ≥ 75).
	 */
	private int pageIndex = 1;
	private int pageSize = 30;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_collection);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new MyCollectionAdapter(this,handler);
		listView.setAdapter(adapter);
		lvNoData = (LinearLayout) findViewById(R.id.lvNoData);
	}

	@Override
	protected void initData() {
		headBar.setTitleTvString(R.string.collection);
		// The initial list comes only from the local store; the server sync started in
		// processLogic may replace it later.
		collectionList = CollectionManager.getAllCollection();
		updateView();
	}

	@Override
	public void onItemLongClick(final int position) {
		// Confirming the dialog removes the collection locally, refreshes the list and then tells
		// the server.
		longClickDialog = DialogUtil.createOneLineDialog(this, getString(R.string.cancel_collected), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				longClickDialog.dismiss();
				// The position was captured when the dialog opened, and collectionList may since
				// have been replaced by a sync, so out-of-range positions are ignored.
				if (position < collectionList.size()) {
					showCollectToast(false);
					CollectionManager.cancelCollect(collectionList.get(position));
					// The topic id is read before the removal below shifts the indices.
					String topicId = collectionList.get(position).getTopicId();
					// Removes from a copy, since the sync thread may be iterating the current list.
					collectionList = new ArrayList<>(collectionList);
					collectionList.remove(position);
					// Both branches hand the adapter the updated list; the empty case also reveals
					// the no-data placeholder.
					if (StringUtil.isListNoNull(collectionList)) {
						adapter.clearTo(collectionList);
					} else {
						adapter.clearTo(collectionList);
						lvNoData.setVisibility(View.VISIBLE);
					}
					uploadCancelCollection(topicId);
				}

			}
		});
	}

	/**
	 * Posts the topic id with operOpt "0" to the collect endpoint; the reply arrives under
	 * club_cancel_collect, which handleMessage has no branch for, so nothing acts on it.
	 */
	private void uploadCancelCollection(String topicId) {
		Map<String, String> params = new HashMap<>();
		params.put("topicId", topicId);
		params.put("operOpt", "0");
		HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CLUB_COLLECT, R.id.club_cancel_collect, handler
				, new TypeToken<KResponseResult<String>>() {
		}.getType());
		httpNewUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
		httpProxy.httpRequest();
	}


	/**
	 * @param isCollect 收藏还是取消收藏
	 */

	private void showCollectToast(boolean isCollect) {
		// The toast is created with empty text and then given this inflated layout as its view,
		// stretched across the screen width; one layout serves both the collected and cancelled
		// messages.
		@SuppressLint("InflateParams")
		View toastLay = LayoutInflater.from(this).inflate(R.layout.rect_translucent_gray_dialog, null);
		TextView tv = (TextView) toastLay.findViewById(R.id.tv_content);
		tv.setText(isCollect ? R.string.collect_succeed : R.string.cancel_collected);

		@SuppressWarnings("deprecation") Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastLay);
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the detail request triggers a reload, and resultCode is not checked, so any return
		// from it refreshes the list.
		if (requestCode == COLLECTION_DETAIL) {
			collectionList = CollectionManager.getAllCollection();
			updateView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void setListener() {

		adapter.setListener(this);
	}

	@Override
	protected void processLogic() {
		// The preference defaults to true, and sync sets it to false after a complete pass, so
		// later visits show local data only.
		if (SharedPreferencesUtils.getInstance().getBoolValue("CollectionListSync", true)) {

			if (NetUtil.checkNetIsAccess(context)) {
				getCollections();
			} else {
				// Without network, waits for a connectivity broadcast; the first one that finds
				// access starts the fetch and unregisters the receiver so it fires once.
				netReceiver = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						if (NetUtil.checkNetIsAccess(context)) {
							getCollections();
							unregisterReceiver(this);
							netReceiver = null;
						}

					}
				};
				registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message message) {
		// Assumes message.obj is always a KResponseResult; only replies with code 0 are processed,
		// and dispatch is by message.what.
		KResponseResult result = (KResponseResult) message.obj;
		if (result.getCode() == 0) {
			if (message.what == R.id.get_club_collections) {
				CollectionOut out = (CollectionOut) result.getData();
				// Each page is passed to sync together with the server total, which drives the
				// paging.
				sync(out.getItems(), out.getCount());
			} else if (message.what == R.id.club_batch_collect) {
				// The server returns how many batch entries it applied; a partial count leaves the
				// local records pending.
				Integer doneCount = (Integer) result.getData();
				if (doneCount == uploadList.size()) {
					CollectionManager.setAllUploaded();
				}

			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// The receiver is still registered only if connectivity never came back while this screen
		// was open.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		super.onDestroy();
	}

	private void sync(final List<CollectionItem> items, final int count) {
		// Runs on a new thread because every item is written to the local store; view updates and
		// further requests are posted back through handler.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						CollectionItem item = items.get(i);
						Collection newCollection = new Collection(item);
						CollectionManager.syncCollect(newCollection);
						serverCollectionIds.add(item.getTopicId().toString());
					}
					// More pages remain, so the next one is requested and this run returns early;
					// reconciliation and upload wait for the final page.
					if (pageIndex * pageSize < count) {
						pageIndex++;
						handler.post(new Runnable() {
							@Override
							public void run() {
								getCollections();
							}
						});
						return;
					} else {
						// Local entries loaded before the sync are checked against the server's
						// ids to find stale ones.
						if (collectionList != null) {
							for (Collection collection : collectionList) {
								if (!serverCollectionIds.contains(collection.getTopicId())) {
									//在serverCollectionIds中不存在，删除本地多余记录
									CollectionManager.deleteOverdue(collection.getTopicId());
								}
							}
						}
					}
				} else {
					// An empty or null page means the server has no collections, so every locally
					// listed one is deleted.
					if (collectionList != null) {
						for (Collection collection : collectionList) {
							//服务器没有数据，删除本地记录
							CollectionManager.deleteOverdue(collection.getTopicId());
						}
					}
				}
				// Reloads after the deletions so the view shows the merged state.
				collectionList = CollectionManager.getAllCollection();
				handler.post(new Runnable() {
					@Override
					public void run() {
						updateView();
					}
				});
				SharedPreferencesUtils.getInstance().putBoolValue("CollectionListSync", false);
				// Runs after reconciliation, on this worker thread, so local changes not yet on
				// the server are pushed.
				uploadCollection();
			}
		});
		thread.start();
	}

	/**
	 * Requests the page given by pageIndex and pageSize; the reply reaches handleMessage as
	 * get_club_collections.
	 */
	private void getCollections() {
		HashMap<String, String> params = new HashMap<>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));

		HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_CLUB_COLLECTION_LIST, R.id.get_club_collections, handler, new TypeToken<KResponseResult<CollectionOut>>() {
		}.getType());

		httpNewUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
		httpProxy.httpRequest();
	}

	private void updateView() {
		// A null or empty list both lead to the placeholder, with the adapter given a fresh empty
		// list.
		if (StringUtil.isListNoNull(collectionList)) {
			lvNoData.setVisibility(View.GONE);
			adapter.clearTo(collectionList);
		} else {
			adapter.clearTo(new ArrayList<Collection>());
			lvNoData.setVisibility(View.VISIBLE);
		}
	}

	private void uploadCollection() {
		// Each pending record becomes an entry with flag 1 when isDeleted() is 0 and flag 0
		// otherwise; e.g. a record still collected sends 1 and a cancelled one sends 0. All
		// entries go as one JSON string in collectionJson.
		List<Collection> collections = CollectionManager.getUploadCollections();
		// With nothing pending no request is sent, so no club_batch_collect reply arrives.
		if (collections != null && collections.size() > 0) {
			for (Collection collection : collections) {
				UploadCollection uploadCollection = new UploadCollection();
				uploadCollection.setTopicId(collection.getTopicId());
				uploadCollection.setFlag(collection.isDeleted() == 0 ? 1 : 0);
				uploadList.add(uploadCollection);
			}
			String paramJson = JsonParseUtils.getJsonString(uploadList);
			Map<String, String> params = new HashMap<>();
			params.put("collectionJson", paramJson);
			HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_BATCH_COLLECT, R.id.club_batch_collect, handler
					, new TypeToken<KResponseResult<Integer>>() {
			}.getType());
			httpNewUtils.setLoading(false);
			HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
			httpProxy.httpRequest();
		}
	}
}
