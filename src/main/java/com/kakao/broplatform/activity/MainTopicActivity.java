/*
 * Shows one discussion topic: a header with the topic's details and up to four hot-topic links,
 * followed by a paged, pull-up-to-load list of post cards for the same talkType. processLogic and
 * requestData send a card-list request and a topic-detail request. Every HTTP reply comes back
 * through handleMessage, keyed by the request id given to HttpNewUtils. Taps on a card go through
 * the adapter callback, which records the card index in pos or praisePos. The matching reply later
 * edits the card at that index in list, so these fields must not change between a request and its
 * reply. Comment replies use topicCommentId and targetBrokerId, and @mentions are kept in the
 * parallel lists nameStrs and idStrs. Posts still uploading come from SendingPostsCache, and
 * onReceive moves their progress into the cards.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.CardAdapter;
import com.kakao.broplatform.common.SendingPostsCache;
import com.kakao.broplatform.dao.Collection;
import com.kakao.broplatform.dao.CollectionManager;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.FunctionDialog;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CardExtension;
import com.kakao.broplatform.vo.CardExtensionDetail;
import com.kakao.broplatform.vo.CardOut;
import com.kakao.broplatform.vo.Comment;
import com.kakao.broplatform.vo.Photo;
import com.kakao.broplatform.vo.TalkTopicDetail;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTopicActivity extends ActivityAbsIPullToReView<Card> {
    /**
     * Text colour of the send button while the input holds no visible text; color_white is used
     * once it does.
     */
    int black9;
    Button btn_send;
    int color_white;
    EditText et_sendmessage;
    /* 热门话题 */
    private List<CardExtensionDetail> extensionDetails;
    private View headBottomDivider;
    private View headView;
    private ImageView ivBack;
    private ImageView ivCollect;
    private ImageView ivPublish;
    private ListView listView;
    private LinearLayout llHotTopics;
    private LinearLayout llScrollTab;
    FunctionDialog menuWindow;
    /**
     * Index in list of the card tapped last. Sending a comment, deleting a card and deleting a
     * comment all act on the card at this index when the reply arrives.
     */
    int pos;
    /**
     * Card index for the pending praise reply. It changes only on praise taps, so tapping another
     * card's other controls while a praise request is pending does not move where the praise
     * lands.
     */
    int praisePos;
    /**
     * Index, inside the commentList of the card at pos, of the comment whose delete request is
     * pending.
     */
    int positionNewNeed;
    RelativeLayout rlGroup;
    private RelativeLayout rlHead;
    /* 收藏 */
    private Collection saveCollection;
    private TextView tvCreatorName;
    private TextView tvFirstTopic;
    private TextView tvForthTopic;
    TextView tvGroupName;
    private TextView tvMoreTopic;
    private TextView tvSecondTopic;
    TextView tvShowContent;
    private TextView tvThirdTopic;
    private TextView tvTitle;
    private TextView tvTopicName;
    TextView tvTalkTopicContent; //话题的内容

    private View viewEmoji;
    /* 全局topic数据 */
    private TalkTopicDetail talkTopicDetail;
    /* 获取topic列表详情失败 */
    private boolean detailResponseFailed = false;
    /* topic的id */
    private String topicId;
    /* 标题图片 */
    ImageView ivTopic;
    /* 讨论组参与人数 */
    TextView txt_takein_num;
    /* 没有数据 */
    private boolean hasNoData = false;
    /* 收藏状态 */
    private boolean isCollected = false;
    /* 全局data */
    private List<Card> list = new ArrayList<>();
    /* 标题出来的坐标点 */
    private int begin = 0;
    private ArrayList<String> mSelectedItems = new ArrayList<>();
    /***
     * 评论具体到底是回复列表下那条信息
     */
    String topicCommentId = "0";
    /***
     * 评论回复对象的id
     */
    String targetBrokerId = "0";
    /***
     * 评论回复对象的名字
     */
    String targetBrokerName = "";
    /***
     * 回复对象的姓名
     */
    List<String> nameStrs = new ArrayList<>();
    /***
     * 回复对象的id
     */
    List<String> idStrs = new ArrayList<>();
    /**
     * Flips on every DEL key event the listener sees, so the mention-removal logic runs only on
     * alternate events, starting with the first.
     */
    boolean isNeedDelete = true;
    /**************** 是否为话题 ***************/
    boolean isTopic;
    /**
     * Topic title. It starts as the "title" extra and is replaced by the formatted detail title
     * once the detail arrives. It is shown in the bar and passed on to the publish screen.
     */
    private String title;
    /**
     * Key sent with both the list and the detail requests. It is also the filter for which cached
     * sending posts are merged into page 1.
     */
    private String talkType;

    /** 收起 */
    private int SHRINK_UP_STATE = 1;
    /** 展开 */
    private int SPREAD_STATE = 2;
    /** 默认为展开 */
    private int mState = SPREAD_STATE;
    /** 超过多少行显示 */
    private int CONTENT_DESC_MAX_LINE = 4;

    /**
     * Reloads the current page without the loading overlay and refreshes the header detail.
     * onActivityResult calls this after setting page back to 1.
     */
    @Override
    public void requestData() {
        getList(false);
        geTalkTopicDetail();
    }

    @Override
    protected void loadViewLayout() {
        // The layout must provide every id looked up in initView, setListener and onClick,
        // including the comment bar rvKeyBoard and the lvNoData view.
        setContentView(R.layout.activity_topic_detail);
    }

    @Override
    protected void initView() {
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        headBottomDivider = findViewById(R.id.head_bottom_divider);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivPublish = (ImageView) findViewById(R.id.iv_publish);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        listView = pullToRefreshListView.getRefreshableView();
        // Only a pull at the end of the list triggers a load; pulling down from the top does
        // nothing.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        viewEmoji = findViewById(R.id.ll_facechoose);
        setHaveHead(true);
        setHaveFoot(true);
        // Must run after listView is assigned, because the header is attached to it there.
        initHeadView();
    }

    private void initHeadView() {
        headView = inflater.inflate(R.layout.main_topic_head, null);
        llScrollTab = (LinearLayout) headView.findViewById(R.id.ll_scroll_tab);
        llHotTopics = (LinearLayout) headView.findViewById(R.id.ll_hot_topics);
        tvMoreTopic = (TextView) headView.findViewById(R.id.tv_more_topic);
        tvFirstTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_1);
        tvSecondTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_2);
        tvThirdTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_3);
        tvForthTopic = (TextView) headView.findViewById(R.id.tv_hot_topic_4);
        /* 话题名称 */
        tvTopicName = (TextView) headView.findViewById(R.id.tv_name);
        /* 话题创始人 */
        tvCreatorName = (TextView) headView.findViewById(R.id.tv_creator);
        /* 话题图标 */
        ivTopic = (ImageView) headView.findViewById(R.id.iv_topic_image);
        /* 参与讨论人数 */
        txt_takein_num = (TextView) headView.findViewById(R.id.txt_takein_num);
        /* 话题内容 */
        tvTalkTopicContent = (TextView) headView.findViewById(R.id.tvTalkTopicContent);
        tvShowContent = (TextView) headView.findViewById(R.id.tvShowContent);
        rlGroup = (RelativeLayout) headView.findViewById(R.id.rl_group);
        tvGroupName = (TextView) headView.findViewById(R.id.tv_group_name);
        // The header is added here, before initData calls setAdapter. On older platform versions
        // addHeaderView after setAdapter throws.
        listView.addHeaderView(headView);
    }

    @Override
    protected void initData() {
        // isTopic and talkType are only forwarded to the publish screen or used in requests; this
        // screen does not branch on isTopic itself.
        isTopic = getIntent().getBooleanExtra("isTopic", false);
        talkType = getIntent().getStringExtra("talkType");
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }


        // Shows the raw intent title, or nothing when there is no "title" extra, until
        // initHeadData writes the formatted title.
        tvTopicName.setText(title);
        int screenWidth = PublicMethod.getWidthPixels(this, 70);
        adapter = new CardAdapter(context, handler, screenWidth, UserCache.getInstance().getUser().getBrokerClubId());
        ((CardAdapter) adapter).setIsTalkList(true);
        listView.setAdapter(adapter);
        // The base page size matches the pageSize that getList sends.
        pageNum = ConfigMe.pageSizeSmall;
        ((CardAdapter) adapter).setOnClickCallBackMore(new CardAdapter.OnClickCallBackMore() {
            @Override
            public void onClickCallBackMore(final int positionNew, int positionNewItem, int viewId) {
                // `pos` records which card was tapped. The delete, comment and delete-comment
                // responses apply to the card at `pos` when they arrive; the praise response
                // applies to the card at `praisePos`.
                pos = positionNew;

                // Each branch matches the id of the view tapped inside a card. positionNew is the
                // card index and positionNewItem is the comment index within that card.
                if (viewId == R.id.lvPraise) {
                    praisePos = positionNew;
                    doPraise(positionNew);
                } else if (viewId == R.id.txt_delete) {
                    doDelete(positionNew);
                } else if (viewId == R.id.ivPhotoFirst) {
    /* 第一张图片的索引 */
                    final int whichPhoto = 0;
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> strList = new ArrayList<>();
                    for (Photo photo : list.get(positionNew).getPicList()) {
                        strList.add(photo.getBigPicUrl());
                    }
                    intent.putStringArrayListExtra("imgsUrl", strList);
                    intent.putExtra("whichPhoto", whichPhoto);
                    intent.putExtra("needSend", true);
                    intent.putExtra("postId", list.get(positionNew).getTopicId());
                    startActivity(intent);
                } else if (viewId == R.id.btnAddTopic) {
                    Intent intent = new Intent(MainTopicActivity.this.context, PublishTopicActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("isTopic", isTopic);
                    intent.putExtra("talkType", talkType);
                    intent.putExtra("title", title);

                    if (talkTopicDetail != null && !talkTopicDetail.getGroupId().equals("0")) {
                        intent.putExtra("groupId", talkTopicDetail.getGroupId());
                    }
                    startActivityForResult(intent, 1);

                } else if (viewId == R.id.lvMainComment) {
                    List<Comment> commentList = list.get(positionNew).getCommentList();
                    topicCommentId = commentList.get(positionNewItem).getTopicCommentId();
                    targetBrokerId = commentList.get(positionNewItem).getBrokerId();
                    targetBrokerName = commentList.get(positionNewItem).getBrokerName();
                    et_sendmessage.setHint("回复 " + commentList.get(positionNewItem).getBrokerName() + ":");

                    showRvKeyBoard(true);
                    /********************* 点击评论 ******************************/
                    et_sendmessage.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    /* 弹出键盘 */
                    PublicUtils.KeyBoardOpen(MainTopicActivity.this, et_sendmessage);
                } else if (viewId == R.id.get_delete_comment) {
                    positionNewNeed = positionNewItem;
                    doDeleteComment(((list.get(positionNew)).getCommentList().get(positionNewItem).getTopicCommentId()));
                } else if (viewId == R.id.lvComment) {
                    et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
                    targetBrokerId = (list.get(pos)).getBrokerId();
                    topicCommentId = "0";
                    findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
                /* 弹出键盘 edittext获取焦点 */
                    et_sendmessage.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    /* 弹出键盘 */
                    PublicUtils.KeyBoardOpen(MainTopicActivity.this, et_sendmessage);
                }

            }
        });
        menuWindow = new FunctionDialog(this);
        color_white = getResources().getColor(R.color.color_white);
        black9 = getResources().getColor(R.color.black9);

        // Enables the send button only when the trimmed text is non-empty, so "   " keeps it
        // disabled.
        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_sendmessage.getText().toString().trim().length() > 0) {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(color_white);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(black9);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // Tests the untrimmed length, so mentions survive while any character, even a
                // space, remains. They are cleared once the field is fully empty, which also
                // happens when a sent comment clears the input.
                if (et_sendmessage.getText().length() == 0) {
                    nameStrs.clear();
                    idStrs.clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        et_sendmessage.addTextChangedListener(mWatcher);

        et_sendmessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // When the cursor sits right after a mention added through the picker, such as
                // "@Tom" or "@Tom ", the name is taken out of both mention lists and its text
                // after the '@' is deleted. Example: "hi @Tom " with the cursor at 8 gives the
                // slice "@Tom ", which matches "@Tom", so characters 4..8 are removed and "hi @"
                // remains.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {

                        isNeedDelete = false;

                        int selectionStart = et_sendmessage.getSelectionStart();
                        String text = et_sendmessage.getText().toString().substring(0, selectionStart);
                        // The last '@' before the cursor marks where a candidate mention starts;
                        // text after it up to the cursor is compared with the stored names.
                        int startPos = text.lastIndexOf("@");
                        if (selectionStart > 0 && text.contains("@")) {
                            text = text.substring(startPos, selectionStart);
                            if (nameStrs.contains(text) || (text.endsWith(" ") && nameStrs.contains(text.substring(0, text.length() - 1)))) {

                                int end = selectionStart;
                                if (text.endsWith(" ") && nameStrs.contains(text.substring(0, text.length() - 1))) {
                                    text = text.substring(0, text.length() - 1);
                                }
                                // The id index is read from nameStrs before the name is removed,
                                // so the two parallel lists stay aligned. With duplicate names,
                                // indexOf picks the first one.
                                idStrs.remove(nameStrs.indexOf(text));
                                nameStrs.remove(text);

                                et_sendmessage.getText().delete(startPos + 1, end);
                            }
                        }

                    }
                }
                // The event is not consumed, so the editor's own handling of the key still runs
                // after this.
                return false;
            }
        });

        /* 点击edittxt */
        et_sendmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                viewEmoji.setVisibility(View.GONE);
                return false;
            }
        });

    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.iv_at).setOnClickListener(this);
        findViewById(R.id.rvKeyBoard).setOnClickListener(this);
        findViewById(R.id.btnPublish).setOnClickListener(this);
        tvMoreTopic.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // The send button starts disabled; the text watcher enables it once there is visible text.
        btn_send.setClickable(false);
        tvFirstTopic.setOnClickListener(this);
        tvSecondTopic.setOnClickListener(this);
        tvThirdTopic.setOnClickListener(this);
        tvForthTopic.setOnClickListener(this);
        tvShowContent.setOnClickListener(this);
        // The title bar style is recomputed on every scroll step and once more when scrolling
        // stops, from where the topic name currently sits on screen.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE)
                    updateHeadBar();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeadBar();
            }
        });

    }


    @Override
    protected void processLogic() {
        // First load shows the loading overlay; later reloads through requestData do not.
        getList(true);
        geTalkTopicDetail();

    }

    @Override
    public void onReceive(BaseResponse message) {
        // Command 505 carries an upload progress value as an Integer. Its message holds the local
        // post id, optionally followed by a space and a server message that updateSendingProgress
        // splits off.
        if (505 == message.getCmd()) {
            Integer progress = (Integer) message.getData();
            String localId = message.getMessage();
            updateSendingProgress(progress, localId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // begin is measured once, on the first focus gain where the bar has been laid out: the
        // bar's bottom edge on screen. Example: a bar at y=50 with height 100 gives begin 150.
        if (hasFocus && begin == 0) {
            int[] location = new int[2];
            rlHead.getLocationOnScreen(location);
            begin = location[1] + rlHead.getHeight();      // +height 表示隐藏的部分
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: 10 after a publish, 12 from the mention
        // picker, 13 when a card was removed, and 20 when a card's comments changed.
        switch (resultCode) {
            case 10:
                // A publish reloads from page 1 and scrolls to the top, where new posts appear.
                listView.setSelection(0);
                page = 1;
                requestData();
                break;
            case 12:
                String prefix = "@";
                /* edittxt中的光标坐标 */
                int start = et_sendmessage.getSelectionStart();
          /* 光标在开头或前一个字符不是空格时加空格 */
                if (et_sendmessage.getSelectionStart() == 0 || (start > 0 && et_sendmessage.getText().charAt(start - 1) != ' ')) {
                    prefix = " @";
                }
                // The whole insertion, including prefix and trailing space, is dropped when it
                // would push the text past 200 characters, and the name is not recorded. Example:
                // 195 characters plus " @Tom " (6) is 201, so nothing is added.
                if ((prefix + data.getStringExtra("tagBrokerName") + " ").length() + et_sendmessage.getText().length() > 200) {
                    return;
                }
                // The name is stored with '@' but without the leading space, matching the slice
                // the DEL handler takes from the last '@'.
                nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                idStrs.add(data.getStringExtra("tagBrokerId"));
                int index = et_sendmessage.getSelectionStart();
                Editable editable = et_sendmessage.getText();
                editable.insert(index, prefix + data.getStringExtra("tagBrokerName") + " ");
                /* 弹出键盘 */
                if (viewEmoji.getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(MainTopicActivity.this);

                }
                break;
            case 13:
                /* 移除对应的topic */
                int pos = data.getIntExtra("position", 0);
                if (pos >= 0 && pos < list.size()) {
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 20:
                /* 更新topic的评论 */
                int position = data.getIntExtra("position", 0);
                if (position >= 0 && position < list.size()) {
                    // The card is replaced by the copy the detail screen sent back, so its
                    // comments and counts match what was done there.
                    list.set(position, ((Card) data.getSerializableExtra("card_comment")));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // The base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void setBaseListener() {
        super.setBaseListener();

    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message message) {
        // All replies for this screen arrive here, keyed by the request id passed to HttpNewUtils;
        // get_first is ignored.
        if (message.what != R.id.get_first) {
            KResponseResult result = (KResponseResult) message.obj;
            // A null result re-enables the send button, so a comment whose request produced no
            // result can be sent again.
            if (result == null) {
                btn_send.setClickable(true);
            } else {

        /************************ 收藏 ****************************/
                if (message.what == R.id.club_collect) {
                    // Collect replies update the local store only when the code is 0 and the data
                    // is 1; any other reply leaves the local record as it is.
                    if (result.getCode() == 0) {
                        Integer integer = (Integer) result.getData();
                        if (integer.intValue() == 1) {
                            CollectionManager.serverCollect(topicId);
                        }
                    }
                }
        /************************ 取消收藏 ****************************/
                else if (message.what == R.id.club_cancel_collect) {
                    if (result.getCode() == 0) {
                        Integer integer = (Integer) result.getData();
                        if (integer.intValue() == 1) {
                            CollectionManager.delete(topicId);
                        }
                    }
                } else {
                    if (result.getCode() == 0) {
                        if (message.what == R.id.get_topic_list) {
                            // While the last detail request has failed, list replies are not
                            // applied, so the error header stays in place.
                            if (!detailResponseFailed) {
                                // A successful list after an error puts back the transparent
                                // header with white icons and an empty bar title.
                                if (hasNoData) {
                                    hasNoData = false;
                                    rlHead.setBackgroundColor(getResources().getColor(R.color.transparent));
                                    ivBack.setImageResource(R.drawable.ico_back_white);
                                    ivPublish.setImageResource(R.drawable.btn_publish_white);
                                    ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
                                    headBottomDivider.setVisibility(View.GONE);
                                    tvTitle.setText("");
                                }
                                CardOut cardOut = (CardOut) result.getData();
                                if (cardOut == null) {
                                    ToastUtils.showMessage(context, "无数据返回",
                                            Toast.LENGTH_LONG);
                                } else {

                                    // The hot-topic row is rebuilt from the extensions of every
                                    // page that arrives.
                                    initHotTopics(cardOut);

                                    List<Card> cardList = cardOut.getItems();
                                    List<Card> sendingList = SendingPostsCache.getInstance()
                                            .getSendingPosts();
                                    // On page 1 only, the local posts still sending for this
                                    // talkType are put in front of the server items.
                                    if (page == 1) {
                                        if (cardList == null)
                                            cardList = new ArrayList<>();
                                        // Each matching sending post is inserted at position 0,
                                        // which reverses the cache order. The last cached post
                                        // ends up first.
                                        for (int i = 0; i < sendingList.size(); i++) {
                                            if (StringUtil.isNullOrEmpty(sendingList.get(i).getTalkType()))
                                                continue;

                                            if (sendingList.get(i).getTalkType().equals(talkType)) {
                                                cardList.add(0, sendingList.get(i));
                                            }
                                        }
                                    }
                                    // The base class merges the page into the adapter. list is
                                    // then pointed at the adapter's own list, so index-based edits
                                    // below change what is displayed.
                                    listViewNotifyDataSetChanged(cardList);
                                    list = adapter.getList();
                                    findViewById(R.id.lvNoData).setVisibility(
                                            (list.size() == 0) ? View.VISIBLE : View.GONE);
                                }
                            }
                        } else if (message.what == R.id.get_praise) {
                            int pos = praisePos;
                            // Flips the card locally to the opposite of its current praise state.
                            // This mirrors the operAction that doPraise chose from that same
                            // state.
                            if (pos < list.size()) {
                                if (list.get(pos).getPraiseList() == null)
                                    list.get(pos).setPraiseList(new ArrayList<BrokerInfo>());
                                if (list.get(pos).isPraise()) {
                                    list.get(pos).setPraise(false);
                                    list.get(pos).setPraiseCount(
                                            list.get(pos).getPraiseCount() - 1);
                                    // Only the first entry whose id equals the current user's club
                                    // id is removed. Example: a count of 3 with the card praised
                                    // becomes 2, and the user's avatar leaves the list.
                                    for (int i = 0; i < list.get(pos).getPraiseList()
                                            .size(); i++) {
                                        if (list.get(pos).getPraiseList().get(i)
                                                .getId()
                                                .equals(UserCache.getInstance().getUser()
                                                        .getBrokerClubId())) {
                                            list.get(pos).getPraiseList().remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    list.get(pos).setPraise(true);
                                    list.get(pos).setPraiseCount(
                                            list.get(pos).getPraiseCount() + 1);
                                    if (list.get(pos).getPraiseList() == null)
                                        list.get(pos).setPraiseList(new ArrayList<BrokerInfo>());
                                    // A new praise puts the current user's entry first in the
                                    // card's praise list.
                                    list.get(pos).getPraiseList()
                                            .add(0, new BrokerInfo(UserCache
                                                    .getInstance().getUser()
                                                    .getF_PicUrl(), UserCache.getInstance()
                                                    .getUser().getBrokerClubId(),
                                                    UserCache.getInstance().getUser()
                                                            .getF_Title(), UserCache
                                                    .getInstance().getUser()
                                                    .getF_StarStatus()));

                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (message.what == R.id.get_topic_delete) {
                            if (pos < list.size()) {
                                list.remove(pos);
                                adapter.notifyDataSetChanged();
                                // The footer is removed after a delete; lvNoData is shown once the
                                // last card is gone.
                                listView.removeFooterView(footView);
                                if (list.size() == 0) {
                                    findViewById(R.id.lvNoData).setVisibility(
                                            View.VISIBLE);
                                }
                            }
                        } else if (message.what == R.id.get_comment) {
                            boolean isReplyTopic = topicCommentId.equals("0");

                            // The local Comment is built from the text still in the input. It must
                            // come before setText("") below, which empties the field and, through
                            // the text watcher, clears both mention lists.
                            Comment comment = new Comment(
                                    UserCache.getInstance().getUser()
                                            .getBrokerClubId(), topicCommentId,
                                    et_sendmessage.getText().toString().trim(),
                                    targetBrokerId, targetBrokerName, UserCache.getInstance().getUser()
                                    .getF_Title(), isReplyTopic);
                            // The server's reply data becomes the new comment's id, so it can be
                            // deleted later.
                            comment.setTopicCommentId((String) result.getData());
                            list.get(pos).getCommentList().add(0, comment);
                            list.get(pos).setCommentCount(list.get(pos).getCommentCount() + 1);


                            List<AtBrokerInfo> atBrokerS = new ArrayList<>();
                            for (int i = 0; i < idStrs.size(); i++) {
                                String name = "";
                                // Stored names begin with '@', which is stripped for display.
                                // Example: "@Tom" becomes "Tom".
                                if (!StringUtil.isNull(nameStrs.get(i)) && nameStrs.get(i).length() > 0) {
                                    name = nameStrs.get(i).substring(1);
                                }
                                AtBrokerInfo atBrokerInfo = new AtBrokerInfo(idStrs.get(i), name);
                                atBrokerS.add(atBrokerInfo);
                            }
                            if (idStrs.size() > 0) {
                                comment.setLsAtBroker(atBrokerS);

                            }
                            adapter.notifyDataSetChanged();
                            et_sendmessage.setText("");
                            et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
                /* 回复成功后隐藏评论框 */
                            showRvKeyBoard(false);
                /* 隐藏键盘 */
                            PublicUtils.KeyBoardHiddent(this);

                        } else if (message.what == R.id.get_delete_comment) {
                            // Removes the comment at positionNewNeed from the card at pos and
                            // lowers the card's comment count by one.
                            list.get(pos).getCommentList().remove(positionNewNeed);
                            list.get(pos).setCommentCount(list.get(pos).getCommentCount() - 1);
                            adapter.notifyDataSetChanged();
                        } else if (message.what == R.id.get_topic_detailtalk) {
                            talkTopicDetail = (TalkTopicDetail) result.getData();
                            // A successful reply with null data leaves the header as it was.
                            if (talkTopicDetail != null) {
                                initHeadData(talkTopicDetail);
                            }
                        }
                    } else if (message.what == R.id.get_topic_list || message.what == R.id.get_topic_detailtalk) {
                        // `detailResponseFailed` is set only by a failed detail request. A failed
                        // list request clears it again. Every such failure switches the header to the
                        // opaque style and hides the publish and collect buttons.
                        detailResponseFailed = message.what == R.id.get_topic_detailtalk;
                        hasNoData = true;
                        loadingLayout.setDefault(defaultImg, result.getMessage());
                        rlHead.setBackgroundColor(Color.WHITE);
                        ivBack.setImageResource(R.drawable.ico_back);
                        ivPublish.setImageResource(R.drawable.btn_publish);
                        ivCollect.setImageResource(isCollected ? R.drawable.collected : R.drawable.collection);
                        ivPublish.setVisibility(View.GONE);
                        ivCollect.setVisibility(View.GONE);
                        headBottomDivider.setVisibility(View.VISIBLE);
                        tvTitle.setText(title);
                    }
                }


            }
        }
        return false;
    }

    /**
     * 热门话题初始化
     *
     * @param cardOut
     */
    private void initHotTopics(CardOut cardOut) {
        /******************** 热门话题 *******************************/
        List<CardExtension> cardExtensions = cardOut.getExtensions();
        // Reset to null first, so goToHotTopic ignores taps when this page has no hot-topic
        // extension.
        extensionDetails = null;
        if (cardExtensions != null) {
            for (CardExtension extension : cardExtensions) {
                // Only the first extension of type 20 is used.
                if (extension.getType() == 20) {
                    extensionDetails = extension.getDetail();
                    break;
                }
            }
        }

        // Up to four labels are filled in order and any further entries are not shown. An empty
        // list keeps the row visible with all four labels hidden.
        if (extensionDetails != null) {
            llHotTopics.setVisibility(View.VISIBLE);
            tvFirstTopic.setVisibility(View.GONE);
            tvSecondTopic.setVisibility(View.GONE);
            tvThirdTopic.setVisibility(View.GONE);
            tvForthTopic.setVisibility(View.GONE);
            if (extensionDetails.size() >= 1) {
                tvFirstTopic.setText(extensionDetails.get(0).getContent());
                tvFirstTopic.setVisibility(View.VISIBLE);
            }
            if (extensionDetails.size() >= 2) {
                tvSecondTopic.setText(extensionDetails.get(1).getContent());
                tvSecondTopic.setVisibility(View.VISIBLE);
            }
            if (extensionDetails.size() >= 3) {
                tvThirdTopic.setText(extensionDetails.get(2).getContent());
                tvThirdTopic.setVisibility(View.VISIBLE);
            }
            if (extensionDetails.size() >= 4) {
                tvForthTopic.setText(extensionDetails.get(3).getContent());
                tvForthTopic.setVisibility(View.VISIBLE);
            }
        } else {
            llHotTopics.setVisibility(View.GONE);
        }
    }

    public void initHeadData(TalkTopicDetail talkTopicDetail) {

        // topicId must be set before checkCollected, which reads it.
        topicId = String.valueOf(talkTopicDetail.getTopicId());
        checkCollected();
        /** 判断 */
        if (StringUtil.isNull(title)) {
            title = "";
        }
        // Whatever the intent supplied, the title now comes from the detail through the
        // topic_name_format string.
        title = getString(R.string.topic_name_format, talkTopicDetail.getTitle());
        tvTopicName.setText(title);
        tvCreatorName.setText(getString(R.string.topic_creator, talkTopicDetail.getBrokerName()));
        String picUrl;
        // The header picture is the first picture's big URL when there is one. Otherwise the URL
        // is empty and the default icon is shown.
        if (StringUtil.isListNoNull(talkTopicDetail.getPicList()) && !StringUtil.isNull(talkTopicDetail.getPicList().get(0).getBigPicUrl())) {
            picUrl = talkTopicDetail.getPicList().get(0).getBigPicUrl();
        } else {
            picUrl = "";
        }
        loadImageStayDefFailed(picUrl, ivTopic, R.drawable.ico_newtopic);
        txt_takein_num.setText(
                getString(R.string.people_have_participated, talkTopicDetail.getParticiCount())
        );
        tvTalkTopicContent.setText(FaceConversionUtil.getFaceOnlyText(this, talkTopicDetail.getContent()));
        // The line count is only known after layout, hence the post. The state is reset to
        // expanded first so that setShowContent collapses the text. Example: content filling 6
        // lines is cut to 4 with an ellipsis and the toggle appears.
        mState = SPREAD_STATE;
        tvTalkTopicContent.post(new Runnable() {
            @Override
            public void run() {
            /* 获得行数 */

                if (tvTalkTopicContent.getLineCount() > CONTENT_DESC_MAX_LINE) {
                    tvShowContent.setVisibility(View.VISIBLE);
                    setShowContent();
                } else {

                    tvShowContent.setVisibility(View.GONE);
                }

            }
        });
        ///圈子相关信息展示
        if (!StringUtil.isNullOrEmpty(talkTopicDetail.getGroupName())) {
            rlGroup.setVisibility(View.VISIBLE);
            tvGroupName.setText(talkTopicDetail.getGroupName());
            // The group row opens the group screen only when the detail names a group.
            rlGroup.setOnClickListener(this);
        } else {
            rlGroup.setVisibility(View.GONE);
        }

    }

    /**
     * 评论键盘是否出现
     *
     * @param isShow
     */
    private void showRvKeyBoard(boolean isShow) {
        if (isShow) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
        }
    }

    /**
     * 取消收藏
     */
    private void uploadCancelCollection() {
        // Same endpoint as uploadCollection: operOpt "0" cancels and "1" collects. The two use
        // different reply ids.
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicId);
        params.put("operOpt", "0");

        HttpNewUtils httpNewUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CLUB_COLLECT, R.id.club_cancel_collect,
                handler, new TypeToken<KResponseResult<Integer>>() {
        }.getType());
        httpNewUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 收藏
     */
    private void collect() {
        // The record is built once per screen from the loaded detail and reused when the topic is
        // collected again. The local store is written before the server is told.
        if (saveCollection == null) {
            saveCollection = new Collection();
            saveCollection.setType(21);
            saveCollection.setTopicId(topicId);
            saveCollection.setCommonId(talkType);
            saveCollection.setCollectedTopic(talkTopicDetail);
            saveCollection.setSubTitle(context.getString(R.string.topic_name_format, talkTopicDetail.getTitle()));


            if (StringUtil.isListNoNull(talkTopicDetail.getPicList()) && !StringUtil.isNull(talkTopicDetail.getPicList().get(0).getBigPicUrl())) {
                saveCollection.setMainPicUrl(talkTopicDetail.getPicList().get(0).getBigPicUrl());
            }
        }
        CollectionManager.collect(saveCollection);

        /*上传*/
        uploadCollection();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Each branch matches a clicked view id. The header and footer views registered in
        // setListener, the send button and the group row all arrive here.
        if (viewId == R.id.rvMessage) {
            Intent intent = new Intent(this, TopicMsgActivity.class);
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.btnPublish || viewId == R.id.iv_publish) {
            /*发布*/
            MobclickAgent.onEvent(context, "A_CLUB_LBHT");
            Intent intent = new Intent(context, PublishTopicActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("isTopic", isTopic);
            intent.putExtra("talkType", talkType);
            if (talkTopicDetail != null && !talkTopicDetail.getGroupId().equals("0")) {
                intent.putExtra("groupId", talkTopicDetail.getGroupId());
            }
            intent.putExtra("whichFrom", 1);
            intent.putExtra("title", title);

            startActivityForResult(intent, 1);
        } else if (viewId == R.id.iv_back) {
            /* 返回键 */
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            et_sendmessage.setText("");
            et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
            /* 隐藏键盘 */
            PublicUtils.KeyBoardHiddent(this);
            finish();
        } else if (viewId == R.id.iv_at) {
            Intent intent = new Intent(this, AttentionListActivity.class);
            intent.putExtra("isOver", true);
            intent.putExtra("isAt", true);
            // The picker's answer comes back in onActivityResult with result code 12.
            ActivityManager.getManager().goFoResult(this, intent, 1);
        } else if (viewId == R.id.btn_send) {
            btn_send.setClickable(false);
            doComment(list.get(pos));
        } else if (viewId == R.id.rvKeyBoard) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
    /* 隐藏键盘 */
            PublicUtils.KeyBoardHiddent(this);
        } else if (viewId == R.id.tvShowContent) {
            setShowContent();
        } else if (viewId == R.id.tv_more_topic) {
            goToTopicList();
        } else if (viewId == R.id.tv_hot_topic_1) {
            goToHotTopic(0);
        } else if (viewId == R.id.tv_hot_topic_2) {
            goToHotTopic(1);
        } else if (viewId == R.id.tv_hot_topic_3) {
            goToHotTopic(2);
        } else if (viewId == R.id.tv_hot_topic_4) {
            goToHotTopic(3);
        } else if (viewId == R.id.rl_group) {
            goToCircle();
        } else if (viewId == R.id.iv_collect) {
            doCollect();
        }
    }

    /**
     * The flag and icon change at once, before any reply. The server result only updates the local
     * record in handleMessage.
     */
    private void doCollect() {
        isCollected = !isCollected;
        ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
        showCollectToast(isCollected);
        if (isCollected) {
            collect();
        } else {
            cancelCollect();
        }
    }

    private void goToCircle() {
        if (talkTopicDetail != null) {
            Intent intent = new Intent(context, LongTalkDetailActivity.class);
            intent.putExtra("group_name", talkTopicDetail.getGroupName());
            intent.putExtra("group_id", talkTopicDetail.getGroupId());
            ActivityManager.getManager().goTo(((Activity) context), intent);
        }
    }


    /**
     * 设置显示的内容
     */
    private void setShowContent() {
        // Toggles between four lines with an ellipsis and the full text, switching the toggle's
        // label and mState together.
        if (mState == SPREAD_STATE) {
            tvTalkTopicContent.setMaxLines(CONTENT_DESC_MAX_LINE);
            // TruncateAt.valueOf("END") resolves to TruncateAt.END.
            tvTalkTopicContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            tvShowContent.setText(R.string.talk_topic_head_content_show);
            mState = SHRINK_UP_STATE;
        } else if (mState == SHRINK_UP_STATE) {
            tvTalkTopicContent.setMaxLines(Integer.MAX_VALUE);
            tvTalkTopicContent.setEllipsize(null);
            tvShowContent.setText(R.string.talk_topic_head_content_hide);
            mState = SPREAD_STATE;
        }
    }

    /**
     * 话题详情
     */
    private void geTalkTopicDetail() {
        // The detail is found by talkType and the current broker, without a loading overlay; its
        // reply id is get_topic_detailtalk.
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("talkType", "" + talkType);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context,
                params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPIC_DETAILTALK, R.id.get_topic_detailtalk,
                handler, new TypeToken<KResponseResult<TalkTopicDetail>>() {
        }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 话题列表
     */
    private void getList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        // page comes from the base class; pageSize is fixed and topicTypes is "20".
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + ConfigMe.pageSizeSmall);
        params.put("topicTypes", "20");
        params.put("talkType", talkType);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_LIST, R.id.get_topic_list, handler, new TypeToken<KResponseResult<CardOut>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void doPraise(int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        int operAction;
        // operAction is 0 to withdraw an existing praise and 1 to add one, chosen from the card's
        // current state.
        if (list.get(position).isPraise()) {
            operAction = 0;
        } else {
            operAction = 1;
        }
        params.put("operAction", "" + operAction);
        params.put("topicId", "" + list.get(position).getTopicId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPIC_PRAISE, R.id.get_praise, this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void doComment(Card card) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", "" + card.getTopicId());
        params.put("topicCommentId", topicCommentId);
        params.put("content", et_sendmessage.getText().toString().trim());
        params.put("isAdminTopic", card.isAdminTopic() + "");
        params.put("targetBrokerId", targetBrokerId);
        // Drops every mention whose "@name" no longer appears in the text; i-- re-checks the
        // element that moved into slot i. Example: ["@A","@B"] with only "@B" in the text leaves
        // ["@B"].
        for (int i = 0; i < nameStrs.size(); i++) {
            if (!et_sendmessage.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;
            }
        }

        // Ids are joined with commas and the last comma is cut: ["7","9"] becomes "7,9". Nothing
        // is sent when there are no mentions.
        StringBuffer stringBuffer = new StringBuffer();
        for (String str : idStrs) {
            stringBuffer.append(str).append(",");
        }
        if (idStrs.size() > 0) {
            params.put("atBrokerIds", stringBuffer.substring(0, stringBuffer.length() - 1));
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPICCOMMENT_ADD, R.id.get_comment, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());

        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void doDelete(int position) {
        Map<String, String> params = new HashMap<String, String>();
        // The request carries the card's topic id; the reply removes the card at pos.
        params.put("topicId", "" + list.get(position).getTopicId());
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_DELETE,
                R.id.get_topic_delete, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Sends the comment's id; the reply removes the comment by the indices pos and
     * positionNewNeed, not by this id.
     */
    private void doDeleteComment(String topicCommentId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicCommentId", topicCommentId);
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DELETETOPICCOMMENT, R.id.get_delete_comment,
                this.handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 进入指定热门话题
     *
     * @param index
     */
    private void goToHotTopic(int index) {
        if (extensionDetails != null && index < extensionDetails.size()) {
            Intent intent = new Intent(this, MainTopicActivity.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("title", extensionDetails.get(index).getContent());
            intent.putExtra("talkType", String.valueOf(extensionDetails.get(index).getKeyIndex()));
            ActivityManager.getManager().goFoResult(this, intent, 1);
        }
    }

    /**
     * 整体话题列表页
     */
    private void goToTopicList() {
        Intent intent = new Intent(context, ActivityTopicList.class);
        ActivityManager.getManager().goTo(this, intent);
    }

    /**
     * 更新标题栏的显示
     */
    private void updateHeadBar() {
        /** 屏幕坐标点 */
        int[] pos = new int[2];
        tvTopicName.getLocationOnScreen(pos);
        if (pos[1] < begin) {
            int alpha = (int) ((float) (begin - pos[1]) / begin * 200);
            if (alpha < 200) {
                // The floor of 20 keeps the hex alpha at two digits (20 to 199 is 14 to c7), so
                // the colour string stays eight digits long.
                if (alpha < 20) {
                    alpha = 20;
                }
                String color = "#" + Integer.toHexString(alpha) + "ffffff";
                rlHead.setBackgroundColor(Color.parseColor(color));
                headBottomDivider.setVisibility(View.GONE);
                tvTitle.setText("");
            } else {
                ivBack.setImageResource(R.drawable.ico_back);
                ivPublish.setImageResource(R.drawable.btn_publish);
                ivCollect.setImageResource(isCollected ? R.drawable.collected : R.drawable.collection);
                rlHead.setBackgroundColor(getResources().getColor(R.color.white));
                headBottomDivider.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        } else {
            // Below begin, the transparent style is restored unless a load error set hasNoData,
            // which keeps the opaque error style.
            if (!hasNoData) {
                rlHead.setBackgroundColor(getResources().getColor(R.color.transparent));
                ivBack.setImageResource(R.drawable.ico_back_white);
                ivPublish.setImageResource(R.drawable.btn_publish_white);
                ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
                headBottomDivider.setVisibility(View.GONE);
                tvTitle.setText("");
            }
        }


        llScrollTab.getLocationOnScreen(pos);
    }

    public void updateSendingProgress(int progress, String localIdSrc) {
        String localId, responseMessage;

        // Splits the local id from an optional message. Example: "L1 upload failed" gives localId
        // "L1" and the message "upload failed".
        String[] message = localIdSrc.split(" ", 2);
        if (message.length < 2) {
            localId = localIdSrc;
            responseMessage = "";
        } else {
            localId = message[0];
            responseMessage = message[1];
        }
        List<Card> sendingList = SendingPostsCache.getInstance().getSendingPosts();
        int index = -1;
        for (int i = 0; i < sendingList.size(); i++) {
            if (sendingList.get(i).getTopicId().equals(localId)) {
                index = i;
                break;
            }
        }
        // A post is shown only once the detail is loaded, and only when the topic's group id is
        // "0" or equals the post's group id.
        boolean groupPostShouldShow = talkTopicDetail != null && index >= 0
                && (talkTopicDetail.getGroupId().equals("0") || (talkTopicDetail.getGroupId() != null && talkTopicDetail.getGroupId().equals(sendingList.get(index).getGroupId())));

        if (index >= 0 && talkTopicDetail != null && groupPostShouldShow) {
            // The sending card is found in the list by its local id.
            int listPos = SendingPostsCache.indexOfLocalId(list, localId);
            // Progress -1 marks the card as failed (send state 2), both in the list and in the
            // cache, and shows the server message if there is one.
            if (progress == -1) {
                if (listPos >= 0) {
                    if (!StringUtil.isNullOrEmpty(responseMessage)) {
                        ToastUtils.showMessage(this, responseMessage, 2);
                    }
                    list.get(listPos).setSendState(2);
                    adapter.notifyDataSetChanged();
                    SendingPostsCache.getInstance().changeStateByLocalId(localId, 2);
                }
            } else if (progress == 10 && sendingList.size() > 0) {
                list.add(0, sendingList.get(index));
                adapter.notifyDataSetChanged();
                listView.setSelection(0);
                findViewById(R.id.lvNoData).setVisibility(View.GONE);
            } else if (progress == 100) {
                if (listPos >= 0) {
                    list.get(listPos).setProgress(100);
                    adapter.notifyDataSetChanged();
                    // 修改缓存
                    final String localIdCopy = localId;
                    final List<Card> listCopy = new ArrayList<>(list);
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isExist = false;
                            if (listCopy != null) {
                                for (int i = 0; i < listCopy.size(); i++) {
                                    if (listCopy.get(i).getTopicId() != null
                                            && listCopy.get(i).getTopicId().equals(localIdCopy)) {
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            if (isExist) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SendingPostsCache.getInstance().deleteSendingPostByLocalId(localIdCopy);
                                        doRequestData();
                                    }
                                });
                            }
                        }
                    });
                    thread.start();
                }
            } else {
                // Other values update the bar only while the card's send state is 1.
                if (listPos >= 0) {
                    Card card = list.get(listPos);
                    if (card.getSendState() == 1) {
                        list.get(listPos).setProgress(progress);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /************************* 加载图片,失败时显示默认图 ************************************/
    private void loadImageStayDefFailed(String url, final ImageView iv, final int def) {
        ImageLoader.getInstance().displayImage(url, iv, buildImageOptions(null, def), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                iv.setImageResource(def);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                iv.setImageResource(def);
            }
        });
    }

    /************************* 获取缓存图片 ************************************/
    private DisplayImageOptions buildImageOptions(Drawable loadDrawable, int failId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        loadDrawable)
                .showImageForEmptyUri(
                        failId)
                .showImageOnFail(
                        failId)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(
                        ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(
                        new FadeInBitmapDisplayer(
                                300)).build();
    }

    /**
     * A full-width toast with a custom view reports collect or cancel, matching the new state.
     */
    private void showCollectToast(boolean isCollect) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.rect_translucent_gray_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
        textView.setText(isCollect ? R.string.collect_succeed : R.string.cancel_collected);

        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(contentView);
        toast.show();
    }

    /************************** 收藏 ********************************/
    private void uploadCollection() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicId);
        params.put("operOpt", "1");

        HttpNewUtils httpNewUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CLUB_COLLECT, R.id.club_collect,
                handler, new TypeToken<KResponseResult<Integer>>() {
        }.getType());
        httpNewUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
        httpProxy.httpRequest();
    }

    /************************** 检查是否已收藏 ********************************/
    private void checkCollected() {
        if (!StringUtil.isNullOrEmpty(topicId) && talkTopicDetail != null) {
            Collection collection = CollectionManager.getCollection(topicId, false);
            if (talkTopicDetail.getIsCollection() == 1) {
                isCollected = true;
                if (collection != null) {
                    // The server says collected, but a local cancel has not been uploaded, so the
                    // local cancel wins and the icon shows not collected.
                    if (collection.isDeleted() == 1 && collection.isUploaded() == 0) {
                        CollectionManager.markUploaded(topicId, 0);
                        isCollected = false;
                    } else if (collection.isDeleted() == 1 && collection.isUploaded() == 1) {
                        CollectionManager.markDeleted(topicId, 0);
                    }
                }
            } else {
                isCollected = false;
                if (collection != null) {
                    // The server says not collected: a locally deleted record is removed, an
                    // uploaded live record is marked deleted, and a live record not yet uploaded
                    // keeps the topic shown as collected.
                    if (collection.isDeleted() == 1) {
                        CollectionManager.delete(topicId);
                    } else if (collection.isDeleted() == 0 && collection.isUploaded() == 1) {
                        CollectionManager.markDeleted(topicId, 1);
                    } else if (collection.isDeleted() == 0 && collection.isUploaded() == 0) {
                        isCollected = true;
                    }
                }
            }
            ivCollect.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
            ivCollect.setVisibility(View.VISIBLE);
        }
    }

    private void cancelCollect() {
        // Looks up the local record for topicId; an absent record skips the local cancel.
        Collection collection = CollectionManager.getCollection(topicId, false);
        // The local record is cancelled when it exists. The server cancel is always sent.
        if (collection != null) {
            CollectionManager.cancelCollect(collection);
        }
        uploadCancelCollection();
    }
}
