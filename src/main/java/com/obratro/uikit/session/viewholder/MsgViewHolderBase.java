/*
 * Binds one chat row. createView inflates the shared item layout, nests the subclass content
 * layout inside it and calls inflateContentView once; after that, bind runs for every message
 * shown in the row. bind stores the message and position, then sets the time label, avatar, send
 * status and body layout in that order, and calls bindContentView last, so subclasses see message,
 * tiMessage and position already current. Callbacks, the VIP badge and custom bubbles come only
 * from a MsgAdapter. With any other adapter the row has no event callbacks, no badge and only the
 * default bubbles.
 */
package com.obratro.uikit.session.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.module.list.MsgAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天消息条目的基类：时间、头像、发送状态与气泡由这里处理，消息内容由子类在getContentResId的布局中显示。
 * 收到的消息靠左、发出的靠右；isMiddleItem为true的条目（提示类）居中且不显示头像。
 */
public abstract class MsgViewHolderBase implements BaseMultiItemFetchLoadAdapter.ItemBinder<TIMessage> {

    /**
     * Two messages closer than this share one time label.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected TIMessage tiMessage;
    protected IMMessage message;
    protected int position;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected ImageView vipLeft;
    protected TextView nameTextView;
    protected LinearLayout bodyContainer;
    protected FrameLayout contentContainer;
    protected ProgressBar progressBar;
    protected ImageView alertButton;

    /**
     * 长按内容：交给聊天列表处理（例如复制文字）
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            MsgAdapter.ViewHolderEventListener listener = getEventListener();
            // Returns false when no listener is set, so the long press is not consumed.
            return listener != null && listener.onViewHolderLongClick(v, tiMessage);
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 内容区的布局
     */
    protected abstract int getContentResId();

    /**
     * 找出内容区的控件
     */
    protected abstract void inflateContentView();

    /**
     * 把消息显示到内容区
     */
    protected abstract void bindContentView();

    /**
     * 是否为居中显示的条目（不显示头像与气泡）
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * 收到的消息内容区背景，0为不设背景
     */
    protected int leftBackground() {
        return customLeftBackground();
    }

    /**
     * 发出的消息内容区背景，0为不设背景
     */
    protected int rightBackground() {
        return customRightBackground();
    }

    /**
     * 会话定制的收到消息气泡，没有定制时用默认气泡
     */
    protected int customLeftBackground() {
        // Whether the adapter is a MsgAdapter with a background of 0 or a different adapter, the
        // packaged default bubble is used. As a result, the default leftBackground and
        // rightBackground return the packaged bubble when nothing is customised.
        int custom = adapter instanceof MsgAdapter ? ((MsgAdapter) adapter).getLeftBackground() : 0;
        return custom != 0 ? custom : R.drawable.im_message_item_left_bg;
    }

    /**
     * 会话定制的发出消息气泡，没有定制时用默认气泡
     */
    protected int customRightBackground() {
        int custom = adapter instanceof MsgAdapter ? ((MsgAdapter) adapter).getRightBackground() : 0;
        return custom != 0 ? custom : R.drawable.im_message_item_right_bg;
    }

