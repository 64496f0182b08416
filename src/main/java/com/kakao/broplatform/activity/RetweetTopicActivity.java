/*
 * Shows a repost screen for a topic card passed in the "origTopic" intent extra, lets the user add
 * up to 200 characters of text with emojis and @mentions, and posts it as a retweet. The views
 * found in loadViewLayout are filled in initData, which must build the emoji pager pages before
 * the indicator dots, because the dot count comes from the page list. Picked mentions are tracked
 * in two parallel lists, nameStrs and idStrs, which the delete-key handler and doRetweeted keep in
 * step. The post button sends a POST whose reply comes back to handleMessage, tagged with
 * R.id.get_retweeted.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.FaceAdapter;
import com.kakao.club.adapter.ViewPagerAdapter;
import com.kakao.broplatform.enums.TopicType;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.FaceUtilBase;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.ChatEmoji;
import com.lidroid.xutils.http.HttpHandler;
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

/**
 * 转发
 * 
 */
public class RetweetTopicActivity extends BaseNewActivity implements
		AdapterView.OnItemClickListener {
	private EditText talk_content_et;
	private TextView count_tv;
	/**
	 * Soft limit only: the counter shows maxText minus the length and turns red past it, e.g. 205
	 * characters shows -5 in red, but typing is not blocked.
	 */
	int maxText = 200;
	HeadBar headBar;
	private Button tbRightBtnTwo;
	RelativeLayout rvOrigTopic;
	ImageView ivPhotoOrigTopic;
	TextView tvRemarkOrigTopic;
	RelativeLayout rvBottom;
	ImageButton btn_face;
	TextView tvNoRetweeted;
	private Context context;
	private ViewPager vp_face;
	private ArrayList<View> pageViews;

	/**
	 * Called in onItemClick just before an emoji is inserted, and only when a listener has been
	 * set.
	 */
	private OnCorpusSelectedListener mListener;

	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
		mListener = listener;
	}

	private List<List<ChatEmoji>> emojis;
	private View viewEmoji;

	/**
	 * Adapter i belongs to emoji page i, which is pager page i + 1 because a blank page leads the
	 * pager.
	 */
	private List<FaceAdapter> faceAdapters;// 每个页面的表情适配器集合
	/**
	 * Index into faceAdapters, which is the pager page minus one, so onItemClick reads from the
	 * grid the user sees.
	 */
	private int current = 0;
	private LinearLayout layout_point;
	private ArrayList<ImageView> pointViews;
	/**
	 * A null value means the original post is gone; initData then shows tvNoRetweeted instead of
	 * the preview.
	 */
	Card origTopic;
	private HttpHandler<String> httpHandler;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_retweet_topic);

		talk_content_et = (EditText) findViewById(R.id.talk_content_et);
		count_tv = (TextView) findViewById(R.id.count_tv);
		headBar = (HeadBar) findViewById(R.id.title_head);
		tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
		rvBottom = (RelativeLayout) findViewById(R.id.rvBottom);
		vp_face = (ViewPager) findViewById(R.id.vp_contains);
		btn_face = (ImageButton) findViewById(R.id.btn_face);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
		viewEmoji = findViewById(R.id.ll_facechoose);// 表情盒子控件
		rvOrigTopic = (RelativeLayout) findViewById(R.id.rvOrigTopic);
		ivPhotoOrigTopic = (ImageView) findViewById(R.id.ivPhotoOrigTopic);
		tvRemarkOrigTopic = (TextView) findViewById(R.id.tvRemarkOrigTopic);
		tvNoRetweeted = (TextView) findViewById(R.id.tvNoRetweeted);

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		context = this;
		origTopic = (Card) getIntent().getSerializableExtra("origTopic");
		headBar.setTitleTvString("转发");
		headBar.setRightBtnTwoString("发表");
		headBar.setRightBtnTwo(true);

		if (origTopic != null) {
			tvNoRetweeted.setVisibility(View.GONE);
			rvOrigTopic.setVisibility(View.VISIBLE);
			// The preview text is the broker name, two spaces, then the content; the same
			// name-plus-spaces prefix is passed to the formatter below so it can treat that part
			// on its own.
			tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  "
					+ origTopic.getContent()); // 内容
			// Lets clickable spans in the formatted text react to taps.
			tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
			// Non-sponsor system talks are formatted with the talk type; every other card uses the
			// plain retweet formatting.
			if (!origTopic.isTalkSponsor() && origTopic.getType() == TopicType.TYPE_SYSTEM_TALK) {
				SpannableString spannableString = FaceConversionUtil
						.getCardTopicText(context,
								tvRemarkOrigTopic.getText().toString(),
								origTopic.getTalkType(), origTopic.getBrokerName() + "  ",
								origTopic.getBrokerId());
				tvRemarkOrigTopic.setText(spannableString);
			} else {
				tvRemarkOrigTopic
						.setText(FaceConversionUtil.getRetweetedText(
								context, tvRemarkOrigTopic.getText().toString(),
								origTopic.getBrokerName() + "  ", origTopic.getBrokerId()));
			}
			// Only the first picture is shown as a thumbnail; its tag holds the URL being loaded
			// into it.
			if (StringUtil.isListNoNull(origTopic.getPicList())
					&& origTopic.getPicList().size() >= 1) {
				ivPhotoOrigTopic.setVisibility(View.VISIBLE);
				ivPhotoOrigTopic.setTag(origTopic.getPicList().get(0)
						.getSmallPicUrl());
				ImageLoaderUtil.loadImageStay(origTopic.getPicList().get(0)
						.getSmallPicUrl(), ivPhotoOrigTopic, R.drawable.de_pic);
				ivPhotoOrigTopic.setOnClickListener(this);
			} else {
				ivPhotoOrigTopic.setVisibility(View.GONE);
			}
			rvOrigTopic.setOnClickListener(this);
			tvRemarkOrigTopic.setOnClickListener(this);

		} else {
			rvOrigTopic.setVisibility(View.GONE);
			tvNoRetweeted.setVisibility(View.VISIBLE);
			tvNoRetweeted.setOnClickListener(this);
		}
		emojis = FaceUtilBase.getInstace().emojiLists;// 获得的表情资源
		Init_viewPager();// 初始化表情显示控件
		Init_Point();// 初始化表情下面的小点
		Init_Data();

	}

	@Override
	protected void setListener() {
		talk_content_et.setOnClickListener(this);
		findViewById(R.id.btn_face).setOnClickListener(this);
		findViewById(R.id.rvBack).setOnClickListener(this);
		headBar.setBtnTwoAction(this);

		talk_content_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Typing keeps focus on the box; the counter and its color are recomputed from the
				// full length on every change.
				talk_content_et.requestFocus();
				if (s.length() <= maxText) {
					count_tv.setTextColor(getResources().getColor(
							R.color.gray6));
				} else {
					count_tv.setTextColor(getResources().getColor(
							R.color.red_color));
				}
				count_tv.setText("" + (maxText - s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		talk_content_et.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
					// Back hides the bottom bar; returning false below still lets the back key and
					// the delete key get their normal handling.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						rvBottom.setVisibility(View.GONE);
					} else if (keyCode == KeyEvent.KEYCODE_DEL) {
						// 按下与抬起各触发一次，只处理其中一次
						if (!isNeedDelete) {
							// The flag starts true, so the first DEL event goes to the else branch
							// and is handled, and the next one only resets the flag.
							isNeedDelete = true;
						} else {
							isNeedDelete = false;
							int index = talk_content_et.getSelectionStart();
							String tempStr = talk_content_et.getText()
									.toString().substring(0, index);
							int lastIndex = -1;
							// If the text just before the cursor is a whole picked mention, with
							// or without its trailing space, all but the @ is removed here and the
							// normal delete then removes the @. Example: "hi @Tom " with the
							// cursor at 8 gives lastIndex 3 and tempStr "@Tom ", trimmed to
							// "@Tom", then delete(4, 8).
							if ((index > 0) && tempStr.contains("@")) {
								lastIndex = tempStr.lastIndexOf("@");
								tempStr = tempStr.substring(lastIndex, index);
								// 光标前是完整的@名称时，整体删除
								if ((nameStrs.contains(tempStr))
										|| (tempStr.endsWith(" ") && nameStrs
												.contains(tempStr.substring(0,
														tempStr.length() - 1)))) {
									if (tempStr.endsWith(" ")
											&& nameStrs.contains(tempStr
													.substring(0,
															tempStr.length() - 1))) {
										tempStr = tempStr.substring(0,
												tempStr.length() - 1);
									}
									// The id must be removed first, while the name is still in
									// nameStrs, so indexOf finds its position and the two lists
									// stay aligned.
									idStrs.remove(nameStrs.indexOf(tempStr));
									nameStrs.remove(tempStr);
									Editable edit = talk_content_et.getText();
									edit.delete(lastIndex + 1, index);
								}

							}
						}
					}
				
				return false;
			}
		});

		talk_content_et.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the text box switches from the emoji panel back to the keyboard;
				// returning false keeps the normal touch handling such as cursor placement.
				rvBottom.setVisibility(View.VISIBLE);
				((Activity) context).getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
				findViewById(R.id.btn_face).setBackgroundResource(
						R.drawable.btn_face);
				viewEmoji.setVisibility(View.GONE);
				return false;
			}
		});
		findViewById(R.id.iv_at).setOnClickListener(this);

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
		if (id == R.id.tbRightBtnTwo) {// 发表
			// A button that is not fully opaque counts as disabled; in both cases it is made
			// unclickable, so a second tap cannot send a second request. handleMessage makes it
			// clickable again only on failure.
			if (this.tbRightBtnTwo.getAlpha() != 1.0F) {
				tbRightBtnTwo.setClickable(false);
				return;
			}
			tbRightBtnTwo.setClickable(false);
			// With no original topic nothing is sent and the button stays unclickable.
			if (origTopic != null) {
				doRetweeted(origTopic.getTopicId());
			}

		} else if (id == R.id.rvOrigTopic || id == R.id.tvRemarkOrigTopic) {
			// Request code 1 is passed, but onActivityResult branches on the result code only.
			Intent intent = new Intent(context, CommentListActivity.class);
			intent.putExtra("id", origTopic.getTopicId());
			intent.putExtra("position", -1);
			intent.putExtra("targetBrokerId", origTopic.getBrokerId());
			intent.putExtra("isAdminTopic", origTopic.isAdminTopic());
			((Activity) context).startActivityForResult(intent, 1);
		} else if (id == R.id.tvNoRetweeted) {
			ToastUtils.show(context, "原贴已删除");
		} else if (id == R.id.ivPhotoOrigTopic) {
			Intent intent1 = new Intent(context, ActivityBigPic.class);
			ArrayList<String> strlist = new ArrayList<String>();
			// Every big picture URL is handed over, and the viewer opens at index 0, the thumbnail
			// shown here.
			for (int z = 0; z < origTopic.getPicList().size(); z++) {
				strlist.add(origTopic.getPicList().get(z).getBigPicUrl());
			}
			intent1.putStringArrayListExtra("imgsUrl", strlist);
			intent1.putExtra("whichPhoto", 0);
			ActivityManager.getManager().goTo((Activity) context, intent1);
		} else if (id == R.id.rvBack) {
			finish();
		} else if (id == R.id.btn_face) {// 表情按钮
			if (viewEmoji.getVisibility() == View.VISIBLE) { // 当前表情是显示的，则切换到软键盘
				((Activity) context).getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				PublicUtils.KeyBoardOpen((Activity) context, talk_content_et);
				btn_face.setBackgroundResource(R.drawable.btn_face);
				viewEmoji.setVisibility(View.GONE);
			} else { // 切换为表情
				((Activity) context).getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				PublicUtils.KeyBoardHiddent((Activity) context);// 隐藏软键盘
				btn_face.setBackgroundResource(R.drawable.btn_keyboard);
				viewEmoji.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.iv_at) {
			Intent at = new Intent(RetweetTopicActivity.this,
					AttentionListActivity.class);
			at.putExtra("isOver", true);
			at.putExtra("isAt", true);
			// The picker is expected to answer with result code 12 carrying the chosen broker's
			// name and id.
			ActivityManager.getManager().goFoResult(this, at, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 12:
			// The mention plus its trailing space must fit in 200 characters with the current
			// text, e.g. name "Tom" adds 5, so 196 existing characters give 201 and the pick is
			// dropped.
			if (("@" + data.getStringExtra("tagBrokerName") + " ").length()+talk_content_et.getText().length()<=200) {
				// The stored name has no trailing space while the inserted text has one; the
				// delete handler and doRetweeted match either form.
				nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
				idStrs.add(data.getStringExtra("tagBrokerId"));
				int index = talk_content_et.getSelectionStart();
				Editable edit = talk_content_et.getText();
				edit.insert(index,
						"@" + data.getStringExtra("tagBrokerName") + " ");
				// The keyboard is reopened only when the emoji panel is not showing.
				if (viewEmoji.getVisibility() == View.GONE) {
					PublicUtils.KeyBoardOpenAgain(this);
				}
			} else {
				return;
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult<String> httpResult = (KResponseResult<String>) msg.obj;
		// On a failed result the post button becomes clickable again so the user can retry.
		if (!handleResult(httpResult)) {
			tbRightBtnTwo.setClickable(true);

		} else if (msg.what == R.id.get_retweeted) {
			// Success closes the screen; the toast is shown through this activity's context.
			finish();
			ToastUtils.showMessage(this, "转发成功", Toast.LENGTH_LONG);
		} else if (msg.what == R.id.get_login) {
			// A reply tagged with get_login sends the same retweet again.
			if (origTopic != null) {
				doRetweeted(origTopic.getTopicId());

			}
		}
		return false;
	}

	/**
	 * 初始化表情的viewpager
	 */
	private void Init_viewPager() {
		// Blank pages sit before and after the emoji grids, e.g. 3 emoji pages give 5 pager pages,
		// so a swipe onto either end can be bounced back.
		pageViews = new ArrayList<View>();
		View nullView1 = new View(context);
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);
		faceAdapters = new ArrayList<FaceAdapter>();

		// 左右滑动的表情
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(context);
			FaceAdapter adapter = new FaceAdapter(context, emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);

			view.setOnItemClickListener(this);
			// Each emoji page is a 7-column grid whose clicks go to onItemClick.
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}
		View nullView2 = new View(context);
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}

	/**
	 * 初始化表情下面的小点
	 */
	private void Init_Point() {

		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		// One dot per pager page, including the blanks, whose dots are hidden; dot 1 starts
		// selected to match the first emoji page.
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			pointViews.add(imageView);

		}
	}

	/**
	 * 填充数据,并且初始化卡片位置为第一个位置
	 */
	private void Init_Data() {
		vp_face.setAdapter(new ViewPagerAdapter(pageViews));

		// Opens on page 1, the first emoji page, which is faceAdapters index 0.
		vp_face.setCurrentItem(1);
		current = 0;
		vp_face.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// On the blank page 0 this briefly gives -1, but the setCurrentItem call below
				// selects page 1 and sets current back to 0.
				current = arg0 - 1;
				// 描绘小点
				draw_Point(arg0);
				// 如果是第一屏或者是最后一屏禁止滑动，其实这里实现的是如果滑动的是第一屏则跳转至第二屏，如果是最后一屏则跳转到第一有表情的屏
				if (arg0 == (pointViews.size() - 1) || arg0 == 0) {
					if (arg0 == 0) {
						vp_face.setCurrentItem(arg0 + 1);// 第二屏 ，第一有表情的屏
						pointViews.get(1).setBackgroundResource(R.drawable.d2);
					} else {
						// On the trailing blank page, the last emoji page is selected instead and
						// its dot is highlighted.
						vp_face.setCurrentItem(arg0 - 1);// 倒数第二屏
						pointViews.get(arg0 - 1).setBackgroundResource(
								R.drawable.d2);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 绘制小点
	 */
	public void draw_Point(int index) {
		// Starts at 1 because dot 0 belongs to the leading blank page; the trailing blank dot is
		// changed too but stays hidden.
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChatEmoji mFace = (ChatEmoji) faceAdapters.get(current).getItem(
				position);
		// The delete icon removes a whole bracketed face code when the character before the cursor
		// is "]", e.g. "ab[x]" with the cursor at 5 deletes 2 to 5; if there is no "[", it removes
		// one character.
		if (mFace.getId() == R.drawable.face_del_icon) {
			int selection = talk_content_et.getSelectionStart();
			String text = talk_content_et.getText().toString()
					.substring(0, selection);
			if (selection > 0) {
				String text2 = text.substring(selection - 1);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[");
					int end = selection;
					if (start >= 0) {
						talk_content_et.getText().delete(start, end);
						return;
					}
				}
				talk_content_et.getText().delete(selection - 1, selection);
			}
		}
		// Only items with a character code are inserted, and only while the result stays strictly
		// under ConfigMe.maxTextLength.
		if (!TextUtils.isEmpty(mFace.getCharacter())) {
			if ((talk_content_et.getText().toString().length() + mFace
					.getCharacter().length()) < ConfigMe.maxTextLength) {
				if (mListener != null)
					mListener.onCorpusSelected(mFace);
				int index = talk_content_et.getSelectionStart();
				// The face span is built from the drawable id and code and inserted at the cursor.
				SpannableString spannableString = FaceUtilBase.getInstace()
						.addFace(context, mFace.getId(), mFace.getCharacter());
				Editable edit = talk_content_et.getText();
				edit.insert(index, spannableString);

			}
		}

	}

	public interface OnCorpusSelectedListener {
		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}

	/**
	 * Parallel lists: nameStrs holds "@" plus the name, and idStrs holds the broker id at the same
	 * index.
	 */
	List<String> nameStrs = new ArrayList<String>();
	List<String> idStrs = new ArrayList<String>();
	/**
	 * Toggles on each delete-key event so that only every other event is handled; see the key
	 * listener.
	 */
	boolean isNeedDelete = true;

	// 转发接口
	private void doRetweeted(String origTopicId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brokerId", UserCache.getInstance().getUser()
				.getBrokerClubId());
		params.put("origTopicId", origTopicId);
		// When StringUtil.isNull reports the text empty, "转发" is sent as the content.
		if (StringUtil.isNull(talk_content_et.getText().toString())) {
			params.put("content", "转发");
		} else {
			params.put("content", talk_content_et.getText().toString());
		}
		// 去掉内容中已不存在的@对象
		for (int i = 0; i < nameStrs.size(); i++) {
			if (!talk_content_et.getText().toString()
					.contains(nameStrs.get(i))) {
				nameStrs.remove(nameStrs.get(i));
				idStrs.remove(i);
				i--;
			}
		}
		// Ids are joined with commas, e.g. "7" and "9" become "7,9"; the field is left out when no
		// mention remains.
		StringBuffer buffer = new StringBuffer();
		for (String str : idStrs) {
			buffer.append(str).append(",");
		}
		if (idStrs.size() > 0) {
			params.put("atBrokerIds",
					buffer.substring(0, buffer.length() - 1));
		}
		// The request id R.id.get_retweeted routes the reply to handleMessage through the shared
		// handler, and the proxy sends it.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RETWEETED,
				R.id.get_retweeted, handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

}
