/*
 * Shows one session's messages above a text input with a grid of extra actions. onActivityCreated
 * runs the steps in a fixed order: read the arguments, build the list, build the input panel,
 * install the actions, register observers, then load the newest page. History comes from
 * MsgService 20 messages at a time, walking toward older messages as row 0 is bound. New messages
 * arrive from the SDK receive observer and from MessageListPanelHelper; both pass through
 * addMessage, which keeps only this session. Sends go through TIMessageHelper with sendCallback,
 * and action request codes are routed back by grid position in onActivityResult.
 */
package com.obratro.uikit.session.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TICallBack;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.TIMsgBuilder;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.msg.TIMsgTransform;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.AvatarEventListener;
import com.obratro.uikit.session.SessionCustomization;
import com.obratro.uikit.session.actions.BaseAction;
import com.obratro.uikit.session.helper.MessageListPanelHelper;
import com.obratro.uikit.session.module.Container;
import com.obratro.uikit.session.module.ModuleProxy;
import com.obratro.uikit.session.module.list.MsgAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面：消息列表与输入框。参数"account"（会话账号）、"type"（TIChatType）、
 * "show_foot"（是否显示输入框）、"customization"（SessionCustomization）。
 * 输入框的"更多"面板中列出getActionList/setActions给出的功能。
 */
public class MessageFragment extends Fragment implements ModuleProxy {

    /**
     * Used both as the query size and as the page size given to fetchMoreComplete, so a shorter
     * result ends the fetching of older messages.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;

    protected String sessionId;
    protected TIChatType sessionType;
    protected boolean showFoot;
    protected SessionCustomization customization;
    /**
     * Built in parseIntent. setActions treats null as a sign that the views are not ready yet.
     */
    protected Container container;

    private View rootView;
    private RecyclerView messageListView;
    private EditText messageEditText;
    private Button sendMessageButton;
    private ImageView moreFunctionButton;
    private GridView actionsGrid;
    private View inputPanel;

