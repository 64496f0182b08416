/*
 * Shows one club post above its comment thread and lets the user reply, mention brokers, like,
 * collect, share, report, forward or delete it. Loading runs as a chain: getDetail asks for the
 * post, and when that reply reaches handleMessage the header view is built or rebound and then
 * getList and getPraiseList are sent. Every network call here goes through HttpNewUtils and
 * HttpProxy and answers on the shared handler, tagged with an R.id value that handleMessage
 * switches on. The reply target (topicCommentId, targetBrokerId) and the mention lists nameStrs
 * and idStrs are shared between the click handlers, the key and text listeners and doComment. On
 * back, when something changed, an updated copy of the post goes back to the caller.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.CommentAdapter;
import com.kakao.broplatform.adapter.PraiseHeadAdapter;
import com.kakao.broplatform.adapter.TalkDetailPicAdapter;
import com.kakao.broplatform.adapter.TalkDetailPicAdapterTwo;
import com.kakao.broplatform.common.SharePlatform;
import com.kakao.broplatform.dao.Collection;
import com.kakao.broplatform.dao.CollectionManager;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.BitmapUtil;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.DialogUtil;
import com.kakao.broplatform.util.FaceConversionUtil;
import com.kakao.broplatform.util.MobclickAgentUtils;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.HorizontalListView;
import com.kakao.broplatform.view.ListDialog;
import com.kakao.second.view.MultiListView;
import com.kakao.broplatform.view.PraiseView;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.Comment;
import com.kakao.broplatform.vo.CommentOut;
import com.kakao.broplatform.vo.Photo;
import com.kakao.broplatform.vo.PraiseListOut;
import com.kakao.broplatform.vo.TopicHouseInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.BitmapHelp;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.ShareUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the inherited pull-to-refresh list with Comment rows; adapter, page, handler, loadingLayout
 * and footView come from the parent class and are not declared here.
 */
public class CommentListActivity extends ActivityAbsIPullToReView<Comment> {
    ListView lVi;

    /**
     * Working copy of the comment rows. After each page load it is re-pointed at the adapter's own
     * list, so an index coming from an adapter click picks the same row here.
     */
    private List<Comment> list = new ArrayList<Comment>();
    HeadBar headBar;
    public CustomDialog.Builder builder;

    /**
     * Header placed above the comments. It stays null until the first post detail arrives, and
     * handleMessage and initDetailView both treat null as the sign of a first load.
     */
    View viewHead;
    ImageView ivHead, ivStar, ivLevel;
    TextView tvName, tvCommpany, tvHeat;
    TextView txt_delete;

    TextView tvNoRetweeted;
    RelativeLayout rvOrigTopic;
    TextView tvRemarkOrigTopic;
    MultiGridView gvIsRetweeted;

    TextView tvRemark;
    TextView tvTime, tvAddress;
    RelativeLayout locationLayout;
    TextView tvTitle;
    LinearLayout lvMainTopic;
    RelativeLayout rvPraise, rvLayoutPraise;
    PraiseView praiseView;
    TextView tvPraiseCount, tvCommentCount, tvNoData;
    Button btn_send, btn_praises;
    EditText et_sendmessage;
    LinearLayout lvAdd;
    private View viewEmoji;
    /**
     * Copy dialog opened by a long press on the post text; a tap on tvReport dismisses it before
     * it shows the report menu.
     */
    Dialog longPressDialog;
    /**
     * Post id taken from the "id" extra; every request in this class sends it as topicId or
     * businessId.
     */
    String topicId;
    /**
     * Report-reason menu built once in initMenu and shown from the tvReport click.
     */
    ListDialog listDialog;
    RelativeLayout rvEdit;
    /**
     * Collected state shown by the head bar button. checkCollected sets it from the server flag
     * and the local store, and each tap on the button flips it.
     */
    private boolean isCollected = false;
    /**
     * Likers shown in the horizontal avatar strip. Each praise-list reply replaces it, and each
     * successful like or unlike of the post patches it locally.
     */
    List<BrokerInfo> praiseList = new ArrayList<>();

    // ------house房源,客源start------
    LinearLayout lvMainHouse, ll_house_right;// 房屋源
    TextView tv_type, tv_rentAmount, tv_villageName, tv_rentArea, tv_STCWY,
            tvOrigContent;
    /**
     * Trade kind of the house block, from 1 to 4, set in initHouseView and passed on to the house
     * detail and forward screens.
     */
    int tradeType;

    // ------house房源,客源End------

    // ------系统贴 start------
    ListView photoSystemListView;
    TalkDetailPicAdapterTwo talkDetailPicAdapterTwo;
    WebView web_view;
    LinearLayout lvComment;

    // ------系统贴 End------

    String topicCommentId = "0"; // 被点击评论的Id,默认为0
    String targetBrokerId = "0"; // 被点击评论的经纪人Id,默认为0
    /**
     * Reply hint built from a tapped comment's author; empty while the reply goes to the post
     * itself.
     */
    String targetBrokerName = "";
    Card topicDetail;
    /**
     * Copied from the post in initDataViewDetailBottom and read by canCommentSet to decide whether
     * any input bar is shown.
     */
    boolean canCommnet;
    /**
     * Mention tags placed in the input, each an '@' followed by a name, kept index-aligned with
     * idStrs so that entry i of one goes with entry i of the other. The text watcher clears both
     * once the input is empty.
     */
    List<String> nameStrs = new ArrayList<>();
    List<String> idStrs = new ArrayList<>();
    /**
     * Set whenever comments, likes or deletions change the post; doGoback returns the post to the
     * caller only when it is true.
     */
    boolean isUpdate;
    /**
     * List position passed in by the caller (default -1) and sent back unchanged in the result
     * intents.
     */
    int position;
    /**
     * Flips on each delete-key callback so that only one of each pair is handled; it starts true,
     * so the first callback is the one processed.
     */
    boolean isNeedDelete = true;
    /**
     * Row index of the comment whose deletion is pending, kept because the row is removed only
     * when the delete reply arrives.
     */
    int positionNewNeed;
    /**
     * Passed to the adapter and, when true, stops the post text being drawn with topic spans.
     */
    boolean notNeedTopic;
    /**
     * Optional id of a comment to scroll to and highlight after the first page of comments loads.
     */
    String whichCommentId = "";
    /**
     * Allows the scroll-to-comment search only once, on the first page-one load.
     */
    boolean isFirst = true;
    TalkDetailPicAdapter talkDetailPicAdapter, gvPicAdapter;
    HorizontalListView hListView;
    PraiseHeadAdapter praiseHeadAdapter;
    MultiGridView talk_content_gridView; // 话题贴

    /**
     * Pull-to-refresh reloads the post without a loading indicator; its reply then requests the
     * comments and likers again.
     */
    @Override
    public void requestData() {
        getDetail(false);
    }

    /**
     * Sets the layout whose view ids initView looks up.
     */
    protected void loadViewLayout() {
        setContentView(R.layout.activity_comment_list);
    }

    /**
     * Binds the list and the bottom input views; Mode.BOTH lets the user pull at either end of the
     * list.
     */
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        setHaveFoot(true);
        lVi = pullToRefreshListView.getRefreshableView();
        // The input bar lvAdd and the collapsed bar rvEdit are swapped in and out by the click
        // handlers and canCommentSet.
        headBar = (HeadBar) findViewById(R.id.title_head);
        // -----------无聊天(系统贴)软键盘处理start--------
        lvAdd = (LinearLayout) findViewById(R.id.lvAdd);// 软键盘
        et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        viewEmoji = findViewById(R.id.ll_facechoose);

