/*
 * Shows the broker's chat conversations that contain messages, newest last message first, and
 * refreshes on resume and on new or offline message events while registered. The shared
 * conversations list is the adapter's data and is also indexed by the click listener. It is
 * rebuilt in place by refreshConversations. In share mode (isSharing) a tap opens a confirm dialog
 * that sends the house card and closes the screen; otherwise a tap opens ChatActivity for that
 * user.
 */
package com.kakao.broplatform.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.HouseInfo;
import com.kakao.broplatform.R;
import com.kakao.broplatform.view.HeadBar;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * 最近会话: the broker's recent chats, newest first. A tap opens the chat; when a house is being
 * shared ("source" "buildingshare" with "houseInfo") a tap asks whether to send the house card to
 * that chat instead. 我关注的人 opens the followed brokers.
 */
public class NearTalkActivity extends BaseNewActivity implements EMEventListener {

    private HeadBar headBar;
    private ListView lvList;
    private TextView tvNoData;
    /**
     * Refilled in place, never replaced, so the adapter and the click listener always see the same
     * list.
     */
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ConversationAdapter adapter;

    private String source;
    private HouseInfo houseInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.club_activity_near_talk);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        lvList = (ListView) findViewById(R.id.lvList);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
    }

    @Override
    protected void initData() {
        // context is the base class's field. It is set here before the adapter, dialogs and
        // intents use it.
        context = this;
        headBar.setTitleTvString(R.string.club_newar_talk);
        source = getIntent().getStringExtra("source");
        Parcelable house = getIntent().getParcelableExtra("houseInfo");
        if (house instanceof HouseInfo) {
            houseInfo = (HouseInfo) house;
        }
        // In share mode the followed-brokers button is hidden, leaving the screen only for
        // choosing a recipient.
        if (isSharing()) {
            headBar.setRightBtnTwo(false);
        } else {
            headBar.setRightBtnTwo(true);
            headBar.setRightBtnTwoString(R.string.club_my_people);
            headBar.setBtnTwoAction(this);
        }
        adapter = new ConversationAdapter();
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into conversations because the adapter counts the
                // same list and the list has no header rows.
                EMConversation conversation = conversations.get(position);
                if (isSharing()) {
                    showShareDialog(conversation.getUserName());
                } else {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", conversation.getUserName());
                    intent.putExtra("chatSource", 2);
                    ActivityManager.getManager().goTo(NearTalkActivity.this, intent);
                }
            }
        });
    }

    private boolean isSharing() {
        // Both conditions are needed. A "buildingshare" source without a HouseInfo parcel falls
        // back to opening chats, so showShareDialog never reads a null houseInfo.
        return "buildingshare".equals(source) && houseInfo != null;
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        refreshConversations();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up messages that arrived while the listener was
        // unregistered after onStop.
        refreshConversations();
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop pairs with the registration in onResume, so events between
        // onPause and onStop still refresh the list.
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onStop();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // The refresh is posted to the main thread because the list and the adapter may only
        // change there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshConversations();
            }
        });
    }

    /**
     * Conversations with messages, newest last message first.
     */
    private void refreshConversations() {
        // Returns early while the adapter does not yet exist, since the list and views are set up
        // in initData.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        Hashtable<String, EMConversation> all = EMChatManager.getInstance().getAllConversations();
        // Iterating a Hashtable's values view is not covered by its per-method locks. Holding the
        // table's own monitor keeps its synchronized updates out during the loop.
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                // Skipping empty conversations guarantees that getLastMessage in the comparator
                // and in getView has a message to return.
                if (conversation.getAllMessages().size() > 0) {
                    conversations.add(conversation);
                }
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Explicit comparison avoids int overflow from subtracting long times. For times
                // 100 and 200 it returns 1 when a is 100, so the newer one sorts first.
                return ta == tb ? 0 : (tb > ta ? 1 : -1);
            }
        });
        adapter.notifyDataSetChanged();
        tvNoData.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showShareDialog(final String userName) {
        Chater chater = ChaterDao.getChater(userName);
        // Falls back to the raw user name when no stored contact exists.
        String name = chater != null ? chater.getName() : userName;
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(getString(R.string.club_share_to, name));
        builder.setMessage(houseInfo.getHouseName());
        builder.setPositiveButton(getString(R.string.club_share), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The success toast follows the send call directly, without waiting for a delivery
                // result, and the screen then closes.
                KberMessageSendHelper.sendKberHouseMessage(userName, houseInfo);
                ToastUtils.show(context, getString(R.string.club_share_success));
                dialog.dismiss();
                finish();
            }
        }).setNegativeButton(getString(R.string.club_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tbRightBtnTwo) {
            startActivityForResult(new Intent(this, AttentionListActivity.class), 1);
        } else if (id == R.id.rvBack) {
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Nothing is handled here, so false lets other handlers see the message.
        return false;
    }

    @Override
    public void onReceive(BaseResponse res) {
    }

    private class ConversationAdapter extends BaseAdapter {
        /**
         * The pattern omits the year, e.g. "03-07 14:05". One instance is enough because getView
         * runs only on the main thread.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, but child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.club_item_near_talk, parent, false);
            }
            ImageView ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            TextView tvUnread = (TextView) convertView.findViewById(R.id.tvUnread);
            EMConversation conversation = conversations.get(position);
            Chater chater = ChaterDao.getChater(conversation.getUserName());
            tvName.setText(chater != null && chater.getName() != null ? chater.getName() : conversation.getUserName());
            // The avatar URL passed on is null when no contact record exists.
            ImageLoaderUtil.loadImage(chater != null ? chater.getPic() : null, ivHead, R.drawable.avatar_default);
            EMMessage last = conversation.getLastMessage();
            // Only text bodies show their content. Any other body type shows the generic
            // club_message_other string.
            if (last.getBody() instanceof TextMessageBody) {
                tvMessage.setText(((TextMessageBody) last.getBody()).getMessage());
            } else {
                tvMessage.setText(R.string.club_message_other);
            }
            tvTime.setText(timeFormat.format(new Date(last.getMsgTime())));
            int unread = conversation.getUnreadMsgCount();
            tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // The count is set even while hidden, so a recycled row never keeps another
            // conversation's number.
            tvUnread.setText(String.valueOf(unread));
            return convertView;
        }
    }
}
