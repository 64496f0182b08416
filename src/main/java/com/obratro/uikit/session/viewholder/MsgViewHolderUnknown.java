/*
 * Fallback holder for message types that have no holder of their own. It reuses the text layout
 * and body id from MsgViewHolderText but sets the text plainly, with no emoji conversion or links.
 */
package com.obratro.uikit.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 没有专门显示方式的消息：显示消息内容，没有内容时显示"暂不支持此类消息"
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    private TextView bodyTextView;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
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
        String content = tiMessage.getContent();
        // Null or empty content shows the im_unsupported_message string instead of a blank bubble.
        bodyTextView.setText(TextUtils.isEmpty(content) ? context.getString(R.string.im_unsupported_message) : content);
    }
}