    /**
     * 点击内容区
     */
    protected void onItemClick() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // The cast is unchecked, so T comes from the caller's assignment. A view of the wrong type
        // fails with ClassCastException at the call site.
        return (T) view.findViewById(id);
    }

    /**
     * 不是当前账号发出的消息即为收到的消息
     */
    protected boolean isReceivedMessage() {
        // With no message bound this returns false, so the row is treated as sent. A message from
        // any account other than the logged-in one counts as received.
        return message != null && !TextUtils.equals(message.getFromAccount(), TIClientHelper.getInstance().getAccount());
    }

    protected Drawable getVipDrawable() {
        return adapter instanceof MsgAdapter ? ((MsgAdapter) adapter).getVipDrawable() : null;
    }

    protected MsgAdapter.ViewHolderEventListener getEventListener() {
        return adapter instanceof MsgAdapter ? ((MsgAdapter) adapter).getEventListener() : null;
    }

    @Override
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.im_message_item, parent, false);
        timeTextView = findViewById(R.id.message_item_time);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        vipLeft = findViewById(R.id.message_item_vip);
        nameTextView = findViewById(R.id.message_item_nickname);
        bodyContainer = findViewById(R.id.message_item_body);
        contentContainer = findViewById(R.id.message_item_content);
        progressBar = findViewById(R.id.message_item_progress);
        alertButton = findViewById(R.id.message_item_alert);
        // The content layout is attached inside contentContainer before inflateContentView runs,
        // so that method's findViewById lookups can reach the subclass views.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    @Override
    public void bind(TIMessage item, int position, boolean isScrolling) {
        this.tiMessage = item;
        this.message = item.getImMessage();
        this.position = position;
        setTime();
        setAvatar();
        setStatus();
        setContentLayout();
        // Listeners are reattached on every bind because holders are reused. The click handlers
        // read the fields at click time, so they always act on the message bound last.
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
        bindContentView();
    }

    private void setTime() {
        // The label shows for the first row, when the previous item is not a TIMessage, or when
        // the gap is more than five minutes. Each row is compared only with its direct
        // predecessor. For example, messages at 10:00, 10:04 and 10:10 show labels on the first
        // and third only, and a gap of exactly five minutes shows no label.
        Object previous = position > 0 ? adapter.getItem(position - 1) : null;
        long time = message.getTime();
        boolean show = !(previous instanceof TIMessage)
                || time - ((TIMessage) previous).getImMessage().getTime() > SHOW_TIME_INTERVAL;
        if (show) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(formatTime(time));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // A time on the same calendar day shows only hour and minute, one from the same year adds
        // month and day, and an older one adds the year. Both calendars use the device's default
        // time zone.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private void setAvatar() {
        // The VIP badge is hidden first, so a reused row never keeps the badge of an earlier
        // message.
        vipLeft.setVisibility(View.GONE);
        if (isMiddleItem()) {
            avatarLeft.setVisibility(View.GONE);
            avatarRight.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            return;
        }
        final boolean received = isReceivedMessage();
        // Only one avatar is visible: the left one for received messages and the right one for
        // sent messages.
        ImageView show = received ? avatarLeft : avatarRight;
        ImageView hide = received ? avatarRight : avatarLeft;
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
        String avatar = TIUserInfoHelper.getAvatar(message.getFromAccount());
        if (TextUtils.isEmpty(avatar)) {
            // Clearing Glide cancels any load still pending for this reused view, so a slow
            // earlier image cannot overwrite the default avatar.
            Glide.clear(show);
            show.setImageResource(TIUserInfoHelper.getDefaultAvatarRes());
        } else {
            Glide.with(context).load(avatar).placeholder(TIUserInfoHelper.getDefaultAvatarRes())
                    .error(TIUserInfoHelper.getDefaultAvatarRes()).into(show);
        }
        // The badge appears only on received messages, and only when the adapter supplies a VIP
        // drawable.
        if (received && getVipDrawable() != null) {
            vipLeft.setImageDrawable(getVipDrawable());
            vipLeft.setVisibility(View.VISIBLE);
        }
        nameTextView.setVisibility(View.GONE);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAdapter.ViewHolderEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onAvatarClicked(tiMessage);
                }
            }
        });
        show.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MsgAdapter.ViewHolderEventListener listener = getEventListener();
                return listener != null && listener.onAvatarLongClicked(tiMessage);
            }
        });
    }

    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // Received messages never show progress or failure. A sent message shows the spinner while
        // its status is sending and the alert button once it has failed; both stay hidden in every
        // other status.
        boolean sending = !isReceivedMessage() && status == MsgStatusEnum.sending;
        boolean failed = !isReceivedMessage() && status == MsgStatusEnum.fail;
        progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The handler is set on every bind, but a hidden (GONE) button receives no clicks, so it
        // only fires for failed sent messages.
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAdapter.ViewHolderEventListener listener = getEventListener();
                if (listener != null) {
                    listener.onFailedBtnClick(tiMessage);
                }
            }
        });
    }

    /**
     * 按收发方向排列内容区与状态图标，并设置气泡背景
     */
    private void setContentLayout() {
        LinearLayout.LayoutParams bodyParams = (LinearLayout.LayoutParams) bodyContainer.getLayoutParams();
        // Children are removed and re-added in a side-specific order on every bind. On received
        // rows the bubble sits at the start with the spinner and alert after it. On sent rows the
        // order is reversed, so the status icons always sit between the bubble and the centre of
        // the screen. Middle items leave out the status views and the background entirely.
        bodyContainer.removeAllViews();
        if (isMiddleItem()) {
            bodyParams.gravity = Gravity.CENTER_HORIZONTAL;
            bodyContainer.addView(contentContainer);
            contentContainer.setBackgroundResource(0);
        } else if (isReceivedMessage()) {
            bodyParams.gravity = Gravity.START;
            bodyContainer.addView(contentContainer);
            bodyContainer.addView(progressBar);
            bodyContainer.addView(alertButton);
            contentContainer.setBackgroundResource(leftBackground());
        } else {
            bodyParams.gravity = Gravity.END;
            bodyContainer.addView(alertButton);
            bodyContainer.addView(progressBar);
            bodyContainer.addView(contentContainer);
            contentContainer.setBackgroundResource(rightBackground());
        }
        // Setting the params again makes the parent lay out with the changed gravity.
        bodyContainer.setLayoutParams(bodyParams);
    }
}
