/*
 * Renders a chat message as a text bubble whose text comes from the "displayText" entry of the
 * message's remote extension rather than the message body, shown with emoji and tappable links.
 * inflateContentView caches the body view. bindContentView then sets the bubble drawable and
 * padding by direction, followed by text color, click handlers and the text.
 */
package com.obratro.im.custom.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.obratro.im.TIClientHelper;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.common.util.sys.ScreenUtil;
import com.obratro.uikit.session.emoji.MoonUtil;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

public class ViewHolderText extends MsgViewHolderBase {

    /**
     * Found once in inflateContentView, so bindContentView must not run before it.
     */
    protected TextView bodyTextView;
    public ViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // Received messages get black text and sent messages white text.
        int textColor = this.isReceivedMessage() ? Color.BLACK : Color.WHITE;
        this.bodyTextView.setTextColor(textColor);
        this.bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click goes to VdsAgent first, then to onItemClick.
                VdsAgent.onClick(this, v);
                ViewHolderText.this.onItemClick();
            }
        });
        // When the extension has no "displayText" entry, the bubble shows an empty string.
        MoonUtil.showEmojiText(TIClientHelper.getContext(),bodyTextView, getDisplayText(), 0);
        // LinkMovementMethod makes link spans in the shown text respond to taps.
        this.bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Long clicks use the listener field of the base holder, so message menus work on the
        // bubble itself.
        this.bodyTextView.setOnLongClickListener(this.longClickListener);
    }


    @Override
    protected int leftBackground() {
        return 0;
    }
    @Override
    protected int rightBackground() {
        return 0;
    }


    /**
     * Received messages use customLeftBackground with padding of 15dp left and 10dp right. Sent
     * ones use customRightBackground with 10dp left and 15dp right. Top and bottom stay 8dp either
     * way.
     */
    private void layoutDirection() {
        TextView contentTextView = (TextView) findViewById(R.id.nim_message_item_text_body);

        if(isReceivedMessage()){
            contentTextView.setBackgroundResource(customLeftBackground());
            contentTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        }else {
            contentTextView.setBackgroundResource(customRightBackground());
            contentTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }


    }

    /**
     * Falls back to an empty string when the key is absent.
     */
    protected String getDisplayText() {
        return MapHelper.getString(tiMessage.getImMessage().getRemoteExtension(), "displayText", "");
    }

}
