/*
 * Shows a paged, pull-to-refresh list of topic cards for one broker, whose id and name arrive as
 * intent extras. Each load goes through getList, which posts brokerId, the base class's page and
 * pageNum, and routes the reply to handleMessage under get_topic_my_list. When brokerId equals the
 * logged-in user's broker club id, the screen runs in owner mode: a head-bar message button, a
 * publish menu and an adapter built with isMine true. A delete stores the tapped row in pos, posts
 * the request, and on reply removes that card from the list shared with the adapter.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.TopicBrokerAdapterNew;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.FunctionDialog;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CardOut;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrokerCardsActivity extends ActivityAbsIPullToReView<Card> {
	HeadBar headBar;
	Button btnPublishOrBack;
	
	/**列表对象*/
	private List<Card> list = new ArrayList<Card>();
	
	/**
	 * Read from intent extras in initData; brokerId must be non-null because equals is called on
	 * it there and in onClick.
	 */
	String brokerId,brokerName;
	
	ListView lVi;
	TextView tv_hasdata_txt;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_broker_cards_p);
		
	}

	@Override
	protected void initView() {
		loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
		// BOTH allows pulling from the top and the bottom edge of the list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lVi = pullToRefreshListView.getRefreshableView();
		setHaveFoot(true);
		headBar = (HeadBar) findViewById(R.id.title_head);
		tv_hasdata_txt = (TextView) findViewById(R.id.tv_hasdata_txt);
		btnPublishOrBack = (Button) findViewById(R.id.btnPublishOrBack);
	}

	@Override
	protected void initData() {
		brokerId = getIntent().getStringExtra("brokerId");
		brokerName =  getIntent().getStringExtra("brokerName");
		headBar.setTitleTvString(brokerName);
		headBar.setImgView(false);
		boolean isMine = false;
		// Owner check: the shown broker is the current user's own club id, which changes the
		// empty-state text, the bottom button and the head bar.
		if(brokerId.equals(UserCache.getInstance().getUser().getBrokerClubId())){
			isMine = true;
			tv_hasdata_txt.setText(R.string.club_broker_nodata_my);
			btnPublishOrBack.setText(R.string.club_now_to_publish_btn);
			headBar.setRightBtnTwo(true);
			headBar.setRightBtnTwoString(R.string.club_broker_rightbtn_message);
		}else{
			headBar.setRightBtnTwo(false);
			tv_hasdata_txt.setText(R.string.club_broker_nodata_other);
			btnPublishOrBack.setText(R.string.club_broker_nodata_back_btn);
		}
		adapter = new TopicBrokerAdapterNew(context,handler,isMine);
		lVi.setAdapter(adapter);
		// pageNum is sent as pageSize with every list request.
		pageNum = ConfigMe.pageSize;

		adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack(){
			@Override
			public void onClickCallBack(int positionNew, int id) {
				// Kept so the delete reply in handleMessage knows which row to remove.
				pos = positionNew;
				if(id == R.id.ivPhotoFirst) {
					// The image viewer always opens at the first photo, with every big picture URL
					// of the card passed along.
					int whichPhoto = 0;
					Intent intent = new Intent(context, ActivityBigPic.class);
					intent.putExtra("postId", list.get(positionNew).getTopicId());
					ArrayList<String> strList = new ArrayList<String>();
					for(Photo photo : list.get(positionNew).getPicList()) {
						strList.add(photo.getBigPicUrl());
					}
					intent.putStringArrayListExtra("imgsUrl", strList);
					intent.putExtra("whichPhoto", whichPhoto);
					startActivity(intent);
				}else if(id == R.id.tvDelete){
					doDelete(positionNew);
				}
			}

		});

		menuWindow = new FunctionDialog(this);

	}
	/**
	 * Index of the last clicked row; only meaningful until the next click.
	 */
	int pos;
	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		btnPublishOrBack.setOnClickListener(this);
		setBaseListener();
		headBar.setBtnTwoAction(this);
	}


	@Override
	protected void processLogic() {
		// Only the first load shows the loading indicator; later requests from requestData load
		// quietly.
		getList(true);
	}


	@Override
	public void requestData() {
		getList(false);
	}

	@Override
	public void onReceive(BaseResponse message) {

	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Result code 30 scrolls to the top, resets to page 1 and reloads, whatever the request
		// code was.
		case 30:
			lVi.setSelection(0);
			page = 1;
			getList(false);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public boolean handleMessage(Message message) {
		@SuppressWarnings("unchecked")
		KResponseResult<CardOut> result = (KResponseResult<CardOut>) message.obj;
		if(handleResult(result)){
			// List reply: a null data body only shows a toast and leaves the list as it was.
			if(message.what == R.id.get_topic_my_list){
				CardOut cardOut = result.getData();
				if(cardOut == null){
					ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
				}else{
					List<Card> cardlist = cardOut.getItems();
					listViewNotifyDataSetChanged(cardlist);
					list = adapter.getList();
					// An empty list after loading shows the no-data layout; any rows hide it.
					if(!StringUtil.isListNoNull(list)){
						findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
					}else{
						findViewById(R.id.lvNoData).setVisibility(View.GONE);
					}
				}
			}else if(message.what == R.id.get_topic_delete && pos < list.size()){
				// The removed card was the first of its day, so the next card takes over that
				// role; e.g. rows A(false), B(true): deleting A leaves B marked false.
				if (list.get(pos).isSameDay() == false && pos + 1 < list.size()) {
					list.get(pos + 1).setSameDay(false);
				}
				list.remove(pos);
				adapter.notifyDataSetChanged();
				// The footer view is dropped after any delete.
				lVi.removeFooterView(footView);
				if(list.size()==0){
					findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
				}

			}
		}
		// Returns false whichever reply arrived.
		return false;
	}

	FunctionDialog menuWindow;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tbRightBtnTwo){
			Intent intent = new Intent(context,TopicMsgActivity.class);
			intent.putExtra("isHistoryData", true);
			startActivityForResult(intent, 1);

		}else if (id == R.id.btnPublishOrBack) {
			// On the bottom button, the owner gets the publish menu with setTopic(false); anyone
			// else just leaves the screen.
			if(brokerId.equals(UserCache.getInstance().getUser().getBrokerClubId())){
				menuWindow.setTopic(false);
				menuWindow.show();
			}else{
				finish();
			}
		}else if(id == R.id.rvBack){
			finish();
		}	
	}
	
	/**
	 * isLoading only controls whether HttpNewUtils shows its loading indicator; paging comes from
	 * the current page field.
	 */
	private void getList(boolean isLoading){
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", brokerId);
		params.put("pageIndex", page+"");
		params.put("pageSize", pageNum+"");
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_MY_LIST,
				R.id.get_topic_my_list, handler, new TypeToken<KResponseResult<CardOut>>() {}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	private void doDelete(int position){
		Map<String, String> params = new HashMap<String, String>();
		// The topic id comes from the clicked row, but brokerId is the user's own club id, not the
		// shown broker's.
		params.put("topicId", list.get(position).getTopicId()+"");
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context,
				params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_DELETE,
				R.id.get_topic_delete, handler, new TypeToken<KResponseResult<String>>() {}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}



}
