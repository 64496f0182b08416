/*
 * Shows one club post in a list header above its comments and praisers, and lets the user praise,
 * comment, reply with @-mentions, report, collect, forward, share or delete it. loadPostDetail
 * fetches the post, bindPostContent inflates one header by postType and binds it, and the same
 * success path then calls refreshCounts, loadComments and loadPraisers; onRefresh repeats this
 * without the loading overlay. The fields postDetail, comments, praisers and the paired
 * atNames/atBrokerIds lists are shared by click handlers and network callbacks, and several
 * handlers return early while postDetail is still null. Actions that alter the post set
 * hasChanged, and exitPage then returns the post, its leading comments and praisers to the caller
 * with result code 20.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.CommentAdapter;
import com.kakao.club.adapter.PostDetailImageAdapter;
import com.kakao.club.adapter.PostImageAdapter;
import com.kakao.club.adapter.PraiseHeadAdapter;
import com.kakao.club.common.ClubSharePlatform;
import com.kakao.club.dao.CollectionManager;
import com.kakao.club.util.BaseNumberUtils;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.DialogUtil;
import com.kakao.club.util.FaceConversionUtil;
import com.kakao.club.util.MobclickAgentUtils;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.UrlPath;
import com.kakao.club.view.HeadBar;
import com.kakao.broplatform.view.HorizontalListView;
import com.kakao.club.view.ListDialog;
import com.kakao.second.view.MultiListView;
import com.kakao.club.view.PraiseView;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.Collection;
import com.kakao.club.vo.ForwardedPostInfoVO;
import com.kakao.club.vo.ImageVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.PostCustomerVO;
import com.kakao.club.vo.PostHouseVO;
import com.kakao.club.vo.PreviewMessageExtra;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.DefaultCallback;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.utils.webview.JsBridgeHelper;
import com.kakao.topbroker.utils.webview.WebViewJavascriptBridge;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.LogUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.obratro.im.bean.ShareInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情及评论列表
 */
public class ActivityPostDetail extends ActivityAbsIPullToReView<CommentRecordVO> {

    private ListView listView;
    private PraiseView praiseView;
    private TextView commentCountText, praiseCountText;
    private RelativeLayout editLayout;
    private LinearLayout addCommentLayout;
    private EditText commentEdit;
    private Button sendButton;
    private HeadBar headBar;
    private View faceLayout;
    private RelativeLayout praiseLayout;
    private int selectedIndex;//当前选中的评论索引
    /**
     * Compared once with each commentId on the first page of the first load; the match is scrolled
     * to and marked through selectedIndex. Left null when the extra is absent, and a blank value
     * never matches.
     */
    String whichCommentId;//进来需要选中的ID
    private String postGid;
    ListDialog reportDialog, commentActionDialog;
    private Dialog longClickDialog;
    /**
     * Falls back to -1 when the launching intent has no position extra (start() and the
     * forwarded-post links set none or -1). It is echoed back unchanged in the results built by
     * exitPage and deletePost.
     */
    private int position;//帖子在上一页列表中的位置
    /**
     * Null until the first successful loadPostDetail and replaced on each reload. onClick and
     * togglePraise change its isPraise and praiseCount in place, and loadComments and
     * deleteComment rewrite commentCount, so the object returned by exitPage carries those local
     * edits.
     */
    private PostDetailVO postDetail;
    /**
     * headView
     */
    private View headerView;
    /**
     * 官方、系统信息
     */
    TextView contentText, timeText, systemTitleText, heatText, noRetweetText, origContentText, areaText, stcwyText,
            priceText, villageNameText, houseTypeText;
    RoundStrokeImageView avatarImage;
    ImageView levelIcon, starIcon, videoCoverImage;
    TextView companyText, nameText, addressText, deleteText;
    RelativeLayout locationLayout;
    PostImageAdapter origTopicImageAdapter, contentImageAdapter;
    TextView origTopicText;
    RelativeLayout origTopicLayout;
    MultiGridView origTopicImageGrid, contentImageGrid;
    WebView webView;
    LinearLayout topicLayout, houseLayout, houseRightLayout;
    ListView systemPhotoList;
    /**
     * Cleared after the first page of comments arrives, so the jump to whichCommentId happens once
     * even when the post is reloaded.
     */
    boolean firstLoad = true;
    /**
     * Sent as the paging cursor to getCommentList. sendComment resets it to "" so the list reloads
     * from the start and shows the new comment.
     */
    private String lastCommentId;//上次刷新的最后一条评论
    /**
     * After each load it is re-pointed at adapter.getList(), so the index-based actions (praise,
     * copy, reply, delete) use the adapter's own rows. When the first page is empty it holds a
     * single blank placeholder record.
     */
    private List<CommentRecordVO> comments = new ArrayList<>();//所有的评论
    /**
     * Filled by loadPraisers and edited locally by togglePraise (the current user is added at the
     * front or removed); exitPage returns it as praiseList.
     */
    private List<SimpleBrokerInfoVO> praisers = new ArrayList<>();
    /**
     * Set by every local change (new or deleted comment, praise toggle, changed comment count);
     * only when true does exitPage set a result.
     */
    private boolean hasChanged;
    RelativeLayout praiseContainer;
    HorizontalListView praiseHeadList;
    PraiseHeadAdapter praiseHeadAdapter;
    Button praiseButton;
    PostDetailImageAdapter detailImageAdapter;
    /**
     * Comes from the JSON extra; when true the share icon is hidden after each successful load.
     */
    private boolean isPreview = false;
    /**
     * Empty means the next comment goes to the post itself; otherwise sendComment sends it as
     * repliedCommentId. replyToComment sets it, and tapping the post area or a successful send
     * clears it.
     */
    private String replyCommentId = "";
    private String replyHint = "";
    /**
     * atNames and atBrokerIds are parallel lists: entry k of one pairs with entry k of the other,
     * so every add or remove must touch both at the same index. Each name is stored exactly as it
     * was inserted into the text, with its @, an optional leading space and a trailing space.
     */
    private List<String> atNames = new ArrayList<>();//被@的人
    private List<String> atBrokerIds = new ArrayList<>();//被@的人的id
    /**
     * What the collect icon currently shows. syncCollectionState derives it from the server flag
     * and the local record; the tbRightBtn click flips it before any request runs.
     */
    private boolean collected = false;
    /**
     * Copied from postDetail.canComment in refreshCounts; false hides both comment input layouts.
     */
    private boolean canComment;
    /**
     * When true the adapter and bindCommonPost skip the topic-aware text conversion; start()
     * always passes false.
     */
    private boolean notNeedTopic;
    /**
     * Set by the comment menu just before deleteComment, whose success handler removes the row at
     * this index.
     */
    private int deleteIndex;
    /**
     * VideoCard
     */
    View videoCardView;

    private JsBridgeHelper jsBridgeHelper;

    /**
     * Built once by buildCollection and reused for later collects on this screen, so its content
     * reflects postDetail as it was at the first collect.
     */
    private Collection collection;

