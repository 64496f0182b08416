/*
 * Maps chat messages to a multi-type recycler list whose view types are assigned on demand. For
 * each message a view-holder class is chosen, and the class's index in a growing list becomes the
 * view type. That index is later turned back into a holder instance through reflection. Event
 * callbacks, the VIP badge and the bubble backgrounds are stored here, and the holders read them
 * while binding.
 */
package com.obratro.uikit.session.module.list;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.obratro.im.TIClientHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TICustomViewProvider;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;
import com.obratro.uikit.session.viewholder.MsgViewHolderPicture;
import com.obratro.uikit.session.viewholder.MsgViewHolderText;
import com.obratro.uikit.session.viewholder.MsgViewHolderTip;
import com.obratro.uikit.session.viewholder.MsgViewHolderUnknown;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表的适配器：自定义消息由TIClientHelper的TICustomViewProvider决定显示方式，
 * 其余按消息类型用默认的显示方式
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<TIMessage> {

    /**
     * 条目中的点击事件
     */
    public interface ViewHolderEventListener {
        void onAvatarClicked(TIMessage message);

        boolean onAvatarLongClicked(TIMessage message);

        boolean onViewHolderLongClick(View view, TIMessage message);

        void onFailedBtnClick(TIMessage message);
    }

    private final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();
    private ViewHolderEventListener eventListener;
    private Drawable vipDrawable;
    private int leftBackground;
    private int rightBackground;

    public MsgAdapter(RecyclerView recyclerView, List<TIMessage> data) {
        super(recyclerView, data);
    }

    /**
     * The custom provider is asked first. If it returns null, the message falls through to the
     * built-in mapping for text, image and tip, and any other type gets the unknown holder.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderClass(TIMessage message) {
        TICustomViewProvider provider = TIClientHelper.getInstance().getCustomViewProvider();
        if (provider != null) {
            Class<? extends MsgViewHolderBase> custom = provider.getViewHolderClass(message);
            if (custom != null) {
                return custom;
            }
        }
        MsgTypeEnum type = message.getImMessage().getMsgType();
        if (type == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        } else if (type == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        } else if (type == MsgTypeEnum.tip) {
            return MsgViewHolderTip.class;
        }
        return MsgViewHolderUnknown.class;
    }

    @Override
    protected int getViewType(TIMessage item) {
        // View types are first-come indices into viewTypes. If the first item is text and the
        // second an image, they get 0 and 1, and later text items reuse 0. The list only grows, so
        // every index handed out stays valid for createItemBinder.
        Class<? extends MsgViewHolderBase> clazz = getViewHolderClass(item);
        int index = viewTypes.indexOf(clazz);
        if (index < 0) {
            viewTypes.add(clazz);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @Override
    protected ItemBinder<TIMessage> createItemBinder(int viewType) {
        Class<? extends MsgViewHolderBase> clazz = viewTypes.get(viewType);
        try {
            // Each holder class needs a public constructor that takes
            // BaseMultiItemFetchLoadAdapter. Without one, the reflection fails and the list throws
            // IllegalStateException.
            return clazz.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create view holder " + clazz.getName(), e);
        }
    }

    /**
     * 消息在列表中的位置，没有时返回-1
     */
    public int indexOf(TIMessage message) {
        // A linear scan using equals, so the first equal entry wins and the cost grows with the
        // list size.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(message)) {
                return i;
            }
        }
        return -1;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public Drawable getVipDrawable() {
        return vipDrawable;
    }

    public void setVipDrawable(Drawable vipDrawable) {
        this.vipDrawable = vipDrawable;
        // Redraws every row, because each row reads the badge only when it binds.
        notifyDataSetChanged();
    }

    public int getLeftBackground() {
        return leftBackground;
    }

    public int getRightBackground() {
        return rightBackground;
    }

    public void setBackgrounds(int leftBackground, int rightBackground) {
        // Nothing is refreshed here, so only rows bound afterwards use the new bubbles. A value of
        // 0 makes the holder fall back to its default bubble.
        this.leftBackground = leftBackground;
        this.rightBackground = rightBackground;
    }
}
