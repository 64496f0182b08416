/*
 * Shows a paged, pull-to-refresh list of topic cards that the current user follows, and lets the
 * user like, delete, comment on or reply to them from an input bar at the bottom. Card taps arrive
 * through the adapter callback, which stores the card index in pos (or praisePos for likes) and
 * then either opens another screen or sends a POST request. Each request carries a message id, so
 * its response comes back to handleMessage, which edits the card list in place and refreshes the
 * adapter. Mentions picked on another screen come back through onActivityResult and are kept in
 * two parallel lists of names and ids, which are pruned before a comment is sent.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.widget.Toast;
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

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.CardAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.second.vo.AtBrokerInfo;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.CardOut;
import com.kakao.broplatform.vo.Comment;
import com.kakao.broplatform.vo.Photo;
import com.lidroid.xutils.http.client.HttpRequest;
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

/*
     * 我的关注
     */
public class MyAttentionTopicsActivity extends ActivityAbsIPullToReView<Card> implements View.OnClickListener {
    /**
     * Inner ListView of the pull-to-refresh widget; used to jump back to the top after a refresh
     * result.
     */
    ListView lVi;
    /**
     * Card index of the last adapter action. The send button reads it, and so do the responses for
     * topic delete, new comment and comment delete, so it must still hold that card when the
     * response arrives.
     */
    int pos;
    /**
     * Card index of the latest like tap, read by the like response instead of pos.
     */
    int praisePos;
    HeadBar headBar;
    RelativeLayout rvBack, rvTitle;// 返回键
    ImageButton btn_face; // 表情显示按钮
    Button btnPublish, btn_send;
    ImageView iv_at;
    RelativeLayout rvKeyBoard;// 数据输入框布局
    EditText et_sendmessage;// 输入框
    private View viewEmoji;
    /**
     * Cards the handlers index into; after each page load it is replaced by whatever
     * adapter.getList() returns.
     */
    private List<Card> list = new ArrayList<Card>();
    /**
     * Index, inside the card at pos, of the comment whose delete request is pending; the
     * delete-comment response removes this entry.
     */
    int positionNewNeed;
    /**
     * "0" means the next comment replies to the topic itself; any other value is the id of the
     * comment being replied to, and handleMessage relies on this to set the reply flag.
     */
    String topicCommentId = "0";
    /**
     * Sent as targetBrokerId: the topic author for a topic comment, or the comment author for a
     * reply.
     */
    String targetBrokerId = "0";
    /**
     * Its length is subtracted in the text watcher, so for replies the send button needs more
     * characters than the name alone.
     */
    String targetBrokerName = "";// 被评论人的昵称
    /**
     * Parallel to idStrs: entry i here is "@" plus a name and entry i there is that person's id,
     * so every add and remove must keep both lists aligned.
     */
    List<String> nameStrs = new ArrayList<String>();
    List<String> idStrs = new ArrayList<String>();
    int color_white;
    int black9;
    /**
     * Flipped on each delete-key event, and the mention check runs only when it is true on entry.
     * The key listener does not check the key action, so a press that delivers a down and an up
     * event runs the check once.
     */
    boolean isNeedDelete = true;

