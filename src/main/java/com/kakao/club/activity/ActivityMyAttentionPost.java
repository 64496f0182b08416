/*
 * Shows the signed-in broker's feed of followed posts in a pull-to-refresh list. From that list
 * the user can praise or delete posts, comment on them, reply to comments, and mention other
 * brokers while commenting. Every server call builds an ApiRequest tagged with a resource id and
 * the activity's handler, and handleMessage later switches on that id to patch the in-memory post
 * list and refresh the adapter. Row actions record the tapped row in selectedPosition (and
 * selectedCommentPosition) before a request goes out, and the response branches read those fields
 * back. Mentions are kept in two parallel lists, one of names and one of ids, that must stay
 * index-aligned across the key handler, the activity-result handler and sendComment.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.PostAdapter;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks from the back, @, keyboard-bar and send views through onClick. The adapter,
 * paging and pull-to-refresh fields it uses are inherited.
 */
public class ActivityMyAttentionPost extends ActivityAbsIPullToReView<PostRecordVO> implements View.OnClickListener{
	RelativeLayout backLayout, titleLayout, keyboardLayout;
	HeadBar headBar;
	ListView listView;
	Button publishButton;
	ImageView atImageView;
	ImageButton faceButton;
	Button sendButton;
	EditText commentInput;
	/**
	 * selectedPosition is the post index of the last adapter action, and selectedCommentPosition
	 * is the comment index of the last delete-comment tap. Both are read again when the matching
	 * server response arrives.
	 */
	int selectedPosition, selectedCommentPosition;
	int sendEnabledColor, sendDisabledColor;
	private View faceChooseView;

	/**
	 * Target of a reply. All three are empty for a plain comment, and sendComment and the
	 * get_comment branch test the id fields to decide whether the comment is a reply.
	 */
	String repliedCommentId = "", repliedBrokerId = "", repliedBrokerName = "";
	List<String> atBrokerNames = new ArrayList<String>();
	List<String>  atBrokerIds = new ArrayList<String>();
	/**
	 * After the first list response this becomes the adapter's own data list. Removing or editing
	 * an entry here therefore changes what the list draws once notifyDataSetChanged runs.
	 */
	private List<PostRecordVO> postList = new ArrayList<PostRecordVO>();
	
	/**
	 * Pull-to-refresh hook; reloads without the loading dialog, using the current currentPage.
	 */
	@Override
	public void onRefreshData() {
		// 刷新事件
		loadPostList(false);
	}

	@Override
	protected void loadViewLayout() {
		// 加载界面布局
		setContentView(R.layout.activity_my_attention_post);
	}