    private MsgAdapter adapter;
    private final List<TIMessage> items = new ArrayList<>();
    private final List<BaseAction> actions = new ArrayList<>();
    /**
     * Actions handed to setActions before onActivityCreated; they are used once and then cleared.
     */
    private List<BaseAction> pendingActions;
    private boolean moreActionVisible = true;
    private AvatarEventListener avatarEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.im_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first, because initMessageList reads customization and setActions needs
        // container.
        parseIntent();
        initMessageList();
        initInputPanel();
        // Actions handed over before the view existed win over the default list.
        setActions(pendingActions != null ? pendingActions : getActionList());
        // Cleared so the stashed list isn't kept after it has been applied.
        pendingActions = null;
        // Observers are registered before the first query, so messages that arrive while it runs
        // are not missed; the loaded page skips them through indexOf.
        registerObservers(true);
        loadMessages(null);
    }

    private void parseIntent() {
        // Without arguments, sessionId is null, the type falls back to Chat and showFoot is true.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        sessionId = args.getString("account");
        sessionType = (TIChatType) args.getSerializable("type");
        if (sessionType == null) {
            sessionType = TIChatType.Chat;
        }
        showFoot = args.getBoolean("show_foot", true);
        customization = (SessionCustomization) args.getSerializable("customization");
        container = new Container(getActivity(), sessionId, sessionType, this);
    }

    private void initMessageList() {
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        messageListView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(messageListView, items);
        if (customization != null) {
            adapter.setBackgrounds(customization.leftBackground, customization.rightBackground);
        }
        adapter.setEventListener(eventListener);
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                // The oldest shown message is the anchor. With an empty list the anchor is null
                // and the query starts from the current time.
                loadMessages(items.isEmpty() ? null : items.get(0).getImMessage());
            }
        });
        // Kept off until the first page returns, so binding row 0 during the first query doesn't
        // start a second one.
        adapter.setFetchMoreEnable(false);
        messageListView.setAdapter(adapter);
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                shouldCollapseInputPanel();
                // Returning false leaves scrolling and clicks to the list; the touch only
                // collapses the panel and the keyboard.
                return false;
            }
        });
    }

    private void initInputPanel() {
        inputPanel = rootView.findViewById(R.id.messageActivityBottomLayout);
        messageEditText = (EditText) rootView.findViewById(R.id.editTextMessage);
        sendMessageButton = (Button) rootView.findViewById(R.id.buttonSendMessage);
        moreFunctionButton = (ImageView) rootView.findViewById(R.id.buttonMoreFuntionInText);
        actionsGrid = (GridView) rootView.findViewById(R.id.actionsGrid);
        inputPanel.setVisibility(showFoot ? View.VISIBLE : View.GONE);

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        moreFunctionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleActionPanel();
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the text field hides the grid, so the keyboard and the grid are not
                // shown together.
                if (hasFocus) {
                    actionsGrid.setVisibility(View.GONE);
                }
            }
        });
        actionsGrid.setAdapter(actionsAdapter);
        actionsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match indexes in actions, because actionsAdapter reads from that
                // list.
                actions.get(position).onAction();
            }
        });
        // Sets the buttons for the empty field before any text is typed.
        updateSendButton();
    }

    /**
     * 有文字时显示"发送"，否则显示"更多"
     */
    private void updateSendButton() {
        boolean hasText = !TextUtils.isEmpty(messageEditText.getText().toString().trim());
        // The two visibility conditions are exact opposites, so exactly one button shows. Text
        // shows send. With no text, "more" shows when it is enabled and actions exist; otherwise
        // send shows.
        sendMessageButton.setVisibility(hasText || !moreActionVisible || actions.isEmpty() ? View.VISIBLE : View.GONE);
        moreFunctionButton.setVisibility(!hasText && moreActionVisible && !actions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onTextMessageSendButtonPressed() {
        // The text is sent untrimmed; only a blank check uses trim.
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The field is cleared only when sendMessage accepts the message, so a null message leaves
        // the text in place.
        if (sendMessage(TIMsgBuilder.buildTextMessage(sessionId, sessionType, text))) {
            messageEditText.setText("");
        }
    }

    private void toggleActionPanel() {
        if (actionsGrid.getVisibility() == View.VISIBLE) {
            actionsGrid.setVisibility(View.GONE);
        } else {
            // The keyboard is hidden and focus cleared before the grid shows; the focus listener
            // would hide the grid again if the field gained focus.
            hideSoftInput();
            messageEditText.clearFocus();
            actionsGrid.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
    }

    /**
     * 取更早的消息：anchor为null时从最新一条往前取
     */
    private void loadMessages(final IMMessage anchor) {
        // With no anchor, an empty message stamped with the current time is the starting point,
        // and QUERY_OLD walks back from it.
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(sessionId,
                TIMsgTransform.toSessionType(sessionType), System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // Results that arrive after the fragment is detached are dropped.
                        if (!isAdded()) {
                            return;
                        }
                        if (code != 200 || result == null) {
                            // Resets the fetching flag, so a later bind of row 0 can try again.
                            adapter.fetchMoreFailed();
                            return;
                        }
                        List<TIMessage> older = new ArrayList<>();
                        for (IMMessage message : result) {
                            TIMessage tiMessage = new TIMessage(message);
                            // Skips messages already shown, for example ones delivered by the
                            // observer while the query ran.
                            if (adapter.indexOf(tiMessage) < 0) {
                                older.add(tiMessage);
                            }
                        }
                        // Re-enabled first, then fetchMoreComplete may turn it off: 20 results
                        // with 3 already shown leave 17, which is below 20, so no older pages are
                        // requested after this.
                        adapter.setFetchMoreEnable(true);
                        adapter.fetchMoreComplete(older, LOAD_MESSAGE_COUNT);
                        // Only the first load jumps to the newest message; older pages are
                        // inserted at the top without scrolling.
                        if (anchor == null) {
                            scrollToBottom();
                        }
                    }
                });
    }

    private boolean isMyMessage(IMMessage message) {
        // Both the id and the type must match, so the same account id in a chat session and in a
        // team session stays separate.
        return message != null && TextUtils.equals(message.getSessionId(), sessionId)
                && message.getSessionType() == TIMsgTransform.toSessionType(sessionType);
    }

    private void addMessage(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        TIMessage tiMessage = new TIMessage(message);
        // A message that is already listed is replaced and only its row redrawn; a new one is
        // appended and scrolled into view.
        int index = adapter.indexOf(tiMessage);
        if (index >= 0) {
            items.set(index, tiMessage);
            adapter.notifyItemChanged(index);
        } else {
            adapter.add(tiMessage);
            scrollToBottom();
        }
    }

    private void refreshMessage(TIMessage message) {
        // Messages that are not in the list are ignored.
        int index = adapter.indexOf(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    private void scrollToBottom() {
        // Guards against scrolling to position -1 on an empty list.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void registerObservers(boolean register) {
        // Both message sources are registered and unregistered together; onDestroy passes false.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, register);
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || !isAdded()) {
                return;
            }
            for (IMMessage message : messages) {
                addMessage(message);
            }
            // Unread is cleared only while the user can see the screen; onResume covers messages
            // that arrived while the fragment was paused.
            if (isResumed()) {
                TIMessageHelper.clearUnreadCount(sessionId, sessionType);
            }
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver localMessageObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onAddMessage(IMMessage message) {
            if (isAdded()) {
                addMessage(message);
            }
        }

        @Override
        public void onClearMessages(String account) {
            // Clears only when the event names this fragment's session account.
            if (isAdded() && TextUtils.equals(account, sessionId)) {
                adapter.clear();
            }
        }
    };

    private final MsgAdapter.ViewHolderEventListener eventListener = new MsgAdapter.ViewHolderEventListener() {
        @Override
        public void onAvatarClicked(TIMessage message) {
            if (avatarEventListener != null) {
                avatarEventListener.onAvatarClick(message);
            }
        }

        @Override
        public boolean onAvatarLongClicked(TIMessage message) {
            // Returns false when no listener is set, leaving the long click unhandled.
            return avatarEventListener != null && avatarEventListener.onAvatarLongClick(message);
        }

        @Override
        public boolean onViewHolderLongClick(View view, final TIMessage message) {
            // Only text messages get the copy menu; other types return false.
            if (message.getImMessage().getMsgType() != MsgTypeEnum.text) {
                return false;
            }
            new AlertDialog.Builder(getActivity())
                    .setItems(new CharSequence[]{getString(R.string.im_copy_has_blank)}, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, message.getContent()));
                        }
                    })
                    .show();
            return true;
        }

        @Override
        public void onFailedBtnClick(final TIMessage message) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.im_repeat_send_message)
                    .setNegativeButton(R.string.im_cancel, null)
                    .setPositiveButton(R.string.im_resend, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Resends with the resend flag true and the same callback as a normal
                            // send.
                            TIMessageHelper.sendMessageWithCallback(message, true, sendCallback);
                        }
                    })
                    .show();
        }
    };

    private final TICallBack<TIMessage> sendCallback = new TICallBack<TIMessage>() {
        @Override
        public void onSuccess(TIMessage result) {
            if (isAdded()) {
                // Redraws only the row of the returned message, if it is listed.
                refreshMessage(result);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (isAdded()) {
                // The failure result carries no message to locate, so every row is redrawn.
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 发送消息：交给SDK发送，发出的消息随即显示在列表末尾
     */
    @Override
    public boolean sendMessage(TIMessage msg) {
        if (msg == null || msg.getImMessage() == null) {
            // A false result tells the send button to keep the typed text.
            return false;
        }
        // The flag is false for a first send; the failed-message dialog passes true.
        TIMessageHelper.sendMessageWithCallback(msg, false, sendCallback);
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {
        // Null checks let this proxy call arrive before the views are built.
        if (actionsGrid != null) {
            actionsGrid.setVisibility(View.GONE);
        }
        if (messageEditText != null) {
            hideSoftInput();
        }
    }

    /**
     * "更多"面板中的功能；子类重写
     */
    protected List<BaseAction> getActionList() {
        // The default is empty, which hides the "more" button and shows send instead.
        return new ArrayList<>();
    }

    public void setActions(List<BaseAction> newActions) {
        if (container == null) {
            // Called before the views exist, the list is stashed; a later call replaces an earlier
            // stash.
            pendingActions = newActions;
            return;
        }
        actions.clear();
        if (newActions != null) {
            actions.addAll(newActions);
        }
        for (int i = 0; i < actions.size(); i++) {
            // The index is the grid position, which BaseAction.makeRequestCode encodes and
            // onActivityResult decodes.
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
        // A null actionsGrid means the panel is not built yet; initInputPanel sets the adapter and
        // buttons later.
        if (actionsGrid != null) {
            actionsAdapter.notifyDataSetChanged();
            updateSendButton();
        }
    }

    /**
     * 是否显示"更多"按钮
     */
    public void setMoreActionVisible(boolean visible) {
        moreActionVisible = visible;
        if (moreFunctionButton != null) {
            if (!visible) {
                // The open grid is hidden together with the button, so it can't stay open with no
                // way to toggle it.
                actionsGrid.setVisibility(View.GONE);
            }
            updateSendButton();
        }
    }

    /**
     * 对方头像旁的会员标识，null为不显示
     */
    public void setVipDrawable(Drawable drawable) {
        if (adapter != null) {
            adapter.setVipDrawable(drawable);
        }
    }

    public void setAvatarEventListener(AvatarEventListener listener) {
        this.avatarEventListener = listener;
    }

    /**
     * @return true表示已处理（收起了"更多"面板）
     */
    public boolean onBackPressed() {
        // Back first closes an open grid; the caller handles back only when this returns false.
        if (actionsGrid != null && actionsGrid.getVisibility() == View.VISIBLE) {
            actionsGrid.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        TIMessageHelper.clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers are removed here, matching their registration in onActivityCreated.
        registerObservers(false);
    }

    /**
     * 功能发出的请求码高8位为功能序号+1，按此交回对应的功能
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, 773 >> 8 = 3, giving index 2, and 773 & 0xff = 5 is passed on. Codes below
        // 256 give -1 and are ignored, as are indexes past the list.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    private final BaseAdapter actionsAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public BaseAction getItem(int position) {
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused when one is given.
            View itemView = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.im_actions_item_layout, parent, false);
            ImageView icon = (ImageView) itemView.findViewById(R.id.imageView);
            TextView title = (TextView) itemView.findViewById(R.id.textView);
            BaseAction action = getItem(position);
            // A resource id of 0 clears the icon, and likewise the title below, so a recycled row
            // doesn't keep the previous action's content.
            if (action.getIconResId() != 0) {
                icon.setImageResource(action.getIconResId());
            } else {
                icon.setImageDrawable(null);
            }
            if (action.getTitleId() != 0) {
                title.setText(action.getTitleId());
            } else {
                title.setText("");
            }
            return itemView;
        }
    };
}
