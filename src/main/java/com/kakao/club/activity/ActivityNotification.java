/*
 * Shows the current user's club notifications in a pull-to-refresh list and lets the user delete
 * one or reply to it with @-mentions. loadData starts in one of two modes, chosen by the
 * "isHistoryData" extra: the current list, which is one fixed page, or the paged history list.
 * Tapping the history footer switches from the first mode to the second. Adapter row clicks arrive
 * in onClickCallBack, which records selectedPosition, and the later delete and send callbacks read
 * that index into notifyList, which each load re-reads from the adapter. Mentions live in two
 * parallel lists, filled by onActivityResult, trimmed by the delete key and by sendReply, and
 * emptied when the input is cleared.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.common.support.utils.emoticon.Emoticon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.NotificationAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.view.XChatLayout;
import com.kakao.club.vo.notify.NotifyOut;
import com.kakao.club.vo.notify.NotifyVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class ActivityNotification extends ActivityAbsIPullToReView<NotifyVO> implements AbstractAdapter.OnClickCallBack {
    TextView title;
    HeadBar headBar;
    ListView listView;
    private RelativeLayout keyBoardLayout;
    private TextView historyFooter;
    private XChatLayout chatLayout;
    /**
     * Row of the most recent adapter click; onSendMessage and the success handlers of deleteNotify
     * and sendReply all index notifyList with it.
     */
    int selectedPosition;
    /**
     * True while the last list item is on screen, recomputed on every scroll callback.
     */
    private boolean isAtBottom;
    boolean isHistoryData;//是否是历史消息列表


    /**
     * Exact tag text as inserted into the input, with its leading "@" or " @" and trailing space;
     * entry n belongs to atBrokerIds entry n, so both lists must always change together.
     */
    List<String> atBrokerNames = new ArrayList<>();
    List<String> atBrokerIds = new ArrayList<>();
    /**
     * Rows as last read from the adapter, so positions from adapter callbacks index the same rows
     * here.
     */
    private List<NotifyVO> notifyList = new ArrayList<>();

    @Override
    public void onPullLoad() {
        // Pull gestures always load a history page, without the loading indicator.
        loadHistoryPage(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_topic_msg);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.tbTitleTv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        mode = PullToRefreshBase.Mode.DISABLED;
        listView = pullToRefreshListView.getRefreshableView();
        keyBoardLayout = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        chatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        initFooterView();
    }

    @Override
    protected void initData() {
        // With the extra set the screen opens straight on history, with no footer and mode
        // cleared; otherwise the history footer goes under the current list.
        isHistoryData = getIntent().getBooleanExtra("isHistoryData", false);
        title.setText(R.string.tb_information);
        adapter = new NotificationAdapter(context, handler);

        if (!isHistoryData) {
            listView.addFooterView(historyFooter);
        } else {
            mode = null;
        }
        listView.setAdapter(adapter);
        // pageNum 20 is used only for history pages. The first page of current notifications
        // always asks for 10.
        pageNum = 20;
        adapter.setOnClickCallBack(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        keyBoardLayout.setOnClickListener(this);
        chatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onTopicClicked() {
            }

            @Override
            public void onAtClicked() {
                // onActivityResult handles the pick when it comes back with result code 12.
                MyFriendActivity.startForAt(ActivityNotification.this);
            }

            @Override
            public void onSendMessage(String message) {
                // The reply targets the row whose reply button was tapped last.
                sendReply(notifyList.get(selectedPosition), message);
            }

            @Override
            public void onInputCleared() {
                atBrokerNames.clear();
                atBrokerIds.clear();
            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are examined and any other action is reported as handled; a
                // key-down returns false, so the EditText still applies the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL: {
                            EditText et_sendmessage = chatLayout.getEt_sendmessage();
                            int start = et_sendmessage.getSelectionStart();
                            if (start >= 0) {
                                String s = et_sendmessage.getText().toString();
                                s = s.substring(0, start);
                                // Looks for a tag ending right at the cursor: the text from the
                                // last "@" up to the cursor must equal a stored tag, alone or with
                                // the space before it. Example: "hi @Tom " with the cursor at 8
                                // gives i = 3 and temp "@Tom "; if the stored tag is " @Tom ",
                                // temp widens to that and i drops to 2.
                                int i = s.lastIndexOf("@");
                                if (i >= 0) {
                                    String temp = s.substring(i, start);
                                    if (atBrokerNames.contains(" " + temp)) {
                                        temp = " " + temp;
                                        i--;
                                    } else if (!atBrokerNames.contains(temp)) return false;

                                    // The id is removed by the name's index before the name goes,
                                    // keeping both lists aligned; for "@Tom " at i = 3 and start 8
                                    // the delete below removes characters 4 to 7.
                                    int index = atBrokerNames.indexOf(temp);
                                    atBrokerIds.remove(index);
                                    atBrokerNames.remove(temp);

                                    // the key's own deletion removes the remaining "@" (or the leading space)
                                    et_sendmessage.getText().delete(i + 1, start);
                                }
                            }
                            break;
                        }
                    }
                } else {
                    return true;
                }
                return false;
            }

            @Override
            public void onEmoticonSelected(Emoticon emoticon) {

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When scrolling stops at the bottom of the current list, the footer is removed
                // and added again, so it ends up attached once whether or not it was still there.
                if (isAtBottom && scrollState == SCROLL_STATE_IDLE && !isHistoryData) {
                    listView.removeFooterView(historyFooter);
                    listView.addFooterView(historyFooter);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: items 30 to 39 visible out of 40 gives 30 + 10 = 40, so isAtBottom is
                // true.
                isAtBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
    }

    @Override
    protected void loadData() {
        // History mode asks for page and pageNum; otherwise the fixed first page of 10 is loaded;
        // both show the loading indicator.
        if (isHistoryData) {
            loadHistoryPage(true);
        } else {
            doRequestData(true);
        }

    }

    @Override
    public void onEvent(BaseResponse baseResponse) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 12 carries the picked broker's name and id in the "tagBrokerName" and
        // "tagBrokerId" extras.
        if (resultCode == 12) {
            EditText et_sendmessage = chatLayout.getEt_sendmessage();
            int start = et_sendmessage.getSelectionStart();
            // The tag starts with "@" at the very start of the text or after a space, and with
            // " @" after a non-space character. The text inserted below is the stored tag itself.
            String s = start > 0 && et_sendmessage.getText().charAt(start - 1) != ' ' ? " @" : "@";

            // Example: a cursor right after "hi" gives " @Tom ", after "hi " gives "@Tom ". If the
            // tag plus the current text would pass 200 characters, the pick is dropped and neither
            // list changes.
            String tagName = s + data.getStringExtra("tagBrokerName") + " ";
            if ((tagName.length() + et_sendmessage.getText().length()) > 200)
                return;

            // Name and id are appended at the same index before the text is inserted.
            atBrokerNames.add(tagName);
            atBrokerIds.add(data.getStringExtra("tagBrokerId"));

            int currentCursorPosition = et_sendmessage.getSelectionStart();
            et_sendmessage.getText().insert(currentCursorPosition, tagName);
            if (chatLayout.getViewEmoji().getVisibility() == View.GONE)
                PublicUtils.toggleSoftInput(ActivityNotification.this);

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rvBack:
                // Returns result code 10 to the caller before closing.
                setResult(10);
                finish();
                break;
            case R.id.tv_look_history_msg:
                // The switch to history is one-way here: the footer goes, mode is cleared and
                // isHistoryData stays true, so later pulls and loads read history pages.
                listView.removeFooterView(historyFooter);
                mode = null;
                isHistoryData = true;
                loadHistoryPage(true);
                break;
            case R.id.rvKeyBoard:
                // The overlay shown during a reply; tapping it hides the overlay and the keyboard.
                setKeyBoardVisible(false);
                PublicUtils.hideSoftInputFromFocus(this);
                break;
        }
    }

    @Override
    public void onClickCallBack(int position, int viewId) {
        // Stored before either action, so the dialog's delete and the send callback act on this
        // row.
        selectedPosition = position;
        if (viewId == R.id.lvDelete) {
            showDeleteDialog(position);

        } else if (viewId == R.id.btn_reply) {
            EditText et_sendmessage = chatLayout.getEt_sendmessage();
            // The hint is the reply label, a space, the author's broker name and ":"; the text is
            // emptied so an earlier draft is not sent to this row.
            et_sendmessage.setHint(getString(R.string.sys_replay) + " " + notifyList.get(selectedPosition).getContent().getBrokerInfo().getBrokerName() + ":");
            et_sendmessage.setText("");
            et_sendmessage.requestFocus();
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
            // The emoji panel is closed and its button reset so only the soft keyboard shows, with
            // the overlay on top to catch outside taps.
            chatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
            chatLayout.getViewEmoji().setVisibility(View.GONE);
            PublicUtils.showSoftInputForView(ActivityNotification.this, et_sendmessage);
            setKeyBoardVisible(true);
        }
    }

    private void setKeyBoardVisible(boolean visible) {
        if (visible) {
            keyBoardLayout.setVisibility(View.VISIBLE);
        } else {
            keyBoardLayout.setVisibility(View.GONE);
        }
    }

    private Dialog showDeleteDialog(final int position) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mydialog, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.selectorDialog).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
        // The window content is set after show(), replacing the alert's own layout with the
        // inflated one.
        dialog.getWindow().setContentView(view);

        // Only the delete row is shown and the copy row hidden; tapping the lv area just
        // dismisses.
        view.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tvCopy).setVisibility(View.GONE);
        view.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog closes at once, without waiting for the request.
                deleteNotify(position);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.lv).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * The first page is always page 1 with 10 items and the flag false. History uses page,
     * pageNum and true.
     */
    private void doRequestData(boolean needLoading) {
        // Always requests page 1 with 10 items, whatever page and pageNum hold; the loading
        // indicator is passed only when needLoading.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getNotifyList(UserCache.getInstance().getCurrentUser().getBrokerClubId(),
                1, 10, false), bindLifecycle(), new NetSubscriber<NotifyOut>(needLoading ? netWorkLoading : null) {
            @Override
            public void onResult(KKHttpResult<NotifyOut> output) {
                NotifyOut notifyOut = output.getData();
                // A missing payload becomes an empty NotifyOut so the list update still runs.
                if (notifyOut == null) {
                    notifyOut = new NotifyOut();
                }
                List<NotifyVO> systemNotifyVOList = notifyOut.getItems();
                listViewNotifyDataSetChanged(systemNotifyVOList);
                notifyList = adapter.getList();
            }
        });
    }

    private void loadHistoryPage(boolean needLoading) {
        // Uses the shared page and pageNum fields with the history flag set.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getNotifyList(UserCache.getInstance().getCurrentUser().getBrokerClubId(),
                page, pageNum, true), bindLifecycle(), new NetSubscriber<NotifyOut>(needLoading ? netWorkLoading : null) {
            @Override
            public void onResult(KKHttpResult<NotifyOut> output) {
                NotifyOut notifyOut = output.getData();
                if (notifyOut == null) {
                    notifyOut = new NotifyOut();
                }

                List<NotifyVO> systemNotifyVOList = notifyOut.getItems();
                listViewNotifyDataSetChanged(systemNotifyVOList);
                notifyList = adapter.getList();
            }
        });


    }

    private void deleteNotify(final int postion) {
        Map<String, Object> param = new HashMap<>();
        param.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // notifyId comes from the dialog's position, while the success handler removes the row at
        // selectedPosition; onClickCallBack set both to the same value before the dialog opened.
        param.put("notifyId", notifyList.get(postion).getNotifyId());
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().deleteNotification(AbJsonParseUtils.toJson(param)), bindLifecycle(),
                new NetSubscriber<String>(netWorkLoading) {
                    @Override
                    public void onResult(KKHttpResult<String> output) {
                        notifyList.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                        listView.removeFooterView(footView);
                    }
                });
    }

    private void sendReply(NotifyVO notifyVO, String content) {
        Map<String, Object> param = new HashMap<>();
        param.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // The reply goes to the notification's original post; repliedCommentId is added only when
        // the notification carries a non-blank comment id.
        param.put("postGid", notifyVO.getContent().getOriginPostInfo().getPostGid());
        if (!StringUtil.isBlank(notifyVO.getContent().getComment().getCommentId()))
            param.put("repliedCommentId", notifyVO.getContent().getComment().getCommentId());
        param.put("content", content);

        // drop mentions whose text is no longer in the message
        for (int x = 0; x < atBrokerNames.size(); x++) {
            if (!content.contains(atBrokerNames.get(x))) {
                atBrokerNames.remove(atBrokerNames.get(x));
                atBrokerIds.remove(x);
                x--;
            }
        }

        // Joins ids with commas and cuts the trailing one: "7" and "9" become "7,9," then "7,9".
        // The size check matters because with no ids the cut would be substring(0, -1).
        StringBuilder builder = new StringBuilder();
        for (String id : atBrokerIds) {
            builder.append(id).append(",");
        }

        if (atBrokerIds.size() > 0) {
            param.put("atBrokerIds", builder.substring(0, builder.length() - 1));
        }
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().replyPost(AbJsonParseUtils.toJson(param)), bindLifecycle(), new NetSubscriber<String>(netWorkLoading) {
            @Override
            public void onResult(KKHttpResult<String> output) {
                // On success the row is marked replied and the input emptied; the mention lists
                // are not touched here.
                notifyList.get(selectedPosition).setReplyed(true);
                adapter.notifyDataSetChanged();
                chatLayout.getEt_sendmessage().setText("");
            }
        }
        );
    }


    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_footer_topicmsg, null);
        // The view attached as footer is this TextView itself, and its taps arrive in onClick.
        historyFooter = (TextView) view.findViewById(R.id.tv_look_history_msg);
        historyFooter.setOnClickListener(this);
    }
}
