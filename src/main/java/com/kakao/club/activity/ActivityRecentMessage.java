/*
 * Lists the recent chat conversations held by the Easemob chat manager, newest first, and either
 * opens a chat or, in share mode, sends a house or content card to the contact that was tapped.
 * initData reads the intent extras, picks one of two loaders and binds an adapter to the shared
 * conversations list. onResume refreshes that list and registers for chat events, onEvent
 * refreshes again on the UI thread, and onStop unregisters. refreshConversations clears and
 * refills the same list object the adapter holds, so it expects initData to have assigned the list
 * first. The long-press context menu deletes a conversation, and its messages depending on the
 * item chosen, then updates the list and the empty-state view.
 */
package com.kakao.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.easemob.chatuidemo.kber.bean.ShareInfo;
import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.adapter.ConversationAdapter;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class ActivityRecentMessage extends BaseNewActivity implements EMEventListener {
    private ListView listView;
    /**
     * Same list instance the adapter wraps; refreshConversations mutates it in place rather than
     * reassigning it, so the adapter keeps seeing current data.
     */
    List<EMConversation> conversations;
    private ConversationAdapter conversationAdapter;
    HeadBar headBar;

    /**
     * Defaults to "club"; only "buildingshare" and "contentshare" turn on share mode in isSharing.
     */
    private String source = "club";
    /**
     * Share payloads from the intent; at least one must be non-null for the header row and the
     * share dialog to appear.
     */
    private HouseInfo houseInfo;
    private ShareInfo shareInfo;
    String topicId;
    @Override
    protected void loadViewLayout() {
        ActivityNavigator.getInstance().addActivity(this);
        setContentView(R.layout.activity_recent_message);
    }

    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onResume, so events stop arriving
        // while the screen is not visible; popActivity likewise pairs with pushActivity.
        EMChatManager.getInstance().unregisterEventListener(this);
        ((DemoHXSDKHelper)DemoHXSDKHelper.getInstance()).popActivity(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed before the listener is registered, so changes made while stopped
        // are picked up even though no events were received then.
        refreshConversations();
        ((DemoHXSDKHelper)DemoHXSDKHelper.getInstance()).pushActivity(this);
        // Four event types are subscribed, but onEvent acts only on new messages; offline,
        // delivery and read events fall through to the default branch.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onReceive(BaseResponse res) {

    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: { // 普通消息
                // 刷新页面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshConversations();
                    }
                });
                EMMessage message = (EMMessage) event.getData();
                //提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                break;
            }

            default:
                break;
        }

    }
    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.lvList);
        headBar=(HeadBar) this.findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        context = this;
        MobclickAgent.onEvent(context, "A_CLUB_ZJHH");
        topicId=getIntent().getStringExtra("topicId");
        headBar.setTitleTvString(R.string.club_near_talk_title);
        headBar.setImgView(false);
        // getStringExtra returns null when the extra is absent, so the "club" default has to be
        // restored.
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "club";
        }

        houseInfo = getIntent().getParcelableExtra("houseInfo");
        shareInfo = getIntent().getParcelableExtra("shareInfo");

        LogUtil.log("NearTalk", "mSource: " + source + " mHouseInfo: " + houseInfo + " mShareInfo: " + shareInfo);

        // With "isOver" set, the second right button is hidden; otherwise it shows the "my people"
        // label and routes clicks to onClick.
        if(getIntent().getBooleanExtra("isOver", false)){
            headBar.setRightBtnTwo(false);
        }else{
            headBar.setRightBtnTwo(true);
            headBar.setRightBtnTwoString(getString(R.string.club_my_people));
            headBar.setBtnTwoAction(this);
        }
        // Share mode lists every conversation that has messages, while normal mode keeps only
        // those whose last message has chatSource 2, or no chatSource, since 2 is the default.
        if (isSharing()) {
            conversations = loadConversations();
        } else {
            conversations = loadFilteredConversations();
        }
        conversationAdapter = new ConversationAdapter(context, 1, conversations);
        // 设置adapter
        listView.setAdapter(conversationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // ListView positions count header views, so the header count is subtracted; with
                // the share header added, position 1 maps to adapter index 0.
                EMConversation conversation = conversationAdapter.getItem(position - listView.getHeaderViewsCount());
                String username = conversation.getUserName();

                if (isSharing()) {

                    showShareDialog(username);

                } else {
                    Intent intent = new Intent(context, AChatBaseLogicAct.class);
                    // Chat rooms and groups pass the id as "groupId" with their own chat type;
                    // single chats pass "userId" plus the last message's chatSource, defaulting to
                    // 2.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            intent.putExtra("chatType", AChatBaseLogicAct.CHATTYPE_CHATROOM);
                            intent.putExtra("groupId", username);
                        } else {
                            intent.putExtra("chatType", AChatBaseLogicAct.CHATTYPE_GROUP);
                            intent.putExtra("groupId", username);
                        }

                    } else {
                        intent.putExtra("userId", username);
                        intent.putExtra("chatSource", conversation.getLastMessage().getIntAttribute("chatSource",2));
                    }


                    startActivity(intent);
                }

            }

        });

        // The header row appears only when a share payload came in; tapping it forwards the same
        // payload to AttentionListActivity with "isShare" set.
        if (shareInfo != null || houseInfo != null) {

            View headerView = LayoutInflater.from(this).inflate(R.layout.recent_message_header, null);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(context, AttentionListActivity.class);
                    intent.putExtra("isShare", true);
                    intent.putExtra("source", source);
                    intent.putExtra("houseInfo", houseInfo);
                    intent.putExtra("shareInfo", shareInfo);
                    startActivity(intent);
                }
            });
            listView.addHeaderView(headerView);
        }

        // Long-pressing a row opens the menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(listView);


    }

    /**
     * Share mode is decided only by the source string, not by whether a payload is present.
     */
    private boolean isSharing() {
        return  StringUtil.isEqual(source, "buildingshare") ||
                    StringUtil.isEqual(source, "contentshare");
    }

    private void showShareDialog(final String userName) {
        // With no user or no payload there is nothing to share, so no dialog is shown.
        if (userName == null || (houseInfo == null && shareInfo == null)) {
            return;
        }

        Chater chater = ChaterDao.getChater(userName);
        // The display name comes from the local chater store; it stays null when there is no
        // record for this user.
        String chaterName = chater != null ? chater.getName() : null;

        String title = null;
        String imgUrl = null;
        String describe = null;
        String priceStr = null;

        // Building shares read only houseInfo and content shares read only shareInfo; any other
        // source returns without a dialog.
        if (StringUtil.isEqual(source, "buildingshare")) {
            title = "推荐：" + houseInfo.getHouseName();
            imgUrl = houseInfo.getHousePicture();

            // House class 1 gets an average-price prefix and class 2 a plain price prefix; for any
            // other class priceStr stays null.
            if (houseInfo.getHouseClass() == 1) {
                priceStr = "均价：" + houseInfo.getHousePrice();
            } else if (houseInfo.getHouseClass() == 2) {
                priceStr = "价格：" + houseInfo.getHousePrice();
            }

            describe = houseInfo.getSimpleDescribe();

        } else if (StringUtil.isEqual(source, "contentshare")) {
            title = shareInfo.getTitle();
            imgUrl = shareInfo.getImageUrl();
            describe = shareInfo.getContent();

        } else {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.kber_house_detail, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_kber_title);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_kber_house_image);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_kber_house_price);
        TextView tvDescribe = (TextView) view.findViewById(R.id.tv_kber_house_describe);
        tvTitle.setText(title);
        ImageLoader.loadImage(imgUrl, ivImage);

        // The price line is shown only for building shares and hidden for content shares, so the
        // layout's price view is reused per mode.
        if (StringUtil.isEqual(source, "buildingshare")) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(priceStr);
        } else if (StringUtil.isEqual(source, "contentshare")) {
            tvPrice.setVisibility(View.GONE);
        }

        tvDescribe.setText(describe);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("分享给 " + chaterName + " ?");
        builder.setContentView(view);
        // Confirming sends the matching card message, shows a toast, dismisses the dialog and
        // closes this screen; cancelling only dismisses the dialog.
        builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);

                if (StringUtil.isEqual(source, "buildingshare")) {
                    KberMessageSendHelper.sendKberHouseMessage(userName, houseInfo);

                } else if (StringUtil.isEqual(source, "contentshare")) {
                    KberMessageSendHelper.sendKberShareContentMessage(userName, shareInfo);
                }

                ToastUtil.show(context, R.string.share_success);
                dialog.dismiss();
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        });

        builder.create().show();


    }

    @Override
    protected void setListener() {
        // The back view's id comes from the finance module's R class, and onClick compares against
        // that same id.
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        // The second title button opens AttentionListActivity for a result with request code 1 and
        // no share extras.
        if (i == R.id.tbRightBtnTwo) {
            startActivityForResult(new Intent(this, AttentionListActivity.class), 1);
        } else if (i == com.kakao.finance.R.id.rvBack) {
            finish();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // delete_message sets the third deleteConversation argument to true, so stored messages
        // are removed too; delete_conversation passes false. handled only decides whether super is
        // consulted for the return value.
        boolean handled = false;
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
            handled = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
            handled = true;
        }
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // 删除此会话
        EMConversation tobeDeleteCons = conversationAdapter.getItem(info.position - listView.getHeaderViewsCount());

        EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), deleteMessage);

        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
        // Invite records stored under the same user name are deleted along with the conversation.
        inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
        conversationAdapter.remove(tobeDeleteCons);
        conversationAdapter.notifyDataSetChanged();

        // The empty-state view is toggled from the conversations list after the adapter removal.
        if(conversations.size() == 0)
            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.tvNoData).setVisibility(View.GONE);

        return handled ? true : super.onContextItemSelected(item);
    }

    /**
     * 刷新页面
     */
    public void refreshConversations() {
        // The list is emptied and refilled in place so the adapter's backing list stays the same
        // object.
        conversations.clear();
        if (isSharing()) {
            conversations.addAll(loadConversations());
        } else {
            conversations.addAll(loadFilteredConversations());
        }
        // The null check lets this run before initData has created the adapter; the list itself
        // must already exist.
        if (conversationAdapter != null)
            conversationAdapter.notifyDataSetChanged();

        if (conversations.size() == 0)
            findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.tvNoData).setVisibility(View.GONE);

    }

    /**
     * Pairs each non-empty conversation with its last message time, sorts by that time and unwraps
     * the pairs; a conversation whose last message throws is skipped, and a sort failure leaves
     * the order unsorted.
     */
    private List<EMConversation> loadConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation，并记下最后一条消息的时间用于排序
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The iteration holds the table's lock, which Hashtable methods also use, so the table
        // cannot change mid-loop through those methods.
        synchronized (conversations) {

            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    try {
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // 根据最后一条消息的时间排序
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;

    }

    /**
     * Same steps as loadConversations, but only conversations whose last message's chatSource,
     * defaulting to 2, equals 2 are kept.
     */
    private List<EMConversation> loadFilteredConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // 过滤掉messages size为0的conversation，只保留chatSource为2的会话，并记下最后一条消息的时间用于排序
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {

            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    try {
                        if (conversation.getLastMessage().getIntAttribute("chatSource",2) == 2)
                            sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        try {
            // 根据最后一条消息的时间排序
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;

    }

    /**
     * 根据最后一条消息的时间排序，最新的在前
     */
    private void sortByTime(List<Pair<Long, EMConversation>> list) {
        // Sorts the list in place; ties keep their earlier relative order because Collections.sort
        // is stable.
        Collections.sort(list, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> lhs, Pair<Long, EMConversation> rhs) {
                // Descending by time: for lhs 100 and rhs 200, rhs is larger, so the result is 1
                // and 100 sorts after 200, which puts the newest conversation first.
                return (lhs.first.longValue() == rhs.first.longValue()) ? 0 : ((rhs.first > lhs.first) ? 1 : -1);
            }

        });
    }
}
