/*
 * Shows one club channel's feed in a pull-to-refresh RecyclerView, with banner, unread-notice and
 * update-count header rows and a bottom comment bar. The channelId argument picks the loader
 * through loadData: channel posts, followed posts or short videos. All three share the page
 * counter, where page 1 means the list is replaced, and the post loaders also share the
 * lastPostGid cursor. Adapter callbacks store the tapped row in currentPosition, and the later
 * praise, delete and comment responses edit that row of postList and then notify the adapter.
 * TViewWatcher events can force a reload or turn on the crown badge.
 */
package com.kakao.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.common.component.growingio.GrowingIOUtils;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.UserCache;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityNotification;
import com.kakao.club.activity.ActivityPublish;
import com.kakao.club.activity.MyFriendActivity;
import com.kakao.club.adapter.PostRecyclerAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ClubApiImpl;
import com.kakao.club.util.PostsSubscribe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.ClubBannerContentView;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.ClubCollectVO;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.PostListExtends;
import com.kakao.club.vo.PostsResult;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.VideoListBean;
import com.kakao.club.vo.broker.RecommendBrokerOut;
import com.kakao.club.vo.broker.RecommendBrokerVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.club.vo.notify.LatestNotify;
import com.kakao.club.vo.post.BannerRecordVO;
import com.kakao.club.vo.post.PostDetailVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.setting.UISetting;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.control.article.utils.ChannelEnum;
import com.kakao.topbroker.control.main.activity.ActivityInviteAward;
import com.kakao.topbroker.support.AutoPlayScrollListener;
import com.kakao.topbroker.support.OnPlayCompleteListener;
import com.kakao.topbroker.support.view.CommonVideoPlayer;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FragmentClubChannel extends BaseFragment implements View.OnClickListener, PostRecyclerAdapter.RecyclerHeaderDelegate, IPullRefreshLister {
    /**
     * Page size handed to PullRefreshHelper; loadVideoList reads it back through
     * refreshHelper.getPageSize().
     */
    private static final int PAGE_SIZE = 20;
    private String channelId;
    /**
     * Paging cursor holding the gid of the last post of the latest page, sent with the next post
     * request; onRefresh clears it.
     */
    private String lastPostGid = "";
    private KkPullLayout pullLayout;
    private PostRecyclerAdapter postAdapter;
    /**
     * Rows shown by the adapter; each post load reassigns it from postAdapter.getDatas(), and
     * every row action indexes it with adapter positions.
     */
    private List<PostRecordVO> postList = new ArrayList<>();
    private PullRefreshHelper refreshHelper;
    private ImageView shareAwardButton;
    private RecyclerBuild recyclerBuild;
    private RecyclerView recyclerView;
    /**
     * Row of the last adapter click, starting at -1; the send, praise, delete-post and
     * delete-comment responses read it instead of a passed position.
     */
    private int currentPosition = -1;
    /**
     * Comment being replied to; a blank value means a comment on the post itself, and sendComment
     * then leaves out repliedCommentId.
     */
    private String repliedCommentId = "";
    private String repliedBrokerId = "0";
    private String repliedBrokerName = "";
    /**
     * Index inside the tapped post's comment list that is removed once deleteComment succeeds.
     */
    private int deleteCommentPosition;
    private List<String> atNameList = new ArrayList<>();
    private List<String> atBrokerIdList = new ArrayList<>();
    /**
     * Page counter shared by all three loaders; page 1 marks a refresh, and the response handlers
     * re-read it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Last page of recommended brokers reported by the server; the next request asks for
     * brokerPage + 1.
     */
    private int brokerPage = 1;
    private RelativeLayout keyBoardLayout;
    private EditText commentEditText;
    private Button sendButton;
    private ImageButton faceButton;
    private ImageView atButton;
    private View faceChooseLayout;
    private TextView channelNameView;
    private View newMessageHeadView;
    private ConvenientBanner bannerView;
    private LinearLayout headlineView;
    private List<BannerRecordVO> bannerList;
    private ViewFlipper viewFlipper;
    private View footerView;
    private View updateCountView;
    /**
     * Set when a TONG_HANG refresh event arrives while the fragment is hidden; onResumeLazy then
     * runs the refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * Club display settings parsed from the "clubUISetting" preference; its broker-festival flag
     * turns on the crown in the adapter.
     */
    private UISetting uiSetting;
    @Override
    public boolean handleMessage(Message msg) {
        // Messages are not consumed here.
        return false;
    }

    @Override
    public void onEventReceived(BaseResponse response) {


        // Commands are matched by number; any other command does nothing.
        switch (response.getCmd()) {
            case 514:
                // For command 514 the payload is a channel id, and only the fragment showing that
                // channel scrolls up and reloads.
                String channelId = (String) response.getData();
                if (channelId.equals(this.channelId)) {
                    recyclerView.scrollToPosition(0);//滚动到第一行
                    pullLayout.autoRefresh();
                    loadData(true);
                }
                break;

            case 30004:
                // Only the TONG_HANG fragment reacts; while hidden it defers the reload through
                // pendingRefresh instead of loading out of view.
                if (ChannelEnum.TONG_HANG.getChannelId().equals(this.channelId)) {
                    if (visibleToUser) {
                        refreshTongHang();
                    } else {
                        pendingRefresh = true;
                    }
                }
                break;
            case 30005:
                // Re-parses the stored settings; an empty preference keeps the previous uiSetting.
                // This branch only turns the crown on, it never turns it off.
                String uiSettingStr = SharedPreferencesUtils.getInstance().getString("clubUISetting", "");
                if (!TextUtils.isEmpty(uiSettingStr)) {
                    uiSetting = (UISetting) JsonParseUtils.fromJson(uiSettingStr, new TypeToken<UISetting>() {
                    }.getType());
                }
                if (uiSetting != null && uiSetting.isBrokerFestival() && postAdapter != null) {
                    postAdapter.setShowCrown(true);
                    postAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void refreshTongHang() {
        // Cleared first so the next onResumeLazy does not reload a second time.
        pendingRefresh = false;
        recyclerView.scrollToPosition(0);//滚动到第一行
        pullLayout.autoRefresh();
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_channel;
    }

    @Override
    protected void initView(View rootView) {
        pullLayout = (KkPullLayout) rootView.findViewById(R.id.kkPullLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        pullLayout.setLoadMoreEnabled(true);
        // This fragment is passed as the IPullRefreshLister, so pull and load-more gestures arrive
        // at onRefresh and onLoadMore; paging starts at 1 with PAGE_SIZE rows.
        refreshHelper = new PullRefreshHelper(PAGE_SIZE, 1, this);
        refreshHelper.setupPtrLayout(pullLayout);
        
        // 获取 View
        shareAwardButton = (ImageView) rootView.findViewById(R.id.iv_share_award);
        faceButton = (ImageButton) rootView.findViewById(R.id.btn_face);
        atButton = (ImageView) rootView.findViewById(R.id.iv_at);
        keyBoardLayout = (RelativeLayout) rootView.findViewById(R.id.rvKeyBoard);
        commentEditText = (EditText) rootView.findViewById(R.id.et_sendmessage);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        faceChooseLayout = rootView.findViewById(R.id.ll_facechoose);
        channelNameView = (TextView) rootView.findViewById(R.id.channel_name);
        // 初始化头部
        createHeaderViews();
    }

    @Override
    protected void initData() {
        // Video players start muted.
        CommonVideoPlayer.setMute(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelId = arguments.getString("channelId");
        }
        // The adapter is built before any load so the response handlers can use it.
        setupAdapter();
        // Only TONG_HANG loads here; the other channels wait for onLazyLoad.
        if (ChannelEnum.TONG_HANG.getChannelId().equals(channelId)) {
            loadData(true);
            loadBannerIfNeeded();
        }

        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Send becomes clickable only when the trimmed text is non-empty, so spaces alone
                // cannot be sent.
                if (commentEditText.getText().toString().trim().length() > 0) {
                    sendButton.setClickable(true);
                    sendButton.setTextColor(getResources().getColor(R.color.color_white));
                    sendButton.setBackgroundResource(R.drawable.btn_comment_sent_active);
                } else {
                    sendButton.setClickable(false);
                    sendButton.setTextColor(getResources().getColor(R.color.black9));
                    sendButton.setBackgroundResource(R.drawable.btn_comment_sent);
                }

                // An empty field holds no mention text, so both mention lists are reset together.
                if (commentEditText.getText().length() == 0) {
                    atNameList.clear();
                    atBrokerIdList.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };


        commentEditText.setHint(R.string.post_comment_hint);
        commentEditText.addTextChangedListener(mTextWatcher);
        commentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Non-down events are passed on untouched, so the mention logic runs once per key press.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                // 删除 "@" 功能
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DEL:
                        // The cursor is the end of the span to check; a negative value means there
                        // is no selection, and the key is left alone.
                        int selectionEnd = commentEditText.getSelectionStart();
                        if (selectionEnd < 0) {
                            break;
                        }
                        String text = commentEditText.getText().toString().substring(0, selectionEnd);
                        // Finds the nearest "@" before the cursor and treats the text from it up
                        // to the cursor as a candidate mention.
                        int deleteStart = text.lastIndexOf("@");
                        if (deleteStart >= 0) {
                            String deleteStr = text.substring(deleteStart, selectionEnd);
                            // 处理 @ 前的空格
                            if (atNameList.contains(" " + deleteStr)) {
                                // A mention stored with a leading space is matched with it.
                                // Example: "hi @Amy " with the cursor at 8 gives deleteStr "@Amy
                                // "; " @Amy " is listed, so chars 3..8 go here and the key's own
                                // delete then removes the space at 2, leaving "hi".
                                --deleteStart;
                                deleteStr = " " + deleteStr;
                                // The id is removed by the name's index before the name itself,
                                // which keeps the two lists aligned.
                                atBrokerIdList.remove(atNameList.indexOf(deleteStr));
                                atNameList.remove(deleteStr);
                                commentEditText.getText().delete(deleteStart + 1, selectionEnd);
                            } else if (atNameList.contains(deleteStr)) {
                                // A mention stored without a leading space: everything after the
                                // "@" is removed here and the key's own delete removes the "@".
                                atBrokerIdList.remove(atNameList.indexOf(deleteStr));
                                atNameList.remove(deleteStr);
                                commentEditText.getText().delete(deleteStart + 1, selectionEnd);
                            }
                        }

                        break;
                    default:
                        break;
                }

                // Returning false lets the EditText still process the key, which deletes the one
                // character left before the cursor.
                return false;
            }
        });
        commentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field opens the keyboard and closes the emoji panel; returning
                // false keeps the EditText's own touch handling.
                PublicUtils.showSoftInputForView(getActivity(),commentEditText);
                faceButton.setBackgroundResource(R.drawable.btn_face);
                faceChooseLayout.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    protected void bindListeners() {
        atButton.setOnClickListener(this);
        keyBoardLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Send starts unclickable; the text watcher enables it once text is typed.
        sendButton.setClickable(false);
        shareAwardButton.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onRefresh() {
        // The pager and cursor are reset before loading so the request asks for the first page.
        refreshHelper.resetPager();
        lastPostGid = "";
        loadBannerIfNeeded();
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_at://点击@ 弹出通讯录
                MyFriendActivity.startForAt(getActivity());
                break;
            case R.id.btn_send://点击发送评论


                // Stays disabled until the text watcher re-enables it on the next text change, so
                // repeated taps do not send the same comment again.
                sendButton.setClickable(false);
                MobclickAgent.onEvent(context, "A_CLUB_PL");
                // The comment goes to the row last set by an adapter click through
                // currentPosition.
                sendComment(postList.get(currentPosition));
                break;
            case R.id.rvKeyBoard:
                // Tapping the keyboard overlay closes the bar and restores the plain hint.
                setKeyBoardVisible(false);
                commentEditText.setHint(R.string.post_comment_hint);
                PublicUtils.hideSoftInput(getActivity());
                break;
            case R.id.iv_share_award:
                Intent intent=new Intent();
                intent.setClass(getActivity(),ActivityInviteAward.class);
                // The target intent is handed to ActivityLogin.startWithTarget rather than started
                // directly.
                ActivityLogin.startWithTarget(getActivity(),intent);
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Channels other than TONG_HANG build their adapter and load here, when the fragment is
        // first lazily shown.
        if (!ChannelEnum.TONG_HANG.getChannelId().equals(channelId)) {
            setupAdapter();
            loadData(true);
            loadBannerIfNeeded();
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs a refresh that command 30004 deferred while the fragment was hidden.
        if (pendingRefresh && ChannelEnum.TONG_HANG.getChannelId().equals(channelId)) {
            refreshTongHang();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so any child activity returning one of these
        // codes takes that branch.
        switch (resultCode) {
            case 10:{
                // Code 10 reloads from the first page with the list at the top.
                recyclerView.scrollToPosition(0);//滚动到第一行
                refreshHelper.resetPager();
                loadData(true);
            } break;
            case 20:
                // Code 20 copies the returned counts, praise flag and lists into the row at
                // "position"; an out-of-range position or a missing detail leaves the list as it
                // was.
                int disLikeNewsPosition = data.getIntExtra("position", -1);
                if (disLikeNewsPosition < 0 || disLikeNewsPosition >= postList.size() ) {
                    break;
                }
                PostDetailVO detailVO = data.getParcelableExtra("card_comment");
                ArrayList praisePersonList = data.getParcelableArrayListExtra("praiseList");
                ArrayList commentList = data.getParcelableArrayListExtra("commentList");
                if (detailVO == null) break;

                PostRecordVO commentPostEntity = postList.get(disLikeNewsPosition);

                // 手动刷新数据
                commentPostEntity.commentCount = detailVO.commentCount;
                commentPostEntity.praiseCount = detailVO.praiseCount;
                commentPostEntity.isPraise = detailVO.isPraise;
                commentPostEntity.commentInfoList = commentList;
                commentPostEntity.praiseBrokerList = praisePersonList;

                // 通知刷新
                postList.set(disLikeNewsPosition, commentPostEntity);
                postAdapter.notifyDataSetChanged();
                break;
            case 13:
                // Code 13 drops the row at "position" when that position is within bounds.
                int deletePostPosition = data.getIntExtra("position", -1);
                if (deletePostPosition < 0 || deletePostPosition >= postList.size()) {
                    break;
                }
                postList.remove(deletePostPosition);
                postAdapter.notifyDataSetChanged();

                break;
            case 12:
                // Code 12 inserts a picked broker mention at the cursor.
                int startIndex=commentEditText.getSelectionStart();
                // Picks the prefix: "@" when the char before the cursor is a space, otherwise "
                // @". Example: "hi" with the cursor at 2 gives " @", "hi " with the cursor at 3
                // gives "@", and a cursor at 0 gives " @".
                String atPreStr = commentEditText.getSelectionStart()!=0 && (startIndex<=0||commentEditText.getText().charAt(startIndex-1)==' ')?"@":" @";
                String tempStr = atPreStr + data.getStringExtra("tagBrokerName") + " ";
                // A mention that would push the field past 200 chars is dropped before either list
                // changes. Example: 190 chars plus " @Amy " (6) gives 196, so it is inserted.
                if(tempStr.length()+commentEditText.getText().length()>200) return;
                // The stored text equals the inserted text, which the delete-key handler and
                // sendComment match against.
                atNameList.add(tempStr);
                atBrokerIdList.add(data.getStringExtra("tagBrokerId"));
                int pos = commentEditText.getSelectionStart();
                commentEditText.getText().insert(pos, atPreStr + data.getStringExtra("tagBrokerName") + " ");
                // The keyboard is toggled only while the emoji panel is hidden.
                if (faceChooseLayout.getVisibility() == View.GONE) {
                    PublicUtils.toggleSoftInput(getActivity());
                }
                break;
        }
    }

    public void createHeaderViews() {
        //点击新消息提醒
        newMessageHeadView = LayoutInflater.from(context).inflate(R.layout.new_message_head_view, null);
        newMessageHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the notice removes it, opens the notification screen and broadcasts
                // command 504 with 0.
                recyclerBuild.removeHeadView(newMessageHeadView);
                Intent intent = new Intent(context, ActivityNotification.class);
                startActivityForResult(intent, 1);
                BaseResponse rs=new BaseResponse();
                rs.setCmd(504);
                rs.setData(0);
                TViewWatcher.getInstance().sendEvent(rs);
            }
        });
        //轮播图
        bannerView = (ConvenientBanner) LayoutInflater.from(context).inflate(R.layout.banner_header, null);
        int mImageWidth = ScreenUtil.getScreenWidth();
        // Banner height is a fixed fraction of screen width, the same ratio that
        // ClubBannerContentView receives. Example: a width of 1080 gives (int) 460.8 = 460.
        int mImageHeight = (int) (mImageWidth * 0.42666668f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mImageHeight);
        bannerView.setLayoutParams(params);
        //到底啦提示
        footerView = LayoutInflater.from(context).inflate(R.layout.list_footer, null);
        //更新提示
        updateCountView = LayoutInflater.from(context).inflate(R.layout.update_count_msg_view, null);
        //头条
        headlineView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.club_headline_view, null);
        viewFlipper = (ViewFlipper) headlineView.findViewById(R.id.view_flipper);
        // The headline flips every 2500 ms.
        viewFlipper.setFlipInterval(2500);
        viewFlipper.setInAnimation(getActivity(), R.anim.banner_bottom_in);
        viewFlipper.setOutAnimation(getActivity(), R.anim.banner_top_out);
    }

    public void setupAdapter() {
        // Image width is the screen width minus dip2px(70).
        int mImageWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(getActivity(), 70);
        // The headline row is shown for every channel except TONG_HANG, GUAN_ZHU and XIAO_SHI_PIN.
        boolean showHeadline = !ChannelEnum.TONG_HANG.getChannelId().equals(channelId) &&
                !ChannelEnum.GUAN_ZHU.getChannelId().equals(channelId) &&
                !ChannelEnum.XIAO_SHI_PIN.getChannelId().equals(channelId);
        postAdapter = new PostRecyclerAdapter(context, mImageWidth, showHeadline, channelId);
        postAdapter.setHeaderDelegate(this);
        String uiSettingStr = SharedPreferencesUtils.getInstance().getString("clubUISetting", "");
        if (!TextUtils.isEmpty(uiSettingStr)) {
            uiSetting = (UISetting) JsonParseUtils.fromJson(uiSettingStr, new TypeToken<UISetting>() {
            }.getType());
        }
        // The crown is shown only when the stored settings say the broker festival is on.
        if (uiSetting != null && uiSetting.isBrokerFestival()) {
            postAdapter.setShowCrown(true);
        }
        postAdapter.setOnClickCallBackMore(new PostRecyclerAdapter.OnClickCallBackMore() {
            @Override
            public void onCallBack(int position,int childPosition, int viewId) {
                // Every callback records its row first; the praise, delete and comment responses
                // later read currentPosition, not the position passed here.
                currentPosition = position;
                if (viewId == R.id.lvPraise) {//点赞
                    MobclickAgent.onEvent(context, "A_CLUB_ZAN");
                    praisePost(position);
                } else if (viewId == R.id.tvDelete|| viewId == R.id.txt_delete) // 删除帖子
                    deletePost(position);
                else if (viewId == R.id.btnAddTopic) {//添加话题
                    Intent intent = new Intent(context, ActivityPublish.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("isTopic", true);
                    intent.putExtra("talkType", postList.get(position).postGid);
                    intent.putExtra("title", getString(R.string.topic_name_format, postList.get(position).title));
                    startActivityForResult(intent, 1);
                } else if (viewId == R.id.lvMainComment) { // 点击评论
                    List<CommentRecordVO> commentInfoVos = postList.get(position).commentInfoList;
                    // The reply target is taken from the tapped comment; childPosition indexes the
                    // post's comment list.
                    repliedCommentId = commentInfoVos.get(childPosition).commentId;
                    repliedBrokerId = commentInfoVos.get(childPosition).brokerId;
                    repliedBrokerName = commentInfoVos.get(childPosition).getShowName();
                    commentEditText.setHint(getActivity().getString(R.string.sys_replay) + " " + repliedBrokerName + ":");
                    setKeyBoardVisible(true);

                    commentEditText.requestFocus();

                    faceButton.setBackgroundResource(R.drawable.btn_face);
                    faceChooseLayout.setVisibility(View.GONE);
                    PublicUtils.showSoftInputForView(getActivity(),commentEditText);
                } else if (viewId == R.id.get_delete_comment) {
                    // The comment index is saved for the success handler of deleteComment.
                    deleteCommentPosition = childPosition;
                    deleteComment(postList.get(position).commentInfoList.get(childPosition).commentId);
                } else if (viewId == R.id.lvComment) {
                    // Commenting on the post itself clears the reply fields, so sendComment sends
                    // no repliedCommentId.
                    repliedCommentId = "";
                    repliedBrokerId = "";
                    repliedBrokerName = "";
                    setKeyBoardVisible(true);
                    faceButton.setBackgroundResource(R.drawable.btn_face);
                    faceChooseLayout.setVisibility(View.GONE);
                    commentEditText.requestFocus();
                    PublicUtils.showSoftInputForView((Activity) context, commentEditText);

                }
            }
        });
        postAdapter.setOnPlayClickListener(new CommonVideoPlayer.OnPlayClickListener() {
            @Override
            public void onPlayClick(boolean isFullscreen, Object objectOfLastItem, CommonVideoPlayer player) {
                // Full-screen playback is paused before moving to the next item.
                if (isFullscreen) {
                    CommonVideoPlayer.pauseCurrent();
                }
                // objectOfLastItem carries the next item's index; -1 means there is none and shows
                // a toast.
                if (objectOfLastItem!=null&&objectOfLastItem instanceof Integer) {
                    Integer index = (Integer) objectOfLastItem;
                    if (index != -1) {
                        playVideoAt(index);
                    } else {
                        AbToast.show(R.string.toast_no_next_one);
                    }
                }
            }
        });
        postAdapter.setOnPlayCompleteListener(new OnPlayCompleteListener() {
            @Override
            public void onPlayComplete(boolean isFullscreen, Object objectOfCurrentItem) {
                // When a video ends, the one at objectOfCurrentItem plays unless the player is full
                // screen.
                if (!isFullscreen) {
                    // Plays the item at the passed index, but only when the player is not full
                    // screen.
                    playVideoAt((Integer) objectOfCurrentItem);
                }

            }
        });
        recyclerView.addOnScrollListener(new AutoPlayScrollListener(R.id.view_player));
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window while its player holds the current data source, all
                // videos are released unless the current player's currentScreen is 2.
                CommonVideoPlayer commonVideoPlayer = (CommonVideoPlayer) view.findViewById(R.id.view_player);
                if (commonVideoPlayer != null && commonVideoPlayer.dataSourceObjects != null && JZUtils.dataSourceObjectsContainsUri(commonVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer playerView = JZVideoPlayerManager.getCurrentJzvd();
                    if (playerView != null && playerView.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        // Wraps the list in RecyclerBuild, which holds the header and footer views used below.
        recyclerBuild = new RecyclerBuild(recyclerView).bindLinearLayout(true)
                .bindAdapter(postAdapter, true);


    }

    private void setKeyBoardVisible(boolean isVisible) {
        // Shows or hides the comment bar and broadcasts command 501 or 500 with code 200.
        if (isVisible) {
            keyBoardLayout.setVisibility(View.VISIBLE);
            BaseResponse baseResponse=new BaseResponse();
            baseResponse.setCode(200);
            baseResponse.setCmd(501);
            TViewWatcher.getInstance().sendEvent(baseResponse);
        } else {
            keyBoardLayout.setVisibility(View.GONE);
            BaseResponse baseResponse=new BaseResponse();
            baseResponse.setCode(200);
            baseResponse.setCmd(500);
            TViewWatcher.getInstance().sendEvent(baseResponse);
        }
    }

    private void playVideoAt(int position) {
        // Maps a data index to a child view: child index = position + 1 - firstVisibleItem.
        // Example: position 4 with first visible item 3 gives child 2. Positions past
        // getItemCount() - 2 are ignored.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position >= 0 && position < postAdapter.getItemCount() - 1) {
            View childAt = recyclerView.getChildAt(position + 1 - firstVisibleItem);
            if (childAt != null) {
                CommonVideoPlayer commonVideoPlayer = (CommonVideoPlayer) childAt.findViewById(R.id.view_player);
                if (commonVideoPlayer != null) {
                    commonVideoPlayer.checkNetworkAndPlay();
                }
                // The scroll amount equals the child's top minus half its height. Example: top 600
                // and bottom 1000 give 900 - 500 = 400 px.
                recyclerView.scrollBy(0, (int) (childAt.getTop() * 1.5 - childAt.getBottom() * 0.5));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonVideoPlayer.releasePlayers(getContext());
        // -1 disables the hourly check in checkVideoRefresh.
        AbSharedUtil.putLong("current_time",-1L);
    }

    private void loadData(boolean isRefresh) {
        // Selects the loader by channel; any other channel loads its posts through
        // loadPosts(false, ...).
        if (ChannelEnum.TONG_HANG.getChannelId().equals(channelId)) {
            loadPosts(true, isRefresh);
        } else if (ChannelEnum.GUAN_ZHU.getChannelId().equals(channelId)) {
            loadGuanZhuPosts(isRefresh);
        } else if (ChannelEnum.XIAO_SHI_PIN.getChannelId().equals(channelId)) {
            loadVideoList(isRefresh);
        } else {
            loadPosts(false, isRefresh);
        }
    }
    /**
     * 加载视频
     * @param isRefresh 是否刷新
     */
    private void loadVideoList(boolean isRefresh) {
        // Load-more advances the shared page; a refresh resets it, scrolls up, shows the refresh
        // header and stores the current time in "current_time" for checkVideoRefresh.
        if (!isRefresh) {
            page++;
        } else {
            page = 1;
            recyclerView.scrollToPosition(0);//滚动到第一行
            pullLayout.autoRefresh();
            AbSharedUtil.putLong("current_time",currentTimeSeconds());
        }
        // "last_time_stamp" holds the time of the previous success, defaults to now when unset,
        // and is sent to the server with the page.
        long timeSeconds=AbSharedUtil.getLong("last_time_stamp",currentTimeSeconds());
        BaseBrokerApiManager.getInstance().create(ClubApiImpl.class)
                .getClubVideoList(page,refreshHelper.getPageSize(),timeSeconds)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<VideoListBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<VideoListBean> kkHttpResult) {
                        // Stored before the null check, so even an empty response moves the
                        // timestamp forward.
                        AbSharedUtil.putLong("last_time_stamp",currentTimeSeconds());
                        if(kkHttpResult==null||kkHttpResult.getData()==null) return;
                        VideoListBean data = kkHttpResult.getData();
                        // The server's count of new items shows a tip header; a count of 0 shows
                        // nothing.
                        int  NewArticleCount= data.getCount();
                        showUpdateCount(NewArticleCount);
                        List<VideoListBean.ItemsBean> items = data.getItems();
                        // With no items, the end footer is shown and load-more stops.
                        if(items==null||items.size()==0){
                            updateFooter(true);
                            pullLayout.finishLoadMore(false);
                            return;
                        }
                        List<PostRecordVO> videoListBeans=new ArrayList<>();
                        for (VideoListBean.ItemsBean itemsBean : items) {
                            PostRecordVO postRecordVO=new PostRecordVO();
                            // Each video is wrapped as a postType 330 row with its item attached.
                            postRecordVO.postType=330;
                            postRecordVO.itemsBean=itemsBean;
                            videoListBeans.add(postRecordVO);
                        }
                        if (postAdapter == null) { setupAdapter(); }
                        if (page == 1) {
                            postAdapter.replaceAll(videoListBeans);
                            refreshHelper.handleSimpleResult(true, videoListBeans, pullLayout);
                        } else {
                            postAdapter.addAll(videoListBeans);
                            refreshHelper.handleSimpleResult(false, videoListBeans, pullLayout);
                        }
                        // videoListBeans is non-empty here, so this call removes the footer.
                        updateFooter(!StringUtil.isNotEmpty(videoListBeans));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the refresh header is stopped.
                        pullLayout.stopRefresh();
                    }
                });

    }
    /**
     * Whole seconds since the epoch, the unit of every time value stored here.
     */
    private long currentTimeSeconds() {
        return System.currentTimeMillis()/1000;
    }
    /**
     * 显示更新提示
     * @param number
     */
    private void showUpdateCount(int number) {
        // A count of zero shows no tip.
        if(number==0) return;
        // Fills the tip with the count, shows it as a header and removes it 2000 ms later.
        TextView textView = (TextView) updateCountView.findViewById(R.id.tv_tips);
        textView.setText(String.format(BaseLibConfig.getString(R.string.txt_msg_update_tips),number));
        recyclerBuild.addHeadView(updateCountView);
        pullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerBuild.removeHeadView(updateCountView);
            }
        }, 2000);
    }

    /**
     * 显示底部栏
     *
     * @param isEmpty
     */
    private void updateFooter(boolean isEmpty) {
        // The footer appears only when the last load was empty and the adapter holds rows, so an
        // empty list shows no end marker.
        if (isEmpty&&postAdapter.getItemCount()>0) {
            recyclerBuild.addFootView(footerView);
        }else{
            recyclerBuild.removeFootView(footerView);
        }
    }

    private void loadPosts(boolean isTongHang, boolean isRefresh) {
        // Clears any deferred refresh because a load starts now.
        pendingRefresh = false;
        // TONG_HANG also fetches unread-notice data on every load, load-more included.
        if(isTongHang) loadClubCollect();
        if (!isRefresh) {
            page++;
        } else {
            page = 1;
        }
        // A refresh sends an empty cursor; load-more sends the stored one, with null turned into
        // "".
        String lastPostGid=!isRefresh?StringUtil.nullToEmpty(this.lastPostGid):"";
        // The loading dialog appears only for a refresh while the list is empty.
        boolean showLoading = isRefresh && !StringUtil.isNotEmpty(postList);
        // TONG_HANG requests with an empty channel id.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getPostList(isTongHang ? "" : channelId, lastPostGid), bindToLifecycle(),
                new PostsSubscribe(showLoading ? loadingDialog : null) {
                    @Override
                    public void onPostsResult(PostsResult postsResult) {
                        ListVO listVO = (ListVO) postsResult.getData();
                        if (listVO == null) {
                            ToastUtils.showMessage(FragmentClubChannel.this.context, R.string.no_data_returned, Toast.LENGTH_LONG);
                            return;
                        }
                        // Re-derived from page when the response arrives, not taken from the
                        // argument.
                        boolean isRefresh = (page == 1);
                        List<PostRecordVO> result = listVO.Items;
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        PostListExtends postListExtends = postsResult.getExtends();
                        // The cursor moves to the last returned post when that post has a gid;
                        // otherwise the old cursor is kept.
                        if (result.size() > 0 && ((PostRecordVO) listVO.Items.get(result.size() - 1)).postGid != null) {

                            FragmentClubChannel.this.lastPostGid = result.get(listVO.Items.size() - 1).postGid;
                        }
                        // On refresh, a postType -2 hot-topic marker row is placed at
                        // hotTopicPosition, or appended when that index is past the end. Example:
                        // with 5 posts, position 8 gives index 5 and position 2 gives index 2.
                        if (isRefresh && postListExtends != null && StringUtil.isNotEmpty(postListExtends.hotTopicList)){
                            int hotTopicPosition = postListExtends.hotTopicPosition;
                            List<PostTopicRecordVO> topicRecordVOList = postListExtends.hotTopicList;
                            PostRecordVO temp = new PostRecordVO();
                            temp.postType = -2;
                            if(hotTopicPosition >= result.size()){
                                result.add(temp);
                            }else{
                                result.add(hotTopicPosition, temp);
                            }
                            postAdapter.setTopicRecords(topicRecordVOList);
                        }
                        boolean isEmptyState = false;
                        // An empty refresh gets a single postType -4 row and is reported through
                        // handleListResult instead of handleSimpleResult.
                        if (isRefresh && (result.size() == 0)) {
                            isEmptyState = true;
                            PostRecordVO temp = new PostRecordVO();
                            temp.postType = -4;
                            result.add(temp);
                        }


                        if (postAdapter == null) {
                            setupAdapter();
                        }

                        if (isRefresh) {
                            postAdapter.replaceAll(result);
                            if (isEmptyState) {
                                refreshHelper.handleListResult(true, result, pullLayout);
                            } else {
                                refreshHelper.handleSimpleResult(true, result, pullLayout);
                            }
                        } else {
                            postAdapter.addAll(result);
                            refreshHelper.handleSimpleResult(false, result, pullLayout);
                        }
                        // The end footer appears only after an empty load-more; any refresh
                        // removes it.
                        if (!isRefresh && !StringUtil.isNotEmpty(result)) {
                            recyclerBuild.addFootView(footerView);
                        } else {
                            recyclerBuild.removeFootView(footerView);
                        }
                        // postList is reassigned from the adapter so that later row actions index
                        // the rows on screen.
                        postList = postAdapter.getDatas();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pullLayout.stopRefresh();
                    }
                });
    }

    /**
     * Loads followed posts for the current user's club id, paged by the shared page and
     * lastPostGid.
     */
    private void loadGuanZhuPosts(boolean isRefresh) {
        if (!isRefresh) {
            page++;
        } else {
            page = 1;
        }
        boolean showLoading = isRefresh && !StringUtil.isNotEmpty(postList);
        // The stored cursor is sent as it is; onRefresh clears it before a pull refresh.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getFollowPostList(UserCache.getInstance().getCurrentUser().getBrokerClubId(), StringUtil.nullToEmpty(lastPostGid)), bindToLifecycle(),
                new PostsSubscribe(showLoading ? loadingDialog : null) {
                    @Override
                    public void onPostsResult(PostsResult postsResult) {
                        ListVO listVO = (ListVO) postsResult.getData();
                        if (listVO == null) {
                            ToastUtils.showMessage(FragmentClubChannel.this.context, R.string.no_data_returned, Toast.LENGTH_LONG);
                            return;
                        }
                        boolean isRefresh = (page == 1);
                        List<PostRecordVO> result = listVO.Items;
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        PostListExtends postListExtends = postsResult.getExtends();
                        if(result.size() > 0 && ((PostRecordVO) listVO.Items.get(result.size() - 1)).postGid != null) {
                            lastPostGid = result.get(listVO.Items.size() - 1).postGid;
                        }
                        // Places the same hot-topic marker as loadPosts; an empty refresh gets no
                        // placeholder row here.
                        if(isRefresh && postListExtends != null && StringUtil.isNotEmpty(postListExtends.hotTopicList)) {
                            int hotTopicPosition = postListExtends.hotTopicPosition;
                            List<PostTopicRecordVO> topicRecordVOList = postListExtends.hotTopicList;
                            PostRecordVO temp = new PostRecordVO();
                            temp.postType = -2;
                            if(hotTopicPosition >= result.size()){
                                result.add(temp);
                            }else{
                                result.add(hotTopicPosition, temp);
                            }
                            postAdapter.setTopicRecords(topicRecordVOList);
                        }
                        if (postAdapter == null) {
                            setupAdapter();
                        }

                        if(isRefresh) {
                            postAdapter.replaceAll(result);
                            refreshHelper.handleSimpleResult(true, result, pullLayout);
                        } else {
                            postAdapter.addAll(result);
                            refreshHelper.handleSimpleResult(false, result, pullLayout);
                        }
                        if (!isRefresh && !StringUtil.isNotEmpty(result)) {
                            recyclerBuild.addFootView(footerView);
                        } else {
                            recyclerBuild.removeFootView(footerView);
                        }
                        postList = postAdapter.getDatas();
                        //查询经纪人
                        if(isRefresh){
                            // Recommended brokers are fetched only after a refresh.
                            loadRecommendBrokers();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pullLayout.stopRefresh();
                    }
                });

    }

    private void loadBannerIfNeeded() {
        // Banners load for every channel except "friend"; a null channelId also loads them.
        if (channelId == null || !channelId.equals("friend")) {
            loadBanners();
        }
    }

    private void loadBanners() {
        // TONG_HANG asks for banners with an empty channel id.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getBannerList(ChannelEnum.TONG_HANG.getChannelId().equals(channelId) ? "" : channelId), bindToLifecycle(),
                new NetSubscriber<List<BannerRecordVO>>(null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<BannerRecordVO>> kkHttpResult) {
                        bannerList = kkHttpResult.getData();
                        // A null or empty list removes the banner header.
                        if (!StringUtil.isNotEmpty(bannerList)) {
                            recyclerBuild.removeHeadView(bannerView);
                            return;
                        }
                        // An existing banner header only gets the new data.
                        if (recyclerBuild.hasHeadView(bannerView)) {
                            bannerView.setmDatas(bannerList);
                            bannerView.notifyDataSetChanged();
                        } else {
                            // Whether the list is at the top is read before the headers change, so
                            // the top position can be restored after the insertion.
                            boolean isRefresh = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                            // Pages turn every 4000 ms and loop only when there is more than one
                            // banner.
                            bannerView.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return createContentView();
                                }

                                public ClubBannerContentView createContentView() {
                                    return new ClubBannerContentView(0.42666668f, AbScreenUtil.getScreenWidth());
                                }
                            }, bannerList).setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selected})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setScrollDuration(10).startTurning(4000L).setCanLoop(bannerList.size() > 1);
                            // 如果有新消息提醒, 需要先移除, 再放到轮播图下面
                            boolean hasNewMessageHead = recyclerBuild.hasHeadView(newMessageHeadView);
                            // The new-message notice is removed and re-added after the banner is
                            // inserted at 0, which keeps the banner first.
                            recyclerBuild.removeHeadView(newMessageHeadView);
                            recyclerBuild.insertHeadView(bannerView, 0);
                            if (hasNewMessageHead) {
                                recyclerBuild.addHeadView(newMessageHeadView);
                            }
                            GrowingIOUtils.trackBannerRecords(bannerView.getViewPager(), bannerList);
                            if (isRefresh) recyclerView.scrollToPosition(0);
                        }
                    }
                });
    }

    private void showNotify(LatestNotify latestNotify) {
        // A null notify is replaced by an empty one so its unread count can still be read and
        // broadcast.
        if (latestNotify == null) {
            latestNotify = new LatestNotify();
        }
        // Zero unread removes the notice; otherwise the notice is added once and then updated.
        if (latestNotify.getUnreadCount() == 0) {
            recyclerBuild.removeHeadView(newMessageHeadView);
        } else {
            boolean isRefresh = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
            if (!recyclerBuild.hasHeadView(newMessageHeadView)) {
                recyclerBuild.addHeadView(newMessageHeadView);
            }
            RoundStrokeImageView headView = (RoundStrokeImageView) newMessageHeadView.findViewById(R.id.ivHead);
            TextView messageView = (TextView) newMessageHeadView.findViewById(R.id.tvMsgNum);
            // Counts above 99 are capped. Example: 150 shows "99+" plus the unit, and 7 shows "7 "
            // plus the unit.
            if (latestNotify.getUnreadCount() > 99) {
                messageView.setText("99+" + getString(R.string.unread_message_unit));
            } else {
                messageView.setText(latestNotify.getUnreadCount() + " " + getString(R.string.unread_message_unit));
            }

            headView.setBackgroundResource(0);
            // The avatar comes from the broker of the last notify.
            ImageLoaderUtils.loadAvatar(latestNotify.getLastNotify().getContent().getBrokerInfo().getHeadImageUrl(), headView);
            if (isRefresh) recyclerView.scrollToPosition(0);
        }
        // Runs after both branches, so the unread count is broadcast as command 504 on every call.
        BaseResponse baseResponse=new BaseResponse();
        baseResponse.setCmd(504);
        baseResponse.setData(latestNotify.getUnreadCount());
        TViewWatcher.getInstance().sendEvent(baseResponse);
    }

    private void loadRecommendBrokers() {
        // Requests page brokerPage + 1 with 10 per page, then stores the returned currentPage.
        // Example: brokerPage 1 asks for 2; a reply with currentPage 2 makes the next call ask for
        // 3.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getRecommendBrokers(brokerPage + 1, 10), bindToLifecycle(), new NetSubscriber<RecommendBrokerOut>() {
            @Override
            public void onSuccess(KKHttpResult<RecommendBrokerOut> kkHttpResult) {
                RecommendBrokerOut recommendBrokerOut = kkHttpResult.getData();
                if (recommendBrokerOut == null) {
                    return;
                }
                brokerPage = recommendBrokerOut.currentPage;
                List<RecommendBrokerVO> recommendBrokerList = recommendBrokerOut.Items;
                // An empty list passes null to the adapter, and updateHeader redraws the header.
                if (StringUtil.isNotEmpty(recommendBrokerList)) {
                    postAdapter.setRecommendBrokers(recommendBrokerList);
                } else {
                    postAdapter.setRecommendBrokers(null);
                }
                postAdapter.updateHeader();
            }
        });
    }

    private void loadClubCollect() {
        // Reads the club summary and forwards its lastNotify to showNotify; a null body leaves the
        // notice as it was.
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getClubCollect(), bindToLifecycle(), new NetSubscriber<ClubCollectVO>() {
            @Override
            public void onSuccess(KKHttpResult<ClubCollectVO> kkHttpResult) {
                ClubCollectVO clubCollectVO = kkHttpResult.getData();
                if (clubCollectVO == null) {
                    return;
                }
                showNotify(clubCollectVO.lastNotify);
            }
        });
    }

    private void praisePost(int position) {
        Map<String, String> map = new HashMap<>();
        // An empty list returns before any request is made.
        if (!StringUtil.isNotEmpty(postList)) {
            return;
        }
        boolean praise = postList.get(position).isPraise;//已经点赞
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", postList.get(position).postGid + "");
        // The current praise flag picks cancel or add; both send brokerId and postGid as JSON.
        Observable requestObservable = praise ? ClubApi.getInstance().cancelPraise(AbJsonParseUtils.toJson(map)) : ClubApi.getInstance().addPraise(AbJsonParseUtils.toJson(map));
        AbRxJavaUtils.subscribeWithTransformer(requestObservable, bindToLifecycle(), new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                // The response updates the row at currentPosition, which the adapter callback set
                // to this position just before the call.
                if (postList.get(currentPosition).praiseBrokerList == null) {
                    postList.get(currentPosition).praiseBrokerList = new ArrayList<>();
                }
                // Unpraise clears the flag, lowers the count and removes the first entry with the
                // user's id; praise sets the flag, raises the count and puts the user first in the
                // list.
                if (postList.get(currentPosition).isPraise) {
                    postList.get(currentPosition).isPraise = false;
                    postList.get(currentPosition).praiseCount = postList.get(currentPosition).praiseCount - 1;
                    for (int i = 0; i < postList.get(currentPosition).praiseBrokerList.size(); i++) {
                        if (postList.get(currentPosition).praiseBrokerList.get(i).brokerId.equals(UserCache.getInstance().getCurrentUser().getBrokerClubId())) {
                            postList.get(currentPosition).praiseBrokerList.remove(i);
                            break;
                        }
                    }

                } else {
                    postList.get(currentPosition).isPraise = true;
                    postList.get(currentPosition).praiseCount = (postList.get(currentPosition).praiseCount + 1);
                    SimpleBrokerInfoVO brokerInfoVO = new SimpleBrokerInfoVO();
                    brokerInfoVO.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                    brokerInfoVO.brokerName = UserCache.getInstance().getCurrentUser().getF_Title();
                    postList.get(currentPosition).praiseBrokerList.add(0, brokerInfoVO);
                }
                postAdapter.notifyDataSetChanged();
            }
        });
    }

    private void deletePost(int position) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", postList.get(position).postGid + "");
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().removePost(AbJsonParseUtils.toJson(map)), bindToLifecycle(), new NetSubscriber<Boolean>(loadingDialog) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                // The row is removed only when currentPosition is still in range.
                if (currentPosition < postList.size()) {
                    postList.remove(currentPosition);
                    postAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void sendComment(PostRecordVO posterInfoV2) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("postGid", posterInfoV2.postGid + "");
        if (!StringUtil.isBlank(repliedCommentId)) {
            map.put("repliedCommentId", repliedCommentId);
        }
        map.put("content", commentEditText.getText().toString().trim());
        // Mentions whose text is no longer in the field are dropped from both lists; i-- rechecks
        // the shifted index after each removal.
        for (int i = 0; i < atNameList.size(); i++) {
            if (!commentEditText.getText().toString().contains(atNameList.get(i))) {
                atNameList.remove(atNameList.get(i));
                atBrokerIdList.remove(i);
                i--;
            }
        }
        // Ids are comma-joined with no trailing comma. Example: ["12","34"] gives "12,34"; with no
        // mentions there is no atBrokerIds key.
        StringBuilder approvalBuild = new StringBuilder();
        for (String atBrokerId : atBrokerIdList) {
            approvalBuild.append(atBrokerId).append(",");
        }
        if (atBrokerIdList.size() > 0) {
            map.put("atBrokerIds", approvalBuild.substring(0, approvalBuild.length() - 1));
        }
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().addComment(AbJsonParseUtils.toJson(map)), bindToLifecycle(), new NetSubscriber<String>(loadingDialog) {
            @Override
            public void onSuccess(KKHttpResult<String> kkHttpResult) {
                CommentRecordVO commentInfoV2 = new CommentRecordVO();
                commentInfoV2.brokerId = UserCache.getInstance().getCurrentUser().getBrokerClubId();
                // The local copy of the new comment uses the field's text and the id the server
                // returned, so the list updates without a reload.
                commentInfoV2.content = commentEditText.getText().toString().trim();
                commentInfoV2.brokerName = UserCache.getInstance().getCurrentUser().getF_Title();
                commentInfoV2.commentId = kkHttpResult.getData();
                if (postList.get(currentPosition).commentInfoList == null) {
                    postList.get(currentPosition).commentInfoList = new ArrayList<>();
                }
                ArrayList<BrokerIdAndNameVO> approverList = new ArrayList<>();
                for (int i = 0; i < atBrokerIdList.size(); i++) {
                    BrokerIdAndNameVO approver = new BrokerIdAndNameVO();
                    String atName = atNameList.get(i);
                    if (StringUtil.isNullText(atName) || atName.length() <= 0) {
                        atName = "";
                    } else {
                        // Drops the first char and any "@", then trims. Example: " @Amy " becomes
                        // "@Amy " and then "Amy".
                        atName = atName.substring(1);
                    }
                    approver.brokerId = atBrokerIdList.get(i);
                    approver.brokerName = atName.replace("@", "").trim();
                    approverList.add(approver);
                }
                if (atBrokerIdList.size() > 0) {

                    commentInfoV2.atBrokerList = approverList;
                }
                // Reply info is attached only when both the comment id and the broker id are
                // non-blank.
                if (!StringUtil.isBlank(repliedCommentId) && !StringUtil.isBlank(repliedBrokerId)) {
                    SimpleBrokerInfoVO brokerInfoVO = new SimpleBrokerInfoVO();
                    brokerInfoVO.brokerId = repliedBrokerId;
                    brokerInfoVO.brokerName = repliedBrokerName;
                    commentInfoV2.repliedInfo = brokerInfoVO;
                }
                // The new comment goes first, and the list is then cut to 3 entries by removing
                // from the end.
                postList.get(currentPosition).commentInfoList.add(0, commentInfoV2);
                postList.get(currentPosition).commentCount = (postList.get(currentPosition).commentCount + 1);
                int maxCount = 3;
                if(postList.get(currentPosition).commentInfoList.size()>maxCount){
                    for (int i = postList.get(currentPosition).commentInfoList.size() - 1; i >= 3; i--) {
                        postList.get(currentPosition).commentInfoList.remove(i);
                    }
                }
                postAdapter.notifyDataSetChanged();
                // Clearing the field fires the text watcher, which disables Send and empties both
                // mention lists.
                commentEditText.setText("");
                commentEditText.setHint(R.string.post_comment_hint);
                setKeyBoardVisible(false);
                PublicUtils.hideSoftInput(getActivity());
            }
        });
    }

    private void deleteComment(String commentId) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        map.put("commentId", commentId);
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().removeComment(AbJsonParseUtils.toJson(map)), bindToLifecycle(), new NetSubscriber<Boolean>(loadingDialog) {
            @Override
            public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                // Removes the comment at the index saved by the callback and lowers the count.
                postList.get(currentPosition).commentInfoList.remove(deleteCommentPosition);
                postList.get(currentPosition).commentCount = (postList.get(currentPosition).commentCount - 1);
                postAdapter.notifyDataSetChanged();
            }
        });
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public int getHeaderCount() {
        // Counts the headers held by RecyclerBuild; returns 0 before the list is built.
        if (recyclerBuild != null) {
            return recyclerBuild.getHeadViewCount();
        }
        return 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment releases all videos; showing the video channel may trigger an hourly
        // reload.
        if(!isVisibleToUser){
            JZVideoPlayer.releaseAllVideos();
        }else if(ChannelEnum.XIAO_SHI_PIN.getChannelId().equals(channelId)){
            checkVideoRefresh();//视频刷新
        }
    }

    private void checkVideoRefresh() {
        long currentTime=AbSharedUtil.getLong("current_time", -1L);
        // Reloads the videos when the last refresh is 3600 seconds or more old; -1 means there is
        // no refresh to compare against. Example: a refresh at 1000 and a current time of 4700
        // give 3700, so it reloads.
        if(currentTime!=-1&&currentTimeSeconds()-currentTime>=3600) {
            loadVideoList(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos are released when the fragment pauses.
        JZVideoPlayer.releaseAllVideos();
    }
}
