/*
 * Runs the club feed screen: a pull-to-refresh list of topic cards loaded page by page, with
 * praise, delete, comment and @-mention actions, a header row for unread replies, and rows for the
 * user's own posts that are still being sent. Each server call is built by one of the do/get
 * methods with a response id and this fragment's handler, and handleMessage applies the reply to
 * list, at the card index that was saved in pos or praisePos when the action was clicked. The
 * comment bar shares topicCommentId, targetBrokerId and the parallel nameStrs/idStrs mention lists
 * between the text listeners, onActivityResult, the send button and the comment reply. Send
 * progress of pending posts arrives through onReceive and is matched to rows by local id against
 * SendingPostsCache. The chat event listener is registered in onResume and unregistered in onStop.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.utils.ChatUtils;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityDiscovery;
import com.kakao.broplatform.activity.ActivityMyCollection;
import com.kakao.broplatform.activity.AttentionListActivity;
import com.kakao.broplatform.activity.BrokerCardsActivity;
import com.kakao.broplatform.activity.LongTalkSortActivity;
import com.kakao.broplatform.activity.MyAttentionTopicsActivity;
import com.kakao.broplatform.activity.NearTalkActivity;
import com.kakao.broplatform.activity.PublishTopicActivity;
import com.kakao.broplatform.activity.TopicMsgActivity;
import com.kakao.broplatform.adapter.CardAdapter;
import com.kakao.broplatform.common.SendingPostsCache;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.BitmapUtil;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.FunctionDialog;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.PopMenu;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CardExtension;
import com.kakao.broplatform.vo.CardOut;
import com.kakao.broplatform.vo.Comment;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.NetUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses the pull-to-refresh base for Card items; adapter, page, pageNum, handler, context, rootView
 * and loadingLayout are not declared here and come from that base.
 */
public class FragmentMainClub extends FragmentAbsIPullToReView<Card> implements EMEventListener, View.OnClickListener {

    /**
     * Cleared after the first unread-count reply that adds the header, so the list is redrawn
     * through listViewNotifyDataSetChanged only that one time.
     */
    boolean isFirst = true;

	ListView lVi;
	/**
	 * Cards in the feed. After each page load it is re-pointed to adapter.getList(), and every
	 * position-based handler indexes into it.
	 */
	private List<Card> list = new ArrayList<>();


	HeadBar headBar;

	/**
	 * Order matters: refresh() passes index length - 2 to the menu, which with these four entries
	 * is the nearby-talk item. The menu click handler compares entries by resource id, not by
	 * position.
	 */
	private int[] itemStrs = {R.string.club_my_topic, R.string.club_my_people, R.string.club_newar_talk, R.string.club_my_collection};

	private PopMenu popMenu;
	FunctionDialog menuWindow;
	RelativeLayout rvBack,rvTitle,rvKeyBoard;
	ImageButton btn_face;
	ImageView iv_at;
	EditText et_sendmessage;
	Button btn_send;
	/**
	 * Card index from the last card click. The send button and the topic-delete, comment and
	 * comment-delete replies all act on list.get(pos).
	 */
	int pos;
	/**
	 * Card index read only by the praise reply.
	 */
	int praisePos;


	/**
	 * Throttle flag for showRvKeyBoard; it stays false for 500 ms after each accepted call.
	 */
	private boolean keyboardFuncAccessible = true;

	/**
	 * "0" means the comment answers the topic itself; any other value is the id of the comment
	 * being answered. The get_comment reply checks for "0" to build the local comment.
	 */
	String topicCommentId = "0";
	String targetBrokerId = "0";
	String targetBrokerName = "";
	LinearLayout lv_top,lv_longTalk;//头部话题按钮
	/**
	 * Parallel lists: nameStrs.get(i) is "@" plus a display name inserted into the input, and
	 * idStrs.get(i) is that broker's id. Every add and remove keeps the two indexes aligned, and
	 * doComment sends the ids.
	 */
	List<String> nameStrs = new ArrayList<>();
	List<String> idStrs = new ArrayList<>();
	/**
	 * Flipped on every DEL key event; the mention removal runs only while it is true.
	 */
	boolean isNeedDelete=true;

	/**
	 * Comment index within the card at pos, read by the comment-delete reply.
	 */
	int positionNewNeed;

	@Override
	public void requestData() {
		// 列表刷新
		MobclickAgent.onEvent(context, "A_CLUB_XLCS");
		// Loads without the progress dialog; the only getList(true) call is the first load in
		// processLogic.
		getList(false);
	}

	@Override
	public int loadView() {
		return R.layout.activity_main_p;
	}

