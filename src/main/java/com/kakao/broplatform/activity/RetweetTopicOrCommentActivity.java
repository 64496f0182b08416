/*
 * Composes and posts a retweet of a topic, or of a comment on a topic. initData reads the
 * "topicDetail" Card, and the "retweetComment" Comment when present, from the launching intent and
 * relies on the views found in initView. It prefills the editor with a "//@name:content" chain,
 * records mentioned brokers in the parallel lists nameStrs and idStrs, and previews the original
 * topic. The delete key, the emoji panel, and the @ and location picker results all change the
 * text, and the first two pickers also feed those lists. The header's second right button calls
 * doRetweeted, which prunes stale mentions and POSTs; handleMessage finishes on success or
 * re-sends after a login reply.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.ChatEmoji;
import com.kakao.broplatform.vo.Comment;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetweetTopicOrCommentActivity extends BaseNewActivity {

	HeadBar headBar;
	/**
	 * Set only when the intent carries "isRetweetComment"; it makes doRetweeted add the comment's
	 * broker and comment ids.
	 */
	boolean isRetweetComment;
	private RelativeLayout rl_selectLocation;
	private TextView tvLocation;
	/**
	 * Lat, Lng, AddPosition and Address come from the location picker result and are sent only
	 * when AddPosition is a real place.
	 */
	private double Lat;
	private double Lng;
	private String AddPosition = "";
	private String Address = "";
	private Comment retweetComment;
	private EditText talk_content_et;
	private Button tbRightBtnTwo;
	private TextView count_tv;
	private Context context;
	private RelativeLayout rvKeyBoard;
	private XChatLayout xChatLayout;
	/**
	 * "@" plus the retweeted comment's broker name; it stays empty for a plain topic retweet, and
	 * the delete-key handler checks it before nameStrs.
	 */
	private String commentNameAt="";
	/**
	 * Id of the topic this screen was opened from, sent as currTopicId; origTopic's id is sent
	 * separately as origTopicId.
	 */
	private String currTopicId = "";
	/**
	 * Used only by the remaining-character counter; the @ insertion in onActivityResult checks its
	 * own literal 200.
	 */
	int maxText = 200;
	/**
	 * Parallel to idStrs: index i of each list describes the same broker, so every add and remove
	 * must touch both lists.
	 */
	List<String> nameStrs = new ArrayList<String>();
	List<String> idStrs = new ArrayList<String>();

	RelativeLayout rvOrigTopic;
	ImageView ivPhotoOrigTopic;
	TextView tvRemarkOrigTopic;
	TextView tvNoRetweeted;
	/**
	 * The topic actually being retweeted: the original of a retweet, or the topic itself; null
	 * means the original is gone.
	 */
	Card origTopic;

	/**
	 * Toggled on each delete key event so that only every other event runs the whole-name
	 * deletion.
	 */
	boolean isNeedDelete = true;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_retweet_topic_or_comment);
	}

	@Override
	protected void initView() {
		talk_content_et = (EditText) findViewById(R.id.talk_content_et);
		count_tv = (TextView) findViewById(R.id.count_tv);
		headBar = (HeadBar) findViewById(R.id.title_head);
		tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
		rl_selectLocation = (RelativeLayout) findViewById(R.id.rl_selectLocation);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
		xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
		xChatLayout.setShowMode(2);

		rvOrigTopic = (RelativeLayout) findViewById(R.id.rvOrigTopic);
		ivPhotoOrigTopic = (ImageView) findViewById(R.id.ivPhotoOrigTopic);
		tvRemarkOrigTopic = (TextView) findViewById(R.id.tvRemarkOrigTopic);
		tvNoRetweeted = (TextView) findViewById(R.id.tvNoRetweeted);

	}

	@Override
	protected void initData() {
		context = this;
		tvLocation.setText("所在位置");
		// The intent must carry a Card under "topicDetail"; getTopicId is called on it straight
		// away.
		Card topicDetail = (Card) getIntent().getSerializableExtra("topicDetail");
		currTopicId = topicDetail.getTopicId();
		// Only presence is tested, so any value under "isRetweetComment", even false, selects the
		// comment branch.
		if(getIntent().hasExtra("isRetweetComment")){
			isRetweetComment = true;
			retweetComment = (Comment)getIntent().getSerializableExtra("retweetComment");
			StringBuilder stringBuilder = new StringBuilder();
			List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
			commentNameAt = "@" + retweetComment.getBrokerName();
			stringBuilder.append("//").append(commentNameAt).append(":").append(retweetComment.getContent());
			if (topicDetail.isRetweeted()) {
				stringBuilder.append("//@").append(topicDetail.getBrokerName()).append(":").append(topicDetail.getContent());
				atBrokerInfoList.add( new AtBrokerInfo(topicDetail.getBrokerId(), topicDetail.getBrokerName()));
				if (StringUtil.isListNoNull(topicDetail.getLsAtBroker())) {
					atBrokerInfoList.addAll(topicDetail.getLsAtBroker());
				}
			}
			if(StringUtil.isListNoNull(retweetComment.getLsAtBroker())){
				atBrokerInfoList.addAll(retweetComment.getLsAtBroker());
			}
			for (AtBrokerInfo broker : atBrokerInfoList) {
				nameStrs.add("@"+ broker.getBrokerName());
				idStrs.add(broker.getBrokerId());
			}
			// Added after the name lists are filled, so the comment author only gets link styling
			// here; deletion of that name relies on commentNameAt instead.
			atBrokerInfoList.add( new AtBrokerInfo(retweetComment.getBrokerId(), retweetComment.getBrokerName()));
			talk_content_et.setText(stringBuilder.toString());
			// Re-reads the plain text just set and replaces it with the styled version built from
			// the broker list.
			talk_content_et.setText(FaceConversionUtil.getCardText(context, talk_content_et.getText().toString(), atBrokerInfoList));
		}else{
			String etContent = topicDetail.getContent();

			// A topic with empty content gets no prefilled text and no tracked mentions.
			if (!StringUtil.isNullOrEmpty(etContent)) {
				StringBuilder stringBuilder = new StringBuilder();
				List<AtBrokerInfo> atBrokerInfoList = new ArrayList<AtBrokerInfo>();
				// Only a retweeted topic gets a quoted chain; its author is still tracked as a
				// mention either way.
				if (topicDetail.isRetweeted()) {
					stringBuilder.append("//@").append(topicDetail.getBrokerName()).append(":").append(topicDetail.getContent());
				}
				atBrokerInfoList.add( new AtBrokerInfo(topicDetail.getBrokerId(), topicDetail.getBrokerName()));
				if (StringUtil.isListNoNull(topicDetail.getLsAtBroker())) {
					atBrokerInfoList.addAll(topicDetail.getLsAtBroker());
				}

				for (AtBrokerInfo broker : atBrokerInfoList) {
					nameStrs.add("@"+ broker.getBrokerName());
					idStrs.add(broker.getBrokerId());
				}
				talk_content_et.setText(FaceConversionUtil.getCardText(context, stringBuilder.toString(), atBrokerInfoList));
				// Cursor goes to the start so new text is typed ahead of the quoted chain.
				talk_content_et.setSelection(0);
			}
		}

		/**
		 * 原话题信息
		 */
		if (topicDetail.isRetweeted()) {
			origTopic = topicDetail.getOrigTopic();
		} else {
			origTopic = topicDetail;
		}

		headBar.setTitleTvString(R.string.club_publish_topic_retweet);
		headBar.setRightBtnTwoString(R.string.club_publish_topic_rightbtn);
		headBar.setRightBtnTwo(true);

		if (origTopic != null) {
			tvNoRetweeted.setVisibility(View.GONE);
			rvOrigTopic.setVisibility(View.VISIBLE);
			// The same name-plus-two-spaces prefix is passed to the formatters below so they can
			// locate the name in this text.
			tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  " + origTopic.getContent());
			tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
			if (!origTopic.isTalkSponsor() && origTopic.getType() == TopicType.TYPE_SYSTEM_TALK) {
				SpannableString spannableString = FaceConversionUtil.getCardTopicText(context,
						tvRemarkOrigTopic.getText().toString(), origTopic.getTalkType(),
						origTopic.getBrokerName() + "  ", origTopic.getBrokerId(),
						origTopic.getLsAtBroker());
				tvRemarkOrigTopic.setText(spannableString);
			} else {
				tvRemarkOrigTopic.setText(FaceConversionUtil.getRetweetedText(context, tvRemarkOrigTopic.getText().toString(),
						origTopic.getBrokerName() + "  ", origTopic.getBrokerId(),
						origTopic.getLsAtBroker()));
			}

			// System notice, message, hothouse and activity topics with a background URL show that
			// image, and it gets no click handler.
			if ((origTopic.getType() == TopicType.TYPE_SYSTEM_NOTICE || origTopic.getType() == TopicType.TYPE_SYSTEM_MESSAGE || origTopic.getType() == TopicType.TYPE_SYSTEM_HOTHOUSE ||
					origTopic.getType() == TopicType.TYPE_SYSTEM_ACTIVTY) && !StringUtil.isNull(origTopic.getTopicBgUrl())) {
				ivPhotoOrigTopic.setVisibility(View.VISIBLE);
				ivPhotoOrigTopic.setTag(origTopic.getTopicBgUrl());
				ImageLoaderUtil.loadImageStay(origTopic.getTopicBgUrl(), ivPhotoOrigTopic, R.drawable.de_pic);
			} else {
				// Otherwise the first picture's small URL is previewed, and only this branch makes
				// the image open the gallery.
				if (StringUtil.isListNoNull(origTopic.getPicList()) && origTopic.getPicList().size() >= 1) {
					ivPhotoOrigTopic.setVisibility(View.VISIBLE);
					ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0).getSmallPicUrl());
					ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0).getSmallPicUrl(), ivPhotoOrigTopic, R.drawable.de_pic);
					ivPhotoOrigTopic.setOnClickListener(this);
				} else {
					ivPhotoOrigTopic.setVisibility(View.GONE);
				}
			}

			rvOrigTopic.setOnClickListener(this);
			tvRemarkOrigTopic.setOnClickListener(this);
		} else {
			// No original topic: the preview is swapped for the deleted-post hint.
			rvOrigTopic.setVisibility(View.GONE);
			tvNoRetweeted.setVisibility(View.VISIBLE);
			tvNoRetweeted.setOnClickListener(this);
		}

	}

	@Override
	protected void setListener() {
		talk_content_et.setOnClickListener(this);
		rl_selectLocation.setOnClickListener(this);
		findViewById(R.id.btn_face).setOnClickListener(this);
		findViewById(R.id.rvBack).setOnClickListener(this);
		headBar.setBtnTwoAction(this);
		talk_content_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				talk_content_et.requestFocus();
				if (s.length() <= maxText) {
					count_tv.setTextColor(getResources().getColor(R.color.gray6));
				} else {
					count_tv.setTextColor(getResources().getColor(R.color.red_color));
				}
				// Shows characters left, negative when over; at 205 characters it shows "-5" in
				// red.
				count_tv.setText(maxText - s.length() + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		talk_content_et.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Hides the panel but returns false, so the back key still reaches normal
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					rvKeyBoard.setVisibility(View.GONE);

				}else if(keyCode == KeyEvent.KEYCODE_DEL){
					// Each key press fires twice; only the first one removes a whole @name
					if(!isNeedDelete){
						isNeedDelete=true;
					}else{
						isNeedDelete = false;
						// Removes a whole mention when the cursor sits inside or right after it:
						// for "//@A:ok" and commentNameAt "@A", start 2, end 4, cursor 4 deletes
						// range 3 to 4, keeping the "@".
						int nowSelect = talk_content_et.getSelectionStart();
						String thisContent = talk_content_et.getText().toString();
						if(nowSelect >0 && thisContent.contains("@")){
						// With commentNameAt empty, indexOf gives 0 and nameEnd 0, so the cursor
						// test below cannot pass and the list loop runs instead.
						int nameStart = thisContent.indexOf(commentNameAt);
						int nameEnd = thisContent.indexOf(commentNameAt)+commentNameAt.length();
						if(nameStart >= 0 && nowSelect >nameStart && nowSelect <=nameEnd){
							talk_content_et.getText().delete(nameStart+1, nameEnd);
							return false;
						}
						// Only the first occurrence of each tracked name is checked; returning
						// false lets the editor still handle the key after the name characters are
						// removed.
						for (String tempStr : nameStrs) {
							nameStart = thisContent.indexOf(tempStr);
							nameEnd = thisContent.indexOf(tempStr)+tempStr.length();
							if(nameStart >= 0 && nowSelect >nameStart && nowSelect <=nameEnd){
								talk_content_et.getText().delete(nameStart+1, nameEnd);
								return false;
							}
						}
						}
					}

				}
				return false;
			}
		});

		xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
			@Override
			public void onSendBtnClicked(String msg) {
			}

			@Override
			public void onEditContentNone() {
			}

			@Override
			public void onCorpusSelected(ChatEmoji emoji) {
				if (emoji.getId() == R.drawable.face_del_icon) {
					int selection = talk_content_et.getSelectionStart();
					String text = talk_content_et.getText().toString().substring(0, selection);
					if (selection > 0) {
						String text2 = text.substring(selection - 1);
						// A "]" before the cursor with a "[" earlier is treated as one emoji code
						// and removed in a single step, e.g. "x[ab]" loses "[ab]"; otherwise one
						// character goes.
						if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
							int start = text.lastIndexOf("[");
							int end = selection;
							talk_content_et.getText().delete(start, end);
							return;
						}
						talk_content_et.getText().delete(selection - 1, selection);
					}
				}
				if (!TextUtils.isEmpty(emoji.getCharacter())) {
					// Inserts only if the total stays strictly under ConfigMe.maxTextLength;
					// otherwise the emoji is silently dropped.
					if (talk_content_et.getText().toString().length() + emoji.getCharacter().length() < ConfigMe.maxTextLength) {
						int index = talk_content_et.getSelectionStart();
						SpannableString ss = FaceUtilBase.getInstace().addFace(context, emoji.getId(), emoji.getCharacter());
						Editable edit = talk_content_et.getText();
						edit.insert(index, ss);
					}
				}

			}

			@Override
			public void onAtBtnClicked() {
				Intent intent = new Intent(RetweetTopicOrCommentActivity.this, AttentionListActivity.class);
				intent.putExtra("isOver", true);
				intent.putExtra("isAt", true);
				// Both pickers use request code 1, so onActivityResult tells them apart by result
				// code; this one returns 12.
				ActivityManager.getManager().goFoResult(RetweetTopicOrCommentActivity.this, intent, 1);
			}

			@Override
			public void onTopicBtnClicked() {
			}

			@Override
			public boolean onEditKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tbRightBtnTwo) {
			// Alpha below 1 marks the button as disabled; either way it is made unclickable to
			// block a double submit, and handleMessage re-enables it only on failure.
			if (tbRightBtnTwo.getAlpha() != 1.0f) {
				tbRightBtnTwo.setClickable(false);
				return;
			} else {
				tbRightBtnTwo.setClickable(false);
				// With no original topic nothing is sent and the button stays unclickable.
				if(origTopic!=null){
					doRetweeted(origTopic.getTopicId());
				}
			}
		} else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigTopic) {
			Intent intent = new Intent(context, CommentListActivity.class);
			intent.putExtra("id", origTopic.getTopicId());
			intent.putExtra("position", -1);
			intent.putExtra("targetBrokerId", origTopic.getBrokerId());
			intent.putExtra("isAdminTopic", origTopic.isAdminTopic());
			((Activity) context).startActivityForResult(intent, 1);
		} else if (id == R.id.tvNoRetweeted) {
			ToastUtils.show(context, "原贴已删除");
		} else if (id == R.id.ivPhotoOrigTopic) {
			Intent pintent = new Intent(context, ActivityBigPic.class);
			ArrayList<String> strlist = new ArrayList<String>();
			// Passes every big-picture URL so the viewer can page through all of them, starting at
			// index 0.
			for (int z = 0; z < origTopic.getPicList().size(); z++) {
				strlist.add(origTopic.getPicList().get(z).getBigPicUrl());
			}
			pintent.putStringArrayListExtra("imgsUrl", strlist);
			pintent.putExtra("whichPhoto", 0);
			pintent.putExtra("postId", origTopic.getTopicId());
			ActivityManager.getManager().goTo((Activity) context, pintent);
		} else if (id == R.id.rvBack) {
			finish();
		} else if (id == R.id.btn_face) {// 表情
			// Toggles between keyboard and emoji panel, switching resize and pan modes so the
			// layout fits whichever is shown.
			if (xChatLayout.getViewEmoji().getVisibility() == View.VISIBLE) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				PublicUtils.KeyBoardOpen(this, talk_content_et);
				xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
				xChatLayout.getViewEmoji().setVisibility(View.GONE);
			} else {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				PublicUtils.KeyBoardHiddent(this);
				xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_keyboard);
				xChatLayout.getViewEmoji().setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.talk_content_et) {
			rvKeyBoard.setVisibility(View.VISIBLE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			PublicUtils.KeyBoardOpen(this, talk_content_et);
			findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
			xChatLayout.getViewEmoji().setVisibility(View.GONE);
		} else if (id == R.id.rl_selectLocation) {
			// Passes the current label so the picker knows the present choice; it returns result
			// code 1000.
			Intent intent = new Intent(this, ActivityLocationSelect.class);
			intent.putExtra("nowAddpoint", tvLocation.getText().toString());
			// 添加或显示位置
			ActivityManager.getManager().goFoResult(this, intent, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, because both pickers are launched with request
		// code 1.
		switch (resultCode) {
			case 1000: // 选择添加位置返回
				Lat = data.getDoubleExtra("Lat", 0);
				Lng = data.getDoubleExtra("Lng", 0);
				AddPosition = data.getStringExtra("AddPosition");
				Address = data.getStringExtra("Address");
				// The picker's no-location choice is mapped back to the placeholder label, which
				// doRetweeted treats as no location.
				if (AddPosition.equals("不显示位置")) {
					AddPosition = "所在位置";
				}
				tvLocation.setText(AddPosition);
				break;
			case 12: {
				String spareAt = "@";
				int nowPoint = talk_content_et.getSelectionStart();
				// Prefixes a space unless the cursor follows a space: with "hi" and cursor 2,
				// picking A inserts " @A "; at position 0 the space is added too.
				if ((talk_content_et.getSelectionStart()) == 0 || (nowPoint > 0
						&&!(talk_content_et.getText().charAt(nowPoint-1)==' '))) {
					spareAt = " @";
				}
				// Rejects the pick silently if the text would pass 200 characters, before anything
				// is recorded.
				if((spareAt+data.getStringExtra("tagBrokerName")+" ").length()+talk_content_et.getText().length()>200){
					return;
				}
				// Recorded before insertion so doRetweeted can send the id while "@name" stays in
				// the text.
				nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
				idStrs.add(data.getStringExtra("tagBrokerId"));
				int index = talk_content_et.getSelectionStart();
				// 设置编辑文本框的内容
				Editable edit = talk_content_et.getText();
				// 将所选经纪人插入到当前位置
				edit.insert(index, spareAt + data.getStringExtra("tagBrokerName")
						+ " ");
				// Reopens the keyboard only when the emoji panel is hidden.
				if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
					PublicUtils.KeyBoardOpenAgain(this);
				}
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult responseResult = (KResponseResult) msg.obj;
		// Any failed reply re-enables the send button so the user can retry.
		if (!handleResult(responseResult)) {
			tbRightBtnTwo.setClickable(true);
			return false;
		}
		if (msg.what == R.id.get_retweeted) {
			finish();
			ToastUtils.showMessage(this, "转发成功", Toast.LENGTH_LONG);
		} else if (msg.what == R.id.get_login) {
			// A login reply re-sends the same retweet for origTopic.
			if(origTopic!=null){
				doRetweeted(origTopic.getTopicId());
			}
		}
		return false;
	}

	private void doRetweeted(String OrigId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		params.put("origTopicId", OrigId);
		params.put("currTopicId", currTopicId);
		// Empty or blank text is replaced by a fixed default content.
		if (StringUtil.isNull(talk_content_et.getText().toString())) {
			params.put("content", "转发");
		} else {
			params.put("content", talk_content_et.getText().toString());
		}

		// Location is sent only for a picked place, with Address and AddPosition joined into one
		// value.
		if (!StringUtil.isNullOrEmpty(AddPosition) && !AddPosition.equals("所在位置"))
		{
			params.put("Lng", "" + Lng);
			params.put("Lat", "" + Lat);
			params.put("AddPosition", Address + AddPosition);
		}
		// Drops mentions deleted from the text, stepping i back so the next entry isn't skipped:
		// for ["@A","@B"] with only "@B" left, "@A" and its id go and "@B" is then checked at
		// index 0.
		for (int i = 0; i < nameStrs.size(); i++) {
			if (!talk_content_et.getText().toString().contains(nameStrs.get(i))) {
				nameStrs.remove(nameStrs.get(i));
				idStrs.remove(i--);
			}
		}
		StringBuffer stringBuffer = new StringBuffer();
		for (String s : idStrs) {
			// Joined with commas and the trailing comma cut: ids 1 and 2 become "1,2"; the key is
			// omitted when there are none.
			stringBuffer.append(s).append(",");
		}
		if (idStrs.size() > 0) {
			params.put("atBrokerIds",
					stringBuffer.substring(0, stringBuffer.length() - 1));
		}
		if(isRetweetComment){
			params.put("atCommentBrokerId", retweetComment.getBrokerId());
			params.put("origCommentId", retweetComment.getTopicCommentId());
		}
		// The reply is posted to handler under get_retweeted, so it arrives in handleMessage.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_RETWEETED, R.id.get_retweeted, handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}
}
