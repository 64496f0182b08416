/*
 * Shows a tip message, such as a recall or system notice, as one label whose content goes through
 * MoonUtil's emoji conversion. It returns true from isMiddleItem() so the base class handles it as
 * a middle item.
 */
package com.obratro.uikit.session.viewholder;

import android.widget.TextView;

import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.emoji.MoonUtil;

/**
 * 提示消息（撤回、系统提示等）：居中的一行灰字
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = findViewById(R.id.message_item_tip_label);
    }

    @Override
    protected void bindContentView() {
        // Unlike MsgViewHolderText, this sets no text color, padding, link handling or long-click
        // listener.
        MoonUtil.showEmojiText(context, notificationTextView, tiMessage.getContent(), 0);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
