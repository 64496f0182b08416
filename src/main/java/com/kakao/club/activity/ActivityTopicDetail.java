/*
 * Shows one club topic: a header with the topic's name, image, participant count, text and
 * channel, a paged list of the topic's posts, hot-topic links, and a comment box at the bottom.
 * loadNetData starts the topic-detail request and the first posts request. Later pages pass the
 * gid of the last post received as a cursor. Actions from the adapter store the tapped row in
 * currentPosition, and the send, delete-post and delete-comment callbacks later modify the row
 * stored there. Collect state comes from two sources, the server flag in the topic detail and a
 * local record kept through CollectionManager, and syncCollectState reconciles them when the
 * detail arrives. The title bar's look follows the header's position on screen compared with
 * scrollThreshold.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.PostAdapter;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.PostsSubscribe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.PostListExtends;
import com.kakao.club.vo.PostsResult;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicDetailVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.ExpandableTextView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the pull-to-refresh list base with PostRecordVO rows. adapter, page, pageNum,
 * loadingLayout, netWorkLoading, footView, defaultImg, inflater and context are not declared here;
 * they are used as inherited state.
 */
public class ActivityTopicDetail extends ActivityAbsIPullToReView<PostRecordVO>  {
    private RelativeLayout headLayout;
    private View headBottomDivider;
    private ImageView backIcon;
    private ImageView publishIcon;
    private ImageView collectIcon;
    private TextView titleView;

    private LinearLayout scrollTabLayout;
    private LinearLayout hotTopicsLayout;
    private TextView moreTopicView;
    private TextView hotTopicView1;
    private TextView hotTopicView2;
    private TextView hotTopicView3;
    private TextView hotTopicView4;

    /**
     * Read from the intent and only passed on to ActivityPublish.
     */
    boolean isTopic;
    private ListView listView;
    private View headerView;
    private TextView topicNameView;
    private TextView creatorView;
    ImageView topicImageView;
    TextView participantsView;
    ExpandableTextView contentView;
    RelativeLayout channelLayout;
    TextView channelNameView;

    /**
     * Topic key from the intent. It is sent with the detail and posts requests, compared with the
     * message of a 516 broadcast, and stored as the collection's commonId.
     */
    private String talkType;
    private String topicTitle;
    /**
     * Set from the detail response's postGid. It keys the local collection record and the collect
     * and cancel requests.
     */
    private String topicGid;
    private List<PostTopicRecordVO> hotTopics;
    private PostTopicDetailVO topicDetail;
    private Collection topicCollection;

    /**
     * Index of the last row the adapter reported an action on. The send-comment, delete-post and
     * delete-comment callbacks change the row at this index when their response arrives.
     */
    int currentPosition;
    EditText commentEditText;
    private View faceChooseLayout;
    Button sendButton;

    int whiteColor;
    int grayColor;

    /**
     * Set when an existing comment is tapped and cleared when a post's comment button is tapped. A
     * non-blank replyCommentId makes the next sent comment a reply.
     */
    String replyCommentId         = "";
    String replyBrokerId          = "";
    String replyBrokerName        = "";
    List<String> atNameList       = new ArrayList<>();
    List<String> atBrokerIdList   = new ArrayList<>();

    private boolean loadCancelled = false;
    /**
     * Set by showErrorState. While it is true, updateTitleBar keeps the opaque error styling
     * instead of switching back to transparent. The next successful posts result clears it.
     */
    private boolean isErrorState = false;
    private boolean isCollected = false;

    private List<PostRecordVO> postList = new ArrayList<>();
    /**
     * Paging cursor: gid of the last post received. It is sent only when page is not 1.
     */
    private String lastPostGid = "";
    /**
     * Screen y of the bottom of the head bar. It stays 0 until measured in onWindowFocusChanged.
     */
    private int scrollThreshold = 0;

    /**
     * Hot topics are refreshed only when page equals this value.
     */
    private int firstPageNumber = 1;

    private int secondStateValue=2;
    private int contentState=secondStateValue;
    int commentPosition;

    /**
     * Sent as "type" in both intents that open ActivityPublish.
     */
    private int defaultPostType = 4;

    /**
     * Starts the screen with isTopic true and no "title" extra, so the topic name stays empty
     * until the detail response fills it.
     */
    public static void launch(Activity activity, String talkType) {
        Intent intent = new Intent(activity, ActivityTopicDetail.class);
        intent.putExtra("isTopic",true);
        intent.putExtra("talkType",talkType);
        activity.startActivity(intent);
    }