    /**
     * Opens the detail for a post id with topic links enabled. No position extra is added, so
     * initData falls back to -1.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ActivityPostDetail.class);
        intent.putExtra("id", id);
        intent.putExtra("notNeedTopic", false);
        context.startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Reloads the whole post without the loading overlay; its success path also refetches the
        // comments and praisers.
        loadPostDetail(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_comment_list);
    }

    @Override
    protected void bindViews() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Only pulling from the bottom is enabled; loadComments and deleteComment switch it to
        // DISABLED when only the placeholder row is left.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullToRefreshListView.getRefreshableView();
        setHaveFoot(true);
        headBar = findViewById(R.id.title_head);
        addCommentLayout = findViewById(R.id.lvAdd);
        commentEdit = findViewById(R.id.et_sendmessage);
        sendButton = findViewById(R.id.btn_send);
        faceLayout = findViewById(R.id.ll_facechoose);
        editLayout = findViewById(R.id.rvEdit);
        commentCountText = findViewById(R.id.tvCommentCount);//评论数量

    }

    @Override
    protected void initData() {
        // whichCommentId is read only when present, so without it the field stays null and no
        // comment is highlighted.
        postGid = getIntent().getStringExtra("id");
        notNeedTopic = getIntent().getBooleanExtra("notNeedTopic", false);
        position = getIntent().getIntExtra("position", -1);
        if (getIntent().hasExtra("whichCommentId")) {
            whichCommentId = getIntent().getStringExtra("whichCommentId");
        }
        //预览的日志
        String extra = getIntent().getStringExtra("extra");
        // extra holds a PreviewMessageExtra as JSON; a blank value, a failed parse or isPreview
        // false all leave isPreview false.
        if (!StringUtil.isBlank(extra)) {
            PreviewMessageExtra previewMessageExtra = AbJsonParseUtils.fromJson(extra, PreviewMessageExtra.class);
            isPreview = previewMessageExtra != null && previewMessageExtra.isPreview;
        }
        // Logs the view under A_CLUB_TZXQ with the post id, then publishes a browse event before
        // any view binding.
        MobclickAgentUtils.logEventWithId(context, "A_CLUB_TZXQ", postGid);
        sendBrowseEvent();
        headBar.setTitleTvString(R.string.club_card_detail_title);
        headBar.setRightBtnBg(R.drawable.collection);
        headBar.setSearchImgBg(R.drawable.share);
        initReportDialog();
        // The adapter is created here and bindListeners attaches its click callback, so initData
        // must run before bindListeners or that call would meet a null adapter.
        adapter = new CommentAdapter(context, handler, notNeedTopic);
        listView.setAdapter(adapter);
        // Page size for the list comes from ConfigMe.pageSizeLarge.
        pageNum = ConfigMe.pageSizeLarge;
        commentEdit.setHint(R.string.post_comment_hint);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first BACK down event goes through exitPage, so the result intent is set
            // before finishing; repeated events and other keys fall through to super.
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void bindListeners() {
        onListViewRefresh();
        sendButton.setOnClickListener(this);
        // Starts disabled; the TextWatcher turns it on once the trimmed text is not empty.
        sendButton.setClickable(false);
        headBar.setBtnAction(this);
        headBar.setSearchImgAction(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.iv_at).setOnClickListener(this);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置回复按钮的显示状态
                if (commentEdit.getText().toString().trim().length() > 0) {
                    // Whitespace-only text keeps the button disabled, e.g. "   " trims to length 0
                    // and takes the else branch with the inactive colours.
                    sendButton.setClickable(true);
                    sendButton.setTextColor(getResources().getColor(R.color.color_white));
                    sendButton.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    sendButton.setClickable(false);
                    sendButton.setTextColor(getResources().getColor(R.color.black9));
                    sendButton.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // Only a completely empty field clears the mention lists; a partial edit is
                // handled by the DEL key listener and by the pruning in sendComment.
                if (commentEdit.getText().length() == 0) {
                    atNames.clear();
                    atBrokerIds.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the EditText still handle the touch itself (focus and
                // cursor placement) after the keyboard is asked for and the emoji panel is hidden.
                PublicUtils.showSoftInputForView((Activity) context, commentEdit);
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                faceLayout.setVisibility(View.GONE);
                return false;
            }
        });
        commentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                switch (action) {
                    case KeyEvent.ACTION_DOWN:
                        //删除时整体删除@的人
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            // Backspace right after a whole mention removes the mention at once.
                            // Trace: text "hi @Name " with the cursor at 9; the last @ is at 3, so
                            // the slice is "@Name "; atNames holds " @Name ", so the slice takes
                            // the leading space and i drops to 2. If the slice matches no stored
                            // name in either form, the key is left alone.
                            int selectionStart = commentEdit.getSelectionStart();
                            if (selectionStart >= 0) {
                                String substring = commentEdit.getText().toString().substring(0, selectionStart);
                                int i = substring.lastIndexOf("@");
                                if (i >= 0) {
                                    substring = substring.substring(i, selectionStart);
                                } else {
                                    return false;
                                }
                                if (atNames.contains(" " + substring)) {
                                    substring = " " + substring;
                                    i--;
                                } else if (!atNames.contains(substring)) {
                                    return false;
                                }
                                // The id is removed using the name's index before the name itself
                                // is removed, since removing the name first would lose that index.
                                atBrokerIds.remove(atNames.indexOf(substring));
                                atNames.remove(substring);
                                // delete(i + 1, selectionStart) leaves the character at i, so in
                                // the trace delete(3, 9) turns "hi @Name " into "hi ". The
                                // listener then returns false, so the key event still goes on to
                                // the EditText.
                                commentEdit.getText().delete(i + 1, selectionStart);
                            }
                        }
                        break;
                    default:
                        return true;
                }
                return false;

            }
        });
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(final int position, int viewID) {
                // A tap on a comment row opens its action menu for that row.
                if (viewID == R.id.lvMain) {//弹出菜单
                    showCommentMenu(position);
                } else if (viewID == R.id.lvMainTopic) {//点击评论
                    if (postDetail == null) {
                        return;
                    }
                    // A tap on the post area inside a row cancels any reply target: the highlight
                    // is cleared, the post hint is restored, the input bar is reset and the emoji
                    // panel and keyboard are hidden.
                    updateCheckState(false);
                    replyCommentId = "";
                    replyHint = "";
                    commentEdit.setHint(R.string.post_comment_hint);
                    refreshCommentInputVisibility();
                    if (faceLayout.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                        faceLayout.setVisibility(View.GONE);
                    }
                    PublicUtils.hideSoftInputFromFocus(ActivityPostDetail.this);
                } else if (viewID == R.id.praise_view) {//点赞评论
                    // The comment's praised flag and count change locally before the request goes
                    // out; praiseComment's success handler does nothing more.
                    comments.get(position).isPraise = true;
                    comments.get(position).praiseCount++;
                    praiseComment(position);
                }

            }
        });

    }

    @Override
    protected void loadData() {
        // The first load shows the loading overlay, unlike onRefresh.
        loadPostDetail(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with code 12 must carry tagBrokerName and tagBrokerId extras; any other result
        // is only passed on to super.
        if (resultCode == 12) {

            int selectionStart = commentEdit.getSelectionStart();
            String at;
            // Prefix rule: cursor at 0 gets " @"; elsewhere " @" unless the character before the
            // cursor is already a space, then "@". E.g. "hi|" gets " @Name " and "hi |" gets
            // "@Name ".
            if (commentEdit.getSelectionStart() != 0) {
                if (selectionStart > 0) {
                    char c = commentEdit.getText().charAt(selectionStart - 1);
                    if (c != ((char) 32))//空格
                        at = " @";
                    else
                        at = "@";
                } else
                    at = "@";
            } else
                at = " @";
            at += data.getStringExtra("tagBrokerName") + " ";
            //超过200字不执行
            if (at.length() + commentEdit.getText().length() > 200) {
                // Text longer than 200 characters is refused; e.g. 195 characters plus " @Name "
                // (7) makes 202, so the pick is dropped and neither list changes.
                return;
            }
            // Name and id are appended together so the two lists stay aligned by index.
            atNames.add(at);
            atBrokerIds.add(data.getStringExtra("tagBrokerId"));
            int index = commentEdit.getSelectionStart();
            Editable editable = commentEdit.getText();
            // Inserted at the current cursor, the same place the prefix rule inspected.
            editable.insert(index, at);
            // The keyboard is toggled only while the emoji panel is hidden.
            if (faceLayout.getVisibility() == View.GONE)
                PublicUtils.toggleSoftInput(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets isCheck on the comment at selectedIndex and redraws; nothing happens when the list is
     * empty or the index is past its end.
     */
    public void updateCheckState(boolean state) {
        if (StringUtil.isNotEmpty(comments) && selectedIndex < comments.size()) {
            comments.get(selectedIndex).isCheck = state;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Four reasons map in order to report types 1 to 4 through index + 1, so adding or reordering
     * a name changes the type sent by reportPost.
     */
    private void initReportDialog() {
        List<String> reportNames = new ArrayList<>();
        reportNames.add(getString(R.string.club_salacity));
        reportNames.add(getString(R.string.club_abuse));
        reportNames.add(getString(R.string.club_cheat));
        reportNames.add(getString(R.string.tb_other));
        List<View.OnClickListener> reportListeners = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final int index = i;
            reportListeners.add(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The dialog closes before the report request is sent.
                    reportDialog.dismiss();
                    reportPost(index + 1);
                }
            });
        }
        reportDialog = new ListDialog(this, reportNames, reportListeners);

    }

    /**
     * Inflates the header for system posts and adds it to the list. It binds fewer views than
     * initPostHeader, so fields such as nameText, avatarImage, houseLayout and videoCardView stay
     * null while this header is in use.
     */
    private void initSystemHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_topic_detail_system, null);
        contentText = headerView.findViewById(R.id.tvRemark);
        timeText = headerView.findViewById(R.id.tvTime);
        systemTitleText = headerView.findViewById(R.id.tvTitle);
        topicLayout = headerView.findViewById(R.id.lvMainTopic);
        systemPhotoList = (MultiListView) headerView.findViewById(R.id.photoSystemListView);
        webView = headerView.findViewById(R.id.web_view);
        praiseButton = headerView.findViewById(R.id.btn_praises);
        praiseContainer = headerView.findViewById(R.id.rvLayoutPraise);
        praiseHeadList = headerView.findViewById(R.id.horizon_listview);
        praiseHeadAdapter = new PraiseHeadAdapter(context, handler, false);
        praiseHeadList.setAdapter(praiseHeadAdapter);
        praiseLayout = headerView.findViewById(R.id.rvPraise);
        praiseView = headerView.findViewById(R.id.praise_view);
        praiseCountText = headerView.findViewById(R.id.tvPraiseCount);
        praiseLayout.setOnClickListener(this);
        headerView.findViewById(R.id.rvDeliver).setOnClickListener(this);
        listView.addHeaderView(headerView);
    }

    /**
     * Inflates the header for user posts (plain, forwarded, house or customer) and wires the same
     * praise and forward listeners as the system header, plus the video card views.
     */
    private void initPostHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_topic_detail, null);
        avatarImage = headerView.findViewById(R.id.ivHead);
        starIcon = headerView.findViewById(R.id.ivStar);
        nameText = headerView.findViewById(R.id.tvName);
        companyText = headerView.findViewById(R.id.tvCommpany);
        levelIcon = headerView.findViewById(R.id.ivLevel);
        deleteText = headerView.findViewById(R.id.txt_delete);
        heatText = headerView.findViewById(R.id.tv_heat);
        deleteText = headerView.findViewById(R.id.txt_delete);
        noRetweetText = headerView.findViewById(R.id.tvNoRetweeted);

        origTopicLayout = headerView.findViewById(R.id.rvOrigTopic);
        origTopicText = headerView.findViewById(R.id.tvRemarkOrigTopic);
        origTopicImageGrid = headerView.findViewById(R.id.gvIsRetweeted);
        contentText = headerView.findViewById(R.id.tvRemark);
        timeText = headerView.findViewById(R.id.tvTime);
        addressText = headerView.findViewById(R.id.tvAddress);
        locationLayout = headerView.findViewById(R.id.rl_publish_location);
        systemTitleText = headerView.findViewById(R.id.tvTitle);
        topicLayout = headerView.findViewById(R.id.lvMainTopic);
        contentImageGrid = headerView.findViewById(R.id.talk_content_gridView);
        houseLayout = headerView.findViewById(R.id.lvMainHouse);
        houseRightLayout = headerView.findViewById(R.id.ll_house_right);
        origContentText = headerView.findViewById(R.id.tvOrigContent);
        areaText = headerView.findViewById(R.id.tv_rentArea);
        stcwyText = headerView.findViewById(R.id.tv_STCWY);
        priceText = headerView.findViewById(R.id.tv_rentAmount);
        villageNameText = headerView.findViewById(R.id.tv_villageName);
        houseTypeText = headerView.findViewById(R.id.tv_type);
        praiseButton = headerView.findViewById(R.id.btn_praises);
        praiseContainer = headerView.findViewById(R.id.rvLayoutPraise);
        praiseHeadList = headerView.findViewById(R.id.horizon_listview);
        praiseHeadAdapter = new PraiseHeadAdapter(context, handler, false);
        praiseHeadList.setAdapter(praiseHeadAdapter);
        praiseLayout = headerView.findViewById(R.id.rvPraise);
        praiseView = headerView.findViewById(R.id.praise_view);
        praiseCountText = headerView.findViewById(R.id.tvPraiseCount);
        praiseLayout.setOnClickListener(this);
        headerView.findViewById(R.id.rvDeliver).setOnClickListener(this);
        // Only this header has a video card; bindVideoCard returns early when it is null.
        videoCardView = headerView.findViewById(R.id.include_video_card);
        videoCoverImage = headerView.findViewById(R.id.iv_club_card_video_over);
        listView.addHeaderView(headerView);

    }

    /**
     * Chooses the header and binder by postType: 112 and 113 go to bindPost; the listed 2xx codes
     * and 230 to the system header; anything else uses the post header and then bindForwardedPost
     * when it forwards a 112 or 113 post, otherwise bindCommonPost. The headerView null checks let
     * the first load fix the layout and keep reloads from adding a second header.
     */
    private void bindPostContent() {
        switch (postDetail.postType) {
            case 112:
            case 113:
                if (headerView == null)
                    initPostHeader();
                bindPost(postDetail);
                break;
            case 211:
            case 212:
            case 213:
            case 214:
            case 221:
            case 222:
            case 223:
            case 224:
            case 230:
                if (headerView == null)
                    initSystemHeader();
                bindSystemPost();
                break;
            default:
                if (headerView == null)
                    initPostHeader();
                if (postDetail.forwardedPostInfo == null || (postDetail.forwardedPostInfo.postType != 112 && postDetail.forwardedPostInfo.postType != 113))
                    bindCommonPost();
                else
                    bindForwardedPost(postDetail.forwardedPostInfo);
                break;
        }
    }

    /**
     * 绑定客户或者房源
     */
    private void bindHouseOrCustomer(PostDetailVO postDetail) {
        // Type 113 shows the customer card; any other type shows the house card.
        houseLayout.setVisibility(View.VISIBLE);
        if (postDetail.postType == 113)
            bindCustomer(postDetail.customer);
        else
            bindHouse(postDetail.house);
    }

    private void bindForwardedHouseOrCustomer(ForwardedPostInfoVO forwardedPostInfo) {
        houseLayout.setVisibility(View.VISIBLE);
        if (forwardedPostInfo.postType == 113) {
            bindCustomer(forwardedPostInfo.customer);
        } else {
            bindHouse(forwardedPostInfo.house);
        }
        String forwardTitle = forwardedPostInfo.title;
        if (!StringUtil.isBlank(forwardTitle)) {
            String name = "@" + forwardedPostInfo.ownerInfo.getShowName() + ":" + forwardTitle;
            List<BrokerIdAndNameVO> list = new ArrayList<>();
            BrokerIdAndNameVO atBrokerVO = new BrokerIdAndNameVO();
            atBrokerVO.brokerId = forwardedPostInfo.ownerInfo.brokerId;
            atBrokerVO.brokerName = forwardedPostInfo.ownerInfo.getShowName();
            list.add(atBrokerVO);
            origContentText.setVisibility(View.VISIBLE);
            origContentText.setText(FaceConversionUtil.convertToSpannable(context, name, list));
            origContentText.setMovementMethod(LinkMovementMethod.getInstance());
            origContentText.setOnClickListener(ActivityPostDetail.this);
            // The card's right side turns white only when that title line is shown.
            houseRightLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        }
    }

    /**
     * 绑定房源信息
     *
     * @param house 房源信息
     */
    private void bindHouse(PostHouseVO house) {
        // A null house returns before any view is set, so the text views keep whatever they held
        // before.
        if (house == null) {
            return;
        }
        //第一行
        if (house.type == 0) {
            // Type 0 gets the sale label, its colour and the sale price string; any other type
            // gets the rent versions. Amount and area are both passed to toScaledDecimal with
            // scale 0.
            houseTypeText.setText(context.getString(R.string.club_home_sale));
            houseTypeText.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
            priceText.setText(context.getString(R.string.sale_house_price, BaseNumberUtils.toScaledDecimal(house.amount, 0).toString()));
        } else {
            houseTypeText.setText(context.getString(R.string.club_home_lend));
            houseTypeText.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
            priceText.setText(context.getString(R.string.rent_house_price, BaseNumberUtils.toScaledDecimal(house.amount, 0).toString()));
        }
        //第二行
        villageNameText.setText(house.villageName);
        //第三行
        areaText.setText(context.getString(R.string.house_area, BaseNumberUtils.toScaledDecimal(house.area, 0).toString()));
        stcwyText.setText(house.stcwy);
    }

    /**
     * 绑定客户信息
     *
     * @param customer 客户信息
     */
    private void bindCustomer(PostCustomerVO customer) {
        // A null customer returns before any view is set.
        if (customer == null) {
            return;
        }
        //第一行
        if (customer.type == 0) {
            // Type 0 is shown as a buy demand priced in sys_price_unit_w; any other type as a rent
            // demand priced in sys_price_rental. Quote and area ranges both go through
            // formatPriceRange with their unit strings.
            houseTypeText.setText(context.getString(R.string.club_home_buy));
            houseTypeText.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
            priceText.setText(context.getString(R.string.price,
                    BaseNumberUtils.formatPriceRange(context, customer.startQuote, customer.endQuote,
                            context.getString(R.string.sys_price_unit_w))));
            //第二行
            villageNameText.setText(context.getString(R.string.buy_demand, customer.villageName));
        } else {
            houseTypeText.setText(context.getString(R.string.club_home_apply));
            houseTypeText.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
            priceText.setText(context.getString(R.string.rent,
                    BaseNumberUtils.formatPriceRange(context, customer.startQuote, customer.endQuote,
                            context.getString(R.string.sys_price_rental))));
            //第二行
            villageNameText.setText(context.getString(R.string.rent_demand, customer.villageName));
        }

        //第三行
        areaText.setText(context.getString(R.string.area,
                BaseNumberUtils.formatPriceRange(context, customer.startArea, customer.endArea,
                        context.getString(R.string.sys_area_unit))));
        stcwyText.setText(customer.stcwy);
    }

    /**
     * Takes the forwarded record's customer when its type is 113, else its house; if that one is
     * null the card is hidden. Owner, time and text still come from postDetail, not from the
     * forwarded post.
     */
    private void bindForwardedPost(ForwardedPostInfoVO forwardedPostInfo) {
        PostCustomerVO customer = null;
        PostHouseVO house = null;
        if (forwardedPostInfo.postType == 113) {
            customer = forwardedPostInfo.customer;
        } else
            house = forwardedPostInfo.house;
        if (customer == null && house == null)
            houseLayout.setVisibility(View.GONE);
        else
            bindForwardedHouseOrCustomer(forwardedPostInfo);
        bindOwnerInfo();
    }

    /**
     * Same choice for this post's own house or customer, then the shared owner binding.
     */
    private void bindPost(PostDetailVO postDetail) {
        PostCustomerVO customer = null;
        PostHouseVO house = null;
        if (postDetail.postType == 113) {
            customer = postDetail.customer;
        } else
            house = postDetail.house;
        if (customer == null && house == null)
            houseLayout.setVisibility(View.GONE);
        else
            bindHouseOrCustomer(postDetail);
        bindOwnerInfo();
    }

    /**
     * Binds the author row for 112 and 113 posts and for posts forwarding one. Unlike
     * bindCommonPost it always hides the image grid and the forwarded-post image grid, and its
     * long-press copy text is read back from the shown contentText.
     */
    private void bindOwnerInfo() {
        //主信息绑定
        systemTitleText.setVisibility(View.GONE);
        nameText.setText(postDetail.ownerInfo.getShowName());
        companyText.setText(postDetail.ownerInfo.companyName);
        PublicUtils.setLevelTag(postDetail.ownerInfo.levelShow, levelIcon);
        ImageLoaderUtils.loadAvatar(postDetail.ownerInfo.headImageUrl, avatarImage);
        // isKber is checked first: such an owner gets the ico_kber image, a star owner only makes
        // starIcon visible without setting an image here, and anyone else hides it.
        if (postDetail.ownerInfo.isKber) {
            starIcon.setVisibility(View.VISIBLE);
            starIcon.setImageResource(R.drawable.ico_kber);
        } else if (postDetail.ownerInfo.isStar) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
        }
        PublicUtils.bindDateText(timeText, postDetail.createTime);
        if (StringUtil.isBlank(postDetail.position)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            addressText.setText(postDetail.position);
        }
        //发帖人为本人 可删除
        if ((postDetail.ownerInfo.brokerId).equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
            // Delete is offered only when the owner's brokerId equals the current user's club id;
            // ownerInfo.brokerId must not be null at this point.
            deleteText.setVisibility(View.VISIBLE);
        } else {
            deleteText.setVisibility(View.GONE);
        }
        // Image cells get the screen width minus 10 dp on each side, e.g. 1080 px at density 3
        // gives 1080 − 2 × 30 = 1020 px.
        int paddingStart = ScreenUtil.dip2px(this, 10);
        contentImageAdapter = new PostImageAdapter(context, ScreenUtil.getScreenWidth() - 2 * paddingStart, postGid);
        contentImageAdapter.setMode(1);
        contentImageGrid.setAdapter(contentImageAdapter);
        contentImageGrid.setVisibility(View.GONE);
        if (StringUtil.isNullText(postDetail.title)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(FaceConversionUtil.convertToSpannable(context, postDetail.title, postDetail.atBrokerList));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog is kept in longClickDialog so the tvReport case can close it;
                // returning false lets the TextView continue its own long-click handling.
                longClickDialog = DialogUtil.showCopyReportDialog(context, contentText.getText().toString(), ActivityPostDetail.this);
                return false;
            }
        });
        //不带原帖一定为自己的帖子
        origTopicImageGrid.setVisibility(View.GONE);
        noRetweetText.setVisibility(View.GONE);
        praiseContainer.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    /**
     * Binds a regular post: author row, text with an optional topic link, an image grid, the
     * forwarded original or a deleted-original notice, and the video card.
     */
    private void bindCommonPost() {
        houseLayout.setVisibility(View.GONE);
        //主信息绑定
        systemTitleText.setVisibility(View.GONE);
        nameText.setText(postDetail.ownerInfo.getShowName());
        companyText.setText(postDetail.ownerInfo.companyName);
        PublicUtils.setLevelTag(postDetail.ownerInfo.levelShow, levelIcon);
        ImageLoaderUtils.loadAvatar(postDetail.ownerInfo.headImageUrl, avatarImage);
        if (postDetail.ownerInfo.isKber) {
            starIcon.setVisibility(View.VISIBLE);
            starIcon.setImageResource(R.drawable.ico_kber);
        } else if (postDetail.ownerInfo.isStar) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
        }

        PublicUtils.bindDateText(timeText, postDetail.createTime);
        if (StringUtil.isBlank(postDetail.position)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            addressText.setText(postDetail.position);
        }
        //发帖人为本人 可删除
        if ((postDetail.ownerInfo.brokerId).equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
            deleteText.setVisibility(View.VISIBLE);
        } else {
            deleteText.setVisibility(View.GONE);
        }
        int paddingStart = ScreenUtil.dip2px(this, 10);
        contentImageAdapter = new PostImageAdapter(context, ScreenUtil.getScreenWidth() - 2 * paddingStart, postGid);
        contentImageAdapter.setMode(1);
        contentImageGrid.setAdapter(contentImageAdapter);
        if (StringUtil.isNullText(postDetail.title)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            SpannableString spannableString;
            // The topic-aware conversion is used only when the post has a topic id and the screen
            // was not opened with notNeedTopic.
            if (!StringUtil.isBlank(postDetail.postTopicId) && !notNeedTopic)
                spannableString = FaceConversionUtil.convertToSpannable(context, postDetail.title,
                        postDetail.postTopicId, "", postDetail.ownerInfo.brokerId, postDetail.atBrokerList);
            else
                spannableString = FaceConversionUtil.convertToSpannable(context, postDetail.title, postDetail.atBrokerList);
            contentText.setText(spannableString);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickDialog = DialogUtil.showCopyReportDialog(context, postDetail.title, ActivityPostDetail.this);
                return false;
            }
        });

        // One image uses one column, two or four use two, any other count uses three; e.g. 4
        // images form a 2 × 2 grid and 5 images use 3 columns.
        int picCount = postDetail.imageList == null ? 0 : postDetail.imageList.size();
        if (picCount > 0) {
            contentImageGrid.setVisibility(View.VISIBLE);
            if (picCount == 1) {
                contentImageGrid.setNumColumns(1);
            } else if (picCount == 2 || picCount == 4) {
                contentImageGrid.setNumColumns(2);
            } else {
                contentImageGrid.setNumColumns(3);
            }
        } else {
            contentImageGrid.setVisibility(View.GONE);
        }
        contentImageAdapter.replaceAll(postDetail.imageList);
        //不带原帖的图片
        contentImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgsUrls = new ArrayList<>();
                // The viewer gets every image URL of the post and the tapped index as whichPhoto.
                for (ImageVO image : postDetail.imageList) {
                    imgsUrls.add(image.imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", imgsUrls);
                intent.putExtra("whichPhoto", position);
                intent.putExtra("postId", postDetail.postGid);
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
            }
        });
        //原帖的内容
        origTopicImageAdapter = new PostImageAdapter(context, ScreenUtil.getScreenWidth() - 2 * ScreenUtil.dip2px(this, 15), postGid);
        // The forwarded grid is inset 15 dp on each side, narrower than the post's own 10 dp grid.
        origTopicImageAdapter.setMode(1);
        origTopicImageGrid.setAdapter(origTopicImageAdapter);
        ForwardedPostInfoVO forwardedPostInfo = postDetail.forwardedPostInfo;
        // Three cases: no forwarded post hides both the original area and the notice; a deleted
        // one shows noRetweetText, whose tap only shows a toast; a live one shows the original's
        // text and images.
        if (forwardedPostInfo == null || forwardedPostInfo.isDeleted) {
            if (forwardedPostInfo != null) {//有数据不为空表示转发过
                origTopicLayout.setVisibility(View.GONE);
                noRetweetText.setVisibility(View.VISIBLE);
                noRetweetText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        ToastUtils.show(context, R.string.paste_has_been_deleted, Toast.LENGTH_LONG);
                    }
                });
            } else {
                origTopicLayout.setVisibility(View.GONE);
                noRetweetText.setVisibility(View.GONE);
            }
        } else {
            noRetweetText.setVisibility(View.GONE);
            origTopicLayout.setVisibility(View.VISIBLE);
            // The text starts as the owner name, two spaces and the title; the same owner prefix
            // is then passed to the converter together with the plain text read back from the
            // view.
            String content = forwardedPostInfo.ownerInfo.getShowName() + "  " + forwardedPostInfo.title;
            origTopicText.setText(content);
            if (forwardedPostInfo.postTopicId != null) {
                SpannableString spannableString = FaceConversionUtil.convertToSpannable(context, origTopicText.getText().toString(),
                        forwardedPostInfo.postTopicId, forwardedPostInfo.ownerInfo.getShowName() + "  ",
                        forwardedPostInfo.ownerInfo.brokerId, forwardedPostInfo.atBrokerList);
                origTopicText.setText(spannableString);
            } else {
                SpannableString spannableString = FaceConversionUtil.convertToSpannable(context, origTopicText.getText().toString(),
                        forwardedPostInfo.ownerInfo.getShowName() + "  ", forwardedPostInfo.ownerInfo.brokerId,
                        forwardedPostInfo.atBrokerList);
                origTopicText.setText(spannableString);
            }
            origTopicText.setMovementMethod(LinkMovementMethod.getInstance());
            if (StringUtil.isNotEmpty(forwardedPostInfo.imageList)) {
                origTopicImageGrid.setVisibility(View.VISIBLE);
                int forwardedImageCount = forwardedPostInfo.imageList.size();
                // Forwarded grid: one image uses one column, exactly four use two, any other count
                // (including two) uses three.
                if (forwardedImageCount == 1) {
                    origTopicImageGrid.setNumColumns(1);
                } else if (forwardedImageCount == 4) {
                    origTopicImageGrid.setNumColumns(2);
                } else {
                    origTopicImageGrid.setNumColumns(3);
                }
                origTopicImageAdapter.replaceAll(forwardedPostInfo.imageList);
                // A tap on a forwarded image opens that forwarded post's detail for result rather
                // than the image viewer.
                origTopicImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        Intent intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("id", postDetail.forwardedPostInfo.postGid);
                        intent.putExtra("position", -1);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            } else {
                origTopicImageGrid.setVisibility(View.GONE);
            }

            origTopicLayout.setOnClickListener(this);
            origTopicText.setOnClickListener(this);
        }
        praiseContainer.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // Only this binder reaches the video card; posts bound through bindOwnerInfo leave it as
        // the layout set it.
        bindVideoCard();
    }

    /**
     * 绑定小视频视图
     */
    private void bindVideoCard() {
        // The system header has no video card, so this returns at once for system posts.
        if (videoCardView == null) {
            return;
        }
        // With a video the cover loads through Glide with xg_default as placeholder and error
        // image, and a card tap goes to the include_video_card case in onClick; without one the
        // card is hidden and its listener removed.
        if (AbPreconditions.isNotNull(postDetail.videoVO)) {
            videoCardView.setVisibility(View.VISIBLE);
            videoCardView.setOnClickListener(this);
            Glide.with(this).load(postDetail.videoVO.getPreviewUrl())
                    .asBitmap().fitCenter().error(R.drawable.xg_default)
                    .placeholder(R.drawable.xg_default)
                    .into(videoCoverImage);
        } else {
            videoCardView.setVisibility(View.GONE);
            videoCardView.setOnClickListener(null);
        }
    }

    /**
     * Binds a system post: title, time, a vertical list of full-width images and, depending on
     * noticePattern, either the native detail block or a web view.
     */
    private void bindSystemPost() {
        int systemPicCount = postDetail.imageList == null ? 0 : postDetail.imageList.size();
        systemTitleText.setText(postDetail.title);
        PublicUtils.bindDateText(timeText, postDetail.createTime);

        int paddingStart = ScreenUtil.dip2px(this, 10);
        // A new adapter is built on every bind, so a reload replaces the image list instead of
        // adding to it.
        detailImageAdapter = new PostDetailImageAdapter(context, handler, ScreenUtil.getScreenWidth() - 2 * paddingStart);
        detailImageAdapter.replaceAll(postDetail.imageList);
        systemPhotoList.setAdapter(detailImageAdapter);
        if (systemPicCount > 0) {
            systemPhotoList.setVisibility(View.VISIBLE);
        } else {
            systemPhotoList.setVisibility(View.GONE);
        }
        systemPhotoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgsUrls = new ArrayList<>();
                for (ImageVO image : postDetail.imageList) {
                    imgsUrls.add(image.imageUrl);
                }
                intent.putStringArrayListExtra("imgsUrl", imgsUrls);
                intent.putExtra("whichPhoto", position);
                intent.putExtra("postId", postDetail.postGid);
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
            }
        });
        if (StringUtil.isNullText(postDetail.title)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(postDetail.title);
        }
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickDialog = DialogUtil.showCopyReportDialog(context, contentText.getText().toString(), ActivityPostDetail.this);
                return false;
            }
        });
        // noticePattern 1 shows the native block; 2 loads the notice page in the embedded WebView;
        // 3 opens contentUrl in ActivityWebView and finishes this screen. Any other value changes
        // neither block's visibility.
        if (postDetail.noticePattern == 1) {
            headerView.findViewById(R.id.lvSystemDetail).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.lvWebView).setVisibility(View.GONE);
        } else if (postDetail.noticePattern == 2 || postDetail.noticePattern == 3) {
            //noticePattern 2内嵌网页展示  3跳转网页页面
            headerView.findViewById(R.id.lvSystemDetail).setVisibility(View.GONE);
            headerView.findViewById(R.id.lvWebView).setVisibility(View.VISIBLE);
            webView.setMinimumHeight(200);
            // initJsBridge installs the URL interception on the bridge before settings change and
            // before anything is loaded.
            jsBridgeHelper = new JsBridgeHelper(this, webView, true);
            initJsBridge();
            WebSettings webSettings = webView.getSettings();
            String oldAgent = webSettings.getUserAgentString();//获得原来的User-Agent
            // The suffix is appended to the WebView's current agent string rather than replacing
            // it.
            String newAgent = oldAgent + " TopsV5";//追加APP标识
            webSettings.setUserAgentString(newAgent);//再设置WebView的User-Agent
            // clearCache(true) also clears the disk cache, so the notice page is fetched fresh
            // each time this binds.
            webView.clearCache(true);
            webView.getSettings().setDomStorageEnabled(true);
            if (postDetail.noticePattern == 2) {//url打开
                // The post id is sent as the id query parameter of noticeDetailUrl.
                String url = UrlPath.getInstance().noticeDetailUrl + "?id=" + postDetail.postGid;
                // brokerKid is added after getSafeAkUrl, so it is not part of what getSafeAkUrl
                // processed.
                url = UrlSecurityUtil.getSafeAkUrl(url);
                url += "&brokerKid=" + UserCache.getInstance().getUserId();
                webView.loadUrl(url);
                VdsAgent.loadUrl((View) webView, url);
            } else {//跳转网页页面
                String url = UrlSecurityUtil.getSafeAkUrl(postDetail.contentUrl);
                ActivityWebView.open(this, url, "");
                // Pattern 3 only hands off to the web screen, so this detail screen closes right
                // away.
                finish();
            }
        }
        praiseContainer.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
    }

    private void initJsBridge() {
        jsBridgeHelper.getJsBridge().setCustomWebViewClientListener(new WebViewJavascriptBridge.CustomWebViewClientListener() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onReceivedError() {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("http://".equalsIgnoreCase(url) || "http:".equalsIgnoreCase(url) || "http:/".equalsIgnoreCase(url))
                    LogUtils.debug("图片地址", "空url");
                else {
                    // Image links open the viewer with a one-item list at index 0, and this screen
                    // finishes.
                    if (BitmapUtil.isImageUrl(url)) {
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList<String> imgsUrls = new ArrayList<>();
                        imgsUrls.add(url);
                        intent.putStringArrayListExtra("imgsUrl", imgsUrls);
                        intent.putExtra("whichPhoto", 0);
                        ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
                        finish();
                    } else if (url.startsWith("topbroker://club/topicDetail")) {

                        String topicId = "";
                        try {
                            Uri uri = Uri.parse(url);
                            topicId = uri.getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(context, ActivityTopicDetail.class);
                        intent.putExtra("isTopic", true);
                        // The topic id travels in the talkType extra alongside isTopic set to
                        // true.
                        intent.putExtra("talkType", topicId);
                        ActivityManagerUtils.getInstance().startActivity(ActivityPostDetail.this, intent);
                        return true;
                    } else if (url.startsWith("topbroker://club/stateDetail")) {
                        String postGid = "";
                        try {
                            Uri uri = Uri.parse(url);
                            postGid = uri.getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(context, ActivityPostDetail.class);
                        intent.putExtra("id", postGid);
                        ActivityManagerUtils.getInstance().startActivity(ActivityPostDetail.this, intent);
                        return true;
                    } else if (url.startsWith("topbroker://club/brokerDetail")) {
                        String brokerId = "";
                        try {
                            Uri uri = Uri.parse(url);
                            brokerId = uri.getQueryParameter("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(context, BrokerDetailActivity.class);
                        intent.putExtra("brokerId", brokerId);
                        ActivityManagerUtils.getInstance().startActivity(ActivityPostDetail.this, intent);
                        return true;
                    } else {
                        // Any other link opens in the separate web page after getSafeAkUrl.
                        ActivityWebView.open(ActivityPostDetail.this, UrlSecurityUtil.getSafeAkUrl(url), "");
                    }
                }
                // Every branch returns true, so the WebView itself never navigates to a link it
                // was asked about.
                return true;
            }

            @Override
            public void onPageFinished() {
            }
        });
    }

    /**
     * Copies counts and flags from postDetail into the header and input bar, hiding the comment
     * badge at 0. It must run after bindPostContent, because praiseCountText and praiseView belong
     * to the header that step inflates.
     */
    public void refreshCounts() {
        praiseCountText.setText(StringUtil.formatCount(postDetail.praiseCount));
        if (postDetail.commentCount != 0) {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountText.setText(StringUtil.formatCount(postDetail.commentCount));
        } else {
            commentCountText.setVisibility(View.GONE);
        }
        praiseView.setPraise(postDetail.isPraise);
        // canComment is refreshed here before the input layouts are switched by
        // refreshCommentInputVisibility.
        canComment = postDetail.canComment;
        refreshCommentInputVisibility();
    }

    @Override
    protected void onDestroy() {
        // The WebView exists only when a system header was inflated, so it is destroyed before
        // super only then.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Opens the editor: editLayout hides, addCommentLayout shows, the field takes focus
            // and the keyboard appears.
            case R.id.tv_comment:
                if (postDetail == null) {
                    return;
                }
                updateCheckState(false);
                editLayout.setVisibility(View.GONE);
                addCommentLayout.setVisibility(View.VISIBLE);
                commentEdit.requestFocus();
                PublicUtils.showSoftInputForView(this, commentEdit);
                break;
            case R.id.rvPraise://点赞
                if (postDetail == null) {
                    return;
                }
                MobclickAgent.onEvent(context, "A_TZ_ZTZ");
                // The old state goes to updatePraiseState, then isPraise and praiseCount flip
                // locally (e.g. 7 becomes 8 on praise) before togglePraise sends the request.
                // praiseLayout stays disabled until that request succeeds.
                praiseView.updatePraiseState(postDetail.isPraise);
                praiseLayout.setEnabled(false);
                if (postDetail.isPraise) {
                    postDetail.isPraise = false;
                    --postDetail.praiseCount;
                    praiseView.setPraise(false);
                } else {
                    postDetail.isPraise = true;
                    ++postDetail.praiseCount;
                    praiseView.setPraise(true);
                }
                praiseCountText.setText(String.valueOf(postDetail.praiseCount));
                togglePraise();
                break;
            case R.id.btn_send://评论帖子
                // The send button is disabled before anything else, so a second tap cannot post
                // twice; only the TextWatcher turns it back on, when the text changes.
                sendButton.setClickable(false);
                if (postDetail == null) {
                    return;
                }
                MobclickAgent.onEvent(context, "A_TZ_PL");
                PublicUtils.hideSoftInputFromFocus(this);
                sendComment();
                break;
            case R.id.tbRightBtn://收藏
                // The icon and toast change at once; buildCollection or cancelCollection then
                // update the local record and call the server.
                collected = !collected;
                headBar.setRightBtnBg(collected ? R.drawable.collected : R.drawable.collection);
                showCollectToast(collected);
                if (collected) {
                    buildCollection();
                } else {
                    cancelCollection();
                }
                break;
            case R.id.rvBack:
                exitPage();
                break;
            case R.id.ivHead:
                if (postDetail == null || postDetail.ownerInfo == null)
                    return;
                // Post types accepted by isVipType open the official page with ownerInfo; others
                // open the broker page with the avatar, name and badge views for the transition.
                if (PublicUtils.isVipType(postDetail.postType)) {
                    Intent intent = new Intent(context, ActivityOfficialPost.class);
                    intent.putExtra("ownerInfo", postDetail.ownerInfo);
                    context.startActivity(intent);
                } else {
                    BrokerDetailActivity.launchWithNameAndBadgeTransition((Activity) context, postDetail.ownerInfo.brokerId,
                            postDetail.ownerInfo.isStar, postDetail.ownerInfo.isKber, postDetail.ownerInfo.headImageUrl,
                            postDetail.ownerInfo.getShowName(), avatarImage, nameText, starIcon);
                }
                break;
            case R.id.rvOrigTopic://查看原帖
            case R.id.tvRemarkOrigTopic:
                Intent intent = new Intent(context, ActivityPostDetail.class);
                // These views get this listener only from bindCommonPost for a live forwarded
                // post, so forwardedPostInfo is non-null here.
                intent.putExtra("id", postDetail.forwardedPostInfo.postGid);
                intent.putExtra("position", -1);
                ((Activity) context).startActivityForResult(intent, 1);
                break;
            case R.id.btn_praises:
            case R.id.rvLayoutPraise://进入查看全部点赞列表页
                Intent i = new Intent(context, PraiseListActivity.class);
                i.putExtra("postGid", postDetail.postGid);
                context.startActivity(i);
                break;
            case R.id.txt_delete://删除帖子
                // Only the OK button deletes; any button in the dialog dismisses it.
                MySimpleDialog dialog = new MySimpleDialog(ActivityPostDetail.this,
                        R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
                    @Override
                    public void onClick(MySimpleDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.dialog_button_ok:
                                deletePost();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setText(getString(R.string.want_to_delete_this_post));
                dialog.setCancelText(getString(R.string.sys_cancel));
                dialog.setComfirmText(getString(R.string.sys_affirm));
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                break;
            case R.id.lvMainTopic://回复帖子
                if (postDetail == null) {
                    return;
                }
                replyCommentId = "";
                replyHint = "";
                commentEdit.setHint(R.string.post_comment_hint);
                refreshCommentInputVisibility();
                // When the emoji panel was open, the window goes back to SOFT_INPUT_ADJUST_RESIZE
                // as the panel is hidden.
                if (faceLayout.getVisibility() == View.VISIBLE) {
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    faceLayout.setVisibility(View.GONE);
                }
                PublicUtils.hideSoftInputFromFocus(this);
                break;
            case R.id.rvDeliver://一键转发
                if (postDetail == null) {
                    return;
                } else if (postDetail.forwardedPostInfo != null && postDetail.forwardedPostInfo.isDeleted) {//如果是原帖被删除的帖子
                    // A post whose forwarded original was deleted cannot be forwarded again; only
                    // a toast is shown.
                    ToastUtils.show(context, R.string.paste_has_been_deleted);
                } else {
                    MobclickAgent.onEvent(context, "A_TZ_ZF");
                    Intent deliverIntent = null;
                    Bundle bundle = new Bundle();
                    // ActivityForwardCommonPost opens only when the forwarded post (if any) or
                    // else this post is neither type 112 nor 113; otherwise no screen is started.
                    if (postDetail.forwardedPostInfo != null) {
                        if (postDetail.forwardedPostInfo.postType == 113 ||
                                postDetail.forwardedPostInfo.postType == 112) {
                            deliverIntent = null;
                        } else {
                            deliverIntent = new Intent(context, ActivityForwardCommonPost.class);
                        }
                    } else {
                        if (postDetail.postType == 113 ||
                                postDetail.postType == 112) {
                            deliverIntent = null;
                        } else {
                            deliverIntent = new Intent(context, ActivityForwardCommonPost.class);
                        }
                    }
                    bundle.putParcelable("postDetail", postDetail);
                    if (deliverIntent != null) {
                        deliverIntent.putExtras(bundle);
                        context.startActivity(deliverIntent);
                    }
                }

                break;
            case R.id.ivPhotoOrigTopic://查看图
                Intent intent1 = new Intent(context, ActivityBigPic.class);
                ArrayList<String> imgsUrls = new ArrayList<>();
                // Builds the viewer list from every forwarded image and opens it at the first one.
                for (int i1 = 0; i1 < postDetail.forwardedPostInfo.imageList.size(); i1++) {
                    imgsUrls.add(postDetail.forwardedPostInfo.imageList.get(i1).imageUrl);
                }
                intent1.putStringArrayListExtra("imgsUrl", imgsUrls);
                intent1.putExtra("whichPhoto", 0);
                intent1.putExtra("postId", postDetail.forwardedPostInfo.postGid);
                ActivityManagerUtils.getInstance().startActivity((Activity) context, intent1);
                break;
            case R.id.iv_at:
                MyFriendActivity.startForAt(this);
                break;
            case R.id.tvOrigContent:
                Intent intent2 = new Intent(context, ActivityPostDetail.class);
                intent2.putExtra("id", postDetail.forwardedPostInfo.postGid);
                intent2.putExtra("position", -1);
                context.startActivity(intent2);
                break;
            case R.id.ll_hot:
                openGroup(postDetail.groupInfo.groupName, postDetail.groupInfo.groupId);
                break;
            case R.id.img_search:
                share();
                break;
            case R.id.tvReport:
                // Reached from the long-press copy/report dialog, which is closed before the list
                // of report reasons opens.
                if (longClickDialog != null) {
                    longClickDialog.dismiss();
                }
                reportDialog.show();
                VdsAgent.showDialog((Dialog) reportDialog);
                break;
            case R.id.include_video_card:
                // The card is clickable only when bindVideoCard saw a video, so videoVO is
                // non-null here.
                ActClubPlayer.start(this, postDetail.videoVO.getVideoUrl(), postDetail.videoVO.getPreviewUrl());
                break;
        }
    }

    /**
     * type，1=卖房，2=租房，3=买房，4=求租
     */
    private int getPostCategory(PostDetailVO detail) {
        // E.g. postType 113 with customer.type 0 gives 3, and postType 112 with house.type 1 gives
        // 2; a missing customer or house, or any other type, gives 1.
        int category = 1;
        if (detail.postType == 113 && detail.customer != null) {
            category = detail.customer.type == 0 ? 3 : 4;
        } else if (detail.postType == 112 && detail.house != null) {
            category = detail.house.type == 0 ? 1 : 2;
        }
        return category;
    }

    private void exitPage() {
        // Without changes, or before the post has loaded, the screen finishes without setting a
        // result.
        if (hasChanged && postDetail != null) {
            Intent data = new Intent();
            Bundle b = new Bundle();
            b.putParcelable("card_comment", postDetail);
            b.putParcelableArrayList("commentList", collectTopComments());
            b.putParcelableArrayList("praiseList", (ArrayList) praisers);
            data.putExtra("position", position);
            data.putExtras(b);
            // The caller receives the updated post, up to three comments, the praisers and the
            // original list position.
            setResult(20, data);
        }
        finish();
    }

    /**
     * 获取前面三条重点评论交回
     */
    private ArrayList<CommentRecordVO> collectTopComments() {
        // With 5 comments it returns entries 0 to 2, with 2 it returns both, and with 0 or 1 it
        // returns an empty list.
        ArrayList<CommentRecordVO> records = new ArrayList<>();
        if (comments != null && comments.size() > 1) {
            for (int i = 0; i < comments.size() && i < 3; i++) {
                records.add(comments.get(i));
            }
        }
        return records;
    }

    /**
     * editLayout is the bar shown while not typing and addCommentLayout the one shown while
     * composing; when commenting is not allowed both are hidden.
     */
    public void refreshCommentInputVisibility() {
        if (canComment) {
            editLayout.setVisibility(View.VISIBLE);
            addCommentLayout.setVisibility(View.GONE);
        } else {
            editLayout.setVisibility(View.GONE);
            addCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除帖子
     */
    private void deletePost() {
        // postGid is sent as a string; success shows a toast and finishes with result code 13 and
        // the list position.
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", "" + postDetail.postGid);
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().deletePost(AbJsonParseUtils.toJson(map)), bindLifecycle(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<String> response) {
                ToastUtils.show(ActivityPostDetail.this, getString(R.string.club_delete_success), Toast.LENGTH_LONG);
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(13, intent);
                finish();
            }
        });
    }

    /**
     * 获取评论
     * 默认单独加载全部
     */
    private void loadComments() {
        // Requests the comments after lastCommentId for this post as the current user. The success
        // path syncs the comment count, fills the adapter (with a placeholder row when the first
        // page is empty), moves the cursor and, once, scrolls to whichCommentId.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance()
                .getCommentList(UserCache.getInstance().getCurrentUser().getBrokerClubId(), lastCommentId, postGid), bindLifecycle(),
                new NetSubscriber<ListVO<CommentRecordVO>>() {
                    @Override
                    public void onSuccess(KKHttpResult<ListVO<CommentRecordVO>> response) {
                        ListVO<CommentRecordVO> commentRecords = response.getData();
                        if (commentRecords == null) {
                            ToastUtils.show(ActivityPostDetail.this, R.string.no_data_returned, Toast.LENGTH_LONG);
                            return;
                        }
                        // comments first takes this page's items and is later re-pointed at the
                        // adapter's list.
                        comments = commentRecords.Items;
                        if (postDetail != null) {
                            // A server count that differs from the cached one marks the post as
                            // changed, so exitPage returns it.
                            if (commentRecords.Count != postDetail.commentCount) {
                                hasChanged = true;
                            }
                            postDetail.commentCount = commentRecords.Count;
                            if (commentRecords.Count != 0) {
                                commentCountText.setVisibility(View.VISIBLE);
                                commentCountText.setText(StringUtil.formatCount(commentRecords.Count));
                            } else if (page == 1) {
                                // A zero count hides the badge only on the first page; a later
                                // empty page leaves the badge as it is.
                                commentCountText.setVisibility(View.GONE);
                            }
                        }

                        boolean hasEmptyTip = false;

                        if (page == 1) {
                            if (comments == null)
                                comments = new ArrayList<>();
                            // An empty first page gets one blank CommentRecordVO as a placeholder
                            // row, and pulling from the end is turned off so no further page is
                            // asked for.
                            if (!StringUtil.isNotEmpty(comments)) {
                                comments.add(0, new CommentRecordVO());
                                hasEmptyTip = true;
                            }
                        }
                        if (hasEmptyTip) {
                            adapter.replaceAll(comments);
                            onListViewLoad();
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            listViewNotifyDataSetChanged(comments);
                        }
                        comments = adapter.getList();
                        if (StringUtil.isNotEmpty(commentRecords.Items)) {
                            // The last real item's id becomes the cursor for the next page; an
                            // empty page leaves the cursor unchanged.
                            lastCommentId = commentRecords.Items.get(commentRecords.Items.size() - 1).commentId;
                        }

                        // Only on the first page of the first load: the comment whose id equals
                        // whichCommentId is scrolled to and highlighted; blank ids never match.
                        if (firstLoad && page == 1) {
                            firstLoad = false;
                            for (int i = 0; i < comments.size(); i++) {
                                if (!StringUtil.isBlank(comments.get(i).commentId) && !StringUtil.isBlank(whichCommentId)
                                        && comments.get(i).commentId.equals(whichCommentId)) {
                                    listView.setSelection(i);
                                    //选中i
                                    selectedIndex = i;
                                    updateCheckState(true);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载主题内容
     */
    private void loadPostDetail(boolean showLoading) {
        // Fetches the post for the current user. On success the order matters: collection state
        // and share icon first, then the input reset, bindPostContent (which inflates the header),
        // refreshCounts (which uses header views), and finally the comment and praise requests. A
        // null payload shows a toast and stops before any binding.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getPostDetail(UserCache.getInstance().getCurrentUser().getBrokerClubId(), postGid),
                bindLifecycle(), new NetSubscriber<PostDetailVO>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<PostDetailVO> response) {
                        postDetail = response.getData();
                        if (postDetail == null) {
                            ToastUtils.show(ActivityPostDetail.this, R.string.no_data_returned, Toast.LENGTH_LONG);
                            return;
                        }
                        syncCollectionState();
                        headBar.setSearchImg(!isPreview);
                        commentEdit.setText("");
                        commentEdit.setHint(R.string.post_comment_hint);
                        bindPostContent();
                        refreshCounts();
                        loadComments();
                        loadPraisers();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error text is shown in tvError in addition to the base handling.
                        findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tvError)).setText(t.getMessage());
                    }
                });
    }

    /**
     * Posts the trimmed text with the optional repliedCommentId and the comma-joined ids of the
     * mentions still present in the text.
     */
    private void sendComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", "" + postGid);
        if (!StringUtil.isBlank(replyCommentId))
            map.put("repliedCommentId", replyCommentId);
        map.put("content", commentEdit.getText().toString().trim());
        // Mentions whose text no longer appears in the field are dropped from both lists; i--
        // revisits the index that the removal shifted down.
        for (int i = 0; i < atNames.size(); i++) {
            if (!commentEdit.getText().toString().contains(atNames.get(i))) {
                atNames.remove(atNames.get(i));
                atBrokerIds.remove(i);
                i--;
            }
        }
        // E.g. ids 7 and 9 build "7,9," and the substring drops the last comma to send "7,9"; with
        // no mentions the atBrokerIds key is left out.
        StringBuilder brokerIds = new StringBuilder();
        for (String brokerId : atBrokerIds) {
            brokerIds.append(brokerId).append(",");
        }
        //没有@的人时不传
        if (atBrokerIds.size() > 0)
            map.put("atBrokerIds", brokerIds.substring(0, brokerIds.length() - 1));
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().addComment(AbJsonParseUtils.toJson(map)), bindLifecycle(),
                new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<String> response) {

                        // On success the text and reply target are cleared, which also empties
                        // both mention lists through the TextWatcher.
                        commentEdit.setText("");
                        commentEdit.setHint(R.string.post_comment_hint);
                        replyCommentId = "";
                        replyHint = "";
                        // Resetting the cursor makes loadComments fetch from the start so the new
                        // comment appears.
                        lastCommentId = "";
                        loadComments();
                        addCommentLayout.setVisibility(View.GONE);
                        editLayout.setVisibility(View.VISIBLE);
                        hasChanged = true;
                    }
                });

    }

    /**
     * 举报帖子
     */
    private void reportPost(int type) {
        // type is 1 to 4 from the report dialog and is sent as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("reportType", "" + type);
        map.put("reportedPostId", postGid);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().reportPost(AbJsonParseUtils.toJson(map)), bindLifecycle(),
                new NetSubscriber<String>() {
                    @Override
                    public void onSuccess(KKHttpResult<String> response) {
                        ToastUtils.show(ActivityPostDetail.this, getString(R.string.to_report_success), Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * 切换点赞状态
     */
    private void togglePraise() {
        // onClick has already flipped postDetail.isPraise, so true here means the post is now
        // praised (praisePost) and false means cancelPraisePost.
        Map<String, Object> params = new HashMap<>();
        if (postDetail == null)
            return;
        boolean isPraised = postDetail.isPraise;
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        params.put("postGid", postGid);

        AbRxJavaUtils.subscribeWithTransformer(isPraised ? ClubApi.getInstance()
                .praisePost(AbJsonParseUtils.toJson(params)) : ClubApi.getInstance().cancelPraisePost(AbJsonParseUtils.toJson(params)), bindLifecycle(),
                new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> response) {
                        praiseLayout.setEnabled(true);
                        if (postDetail == null)
                            return;
                        // Mirrors the change in praisers: a cancel removes the first entry with
                        // the current user's id, and a praise puts a record built from the cached
                        // user at the front.
                        if (!postDetail.isPraise) {
                            for (int i = 0; i < praisers.size(); i++) {
                                if (praisers.get(i).brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
                                    praisers.remove(i);
                                    break;
                                }
                            }
                        } else {
                            SimpleBrokerInfoVO praiser = new SimpleBrokerInfoVO();
                            praiser.headImageUrl = UserCache.getInstance().getCurrentUser().getF_PicUrl();
                            praiser.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                            praiser.brokerName = UserCache.getInstance().getCurrentUser().getF_Title();
                            praiser.isStar = UserCache.getInstance().getCurrentUser().getF_StarStatus() == 1;
                            praisers.add(0, praiser);
                        }
                        if (StringUtil.isNotEmpty(praisers)) {
                            praiseContainer.setVisibility(View.VISIBLE);
                            praiseHeadAdapter.replaceAll(praisers);
                            // The head strip is 46 dp per praiser, e.g. 3 praisers at density 2.0
                            // give 3 × 92 = 276 px.
                            praiseHeadList.getLayoutParams().width = praisers.size() *
                                    (int) (46 * context.getResources().getDisplayMetrics().density);
                        } else {
                            praiseContainer.setVisibility(View.GONE);
                        }
                        hasChanged = true;
                    }
                });

    }

    /**
     * 获取点赞列表
     */
    private void loadPraisers() {
        // Asks for page 1 with size 200 and replaces praisers; a null Items list becomes an empty
        // list, so togglePraise can still add to it.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance()
                        .getPraiseList(UserCache.getInstance().getCurrentUser().getBrokerClubId(),
                                1, 200, postGid), bindLifecycle(),
                new NetSubscriber<ListVO<SimpleBrokerInfoVO>>() {
                    @Override
                    public void onSuccess(KKHttpResult<ListVO<SimpleBrokerInfoVO>> response) {
                        ListVO<SimpleBrokerInfoVO> list = response.getData();
                        if (list == null) {
                            ToastUtils.show(ActivityPostDetail.this, R.string.no_data_returned, Toast.LENGTH_LONG);
                            return;
                        }
                        praisers = list.Items != null ? list.Items : new ArrayList<SimpleBrokerInfoVO>();
                        if (StringUtil.isNotEmpty(praisers)) {
                            praiseContainer.setVisibility(View.VISIBLE);
                            praiseHeadAdapter.replaceAll(praisers);
                            praiseHeadList.getLayoutParams().width = praisers.size() *
                                    (int) (46 * context.getResources().getDisplayMetrics().density);
                        } else {
                            praiseContainer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 对评论点赞
     * 不刷新列表
     */
    private void praiseComment(final int position) {
        // Sends the id of the comment at this adapter position.
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("commentId", comments.get(position).commentId);
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance()
                        .praiseComment(AbJsonParseUtils.toJson(map)), bindLifecycle(),
                new NetSubscriber<String>() {
                    @Override
                    public void onSuccess(KKHttpResult<String> response) {
                    }
                });
    }

    /**
     * 删除评论
     */
    private void deleteComment(String commentId) {
        // The success handler depends on deleteIndex, which the menu sets just before this call.
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("commentId", commentId);//评论使用的完整id
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance()
                        .deleteComment(AbJsonParseUtils.toJson(map)), bindLifecycle(),
                new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> response) {
                        // The row is removed only when deleteIndex is still inside the list.
                        if (comments != null && comments.size() > deleteIndex) {
                            comments.remove(deleteIndex);
                        }
                        // The count is lowered locally, e.g. 1 becomes 0 and the badge is hidden.
                        postDetail.commentCount = postDetail.commentCount - 1;
                        if (postDetail.commentCount > 0) {
                            commentCountText.setVisibility(View.VISIBLE);
                            commentCountText.setText(StringUtil.formatCount(postDetail.commentCount));
                        } else
                            commentCountText.setVisibility(View.GONE);
                        // When the last comment is gone the placeholder row comes back and pulling
                        // from the end is turned off.
                        if (!StringUtil.isNotEmpty(comments)) {
                            comments.clear();
                            comments.add(0, new CommentRecordVO());
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        adapter.notifyDataSetChanged();
                        // The list footer is removed after each delete.
                        listView.removeFooterView(footView);
                        hasChanged = true;
                    }
                });
    }

    private void openGroup(String groupName, String groupId) {

    }

    private void showCollectToast(boolean isSuccess) {
        ToastUtils.show(context, isSuccess ? R.string.collect_succeed : R.string.cancel_collected);
    }

    /**
     * Only response code 0 marks the local record as uploaded; other codes leave it as it was.
     */
    private void addCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("postGid", postGid);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().addCollection(AbJsonParseUtils.toJson(map)), bindLifecycle(),
                new NetSubscriber<Integer>() {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> response) {
                        if (response.getCode() == 0)
                            CollectionManager.markUploaded(postGid);
                    }
                });
    }

    /**
     * Only response code 0 purges the local record marked as cancelled.
     */
    private void removeCollection() {
        Map<String, Object> map = new HashMap<>();
        map.put("postGid", postGid);
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().cancelCollection(AbJsonParseUtils.toJson(map)), bindLifecycle(),
                new NetSubscriber<Integer>() {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> response) {
                        if (response.getCode() == 0)
                            CollectionManager.purgeCancelled(postGid);
                    }
                });
    }


    /**
     * 评论菜单
     *
     * @param position 被处理评论的索引
     */
    private void showCommentMenu(final int position) {
        // Reply, forward and copy are always listed, in the same order as their listeners below;
        // delete is added fourth only for the user's own comments.
        List<String> nameList = new ArrayList<>();
        nameList.add(getString(R.string.sys_replay));
        nameList.add(getString(R.string.forward));
        nameList.add(getString(R.string.btn_copy));

        List<View.OnClickListener> listeners = new ArrayList<>();
        listeners.add(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                commentActionDialog.dismiss();
                // replyToComment runs 300 ms after the dialog is dismissed rather than right away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyToComment(position);
                    }
                }, 300);

            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                commentActionDialog.dismiss();
                forwardComment(position);
            }
        });
        listeners.add(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                commentActionDialog.dismiss();
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("comment", comments.get(position).content);
                cmb.setPrimaryClip(mClipData);
                ToastUtils.showMessage(context, getString(R.string.has_been_copied));
            }
        });
        // The comment's brokerId must not be null here, since it is compared with the current
        // user's club id.
        if (comments.get(position).brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
            nameList.add(getString(R.string.sys_delete));
            listeners.add(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    commentActionDialog.dismiss();
                    deleteIndex = position;
                    deleteComment(comments.get(position).commentId);
                }
            });
        }
        // Only the delete label gets its own colour, R.color.cl_f64c48; a new ListDialog is built
        // on each call.
        HashMap<String, Integer> colorMap = new HashMap<>();
        colorMap.put(getString(R.string.sys_delete), R.color.cl_f64c48);
        commentActionDialog = new ListDialog(context, nameList, listeners, colorMap);
        commentActionDialog.show();
        VdsAgent.showDialog((Dialog) commentActionDialog);
    }

    /**
     * 回复评论
     */
    private void replyToComment(int position) {
        // Positions past the end are ignored; otherwise the target id is stored, a hint of the
        // reply label, the author's name and a colon is shown, and the editor opens with the
        // keyboard.
        if (position > comments.size() - 1) {
            return;
        }
        updateCheckState(false);
        replyCommentId = comments.get(position).commentId;
        replyHint = getString(R.string.sys_replay) + " " + comments.get(position).getShowName() + ":";
        // Clearing the text also clears both mention lists through the TextWatcher.
        commentEdit.setText("");
        commentEdit.setHint(replyHint);
        commentEdit.setSelection(commentEdit.getText().length());
        editLayout.setVisibility(View.GONE);
        addCommentLayout.setVisibility(View.VISIBLE);
        commentEdit.requestFocus();
        if (faceLayout.getVisibility() == View.VISIBLE) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            PublicUtils.showSoftInputForView((Activity) context, commentEdit);
            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
            faceLayout.setVisibility(View.GONE);
        }
        PublicUtils.showSoftInputForView(this, commentEdit);
    }


    @Override
    public void handleResponse(BaseResponse response) {
    }

    /**
     * 收藏
     */

    private void syncCollectionState() {
        // Reconciles the server flag with the local record. If the server says collected: a record
        // marked for deletion and not uploaded keeps its upload state and shows as not collected,
        // while one marked for deletion but uploaded is restored to not deleted. If the server
        // says not collected: a deleted record is purged, an uploaded live record is marked for
        // deletion, and a live record never uploaded still shows as collected.
        Collection col = CollectionManager.getCollection(postGid, false);
        if (postDetail.isCollect) {//如果接口显示收藏了
            collected = true;
            if (col != null) {
                if (col.isDeleted() == Collection.SHOULD_DELETED && col.isUploaded() == Collection.NOT_UPLOAD) {
                    CollectionManager.setUploadState(postGid, Collection.NOT_UPLOAD);
                    collected = false;
                } else if (col.isDeleted() == Collection.SHOULD_DELETED && col.isUploaded() == Collection.ALREADY_UPLOADED) {
                    CollectionManager.setDeleteState(postGid, Collection.NOT_DELETE);//收藏
                }
            }
        } else {//接口显示未收藏
            collected = false;
            if (col != null) {
                if (col.isDeleted() == Collection.SHOULD_DELETED) {//已删除 直接清除记录
                    CollectionManager.purgeCancelled(postGid);
                } else if (col.isDeleted() == Collection.NOT_DELETE && col.isUploaded() == Collection.ALREADY_UPLOADED) {
                    CollectionManager.setDeleteState(postGid, Collection.SHOULD_DELETED);//取消收藏
                } else if (col.isDeleted() == Collection.NOT_DELETE && col.isUploaded() == Collection.NOT_UPLOAD) {
                    collected = true;
                }
            }
        }
        // The collect button is shown only after the first load, with its icon set from the
        // result.
        headBar.setRightBtn(true);
        headBar.setRightBtnBg(collected ? R.drawable.collected : R.drawable.collection);
    }

    /**
     * Without a local record nothing is marked and no request is sent.
     */
    private void cancelCollection() {
        Collection col = CollectionManager.getCollection(postGid, false);
        if (col != null) {
            CollectionManager.markCancelled(col);
            removeCollection();
        }
    }

    private void buildCollection() {
        // Filled only on the first collect; type comes from PublicUtils.getTypeValue, and commonId
        // starts as postGid.
        if (collection == null) {
            collection = new Collection();
            collection.setTopicId(postGid);
            collection.setCommonId(postGid);
            collection.setType(PublicUtils.getTypeValue(postDetail.postType));

            boolean isTopic = !StringUtil.isBlank(postDetail.postTopicId);
            collection.setAvatarUrl(postDetail.ownerInfo.headImageUrl);
            collection.setName(postDetail.ownerInfo.getShowName());
            if (postDetail.ownerInfo.isKber)
                collection.setIsStarBroker(Collection.IS_KBERBROKER);
            else if (postDetail.ownerInfo.isStar)
                collection.setIsStarBroker(Collection.IS_STARBROKER);
            else
                collection.setIsStarBroker(Collection.NOT_STARBROKER);

            String content;
            content = postDetail.title;
            // A forwarding post's content becomes "title//forwarded title", with a null forwarded
            // title written as "".
            if (postDetail.forwardedPostInfo != null)//拼接转发内容的标题
                content += "//" + StringUtil.nullToEmpty(postDetail.forwardedPostInfo.title);

            // Branch order: types accepted by isVipType, then any post with a first image URL,
            // then house (112), then customer (113), else title only. The first match wins, so a
            // house post with images is stored as an image post.
            if (PublicUtils.isVipType(postDetail.postType)) {//官方和系统
                collection.setSubTitle(postDetail.title);
                collection.setContent(StringUtil.getSystemTypeName(this, collection.getType()));
                if (StringUtil.isNotEmpty(postDetail.imageList) && !StringUtil.isBlank(postDetail.imageList.get(0).imageUrl)) {
                    collection.setMainPicUrl(postDetail.imageList.get(0).imageUrl);
                }
            } else if (StringUtil.isNotEmpty(postDetail.imageList) && !StringUtil.isBlank(postDetail.imageList.get(0).imageUrl)) {
                collection.setSubTitle(content);
                collection.setContent(getString(R.string.collect_pic_count, postDetail.imageList.size()));
                collection.setMainPicUrl(postDetail.imageList.get(0).thumbImageUrl);
                if (isTopic) {
                    // An image post that belongs to a topic is stored with type 5.
                    collection.setType(5);
                }
            } else if (postDetail.house != null && postDetail.postType == 112) {
                // House and customer entries use the house or customer id as commonId instead of
                // postGid.
                collection.setCommonId(postDetail.house.id);
                collection.setHouseType(postDetail.house.type);//房源信息
                collection.setTitle(content);
                if (collection.getHouseType().intValue() == 0) {
                    collection.setContent(postDetail.house.stcwy + " " + getString(R.string.club_area) +
                            BaseNumberUtils.toScaledDecimal(postDetail.house.area, 0) + context.getString(R.string.sys_area_unit) +
                            "\n" + getString(R.string.club_price) + BaseNumberUtils.toScaledDecimal(postDetail.house.amount, 0) +
                            context.getString(R.string.sys_price_unit_w));
                } else {
                    collection.setContent(postDetail.house.stcwy + " " + getString(R.string.club_area) +
                            BaseNumberUtils.toScaledDecimal(postDetail.house.area, 0) + context.getString(R.string.sys_area_unit) +
                            "\n" + getString(R.string.club_monthly_rent) + BaseNumberUtils.toScaledDecimal(postDetail.house.amount, 0) +
                            context.getString(R.string.sys_price_rental));
                }
                collection.setSubTitle(postDetail.house.villageName);
                collection.setCommonId(postDetail.house.id);
            } else if (postDetail.customer != null && postDetail.postType == 113) {
                collection.setCommonId(postDetail.customer.id);
                collection.setHouseType(postDetail.customer.type);//客户信息
                collection.setTitle(content);
                if (collection.getHouseType().intValue() == 0) {
                    collection.setContent(postDetail.customer.stcwy + " " + getString(R.string.club_area) +
                            BaseNumberUtils.formatPriceRange(context, postDetail.customer.startArea, postDetail.customer.endArea,
                                    context.getString(R.string.sys_area_unit)) + "\n" +
                            getString(R.string.club_price) + BaseNumberUtils.formatPriceRange(context, postDetail.customer.startQuote,
                                    postDetail.customer.endQuote, context.getString(R.string.sys_price_unit_w)));
                    collection.setSubTitle(postDetail.customer.villageName + getString(R.string.tb_buy_1));
                } else {
                    collection.setContent(postDetail.customer.stcwy + " " + getString(R.string.club_area) +
                            BaseNumberUtils.formatPriceRange(context, postDetail.customer.startArea, postDetail.customer.endArea,
                                    context.getString(R.string.sys_area_unit)) + "\n" +
                            getString(R.string.club_monthly_rent) + BaseNumberUtils.formatPriceRange(context, postDetail.customer.startQuote,
                                    postDetail.customer.endQuote, context.getString(R.string.sys_price_rental)));
                    collection.setSubTitle(postDetail.customer.villageName + getString(R.string.tb_rent_in));
                }
                collection.setCommonId(postDetail.customer.id);
            } else {
                collection.setSubTitle(content);
            }
        }
        // The local record is marked collected first, then addCollection tells the server.
        CollectionManager.markCollected(collection);
        addCollection();
    }

    /**
     * Publishes a browse event for postGid through TViewWatcher with fixed cmd, type and subType
     * values.
     */
    private void sendBrowseEvent() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCmd(506);
        baseResponse.setData(postGid);
        baseResponse.setType(2);
        baseResponse.setSubType(1);
        TViewWatcher.getInstance().sendEvent(baseResponse);
    }

    /**
     * 一键分享
     */
    private void share() {
        // Sharing needs the loaded post for the link, image and text.
        if (postDetail == null) {
            return;
        }
        String shareImageUrl = getShareImageUrl();
        // The share link is sharePageUrl followed by the post id and the owner's brokerId.
        String url = UrlPath.getInstance().sharePageUrl + postDetail.postGid + "&brokerId=" + postDetail.ownerInfo.brokerId;
        String description = "";
        // A blank title is replaced by the club name string.
        if (StringUtil.isBlank(postDetail.title))
            description = getString(R.string.club_name);
        else
            description = postDetail.title;
        MobclickAgent.onEvent(context, "A_TZ_FX");
        showSharePop(new ShareEntity(url, shareImageUrl, description, description));

    }

    /**
     * For the listed system types a thumbnail is used only if isNullText accepts it; other types
     * (230 included) use any non-null thumbnail. Failing that the owner's avatar is used, or ""
     * when it is null.
     */
    private String getShareImageUrl() {
        switch (postDetail.postType) {
            case 211:
            case 212:
            case 213:
            case 214:
            case 221:
            case 222:
            case 223:
            case 224:
                if (StringUtil.isNotEmpty(postDetail.imageList) && !StringUtil.isNullText(postDetail.imageList.get(0).thumbImageUrl))
                    return postDetail.imageList.get(0).thumbImageUrl;
                else
                    return StringUtil.nullToEmpty(postDetail.ownerInfo.headImageUrl);
            default:
                if (StringUtil.isNotEmpty(postDetail.imageList) && postDetail.imageList.get(0).thumbImageUrl != null)
                    return postDetail.imageList.get(0).thumbImageUrl;
                else
                    return StringUtil.nullToEmpty(postDetail.ownerInfo.headImageUrl);
        }
    }

    private void forwardComment(int position) {

    }

    private void showSharePop(ShareEntity shareEntity) {

        if (null != shareEntity) {
            SharePop sharePop = new SharePop(this, shareEntity, "3-4-5-6-7-1");

            sharePop.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onPlatformClick(SharePlatform platform, int position) {
                    //你点击了内部分享
                    if (platform.getPlatformName().equals(ShareName.XIAOGUAN_FRIENDS.getValue())) {
                        // The in-app friends target builds a ShareInfo with the same link and
                        // image as the external share and opens ActivityRecentMessage2.
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setContent(postDetail.title);
                        shareInfo.setTitle(getString(R.string.club_name));
                        shareInfo.setImageUrl(getShareImageUrl());
                        shareInfo.setUrl(UrlPath.getInstance().sharePageUrl + postDetail.postGid + "&brokerId=" +
                                postDetail.ownerInfo.brokerId);
                        Intent intent1 = new Intent();
                        intent1.putExtra("source", "contentshare");
                        intent1.putExtra("shareInfo", shareInfo);
                        intent1.putExtra("isOver", true);
                        intent1.setClass(context, ActivityRecentMessage2.class);
                        context.startActivity(intent1);
                    }
                }
            });
            sharePop.setShareCallback(new DefaultCallback() {
                @Override
                public void onComplete(SharePlatform sharePlatform) {
                    ClubSharePlatform platform;
                    // Types other than 112 and 113 are reported with the user's club id and
                    // postGid; 112 and 113 use the customer or house id and getPostCategory, so
                    // those records must not be null here.
                    if (postDetail.postType != 112 && postDetail.postType != 113) {
                        platform = new ClubSharePlatform(context,
                                UserCache.getInstance().getCurrentUser().getBrokerClubId(), postGid);
                    } else {
                        platform = new ClubSharePlatform(context, postDetail.postType == 113 ? postDetail.customer.id : postDetail.house.id,
                                getPostCategory(postDetail));
                    }
                    platform.share(sharePlatform.getPlatformName());
                }
            });
            sharePop.onCreateView(this);
        }
    }


}
