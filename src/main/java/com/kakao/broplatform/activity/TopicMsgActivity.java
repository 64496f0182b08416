/*
 * Lists the current user's topic messages and lets the user reply to one, delete one, clear all,
 * or switch to older history. Two fetches share one handler id: getList loads current messages
 * (type "0") as a single page of up to 1000, and getHistoryList loads paged history (type "1").
 * The isHistoryData extra or the footer button selects history. Every server reply comes back to
 * handleMessage keyed by request id. The position field, set by the adapter's click callback,
 * selects the message that delete and reply act on, while nameStrs and idStrs track the @-mentions
 * typed into the reply box.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.TopicMsgAdapterNew;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.XChatLayout;
import com.kakao.broplatform.vo.ChatEmoji;
import com.kakao.broplatform.vo.TopicMsg;
import com.kakao.broplatform.vo.TopicMsgOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicMsgActivity extends ActivityAbsIPullToReView<TopicMsg>
        implements AbstractAdapter.OnClickCallBack {

    HeadBar headBar;
    ListView lVi;
    private List<TopicMsg> list = new ArrayList<TopicMsg>();
    /**
     * True when showing paged history; it is set from the intent extra or by the footer button,
     * and it stops the footer from being re-added on scroll.
     */
    boolean isHistoryData;
    TextView tbTitleTv;
    private RelativeLayout rvKeyBoard;
    private TextView viewHistoryBtn;
    List<String> nameStrs = new ArrayList<>();
    List<String> idStrs = new ArrayList<>();
    private XChatLayout xChatLayout;
    /**
     * Flips on each delete-key event, so the mention check in onEditKey runs on the first, third,
     * fifth event and so on, and is skipped on the events between.
     */
    boolean isNeedDelete = true;
    /**
     * Index into list of the message last tapped through the adapter callback; delete, reply and
     * their responses all read it.
     */
    int position;

    /**
     * Counts taps on the history button. A value of 1 means the history request is pending; the
     * first history reply clears the current messages and raises it to 2, so later pages append.
     */
    private int btnLookHisClickCount = 0;

    @Override
    public void requestData() {
        getHistoryList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic_msg);
    }

    @Override
    protected void initView() {
        tbTitleTv = (TextView) findViewById(R.id.tbTitleTv);
        headBar = (HeadBar) findViewById(R.id.title_head);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        mode = PullToRefreshBase.Mode.DISABLED;// 不支持下拉刷新
        lVi = pullToRefreshListView.getRefreshableView();
        rvKeyBoard = (RelativeLayout) findViewById(R.id.rvKeyBoard);
        xChatLayout = (XChatLayout) findViewById(R.id.xchat_layout);
        initFooterView();
        setHaveFoot(true);
    }

    @Override
    protected void initData() {
        isHistoryData = getIntent().getBooleanExtra("isHistoryData", false);
        tbTitleTv.setText("消息");
        adapter = new TopicMsgAdapterNew(context, handler);
        if (!isHistoryData) {
            // The history button is shown only while current messages are displayed.
            lVi.addFooterView(viewHistoryBtn);
        } else {
            // In history mode, mode is set to null, the same as after a tap on the history button.
            mode = null;
        }

        lVi.setAdapter(adapter);
        // Page size for history requests; getList sends its own fixed size instead.
        pageNum = 20;
        ((TopicMsgAdapterNew) adapter).setOnClickCallBack(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        rvKeyBoard.setOnClickListener(this);
        xChatLayout.setOnXChatLayoutListener(new XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onAtBtnClicked() {
                Intent intent = new Intent(TopicMsgActivity.this, AttentionListActivity.class);
                intent.putExtra("isOver", true);
                intent.putExtra("isAt", true);
                ActivityManager.getManager().goFoResult(TopicMsgActivity.this, intent, 1);
            }

            @Override
            public void onSendBtnClicked(String txt) {
                // Replies to the message chosen by the last reply tap, read from list by position.
                doComment(list.get(position), txt);
            }

            @Override
            public void onTopicBtnClicked() {

            }

            @Override
            public void onCorpusSelected(ChatEmoji emoji) {

            }

            @Override
            public void onEditContentNone() {
                // With the editor empty, no mention can remain, so both tracking lists are reset
                // together.
                nameStrs.clear();
                idStrs.clear();
            }

            @Override
            public boolean onEditKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!isNeedDelete) {
                        isNeedDelete = true;
                    } else {
                        isNeedDelete = false;
                        // Takes the text from the start up to the cursor and looks for the last
                        // "@" in it; the part from that "@" to the cursor is a candidate mention.
                        EditText et_sendmessage = xChatLayout.getEt_sendmessage();
                        int end = et_sendmessage.getSelectionStart();
                        String subStr = et_sendmessage.getText().toString().substring(0, end);
                        int start = subStr.lastIndexOf("@");
                        // end > 0 and contains("@") guard the substring, since start is -1 when
                        // there is no "@".
                        if (end > 0 && subStr.contains("@")) {
                            subStr = subStr.substring(start, end);
                            // A match may include one trailing space, the one added on insert.
                            // Example: text "hi @Tom " with the cursor at 8 gives start 3 and
                            // "@Tom ", whose trimmed form "@Tom" is tracked.
                            if (nameStrs.contains(subStr) ||
                                    (subStr.endsWith(" ") && nameStrs.contains(subStr.substring(0, subStr.length() - 1)))) {
                                if (subStr.endsWith(" ") && nameStrs.contains(subStr.substring(0, subStr.length() - 1))) {
                                    subStr = subStr.substring(0, subStr.length() - 1);
                                }
                                // The id is removed by the name's index before the name itself,
                                // since indexOf needs the name still in the list.
                                idStrs.remove(nameStrs.indexOf(subStr));
                                nameStrs.remove(subStr);
                                // Deletes from just after the "@" to the cursor, leaving the "@";
                                // in the example this removes "Tom " and leaves "hi @".
                                et_sendmessage.getText().delete(start + 1, end);
                            }
                        }
                    }
                }
                return false;
            }
        });


        lVi.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling stops at the bottom in current-message mode, the history button
                // is detached and attached again, so one copy ends up as the last footer.
                if (isBottom && scrollState == SCROLL_STATE_IDLE && !isHistoryData) {
                    lVi.removeFooterView(viewHistoryBtn);
                    lVi.addFooterView(viewHistoryBtn);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Bottom means the last visible row is the last row: for example, first 5 plus 10
                // visible equals 15 total.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            }
        });
    }

    @Override
    protected void processLogic() {
        if (isHistoryData) {
            getHistoryList(true);
        } else {
            getList(true);
        }
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 12 is the result code the mention picker returns, and requestCode is not checked; the
        // tagBrokerName and tagBrokerId extras are read from data.
        if (resultCode == 12) {
            EditText et_sendmessage = xChatLayout.getEt_sendmessage();
            // Inserts only if "@name " fits in the 200-character limit along with the current
            // text: the name "Tom" adds 5 characters, so it fits when the box holds at most 195.
            if (("@" + data.getStringExtra("tagBrokerName") + " ").length() + et_sendmessage.getText().length() <= 200) {
                // The name is tracked without the trailing space that the editor gets, which is
                // why the delete-key check also accepts a trailing space.
                nameStrs.add("@" + data.getStringExtra("tagBrokerName"));
                idStrs.add(data.getStringExtra("tagBrokerId"));
                int index = et_sendmessage.getSelectionStart();
                Editable editable = et_sendmessage.getText();
                editable.insert(index, "@" + data.getStringExtra("tagBrokerName") + " ");

                // The keyboard is reopened only while the emoji panel is hidden.
                if (xChatLayout.getViewEmoji().getVisibility() == View.GONE) {
                    PublicUtils.KeyBoardOpenAgain(TopicMsgActivity.this);
                }
            }
        }
    }

    private boolean isBottom;

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult responseResult = (KResponseResult) msg.obj;
        if (handleResult(responseResult)) {
            // Both fetch methods use get_topic_msg_list; get_myinfolist is handled the same way.
            if (msg.what == R.id.get_topic_msg_list || msg.what == R.id.get_myinfolist) {
                TopicMsgOut topicMsgOut = (TopicMsgOut) responseResult.getData();
                if (topicMsgOut == null) {
                    // A null payload is replaced by an empty TopicMsgOut so getItems can still be
                    // called.
                    topicMsgOut = new TopicMsgOut();
                }
                List<TopicMsg> toplist = topicMsgOut.getItems();
                // On the first response after the history button is pressed, the current list is
                // cleared before the received items are passed on.
                if (btnLookHisClickCount == 1) {
                    list.clear();
                    btnLookHisClickCount++;
                }
                listViewNotifyDataSetChanged(toplist);
                // list is re-read from the adapter so later position lookups index the rows the
                // adapter shows.
                list = adapter.getList();
            } else if (msg.what == R.id.get_clearmyinfo) {
                // After a clear succeeds, the local list is emptied, the adapter is refreshed with
                // it and the footer view is removed.
                list.clear();
                listViewNotifyDataSetChanged(list);
                lVi.removeFooterView(footView);
            } else if (msg.what == R.id.get_deletemyinfo) {
                // Removes the row at position, the index stored when the delete dialog was opened,
                // and only after the server confirms.
                list.remove(position);
                adapter.notifyDataSetChanged();
                lVi.removeFooterView(footView);
            } else if (msg.what == R.id.get_comment) {
                // A successful reply marks the message as replied and empties the input box.
                list.get(position).setIsReplyed(true);
                adapter.notifyDataSetChanged();
                xChatLayout.getEt_sendmessage().setText("");
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rvBack) {
            // Result code 10 is set before finishing when the user leaves by the back button.
            setResult(10);
            finish();
        } else if (id == R.id.tbRightBtnTwo) {
            doClearList();
        } else if (id == R.id.tv_look_history_msg) {
            //查看更多历史消息的按钮
            lVi.removeFooterView(viewHistoryBtn);
            mode = null;//关闭下拉刷新
            // Switches to history and loads its first page with a loading indicator; the count
            // then reaches 1, so the first history reply replaces the current messages instead of
            // appending to them.
            isHistoryData = true;
            getHistoryList(true);
            btnLookHisClickCount++;

        } else if (id == R.id.rvKeyBoard) {
            // Tapping the overlay hides it and the soft keyboard.
            showRvKeyBoard(false);
            PublicUtils.KeyBoardHiddent(this);
        }
    }

    @Override
    public void onClickCallBack(int position, int id) {
        // Stored before branching because the dialog's delete and the later send both use this
        // index.
        this.position = position;
        if (id == R.id.lvDelete) {
            createDialog(position);
        } else if (id == R.id.btn_reply) {
            EditText et_sendmessage = xChatLayout.getEt_sendmessage();
            // Shows which broker the reply goes to and clears any earlier draft.
            et_sendmessage.setHint("回复 " + list.get(this.position).getBrokerName() + ":");
            et_sendmessage.setText("");
            et_sendmessage.requestFocus();
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            xChatLayout.getBtn_face().setBackgroundResource(R.drawable.btn_face);
            // The emoji panel is hidden and its button reset so the keyboard takes its place.
            xChatLayout.getViewEmoji().setVisibility(View.GONE);
            PublicUtils.KeyBoardOpen(this, et_sendmessage);
            showRvKeyBoard(true);
        }
    }

    private void showRvKeyBoard(boolean isShow) {
        if (isShow) {
            rvKeyBoard.setVisibility(View.VISIBLE);
        } else {
            rvKeyBoard.setVisibility(View.GONE);
        }
    }

    private Dialog createDialog(final int position) {
        LayoutInflater inflaterDl = LayoutInflater.from(context);
        RelativeLayout layout1 = (RelativeLayout) inflaterDl.inflate(R.layout.mydialog, null);
        final Dialog dialog = new AlertDialog.Builder(context,
                R.style.selectorDialog).create();
        dialog.show();
        // The custom layout is set on the window after show(), replacing the dialog's own content.
        dialog.getWindow().setContentView(layout1);

        layout1.findViewById(R.id.lvDelete).setVisibility(View.VISIBLE);
        layout1.findViewById(R.id.tvCopy).setVisibility(View.GONE);
        // Delete sends the request and closes the dialog; the row disappears only when
        // handleMessage receives get_deletemyinfo.
        layout1.findViewById(R.id.tvDelete).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doDelelteMsg(position);
                        dialog.dismiss();
                    }
                });
        layout1.findViewById(R.id.lv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    /**
     * 获取我的消息
     *
     * @param isLoading
     */
    private void getList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser()
                .getBrokerClubId());
        // Always page 1 with a page size of 1000, so current messages arrive in one response and
        // the page counter is not used.
        params.put("pageIndex", "1");
        params.put("pageSize", "1000");// 最多显示1000条数据
        // type "0" selects current messages; getHistoryList sends "1".
        params.put("type", "0");

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_MSG_LIST,
                R.id.get_topic_msg_list, handler,
                new TypeToken<KResponseResult<TopicMsgOut>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    //获取历史消息列表
    private void getHistoryList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser()
                .getBrokerClubId());

        // Uses the base class's page counter and pageNum (20), so history loads page by page.
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + pageNum);
        params.put("type", "1");
        // Same request id as getList, so handleMessage treats current and history replies alike.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_MSG_LIST, R.id.get_topic_msg_list, handler,
                new TypeToken<KResponseResult<TopicMsgOut>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 删除消息
     *
     * @param position
     */
    private void doDelelteMsg(int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser()
                .getBrokerClubId());
        // The server identifies the message by its infoId; position must still index list when
        // this runs.
        params.put("infoId", list.get(position).getInfoId());

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DELETEMYINFO,
                R.id.get_deletemyinfo, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 清空消息列表
     */
    private void doClearList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser()
                .getBrokerClubId());

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_CLEARMYINFO,
                R.id.get_clearmyinfo, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        // Clearing runs without a loading indicator; the reply arrives as get_clearmyinfo.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void doComment(TopicMsg topicMsg, String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser()
                .getBrokerClubId());
        // The reply is attached to the message's topic and comment and aimed at its author's
        // broker id.
        params.put("topicId", "" + topicMsg.getTopicId());
        params.put("topicCommentId", topicMsg.getTopicCommentId());

        // 判断有没有艾特名字
        params.put("content", content);
        params.put("isAdminTopic", "false");
        params.put("targetBrokerId", topicMsg.getBrokerId());

        // Drops mentions whose "@name" no longer appears in the text, removing from both lists at
        // the same index; i-- rechecks the slot the next entry shifts into. Example: ["@A","@B"]
        // with content "hi @B" removes "@A" and then keeps "@B".
        for (int i = 0; i < nameStrs.size(); i++) {
            if (!content.contains(nameStrs.get(i))) {
                nameStrs.remove(nameStrs.get(i));
                idStrs.remove(i);
                i--;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : idStrs) {
            stringBuffer.append(s).append(",");
        }
        // Ids are joined with commas and the last comma is dropped, so ["12","34"] becomes
        // "12,34"; with no mentions the parameter is left out.
        if (idStrs.size() > 0) {
            params.put("atBrokerIds", stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPICCOMMENT_ADD,
                R.id.get_comment, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void initFooterView() {
        // The footer layout is inflated here, but only its history TextView is kept; initData and
        // the scroll listener add that view as the footer, and its clicks go to onClick.
        View view = LayoutInflater.from(TopicMsgActivity.this).inflate(R.layout.layout_footer_topicmsg, null);
        viewHistoryBtn = (TextView) view.findViewById(R.id.tv_look_history_msg);
        viewHistoryBtn.setOnClickListener(this);
    }
}