        // -----------无聊天(系统贴)软键盘处理 End--------
        rvEdit = (RelativeLayout) findViewById(R.id.rvEdit);
        lvComment = (LinearLayout) findViewById(R.id.lvComment);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
    }

    /**
     * Reads the launch extras, builds the adapter and wires the input box's text and key
     * listeners; it runs before setListener and processLogic send any request.
     */
    protected void initData() {
        topicId = getIntent().getStringExtra("id");
        notNeedTopic = getIntent().getBooleanExtra("notNeedTopic", false);
        position = getIntent().getIntExtra("position", -1);
        if (getIntent().hasExtra("whichCommentId")) {
            whichCommentId = getIntent().getStringExtra("whichCommentId");
        }
        // Logs an analytics event tagged with the post id, then updateHeat broadcasts the view.
        MobclickAgentUtils.onEvent(context,"A_CLUB_TZXQ", topicId);
        updateHeat();
        headBar.setTitleTvString(R.string.club_card_detail_title);
        headBar.setRightBtnBg(R.drawable.collection);
        headBar.setSearchImgBg(R.drawable.share);
        initMenu();

        setHaveHead(true);
        // The adapter gets the shared handler and the current user's club id; the UserCache user
        // must be set by this point, as getUser() is dereferenced directly.
        adapter = new CommentAdapter(context, handler, UserCache.getInstance().getUser().getBrokerClubId(), notNeedTopic);
        lVi.setAdapter(adapter);
        pageNum = ConfigMe.pageSize;
        // Row clicks arrive here with the adapter row index and the id of the tapped view, and the
        // branches below dispatch on that view id.
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int viewId) {
                if (viewId == R.id.lvMain) { // 评论列表item
                    // Guards the index against the current list, e.g. with three comments only
                    // rows 0 to 2 are accepted.
                    if (positionNew <= list.size() - 1) {
                        // Clears the highlight of the comment jumped to on entry before a new
                        // reply target is chosen.
                        doMsgCommentBg(false);
                        // Replying to a comment sends that comment's id and author id in doComment
                        // instead of the post's defaults.
                        topicCommentId = list.get(positionNew).getTopicCommentId();
                        targetBrokerId = list.get(positionNew).getBrokerId();
                        targetBrokerName = "回复 " + list.get(positionNew).getBrokerName() + ":";
                        et_sendmessage.setText("");
                        et_sendmessage.setHint(targetBrokerName);
                        et_sendmessage.setSelection(et_sendmessage.getText().length());
                        // Swaps the collapsed bar for the input bar and focuses it so the keyboard
                        // opens on the reply.
                        rvEdit.setVisibility(View.GONE);
                        lvAdd.setVisibility(View.VISIBLE);
                        et_sendmessage.requestFocus();

                        // 底部表情list隐藏 弹出软键盘
                        if (viewEmoji.getVisibility() == View.VISIBLE) {
                            ((Activity) context).getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                            // 隐藏表情栏
                            viewEmoji.setVisibility(View.GONE);
                        }

                        // 弹出软键盘
                        PublicUtils.KeyBoardOpen(CommentListActivity.this, et_sendmessage);
                    }
                } else if (viewId == R.id.tvRetweetComment) { // 转发评论
                    // Forwarding a comment picks the screen by post type: types 40 and 30 go to
                    // the house forward screen with the current tradeType, all others to the topic
                    // forward screen.
                    Intent intent;
                    Bundle bundle = new Bundle();
                    if (topicDetail.getType() == 40 || topicDetail.getType() == 30) {
                        intent = new Intent(context, RetweetHouseOrCommentActivity.class);
                        bundle.putInt("tradeType", tradeType);
                    } else {
                        intent = new Intent(context, RetweetTopicOrCommentActivity.class);
                    }
                    bundle.putSerializable("retweetComment", list.get(positionNew));
                    bundle.putSerializable("topicDetail", topicDetail);
                    bundle.putBoolean("isRetweetComment", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (viewId == R.id.get_delete_comment) {//删除评论
                    // The index is kept because the row is only taken out of the list when the
                    // delete reply arrives in handleMessage.
                    positionNewNeed = positionNew;
                    doDeleteComment(list.get(positionNew).getTopicCommentId());
                } else if (viewId == R.id.lvMainTopic) { // 整个对话框item
                    if (topicDetail != null) {
                        doMsgCommentBg(false);
                        topicCommentId = "0";
                        targetBrokerId = topicDetail.getBrokerId();
                        targetBrokerName = "";
                        et_sendmessage.setHint(R.string.post_comment_hint);
                        // Restores the bar state the post allows rather than opening the input,
                        // and the keyboard is then hidden.
                        canCommentSet();

                        // 底部表情list隐藏 弹出软键盘
                        if (viewEmoji.getVisibility() == View.VISIBLE) {
                            ((Activity) context).getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                            // 隐藏表情栏
                            viewEmoji.setVisibility(View.GONE);
                        }
                        PublicUtils.KeyBoardHiddent(CommentListActivity.this);
                    }
                } else if (viewId == R.id.praise_view) {
                    // Marks the comment liked before the server answers; a null count is treated
                    // as 0, so null becomes 1 and 4 becomes 5.
                    list.get(positionNew).setMyPraise(true);
                    int count = (list.get(positionNew).getPraiseCount() == null ? 0 : list.get(positionNew).getPraiseCount()) + 1;
                    list.get(positionNew).setPraiseCount(count);
                    doCommentPraise(positionNew);
                }
            }
        });
        // Enables the send button only when the trimmed text is non-empty, so input of only spaces
        // keeps it disabled.
        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_sendmessage.getText().toString().trim().length() > 0) {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(getResources().getColor(R.color.color_white));
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(getResources().getColor(R.color.black9));
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // Uses the untrimmed length, so the mention lists are cleared only when the box is
                // truly empty, not when it holds only spaces.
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
        et_sendmessage.setHint(R.string.post_comment_hint);
        et_sendmessage.addTextChangedListener(mWatcher);
        // On backspace right after a mention tag, the whole tag is removed at once together with
        // its id.
        et_sendmessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 按键按下和抬起各回调一次，只处理其中一次
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {
                        isNeedDelete = false;

                        // Example: text "hi @Li " with the cursor at 7 gives mm "hi @Li ", pos 3
                        // and ss "@Li "; the trailing space is dropped, the tag matches, and text
                        // from index 4 to 7 is deleted, leaving "hi @".
                        int endPos = et_sendmessage.getSelectionStart();
                        String mm = et_sendmessage.getText().toString().substring(0, endPos);
                        int pos = mm.lastIndexOf("@");
                        // Nothing happens when the cursor is at the start or no '@' lies before
                        // it.
                        if (endPos > 0 && mm.contains("@")) {
                            String ss = mm.substring(pos, endPos);
                            // A tag matches either exactly or with the single space that
                            // onActivityResult appends after each name.
                            if (nameStrs.contains(ss) || (ss.endsWith(" ") && nameStrs.contains(ss.substring(0, ss.length() - 1)))) {
                                int end = endPos;
                                if (ss.endsWith(" ") && nameStrs.contains(ss.substring(0, ss.length() - 1))) {
                                    ss = ss.substring(0, ss.length() - 1);
                                }
                                // The index is looked up before the name is removed so idStrs
                                // loses the matching entry; with repeated names both removals hit
                                // the first occurrence.
                                idStrs.remove(nameStrs.indexOf(ss));
                                nameStrs.remove(ss);
                                et_sendmessage.getText().delete(pos + 1, end);
                            }
                        }
                    }
                }
                // The key is not consumed, so the editor still gets its normal backspace handling.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            doGoback();
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void setListener() {
        btn_send.setOnClickListener(this);
        btn_send.setClickable(false);
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnAction(this);
        headBar.setSearchImgAction(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        setBaseListener();
        // Touching the input switches the window to resize mode, opens the keyboard and hides the
        // emoji panel, resetting the face button's image.
        et_sendmessage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                // 隐藏表情栏
                viewEmoji.setVisibility(View.GONE);

                // The touch is not consumed, so the edit text still takes focus and places the
                // cursor.
                return false;
            }
        });
        findViewById(R.id.iv_at).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getDetail(true);
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case 12:
                String s = "@";
                int startPos = et_sendmessage.getSelectionStart();
                // 光标在开头，或前一个字符不是空格时，前面补空格
                if (et_sendmessage.getSelectionStart() == 0
                        || (startPos > 0 && et_sendmessage.getText().charAt(startPos - 1) != ' ')) {
                    s = " @";
                }
                // The insertion is refused past 200 characters; with prefix " @" and name "Li" the
                // piece " @Li " is 5 long, so existing text of 195 fits exactly and 196 does not.
                if (((s + data.getStringExtra("tagBrokerName") + " ").length() + et_sendmessage
                        .getText().length()) <= 200) {
                    // Stored without the leading space or trailing space, the form the backspace
                    // handler and doComment search for.
                    nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                    idStrs.add(data.getStringExtra("tagBrokerId"));
                    int index = et_sendmessage.getSelectionStart(); // 获取光标所在位置
                    Editable edit = et_sendmessage.getText(); // 获取EditText的文字
                    // Inserts at the cursor, so a tag can land in the middle of existing text.
                    edit.insert(index, s + data.getStringExtra("tagBrokerName") + " ");
                    // 底部表情list隐藏 弹出软键盘
                    if (viewEmoji.getVisibility() == View.GONE) {
                        PublicUtils.KeyBoardOpenAgain(CommentListActivity.this);
                    }
                    break;
                }
                // A refused mention returns here and skips the parent's handling.
                return;
            default:
                break;
        }
        // Other result codes go to the parent class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;
        // Collect and cancel replies are handled before handleResult; only code 0 with data 1
        // updates the local store, marking it server-collected or deleting the record.
        if (msg.what == R.id.club_collect) {
            if (result.getCode() == 0) {
                Integer data = (Integer) result.getData();
                if (data == 1) {
                    CollectionManager.serverCollect(topicId);
                }
            }
            return false;
        } else if (msg.what == R.id.club_cancel_collect) {
            if (result.getCode() == 0) {
                Integer data = (Integer) result.getData();
                if (data == 1) {
                    CollectionManager.delete(topicId);
                }
            }
            return false;
        } else if (msg.what == R.id.comment_praise) {

        }

        // When handleResult rejects a reply, send is re-enabled, a failed post like is rolled back
        // and a failed detail load shows the server message.
        if (!handleResult(result)) {
            btn_send.setClickable(true);
            if (msg.what == R.id.get_praise && topicDetail != null) {
                rvPraise.setEnabled(true);
                // Undoes the toggle made in onClick: a post shown liked at count 5 goes back to
                // unliked at 4, and the other way round.
                topicDetail.setPraise(!topicDetail.isPraise());
                topicDetail.setPraiseCount(topicDetail.getPraiseCount() + (topicDetail.isPraise() ? 1 : -1));
                praiseView.setPraise(topicDetail.isPraise());
                tvPraiseCount.setText(topicDetail.getPraiseCount() + "");
            }
            if (msg.what == R.id.get_topic_detail) {
                findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvError)).setText(result.getMessage());
            }
            return false;
        }
        // Without a logged-in user with a club id, success replies are ignored.
        if (UserCache.getInstance().getUser() == null
                || StringUtil.isNull(UserCache.getInstance().getUser().getBrokerClubId())) {
            return false;
        }
        // Applies a page of comments and refreshes the comment count shown above them.
        if (msg.what == R.id.get_comment_list) {
            CommentOut commentOut = (CommentOut) result.getData();
            if (commentOut == null) {
                ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
            } else {
                list = commentOut.getItems();
                if (topicDetail != null) {
                    // A count that differs from the post's stored count marks the post as changed,
                    // so it is returned on back.
                    if (commentOut.getCount() != topicDetail.getCommentCount()) {
                        isUpdate = true;
                    }
                    topicDetail.setCommentCount(commentOut.getCount());
                    if (commentOut.getCount() != 0) {
                        tvCommentCount.setVisibility(View.VISIBLE);
                        tvCommentCount
                                .setText(StringUtil.getCountStr(commentOut.getCount()));
                    } else {
                        tvCommentCount.setVisibility(View.GONE);
                    }
                }

                // Only page one decides the empty state; a null item list becomes an empty list
                // first so the later list calls have rows to work on.
                if (page == 1) {
                    if (list == null)
                        list = new ArrayList<>();
                    if (StringUtil.isListNoNull(list)) {
                        topicDetail.setNoComment(false);
                    } else {
                        topicDetail.setNoComment(true);
                    }
                    if (topicDetail.isNoComment()) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
                listViewNotifyDataSetChanged(list);
                // Re-reads the adapter's list so that later clicks, deletes and doGoback index the
                // same rows the adapter shows.
                list = adapter.getList();

                // 定位到指定评论
                if (isFirst && page == 1) {
                    isFirst = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (!StringUtil.isNull(list.get(i).getTopicCommentId())
                                && list.get(i).getTopicCommentId().equals(whichCommentId)) {
                            lVi.setSelection(i);
                            whichPos = i;//在listview中的位置
                            //修改评论的mIscheck 在适配器处理完bg背景后重置
                            doMsgCommentBg(true);
                            return false;
                        }
                    }
                }
            }
        } else if (msg.what == R.id.get_topic_detail) {
            // Post detail reply; checkCollected runs before the header is bound so the collect
            // button reflects server and local state.
            topicDetail = (Card) result.getData();
            if (topicDetail == null) {
                ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
            } else {
                checkCollected();
                headBar.setSearchImg(true);
                findViewById(R.id.rvWhite).setVisibility(View.GONE);
                // Only the first load clears the box; later page loads keep any draft and the
                // comment it replies to.
                if (viewHead == null) {
                    targetBrokerId = topicDetail.getBrokerId();
                    et_sendmessage.setText("");
                    et_sendmessage.setHint(R.string.post_comment_hint);
                }
                // initDetailView must run first because it creates tvPraiseCount and praiseView,
                // which initDataViewDetailBottom writes to.
                initDetailView();
                initDataViewDetailBottom();
                // The comment list and likers are fetched only after the post is bound, since
                // their handlers write into the post and its header views.
                getList();
                // 获取点赞列表
                getPraiseList();
            }
        } else if (msg.what == R.id.get_topic_report) {
            ToastUtils.showMessage(this, "举报成功", Toast.LENGTH_LONG);
        } else if (msg.what == R.id.get_praise) {
            // onClick already flipped isPraise, so the current value tells which way the like
            // went: unliked removes the user's entry, liked puts the user first in the strip.
            rvPraise.setEnabled(true);
            if (topicDetail != null) {
                if (!topicDetail.isPraise()) {
                    for (int i = 0; i < praiseList.size(); i++) {
                        if (praiseList.get(i).getId().equals(UserCache.getInstance().getUser().getBrokerClubId())) {
                            praiseList.remove(i);
                            break;
                        }
                    }
                } else {
                    praiseList.add(0, new BrokerInfo(UserCache
                            .getInstance().getUser().getF_PicUrl(),
                            UserCache.getInstance().getUser().getBrokerClubId(), UserCache
                            .getInstance().getUser().getF_Title(),
                            UserCache.getInstance().getUser()
                                    .getF_StarStatus()));
                }
                topicDetail.setPraiseList(praiseList);

                // 显示点赞部分
                if (StringUtil.isListNoNull(topicDetail.getPraiseList())) {
                    rvLayoutPraise.setVisibility(View.VISIBLE);
                    praiseHeadAdapter.clearTo(topicDetail.getPraiseList());
                    // Sizes the strip to its avatars at 46 dp each, e.g. 3 likers at density 2.0
                    // give 3 × 92 = 276 px.
                    hListView.getLayoutParams().width = topicDetail.getPraiseList().size() * (int) (46 * context.getResources().getDisplayMetrics().density);
                } else {
                    rvLayoutPraise.setVisibility(View.GONE);
                }
                isUpdate = true;
            }

        } else if (msg.what == R.id.get_comment) {
            // After a sent comment, the input and reply target reset to the post, the list reloads
            // and the input bar folds back to the collapsed bar.
            et_sendmessage.setText("");
            et_sendmessage.setHint(R.string.post_comment_hint);
            topicCommentId = "0";
            targetBrokerId = topicDetail.getBrokerId();
            targetBrokerName = "";
            getList();

            lvAdd.setVisibility(View.GONE);
            rvEdit.setVisibility(View.VISIBLE);

            PublicUtils.KeyBoardHiddent(this);
            isUpdate = true;
        } else if (msg.what == R.id.get_delete_comment) {
            // Removes the row saved in positionNewNeed and lowers the count, e.g. 3 becomes 2;
            // reaching 0 hides the count and shows the no-comment text.
            list.remove(positionNewNeed);
            topicDetail.setCommentCount(topicDetail.getCommentCount() - 1);
            if (topicDetail.getCommentCount() != 0) {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvCommentCount
                        .setText(StringUtil.getCountStr(topicDetail.getCommentCount()));
            } else {
                tvCommentCount.setVisibility(View.GONE);
            }
            if (topicDetail.getCommentCount() > 0) {
                topicDetail.setNoComment(false);
            } else {
                topicDetail.setNoComment(true);
            }
            if (topicDetail.isNoComment()) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            // The footer is removed after a deletion, so the list ends at its last remaining row.
            lVi.removeFooterView(footView);
            isUpdate = true;
        } else if (msg.what == R.id.get_praise_list) {
            PraiseListOut praiseListOut = (PraiseListOut) result.getData();
            if (praiseListOut == null) {
                ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
            } else {
                // The reply replaces the whole liker list that later like and unlike replies
                // patch.
                praiseList = praiseListOut.getItems();
                topicDetail.setPraiseList(praiseListOut.getItems());

                // 显示点赞部分
                if (StringUtil.isListNoNull(topicDetail.getPraiseList())) {
                    rvLayoutPraise.setVisibility(View.VISIBLE);
                    praiseHeadAdapter.clearTo(topicDetail.getPraiseList());
                    hListView.getLayoutParams().width = topicDetail.getPraiseList().size() * (int) (46 * context.getResources().getDisplayMetrics().density);
                } else {
                    rvLayoutPraise.setVisibility(View.GONE);
                }
            }

        } else if (msg.what == R.id.get_topic_delete) {
            // After the post is deleted, result code 13 carries back the caller's position and the
            // screen closes.
            ToastUtils.showMessage(this, "删除成功", Toast.LENGTH_LONG);
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(13, intent);
            finish();
        }
        return false;
    }

    /**
     * Index of the comment jumped to on entry, set by handleMessage; it starts at 0, so before any
     * jump the highlight calls act on row 0.
     */
    private int whichPos;
    /**
     * The highlight flag is set on the row at whichPos. With an empty list, or with whichPos past
     * the end of the list, this does nothing.
     */
    public void doMsgCommentBg(boolean isChecked) {
        if (!StringUtil.isListNoNull(list) || whichPos >= list.size()) {
            return;
        }
        list.get(whichPos).setIsCheck(isChecked);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the report menu from four reason strings; tapping item i dismisses it and reports
     * type i + 1, so the types run 1 to 4 in the order shown.
     */
    private void initMenu() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.seqing));
        items.add(getString(R.string.ruma));
        items.add(getString(R.string.qizha));
        items.add(getString(R.string.other));
        List<View.OnClickListener> listeners = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final int finalI = i;
            listeners.add(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listDialog.dismiss();
                    doReport(finalI + 1);
                }
            });
        }

        listDialog = new ListDialog(this, items, listeners);
    }

    /**
     * Inflates the header once, picking the layout by post type, then binds the post data on every
     * call; later refreshes only rebind.
     */
    public void initDetailView() {
        if (viewHead == null) {
            // Types 6, 8, 11 and 12 use the system header layout, which has the web view and photo
            // list but no avatar, name or house views.
            switch (topicDetail.getType()) {
                case 6:
                case 8:
                case 11:
                case 12:// 系统贴
                    viewHead = LayoutInflater.from(context).inflate(
                            R.layout.head_topic_detail_system, null);
                    tvRemark = (TextView) viewHead.findViewById(R.id.tvRemark);
                    tvTime = (TextView) viewHead.findViewById(R.id.tvTime);
                    tvTitle = (TextView) viewHead.findViewById(R.id.tvTitle);
                    lvMainTopic = (LinearLayout) viewHead.findViewById(R.id.lvMainTopic);

                    photoSystemListView = (MultiListView) viewHead
                            .findViewById(R.id.photoSystemListView);
                    tvNoData = (TextView) viewHead.findViewById(R.id.tvNoData);
                    web_view = (WebView) viewHead.findViewById(R.id.web_view);
                    web_view.getSettings().setJavaScriptEnabled(true);
                    btn_praises = (Button) viewHead.findViewById(R.id.btn_praises);
                    rvLayoutPraise = (RelativeLayout) viewHead.findViewById(R.id.rvLayoutPraise);
                    hListView = (HorizontalListView) viewHead.findViewById(R.id.horizon_listview);
                    praiseHeadAdapter = new PraiseHeadAdapter(context, handler, false);
                    hListView.setAdapter(praiseHeadAdapter);
                    break;

                default:
                    viewHead = LayoutInflater.from(context).inflate(R.layout.head_topic_detail,
                            null);
                    ivHead = (ImageView) viewHead.findViewById(R.id.ivHead);
                    ivStar = (ImageView) viewHead.findViewById(R.id.ivStar);
                    tvName = (TextView) viewHead.findViewById(R.id.tvName);
                    tvCommpany = (TextView) viewHead.findViewById(R.id.tvCommpany);
                    ivLevel = (ImageView) viewHead.findViewById(R.id.ivLevel);
                    txt_delete = (TextView) viewHead.findViewById(R.id.txt_delete);
                    tvHeat = (TextView) viewHead.findViewById(R.id.tv_heat);
                    txt_delete = (TextView) viewHead.findViewById(R.id.txt_delete);

                    tvNoRetweeted = (TextView) viewHead.findViewById(R.id.tvNoRetweeted);
                    rvOrigTopic = (RelativeLayout) viewHead.findViewById(R.id.rvOrigTopic);
                    tvRemarkOrigTopic = (TextView) viewHead.findViewById(R.id.tvRemarkOrigTopic);
                    gvIsRetweeted = (MultiGridView) viewHead.findViewById(R.id.gvIsRetweeted);

                    tvRemark = (TextView) viewHead.findViewById(R.id.tvRemark);
                    tvTime = (TextView) viewHead.findViewById(R.id.tvTime);
                    tvAddress = (TextView) viewHead.findViewById(R.id.tvAddress);
                    locationLayout = (RelativeLayout) viewHead.findViewById(R.id.rl_publish_location);
                    tvTitle = (TextView) viewHead.findViewById(R.id.tvTitle);
                    lvMainTopic = (LinearLayout) viewHead.findViewById(R.id.lvMainTopic);
                    talk_content_gridView = (MultiGridView) viewHead
                            .findViewById(R.id.talk_content_gridView);

                    tvNoData = (TextView) viewHead.findViewById(R.id.tvNoData);
                    btn_praises = (Button) viewHead.findViewById(R.id.btn_praises);
                    rvLayoutPraise = (RelativeLayout) viewHead.findViewById(R.id.rvLayoutPraise);
                    hListView = (HorizontalListView) viewHead.findViewById(R.id.horizon_listview);
                    praiseHeadAdapter = new PraiseHeadAdapter(context, handler, false);
                    hListView.setAdapter(praiseHeadAdapter);

                    lvMainHouse = (LinearLayout) viewHead.findViewById(R.id.lvMainHouse);
                    ll_house_right = (LinearLayout) viewHead.findViewById(R.id.ll_house_right);
                    tvOrigContent = (TextView) viewHead.findViewById(R.id.tvOrigContent);
                    tv_rentArea = (TextView) viewHead.findViewById(R.id.tv_rentArea);
                    tv_STCWY = (TextView) viewHead.findViewById(R.id.tv_STCWY);
                    tv_rentAmount = (TextView) viewHead.findViewById(R.id.tv_rentAmount);
                    tv_villageName = (TextView) viewHead.findViewById(R.id.tv_villageName);
                    tv_type = (TextView) viewHead.findViewById(R.id.tv_type);
                    break;
            }

            // These views exist in both header layouts, so they are looked up after either branch.
            rvPraise = (RelativeLayout) viewHead.findViewById(R.id.rvPraise);
            praiseView = (PraiseView) viewHead.findViewById(R.id.praise_view);
            tvPraiseCount = (TextView) viewHead.findViewById(R.id.tvPraiseCount);
            rvPraise.setOnClickListener(this);
            viewHead.findViewById(R.id.rvDeliver).setOnClickListener(this);
            // The header is added once; later calls skip this block because viewHead is no longer
            // null.
            lVi.addHeaderView(viewHead);
        }
        switch (topicDetail.getType()) {
            case 6:
            case 8:
            case 11:
            case 12:// 系统贴
                initDataViewDetailSystem();
                break;

            default:
                // The popularity line and the house block are reset here, and the branches below
                // show the house block again when needed.
                tvHeat.setText(getString(R.string.heat_degree, StringUtil.getHeatString(topicDetail.getPopCount())));
                tvHeat.setVisibility(View.VISIBLE);

                lvMainHouse.setVisibility(View.GONE);
                // A retweet whose original is type 30 or 40 is bound through the house layout
                // using the original post; other retweets use the normal layout.
                if (topicDetail.isRetweeted()) {
                    if (topicDetail.getOrigTopic() != null
                            && (topicDetail.getOrigTopic().getType() == 30 || topicDetail
                            .getOrigTopic().getType() == 40)) {
                        initDataViewDetailWithHouse(topicDetail.getOrigTopic());
                        break;
                    }
                    initDataViewDetail();
                    break;
                } else if (topicDetail.getType() == 40 || topicDetail.getType() == 30) {
                    initDataViewDetailWithHouse(topicDetail);
                    break;
                }
                initDataViewDetail();
                break;
        }

    }

    /**
     * Fills the house block from the customer data for type 40 and from the house data otherwise,
     * and sets tradeType: 40 with type 0 gives 3, 40 otherwise 4, other posts with type 0 give 1,
     * otherwise 2.
     */
    private void initHouseView(Card data) {
        TopicHouseInfo need_houseInfo;
        // 源
        if (data.getType() == 40) {
            need_houseInfo = data.getCustomer();
        } else {
            need_houseInfo = data.getHouse();
        }

        lvMainHouse.setVisibility(View.VISIBLE);

        // For a retweet with text, the original author is put in front as a mention, e.g. author
        // "Li" and text "ok" become "@Li:ok", with the author as the only mention link.
        if (topicDetail.isRetweeted()) {
            String content = data.getContent();
            if (!StringUtil.isNullOrEmpty(content)) {
                content = "@" + data.getBrokerName() + ":" + content;
                // 初始化data源
                List<AtBrokerInfo> atBrokerInfoList = new ArrayList<>();
                atBrokerInfoList.add(new AtBrokerInfo(data.getBrokerId(), data.getBrokerName()));
                tvOrigContent.setVisibility(View.VISIBLE);
                // 解析TitleTxt data源
                tvOrigContent.setText(FaceConversionUtil.getCardText(context, content,
                        atBrokerInfoList));
                tvOrigContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrigContent.setOnClickListener(this);
                ll_house_right.setBackgroundColor(context.getResources().getColor(
                        R.color.bg_white));
            }
        }

        // Type 40 shows price and area as ranges from start and end values, while other posts show
        // a single amount and area rounded to whole numbers.
        if (data.getType() == 40) {
            // 求购求租
            if (need_houseInfo.getType() == 0) {

                tradeType = 3;
                tv_type.setText(context.getString(R.string.club_home_buy));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_buy_cl));
                tv_rentAmount.setText(BaseNumberUtils.endRangeViewAction(context,
                        need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(),
                        context.getString(R.string.house_detail_unit_wan)));
                tv_villageName.setText(need_houseInfo.getVillageName() + "求购");
            } else {
                tradeType = 4;
                tv_type.setText(context.getString(R.string.club_home_apply));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_rent_cl));
                tv_rentAmount.setText("月租金:"
                        + BaseNumberUtils.endRangeViewAction(context,
                        need_houseInfo.getStartQuote(), need_houseInfo.getEndQuote(),
                        context.getString(R.string.house_detail_unit_yuan_month)));
                tv_villageName.setText(need_houseInfo.getVillageName() + "求租");
            }

            tv_rentArea
                    .setText(" 面积:"
                            + BaseNumberUtils.endRangeViewAction(context,
                            need_houseInfo.getStartArea(), need_houseInfo.getEndArea(),
                            context.getString(R.string.club_cell_area)));

        } else {
            if (need_houseInfo.getType() == 0) {

                tradeType = 1;
                tv_type.setText(context.getString(R.string.club_home_sale));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_salehouse_cl));
                tv_rentAmount.setText("价格:"
                        + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0)
                        + context.getString(R.string.house_detail_unit_wan));
            } else {
                tradeType = 2;
                tv_type.setText(context.getString(R.string.club_home_lend));
                tv_type.setBackgroundColor(context.getResources().getColor(R.color.bg_renthouse_cl));
                tv_rentAmount.setText("月租金:"
                        + BaseNumberUtils.bigDecimalZero(need_houseInfo.getAmount(), 0)
                        + context.getString(R.string.house_detail_unit_yuan_month));
            }

            tv_villageName.setText(need_houseInfo.getVillageName());
            tv_rentArea.setText(" 面积:"
                    + BaseNumberUtils.bigDecimalZero(need_houseInfo.getArea(), 0)
                    + context.getString(R.string.club_cell_area));
        }
        tv_STCWY.setText(need_houseInfo.getSTCWY());

        // Copies go into final locals because the click listener runs later, after tradeType may
        // have been set again by another bind.
        final TopicHouseInfo finalNeed_houseInfo = need_houseInfo;
        final int finalTradeType = tradeType;
        lvMainHouse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseDetailActivity.class);
                intent.putExtra("houseDetailId", finalNeed_houseInfo.getId());
                intent.putExtra("tradeType", finalTradeType);
                context.startActivity(intent);

            }
        });
    }

    // ------房源客源Star------
    public void initDataViewDetailWithHouse(Card card) {
        TopicHouseInfo tempHouse;
        if (card.getType() == 40) {
            tempHouse = card.getCustomer();
        } else {
            tempHouse = card.getHouse();
        }
        // Without house or customer data the house block is hidden and the remaining header fields
        // are still filled.
        if (tempHouse == null) {
            lvMainHouse.setVisibility(View.GONE);
        } else {
            initHouseView(card);
        }

        // 是否显示地址
        if (StringUtil.isNullOrEmpty(topicDetail.getAddPosition())) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(topicDetail.getAddPosition());
        }

        tvName.setTextColor(context.getResources().getColor(R.color.black3));
        tvCommpany.setTextColor(context.getResources().getColor(R.color.black8));
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(topicDetail.getTitle());

        tvName.setText(topicDetail.getBrokerName());
        tvCommpany.setText(topicDetail.getCompany());
        // 头像
        PublicUtils.getLevel(topicDetail.getLevelName(), ivLevel);
        BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);

        bitmapUtils.display(ivHead, topicDetail.getPicUrl());
        if (topicDetail.getStarStatus() == 1) {
            ivStar.setVisibility(View.VISIBLE);
        } else {
            ivStar.setVisibility(View.GONE);
        }

        if (!StringUtil.isNull(topicDetail.getCreateTime())) {
            PublicUtils.setTimeFormat(tvTime, topicDetail.getCreateTime());
        }

        // The delete link is shown only when the post's author is the current user.
        if (topicDetail.getBrokerId().equals(UserCache.getInstance().getUser().getBrokerClubId())) {
            txt_delete.setVisibility(View.VISIBLE);
        } else {
            txt_delete.setVisibility(View.GONE);
        }

        int screenWidth = PublicMethod.getWidthPixels((Activity) context, 10);
        talkDetailPicAdapter = new TalkDetailPicAdapter(context, handler, screenWidth);
        talk_content_gridView.setAdapter(talkDetailPicAdapter);
        // The picture grid gets an adapter but stays hidden for house posts.
        talk_content_gridView.setVisibility(View.GONE); // 不显示图片

        // ------ 内容 ------
        if (StringUtil.isNull(topicDetail.getContent())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(topicDetail.getContent());
            tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is set twice: plain content first, then the same text converted with emoji
            // and mention spans, read back from the view.
            tvRemark.setText(FaceConversionUtil.getCardText(context, tvRemark.getText().toString(),
                    topicDetail.getLsAtBroker()));
        }

        // 复制文字事件
        tvRemark.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed after the copy dialog is
                // created.
                longPressDialog = DialogUtil.createCopyDialog(context, tvRemark.getText().toString(), CommentListActivity.this);
                return false;
            }
        });

        // -----没有话题贴的情况下隐藏-----
        gvIsRetweeted.setVisibility(View.GONE);
        tvNoRetweeted.setVisibility(View.GONE);

        rvLayoutPraise.setOnClickListener(this);
        btn_praises.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        lvMainTopic.setOnClickListener(this);
        txt_delete.setOnClickListener(this);
    }

    /**
     * Binds the header for normal and retweeted posts: author info, pictures, text with spans, and
     * the retweeted original when there is one.
     */
    public void initDataViewDetail() {
        int num;
        if (topicDetail.getPicList() == null) {
            num = 0;
        } else {
            num = topicDetail.getPicList().size();
        }

        // Admin posts draw the name and company in other colours and show the title line.
        if (topicDetail.isAdminTopic()) {
            tvName.setTextColor(context.getResources().getColor(R.color.red1));
            tvCommpany.setTextColor(context.getResources().getColor(R.color.yellow1));
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(context.getResources().getColor(R.color.black3));
            tvCommpany.setTextColor(context.getResources().getColor(R.color.black8));
            tvTitle.setVisibility(View.GONE);
        }

        tvTitle.setText(topicDetail.getTitle());

        tvName.setText(topicDetail.getBrokerName());
        tvCommpany.setText(topicDetail.getCompany());
        // 头像
        PublicUtils.getLevel(topicDetail.getLevelName(), ivLevel);
        BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.head_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.head_default);

        bitmapUtils.display(ivHead, topicDetail.getPicUrl());
        if (!StringUtil.isNull(topicDetail.getCreateTime())) {
            PublicUtils.setTimeFormat(tvTime, topicDetail.getCreateTime());
        }

        // 是否显示地址
        if (StringUtil.isNullOrEmpty(topicDetail.getAddPosition())) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            tvAddress.setText(topicDetail.getAddPosition());
        }
        if (topicDetail.getStarStatus() == 1) {
            ivStar.setVisibility(View.VISIBLE);
        } else {
            ivStar.setVisibility(View.GONE);
        }

        if (topicDetail.getBrokerId().equals(UserCache.getInstance().getUser().getBrokerClubId())) {
            txt_delete.setVisibility(View.VISIBLE);
        } else {
            txt_delete.setVisibility(View.GONE);
        }

        int screenWidth = PublicMethod.getWidthPixels((Activity) context, 10);
        talkDetailPicAdapter = new TalkDetailPicAdapter(context, handler, screenWidth);
        talk_content_gridView.setAdapter(talkDetailPicAdapter);
        // Picks grid width and columns by picture count: one picture gets 1 column, four get 2
        // columns (2 × 2), any other count gets 3.
        if (num > 0) {
            talk_content_gridView.setVisibility(View.VISIBLE);
            if (num == 1) {
                talk_content_gridView.getLayoutParams().width =
                        context.getResources().getDimensionPixelSize(
                                R.dimen.photo_three_or_other_size);
                talk_content_gridView.setNumColumns(1);
            } else if (num == 4) {
                talk_content_gridView.getLayoutParams().width =
                        context.getResources().getDimensionPixelSize(R.dimen.photo_two_or_four_size);
                talk_content_gridView.setNumColumns(2);
            } else {
                talk_content_gridView.getLayoutParams().width =
                        context.getResources().getDimensionPixelSize(
                                R.dimen.photo_three_or_other_size);
                talk_content_gridView.setNumColumns(3);
            }
        } else {
            talk_content_gridView.setVisibility(View.GONE);
        }
        talkDetailPicAdapter.clearTo(topicDetail.getPicList());
        talk_content_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList<String> bigList = new ArrayList <>();
                // The full-size viewer gets every picture's large URL plus the tapped index, so it
                // opens on the tapped picture.
                for (Photo pho : topicDetail.getPicList()) {
                    bigList.add(pho.getBigPicWebPUrl());
                }
                intent.putStringArrayListExtra("imgsUrl", bigList);
                intent.putExtra("whichPhoto", position);
                intent.putExtra("postId", topicDetail.getTopicId());
                ActivityManager.getManager().goTo((Activity) context, intent);
            }
        });

        // ------ 内容 ------
        if (StringUtil.isNull(topicDetail.getContent())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(topicDetail.getContent());
            // Topic-span formatting applies only to type 20 posts not marked as talk sponsor, and
            // only when notNeedTopic is false.
            if (!topicDetail.isTalkSponsor() && topicDetail.getType() == 20 && !notNeedTopic) {
                // 话题
                SpannableString spannableString =
                        FaceConversionUtil.getCardTopicText(context, tvRemark.getText().toString(),
                                topicDetail.getTalkType(), "", topicDetail.getBrokerId(),
                                topicDetail.getLsAtBroker());
                tvRemark.setText(spannableString);
            } else {
                tvRemark.setText(FaceConversionUtil.getCardText(context,
                        tvRemark.getText().toString(), topicDetail.getLsAtBroker()));
            }
            tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // 复制文字事件
        tvRemark.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longPressDialog = DialogUtil.createCopyDialog(context, tvRemark.getText().toString(), CommentListActivity.this);
                return false;
            }
        });

        // -----话题贴（转发）start-----
        gvPicAdapter = new TalkDetailPicAdapter(context, handler, screenWidth);
        gvIsRetweeted.setAdapter(gvPicAdapter);
        final Card origTopic = topicDetail.getOrigTopic();
        if (topicDetail.isRetweeted() && origTopic != null) {
            tvNoRetweeted.setVisibility(View.GONE);
            rvOrigTopic.setVisibility(View.VISIBLE);
            // The text starts with the original author's name and two spaces; the same prefix is
            // passed to the converter along with the author id.
            tvRemarkOrigTopic.setText(origTopic.getBrokerName() + "  " + origTopic.getContent());
            if (!origTopic.isTalkSponsor() && origTopic.getType() == 20) {// 话题显示特殊
                SpannableString spannableString =
                        FaceConversionUtil.getCardTopicText(context, tvRemarkOrigTopic.getText()
                                .toString(), origTopic.getTalkType(), origTopic.getBrokerName()
                                + "  ", origTopic.getBrokerId(), origTopic.getLsAtBroker());
                tvRemarkOrigTopic.setText(spannableString);
            } else {// 独立贴类型
                tvRemarkOrigTopic.setText(FaceConversionUtil.getRetweetedText(context,
                        tvRemarkOrigTopic.getText().toString(), origTopic.getBrokerName() + "  ",
                        origTopic.getBrokerId(), origTopic.getLsAtBroker()));
            }
            tvRemarkOrigTopic.setMovementMethod(LinkMovementMethod.getInstance());
            // 相片显示
            if (StringUtil.isListNoNull(origTopic.getPicList())) {
                gvIsRetweeted.setVisibility(View.VISIBLE);
                int retweetPhotoNum = origTopic.getPicList().size();
                if (retweetPhotoNum == 1) {
                    gvIsRetweeted.getLayoutParams().width =
                            context.getResources().getDimensionPixelSize(
                                    R.dimen.photo_three_or_other_size);
                    gvIsRetweeted.setNumColumns(1);
                } else if (retweetPhotoNum == 4) {
                    gvIsRetweeted.getLayoutParams().width =
                            context.getResources().getDimensionPixelSize(
                                    R.dimen.photo_two_or_four_size);
                    gvIsRetweeted.setNumColumns(2);
                } else {
                    gvIsRetweeted.getLayoutParams().width =
                            context.getResources().getDimensionPixelSize(
                                    R.dimen.photo_three_or_other_size);
                    gvIsRetweeted.setNumColumns(3);
                }
                gvPicAdapter.clearTo(origTopic.getPicList());
                gvIsRetweeted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ActivityBigPic.class);
                        ArrayList <String> bigList = new ArrayList <>();
                        for (Photo pho : origTopic.getPicList()) {
                            bigList.add(pho.getBigPicWebPUrl());
                        }
                        intent.putStringArrayListExtra("imgsUrl", bigList);
                        intent.putExtra("whichPhoto", position);
                        intent.putExtra("postId", origTopic.getTopicId());
                        ActivityManager.getManager().goTo((Activity) context, intent);
                    }
                });
            } else {
                gvIsRetweeted.setVisibility(View.GONE);
            }
            rvOrigTopic.setOnClickListener(this);
            tvRemarkOrigTopic.setOnClickListener(this);

        } else {
            rvOrigTopic.setVisibility(View.GONE);
            // A retweet whose original is null shows a notice that toasts on tap.
            if (topicDetail.isRetweeted() && origTopic == null) {
                tvNoRetweeted.setVisibility(View.VISIBLE);
                tvNoRetweeted.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(context, "原贴已删除", Toast.LENGTH_LONG);
                    }
                });
            } else {
                tvNoRetweeted.setVisibility(View.GONE);
            }
        }
        // -----话题贴（转发）end-----

        rvLayoutPraise.setOnClickListener(this);
        btn_praises.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        lvMainTopic.setOnClickListener(this);
        txt_delete.setOnClickListener(this);
    }

    /**
     * Binds the system header: title, time, a vertical photo list and either the native text or a
     * web view, chosen by the post's pattern.
     */
    public void initDataViewDetailSystem() {
        int num;
        if (topicDetail.getPicList() == null) {
            num = 0;
        } else {
            num = topicDetail.getPicList().size();
        }

        tvTitle.setText(topicDetail.getTitle());
        if (!StringUtil.isNull(topicDetail.getCreateTime())) {
            PublicUtils.setTimeFormat(tvTime, topicDetail.getCreateTime());
        }

        // 图片的显示
        int screenWidth = PublicMethod.getWidthPixels((Activity) context, 10);
        talkDetailPicAdapterTwo = new TalkDetailPicAdapterTwo(context, handler, screenWidth);
        // The photo list is filled before it is attached and hidden when there are no pictures.
        talkDetailPicAdapterTwo.clearTo(topicDetail.getPicList());
        photoSystemListView.setAdapter(talkDetailPicAdapterTwo);
        if (num > 0) {
            photoSystemListView.setVisibility(View.VISIBLE);
        } else {
            photoSystemListView.setVisibility(View.GONE);
        }
        photoSystemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ActivityBigPic.class);
                ArrayList <String> bigList = new ArrayList <>();
                for (Photo pho : topicDetail.getPicList()) {
                    bigList.add(pho.getBigPicWebPUrl());
                }
                intent.putStringArrayListExtra("imgsUrl", bigList);
                intent.putExtra("whichPhoto", position);
                intent.putExtra("postId", topicDetail.getTopicId());
                ActivityManager.getManager().goTo((Activity) context, intent);
            }
        });

        // ----- 内容 -----
        if (StringUtil.isNull(topicDetail.getContent())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(topicDetail.getContent());
        }

        // 复制文字事件
        tvRemark.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                longPressDialog = DialogUtil.createCopyDialog(context, tvRemark.getText().toString(), CommentListActivity.this);
                return false;
            }
        });

        // ----- 内容webview,和上面的二选一 -----
        if (topicDetail.getPattern() == 0) {
            viewHead.findViewById(R.id.lvSystemDetail).setVisibility(View.VISIBLE);
            viewHead.findViewById(R.id.lvWebView).setVisibility(View.GONE);
        } else if (topicDetail.getPattern() == 1 || topicDetail.getPattern() == 2) {
            viewHead.findViewById(R.id.lvSystemDetail).setVisibility(View.GONE);
            viewHead.findViewById(R.id.lvWebView).setVisibility(View.VISIBLE);
            web_view.clearCache(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setJavaScriptEnabled(true);
            // Pattern 1 loads a share page for this post id; pattern 2 treats the content as a URL
            // and hands it to an external web view screen.
            if (topicDetail.getPattern() == 1) {
                web_view.loadUrl(UrlPath.getInstance().HTTP_GET_SHARETOPIC_SHARE_PAGE + "?id=" + topicDetail.getTopicId());
            } else {
                String url = topicDetail.getContent();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                Intent intent = new Intent("com.topbroker.webView");
                intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(url));
                startActivity(intent);
                finish();
            }
            web_view.setWebViewClient(new WebViewClient() {

                // Returns true for every link, so the web view never loads a clicked page itself;
                // each link is routed by its form instead.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Bare scheme strings such as "http:" are only logged and opened nowhere.
                    if ("http://".equalsIgnoreCase(url) || "http:".equalsIgnoreCase(url)
                            || "http:/".equalsIgnoreCase(url)) {
                        LogUtil.d("图片地址", "空url");
                    } else {
                        // A picture link opens the full-size viewer with just that image and
                        // closes this screen.
                        if (BitmapUtil.isPhotoUrl(url)) {// 显示大图
                            Intent intent = new Intent(context, ActivityBigPic.class);
                            ArrayList<String> strlist = new ArrayList<>();
                            strlist.add(url);
                            intent.putStringArrayListExtra("imgsUrl", strlist);
                            intent.putExtra("whichPhoto", 0);
                            ActivityManager.getManager().goTo((Activity) context, intent);
                            finish();
                        } else if (url.startsWith("topbroker://club/topicDetail")) {// 话题
                            // For the in-app links the value after the first '=' is taken as the
                            // id or type passed to the next screen.
                            String topicType = url.substring(url.indexOf("=") + 1);
                            Intent intent = new Intent(context, MainTopicActivity.class);
                            intent.putExtra("isTopic", true);
                            intent.putExtra("talkType", topicType);
                            ActivityManager.getManager().goTo(CommentListActivity.this, intent);
                        } else if (url.startsWith("topbroker://club/groupDetail")) {// 圈子
                            String groupId = url.substring(url.indexOf("=") + 1);
                            Intent intent = new Intent(context, LongTalkDetailActivity.class);
                            intent.putExtra("group_id", groupId);
                            ActivityManager.getManager().goTo(CommentListActivity.this, intent);
                        } else if (url.startsWith("topbroker://club/stateDetail")) {

                            String id = url.substring(url.indexOf("=") + 1);// 拉取帖子详情
                            Intent intent = new Intent(context, CommentListActivity.class);
                            intent.putExtra("id", id);
                            ActivityManager.getManager().goTo(CommentListActivity.this, intent);


                        } else if (url.startsWith("topbroker://club/brokerDetail")) {// 获取经纪人详情

                            String brokerId = url.substring(url.indexOf("=") + 1);
                            Intent intent = new Intent(context, BrokerDetailActivity.class);
                            intent.putExtra("brokerId", brokerId);
                            ActivityManager.getManager().goTo(CommentListActivity.this, intent);
                        } else {
                            // Any other link opens the external web view screen with the URL
                            // passed through getSafeAkUrl.
                            Intent intent = new Intent("com.topbroker.webView");
                            intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(url));
                            startActivity(intent);
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }
            });
        }

        rvLayoutPraise.setOnClickListener(this);
        btn_praises.setOnClickListener(this);
        lvMainTopic.setOnClickListener(this);
    }

    /**
     * Binds the like count, comment count and like icon, then applies the post's comment
     * permission to the input bars.
     */
    public void initDataViewDetailBottom() {

        tvPraiseCount.setText(StringUtil.getCountStr(topicDetail.getPraiseCount()));
        if (topicDetail.getCommentCount() != 0) {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(StringUtil.getCountStr(topicDetail.getCommentCount()));
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
        praiseView.setPraise(topicDetail.isPraise());

        canCommnet = topicDetail.isCanComment();
        canCommentSet();
    }

    /**
     * The web view is destroyed only when the system header created one.
     */
    protected void onDestroy() {
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int view_id = view.getId();
        if (view_id == R.id.tv_comment) {
            if (topicDetail != null) {
                doMsgCommentBg(false);
                rvEdit.setVisibility(View.GONE);
                lvAdd.setVisibility(View.VISIBLE);
                et_sendmessage.requestFocus();
                PublicUtils.KeyBoardOpen(this, et_sendmessage);
            }
        } else if (view_id == R.id.rvPraise) { // 点赞
            if (topicDetail != null) {
            	MobclickAgent.onEvent(context, "A_TZ_ZTZ");
                praiseView.toggle(topicDetail.isPraise());
                rvPraise.setEnabled(false);
                if (topicDetail.isPraise()) {
                    topicDetail.setPraise(false);
                    topicDetail.setPraiseCount(topicDetail.getPraiseCount() - 1);
                    praiseView.setPraise(false);

                } else {
                    topicDetail.setPraise(true);
                    topicDetail.setPraiseCount(topicDetail.getPraiseCount() + 1);
                    praiseView.setPraise(true);
                }
                tvPraiseCount.setText(topicDetail.getPraiseCount() + "");
                doPraise();
            }
        } else if (view_id == R.id.btn_send) { // 评论
            // Send is disabled at once to block double sends; a failed reply re-enables it in
            // handleMessage.
            btn_send.setClickable(false);
            if (topicDetail != null) {
            	MobclickAgent.onEvent(context, "A_TZ_PL");
                doComment();
            }
        } else if (view_id == R.id.tbRightBtn) { // 收藏
            // The state flips before the store and server calls, so the button and toast change
            // even if the upload later fails.
            isCollected = !isCollected;
            headBar.setRightBtnBg(isCollected ? R.drawable.collected : R.drawable.collection);
            showCollectToast(isCollected);
            if (isCollected) {
                collect();
            } else {
                cancelCollect();
            }
        } else if (view_id == R.id.rvBack) {
            doGoback();
        } else if (view_id == R.id.ivHead) { // 头像
            if (topicDetail != null) {
                Intent intent;
                if (topicDetail.isAdminTopic()) {
                    intent = new Intent(context, SystemCardListActivity.class);
                    intent.putExtra("userRole", topicDetail.getUserRole());
                } else {
                    intent = new Intent(context, BrokerDetailActivity.class);
                    intent.putExtra("brokerId", topicDetail.getBrokerId());
                }
                context.startActivity(intent);
            }
        } else if (view_id == R.id.rvOrigTopic || view_id == R.id.tvRemarkOrigTopic) {
            // Opens the original post in a new instance of this screen with request code 1 and
            // position -1.
            Intent intent = new Intent(context, CommentListActivity.class);
            intent.putExtra("id", topicDetail.getOrigTopic().getTopicId());
            intent.putExtra("position", -1);
            ((Activity) context).startActivityForResult(intent, 1);
        } else if (view_id == R.id.btn_praises || view_id == R.id.rvLayoutPraise) {
            Intent intent = new Intent(context, PraiseListActivity.class);
            intent.putExtra("topicId", topicDetail.getTopicId());
            context.startActivity(intent);
        } else if (view_id == R.id.txt_delete) {
            // Deleting the post asks for confirmation first; only the confirm button calls
            // doDelete.
            Dialog dialog = new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.btn_star)
                    .setMessage("要删除这条帖子吗？")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                    doDelete();
                                }
                            }).create();
            dialog.show();
        } else if (view_id == R.id.lvMainTopic) { // 整个对话框item
            if (topicDetail != null) {
                topicCommentId = "0";
                targetBrokerId = topicDetail.getBrokerId();
                targetBrokerName = "";
                et_sendmessage.setHint(R.string.post_comment_hint);
                canCommentSet();

                // 底部表情list隐藏 弹出软键盘
                if (viewEmoji.getVisibility() == View.VISIBLE) {
                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    // 隐藏表情栏
                    viewEmoji.setVisibility(View.GONE);
                }

                PublicUtils.KeyBoardHiddent(this);
            }
        } else if (view_id == R.id.rvDeliver) {// 转发
            if (topicDetail != null) {
                // A retweet is forwarded using its original's type, with getTradeType worked out
                // from the original, while a plain house post uses the tradeType stored by
                // initHouseView.
                if (topicDetail.isRetweeted() && topicDetail.getOrigTopic() == null) {
                    ToastUtils.show(context, "原贴已删除");
                } else {
                	MobclickAgent.onEvent(context, "A_TZ_ZF");
                    Intent intent;
                    Bundle bundle = new Bundle();
                    if (topicDetail.isRetweeted()) {
                        // 转发别人的转发
                        int type = topicDetail.getOrigTopic().getType();
                        if (type == 40 || type == 30) {
                            intent = new Intent(context, RetweetHouseOrCommentActivity.class);
                            bundle.putInt("tradeType", getTradeType(topicDetail.getOrigTopic()));
                        } else {
                            intent = new Intent(context, RetweetTopicOrCommentActivity.class);
                        }
                    } else {
                        if (topicDetail.getType() == 40 || topicDetail.getType() == 30) {
                            intent = new Intent(context, RetweetHouseOrCommentActivity.class);
                            bundle.putInt("tradeType", tradeType);
                        } else {
                            intent = new Intent(context, RetweetTopicOrCommentActivity.class);
                        }
                    }
                    bundle.putSerializable("topicDetail", topicDetail);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        } else if (view_id == R.id.ivPhotoOrigTopic) {
            Intent intent = new Intent(context, ActivityBigPic.class);
            ArrayList<String> strlist = new ArrayList<>();
            // Passes every picture of the original post as large URLs and always opens on the
            // first.
            for (int z = 0; z < topicDetail.getOrigTopic().getPicList().size(); z++) {
                strlist.add(topicDetail.getOrigTopic().getPicList().get(z).getBigPicUrl());
            }
            intent.putStringArrayListExtra("imgsUrl", strlist);
            intent.putExtra("whichPhoto", 0);
            intent.putExtra("postId", topicDetail.getOrigTopic().getTopicId());
            ActivityManager.getManager().goTo((Activity) context, intent);
        } else if (view_id == R.id.iv_at) {
            Intent intent = new Intent(this, AttentionListActivity.class);
            intent.putExtra("isOver", true);
            intent.putExtra("isAt", true);
            // Opens the broker picker with request code 1; the picked name comes back in
            // onActivityResult.
            ActivityManager.getManager().goFoResult(this, intent, 1);
        } else if (view_id == R.id.tvOrigContent) {// 查看房源/客源原贴

            Intent intent = new Intent(context, CommentListActivity.class);
            intent.putExtra("id", topicDetail.getOrigTopic().getTopicId());
            intent.putExtra("position", -1);
            context.startActivity(intent);
        } else if (view_id == R.id.ll_hot) {
            goToCircle(topicDetail.getGroupName(), topicDetail.getGroupId());
        } else if (view_id == R.id.img_search) {
            showShareNavi();
        } else if (view_id == R.id.tvReport) {
            if (longPressDialog != null) {
                longPressDialog.dismiss();
            }
            listDialog.show();
        }
    }

    /**
     * Same mapping as initHouseView without touching the field: type 40 with customer type 0 → 3,
     * type 40 otherwise → 4, else house type 0 → 1, otherwise 2.
     */
    private int getTradeType(Card data) {
        int type;
        if (data.getType() == 40) {
            if (data.getCustomer().getType() == 0) {
                type = 3;
            } else {
                type = 4;
            }
        } else if (data.getHouse().getType() == 0) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * When the post changed, at most the first three comments are copied into it and returned with
     * result code 20; e.g. five loaded comments give three.
     */
    private void doGoback() {
        if (isUpdate && topicDetail != null) {
            if (topicDetail.getCommentList() == null) {
                topicDetail.setCommentList(new ArrayList <Comment>());
            }
            topicDetail.getCommentList().clear();
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // If the first row is the empty placeholder row, no comments are copied.
                    if (list.get(i).isNullForHeadView()) {// 加载不出时，只有一个footview
                        break;
                    }
                } else if (i == 3) {
                    break;
                }
                topicDetail.getCommentList().add(list.get(i));
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("card_comment", topicDetail);
            intent.putExtra("position", position);
            intent.putExtras(bundle);
            setResult(20, intent);
        }
        finish();
    }

    // 是否可以评论
    public void canCommentSet() {

        if (canCommnet) {
            rvEdit.setVisibility(View.VISIBLE);
            lvAdd.setVisibility(View.GONE);
        } else {
            rvEdit.setVisibility(View.GONE);
            lvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the delete with the post and user ids; the reply closes the screen with result code
     * 13.
     */
    private void doDelete() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("topicId", topicDetail.getTopicId() + "");
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_TOPIC_DELETE, R.id.get_topic_delete, handler,
                        new TypeToken<KResponseResult<String>>() {
                        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Requests the current page of comments at ConfigMe.pageSize rows; nothing is sent without a
     * logged-in user.
     */
    private void getList() {
        if (UserCache.getInstance().getUser() != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
            params.put("pageIndex", page + "");
            params.put("pageSize", ConfigMe.pageSize + "");
            params.put("topicId", topicId + "");
            HttpNewUtils httpPostUtils =
                    new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                            UrlPath.getInstance().HTTP_TOPICCOMMENT_LIST, R.id.get_comment_list,
                            handler, new TypeToken<KResponseResult<CommentOut>>() {
                    }.getType());
            httpPostUtils.setLoading(false);
            HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
            httpProxy.httpRequest();
        }
    }

    /**
     * Requests the post detail; the reply starts the header binding and the comment and liker
     * requests.
     */
    private void getDetail(boolean showLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", topicId + "");
        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_TOPIC_DETAIL, R.id.get_topic_detail, handler,
                        new TypeToken<KResponseResult<Card>>() {
                        }.getType());
        httpPostUtils.setLoading(showLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Posts the trimmed text with the reply target; topicCommentId and targetBrokerId hold either
     * a tapped comment's values or "0" and the post author.
     */
    private void doComment() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", topicId + "");
        params.put("topicCommentId", topicCommentId);
        params.put("content", et_sendmessage.getText().toString().trim());
        params.put("isAdminTopic", topicDetail.isAdminTopic() + "");

        params.put("targetBrokerId", targetBrokerId);// 回复某人的评论(默认为0)
        // 处理@
        for (int i = 0; i < nameStrs.size(); i++) {
            // The test is a substring match, so "@Li" is kept while "@Lin" is still in the text.
            if (!et_sendmessage.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;
            }
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (String str : idStrs) {
            stringBuffer.append(str).append(",");
        }
        if (idStrs.size() > 0) {
            // Joins the ids and drops the last comma, e.g. "7" and "9" become "7,9"; with no
            // mentions the parameter is left out.
            params.put("atBrokerIds",stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_TOPICCOMMENT_ADD, R.id.get_comment, handler,
                        new TypeToken<KResponseResult<String>>() {
                        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Reports this post with the reason chosen in the menu, 1 to 4.
     */
    private void doReport(int reportType) {
        Map<String, String> params = new HashMap<>();
        params.put("businessType", "1");
        params.put("reportType", reportType + "");
        params.put("businessId", topicId + "");
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());

        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_TOPIC_REPORT, R.id.get_topic_report, handler,
                        new TypeToken<KResponseResult<String>>() {
                        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Runs after onClick has flipped the like state, so 1 is sent after liking and 0 after
     * unliking.
     */
    private void doPraise() {
        if (UserCache.getInstance().getUser() == null
                || StringUtil.isNull(UserCache.getInstance().getUser().getBrokerClubId())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        int operAction;
        if (topicDetail.isPraise()) {
            operAction = 1;
        } else {
            operAction = 0;
        }
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("operAction", operAction + "");
        params.put("topicId", topicId + "");

        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_TOPIC_PRAISE, R.id.get_praise, handler,
                        new TypeToken<KResponseResult<String>>() {
                        }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


    /**
     * Asks for the first page of likers with a page size of 200.
     */
    private void getPraiseList() {
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", topicId + "");
        params.put("pageIndex", "1");
        params.put("pageSize", "200");
        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_TOPIC_PRAISE_LIST, R.id.get_praise_list,
                        handler, new TypeToken<KResponseResult<PraiseListOut>>() {
                        }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();

    }


    /**
     * Sends only the comment id; the reply has no branch of its own in handleMessage.
     */
    private void doCommentPraise(int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", list.get(position).getTopicCommentId());
        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_COMMENT_PRAISE, R.id.comment_praise, handler,
                        new TypeToken<KResponseResult<String>>() {
                        }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 删除评论
     */
    private void doDeleteComment(String topicCommentId) {
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicCommentId", topicCommentId);

        HttpNewUtils httpPostUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                        UrlPath.getInstance().HTTP_DELETETOPICCOMMENT, R.id.get_delete_comment,
                        handler, new TypeToken<KResponseResult<String>>() {
                        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


    /**
     * Opens the group screen with the given name and id.
     */
    private void goToCircle(String groupName, String groupId) {
        Intent intent = new Intent(context, LongTalkDetailActivity.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_id", groupId);
        ActivityManager.getManager().goTo((Activity) context, intent);
    }

    //-------------------收藏Start-------------------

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

    /*收藏后上传服务器*/
    private void uploadCollection() {
        Map<String, String> params = new HashMap <>();
        params.put("topicId", topicId);
        params.put("operOpt", "1");
        HttpNewUtils httpNewUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CLUB_COLLECT, R.id.club_collect, handler,
                new TypeToken <KResponseResult <Integer>>() {
                }.getType());
        httpNewUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
        httpProxy.httpRequest();
    }

    /*取消收藏后上传服务器*/
    private void uploadCancelCollection() {
        Map<String, String> params = new HashMap <>();
        params.put("topicId", topicId);
        params.put("operOpt", "0");
        HttpNewUtils httpNewUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CLUB_COLLECT, R.id.club_cancel_collect,
                handler, new TypeToken <KResponseResult <Integer>>() {
        }.getType());
        httpNewUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpNewUtils, params, context);
        httpProxy.httpRequest();
    }

    /*是否已收藏*/
    private void checkCollected() {
        Collection collection = CollectionManager.getCollection(topicId, false);

        if (topicDetail.getIsCollection() == 1) {//服务器已收藏
            isCollected = true;
            if (collection != null) {
                // Server collected but local cancel not sent yet: the record is marked not
                // uploaded and the button shows uncollected.
                if (collection.isDeleted() == 1 && collection.isUploaded() == 0) {//本地取消收藏成功，但未把请求发给服务器
                    CollectionManager.markUploaded(topicId, 0);
                    isCollected = false;
                } else if (collection.isDeleted() == 1 && collection.isUploaded() == 1) {//本地取消收藏成功，并且把请求发给服务器成功
                    CollectionManager.markDeleted(topicId, 0);
                }
            }
        } else {//服务器未收藏
            isCollected = false;
            if (collection != null) {
                // Server not collected: a locally cancelled record is removed, and an uploaded
                // collect is marked deleted.
                if (collection.isDeleted() == 1) {//本地取消收藏成功，但服务器没有注册这条数据
                    CollectionManager.delete(topicId);
                } else if (collection.isDeleted() == 0 && collection.isUploaded() == 1) {//本地收藏成功，上传也成功，但服务器又被查询了未收藏
                    CollectionManager.markDeleted(topicId, 1);
                } else if (collection.isDeleted() == 0 && collection.isUploaded() == 0) {//本地收藏成功，但还没上传，又被服务器查询了
                    isCollected = true;
                }
            }
        }
        headBar.setRightBtn(true);
        headBar.setRightBtnBg(isCollected ? R.drawable.collected : R.drawable.collection);
    }

    /*取消收藏*/
    private void cancelCollect() {
        Collection collection = CollectionManager.getCollection(topicId, false);
        // The local record is updated only when one exists; the cancel is sent to the server
        // either way.
        if (collection != null) {
            collection.setType(topicDetail.getType());
            collection.setCollectedPost(topicDetail);
            CollectionManager.cancelCollect(collection);
        }
        uploadCancelCollection();
    }

    /**
     * Built on the first collect and reused afterwards, so later collects store the same snapshot
     * of the post.
     */
    private Collection saveCollection;

    // 收藏必须是收藏具体项目
    private void collect() {
        if (saveCollection == null) {
            saveCollection = new Collection();
            //确保是topicId
            saveCollection.setTopicId(topicId);
            saveCollection.setCommonId(topicId);
            saveCollection.setCollectedPost(topicDetail);
            saveCollection.setType(topicDetail.getType());
            // Types 20 and 21 are later re-typed: 5 when the post has pictures, 3 when it has
            // none.
            boolean isTopicPost = (topicDetail.getType() == 21 || topicDetail.getType() == 20);
            saveCollection.setAvatarUrl(topicDetail.getPicUrl());// 头像
            saveCollection.setName(topicDetail.getBrokerName());// 用户名
            String postContent = topicDetail.getContent();
            // The original's text is appended after "//", e.g. "ok" retweeting "hi" gives
            // "ok//hi".
            if (topicDetail.getOrigTopic() != null) {
                postContent += "//" + topicDetail.getOrigTopic().getContent();
            }
            // System types store the title and a type label, with the background image or else the
            // first small picture as the main image.
            if (topicDetail.getType() == 6
                || topicDetail.getType() == 8
                    || topicDetail.getType() == 11
                    || topicDetail.getType() == 12) {// 系统贴

                saveCollection.setSubTitle(topicDetail.getTitle());// 标题
                saveCollection.setContent(getSystemCardTypeString(saveCollection.getType()));

                if (!StringUtil.isNullOrEmpty(topicDetail.getTopicBgUrl())) {
                    saveCollection.setMainPicUrl(topicDetail.getTopicBgUrl());
                } else if (StringUtil.isListNoNull(topicDetail.getPicList()) && topicDetail.getPicList().size() > 0 && topicDetail.getPicList().get(0).getSmallPicUrl() != null) {
                    saveCollection.setMainPicUrl(topicDetail.getPicList().get(0).getSmallPicUrl());//缩略图
                }
            } else {
                if (topicDetail.getPicList() != null && topicDetail.getPicList().size() > 0) {//有图片
                    saveCollection.setSubTitle(postContent);
                    saveCollection.setContent(getString(R.string.collect_pic_count, topicDetail.getPicList().size()));
                    saveCollection.setMainPicUrl(topicDetail.getPicList().get(0).getSmallPicUrl());//缩略图
                    if(isTopicPost){
                        saveCollection.setType(5);
                    }
                } else if (topicDetail.getHouse() != null && topicDetail.getType() == 30) {//房源
                    // House and customer posts replace the common id, first set to topicId, with
                    // the house or customer id.
                    saveCollection.setCommonId(topicDetail.getHouse().getId());
                    saveCollection.setHouseType(topicDetail.getHouse().getType());//求购租
                    saveCollection.setTitle(postContent);
                    if (saveCollection.getHouseType() == 0) {
                        saveCollection.setContent(topicDetail.getHouse().getSTCWY() + " 面积:" +
                                BaseNumberUtils.bigDecimalZero(topicDetail.getHouse().getArea(), 0) +
                                context.getString(R.string.club_cell_area) + "\n价格:" +
                                BaseNumberUtils.bigDecimalZero(topicDetail.getHouse().getAmount(), 0) +
                                context.getString(R.string.house_detail_unit_wan));
                    } else {
                        saveCollection.setContent(topicDetail.getHouse().getSTCWY() + " 面积:" +
                                BaseNumberUtils.bigDecimalZero(topicDetail.getHouse().getArea(), 0) +
                                context.getString(R.string.club_cell_area) + "\n月租金:" +
                                BaseNumberUtils.bigDecimalZero(topicDetail.getHouse().getAmount(), 0) +
                                context.getString(R.string.house_detail_unit_yuan_month));
                    }
                    saveCollection.setSubTitle(topicDetail.getHouse().getVillageName());
                    saveCollection.setCommonId(topicDetail.getHouse().getId());
                } else if (topicDetail.getCustomer() != null && topicDetail.getType() == 40) {//求购租
                    saveCollection.setCommonId(topicDetail.getCustomer().getId());
                    saveCollection.setHouseType(topicDetail.getCustomer().getType());//求购租
                    saveCollection.setTitle(postContent);
                    if (saveCollection.getHouseType() == 0) {
                        saveCollection.setContent(topicDetail.getCustomer().getSTCWY() + " 面积:" +
                                BaseNumberUtils.endRangeViewAction(context, topicDetail.getCustomer().getStartArea(), topicDetail.getCustomer().getEndArea(), context.getString(R.string.club_cell_area)) + "\n价格:" +
                                BaseNumberUtils.endRangeViewAction(context, topicDetail.getCustomer().getStartQuote(), topicDetail.getCustomer().getEndQuote(), context.getString(R.string.house_detail_unit_wan))
                        );
                        saveCollection.setSubTitle(topicDetail.getCustomer().getVillageName() + "求购");
                    } else {
                        saveCollection.setContent(topicDetail.getCustomer().getSTCWY() + " 面积:" +
                                BaseNumberUtils.endRangeViewAction(context, topicDetail.getCustomer().getStartArea(), topicDetail.getCustomer().getEndArea(), context.getString(R.string.club_cell_area)) + "\n月租金:" +
                                BaseNumberUtils.endRangeViewAction(context, topicDetail.getCustomer().getStartQuote(), topicDetail.getCustomer().getEndQuote(), context.getString(R.string.house_detail_unit_yuan_month))
                        );
                        saveCollection.setSubTitle(topicDetail.getCustomer().getVillageName() + "求租");
                    }
                    saveCollection.setCommonId(topicDetail.getCustomer().getId());
                } else {//无图
                    if(isTopicPost){
                        saveCollection.setType(3);
                    }
                    saveCollection.setSubTitle(postContent);
                }
            }
        }
        CollectionManager.collect(saveCollection);
        uploadCollection();//上传服务器
    }

    /**
     * Maps the system types 12, 11, 6, 8 and also type 20 to label strings; any other type yields
     * no label text.
     */
    private String getSystemCardTypeString(int type) {
        String typeString;
        switch (type) {
            case 12:
                typeString = context.getString(R.string.club_system_activity);
                break;
            case 11:
                typeString = context.getString(R.string.club_system_hothouse);
                break;
            case 6:
                typeString = context.getString(R.string.club_system_notice);
                break;
            case 8:
                typeString = context.getString(R.string.club_system_message);
                break;
            case 20:
                typeString = context.getString(R.string.club_system_talk);
                break;
            default:
                typeString = "";
                break;
        }
        return typeString;
    }

    /**
     * Broadcasts a notice through TViewWatcher carrying this post id, so other listening views can
     * update this post's heat.
     */
    private void updateHeat() {
        BaseResponse<Integer> baseResponse = new BaseResponse<>();
        baseResponse.setCmd(506);
        baseResponse.setMessage(topicId);
        baseResponse.setWhat(2);
        baseResponse.setCode(1);
        TViewWatcher.newInstance().notifyAll(baseResponse);
    }
    //-------------------收藏End-------------------

    //----------------------分享Start----------------------

    private void showShareNavi() {
        if (topicDetail == null) {
            return;
        }
        String imgUrl;
        // System posts share the background image, else the first small picture, else no image;
        // other posts fall back to the author's avatar when there is no picture.
        switch (topicDetail.getType()) {
            case 6:
            case 8:
            case 11:
            case 12:
                if (StringUtil.isNull(topicDetail.getTopicBgUrl())) {
                    if (!StringUtil.isListNoNull(topicDetail.getPicList())
                            || StringUtil.isNull(topicDetail.getPicList().get(0).getSmallPicUrl())) {
                        imgUrl = "";
                    } else {
                        imgUrl = topicDetail.getPicList().get(0).getSmallPicUrl();
                    }
                } else {
                    imgUrl = topicDetail.getTopicBgUrl();
                }
                break;

            default:
                if (!StringUtil.isListNoNull(topicDetail.getPicList())
                        || StringUtil.isNull(topicDetail.getPicList().get(0).getSmallPicUrl())) {
                    imgUrl = topicDetail.getPicUrl();
                } else {
                    imgUrl = topicDetail.getPicList().get(0).getSmallPicUrl();
                }
                break;
        }


        String shareUrlStr;
        OnekeyShare oks = new OnekeyShare();
        oks.setMomentContent(topicDetail.getContent());

        // House (30) and customer (40) posts register a callback with the item id and trade kind,
        // and stop with a toast when that data is missing.
        if (topicDetail.getType() == 40) {//源
            if (topicDetail.getCustomer() == null) {
                ToastUtils.showMessage(context, "无此数据", Toast.LENGTH_LONG);
                return;
            }
            int type;
            if (topicDetail.getCustomer().getType() == 0) {
                type = 3;
            } else {
                type = 4;
            }
            oks.setShareCallback(new SharePlatform(context,
                    topicDetail.getCustomer().getId(),type));//监听回调
            shareUrlStr = UrlPath.getInstance().HTTP_SHARE_PAGE
                    + topicDetail.getTopicId() + "&brokerId=" + topicDetail.getBrokerId();
        } else if (topicDetail.getType() == 30) {
            if (topicDetail.getHouse() == null) {
                ToastUtils.showMessage(context, "无此数据", Toast.LENGTH_LONG);
                return;
            }
            int type;
            if (topicDetail.getHouse().getType() == 0) {
                type = 1;
            } else {
                type = 2;
            }
            oks.setShareCallback(new SharePlatform(context, topicDetail.getHouse().getId(), type));//监听回调
            shareUrlStr = UrlPath.getInstance().HTTP_SHARE_PAGE
                    + topicDetail.getTopicId() + "&brokerId=" + topicDetail.getBrokerId();
        } else {
            oks.setShareCallback(new SharePlatform(context,
                    UserCache.getInstance().getUser().getBrokerClubId(), topicId));//监听回调
            shareUrlStr = UrlPath.getInstance().HTTP_SHARE_PAGE
                    + topicDetail.getTopicId() + "&brokerId=" + topicDetail.getBrokerId();
        }

        String content = topicDetail.getContent();

        // Empty post text is replaced by the club name string so the share always has body text.
        if (StringUtil.isNull(content)) {
            content = getString(R.string.club_name);
        }
        ShareUtils.showShare(oks, context, topicDetail.getTitle(), content,
                imgUrl, FileUtil.iconUrl, shareUrlStr);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        //友盟统计
        MobclickAgent.onEvent(context, "A_TZ_FX");
    }

    //----------------------分享End----------------------
}