    /**
     * Called by the base class for pulls and directly for result code 10. It passes false, so no
     * loading overlay is shown.
     */
    @Override
    public void loadListData() {
        loadPosts(false);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_topic_detail);
    }

    @Override
    protected void initView() {
        headLayout = (RelativeLayout)findViewById(R.id.rl_head);
        headBottomDivider = findViewById(R.id.head_bottom_divider);
        titleView = (TextView) findViewById(R.id.tv_title);
        backIcon = (ImageView)findViewById(R.id.iv_back);
        publishIcon = (ImageView)findViewById(R.id.iv_publish);
        collectIcon = (ImageView)findViewById(R.id.iv_collect);

        loadingLayout = (LoadingLayout) this.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        listView=pullToRefreshListView.getRefreshableView();
        // Only pulling at the bottom loads more. A reload from the top comes from the 516
        // broadcast or result code 10.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        commentEditText = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (Button) findViewById(R.id.btn_send);
        faceChooseLayout = findViewById(R.id.ll_facechoose);
        setHaveFoot(true);
        // Must run after listView is assigned, because initHeaderView adds the header to it.
        initHeaderView();
    }

    private void initHeaderView() {
        headerView = inflater.inflate(R.layout.main_topic_head_club,null);
        scrollTabLayout = (LinearLayout)headerView.findViewById(R.id.ll_scroll_tab);
        hotTopicsLayout = (LinearLayout) headerView.findViewById(R.id.ll_hot_topics);
        moreTopicView = (TextView)headerView.findViewById(R.id.tv_more_topic);
        hotTopicView1 = (TextView)headerView.findViewById(R.id.tv_hot_topic_1);
        hotTopicView2 = (TextView)headerView.findViewById(R.id.tv_hot_topic_2);
        hotTopicView3 = (TextView)headerView.findViewById(R.id.tv_hot_topic_3);
        hotTopicView4 = (TextView)headerView.findViewById(R.id.tv_hot_topic_4);
        topicNameView = (TextView)headerView.findViewById(R.id.tv_name);
        creatorView = (TextView)headerView.findViewById(R.id.tv_creator);
        topicImageView = (ImageView)headerView.findViewById(R.id.iv_topic_image);
        participantsView = (TextView)headerView.findViewById(R.id.txt_takein_num);
        contentView = (ExpandableTextView)headerView.findViewById(R.id.tvTalkTopicContent);
        channelLayout = (RelativeLayout)headerView.findViewById(R.id.rl_channel);
        channelNameView = (TextView)headerView.findViewById(R.id.tv_channel_name);
        // The header is added here, before initData calls setAdapter; older Android versions
        // reject addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
    }
    @Override
    protected void initData() {
        isTopic = getIntent().getBooleanExtra("isTopic",false);
        talkType = getIntent().getStringExtra("talkType");
        if(getIntent().hasExtra("title")) {
            topicTitle = getIntent().getStringExtra("title");
        }
        // When launched through launch() there is no "title" extra, so null is set and the view
        // shows nothing.
        topicNameView.setText(topicTitle);

        // Passes 70dp converted to pixels, together with the current user's club broker id, to the
        // adapter.
        int gridWidth = ScreenUtil.dpToPx(this,70);
        adapter = new PostAdapter(context,gridWidth, UserCache.getInstance().getCurrentUser().getBrokerClubId());
        ((PostAdapter)adapter).setTopicMode(true);
        listView.setAdapter(adapter);
        pageNum = ConfigMe.pageSizeSmall;
        ((PostAdapter)adapter).setCallBack(new PostAdapter.OnClickCallBackMore() {
            @Override
            public void onItemAction(int index, int commentIndex, int view_id) {
                // For comment actions, commentIndex is the index of the comment inside the post's
                // commentInfoList.
                currentPosition =index;
                if (view_id == R.id.lvPraise) {
                    togglePraise(index);
                } else if (view_id == R.id.txt_delete) {
                    deletePost(index);
                } else if (view_id == R.id.ivPhotoFirst) {
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> bigPicPaths = new ArrayList<>();
                    // A post without images opens no viewer.
                    if (postList.get(index).imageList==null) return;
                    for (ImageVO imageVO : postList.get(index).imageList) {
                        bigPicPaths.add(imageVO.imageUrl);
                    }
                    intent.putStringArrayListExtra("imgsUrl", bigPicPaths);
                    // Opens the viewer at the first image.
                    intent.putExtra("whichPhoto", 0);
                    intent.putExtra("needSend", true);
                    intent.putExtra("postId", postList.get(index).postGid);
                    startActivity(intent);
                }else if(view_id == R.id.btnAddTopic) {
                    Intent intent = new Intent(context,ActivityPublish.class);
                    intent.putExtra("type", defaultPostType);
                    intent.putExtra("isTopic",isTopic);
                    intent.putExtra("talkType",talkType);
                    intent.putExtra("title",getString(R.string.topic_name_format,topicTitle));
                    // columnId is added only when every link in the chain is non-null.
                    if (topicDetail != null
                            && topicDetail.columnInfo != null
                            && topicDetail.columnInfo.columnId != null) {
                             intent.putExtra("columnId",topicDetail.columnInfo.columnId);
                    }
                    // Request code 1. onActivityResult reacts to the result code only.
                    startActivityForResult(intent,1);
                }else if (view_id == R.id.lvMainComment) {
                    List<CommentRecordVO> commentInfoList=postList.get(index).commentInfoList;
                    // commentIndex indexes this post's commentInfoList. The tapped comment becomes
                    // the reply target, and the hint reads "reply name:".
                    replyCommentId = commentInfoList.get(commentIndex).commentId;
                    replyBrokerId = commentInfoList.get(commentIndex).brokerId;
                    replyBrokerName = commentInfoList.get(commentIndex).getShowName();
                    commentEditText.setHint(getString(R.string.sys_replay) + " " + replyBrokerName + ":");
                    setKeyboardVisible(true);
                    commentEditText.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    faceChooseLayout.setVisibility(View.GONE);
                    PublicUtils.showSoftInputForView(ActivityTopicDetail.this, commentEditText);
                }else if (view_id == R.id.get_delete_comment) {
                    // Kept for deleteComment's callback, which removes this index from the row at
                    // currentPosition.
                    commentPosition=commentIndex;
                    if (postList.get(index)==null||postList.get(index).commentInfoList ==null||postList.get(index).commentInfoList.get(commentIndex)==null) return;
                    deleteComment(postList.get(index).commentInfoList.get(commentIndex).commentId);
                } else if (view_id == R.id.lvComment) {
                    commentEditText.setHint(R.string.hint_posting);
                    // Clears the reply target, so the next send is a top-level comment on the
                    // post.
                    replyCommentId = "";
                    replyBrokerId = "";
                    replyBrokerName = "";
                    findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
                    commentEditText.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    PublicUtils.showSoftInputForView((Activity) context, commentEditText);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    faceChooseLayout.setVisibility(View.GONE);
                    PublicUtils.showSoftInputForView(ActivityTopicDetail.this, commentEditText);
                }
            }
        });

        whiteColor = getResources().getColor(R.color.color_white);
        grayColor = getResources().getColor(R.color.black9);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the trimmed text, so input made only of spaces leaves send disabled.
                if (commentEditText.getText().toString().trim().length() > 0) {
                    sendButton.setClickable(true);
                    sendButton.setTextColor(whiteColor);
                    sendButton.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    sendButton.setClickable(false);
                    sendButton.setTextColor(grayColor);
                    sendButton.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // Checks the untrimmed length: mentions are dropped only when the box is
                // completely empty.
                if (commentEditText.getText().length() == 0) {
                    atNameList.clear();
                    atBrokerIdList.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        commentEditText.addTextChangedListener(textWatcher);

        // deleting back into an @mention removes the whole mention
        commentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Example: the text is "hi @name " and the cursor is at the end. The last '@'
                // before the cursor gives nameToken "@name ". If " @name " (with a leading space)
                // or "@name " is recorded, that entry leaves both lists and the text from '@' to
                // the cursor is deleted. The key is not consumed, so the DEL then also removes the
                // character before the new cursor. A mention matches only when the cursor sits
                // right after its trailing space.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        int selectionindex = commentEditText.getSelectionStart();
                        if (selectionindex >= 0) {
                            String tmpstr = commentEditText.getText().toString().substring(0, selectionindex);
                            int indexof = tmpstr.lastIndexOf("@");
                            if (indexof >= 0) {
                                String nameToken =  tmpstr.substring(indexof, selectionindex);
                                if (atNameList.contains(" " + nameToken)){
                                    indexof--;
                                    nameToken = " " + nameToken;
                                    // The index is looked up before the name is removed; after
                                    // removal indexOf would return -1.
                                    atBrokerIdList.remove(atNameList.indexOf(nameToken));
                                    atNameList.remove(nameToken);
                                    commentEditText.getText().delete(indexof + 1, selectionindex);
                                } else if (atNameList.contains(nameToken)){
                                    atBrokerIdList.remove(atNameList.indexOf(nameToken));
                                    atNameList.remove(nameToken);
                                    commentEditText.getText().delete(indexof + 1, selectionindex);
                                }
                            }
                        }
                    }
                }
                // Every key event on the input is passed on, ACTION_DOWN or not.
                return false;
            }
        });

        commentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Every touch switches to adjust-resize, shows the keyboard and closes the face
                // panel. Returning false lets the EditText still place the cursor.
                PublicUtils.showSoftInputForView((Activity) context, commentEditText);
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                faceChooseLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);
        findViewById(R.id.iv_collect).setOnClickListener(this);
        findViewById(R.id.iv_at).setOnClickListener(this);
        findViewById(R.id.rvKeyBoard).setOnClickListener(this);
        findViewById(R.id.btnPublish).setOnClickListener(this);
        moreTopicView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Send stays disabled until the text watcher sees non-blank text.
        sendButton.setClickable(false);
        hotTopicView1.setOnClickListener(this);
        hotTopicView2.setOnClickListener(this);
        hotTopicView3.setOnClickListener(this);
        hotTopicView4.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the bar is recomputed once more from the final
                    // position.
                    updateTitleBar();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateTitleBar();
            }
        });
    }

    @Override
    protected void loadNetData() {
        // The two requests run independently and may finish in either order. Header, title and
        // collect state come from the detail; list, cursor and hot topics come from the posts.
        loadTopicDetail();
        loadPosts(true);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        int cmd = response.getCmd();
        if (505 != cmd) {
            // Only the 516 broadcast for this topic's talkType (its message) reloads the posts. 505
            // and every other command are ignored.
            if (516 == cmd) {
                if (TextUtils.equals(response.getMessage(), talkType)) {
                    // Resetting page to 1 makes loadPosts send an empty cursor.
                    page = 1;
                    loadPosts(false);
                }
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured only once, on the first focus gain. Example: head bar top at 60px with height
        // 120px gives a threshold of 180.
        if (hasFocus  && scrollThreshold == 0) {
            int[] location = new int[2];
            headLayout.getLocationOnScreen(location);
            scrollThreshold = location[1] + headLayout.getHeight();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are dispatched by resultCode without checking requestCode. 10 reloads from the
        // top, 20 refreshes one row from the detail screen, 12 inserts a mention, and 13 removes a
        // row.
        if (resultCode == 10) {
            listView.setSelection(0);
            page = 1;
            loadListData();
        } else if (resultCode == 20) {
            // A missing "position" defaults to 0, so row 0 is updated.
            int position = data.getIntExtra("position", 0);
            if (position >= 0 && position < postList.size()) {
                PostDetailVO postDetail = data.getParcelableExtra("card_comment");
                ArrayList<CommentRecordVO> commentList = data.getParcelableArrayListExtra("commentList");
                ArrayList<SimpleBrokerInfoVO> praiseList = data.getParcelableArrayListExtra("praiseList");
                if (postDetail == null) return;
                PostRecordVO postVO = postList.get(position);
                postVO.commentCount = postDetail.commentCount;
                postVO.praiseCount = postDetail.praiseCount;
                postVO.isPraise = postDetail.isPraise;
                // The row's comment and praise lists are replaced with what the detail screen
                // returned, which may be null.
                postVO.commentInfoList = commentList;
                postVO.praiseBrokerList = praiseList;
                postList.set(position, postVO);
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 12) { // 该页面与评论中@
            int index = this.commentEditText.getSelectionStart();
            String replaceString;
            // Prefix choice: cursor at 0 gives " @"; cursor after a space gives "@"; otherwise "
            // @". For example, "hi |" gets "@" and "hi|" gets " @".
            if (this.commentEditText.getSelectionStart() != 0 && (index <= 0 || this.commentEditText.getText().charAt(index - 1) == ' ')) {
                replaceString = "@";
            } else {
                replaceString = " @";
            }
            String tagText = replaceString + data.getStringExtra("tagBrokerName") + " ";
            // If the mention would push the text past 200 characters, nothing is recorded or
            // inserted.
            if (tagText.length() + commentEditText.getText().length() > 200) {
                return;
            }
            // Recorded exactly as inserted, so the delete-key handler and sendComment can find it
            // as a substring.
            atNameList.add(tagText);
            atBrokerIdList.add(data.getStringExtra("tagBrokerId"));
            int pos = this.commentEditText.getSelectionStart();
            this.commentEditText.getText().insert(pos, replaceString + data.getStringExtra("tagBrokerName") + " ");
            // The soft keyboard is toggled only when the face panel is hidden.
            if (faceChooseLayout.getVisibility() == View.GONE) {
                PublicUtils.toggleSoftInput(this);
            }
        } else if (resultCode == 13) {
           int position = data.getIntExtra("position", 0);
            if(position >= 0 && position < postList.size()) {
                postList.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
        // super runs for every result code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onReload() {
        super.onReload();
    }

    /**
     * Switches the bar to opaque white with blue icons and the title, and hides publish and
     * collect. This styling lasts until a posts result clears isErrorState.
     */
    private void showErrorState(String errorMsg) {
        isErrorState = true;
        this.loadingLayout.setDefault(defaultImg, errorMsg);
        headLayout.setBackgroundColor(Color.WHITE);
        backIcon.setImageResource(R.drawable.common_back_btn_blue);
        publishIcon.setImageResource(R.drawable.btn_publish);
        collectIcon.setImageResource(isCollected ? R.drawable.collected : R.drawable.collection);
        publishIcon.setVisibility(View.GONE);
        collectIcon.setVisibility(View.GONE);
        headBottomDivider.setVisibility(View.VISIBLE);
        titleView.setText(topicTitle);
    }

    public void showTopicDetail(PostTopicDetailVO topicDetailVO) {
        // topicGid must be set before syncCollectState, which returns early on a blank gid. The
        // caller has already assigned topicDetail.
        topicGid = topicDetailVO.postGid;
        syncCollectState();
        if(StringUtil.isNullText(topicTitle)){
            topicTitle ="";
        }
        // The server title replaces the intent title. It is used in the bar, the publish intents
        // and the collection subtitle.
        topicTitle = topicDetailVO.title;
        topicNameView.setText(topicTitle);
        if (topicDetailVO.ownerInfo != null) {
            creatorView.setText(getString(R.string.topic_creator,topicDetailVO.ownerInfo.getShowName()));
        }
        // A missing image becomes an empty string rather than null before it reaches Glide, which
        // loads with the application context.
        String image = topicDetailVO.detailImage == null ? null : topicDetailVO.detailImage.imageUrl;
        Glide.with(AppProfile.getAppContext()).load(StringUtil.nullToEmpty(image)).placeholder(R.drawable.xg_default).error(R.drawable.xg_default).fitCenter().into(topicImageView);
        // The topic's postCount is the number shown as participants.
        participantsView.setText(this.getString(R.string.people_have_participated,topicDetailVO.postCount));
        if (StringUtil.isBlank(topicDetailVO.content)) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(FaceConversionUtil.parseFaces(this, topicDetailVO.content));
        }
        this.contentState = secondStateValue;
        // The channel row is shown only when the column title is non-blank.
        if (topicDetailVO.columnInfo != null && !StringUtil.isBlank(topicDetailVO.columnInfo.title)) {
            channelLayout.setVisibility(View.VISIBLE);
            channelNameView.setText(topicDetailVO.columnInfo.title);
        } else {
            channelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides only the rvKeyBoard container. The soft keyboard is handled separately by
     * PublicUtils.
     */
    private void setKeyboardVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to VdsAgent before the id is dispatched.
        VdsAgent.onClick(this, v);
        int view_id = v.getId();
        if (view_id == R.id.rvMessage) {
            startActivityForResult(new Intent(this, ActivityNotification.class), 1);

        } else if (view_id == R.id.btnPublish || view_id == R.id.iv_publish) {
            MobclickAgent.onEvent(context,"A_CLUB_LBHT");
            Intent publishIntent = new Intent(context,ActivityPublish.class);
            publishIntent.putExtra("type",defaultPostType);
            publishIntent.putExtra("isTopic",isTopic);
            publishIntent.putExtra("talkType",talkType);
            // Unlike the adapter's add-topic branch, this adds columnId whenever columnInfo
            // exists, even when the id is null.
            if (topicDetail != null
                    && topicDetail.columnInfo != null) {
                publishIntent.putExtra("columnId",topicDetail.columnInfo.columnId);
            }
            publishIntent.putExtra("whichFrom",1);
            publishIntent.putExtra("title",getString(R.string.topic_name_format,topicTitle));
            startActivityForResult(publishIntent, 1);
        } else if (view_id == R.id.iv_back) {
            // Clears the input and hides the keyboard before finishing.
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            commentEditText.setText("");
            commentEditText.setHint(R.string.hint_posting);
            PublicUtils.hideSoftInputFromFocus(this);
            finish();
        } else if (view_id == R.id.iv_at) {
            // The chosen friend comes back through onActivityResult code 12 as tagBrokerName and
            // tagBrokerId.
            MyFriendActivity.startForAt(this);

        } else if (view_id == R.id.btn_send) {
            // Disabled at once so a second tap sends nothing. Only the text watcher re-enables it,
            // on the next text change.
            this.sendButton.setClickable(false);
            // Targets the row last reported by the adapter, not necessarily the one whose comment
            // box is open.
            this.sendComment(postList.get(currentPosition));
        } else if (view_id == R.id.rvKeyBoard) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            commentEditText.setHint(R.string.hint_posting);
            PublicUtils.hideSoftInputFromFocus(this);
        }else if (view_id == R.id.tv_more_topic) {
            openTopicList();
        } else if (view_id == R.id.tv_hot_topic_1) {
            openHotTopic(0);
        } else if (view_id == R.id.tv_hot_topic_2) {
            openHotTopic(1);
        } else if (view_id == R.id.tv_hot_topic_3) {
            openHotTopic(2);
        } else if (view_id == R.id.tv_hot_topic_4) {
            openHotTopic(3);
        } else if (view_id == R.id.iv_collect) {
            toggleCollect();
        }
    }


    /**
     * The local flag, bar icon and toast change before any request. The local record is updated at
     * once, and the server call follows.
     */
    private void toggleCollect() {
        isCollected = !isCollected;
        updateTitleBar();
        showCollectToast(isCollected);
        if (isCollected) {
            addCollection();
        } else {
            removeCollection();
        }
    }

    private void loadTopicDetail() {
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTopicDetail(UserCache.getInstance().getCurrentUser().getBrokerClubId(), talkType),bindUntilDestroy(),new NetSubscriber<PostTopicDetailVO>() {
            @Override
            public void onResult(KKHttpResult<PostTopicDetailVO> t) {
                // A non-zero code shows the error state, yet the data is still read. If the data
                // or its postGid is null, the activity finishes.
                if(t.getCode() != 0){
                    showErrorState(t.getMessage());
                }
                topicDetail = t.getData();
                if (topicDetail != null && topicDetail.postGid != null) {
                    showTopicDetail(topicDetail);
                } else {
                    finish();
                }
            }
        });
    }

    private void loadPosts(boolean isAutoRefresh) {
        // Page 1 sends an empty cursor; later pages send lastPostGid. With isAutoRefresh the
        // netWorkLoading overlay is passed; otherwise null is passed.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTopicPosts(talkType,page == 1 ? "" : StringUtil.nullToEmpty(lastPostGid)),bindUntilDestroy(),new PostsSubscribe(isAutoRefresh ? netWorkLoading : null) {
            @Override
            public void onResult(PostsResult t) {
                if (loadCancelled) {
                    return;
                }
                // The first successful result after an error restores the transparent bar and
                // white icons.
                if (isErrorState) {
                    isErrorState = false;
                    headLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                    backIcon.setImageResource(R.drawable.common_back_btn_white);
                    publishIcon.setImageResource(R.drawable.btn_publish_white);
                    collectIcon.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
                    headBottomDivider.setVisibility(View.GONE);
                    titleView.setText("");
                }
                ListVO resultVO = (ListVO) t.getData();
                // Without data, a toast is shown and the list, cursor and hot topics stay
                // unchanged.
                if (resultVO == null) {
                    ToastUtils.show(ActivityTopicDetail.this, R.string.no_data_returned, Toast.LENGTH_LONG);
                    return;
                }
                List<PostRecordVO> listData = resultVO.Items;
                if (page == firstPageNumber) {
                    showHotTopics(t);
                }
                listViewNotifyDataSetChanged(listData);

                // remember the last post as the paging cursor
                if (StringUtil.isNotEmpty(resultVO.Items) && ((PostRecordVO) resultVO.Items.get(resultVO.Items.size()-1)).postGid != null) {
                    // Updated only when the page has items and the last one has a gid; an empty
                    // page keeps the previous cursor.
                    lastPostGid = ((PostRecordVO) resultVO.Items.get(resultVO.Items.size()-1)).postGid;
                }

                // postList is reassigned from the adapter after each load. Adapter indexes are
                // read against it, and an empty list shows the no-data view.
                postList = adapter.getList();
                findViewById(R.id.lvNoData).setVisibility(postList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The request is chosen from the row's current isPraise: cancel if it is praised, praise if
     * not.
     */
    private void togglePraise(final int praisePosition){
        Map<String, String> map = new HashMap<>();
        // An empty list returns before any request is made.
        if (!StringUtil.isNotEmpty(postList)) return;
        final boolean isPraise = postList.get(praisePosition).isPraise;
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", "" + postList.get(praisePosition).postGid);

        AbRxJavaUtils.toSubscribe(isPraise ? ClubApi.getInstance().cancelPraisePost(AbJsonParseUtils.toJson(map)) : ClubApi.getInstance().praisePost(AbJsonParseUtils.toJson(map)),bindUntilDestroy(),new NetSubscriber<Boolean>() {
            @Override
            public void onResult(KKHttpResult<Boolean> t) {
                // The request was chosen by the isPraise of praisePosition, and the local update
                // applies to that same row and flips whatever its flag is now.
                int currentPosition = praisePosition;
                if (postList.get(currentPosition).praiseBrokerList == null) {
                    postList.get(currentPosition).praiseBrokerList = new ArrayList<>();
                }
                SimpleBrokerInfoVO praiseBroker;
                if (postList.get(currentPosition).isPraise) {
                    postList.get(currentPosition).isPraise = false;
                    postList.get(currentPosition).praiseCount = postList.get(currentPosition).praiseCount - 1;
                    // Only the first entry whose brokerId equals the current user's is removed.
                    for (int i = 0; i < postList.get(currentPosition).praiseBrokerList.size(); i++) {
                        if (postList.get(currentPosition).praiseBrokerList.get(i).brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
                            postList.get(currentPosition).praiseBrokerList.remove(i);
                            break;
                        }
                    }
                } else {
                    postList.get(currentPosition).isPraise = true;
                    postList.get(currentPosition).praiseCount = postList.get(currentPosition).praiseCount + 1;
                    praiseBroker = new SimpleBrokerInfoVO();
                    praiseBroker.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                    praiseBroker.brokerName = UserCache.getInstance().getCurrentUser().getF_Title();
                    // Inserted at index 0, so the current user appears first among the praisers.
                    postList.get(currentPosition).praiseBrokerList.add(0, praiseBroker);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The request uses position. The callback removes currentPosition, which the adapter callback
     * set to the same index just before calling this.
     */
    private void deletePost(final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", "" + postList.get(position).postGid);
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().deletePost(AbJsonParseUtils.toJson(map)),bindUntilDestroy(),new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onResult(KKHttpResult<String> t) {
                // The bounds check keeps the removal inside the list. The footer is removed and
                // the no-data view is shown once the list is empty.
                if (currentPosition < postList.size()) {
                    postList.remove(currentPosition);
                    adapter.notifyDataSetChanged();
                    listView.removeFooterView(footView);
                    if (postList.size() == 0) {
                        findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void sendComment(PostRecordVO postVO) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", "" + postVO.postGid);
        if (!StringUtil.isBlank(replyCommentId)) {
            map.put("repliedCommentId", replyCommentId);
        }
        // Sent trimmed. Any reply target chosen earlier is still attached through
        // repliedCommentId.
        map.put("content", commentEditText.getText().toString().trim());
        // drop mentions that are no longer in the text
        for (int i = 0; i < atNameList.size(); i++) {
            // Drops mentions whose text is gone, keeping both lists aligned. Example: names [" @a
            // ", "@b "] with " @a " deleted leaves index 0 removed from both; i goes back to -1,
            // so "@b " is then checked at 0.
            if (!commentEditText.getText().toString().contains(atNameList.get(i))) {
                atNameList.remove(atNameList.get(i));
                atBrokerIdList.remove(i);
                i--;
            }
        }
        // Joins the ids and cuts the trailing comma: ["7","9"] becomes "7,9". With no ids the
        // field is omitted.
        StringBuffer atBrokerIds = new StringBuffer();
        for (String id : atBrokerIdList) {
            atBrokerIds.append(id).append(",");
        }
        if (atBrokerIdList.size() > 0) {
            map.put("atBrokerIds", atBrokerIds.substring(0, atBrokerIds.length() - 1));
        }

        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().addComment(AbJsonParseUtils.toJson(map)), bindUntilDestroy(),new NetSubscriber<String>() {
            @Override
            public void onResult(KKHttpResult<String> t) {
                CommentRecordVO commentInfo = new CommentRecordVO();
                commentInfo.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                // The local copy reads the editor again when the response arrives, and takes its
                // id from the response data.
                commentInfo.content = commentEditText.getText().toString().trim();
                commentInfo.brokerName = UserCache.getInstance().getCurrentUser().getF_Title();
                commentInfo.commentId  = t.getData();
                if (postList.get(currentPosition).commentInfoList == null) {
                    postList.get(currentPosition).commentInfoList = new ArrayList<>();
                }
                ArrayList<BrokerIdAndNameVO> atBrokerList = new ArrayList<>();
                for (int i = 0; i < atBrokerIdList.size(); i++) {
                    String brokerName = "";
                    if (!StringUtil.isNullText(atNameList.get(i)) && atNameList.get(i).length() > 0) {
                        // substring(1) drops the first character, then '@' is removed and the
                        // result trimmed. Both " @name " and "@name " end up as "name".
                        brokerName = atNameList.get(i).substring(1);
                    }
                    BrokerIdAndNameVO brokerIdName = new BrokerIdAndNameVO();
                    brokerIdName.brokerId = atBrokerIdList.get(i);
                    brokerIdName.brokerName = brokerName.replace("@", "").trim();
                    atBrokerList.add(brokerIdName);
                }
                if (atBrokerIdList.size() > 0) {
                    commentInfo.atBrokerList = atBrokerList;
                }

                // repliedInfo is added only when both reply id fields are non-blank. The reply
                // fields are not cleared after sending.
                if (!StringUtil.isBlank(replyCommentId) && !StringUtil.isBlank(replyBrokerId)) {
                    SimpleBrokerInfoVO repliedInfo = new SimpleBrokerInfoVO();
                    repliedInfo.brokerId = replyBrokerId;
                    repliedInfo.brokerName = replyBrokerName;
                    commentInfo.repliedInfo = repliedInfo;
                }
                // The new comment goes first and the count rises by one. The preview keeps at most
                // 3 entries: 3 shown plus 1 new gives 4, and index 3 is removed.
                postList.get(currentPosition).commentInfoList.add(0, commentInfo);
                postList.get(currentPosition).commentCount = postList.get(currentPosition).commentCount + 1;
                if (postList.get(currentPosition).commentInfoList.size() > 3) {
                    for (int i = postList.get(currentPosition).commentInfoList.size() - 1; i >= 3; i--) {
                        postList.get(currentPosition).commentInfoList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();

                // Clearing the text runs the watcher, which disables send and empties both mention
                // lists.
                commentEditText.setText("");
                commentEditText.setHint(R.string.hint_posting);

                setKeyboardVisible(false);
                PublicUtils.hideSoftInputFromFocus(ActivityTopicDetail.this);
            }
        });
    }

    /**
     * The callback removes commentPosition from the row at currentPosition and lowers its count,
     * without checking the response code.
     */
    private void deleteComment(final String commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("commentId", String.valueOf(commentId));

      AbRxJavaUtils.toSubscribe(ClubApi.getInstance().deleteComment(AbJsonParseUtils.toJson(map)),bindUntilDestroy(),new NetSubscriber<Boolean>() {
          @Override
          public void onResult(KKHttpResult<Boolean> t) {
              postList.get(currentPosition).commentInfoList.remove(commentPosition);
              postList.get(currentPosition).commentCount = postList.get(currentPosition).commentCount - 1;
              adapter.notifyDataSetChanged();
              }
          });
      }

    private void showHotTopics(PostsResult result){
        // A null extends leaves the header untouched, and a null list hides the section. Two or
        // three topics show the first two; four or more show four; zero or one show none, though
        // the section stays visible.
        PostListExtends extend = result.getExtends();
        if (extend == null) return;
        hotTopics = extend.hotTopicList;
        if (hotTopics != null) {
            hotTopicsLayout.setVisibility(View.VISIBLE);
            hotTopicView1.setVisibility(View.GONE);
            hotTopicView2.setVisibility(View.GONE);
            hotTopicView3.setVisibility(View.GONE);
            hotTopicView4.setVisibility(View.GONE);
            if (hotTopics.size() >= 2) {
                hotTopicView1.setText(getString(R.string.topic_name_format,hotTopics.get(0).title));
                hotTopicView2.setText(getString(R.string.topic_name_format, hotTopics.get(1).title));
                hotTopicView1.setVisibility(View.VISIBLE);
                hotTopicView2.setVisibility(View.VISIBLE);
            }
            if (hotTopics.size() >= 4) {
                hotTopicView3.setText(getString(R.string.topic_name_format, hotTopics.get(2).title));
                hotTopicView4.setText(getString(R.string.topic_name_format,  hotTopics.get(3).title));
                hotTopicView3.setVisibility(View.VISIBLE);
                hotTopicView4.setVisibility(View.VISIBLE);
            }
        } else {
            hotTopicsLayout.setVisibility(View.GONE);
        }
    }

    private void openHotTopic(int index) {
        // Indexes past the received list do nothing.
        if (hotTopics == null || index >= hotTopics.size()) return;
        Intent intent = new Intent(this,ActivityTopicDetail.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("title", hotTopics.get(index).title);
        // The hot topic's postGid becomes the talkType of a new instance of this screen, started
        // with request code 1.
        intent.putExtra("talkType", hotTopics.get(index).postGid);
        ActivityManagerUtils.getInstance().startActivityForResult(this, intent, 1);
    }

    private void openTopicList() {
        Intent intent = new Intent(context, ActivityTopicList.class);
        ActivityManagerUtils.getInstance().startActivity(this, intent);
    }

    // fades the title bar in as the topic header scrolls beneath it
    private void updateTitleBar() {
        // Example: threshold 180 and name top at 90 give alpha (90/180)*200 = 100. That is hex
        // "64", so "#64ffffff" is set.
        int[] location = new int[2];
        topicNameView.getLocationOnScreen(location);
        int topLocation = location[1];
        if (topLocation < scrollThreshold) {
            int alpha = (int) ((float)(scrollThreshold - location[1]) / scrollThreshold * 200);
            // Alpha is between 20 and 199 here. The lower clamp keeps two hex digits (20 is "14");
            // without it, a value below 16 would give a 7-digit string that Color.parseColor
            // rejects.
            if (alpha < 200) {
                if (alpha < 20) {
                    alpha = 20;
                }
                String alphaString = Integer.toHexString(alpha) + "ffffff";
                String fullColor = "#" + alphaString;
                headLayout.setBackgroundColor(Color.parseColor(fullColor));
                headBottomDivider.setVisibility(View.GONE);
                titleView.setText("");
            } else {
                // From alpha 200 up, the bar is opaque white with blue icons and shows the title.
                backIcon.setImageResource(R.drawable.common_back_btn_blue);
                publishIcon.setImageResource(R.drawable.btn_publish);
                collectIcon.setImageResource(isCollected ? R.drawable.collected : R.drawable.collection);
                headLayout.setBackgroundColor(getResources().getColor(R.color.white));
                headBottomDivider.setVisibility(View.VISIBLE);
                titleView.setText(topicTitle);
            }
        } else {
            // In the error state the opaque styling stays even when the header is back below the
            // bar.
            if (isErrorState) {
                return;
            }
            headLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            backIcon.setImageResource(R.drawable.common_back_btn_white);
            publishIcon.setImageResource(R.drawable.btn_publish_white);
            collectIcon.setImageResource(isCollected ? R.drawable.collected_white : R.drawable.collection_white);
            headBottomDivider.setVisibility(View.GONE);
            titleView.setText("");
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // No messages are handled here.
        return false;
    }

    private void showCollectToast(boolean isSucceed) {
        ToastUtils.show(context, isSucceed ? R.string.collect_succeed : R.string.cancel_collected);
    }

    /**
     * Marks the local record uploaded on any result, without checking the code.
     */
    private void uploadCollection() {
        Map<String,String> map = new HashMap<>();
        map.put("postGid", topicGid);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().addCollection(AbJsonParseUtils.toJson(map)),bindUntilDestroy(),new NetSubscriber<Integer>() {
            @Override
            public void onResult(KKHttpResult<Integer> t) {
               CollectionManager.markUploaded(topicGid);
            }
        });
    }

    /**
     * The local record is purged only when the server answers with code 0.
     */
    private void removeCollectionRemote() {
        Map<String, String> map = new HashMap<>();
        map.put("postGid", topicGid);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().cancelCollection(AbJsonParseUtils.toJson(map)),bindUntilDestroy(),new NetSubscriber<Integer>() {
            @Override
            public void onResult(KKHttpResult<Integer> t) {
                if (0 == t.getCode()) {
                    CollectionManager.purgeCancelled(topicGid);
                }
            }
        });
    }

    // reconciles the server's collect flag with the locally stored collection
    private void syncCollectState() {
        // Server collected: a local record marked deleted and not uploaded resets its upload state
        // and shows not collected; one marked deleted and already uploaded is undeleted. Server
        // not collected: a deleted local record is purged, an uploaded one is marked deleted, and
        // an un-uploaded one shows collected. With no local record, the server flag decides.
        if (StringUtil.isBlank(topicGid)) {
            return;
        }
        if (topicDetail == null) return;

        Collection collection = CollectionManager.getCollection(topicGid, false);

        if (topicDetail.isCollect) {
            this.isCollected = true;
            if (collection != null) {
                if (collection.isDeleted().intValue() == Collection.SHOULD_DELETED && collection.isUploaded().intValue() == Collection.NOT_UPLOAD) {
                    CollectionManager.setUploadState(topicGid, Collection.NOT_UPLOAD);
                    this.isCollected = false;
                } else if (collection.isDeleted().intValue() == Collection.SHOULD_DELETED && collection.isUploaded().intValue() == Collection.ALREADY_UPLOADED) {
                    CollectionManager.setDeleteState(topicGid, Collection.NOT_DELETE);
                }
            }
        } else {
            this.isCollected = false;
            if (collection != null) {
                if (collection.isDeleted().intValue() == Collection.SHOULD_DELETED) {
                    CollectionManager.purgeCancelled(topicGid);
                } else if (collection.isDeleted().intValue() == Collection.NOT_DELETE && collection.isUploaded().intValue() == Collection.ALREADY_UPLOADED) {
                    CollectionManager.setDeleteState(topicGid, Collection.SHOULD_DELETED);
                } else if (collection.isDeleted().intValue() == Collection.NOT_DELETE && collection.isUploaded().intValue() == Collection.NOT_UPLOAD) {
                    this.isCollected = true;
                }
            }
        }
        // Always uses the white icon variants. The collect icon is shown only when publish is
        // visible, so it stays hidden in the error state.
        collectIcon.setImageResource(this.isCollected ? R.drawable.collected_white : R.drawable.collection_white);
        if (publishIcon.getVisibility() == View.VISIBLE) {
            collectIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a local record, no cancel request is sent either.
     */
    private void removeCollection() {
        Collection collection = CollectionManager.getCollection(topicGid, false);
        if (collection != null) {
            CollectionManager.markCancelled(collection);
            removeCollectionRemote();
        }
    }

    private void addCollection() {
        // The record is built once and reused on later toggles. Building it needs topicDetail to
        // be non-null; a missing ownerInfo leaves the owner fields empty.
        if (topicCollection == null) {
            topicCollection = new Collection();
            topicCollection.setType(21);
            topicCollection.setTopicId(topicGid);
            topicCollection.setCommonId(talkType);
            topicCollection.setSubTitle(context.getString(R.string.topic_name_format,topicDetail.title));
            topicCollection.setAvatarUrl(StringUtil.nullToEmpty(topicDetail.ownerInfo == null ? null : topicDetail.ownerInfo.headImageUrl));
            if (topicDetail.ownerInfo != null && topicDetail.ownerInfo.isKber) {
                topicCollection.setIsStarBroker(Collection.IS_KBERBROKER);
            } else if (topicDetail.ownerInfo != null && topicDetail.ownerInfo.isStar) {
                topicCollection.setIsStarBroker(Collection.IS_STARBROKER);
            } else {
                topicCollection.setIsStarBroker(Collection.NOT_STARBROKER);
            }
            topicCollection.setName(topicDetail.ownerInfo == null ? null : topicDetail.ownerInfo.brokerName);
            if (topicDetail.detailImage != null && !StringUtil.isBlank(topicDetail.detailImage.imageUrl)) {
                topicCollection.setMainPicUrl(topicDetail.detailImage.imageUrl);
            }
        }
        // The local record is marked first, then uploaded. topicCollection is reused, so later
        // toggles re-mark the same object.
        CollectionManager.markCollected(topicCollection);
        uploadCollection();
    }
}