    /**
     * Reloads the current page without a loading indicator.
     */
    @Override
    public void requestData() {
        getList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main_p);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Allows pulling from both the top and the bottom of the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lVi = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);
        rvBack = (RelativeLayout) findViewById(R.id.rvBack);
        rvTitle = (RelativeLayout) findViewById(R.id.rvTitle);
        btn_face = (ImageButton) findViewById(R.id.btn_face);
        btnPublish = (Button) findViewById(R.id.btnPublish);
        iv_at = (ImageView) findViewById(R.id.iv_at);
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        btn_send = (Button) findViewById(R.id.btn_send);
        viewEmoji = findViewById(R.id.ll_facechoose);
        // Hides the layout_head block of the shared layout, which this screen does not use.
        findViewById(R.id.layout_head).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        headBar.setTitleTvString("我的关注");
        rvBack.setVisibility(View.VISIBLE);
        // Creates the adapter, so it must run before setAdapter on the next line.
        setClubFirst();
        lVi.setAdapter(adapter);
        // Matches the pageSize of "30" that getList sends.
        pageNum = 30;

        color_white = getResources().getColor(R.color.color_white);
        black9 = getResources().getColor(R.color.black9);
        TextWatcher mWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send only when the trimmed text is longer than the reply target's name.
                // With targetBrokerName "Li", the text "ok" gives 2 - 2 = 0 and stays disabled,
                // while "ok!" gives 1 and enables. For topic comments the name is "", so any
                // non-blank text enables send.
                if ((et_sendmessage.getText().toString().trim().length() - targetBrokerName.length()) > 0) {
                    btn_send.setClickable(true);
                    btn_send.setTextColor(color_white);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    btn_send.setClickable(false);
                    btn_send.setTextColor(black9);
                    btn_send.setBackgroundResource(R.drawable.btn_comment_sent);
                }
                // An empty box drops all tracked mentions, so no mention id outlives its text.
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
                // On delete, if the text from the last "@" to the cursor is a tracked mention,
                // with or without one trailing space, the mention is dropped from both lists and
                // everything after the "@" is removed; the key press itself then deletes the "@".
                // For "hi @Wang " with the cursor at the end, s is "@Wang ", "Wang " is removed
                // and the key removes "@".
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {
                        isNeedDelete = false;
                        int start = et_sendmessage.getSelectionStart();
                        String s = et_sendmessage.getText().toString().substring(0, start);
                        int atPos = s.lastIndexOf("@");
                        if (start > 0 && s.contains("@")) {
                            s = s.substring(atPos, start);
                            // 光标前是完整的@某人时，整体删除（保留@由本次删除键删掉）
                            if (nameStrs.contains(s) || (s.endsWith(" ")
                                    && nameStrs.contains(s.substring(0, s.length() - 1)))) {
                                if (s.endsWith(" ")
                                        && nameStrs.contains(s.substring(0, s.length() - 1))) {
                                    s = s.substring(0, s.length() - 1);
                                }
                                // The id is removed first because its index is looked up in
                                // nameStrs; removing the name first would lose that index.
                                idStrs.remove(nameStrs.indexOf(s));
                                nameStrs.remove(s);
                                et_sendmessage.getText().delete(atPos + 1, start);
                            }
                        }
                    }
                }
                // Returning false lets the EditText still apply the key.
                return false;
            }
        });
        // Touching the box switches the window to resize mode, opens the keyboard and closes the
        // emoji panel; returning false keeps normal cursor placement.
        et_sendmessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((Activity) context).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                btn_face.setBackgroundResource(R.drawable.btn_face);
                viewEmoji.setVisibility(View.GONE);
                return false;
            }
        });
        // Loads the first page with the loading indicator shown.
        processLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse message) {
    }

    @Override
    public void setListener() {
        btnPublish.setOnClickListener(this);
        iv_at.setOnClickListener(this);
        rvKeyBoard.setOnClickListener(this);
        headBar.setBtnAction(this);
        headBar.setSearchImgAction(this);
        btn_send.setOnClickListener(this);
        // Send starts disabled until the watcher sees enough text.
        btn_send.setClickable(false);
        setBaseListener();
    }

    @Override
    public void processLogic() {
        getList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode.
        switch (resultCode) {
            // Resets to page 1 and reloads from the top.
            case 10:// 刷新
                lVi.setSelection(0);
                page = 1;
                getList(false);
                break;
            // Inserts a picked mention at the cursor. The prefix is " @" when the cursor is at the
            // start or follows a non-space, otherwise "@".
            case 12:
                // 获取数据回来
                String str = "@";
                int start = et_sendmessage.getSelectionStart();
                if (et_sendmessage.getSelectionStart() == 0
                        || (start > 0 && et_sendmessage.getText().charAt(start - 1) != ' ')) {
                    str = " @";
                }
                // Keeps the whole text within 200 characters. With 190 characters present and the
                // name "Wang", " @Wang " adds 7 to make 197 and is accepted; longer picks are
                // dropped without being tracked.
                if (((str + data.getStringExtra("tagBrokerName") + " ").length() + et_sendmessage.getText()
                        .length()) <= 200) {
                    // The stored name has no leading space, which is the form the delete-key check
                    // and doComment search for.
                    nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                    idStrs.add(data.getStringExtra("tagBrokerId"));
                } else {
                    return;
                }
                int index = et_sendmessage.getSelectionStart(); // 获取光标所在位置
                Editable edit = et_sendmessage.getText(); // 获取EditText的文字
                edit.insert(index, str + data.getStringExtra("tagBrokerName") + " "); // 光标所在位置插入文字
                // Reopens the keyboard only when the emoji panel is not showing.
                if (viewEmoji.getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(MyAttentionTopicsActivity.this);
                }
                break;
            // Replaces the card at the returned position with the updated card; out-of-range or
            // missing positions (-1) are ignored.
            case 20:// 评论
                int position = data.getIntExtra("position", -1);
                if (position >= 0 && position < list.size()) {
                    list.set(position, (Card) data.getSerializableExtra("card_comment"));
                    adapter.notifyDataSetChanged();
                }
                break;
            // Removes the card at the returned position, again only when it is in range.
            case 13:
                int pos = data.getIntExtra("position", -1);
                if (pos >= 0 && pos < list.size()) {
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the card adapter from the screen width and the user's club id, and routes each tap
     * inside a card to the branch for the view id that was hit.
     */
    public void setClubFirst() {
        int screenWidth = PublicMethod.getWidthPixels(this, 10);
        adapter = new CardAdapter(context, handler, screenWidth, UserCache.getInstance().getUser()
                .getBrokerClubId());
        ((CardAdapter) adapter).setOnClickCallBackMore(new CardAdapter.OnClickCallBackMore() {

            @Override
            public void onClickCallBackMore(int position, int pos, int whichAction) {
                // Recorded before any branch, so later responses and the send button act on this
                // card.
                MyAttentionTopicsActivity.this.pos = position;
                if (whichAction == R.id.lvPraise) {
                    praisePos = position;
                    MobclickAgent.onEvent(context, "A_CLUB_ZAN");
                    doPraise(position);
                } else if (whichAction == R.id.tvDelete || whichAction == R.id.txt_delete) {
                    doDelete(position);
                } else if (whichAction == R.id.ivPhotoFirst) {
                    // Opens the viewer on the first photo but passes every large photo URL of the
                    // card.
                    int whichPhoto = 0;
                    Intent intent = new Intent(context, ActivityBigPic.class);
                    ArrayList<String> strList = new ArrayList<String>();
                    for (Photo photo : list.get(position).getPicList()) {
                        strList.add(photo.getBigPicUrl());
                    }
                    intent.putStringArrayListExtra("imgsUrl", strList);
                    intent.putExtra("whichPhoto", whichPhoto);
                    intent.putExtra("needSend", true);
                    intent.putExtra("postId", list.get(position).getTopicId());
                    startActivity(intent);
                } else if (whichAction == R.id.btnAddTopic) {
                    // Opens the publish screen for a new topic with this card's talk type and
                    // title, using request code 1.
                    Intent intent = new Intent(context, PublishTopicActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("isTopic", true);
                    intent.putExtra("talkType", list.get(position).getTalkType());
                    intent.putExtra("title", list.get(position).getTitle());
                    startActivityForResult(intent, 1);
                } else if (whichAction == R.id.lvMainComment) {
                    List<Comment> commentList = list.get(position).getCommentList();
                    topicCommentId = commentList.get(pos).getTopicCommentId();
                    targetBrokerId = commentList.get(pos).getBrokerId();
                    targetBrokerName = commentList.get(pos).getBrokerName();
                    // 谁的评论，回复谁
                    et_sendmessage.setHint("回复 " + commentList.get(pos).getBrokerName() + ":");
                    showRvKeyBoard(true);
                    et_sendmessage.requestFocus();
                    // 设置为可以改变布局
                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    findViewById(R.id.btn_face).setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    PublicUtils.KeyBoardOpen(MyAttentionTopicsActivity.this, et_sendmessage);
                } else if (whichAction == R.id.get_delete_comment) {
                    // Stored for the response, which removes this comment index from the card at
                    // pos.
                    positionNewNeed = pos;
                    doDeleteComment(list.get(position).getCommentList().get(pos).getTopicCommentId());
                }
                // 点击主题，点击评论
                else if (whichAction == R.id.lvComment) {
                    et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
                    targetBrokerId = list.get(MyAttentionTopicsActivity.this.pos).getBrokerId();
                    targetBrokerName = "";
                    topicCommentId = "0";
                    showRvKeyBoard(true);
                    et_sendmessage.requestFocus();
                    // 设置为可以改变布局
                    ((Activity) context).getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    PublicUtils.KeyBoardOpen((Activity) context, et_sendmessage);
                    btn_face.setBackgroundResource(R.drawable.btn_face);
                    viewEmoji.setVisibility(View.GONE);
                    PublicUtils.KeyBoardOpen(MyAttentionTopicsActivity.this, et_sendmessage);
                }
            }
        });
    }

    /**
     * 设置键盘
     *
     * @param f
     */
    private void showRvKeyBoard(boolean f) {
        if (f)
            rvKeyBoard.setVisibility(View.VISIBLE);
        else
            rvKeyBoard.setVisibility(View.GONE);
    }

    /**
     * Routes responses by message.what, the id each request was created with. A null result only
     * re-enables send; a non-zero code re-enables send only for comment posts.
     */
    @Override
    public boolean handleMessage(Message message) {
        KResponseResult kResponseResult = (KResponseResult) message.obj;
        if (kResponseResult == null) {
            btn_send.setClickable(true);
        } else {
            if (kResponseResult.getCode() == 0) {
                if (message.what == R.id.get_myattenttopiclist) {
                    CardOut co = (CardOut) kResponseResult.getData();
                    if (co == null) {
                        ToastUtils.showMessage(context, "无数据返回", Toast.LENGTH_LONG);
                    } else {
                        List<Card> cardlist = co.getItems();
                        listViewNotifyDataSetChanged(cardlist);
                        // Rebinds list to the adapter's list after listViewNotifyDataSetChanged
                        // has taken the new page.
                        list = adapter.getList();
                    }
                } else if (message.what == R.id.get_praise) {
                    // Shadows the field pos with praisePos, so the like response acts on the card
                    // that was tapped for the like.
                    int pos = praisePos;
                    if (list.get(pos).getPraiseList() == null) {
                        list.get(pos).setPraiseList(new ArrayList<BrokerInfo>());
                    }
                    // Mirrors the toggle locally. Unliking decrements the count and removes the
                    // first entry whose id equals the user's club id; liking increments the count
                    // and puts the user at the head of the list.
                    if (list.get(pos).isPraise()) {
                        list.get(pos).setPraise(false);
                        list.get(pos).setPraiseCount(list.get(pos).getPraiseCount() - 1);
                        for (int i = 0; i < list.get(pos).getPraiseList().size(); i++) {
                            if (list.get(pos).getPraiseList().get(i).getId()
                                    .equals(UserCache.getInstance().getUser().getBrokerClubId())) {
                                list.get(pos).getPraiseList().remove(i);
                                break;
                            }
                        }
                    } else {
                        list.get(pos).setPraise(true);
                        list.get(pos).setPraiseCount(list.get(pos).getPraiseCount() + 1);
                        list.get(pos).getPraiseList()
                                .add(0, new BrokerInfo(UserCache.getInstance().getUser().getF_PicUrl(),
                                        UserCache.getInstance().getUser().getBrokerClubId(),
                                        UserCache.getInstance().getUser().getF_Title(), UserCache.getInstance()
                                        .getUser().getF_StarStatus()));
                    }
                    adapter.notifyDataSetChanged();
                } else if (message.what == R.id.get_topic_delete) {
                    // Bounds check on pos before removing the deleted topic.
                    if (pos < list.size()) {
                        list.remove(pos);
                        adapter.notifyDataSetChanged();
                    }

                } else if (message.what == R.id.get_comment) {
                    // Builds the new comment locally from the input text; the response data is a
                    // String that becomes the new comment's id, and the comment is shown first.
                    boolean isReplyTopic = topicCommentId.equals("0");
                    Comment comment = new Comment(UserCache.getInstance().getUser().getBrokerClubId(),
                            topicCommentId, et_sendmessage.getText().toString().trim(), targetBrokerId,
                            targetBrokerName, UserCache.getInstance().getUser().getF_Title(), isReplyTopic);
                    comment.setTopicCommentId((String) kResponseResult.getData());
                    list.get(pos).getCommentList().add(0, comment);
                    list.get(pos).setCommentCount(list.get(pos).getCommentCount() + 1);
                    List<AtBrokerInfo> atBrokerS = new ArrayList<>();
                    // Pairs each id with its name minus the leading "@", so "@Wang" becomes
                    // "Wang"; mentions are attached only when at least one is tracked.
                    for (int i = 0; i < idStrs.size(); i++) {
                        String name = "";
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
                    // Clearing the text also runs the watcher, which empties the mention lists and
                    // disables send.
                    et_sendmessage.setText("");
                    et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
                    showRvKeyBoard(false);
                    PublicUtils.KeyBoardHiddent(MyAttentionTopicsActivity.this);
                } else if (message.what == R.id.get_delete_comment) {
                    // Removes the comment index saved in the callback from the card at pos and
                    // lowers the count by one.
                    list.get(pos).getCommentList().remove(positionNewNeed);
                    list.get(pos).setCommentCount(list.get(pos).getCommentCount() - 1);
                    adapter.notifyDataSetChanged();
                }

            } else if (message.what == R.id.get_comment) {
                btn_send.setClickable(true);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closes the input bar, clears its text and keyboard, then leaves the screen.
        if (id == R.id.rvBack) {
            showRvKeyBoard(false);
            et_sendmessage.setText("");
            et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
            PublicUtils.KeyBoardHiddent(MyAttentionTopicsActivity.this);
            finish();
        } else if (id == R.id.iv_at) {
            // Opens the attention list in pick mode with request code 1 to choose a person to
            // mention.
            Intent intent = new Intent(MyAttentionTopicsActivity.this, AttentionListActivity.class);
            intent.putExtra("isOver", true);
            intent.putExtra("isAt", true);
            ActivityManager.getManager().goFoResult(this, intent, 1);
        } else if (id == R.id.btn_send) {
            // Disabled so a second tap cannot post again before the response arrives; the comment
            // response path handles re-enabling.
            btn_send.setClickable(false);
            MobclickAgent.onEvent(context, "A_CLUB_PL");
            doComment(list.get(pos));
        } else if (id == R.id.rvKeyBoard) {
            showRvKeyBoard(false);
            et_sendmessage.setHint(R.string.club_comment_detail_edit_hint);
            PublicUtils.KeyBoardHiddent(MyAttentionTopicsActivity.this);
        }
    }

    /**
     * Requests one page of followed topics for the user; page comes from the base class and the
     * size is fixed at 30. The response is parsed as a CardOut and arrives under
     * get_myattenttopiclist.
     */
    private void getList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("pageIndex", "" + page);
        params.put("pageSize", "30");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_MYATTENTTOPICLIST, R.id.get_myattenttopiclist, handler,
                new TypeToken<KResponseResult<CardOut>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }

    /**
     * Sends operAction 0 to unlike when the card is already liked, otherwise 1 to like; no loading
     * indicator is shown.
     */
    private void doPraise(int position) {
        Map<String, String> params = new HashMap<String, String>();
        int operAction;
        if (list.get(position).isPraise()) {
            operAction = 0;
        } else {
            operAction = 1;
        }
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("operAction", operAction + "");
        params.put("topicId", list.get(position).getTopicId() + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPIC_PRAISE, R.id.get_praise, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 删除
     *
     * @param position
     */
    private void doDelete(int position) {
        // Deletes the whole topic on the server; the response removes the card at pos.
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", list.get(position).getTopicId() + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPIC_DELETE, R.id.get_topic_delete, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Posts the input text as a comment on the given card, with the reply target from the fields
     * set by the last callback.
     */
    private void doComment(Card card) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", card.getTopicId() + "");
        params.put("topicCommentId", topicCommentId);
        params.put("content", et_sendmessage.getText().toString().trim());
        params.put("isAdminTopic", card.isAdminTopic() + "");
        params.put("targetBrokerId", targetBrokerId);
        // Drops mentions whose text is no longer in the input. The i-- keeps both lists in step:
        // for ["@A","@B"] with only "@B" left, "@A" goes at i = 0, i returns to 0 and "@B" is then
        // checked and kept.
        for (int i = 0; i < nameStrs.size(); i++) {
            if (!et_sendmessage.getText().toString().contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;// 删除后回退下标，避免跳过下一项
            }
        }
        // Joins the remaining ids with commas and cuts the last comma, so "7" and "9" give "7,9";
        // the parameter is left out when there are no ids.
        StringBuffer stringBuffer = new StringBuffer();
        for (String id : idStrs) {
            stringBuffer.append(id).append(",");
        }
        if (idStrs.size() > 0) {
            params.put("atBrokerIds",
                    stringBuffer.substring(0, stringBuffer.length() - 1));
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPICCOMMENT_ADD, R.id.get_comment, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 删除评论
     *
     * @param topicCommentId
     */
    private void doDeleteComment(String topicCommentId) {
        // Deletes one comment on the server by its id; the response removes it from the card at
        // pos.
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicCommentId", topicCommentId);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_DELETETOPICCOMMENT, R.id.get_delete_comment, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}
