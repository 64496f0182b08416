/*
 * Shows one interest group: a header with the group's details above a pull-to-refresh list of its
 * posts, where the user can praise, delete, comment, reply and @-mention other brokers. A load
 * sends two separate requests, one for detail and one for the post list. Their responses, like
 * those of every other action here, come back through handleMessage keyed by request id in
 * msg.what, which updates the header, the list and the head bar. The head bar starts transparent
 * over the header image and fades to white as the list scrolls, unless a failed load has switched
 * it to the plain style. Posts still uploading are merged in from SendingPostsCache, with progress
 * pushed through onReceive. Child-screen results are applied in onActivityResult.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.MobclickAgentUtils;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.FunctionDialog;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CardOut;
import com.kakao.broplatform.vo.Comment;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.BitmapHelp;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongTalkDetailActivity extends ActivityAbsIPullToReView<Card> {
    /**
     * Set by failed responses, true only when the failure came from the detail request, and
     * cleared when a reload starts or a detail request succeeds.
     */
    private boolean detailResponseFailed = false;//store a result of interestgroupdetail
    /**
     * Set when the list or detail request fails, which gives the head bar the plain white style
     * and stops updateHeadBar from turning it transparent again. Cleared by the next successful
     * list response that is handled while detailResponseFailed is false.
     */
    private boolean hasNoData = false;//when false, the actionbar belongs a circle; when true, the actionbar belongs to common style.
    /**
     * Cards on screen. After each list response this is reassigned to the adapter's own list, so
     * index lookups here refer to the same rows the adapter callbacks report.
     */
    private List<Card> list = new ArrayList<>();
    ListView lVi;
    private TextView tvNoData;
    private TextView txt_remark, txt_love_num, txt_partake_count;
    private ImageView img_background;
    /**
     * Screen Y of the head bar's bottom edge, measured once on first window focus and zero until
     * then; updateHeadBar scales its fade against this distance.
     */
    private int begin;
    private RelativeLayout rlHead;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivPublish;
    private View headBottomDivider;
    private TextView tvGroupName;
    private TextView tvAlreadyJoin;
    private View viewEmoji;
    RelativeLayout rlJoin;
    private View headView;
    String group_id;
    /**
     * Group detail from the last successful detail response; stays null until one arrives, and is
     * read by the join click, the like and delete responses and getCircleLiked.
     */
    Card cardDetail;
    int pos;
    /**
     * Index of the card whose praise was tapped, kept apart from pos so a later tap on another
     * action does not move the praise update.
     */
    int praisePos;
    /**
     * Index, inside card pos, of the comment whose deletion was requested; the delete-comment
     * response removes exactly this index.
     */
    int positionNewNeed;
    /**
     * Send-button text colours, resolved once here and swapped by the text watcher as the input
     * becomes empty or not.
     */
    int color_white;
    int black9;
    EditText et_sendmessage;
    Button btn_send;
    String title;
    /**
     * Only read in onActivityResult for picked images, to forward its topic settings to the
     * publish screen.
     */
    FunctionDialog menuWindow;
    /**
     * Temp-file paths handed to the publish screen; cleared before each fill so an earlier pick
     * does not leak into the next post.
     */
    private ArrayList<String> mSelectedItems = new ArrayList<String>();

    /**
     * "0" means the next comment is on the post itself; any other value is the main comment being
     * replied to. targetBrokerId and targetBrokerName name the broker it is addressed to.
     */
    String topicCommentId = "0";
    String targetBrokerId = "0";
    String targetBrokerName = "";

    //@名单 --begin
    List<String> nameStrs = new ArrayList<String>();
    List<String> idStrs = new ArrayList<String>();
    /**
     * Flipped on every DEL key event the listener sees, so the mention check runs only on
     * alternate events. A key press reports both a down and an up event, and this keeps one
     * mention from being removed twice.
     */
    boolean isNeedDelete = true;
    //@名单 --end

    @Override
    public void requestData() {
        // Reload path: the failure flag is cleared first so the coming list response is not
        // ignored, then both requests are sent; the list request shows no loading dialog.
        detailResponseFailed = false;
        getDetail();
        getList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_long_talk_detail);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH lets the list be pulled down to refresh and pulled up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lVi = pullToRefreshListView.getRefreshableView();
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivPublish = (ImageView) findViewById(R.id.iv_publish);
        headBottomDivider = findViewById(R.id.head_bottom_divider);
        et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        viewEmoji = findViewById(R.id.ll_facechoose);

        // The group details are inflated as a list header so they scroll with the posts;
        // updateHeadBar tracks tvGroupName inside it to drive the fade.
        headView = inflater.inflate(R.layout.head_long_talk_detail, null);
        rlJoin = (RelativeLayout) headView.findViewById(R.id.rl_join);
        tvGroupName = (TextView) headView.findViewById(R.id.tv_group_name);
        tvAlreadyJoin = (TextView) headView.findViewById(R.id.tv_already_join);
        txt_love_num = (TextView) headView.findViewById(R.id.txt_love_num);
        txt_remark = (TextView) headView.findViewById(R.id.txt_remark);
        txt_partake_count = (TextView) headView.findViewById(R.id.txt_partake_count);
        img_background = (ImageView) headView.findViewById(R.id.img_background);
        tvNoData = (TextView) headView.findViewById(R.id.tvNoData);

        setHaveHead(true);
        setHaveFoot(true);
        lVi.addHeaderView(headView);
    }

    @Override
    protected void initData() {
        // The group name passed in is the head-bar title until a detail response replaces it with
        // the server's name.
        group_id = getIntent().getStringExtra("group_id");
        title = getIntent().getStringExtra("group_name");
        // 圈子帖子列表
        MobclickAgentUtils.onEvent(context,"A_XQQ_LB",group_id);
        int screenWidth = PublicMethod.getWidthPixels(this, 70);
        adapter = new CardAdapter(context, handler, screenWidth, UserCache.getInstance().getUser().getBrokerClubId());
        lVi.setAdapter(adapter);
        // Kept equal to the pageSize of "30" that getList sends.
        pageNum = 30;
        ((CardAdapter) adapter).setOnClickCallBackMore(new CardAdapter.OnClickCallBackMore() {
            // Dispatches adapter clicks by the id of the view tapped; positionNew is the card's
            // index in list and positionNewItem the comment's index inside that card.
            @Override
            public void onClickCallBackMore(int positionNew, int positionNewItem, int id) {
                // pos is shared by the delete and comment responses in handleMessage, and they
                // act on whichever card was tapped last; the praise response uses praisePos.
                pos = positionNew;
                if (id == R.id.lvPraise) {						//点赞
                    // Praise keeps its own index because its response reads praisePos, not pos.
                    praisePos = positionNew;
                    doPraise(positionNew);
                } else if (id == R.id.txt_delete) {					//删除
                    doDelete(positionNew);
                } else if (id == R.id.ivPhotoFirst) {	//查看图片
                    // The photo viewer always opens on the first photo, with every big-picture URL
                    // of the card, and can send the image on for that post id.
                    int whichPhoto = 0;
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> strList = new ArrayList<String>();
                    for (Photo photo : list.get(positionNew).getPicList()) {
                        strList.add(photo.getBigPicUrl());
                    }
                    intent.putStringArrayListExtra("imgsUrl", strList);
                    intent.putExtra("whichPhoto", whichPhoto);
                    intent.putExtra("needSend", true);
                    intent.putExtra("postId", list.get(positionNew).getTopicId());
                    startActivity(intent);
                } else if (id == R.id.lvMainComment) {				//点击主评论
                    // Replying to a main comment: its comment id, author id and author name are
                    // stored so doComment and the comment response address the reply to it.
                    List<Comment> commentList = list.get(positionNew).getCommentList();
                    topicCommentId = commentList.get(positionNewItem).getTopicCommentId();
                    targetBrokerId = commentList.get(positionNewItem).getBrokerId();
                    targetBrokerName = commentList.get(positionNewItem).getBrokerName();
                    et_sendmessage.setHint("回复 " + commentList.get(positionNewItem).getBrokerName() + ":");
                    // Shows the input bar and broadcasts cmd 501 to TViewWatcher observers.
                    showRvKeyBoard(true);
                    et_sendmessage.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // Adjust-resize shrinks the window above the keyboard instead of covering the
                    // input; the emoji panel is closed and its toggle icon reset.
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    PublicUtils.KeyBoardOpen(LongTalkDetailActivity.this, et_sendmessage);
                } else if (id == R.id.get_delete_comment) {	//删除评论
                    // The response handler removes this comment index from card pos, so both must
                    // stay fixed until it arrives.
                    positionNewNeed = positionNewItem;
                    doDeleteComment(list.get(positionNew).getCommentList().get(positionNewItem).getTopicCommentId());
                } else if (id == R.id.lvComment) {					//评论
                    et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
                    targetBrokerId = list.get(pos).getBrokerId();
                    topicCommentId = "0";
                    findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
                    et_sendmessage.requestFocus();
                    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    PublicUtils.KeyBoardOpen(LongTalkDetailActivity.this, et_sendmessage);
                }
            }
        });
        menuWindow = new FunctionDialog(this);
        color_white = getResources().getColor(R.color.color_white);
        black9 = getResources().getColor(R.color.black9);
        // The send button is enabled only when the trimmed text is non-empty, so "   " leaves it
        // disabled. Emptying the field entirely also drops every recorded mention, since none of
        // their text remains.
        TextWatcher mWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (et_sendmessage.getText().toString().trim().length() > 0) {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(color_white);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(black9);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                if (et_sendmessage.getText().length() == 0) {
                    nameStrs.clear();
                    idStrs.clear();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        et_sendmessage.addTextChangedListener(mWatcher);
        // Backspace removes a recorded mention as one unit. It takes the text up to the cursor and
        // finds the last "@". If the text from there is a recorded name, with or without one
        // trailing space, it deletes everything after the "@" and drops the mention from both
        // lists.
        et_sendmessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {
                        isNeedDelete = false;
                        int end = et_sendmessage.getSelectionStart();
                        // end is the cursor position, so only text before the cursor is examined.
                        String contentStr = et_sendmessage.getText().toString().substring(0, end);
                        // start is -1 when there is no "@", but the next check requires one, so
                        // substring never sees -1.
                        int start = contentStr.lastIndexOf("@");
                        if (end > 0 && contentStr.contains("@")) {
                            contentStr = contentStr.substring(start, end);
                            // Example: text "hi @Ann " with the cursor at the end gives contentStr
                            // "@Ann ". It ends with a space and "@Ann" is recorded, so the space
                            // is dropped before the lookup.
                            if (nameStrs.contains(contentStr) || ((contentStr.endsWith(" ") && nameStrs.contains(contentStr.substring(0, contentStr.length() - 1))))) {
                                if (contentStr.endsWith(" ") && nameStrs.contains(contentStr.substring(0, contentStr.length() - 1))) {
                                    contentStr = contentStr.substring(0, contentStr.length() - 1);
                                }
                                // The id goes first because its index is found through nameStrs,
                                // which must still hold the name.
                                idStrs.remove(nameStrs.indexOf(contentStr));
                                nameStrs.remove(contentStr);
                                et_sendmessage.getText().delete(start + 1, end);
                            }
                        }
                    }
                }
                // Returning false lets the EditText still handle the key itself, which can then
                // remove the "@" left behind.
                return false;
            }
        });
        // Touching the input always switches to resize mode, opens the keyboard and closes the
        // emoji panel; returning false keeps normal touch handling such as cursor placement.
        et_sendmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow()
                        .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                viewEmoji.setVisibility(View.GONE);
                return false;
            }
        });
    }

    /**
     * Toggles the input bar and broadcasts a BaseResponse to TViewWatcher observers, with what 200
     * and cmd 501 when shown or cmd 500 when hidden.
     */
    private void showRvKeyBoard(boolean isShow) {
        if (isShow) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.VISIBLE);
            BaseResponse response = new BaseResponse();
            response.setWhat(200);
            response.setCmd(501);
            TViewWatcher.newInstance().notifyAll(response);
        } else {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            BaseResponse response = new BaseResponse();
            response.setWhat(200);
            response.setCmd(500);
            TViewWatcher.newInstance().notifyAll(response);
        }
    }

    @Override
    protected void setListener() {
        setBaseListener();
        findViewById(R.id.iv_at).setOnClickListener(this);
        findViewById(R.id.rvKeyBoard).setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // Starts disabled; the text watcher enables it once there is non-blank text.
        btn_send.setClickable(false);
        ivBack.setOnClickListener(this);
        ivPublish.setOnClickListener(this);

        // Tapping the head bar jumps back to the top of the list.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lVi.setSelection(0);
            }
        });

        // The head bar is recomputed on every scroll callback and again when scrolling stops, so
        // it matches the final position.
        lVi.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                if (arg1 == SCROLL_STATE_IDLE) {
                    updateHeadBar();
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
                updateHeadBar();
            }
        });
    }

    @Override
    protected void processLogic() {
        // First load: the list request shows a loading dialog, while the detail request does not.
        getDetail();
        getList(true);
    }

    @Override
    public void onReceive(BaseResponse message) {
        // Cmd 505 carries upload progress of a sending post. The data is the progress Integer, and
        // the message holds the local id, optionally followed by a space and a server message.
        if (505 == message.getCmd()) {
            Integer progress = (Integer) message.getData();
            String localId = message.getMessage();
            updateSendingProgress(progress, localId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, the value a child screen returns, not on requestCode.
        switch (resultCode) {
            // After publishing, the list is scrolled to the top, page reset to 1 and only the
            // detail re-requested; the post list is not re-requested here.
            case 10://新发布帖子的返回
                lVi.setSelection(0);
                page = 1;
                getDetail();
                break;
            case 30:
                lVi.setSelection(0);
                page = 1;
                getDetail();
                break;
            // Replaces the card the comment screen changed, only when the returned position is
            // inside the list; a missing extra defaults to 0.
            case 20://详情评论返回
                int position = data.getIntExtra("position", 0);
                if (position >= 0 && position < list.size()) {
                    list.set(position, (Card) data.getSerializableExtra("card_comment"));
                    adapter.notifyDataSetChanged();
                }
                break;
            case 12:
                // Result of the @ picker. " @" is inserted unless the cursor sits right after a
                // space. For example, with "hi" and the cursor at 2 it inserts " @Ann ", and after
                // "hi " it inserts "@Ann "; at position 0 the leading space is also added.
                String s = "@";
                int start = et_sendmessage.getSelectionStart();

                if (et_sendmessage.getSelectionStart() == 0
                        || start > 0 && et_sendmessage.getText().charAt(start - 1) != ' ') {
                    s = " @";
                }
                //观察EditText字符数，添加长度不可大于200个字符
                String tempStr = s + data.getStringExtra("tagBrokerName") + " ";
                // Keeps the input at 200 characters or fewer. With 195 characters, " @Ann " (6)
                // would make 201, so the mention is dropped and nothing is recorded.
                if (tempStr.length() + et_sendmessage.getText().length() > 200) {
                    return;
                }
                // The name is recorded with its "@" but without the spaces around it, which is the
                // form the backspace handler and doComment search for.
                nameStrs.add("@"+data.getStringExtra("tagBrokerName"));
                idStrs.add(data.getStringExtra("tagBrokerId"));
                int index = et_sendmessage.getSelectionStart();
                Editable editable = et_sendmessage.getText();
                editable.insert(index, s + data.getStringExtra("tagBrokerName") + " ");
                // The keyboard is reopened only when the emoji panel is not showing.
                if (viewEmoji.getVisibility() == View.GONE)
                    PublicUtils.KeyBoardOpenAgain(this);
                break;
            // Removes the card the child screen reports as gone, only when its position is inside
            // the list.
            case 13:
                int pos = data.getIntExtra("position", 0);
                if (pos >= 0 && pos < list.size()) {
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                }
                break;

            // Picked images are copied to temp files named temp0.jpg, temp1.jpg and so on, then
            // sent to the publish screen as type 3, with menuWindow's topic settings when it is a
            // topic.
            case 123://返回图片以便进行图片上传
                List<String> strlist = data.getStringArrayListExtra("list");
                mSelectedItems.clear();
                for (int i = 0; i < strlist.size(); i++) {
                    String fileName = PhotoUtil.creatTempFile(this, strlist.get(i), "temp" + i + ".jpg");
                    mSelectedItems.add(fileName);
                }
                Intent intent = new Intent(context, PublishTopicActivity.class);
                intent.putExtra("type", 3);
                intent.putStringArrayListExtra("list", mSelectedItems);
                //put the isTopic to bring isTopic to PublishTopicActivity
                if (menuWindow.isTopic()) {
                    intent.putExtra("isTopic", menuWindow.isTopic());
                    intent.putExtra("talkType", menuWindow.getTalkType());
                    intent.putExtra("title", menuWindow.getTitle());
                }
                startActivityForResult(intent, 1);
                break;
        }
        // Camera capture with request code 2. RESULT_OK matches none of the switch cases above, so
        // only this block runs for it. The captured path from PhotoUtil.fileName is copied to
        // temp0.jpg and published as type 2 for this group.
        if (resultCode == RESULT_OK && requestCode == 2) {
            String cameraFilePath = PhotoUtil.fileName;
            if (!StringUtil.isNull(cameraFilePath)) {
                String fileName = PhotoUtil.creatTempFile(this, cameraFilePath, "temp0.jpg");
                mSelectedItems.clear();
                mSelectedItems.add(fileName);
                Intent intent = new Intent(context, PublishTopicActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("groupId", group_id);
                intent.putExtra("title", title);
                intent.putStringArrayListExtra("list", mSelectedItems);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this, "拍照失败！", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after every case except the one where a mention is too long, which returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every request in this class posts its KResponseResult to handler with its R.id as msg.what.
     * A null response only re-enables the send button, which onClick disabled. Failed list or
     * detail responses switch to the error page and the plain head bar. Other failures leave the
     * page unchanged.
     */
    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult response = (KResponseResult) msg.obj;
        if (response == null) {
            btn_send.setClickable(true);
        } else if (response.getCode() != 0 && (msg.what == R.id.get_topic_list || msg.what == R.id.get_interestgroupdetail)) {
            // Records only whether the latest failed response came from the detail request. A
            // failed list request resets it to false. Other failed requests leave the page as it is.
            detailResponseFailed = msg.what == R.id.get_interestgroupdetail;
            // The plain style set below stays until a later successful list response resets it;
            // updateHeadBar will not make the bar transparent while this is true.
            hasNoData = true;
            loadingLayout.setDefault(defaultImg, response.getMessage());
            rlHead.setBackgroundColor(Color.WHITE);
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back));
            ivBack.setBackgroundDrawable(null);
            ivPublish.setImageDrawable(getResources().getDrawable(R.drawable.btn_publish));
            ivPublish.setBackgroundDrawable(null);
            // The publish button is hidden on the error page.
            ivPublish.setVisibility(View.GONE);
            headBottomDivider.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else if (response.getCode() == 0) {
            if (msg.what == R.id.get_topic_list) {
                // A list response is ignored while the detail request's failure is on record, so
                // the error page it caused is not replaced by a list.
                if (!detailResponseFailed) {
                    // Coming back from the error page restores the transparent head bar with white
                    // icons.
                    if (hasNoData) {
                        hasNoData = false;
                        rlHead.setBackgroundColor(getResources().getColor(R.color.transparent));
                        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back_white));
                        ivBack.setBackgroundResource(R.drawable.round_shadow);
                        ivPublish.setImageDrawable(getResources().getDrawable(R.drawable.btn_publish_white));
                        ivPublish.setBackgroundResource(R.drawable.round_shadow);
                        headBottomDivider.setVisibility(View.GONE);
                        tvTitle.setText("");
                    }
                    CardOut out = (CardOut) response.getData();
                    if (null == out) {
                        ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
                    } else {
                        List<Card> itemList = out.getItems();
                        List<Card> sendingPosts = SendingPostsCache.getInstance().getSendingPosts();
                        // On page 1 this group's uploading posts are prepended. Each match is
                        // inserted at index 0, so later cache entries end up first. For example,
                        // cache [A(g1), B(g2), C(g1)] for group g1 gives [C, A, then the server
                        // items].
                        if (page == 1) {
                            if (itemList == null) {
                                itemList = new ArrayList<Card>();
                            }
                            for (int i = 0; i < sendingPosts.size(); i++) {
                                if (!StringUtil.isNullOrEmpty(sendingPosts.get(i).getGroupId())
                                        && sendingPosts.get(i).getGroupId().equals(group_id)) {
                                    itemList.add(0, sendingPosts.get(i));
                                }
                            }
                        }
                        // The base class merges itemList into the adapter according to page; list
                        // then points at the adapter's list and the empty label follows its size.
                        loadingLayout.hide();
                        listViewNotifyDataSetChanged(itemList);
                        list = adapter.getList();
                        tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            } else if (msg.what == R.id.get_interestgroupdetail) {
                // Clears the failure flag so the next list response is shown.
                detailResponseFailed = false;
                cardDetail = (Card) response.getData();
                if (null == cardDetail) {
                    ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
                } else {
                    // The server's group name replaces the title passed in the intent.
                    title = cardDetail.getGroupName();
                    tvGroupName.setText(cardDetail.getGroupName());
                    txt_remark.setText(cardDetail.getGroupDeclaration());
                    txt_love_num.setText(getResources().getString(R.string.circle_friend, cardDetail.getLikeCount()));
                    txt_partake_count.setText(getResources().getString(R.string.participated, cardDetail.getPartakeCount()));
                    BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);
                    bitmapUtils.configDefaultLoadFailedImage(R.drawable.de_pic);
                    bitmapUtils.configDefaultLoadingImage(R.drawable.de_pic);
                    bitmapUtils.display(img_background, cardDetail.getBgFileUrl());
                    // A liked group shows the "already joined" label; otherwise the join row is
                    // shown and only then wired to onClick.
                    if (cardDetail.isLiked()) {
                        tvAlreadyJoin.setVisibility(View.VISIBLE);
                        rlJoin.setVisibility(View.GONE);
                    } else {
                        tvAlreadyJoin.setVisibility(View.GONE);
                        rlJoin.setVisibility(View.VISIBLE);
                        rlJoin.setOnClickListener(this);
                    }
                }
            } else if (msg.what == R.id.get_praise) {
                // praisePos is the card whose praise was tapped. The local praise state is flipped
                // only while that index is still in the list.
                int pos = praisePos;
                if(pos<list.size()) {
                    // An empty praise list is created first so the add below has a list to insert
                    // into.
                    if (list.get(pos).getPraiseList() == null) {
                        list.get(pos).setPraiseList(new ArrayList<BrokerInfo>());
                    }
                    // Toggles local state to match the request doPraise sent. Unpraising drops the
                    // count by one and removes the first entry with the current user's id.
                    // Praising adds one and puts the current user first.
                    if (list.get(pos).isPraise()) {
                        list.get(pos).setPraise(false);
                        list.get(pos).setPraiseCount(list.get(pos).getPraiseCount() - 1);
                        for (int i = 0; i < list.get(pos).getPraiseList().size(); i++) {
                            if (list.get(pos).getPraiseList().get(i).getId().equals(UserCache.getInstance().getUser().getBrokerClubId())) {
                                list.get(pos).getPraiseList().remove(i);
                                break;
                            }
                        }
                    } else {
                        list.get(pos).setPraise(true);
                        list.get(pos).setPraiseCount(list.get(pos).getPraiseCount() + 1);
                        list.get(pos).getPraiseList().add(0,
                                new BrokerInfo(UserCache.getInstance().getUser().getF_PicUrl(),
                                        UserCache.getInstance().getUser().getBrokerClubId(),
                                        UserCache.getInstance().getUser().getF_Title(),
                                        UserCache.getInstance().getUser().getF_StarStatus()));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (msg.what == R.id.get_topic_delete) {
                // Removes the deleted card, lowers the header's participant count by one, shows
                // the empty label when no card is left and removes the list footer.
                if(pos<list.size()) {
                    list.remove(pos);
                    int participateCount = cardDetail.getPartakeCount() - 1;
                    cardDetail.setPartakeCount(participateCount);
                    txt_partake_count.setText(getResources().getString(R.string.participated, cardDetail.getPartakeCount()));

                    tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

                    adapter.notifyDataSetChanged();
                    lVi.removeFooterView(footView);
                }
            } else if (msg.what == R.id.get_comment) {//评论
                // A comment is a reply to the post when topicCommentId is "0" and a reply to a
                // main comment otherwise.
                boolean isReplyTopic;
                if (topicCommentId.equals("0")) {
                    isReplyTopic = true;
                } else {
                    isReplyTopic = false;
                }
                // Built from the input text, which is still present because it is cleared only
                // further down, and from the reply target chosen when the input opened.
                Comment comment = new Comment(UserCache.getInstance().getUser().getBrokerClubId(), topicCommentId,
                        et_sendmessage.getText().toString().trim(), targetBrokerId, targetBrokerName,
                        UserCache.getInstance().getUser().getF_Title(), isReplyTopic);
                // The server returns the new comment's id as the response data.
                comment.setTopicCommentId((String) response.getData());
                list.get(pos).getCommentList().add(0, comment);
                list.get(pos).setCommentCount(list.get(pos).getCommentCount() + 1);

                // One AtBrokerInfo per recorded mention, with the leading "@" stripped from the
                // name. A list is attached only when there is at least one mention.
                List<AtBrokerInfo> atBrokerS = new ArrayList<AtBrokerInfo>();
                for (int i = 0; i < idStrs.size(); i++) {
                    String name = "";
                    if(!StringUtil.isNull(nameStrs.get(i)) && nameStrs.get(i).length() > 0){
                        name = nameStrs.get(i).substring(1);
                    }
                    AtBrokerInfo atBrokerInfo = new AtBrokerInfo(idStrs.get(i), name);
                    atBrokerS.add(atBrokerInfo);
                }
                if (idStrs.size() > 0) {
                    comment.setLsAtBroker(atBrokerS);
                }

                // Only the newest three comments are kept on the card. With 5 comments, indexes 4
                // and 3 are removed, leaving 3.
                if (list.get(pos).getCommentList().size() > 3) {
                    for (int i = list.get(pos).getCommentList().size() - 1; i >= 3; i--) {
                        list.get(pos).getCommentList().remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                // Clearing the text also runs the text watcher, which disables send and drops the
                // recorded mentions.
                et_sendmessage.setText("");
                // 重置以使不影响切换人的评论
                et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
                // 输入完毕后，隐藏键盘
                showRvKeyBoard(false);
                PublicUtils.KeyBoardHiddent(this);
            } else if (msg.what == R.id.get_delete_comment) {//删除评论
                // Removes the comment chosen in the click callback from card pos and lowers its
                // count by one.
                list.get(pos).getCommentList().remove(positionNewNeed);
                list.get(pos).setCommentCount(list.get(pos).getCommentCount() - 1);
                adapter.notifyDataSetChanged();
            } else if (msg.what == R.id.get_interestgrouplike) {
                // Joining succeeded: the group is marked liked, the count goes up by one and the
                // join row is swapped for the joined label.
                cardDetail.setLiked(true);
                cardDetail.setLikeCount(cardDetail.getLikeCount() + 1);
                tvAlreadyJoin.setVisibility(View.VISIBLE);
                rlJoin.setVisibility(View.GONE);
                txt_love_num.setText(getResources().getString(R.string.circle_friend, cardDetail.getLikeCount()));
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Publishing opens the publish screen as type 4 for this group, and its result codes are
        // handled in onActivityResult.
        int viewId = v.getId();
        if (viewId == R.id.iv_publish) {//发布
            Intent intent = new Intent(context, PublishTopicActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("groupId", group_id);
            intent.putExtra("title", title);
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.iv_back) {
            // Back hides the input and keyboard, and returns RESULT_OK only when the group is
            // liked.
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            PublicUtils.KeyBoardHiddent(this);
            setResult(getCircleLiked() ? RESULT_OK : RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.iv_at) {
            // Opens the follow list in @ mode through ActivityManager with request code 1; result
            // code 12 in onActivityResult inserts the picked mention.
            Intent in = new Intent(this, AttentionListActivity.class);
            in.putExtra("isOver", true);
            in.putExtra("isAt", true);
            ActivityManager.getManager().goFoResult(this, in, 1);
        } else if (viewId == R.id.btn_send) {
            // Disabled until a response arrives, so a second tap cannot send the comment twice;
            // handleMessage re-enables it on a null response.
            btn_send.setClickable(false);
            doComment(list.get(pos));
        } else if (viewId == R.id.rvKeyBoard) {
            findViewById(R.id.rvKeyBoard).setVisibility(View.GONE);
            PublicUtils.KeyBoardHiddent(this);
        } else if (viewId == R.id.rl_join && !cardDetail.isLiked()) {
            // Joining is requested only while the group is not liked yet.
            doLove();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured once, on the first focus with a laid-out view. begin is the head bar's top plus
        // its height, so a top of 50 and a height of 150 give 200.
        if (hasFocus && begin == 0) {
            int[] pos = new int[2];
            rlHead.getLocationOnScreen(pos);
            begin = pos[1] + rlHead.getHeight();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press returns the same liked result as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(getCircleLiked() ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing when no user is cached. Otherwise it requests page `page` of 30 posts of topic
     * type "10" for this group, with the response coming back as get_topic_list.
     */
    private void getList(boolean showLoadingDialog) {
    	if(UserCache.getInstance().getUser() != null) {
	        Map<String, String> paramsList = new HashMap<String, String>();
	        paramsList.put("pageIndex", "" + page);
	        paramsList.put("pageSize", "30");
	        paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
	        paramsList.put("topicTypes", "10");
	        paramsList.put("groupId", group_id);// 圈子id
	        HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList,
	                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_LIST,
	                R.id.get_topic_list, handler, new TypeToken<KResponseResult<CardOut>>() {
	        }.getType());
	        httpPostUtils.setLoading(showLoadingDialog);
	        HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
	        httpProxy.httpRequest();
    	}
    }

    private void getDetail() {
    	// Without a cached user it shows a prompt to log in again and sends nothing.
    	if(UserCache.getInstance().getUser() == null) {
    		ToastUtils.showMessage(context, "请重新登录", Toast.LENGTH_LONG);
    		return;
    	}
        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        paramsList.put("groupId", group_id);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_INTERESTGROUPDETAIL,
                R.id.get_interestgroupdetail, handler, new TypeToken<KResponseResult<Card>>() {
        }.getType());
        // Detail loads without a dialog; the list request decides whether one is shown.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
        httpProxy.httpRequest();
    }


    /**
     * 点赞接口
     *
     * @param position
     */
    private void doPraise(int position) {
        // Sends operAction 0 to withdraw a praise the card already has and 1 to add one. Nothing
        // is sent unless StringUtil.isListNoNull accepts the list.
        Map<String, String> paramsList = new HashMap<String, String>();
        if (StringUtil.isListNoNull(list)) {
            int operAction;
            if (list.get(position).isPraise()) {
                operAction = 0;
            } else {
                operAction = 1;
            }
            paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
            paramsList.put("operAction", operAction + "");
            paramsList.put("topicId", "" + list.get(position).getTopicId());
            HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList, HttpRequest.HttpMethod.POST,
                    UrlPath.getInstance().HTTP_TOPIC_PRAISE, R.id.get_praise, handler,
                    new TypeToken<KResponseResult<String>>() {
                    }.getType());
            httpPostUtils.setLoading(false);
            HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
            httpProxy.httpRequest();
        }
    }

    private void doComment(Card card) {
        // Posts a comment on the card. topicCommentId is "0" for a post comment or the main
        // comment's id for a reply, and the content is the trimmed input.
        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("topicId", "" + card.getTopicId());// 话题id
        paramsList.put("topicCommentId", topicCommentId);// 如果需要回复主评论则放上主评论的id
        paramsList.put("content", et_sendmessage.getText().toString().trim());//回复或评论内容
        paramsList.put("isAdminTopic", card.isAdminTopic() + "");// 话题是否是管理员话题
        paramsList.put("targetBrokerId", targetBrokerId);// 目标经纪人id
        paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());// 当前登陆的经纪人Id

        // 提交前移除内容中已不存在的@名单，再拼接剩余的id
        for (int i = 0; i < nameStrs.size(); i++) {
            // Drops mentions whose "@name" is no longer in the text, and steps i back so the entry
            // shifted into this index is checked too. With ["@A","@B"] and only "@B" in the text,
            // "@A" and its id are removed, and then "@B" is checked at index 0 and kept.
            if (!et_sendmessage.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i = i - 1;
            }
        }
        // Ids are joined with commas and the trailing comma is cut, so ["7","9"] gives "7,9"; the
        // parameter is left out when there are no mentions.
        StringBuffer stringBuffer = new StringBuffer();
        for (String tempStr : idStrs) {
            stringBuffer.append(tempStr).append(",");
        }
        if (idStrs.size() > 0) {
            paramsList.put("atBrokerIds", stringBuffer.substring(0, stringBuffer.length() - 1).toString());
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPICCOMMENT_ADD, R.id.get_comment, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
        httpProxy.httpRequest();
    }

    /**
     * 删除帖子
     *
     * @param position
     */
    private void doDelete(int position) {
        // Requests deletion of the card at position; the response removes list entry pos, which
        // the click callback set to this same position.
        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("topicId", "" + list.get(position).getTopicId());
        paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPIC_DELETE, R.id.get_topic_delete, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
        httpProxy.httpRequest();
    }

    /**
     * Requests deletion of one comment by its id; the response uses pos and positionNewNeed to
     * find it locally.
     */
    private void doDeleteComment(String topicCommentId) {
        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("topicCommentId", topicCommentId);
        paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DELETETOPICCOMMENT, R.id.get_delete_comment, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
        httpProxy.httpRequest();
    }

    private void doLove() {
        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("groupId", group_id);
        // Action "1" joins the group; there is no leave path here.
        paramsList.put("action", "1");
        paramsList.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, paramsList, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_INTERESTGROUPLIKE, R.id.get_interestgrouplike, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, paramsList, context);
        httpProxy.httpRequest();
    }

    /**
     * Fades the head bar by how far tvGroupName has scrolled above begin. Past the threshold it
     * switches to solid white with dark icons and the title. Above the threshold it goes
     * transparent with white icons, unless the error style is on.
     */
    private void updateHeadBar() {
        int[] pos = new int[2];
        tvGroupName.getLocationOnScreen(pos);
        if (pos[1] < begin) {
            int currentDis = begin - pos[1];
            float percent = (float) currentDis / begin;
            // Example: with begin 200 and the name at y 100, the distance is 100 and the alpha is
            // 100 / 200 * 200 = 100, which gives "#64ffffff".
            int alpha = (int) (percent * 200);
            if (alpha < 200) {
                // Clamped to at least 20 so the hex alpha always has two digits, as the #AARRGGBB
                // form for Color.parseColor needs.
                if (alpha < 20)
                    alpha = 20;
                String color1 = "#" + Integer.toHexString(alpha) + "ffffff";
                rlHead.setBackgroundColor(Color.parseColor(color1));
                headBottomDivider.setVisibility(View.GONE);
                tvTitle.setText("");
            } else {
                // An alpha of 200 or more means the header has scrolled far enough for the bar to
                // be solid white with dark icons and the title.
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back));
                ivBack.setBackgroundDrawable(null);
                ivPublish.setImageDrawable(getResources().getDrawable(R.drawable.btn_publish));
                ivPublish.setBackgroundDrawable(null);
                rlHead.setBackgroundColor(getResources().getColor(R.color.white));
                headBottomDivider.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
        } else if (!hasNoData) {
            // The name is at or below the bar's bottom, so the header is fully visible and the bar
            // is transparent with shadowed white icons.
            rlHead.setBackgroundColor(getResources().getColor(R.color.transparent));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ico_back_white));
            ivBack.setBackgroundResource(R.drawable.round_shadow);
            ivPublish.setImageDrawable(getResources().getDrawable(R.drawable.btn_publish_white));
            ivPublish.setBackgroundResource(R.drawable.round_shadow);
            headBottomDivider.setVisibility(View.GONE);
            tvTitle.setText("");
        }
    }

    /**
     * Applies an upload progress event to the matching sending post. Nothing happens unless the
     * local id is still in SendingPostsCache.
     */
    public void updateSendingProgress(int progress, String localIdSrc) {
        String responseMessage = "";
        String localId = "";

        // 有时候返回的信息无法切分成两个，故判断
        String[] arr = localIdSrc.split(" ", 2);
        // The source is split at its first space, so "L1 Network error" gives local id "L1" and
        // message "Network error", while "L1" alone gives an empty message.
        if (arr.length < 2) {
            localId = localIdSrc;
        } else {
            localId = arr[0];
            responseMessage = arr[1];
        }

        int index = -1;
        List<Card> sendingPosts = SendingPostsCache.getInstance().getSendingPosts();
        for (int i = 0; i < sendingPosts.size(); i++) {
            if (sendingPosts.get(i).getTopicId().equals(localId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            // The card's row in list, or a negative value when the list does not show it.
            int listIndex = SendingPostsCache.indexOfLocalId(list, localId);
            // Progress -1 is a failure, 100 is success, 10 is the first event and prepends the
            // post, and any other value updates the bar.
            if (progress == -1) {
                // Sending posts sit at the head of the list, but the cache may also hold posts of
                // other groups, which the list skips, so the card is looked up in the list by its
                // local id.
                if (listIndex >= 0) {
                    //发送失败
                    if (!StringUtil.isNullOrEmpty(responseMessage)) {
                        ToastUtils.showMessage(this, responseMessage, 2);
                    }
                    // Send state 2 is set both on the row and in the cache, so a later reload that
                    // merges cached posts shows the same state.
                    list.get(listIndex).setSendState(2);
                    adapter.notifyDataSetChanged();
                    SendingPostsCache.getInstance().changeStateByLocalId(localId, 2);
                }
            } else if (progress == 100) {
                //发送成功
                if (listIndex >= 0) {
                    // Success: the bar is filled, then the cached post is dropped and the page
                    // reloaded if the card is still in the list.
                    list.get(listIndex).setProgress(100);
                    adapter.notifyDataSetChanged();
                    final String sendingLocalId = localId;
                    // The membership scan runs on a new thread, and the cache change and reload
                    // are posted back to handler's thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isExist = false;
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getTopicId() != null && list.get(i).getTopicId().equals(sendingLocalId)) {
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            if (isExist) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SendingPostsCache.getInstance().deleteSendingPostByLocalId(sendingLocalId);
                                        doRequestData();
                                    }
                                });
                            }
                        }
                    });
                    thread.start();
                }
            } else if (progress == 10 && sendingPosts.size() > 0) {
                //如果进度是10，那么直接添加，不额外判断是否显示
                list.add(0, sendingPosts.get(index));
                // The cached post prepended just above is shown at the top, and the empty label is
                // hidden.
                adapter.notifyDataSetChanged();
                lVi.setSelection(0);
                tvNoData.setVisibility(View.GONE);
            } else {
                if (listIndex >= 0) {
                    Card item = list.get(listIndex);
                    // Intermediate progress is applied only while the card's send state is 1, so a
                    // failed post's state stays as it is.
                    if (item.getSendState() == 1) {
                        list.get(listIndex).setProgress(progress);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    //获取当前圈子是否收藏
    private boolean getCircleLiked() {
        //这里获取到的数据可能为null，做下判空处理
        return cardDetail == null ? false : cardDetail.isLiked();
    }
}
