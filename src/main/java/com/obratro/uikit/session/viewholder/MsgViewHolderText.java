/*
 * Shows a text message. Emoji text in the content is turned into images by MoonUtil, and link
 * spans are made clickable. Received and sent messages differ only in text color and in which side
 * gets the wider padding.
 */
package com.obratro.uikit.session.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.common.util.sys.ScreenUtil;
import com.obratro.uikit.session.emoji.MoonUtil;

/**
 * 文字消息：显示消息内容，表情文字显示成表情图
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received text is black with 15dp on the left and 10dp on the right. Sent text is white
        // with the wider 15dp on the right. dip2px turns each dp value into pixels.
        if (isReceivedMessage()) {
            bodyTextView.setTextColor(Color.BLACK);
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            bodyTextView.setTextColor(Color.WHITE);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
        MoonUtil.showEmojiText(context, bodyTextView, tiMessage.getContent(), 0);
        // LinkMovementMethod lets taps on link spans in the shown text reach their click handlers.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // The long-click listener comes from MsgViewHolderBase and is set again on every bind.
        bodyTextView.setOnLongClickListener(longClickListener);
    }
}