	@Override
	public void initView(View view) {
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 初始化控件
		loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lvList);
		// Both ends start enabled; handleMessage narrows this to pull-from-start when a page comes
		// back short.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lVi = pullToRefreshListView.getRefreshableView();
		headBar = (HeadBar) view.findViewById(R.id.title_head);
		rvBack = (RelativeLayout) view.findViewById(R.id.rvBack);
		rvTitle = (RelativeLayout) view.findViewById(R.id.rvTitle);
		btn_face = (ImageButton) view.findViewById(R.id.btn_face);// 添加表情
		iv_at  = (ImageView) view.findViewById(R.id.iv_at);		// 添加@人
		rvKeyBoard = (RelativeLayout) view.findViewById(R.id.rvKeyBoard);
		et_sendmessage = (EditText) view.findViewById(R.id.et_sendmessage);
		btn_send = (Button) view.findViewById(R.id.btn_send);
		viewEmoji = view.findViewById(R.id.ll_facechoose);
		lv_top = (LinearLayout) view.findViewById(R.id.lv_top);
		lv_longTalk = (LinearLayout) view.findViewById(R.id.lv_longTalk);
	}

	@Override
	public void initData() {
		headBar.setTitleTvString(this.getResources().getString(R.string.club_name));
		headBar.setImgView(true);
		headBar.setRightBtnBg(R.drawable.btn_publish);
		headBar.setRightBtn(true);
		headBar.setSearchImgBg(R.drawable.toogle_search);
		headBar.setSearchImg(true);
		headBar.setBtnTwoAction(this);
		rvBack.setVisibility(View.GONE);

		// setClubFirst creates the adapter, so it has to run before setAdapter below.
		setClubFirst();

		lVi.setAdapter(adapter);
		// Matches the pageSize of 30 that getList sends; handleMessage compares the returned item
		// count with it to decide whether another page may exist.
		pageNum = 30;

		popMenu = new PopMenu(getActivity());
		popMenu.addItemsFromId(itemStrs);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		popMenu.setOnDismissListener(dismissClickListener);

		rvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				headBar.setArrowBg(R.drawable.ico_toplist_up);
				popMenu.showAsDropDown(v);
			}
		});

		menuWindow = new FunctionDialog(getActivity());
		// Decodes a bundled image, compresses it and writes it to storage as share_default.jpg;
		// the returned path is kept in FileUtil.iconUrl.
		Bitmap bitmapSave = BitmapFactory.decodeResource(getResources(), R.drawable.share_default);

		byte[] bitmapdata = BitmapUtil.compressImage(bitmapSave);
		FileUtil.iconUrl = FileUtil.SaveFileToSDCard("", "share_default.jpg", bitmapdata);

		color_white = getResources().getColor(R.color.color_white);
		black9 = getResources().getColor(R.color.black9);

		final TextWatcher mWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Send is enabled only for text that is not blank. For example, three spaces leave
				// it disabled, since trim() gives length 0.
				if (et_sendmessage.getText().toString().trim().length() > 0) {
					btn_send.setClickable(true);
					btn_send.setTextColor(color_white);
					btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
				} else {
					btn_send.setClickable(false);
					btn_send.setTextColor(black9);
					btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
				}
				// Emptying the field drops every tracked mention, so the next comment is not sent
				// with old ids.
				if(et_sendmessage.getText().length()==0){
					nameStrs.clear();
					idStrs.clear();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		};
		et_sendmessage.setHint(R.string.post_comment_hint);
		et_sendmessage.addTextChangedListener(mWatcher);
		et_sendmessage.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Backspace right after a tracked mention removes the whole mention. Example: text
				// "hi @Tom " with the cursor at the end gives tt "hi @Tom " and start 3. The slice
				// "@Tom " without its trailing space is tracked, so its id and name are dropped
				// and characters 4 to 8 are deleted, leaving "hi @". The listener returns false,
				// so the key's default handling then deletes the "@".
				if(keyCode == KeyEvent.KEYCODE_DEL){
					// onKey receives both the down and the up event of a key. Because the flag
					// starts true and flips each time, only the first event of each pair runs the
					// removal.
					if(!isNeedDelete){
						isNeedDelete=true;
					}else{
						isNeedDelete=false;
						int end=et_sendmessage.getSelectionStart();
						String tt=et_sendmessage.getText().toString().substring(0,end);
						int start =tt.lastIndexOf("@");
						// Both checks keep start from being -1 and the cursor from being at 0
						// before the substring call.
						if(end>0&&tt.contains("@")) {
							tt = tt.substring(start, end);
							if(nameStrs.contains(tt)||
									(tt.endsWith(" ")&&nameStrs.contains(tt.substring(0,tt.length()-1)))){
								if(tt.endsWith(" ")&&nameStrs.contains(tt.substring(0,tt.length()-1))){
									tt=tt.substring(0,tt.length()-1);
								}
								// The id is removed through the name's index before the name
								// itself is removed; after that, indexOf would no longer find it.
								idStrs.remove(nameStrs.indexOf(tt));
								nameStrs.remove(tt);
								et_sendmessage.getText().delete(start + 1, end);
							}
						}
					}
				}
				return false;
			}
		});
		et_sendmessage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				PublicUtils.KeyBoardOpen((Activity) context,et_sendmessage);
				btn_face.setBackgroundResource(R.drawable.btn_face);
				viewEmoji.setVisibility(View.GONE);
				return false;
			}
		});
		// Empties the pending-post cache before the first load, so page 1 starts without sending
		// rows.
		SendingPostsCache.getInstance().cleanSendingPosts();
		SharedPreferencesUtils.getInstance().putBoolValue("CollectionListSync", true);
		// Runs last, because the first load needs the adapter that was set above.
		processLogic();
	}

	@Override
	public void onStop() {
		// Paired with the registration in onResume, so chat events reach this fragment only
		// between onResume and onStop.
		EMChatManager.getInstance().unregisterEventListener(this);
		DemoHXSDKHelper sdkHelper=(DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		sdkHelper.popActivity(getActivity());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReceive(BaseResponse message) {
		// Command 505 carries a progress value in data and the local id, optionally followed by a
		// space and a text, in message. Command 506 carries a topic id in message, an action type
		// in what and a count in code, and these are forwarded as a heat upload.
		switch (message.getCmd()) {
			case 505:
				Integer message_progress = (Integer)message.getData();
				String message_localId= message.getMessage();
                updateSendingProgress(message_progress, message_localId);
                break;
            case 506:
                String topicIdTemp = message.getMessage();
                int actionType = message.getWhat();
                int actionCount = message.getCode();
                uploadHeat(topicIdTemp, actionType, actionCount);
                break;
		}
	}

	@Override
	public void setListener() {
		iv_at.setOnClickListener(this);
		rvKeyBoard.setOnClickListener(this);
		headBar.setBtnAction(this);
		headBar.setSearchImgAction(this);
		btn_send.setOnClickListener(this);
		// The button starts disabled; the text watcher enables it once text that is not blank is
		// typed.
		btn_send.setClickable(false);

		setBaseListener();
		lv_longTalk.setOnClickListener(this);
		rootView.findViewById(R.id.lv_attention_topic_list).setOnClickListener(this);

		headBar.setOnClickListener(new View.OnClickListener() {  // 返回顶部
			@Override
			public void onClick(View v) {
				lVi.setSelection(0);
			}
		});
	}

	public void processLogic() {
		// The reply to doFirst is skipped by handleMessage. getList(true) loads the first page
		// with the progress dialog.
		doFirst();
		getList(true);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode, so any child activity that returns one of these
		// codes reaches its branch, whatever request started it.
		switch (resultCode){
		case 10:
			lVi.setSelection(0);
			// With page reset to 1, the reload also refreshes the unread header, because getList
			// requests the unread count on page 1.
			page = 1;
			getList(false);
			break;
		case 11:
			getUnReadMsg();
			break;
		case 12://@某个人动作
			String token = "@";
			int index = et_sendmessage.getSelectionStart();
			// A leading space is added when the cursor is at 0 or follows a character that is not
			// a space. For example, "hi|" receives " @Tom " and "hi |" receives "@Tom ".
			if(et_sendmessage.getSelectionStart()==0||(index>0&&et_sendmessage.getText().charAt(index-1)!=' ')){
				token=" @";
			}
			// The insert goes ahead only if the text stays within 200 characters. For "Tom" with
			// token "@", 5 characters are added, so 195 existing characters pass and 196 fail. On
			// failure the method returns at once, which skips the camera check and
			// super.onActivityResult.
			if((token+data.getStringExtra("tagBrokerName")+" ").length() + et_sendmessage.getText().length() <= 200) {
				// The stored name is "@" plus the name, with no spaces, so it matches the inserted
				// text both in the DEL handler and in the contains check in doComment.
				nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
				idStrs.add(data.getStringExtra("tagBrokerId"));
				index = et_sendmessage.getSelectionStart();
				Editable editable = et_sendmessage.getText();
				editable.insert(index, token + data.getStringExtra("tagBrokerName") + " ");

				// 表情面板未显示时，重新弹出键盘
				if (viewEmoji.getVisibility() == View.GONE) {
					PublicUtils.KeyBoardOpenAgain(getActivity());
				}
			} else {
				return;
			}
			break;
		case 13: //删除
			int pos = data.getIntExtra("position", -1);
			// The index comes from the child activity; the range check means an index that is out
			// of range or missing (-1) changes nothing.
			if (pos >= 0 && pos < list.size()) {
				list.remove(pos);
				adapter.notifyDataSetChanged();
			}
			break;
		case 20:// 评论后返回
			int position = data.getIntExtra("position", -1);
			if (position >= 0 && position < list.size()) {
				// Replaces the card with the copy the comment screen returns, so its comments and
				// counts match what was shown there.
				list.set(position, (Card) data.getSerializableExtra("card_comment"));
				adapter.notifyDataSetChanged();
			}
			break;
		case 30:
			lVi.setSelection(0);
			page = 1;
			getList(false);
			break;
		case 123: // 选择图片
			// The chosen paths replace mSelectedItems. The publisher then opens with type 3 and,
			// only when the publish dialog is in topic mode, its talk type and title.
			List<String> strlist = data.getStringArrayListExtra("list");
			mSelectedItems.clear();
			for (int i = 0; i < strlist.size(); i++) {
				mSelectedItems.add(strlist.get(i));
			}
			Intent intent = new Intent(context, PublishTopicActivity.class);
			intent.putExtra("type", 3);
			intent.putStringArrayListExtra("list", mSelectedItems);
			if (menuWindow.isTopic()) {
				intent.putExtra("isTopic", menuWindow.isTopic());
				intent.putExtra("talkType", menuWindow.getTalkType());
				intent.putExtra("title", menuWindow.getTitle());
			}
			startActivityForResult(intent, 1);
			break;
		}

		// A camera result is recognised by request code 2 and RESULT_OK. The photo path is read
		// from PhotoUtil.fileName, and an empty path shows the failure toast instead of opening
		// the publisher.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {//拍照
			String cameraFilePath = PhotoUtil.fileName;
			if (!StringUtil.isNull(cameraFilePath)) {
				mSelectedItems.clear();
				mSelectedItems.add(cameraFilePath);
				Intent intent = new Intent(context, PublishTopicActivity.class);
				intent.putExtra("type", 2);
				if (menuWindow.isTopic()) {
					intent.putExtra("isTopic", menuWindow.isTopic());
					intent.putExtra("talkType", menuWindow.getTalkType());
					intent.putExtra("title", menuWindow.getTitle());
				}
				intent.putStringArrayListExtra("list", mSelectedItems);
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(context, "拍照失败！", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the card adapter with this fragment's handler and the user's club id, then routes
	 * each in-card click by the id of the view that was tapped.
	 */
	public void setClubFirst(){
		int screenWidth = PublicMethod.getWidthPixels(getActivity(), 70);
		adapter = new CardAdapter(context, handler, screenWidth, UserCache.getInstance().getUser().getBrokerClubId());
		((CardAdapter) adapter).setOnClickCallBackMore(new CardAdapter.OnClickCallBackMore() {
			@Override
			public void onClickCallBackMore(int positionNew, int positionNewItem,
											int id) {
				// pos is kept so the async responses in handleMessage and the send button act on
				// this card. A later click before the response arrives retargets them, except the
				// praise response, which uses praisePos.
				pos = positionNew;
				if (id == R.id.lvPraise) {   // 点赞
					praisePos = positionNew;
					MobclickAgent.onEvent(context, "A_CLUB_ZAN");
					// doPraise sends the opposite of the card's current praise state; the card
					// only changes when the reply arrives.
					doPraise(positionNew);
				} else if (id == R.id.tvDelete || id == R.id.txt_delete) {//删除
					doDelete(positionNew);
				} else if (id == R.id.btnAddTopic) {//添加话题
					Intent intent = new Intent(context, PublishTopicActivity.class);
					intent.putExtra("type", 4);
					intent.putExtra("isTopic", true);
					intent.putExtra("talkType", list.get(positionNew).getTalkType());
					intent.putExtra("title", list.get(positionNew).getTitle());
					startActivityForResult(intent, 1);
				} else if (id == R.id.lvMainComment) {//点击评论回复该评论
					List<Comment> commentList = list.get(positionNew).getCommentList();
					// Replying to a comment sets its id and author as the target, and the hint
					// shows whose comment is being answered.
					topicCommentId = commentList.get(positionNewItem).getTopicCommentId();
					targetBrokerId = commentList.get(positionNewItem).getBrokerId();
					targetBrokerName = commentList.get(positionNewItem).getBrokerName();
					et_sendmessage.setHint("回复 " + commentList.get(positionNewItem).getBrokerName() + ":");
					showRvKeyBoard(true);
					et_sendmessage.requestFocus();
					((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					btn_face.setBackgroundResource(R.drawable.btn_face);
					viewEmoji.setVisibility(View.GONE);
					PublicUtils.KeyBoardOpen(getActivity(), et_sendmessage);
				} else if (id == R.id.get_delete_comment) { //删除评论
					positionNewNeed= positionNewItem;
					// The comment's id is sent, while its index is kept in positionNewNeed so the
					// reply can remove the same entry from list.get(pos).
					doDeleteComment(list.get(positionNew).getCommentList().get(positionNewItem).getTopicCommentId());
				} else if (id == R.id.lvComment) {//评论
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
					// Commenting on the topic sets topicCommentId to "0" and targets the card's
					// author.
					targetBrokerId = list.get(pos).getBrokerId();
					topicCommentId = "0";
					showRvKeyBoard(true);
					btn_face.setBackgroundResource(R.drawable.btn_face);
					viewEmoji.setVisibility(View.GONE);
					et_sendmessage.requestFocus();
					PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			}
		});
	}

	private void updateSendingProgress(int message_progress, String message_localId) {
        // 将“此刻”发送过程中的进度展示在列表第一行
        String[] arrays = message_localId.split(" ", 2);
		// Splits off an optional text after the first space. For example, "L1 Upload failed" gives
		// localId "L1" and message "Upload failed", while "L1" alone gives an empty message.
		String localId = arrays.length < 2 ? message_localId : arrays[0];
		String message = arrays.length < 2 ? "" : arrays[1];
        int localIdIndexInSendingPosts = -1;
        List<Card> sendingPosts = SendingPostsCache.getInstance().getSendingPosts();
        for (int i = 0; i < sendingPosts.size(); i++) {
            if(sendingPosts.get(i).getTopicId().equals(localId)) {
                localIdIndexInSendingPosts = i;
                break;
            }
        }

        // The row is looked up by local id, as the list skips cached posts of groups.
        int row = SendingPostsCache.indexOfLocalId(list, localId);

        // Only cached posts without a group id are handled; group posts are not shown in this
        // feed.
        if(localIdIndexInSendingPosts >= 0 && StringUtil.isNullOrEmpty(sendingPosts.get(localIdIndexInSendingPosts).getGroupId())){
            // On failure the row and the cache entry are both set to state 2, so a later page-1
            // load that re-inserts the cached post shows it as failed as well.
            if(message_progress == -1) { // 发送失败
                if(row >= 0) {
                    if(!StringUtil.isNullOrEmpty(message)) {
                        ToastUtils.showMessage(getActivity(), message, 2);
                    }
                    list.get(row).setSendState(2);
                    adapter.notifyDataSetChanged();
                    SendingPostsCache.getInstance().changeStateByLocalId(localId, 2);
                }
            } else if( message_progress == 10 && sendingPosts.size() > 0){ // 开始发送
                list.add(0, sendingPosts.get(localIdIndexInSendingPosts));
                adapter.notifyDataSetChanged();
                lVi.setSelection(0);
            } else if (message_progress == 100) { // 成功发送，删除该发送中的post并刷新
                if(row >= 0){
                    list.get(row).setProgress(100);
                    adapter.notifyDataSetChanged();

                    final String finalLocalId = localId;
                    // The copy is made on the UI thread, so the worker thread reads a list that
                    // later UI-thread edits do not change.
                    final List<Card> listSnapshot = new ArrayList<>(list);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isExit = false;
                            if (listSnapshot != null) {
                                for (int i = 0; i < listSnapshot.size(); i++) {
                                    if (listSnapshot.get(i).getTopicId() != null && listSnapshot.get(i).getTopicId().equals(finalLocalId)) {
                                        isExit = true;
                                        break;
                                    }
                                }
                            }
                            if (isExit) {
                                // The cache removal and the reload run back on the handler's
                                // thread. The reload then shows the post as the server returns it,
                                // not as a sending row.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SendingPostsCache.getInstance().deleteSendingPostByLocalId(finalLocalId);
                                        doRequestData();
                                    }
                                });
                            }

                        }
                    });
                    thread.start();
                }
            } else { // 发送过程中
                if(row >= 0) {
                    Card post = list.get(row);
                    // Intermediate progress is shown only while the row is still in send state 1,
                    // so a row already marked failed keeps its state.
                    if(post.getSendState() == 1) {
                        list.get(row).setProgress(message_progress);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
	}

    /**
     *  显示键盘或特殊功能区域
     */
    private void showRvKeyBoard(boolean isShow) {
        // Calls within 500 ms of an accepted call do nothing at all, neither showing nor hiding
        // the bar.
        if(isKeyboardFuncAccessible()) {
            if(isShow) {
                rvKeyBoard.setVisibility(View.VISIBLE);
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(200);
                baseResponse.setCmd(501);
                // Tells registered watchers, through command 501 (shown) or 500 (hidden) with what
                // 200, that the comment bar changed.
                TViewWatcher.newInstance().notifyAll(baseResponse);
            } else {
                rvKeyBoard.setVisibility(View.GONE);
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(200);
                baseResponse.setCmd(500);
                TViewWatcher.newInstance().notifyAll(baseResponse);
            }
        }
    }

    /**
     *  防止短时间内（500ms）重复执行相同代码
     */
    private Timer timer;
    /**
     * The first call returns true and locks further calls; the timer task sets the flag back after
     * 500 ms on the Timer's own thread. One Timer is created on first use and reused.
     */
    private boolean isKeyboardFuncAccessible() {
        boolean isThisAccessible = false;
        if(keyboardFuncAccessible) {
            keyboardFuncAccessible = false;
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    keyboardFuncAccessible = true;
                }
            }, 500);
            isThisAccessible = true;
        }

        return isThisAccessible;
    }


	ListView.OnItemClickListener popmenuItemClickListener = new ListView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			popMenu.dismiss();

			// My collection opens without a network check; the other three items need the network
			// first.
			if(itemStrs[position] == R.string.club_my_collection){ // 我的收藏
				Intent intent = new Intent(context, ActivityMyCollection.class);
				startActivity(intent);
			} else {
				if (!NetUtil.checkNetIsAccess(context)) {
					ToastUtils.show(context, R.string.network_exception);
					return;
				}
				MobclickAgent.onEvent(context, "A_CLUB_XL");
				if (itemStrs[position] == R.string.club_my_topic) {
					MobclickAgent.onEvent(context, "A_CLUB_FB");
					// 我发布的群话题
					Intent intent = new Intent(context, BrokerCardsActivity.class);
					intent.putExtra("brokerName", UserCache.getInstance().getUser().getF_Title());
					intent.putExtra("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
					startActivity(intent);
				} else if (itemStrs[position] == R.string.club_my_people) {
					// 我关注的人
					Intent intent = new Intent(context, AttentionListActivity.class);
					startActivity(intent);
				} else if (itemStrs[position] == R.string.club_newar_talk) {
					// 附近群
					Intent intent = new Intent(context, NearTalkActivity.class);
					startActivity(intent);
				}
			}
		}

	};

	PopupWindow.OnDismissListener dismissClickListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			headBar.setArrowBg(R.drawable.ico_toplist_down);
		}
	};

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The message list opens for a result; the codes it returns are handled in
		// onActivityResult.
		if (viewId == R.id.tbRightBtnTwo) { // 消息列表
			Intent intent=new Intent(context,TopicMsgActivity.class);
			startActivityForResult(intent, 1);
		} else if (viewId == R.id.tbRightBtn || viewId == R.id.btnPublish) { //右上角发布
			// Resets the dialog to plain publishing; the topic extras are added to the publisher
			// intent only when isTopic() is true.
			menuWindow.setTopic(false);
			menuWindow.show();
		} else if (viewId == R.id.iv_at) { // 查看关注列表
			Intent intent=new Intent(getActivity(), AttentionListActivity.class);
			intent.putExtra("isOver", true);
			intent.putExtra("isAt", true);
			ActivityManager.getManager().goFoResult(getActivity(), intent, 1);
		} else if (viewId == R.id.btn_send) {
			// Disabled right away so the same comment is not sent twice while the request is
			// pending. It becomes clickable again on a null reply or on the next text change.
			btn_send.setClickable(false);
			MobclickAgent.onEvent(context, "A_CLUB_PL");
			// Comments on the card at pos, the last card clicked.
			doComment(list.get(pos));
		} else if (viewId == R.id.rvKeyBoard) {
			showRvKeyBoard(false);
			// Closing the bar also restores the default hint that a comment reply may have
			// replaced.
			et_sendmessage.setHint(R.string.post_comment_hint);
			PublicUtils.KeyBoardHiddent(getActivity());
		} else if (viewId == R.id.lv_longTalk) {
			MobclickAgent.onEvent(context, "A_CLUB_XQQ");
			Intent intent = new Intent(context, LongTalkSortActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.lv_attention_topic_list) {
			MobclickAgent.onEvent(context, "A_CLUB_GZHU");
			Intent intent = new Intent(context, MyAttentionTopicsActivity.class);
			startActivity(intent);
		} else if (viewId == R.id.img_search) {
			Intent intent = new Intent(context, ActivityDiscovery.class);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Updates the unread marker each time the screen returns to the front.
		refresh();

		DemoHXSDKHelper sdkHelper=(DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		sdkHelper.pushActivity(getActivity());
		// Only these four event types are delivered; onEvent acts on new messages alone.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
				EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
	}

	public void refresh() {
		// A count above zero shows the red point and marks menu index length - 2; otherwise the
		// marker is cleared and -2 is passed.
		int chaNum = ChatUtils.haveUnClub();
		// The null checks skip the update until initData has created the head bar and menu.
		if(itemStrs != null && headBar != null && popMenu != null) {
			if (chaNum > 0) {
				headBar.findViewById(R.id.ivRedpoint).setVisibility(View.VISIBLE);
				headBar.setImgView(false);
				popMenu.setNeedPos(itemStrs.length - 2);
			} else {
				headBar.findViewById(R.id.ivRedpoint).setVisibility(View.GONE);
				headBar.setImgView(true);
				popMenu.setNeedPos(-2);
			}
		}
	}

	private void doFirst() {
		// Without a cached user, a re-login toast is shown and no request is sent.
		if(UserCache.getInstance().getUser()==null){
			ToastUtils.showMessage(context, "请重新登录", Toast.LENGTH_LONG);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", UserCache.getInstance().getUser().getF_Phone());
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_FIRST, R.id.get_first, this.handler,
				new TypeToken<KResponseResult<String>>() { }.getType());
		// 确定是否弹出通知进度的对话框
		httpPostUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	// 获取信息列表
	private void getList(boolean isLoading) {
		if(UserCache.getInstance().getUser() == null){
			ToastUtils.showMessage(context, "请重新登录", Toast.LENGTH_LONG);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		params.put("pageIndex", ""+page);
		params.put("pageSize", "30");
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_TOPIC_LIST, R.id.get_topic_list, this.handler,
				new TypeToken<KResponseResult<CardOut>>(){}.getType());
		// Page 1 also asks for the unread count, so the header is refreshed on each reload from
		// the top.
		if(page == 1)
			getUnReadMsg();
		// 确定是否弹出通知进度的对话框
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest(params);
	}

	private void getUnReadMsg(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_UNREAD_MSG_NUM, R.id.get_unread_msg_num_plat, this.handler,
				new TypeToken<KResponseResult<Card>>(){}.getType());
		// 确定是否弹出通知进度的对话框
		httpPostUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	// 点赞
	private void doPraise(int position) {
		Map<String, String> params = new HashMap<String, String>();
		// operAction is 1 to praise and 0 to withdraw, the opposite of the card's current
		// isPraise().
		int operAction = 0;
		if(!StringUtil.isListNoNull(list))
			return;
		if (list.get(position).isPraise()) {
			operAction = 0;
		} else {
			operAction = 1;
		}
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		params.put("operAction", "" + operAction);
		params.put("topicId",  "" +list.get(position).getTopicId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_TOPIC_PRAISE, R.id.get_praise, this.handler,
				new TypeToken<KResponseResult<String>>(){}.getType());
		// 确定是否弹出通知进度的对话框
		httpPostUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}


	// 删除信息
	private void doDelete(int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		params.put("topicId",  "" +list.get(position).getTopicId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_TOPIC_DELETE, R.id.get_topic_delete, this.handler,
				new TypeToken<KResponseResult<String>>(){}.getType());
		// 确定是否弹出通知进度的对话框
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	// 提交评论
	private void doComment(Card card){
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		params.put("topicId",  "" + card.getTopicId());
		params.put("topicCommentId", topicCommentId);
		params.put("content", et_sendmessage.getText().toString().trim());
		// The flag is sent as "true" or "false".
		params.put("isAdminTopic", ""+card.isAdminTopic());
		params.put("targetBrokerId", targetBrokerId);
		// Drops mentions whose text was edited out of the comment. The i-- keeps the loop on the
		// element that moved into the freed slot, and the same index is removed from both lists so
		// they stay aligned.
		for(int i=0;i<nameStrs.size();i++){
			if(!et_sendmessage.getText().toString().contains(nameStrs.get(i))){
				nameStrs.remove(nameStrs.get(i));
				idStrs.remove(i);
				i--;
			}
		}
		// Joins the ids with commas and cuts the final comma. For example, ids 7 and 9 give "7,9,"
		// and then "7,9". With no ids, atBrokerIds is not sent at all.
		StringBuffer stringBuffer = new StringBuffer();
		for(String id : idStrs) {
			stringBuffer.append(id).append(",");
		}
		if (idStrs.size() > 0) {
			params.put("atBrokerIds", stringBuffer.substring(0, stringBuffer.length() - 1));
		}
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_TOPICCOMMENT_ADD, R.id.get_comment, this.handler,
				new TypeToken<KResponseResult<String>>(){}.getType());
		// 确定是否弹出通知进度的对话框
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	// 删除评论
	private void doDeleteComment(String topicCommentId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		params.put("topicCommentId", topicCommentId);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_DELETETOPICCOMMENT, R.id.get_delete_comment, this.handler,
				new TypeToken<KResponseResult<String>>(){}.getType());
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

    /**
     * 上传人气值
     */
    private void uploadHeat(String topicIdTemp, int actionType, int actionCount) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("topicId", topicIdTemp);
        // The source and times values come straight from the 506 command's what and code.
        params.put("source", String.valueOf(actionType));
        params.put("times", String.valueOf(actionCount));

        HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_CLUB_POPULARITY, R.id.add_popularity, this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpNewUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
        httpProxy.httpRequest();
    }


	@Override
	public boolean handleMessage(Message msg) {
		// Replies to doFirst skip every branch, so that request has no effect on the screen.
		if (msg.what != R.id.get_first) {
			KResponseResult result = (KResponseResult) msg.obj;
			// A null result re-enables the send button, since the button was disabled when the
			// comment was sent.
			if (result == null) {
				btn_send.setClickable(true);
				return false;
			}
			if (result.getCode() != 0) {
				// Only a failed list load goes to the base's handleResult; other failed actions
				// leave the list as it is.
				if (msg.what == R.id.get_topic_list
						|| msg.what == R.id.get_topic_my_list) {
					return handleResult(result);
				}
				return false;
			}
			if (msg.what == R.id.get_topic_list || msg.what == R.id.get_topic_my_list) {
				// 信息列表
				CardOut cardOut = (CardOut) result.getData();
				if (cardOut == null) {
					ToastUtils.showMessage(context, "无数据返回", Toast.LENGTH_LONG);
					return false;
				}
				List<Card> tempList = cardOut.getItems();
				// Counted before any extension or pending cards are added, so only server items
				// decide the paging mode.
				int itemsCount = tempList != null ? tempList.size() : 0;
				//处理扩展字段
				List<CardExtension> cardExtensions = cardOut.getExtensions();
				if(cardExtensions != null) {
					for (CardExtension cardExten : cardExtensions) {
						// A type-20 extension with more than one detail becomes a hot-topics card
						// at its posCount. For example, posCount 5 with 30 items inserts it at
						// index 5; posCount 31 is skipped.
						if (cardExten.getPosCount() <= tempList.size()
								&& cardExten.getDetail().size() > 1 && cardExten.getType() == 20) {
							Card c = new Card();
							c.setType(TopicType.TYPE_SYSTEM_HOTTOPICS);
							c.setListExtension(cardExten.getDetail());
							tempList.add(cardExten.getPosCount(), c);
						}
					}
				}
				/**
				 * 将正在发送中的post展示在列表第一行
				 */
				List<Card> sendingPosts = SendingPostsCache.getInstance().getSendingPosts();
				// On page 1, pending club posts are put at the top. Each one goes to row 0, so the
				// last cached post ends up first.
				if(page == 1) {
					for(int i = 0; i < sendingPosts.size(); i++) {
						if (StringUtil.isNullOrEmpty(sendingPosts.get(i).getGroupId())) {
							tempList.add(0, sendingPosts.get(i));
						}
					}
				}

				listViewNotifyDataSetChanged(tempList);

				// A full page (30 or more items) keeps pull-up for the next page. For example, 12
				// items leave only pull-down, and a null item list does the same.
				if (cardOut.getItems() != null
						&& (cardOut.getItems() == null || pageNum <= itemsCount)) {
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					pullToRefreshListView
							.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// From here on the handlers edit the same list that the adapter displays.
				list = adapter.getList();
			} else if (msg.what == R.id.get_praise) {
				// 点赞
				int pos = praisePos;
				// A card without a praise list gets an empty one, so the add below works.
				if(list.get(pos).getPraiseList()==null){
					list.get(pos).setPraiseList(new ArrayList<BrokerInfo>());
				}
				// The reply confirms the toggle that was sent. Withdrawing lowers the count and
				// removes the user's own entry, matched by club id; praising raises the count and
				// puts the user first in the list.
				if (list.get(pos).isPraise()) {
					list.get(pos).setPraise(false);
					list.get(pos).setPraiseCount(list.get(pos).getPraiseCount() - 1);
					for(int i = 0; i < list.get(pos).getPraiseList().size(); i++) {
						if(list.get(pos).getPraiseList().get(i).getId().equals(UserCache.getInstance().getUser().getBrokerClubId())) {
							list.get(pos).getPraiseList().remove(i);
							break;
						}
					}
				} else {
					list.get(pos).setPraise(true);
					list.get(pos).setPraiseCount(list.get(pos).getPraiseCount() + 1);
					list.get(pos).getPraiseList().add(0, new BrokerInfo(UserCache.getInstance().getUser().getF_PicUrl(),
							UserCache.getInstance().getUser().getBrokerClubId(), UserCache.getInstance().getUser().getF_Title(),
							UserCache.getInstance().getUser().getF_StarStatus()));
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == R.id.get_topic_delete) {
				// 删除
				if (pos < list.size()) {
					list.remove(pos);
					adapter.notifyDataSetChanged();
				}
			} else if (msg.what == R.id.get_unread_msg_num_plat) { // 未读消息数
				Card obj =(Card) result.getData();
				if(obj == null)
					obj=new Card();
				// A count of zero removes the header; a missing result is treated as zero.
				if(obj.getUnReadCount()==0){
					lVi.removeHeaderView(messageHeadView);
				}else{
					addHeaderView(obj);
					if(isFirst){
						// The first time the header is added, the list is pushed through the base
						// again so the new header is drawn with the current cards.
						listViewNotifyDataSetChanged(list);
                        isFirst = false;
					}
				}

				//发送通知
				BaseResponse baseResponse = new BaseResponse();
				baseResponse.setWhat(200);
				baseResponse.setCmd(504);
				// Command 504 with what 200 is sent to watchers after every successful
				// unread-count reply, whether or not the header is shown.
				TViewWatcher.newInstance().notifyAll(baseResponse);
			} else if (msg.what == R.id.get_comment) {
				// 提交评论
				boolean isReplyTopic = false;
				// isReplyTopic is true only when topicCommentId is "0", the topic-reply case.
				if (topicCommentId.equals("0")) {
					isReplyTopic = true;
				}
				final Comment comment = new Comment(UserCache.getInstance().getUser().getBrokerClubId(),
						topicCommentId, et_sendmessage.getText().toString().trim(),
						targetBrokerId, targetBrokerName, UserCache.getInstance().getUser().getF_Title(), isReplyTopic);
				// The reply data is the new comment's id, so the comment can later be deleted by
				// that id.
				comment.setTopicCommentId((String)result.getData()); // 获取commentID
				list.get(pos).getCommentList().add(0, comment);
				list.get(pos).setCommentCount(list.get(pos).getCommentCount() + 1);

				List<AtBrokerInfo> atBrokerS=new ArrayList<>();
				for(int i=0;i<idStrs.size();i++){
					// Each name loses its leading "@" for the mention record. For example, "@Tom"
					// gives "Tom", and an empty name stays empty.
					String name = "";
					if(!StringUtil.isNull(nameStrs.get(i))
							&& nameStrs.get(i).length() > 0)
					name = nameStrs.get(i).substring(1);
					AtBrokerInfo atBrokerInfo = new AtBrokerInfo(idStrs.get(i), name);
					atBrokerS.add(atBrokerInfo);
				}
				if(idStrs.size()>0) {
					comment.setLsAtBroker(atBrokerS);
				}
				// The card keeps at most three comments, newest first. For example, with three
				// shown, the new one at 0 pushes the count to 4 and index 3 is removed.
				if (list.get(pos).getCommentList().size() > 3) {
					for (int i = list.get(pos).getCommentList().size() - 1; i >= 3; i--) {
						list.get(pos).getCommentList().remove(i);
					}
				}
				adapter.notifyDataSetChanged();
				et_sendmessage.setText("");
				et_sendmessage.setHint(R.string.post_comment_hint);
				showRvKeyBoard(false);
				PublicUtils.KeyBoardHiddent(getActivity());
			} else if (msg.what == R.id.get_delete_comment) { // 删除评论
				// Removes the comment at the index saved when its delete was tapped and lowers the
				// card's count by one.
				list.get(pos).getCommentList().remove(positionNewNeed);
				list.get(pos).setCommentCount(list.get(pos).getCommentCount() - 1);
				adapter.notifyDataSetChanged();
			}
		}
		return false;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
			case EventNewMessage: { // 新消息
				// Refresh changes views, so it is run on the UI thread.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						refresh();
					}
				});
				// 处理新消息
				EMMessage message = (EMMessage) event.getData();
				// Hands the message to the SDK helper's notifier after scheduling the refresh.
				HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
				break;
			}
			default:
				break;
		}
	}

	private View messageHeadView;
	private void addHeaderView(Card obj) {
		// The header view is inflated and given its click handler once. Later calls remove it from
		// the list before adding it again, so it is never attached twice.
		if(messageHeadView ==null){
			messageHeadView = LayoutInflater.from(context).inflate(R.layout.new_message_head_view, null);
			messageHeadView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context,TopicMsgActivity.class);
					startActivityForResult(intent, 1);
				}
			});
		}
		else
			lVi.removeHeaderView(messageHeadView);
		RoundImageView ivHead = (RoundImageView) messageHeadView.findViewById(R.id.ivHead);
		TextView tvMsgNum = (TextView) messageHeadView.findViewById(R.id.tvMsgNum);
		// Counts above 99 are shown as "99+". For example, 120 unread shows "99+条新消息", and 5 shows
		// the number itself.
		if(obj.getUnReadCount() >99){
			tvMsgNum.setText("99+条新消息");
		}else{
			tvMsgNum.setText(obj.getUnReadCount() + "  条新消息");
		}
		// Clears the placeholder background before the avatar is loaded into the view.
		ivHead.setBackgroundResource(0);
		ImageLoaderUtil.loadUserImage(obj.getPicUrl(), ivHead);
		lVi.addHeaderView(messageHeadView);
	}

	private ArrayList<String> mSelectedItems = new ArrayList<String>();
	int black9;
	int color_white;
	private View viewEmoji;

}