	@Override
	protected void initView() {
		// 初始化控件
		loadingLayout = (LoadingLayout) this.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.lvList);
		// BOTH enables pull-down refresh and pull-up loading of further pages through the listener
		// installed in setListener.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		headBar = (HeadBar) findViewById(R.id.title_head);
		backLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.rvBack);
		titleLayout = (RelativeLayout) findViewById(R.id.rvTitle);
		faceButton = (ImageButton) findViewById(R.id.btn_face);
		publishButton = (Button) findViewById(R.id.btnPublish);
		atImageView = (ImageView) findViewById(R.id.iv_at);
		keyboardLayout = (RelativeLayout) findViewById(R.id.rvKeyBoard);
		commentInput = (EditText) findViewById(R.id.et_sendmessage);
		sendButton = (Button) findViewById(R.id.btn_send);
		faceChooseView = findViewById(R.id.ll_facechoose);
		findViewById(R.id.layout_head).setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		headBar.setTitleTvString("我的关注");
		backLayout.setVisibility(View.VISIBLE);
		initAdapter();
		listView.setAdapter(adapter);
		// A page size of 30 matches the pageSize parameter hard-coded in loadPostList.
		pageSize = 30;
		sendEnabledColor = getResources().getColor(com.kakao.finance.R.color.color_white);
		sendDisabledColor = getResources().getColor(R.color.black9);
		// 编辑框字符变化监听
		TextWatcher mTextWatcher = new TextWatcher() {
			// Send is enabled only when the trimmed text is non-empty, so whitespace alone cannot
			// be sent. A completely empty field (raw length 0) also drops every stored mention;
			// this is how setText("") after a sent comment resets the mention lists.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (commentInput.getText().toString().trim().length() > 0) {
					sendButton.setClickable(true);
					sendButton.setTextColor(sendEnabledColor);
					sendButton.setBackgroundResource(R.drawable.btn_comment_sent_active);
				} else {
					sendButton.setClickable(false);
					sendButton.setTextColor(sendDisabledColor);
					sendButton.setBackgroundResource(R.drawable.btn_comment_sent);
				}
				if (commentInput.getText().length() == 0) {
					atBrokerNames.clear();
					atBrokerIds.clear();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		commentInput.addTextChangedListener(mTextWatcher);

		// 退格键按下时整体删除@的经纪人名字
		commentInput.setOnKeyListener(new View.OnKeyListener() {
			// Deletes a whole mention with one backspace when the cursor sits right after a stored
			// mention name.
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Events other than key-down are passed on untouched, so a press deletes only once.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					int currentPosition = commentInput.getSelectionStart();
					// getSelectionStart returns -1 when the field has no cursor, and nothing is
					// done then.
					if (currentPosition >= 0) {
						String currentString = commentInput.getText()
								.toString().substring(0, currentPosition);
						// Example: text "hi @Li " with the cursor at 7 gives atIndex 3 and
						// candidate "@Li ". The stored name is " @Li ", so the space is prepended
						// and atIndex becomes 2.
						int atIndex = currentString.lastIndexOf("@");
						if (atIndex >= 0) {
							String atIndexString = currentString.substring(
									atIndex, currentPosition);
							// A mention matches only if the text from the '@' to the cursor equals
							// a stored name exactly, with or without its leading space. Otherwise
							// backspace behaves normally.
							if (atBrokerNames.contains(" " + atIndexString)) {
								atIndexString = " " + atIndexString;
								atIndex--;
							} else if (atBrokerNames.contains(atIndexString)) {
							} else {
								return false;
							}
							// The id is removed before the name because indexOf needs the name
							// still present to find the matching id slot.
							atBrokerIds
									.remove(atBrokerNames.indexOf(atIndexString));
							atBrokerNames.remove(atIndexString);
							// Deletes from just after atIndex up to the cursor, which is indexes 3
							// to 7 in the example, leaving "hi ". The default backspace then
							// removes the character at atIndex, giving "hi".
							commentInput.getText().delete(atIndex + 1,
									currentPosition);
						}
					}
				}
				// Returning false in every path keeps the EditText's own key handling, including
				// the single-character delete that finishes a mention removal.
				return false;
			}
		});
		// Tapping the field switches from the face panel back to the soft keyboard. Returning
		// false lets the EditText still place the cursor.
		commentInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((Activity) context).getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				KeyboardUtil.showSoftInput((Activity) context, commentInput);
				faceButton.setBackgroundResource(
						R.drawable.btn_face);
				faceChooseView.setVisibility(View.GONE);
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onReceive(BaseResponse response) {

	}
	
	@Override
	public void setListener() {
		publishButton.setOnClickListener(this);
		atImageView.setOnClickListener(this);
		keyboardLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// This must follow setOnClickListener, which makes a view clickable again. Send stays
		// disabled until the text watcher sees non-blank text.
		sendButton.setClickable(false);
		initPullToRefreshListener();
	}
	
	@Override
	public void processLogic() {
		// The first load shows the loading dialog; pull-to-refresh loads through onRefreshData
		// without it.
		loadPostList(true);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode, so each code means the same thing
		// whichever screen returned it.
		switch (resultCode) {
		// Code 10: jump to the top and reload page 1 without a dialog.
		case 10:
			listView.setSelection(0);
			currentPage = 1;
			loadPostList(false);
			break;
		case 12:
			// Code 12 returns a broker picked for a mention. The mention gets a leading space when
			// the cursor is at 0 or follows a non-space character, so "ok" with the cursor at 2
			// becomes "ok @Li ". The trailing space is part of the stored name as well.
			String atString = "@";
			int currentAtposition = commentInput.getSelectionStart();
			if (commentInput.getSelectionStart() == 0) {
				atString = " @";
			} else {
				if (currentAtposition > 0
						&& commentInput.getText().charAt(
								currentAtposition - 1) != ' ') {
					atString = " @";
				}
			}
			String atBrokerNameString = atString
					+ data.getStringExtra("tagBrokerName") + " ";
			// The whole mention plus the current text must fit in 200 characters. If it does not,
			// the pick is dropped and nothing is stored.
			if (atBrokerNameString.length()
					+ commentInput.getText().length() <= 200) {
				// 只有总编辑框输入字符长度不超过200才能添加
				atBrokerNames.add(atBrokerNameString);
				atBrokerIds.add(data.getStringExtra("tagBrokerId"));
				int cursorPosition = commentInput.getSelectionStart();
				// The inserted text equals the stored name, which the backspace handler and
				// sendComment rely on to find it again in the text.
				commentInput.getText().insert(
						cursorPosition,
						atString + data.getStringExtra("tagBrokerName") + " ");
				if (faceChooseView.getVisibility() == View.GONE) {
					KeyboardUtil.showKeyboard(this);
				}
			} else {
				// This return, like the one in case 20, also skips super.onActivityResult.
				return;
			}
			break;
		// Code 13 removes a post at the position sent back, ignoring positions outside the list.
		case 13:
			int removedPosition = data.getIntExtra("position", -1);
			if (removedPosition >= 0 && removedPosition <postList.size()) {
				postList.remove(removedPosition);
				adapter.notifyDataSetChanged();
			}
			break;
		// Code 20 copies counts, praise state and the comment and praise lists from the detail
		// screen into the row at the returned position. A missing card_comment extra leaves the
		// row unchanged.
		case 20://详细评论编辑返回事件
			int position = data.getIntExtra("position", -1);
			if (position >= 0 && position < postList.size()) {
				PostDetailVO recordVO = data.getParcelableExtra("card_comment");
				ArrayList<CommentRecordVO> commentList = data.getParcelableArrayListExtra("commentList");
				ArrayList<SimpleBrokerInfoVO> praiseList = data.getParcelableArrayListExtra("praiseList");
				if (recordVO != null) {
					PostRecordVO vo = postList.get(position);
					vo.commentCount = recordVO.commentCount;
					vo.praiseCount = recordVO.praiseCount;
					vo.isPraise = recordVO.isPraise;
					vo.commentInfoList = commentList;
					vo.praiseBrokerList = praiseList;
					postList.set(position, vo);
					adapter.notifyDataSetChanged();
				} else {
					return;
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void initAdapter() {
		// A width of 70 dp, converted to pixels, is handed to the adapter together with the
		// current broker's club id.
		int width = DensityUtil.dip2px(this, 70);
		adapter = new PostAdapter(context, width, AccountManager.getInstance().getUserInfo().getBrokerClubId());
		((PostAdapter) adapter)
				.setCallBack(new PostAdapter.OnClickCallBackMore() {
					@Override
					public void onItemAction(int position, int commentIndex, int viewId) {
						// Every row action first records its row, so the later response branch and
						// the send button act on this post.
						selectedPosition = position;
						if (viewId == R.id.lvPraise) {// 点赞
							MobclickAgent.onEvent(context, "A_CLUB_ZAN");
							praisePost(position);
						} else if (viewId == R.id.tvDelete || viewId == R.id.txt_delete) {// 自己发的贴子
							deletePost(position);
						} else if (viewId == R.id.ivPhotoFirst) {// 图片
							Intent bigPicIntent = new Intent(context,
									ActivityBigPic.class);
							ArrayList<String> picsList = new ArrayList<String>();
							for (ImageVO vo : postList.get(position).imageList) {
								picsList.add(vo.imageUrl);
							}
							bigPicIntent.putStringArrayListExtra("imgsUrl",
									picsList);
							bigPicIntent.putExtra("whichPhoto", 0);
							bigPicIntent.putExtra("needSend", true);
							bigPicIntent.putExtra("postId",
									postList.get(position).postGid);
							startActivity(bigPicIntent);
						} else if (viewId == R.id.btnAddTopic) {// 话题的进入
							Intent intent2 = new Intent(context,
									ActivityPublish.class);
							intent2.putExtra("type", 4);
							intent2.putExtra("isTopic", true);
							intent2.putExtra("talkType",
									postList.get(position).postTopicId);
							intent2.putExtra("title",
									postList.get(position).title);
							startActivityForResult(intent2, 1);
						} else if (viewId == R.id.lvMainComment) {// 针对某一评论进行评论
							// Reply setup: stores the target comment's id, author id and display
							// name and shows the name in the hint. It then opens the comment bar
							// with the keyboard up and the face panel hidden.
							List<CommentRecordVO> commentRecordVOs = postList
									.get(position).commentInfoList;
							// For comment rows, commentIndex carries the index of the tapped
							// comment inside commentInfoList.
							repliedCommentId = commentRecordVOs
									.get(commentIndex).commentId;
							repliedBrokerId = commentRecordVOs
									.get(commentIndex).brokerId;
							repliedBrokerName = commentRecordVOs
									.get(commentIndex).getShowName();
							commentInput
									.setHint("回复 "
											+ commentRecordVOs.get(commentIndex)
													.getShowName() + ":");
							setCommentBarVisible(true);
							commentInput.requestFocus();
							((Activity) context)
									.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							findViewById(R.id.btn_face).setBackgroundResource(
									R.drawable.btn_face);
							faceChooseView.setVisibility(View.GONE);
							KeyboardUtil.showSoftInput(ActivityMyAttentionPost.this, commentInput);
						} else if (viewId == R.id.get_delete_comment) {// 删除评论
							// Saved so the get_delete_comment response removes the same comment
							// index.
							selectedCommentPosition = commentIndex;
							deleteComment(postList.get(position).commentInfoList
									.get(commentIndex).commentId);
						} else if(viewId == R.id.lvComment){
							commentInput.setHint(R.string.club_comment_detail_edit_hint);
							repliedCommentId = "";
							repliedBrokerId = "";
							repliedBrokerName = "";
							setCommentBarVisible(true);
							commentInput.requestFocus();
							((Activity) context)
									.getWindow()
									.setSoftInputMode(
											WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							KeyboardUtil.showSoftInput((Activity) context, commentInput);
							faceButton.setBackgroundResource(
									R.drawable.btn_face);
							faceChooseView.setVisibility(View.GONE);
							KeyboardUtil.showSoftInput(ActivityMyAttentionPost.this, commentInput);
						}
					}
				});
	}

	private void setCommentBarVisible(boolean isVisible) {
		if (isVisible) {
			keyboardLayout.setVisibility(View.VISIBLE);
		} else {
			keyboardLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every response arrives here, keyed by the id passed to its ApiRequest. A null result
		// re-enables send so a failed send can be retried.
		KResponseResult responseResult = (KResponseResult) msg.obj;
		if (responseResult == null) {
			sendButton.setClickable(true);
		} else if (responseResult.getCode() == 0) {
			if (msg.what == R.id.get_myattenttopiclist) {
				ListVO vo = (ListVO) responseResult.getData();
				if (vo == null) {
					ToastUtil.show(context, "无数据返回", Toast.LENGTH_LONG);
				} else {
					bindListData(vo.Items);
					// The new items go to bindListData first, and postList is then pointed at the
					// adapter's list so later edits here are the ones drawn.
					postList = adapter.getDataList();
					// The last item's postGid becomes lastRecordId, which loadPostList sends with
					// any page after the first. An empty page keeps the old value.
					if (StringUtil.isNotEmpty(vo.Items) && ((PostRecordVO) vo.Items.get(vo.Items.size() - 1)).postGid != null) {
						lastRecordId = ((PostRecordVO) vo.Items.get(vo.Items.size() - 1)).postGid;
					}
				}
			} else if (msg.what == R.id.get_praise) {
				if (postList.get(selectedPosition).praiseBrokerList == null) {
					postList.get(selectedPosition).praiseBrokerList = new ArrayList<SimpleBrokerInfoVO>();
				}
				// Local state flips according to isPraise as it stands now, matching the URL
				// praisePost chose from the same flag. Cancelling decrements the count and removes
				// the first praise entry with the user's club id; praising increments it and puts
				// the user at the front.
				if (postList.get(selectedPosition).isPraise) {
					postList.get(selectedPosition).isPraise = false;
					postList.get(selectedPosition).praiseCount = postList
							.get(selectedPosition).praiseCount - 1;
					for (int position = 0; position < postList.get(selectedPosition).praiseBrokerList
							.size(); position++) {
						if (postList.get(selectedPosition).praiseBrokerList
								.get(position).brokerId
								.equals(AccountManager
										.getInstance().getUserInfo().getBrokerClubId())) {
							postList.get(selectedPosition).praiseBrokerList.remove(position);
							break;
						}
					}
				} else {
					postList.get(selectedPosition).isPraise = true;
					postList.get(selectedPosition).praiseCount = postList
							.get(selectedPosition).praiseCount + 1;
					SimpleBrokerInfoVO brokerInfoVO = new SimpleBrokerInfoVO();
					brokerInfoVO.brokerId = AccountManager
							.getInstance().getUserInfo().getBrokerClubId();
					brokerInfoVO.brokerName = AccountManager
							.getInstance().getUserInfo().getF_Title();
					postList.get(selectedPosition).praiseBrokerList.add(0,
							brokerInfoVO);
				}
				adapter.notifyDataSetChanged();
			} else if(msg.what == R.id.get_topic_delete){
				// The index is checked against the current size before removal.
				if(selectedPosition<postList.size()){
					postList.remove(selectedPosition);
					adapter.notifyDataSetChanged();
				}
			} else if (msg.what == R.id.get_comment) {
				// Builds the new comment locally instead of reloading. Content is read from the
				// input, which is cleared only afterwards, and commentId comes from the response
				// data.
				CommentRecordVO vo = new CommentRecordVO();
				vo.brokerId = AccountManager.getInstance().getUserInfo().getBrokerClubId();
				vo.content = commentInput.getText().toString().trim();
				vo.brokerName = AccountManager.getInstance().getUserInfo().getF_Title();
				vo.commentId = (String) responseResult.getData();
				ArrayList<BrokerIdAndNameVO> atBrokerVOs = new ArrayList<BrokerIdAndNameVO>();
				for (int position = 0; position < atBrokerIds.size(); position++) {
					String atBrokerName = "";
					if (!StringUtil.isNull(atBrokerNames
							.get(position))
							&& atBrokerNames.get(position).length() > 0) {
						// Mention names start with a space or '@' and end with a space. For " @Li
						// ", substring(1) gives "@Li ", and removing '@' and trimming leaves "Li".
						atBrokerName = atBrokerNames.get(position).substring(1);
					}
					BrokerIdAndNameVO brokerIdAndNameVO = new BrokerIdAndNameVO();
					brokerIdAndNameVO.brokerId = atBrokerIds.get(position);
					brokerIdAndNameVO.brokerName = atBrokerName.replace("@", "")
							.trim();
					atBrokerVOs.add(brokerIdAndNameVO);
				}
				if (atBrokerIds.size() > 0) {
					vo.atBrokerList = atBrokerVOs;
				}
				// Reply info is attached only when both reply ids are set, which happens after a
				// lvMainComment tap.
				if (!StringUtil.isEmpty(repliedCommentId)
						&& !StringUtil.isEmpty(repliedBrokerId)) {
					SimpleBrokerInfoVO simpleBrokerInfoVO = new SimpleBrokerInfoVO();
					simpleBrokerInfoVO.brokerId = repliedBrokerId;
					simpleBrokerInfoVO.brokerName = repliedBrokerName;
					vo.repliedInfo = simpleBrokerInfoVO;
				}
				// The newest comment goes to the front of the list and the count grows by one.
				postList.get(selectedPosition).commentInfoList.add(0, vo);
				postList.get(selectedPosition).commentCount += 1;
				adapter.notifyDataSetChanged();
				// Clearing the text fires the watcher, which empties both mention lists and
				// disables send again.
				commentInput.setText("");
				commentInput.setHint(R.string.club_comment_detail_edit_hint);
				setCommentBarVisible(false);
				KeyboardUtil.hideKeyboard(this);
			} else if (msg.what == R.id.get_delete_comment) {
				// Relies on selectedPosition and selectedCommentPosition still holding the indexes
				// saved when delete was tapped.
				postList.get(selectedPosition).commentInfoList
						.remove(selectedCommentPosition);
				postList.get(selectedPosition).commentCount -= 1;
				adapter.notifyDataSetChanged();
			}
		} else if (msg.what == R.id.get_comment) {
			// A non-zero code for a comment re-enables send. Other failed responses change nothing
			// here.
			sendButton.setClickable(true);
		}
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		// Back clears and hides the comment bar and keyboard before closing the screen.
		if (v.getId() == com.kakao.finance.R.id.rvBack) {
			setCommentBarVisible(false);
			commentInput.setText("");
			commentInput.setHint(R.string.club_comment_detail_edit_hint);
			KeyboardUtil.hideKeyboard(this);
			finish();
		} else if (v.getId() == R.id.iv_at) {
			Intent intent = new Intent(this, AttentionListActivity.class);
			intent.putExtra("isOver", true);
			intent.putExtra("isAt", true);
			ActivityNavigator.getInstance().startActivityForResult(this,intent, 1);
		} else if (v.getId() == R.id.btn_send) {
			// Send is disabled at once so a second tap cannot post twice. handleMessage enables it
			// again on failure, and on success the cleared text keeps it off.
			sendButton.setClickable(false);
			MobclickAgent.onEvent(context, "A_CLUB_PL");
			// The comment goes to the post of the last row action, selectedPosition.
			sendComment(postList.get(selectedPosition));
		} else if(v.getId() == R.id.rvKeyBoard){
			setCommentBarVisible(false);
			commentInput.setHint(R.string.club_comment_detail_edit_hint);
			KeyboardUtil.hideKeyboard(this);
		}
	}
	
	/**
	 * Requests one page of followed posts for the current broker. The answer is parsed as a list
	 * of PostRecordVO and delivered to handleMessage under get_myattenttopiclist.
	 */
	private void loadPostList(boolean isShowDialog) {   
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
		params.put("currentPage", "" + currentPage);
		params.put("pageSize", "30");
		// lastRecordId is sent only past the first page, as a cursor for the next page.
		if (currentPage != 1 && !StringUtil.isEmpty(lastRecordId)) {
			params.put("lastRecordId", "" + lastRecordId);
		}
		ApiRequest apiRequest = new ApiRequest(context, params,HttpRequest.HttpMethod.GET, ApiConfig.getInstance().myAttentionTopicListUrl,
				R.id.get_myattenttopiclist, this.handler,
				new TypeToken<KResponseResult<ListVO<PostRecordVO>>>() {
				}.getType());
		apiRequest.setShowLoading(isShowDialog);
		new RequestExecutor(apiRequest, params, context).execute();
	}

	/**
	 * Does nothing when there are no posts. isPraise picks cancelPraiseUrl for an already praised
	 * post and praiseUrl otherwise, and no loading dialog is shown.
	 */
	private void praisePost(int position) {
		Map<String, String> params = new HashMap<String, String>();
		if (StringUtil.isNotEmpty(postList)) {
			boolean isPraise = postList.get(position).isPraise;
			params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
			params.put("postGid",
					"" + postList.get(position).postGid);
			ApiRequest apiRequest = new ApiRequest(context, params,
					HttpRequest.HttpMethod.POST, isPraise ? ApiConfig.getInstance().cancelPraiseUrl
							: ApiConfig.getInstance().praiseUrl,
							R.id.get_praise, this.handler,
					new TypeToken<KResponseResult<String>>() {
					}.getType());
			apiRequest.setShowLoading(false);
			new RequestExecutor(apiRequest, params, context).execute();
		}
	}

	/**
	 * Deletes the post on the server. The row is removed only when get_topic_delete succeeds, at
	 * selectedPosition.
	 */
	private void deletePost(int position) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
		params.put("postGid",
				"" + postList.get(position).postGid);
		ApiRequest apiRequest = new ApiRequest(context, params,
				HttpRequest.HttpMethod.POST, ApiConfig.getInstance().deletePostUrl,
				R.id.get_topic_delete, this.handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		apiRequest.setShowLoading(true);
		new RequestExecutor(apiRequest, params, context).execute();
	}

	/**
	 * Posts the trimmed text as a comment on the given post. It adds repliedCommentId when
	 * replying and the ids of mentions still present in the text.
	 */
	private void sendComment(PostRecordVO postRecordVO) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
		params.put("postGid", "" + postRecordVO.postGid);
		if (!StringUtil.isEmpty(repliedCommentId)) {
			params.put("repliedCommentId", repliedCommentId);
		}
		params.put("content", commentInput.getText().toString().trim());
		// Drops, from both lists, each mention whose name no longer appears in the text.
		// position-- makes the loop re-check the item that shifted into the freed index. The
		// get_comment branch later reads these pruned lists.
		for (int position = 0; position < atBrokerNames.size(); position++) {
			if (!commentInput.getText().toString()
					.contains(atBrokerNames.get(position))) {
				atBrokerNames.remove(atBrokerNames.get(position));
				atBrokerIds.remove(position);
				position--;
			}
		}
		// Ids are joined with commas and the last comma is cut off, so ["a", "b"] becomes "a,b".
		// With no mentions the parameter is left out.
		StringBuilder stringBuilderAtBrokerIds = new StringBuilder();
		for (String atBrokerId : atBrokerIds) {
			stringBuilderAtBrokerIds.append(atBrokerId).append(",");
		}
		if (atBrokerIds.size() > 0) {
			params.put(
					"atBrokerIds",
					stringBuilderAtBrokerIds.substring(0,
							stringBuilderAtBrokerIds.length() - 1));
		}
		ApiRequest apiRequest = new ApiRequest(context, params,
				HttpRequest.HttpMethod.POST, ApiConfig.getInstance().sendCommentUrl,
				R.id.get_comment, this.handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		apiRequest.setShowLoading(true);
		new RequestExecutor(apiRequest, params, context).execute();
	}

	/**
	 * Deletes a comment by id. The local list is updated in handleMessage under
	 * get_delete_comment.
	 */
	private void deleteComment(String commentId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", AccountManager.getInstance().getUserInfo().getBrokerClubId());
		params.put("commentId", commentId);
		ApiRequest apiRequest = new ApiRequest(context, params,
				HttpRequest.HttpMethod.POST, ApiConfig.getInstance().deleteCommentUrl,
				R.id.get_delete_comment, this.handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		new RequestExecutor(apiRequest, params, context).execute();
	}
	
	/**
	 * Paging cursor taken from the last loaded post. It stays empty until a non-empty page
	 * arrives.
	 */
	private String lastRecordId = "";
}
