/*
 * Renders plain-text chat rows, with one TextView on the sent side and one on the received side.
 * Each bind tags the view with its row position, attaches the shared long-press listener and sets
 * link-aware movement. The text is turned into an emotion span that is cached by message id, but
 * only when the text matched an emotion.
 */
package com.easemob.imui.control.singlechat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.imui.control.emotion.utils.EmotionSpannableStringBuilder;
import com.easemob.imui.control.emotion.utils.ExpressionHelper;
import com.easemob.imui.control.singlechat.helper.LinkMovementClickMethod;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.SpannableCache;

public class MessageItemViewText extends MessageItemView {

    @Override
    ViewHolder newLeftHolderInstances() {
        return new ViewHolderLeftText();
    }

    @Override
    ViewHolder newrightHolderInstances() {
        return new ViewHolderRightText();
    }


    @Override
    View inflateSendMessageView(Context context, ViewHolder vh) {
        View convertView = View.inflate(context, R.layout.row_sent_message_text, null);
        ((ViewHolderRightText)vh).msgContentRightTv = (TextView) convertView.findViewById(R.id.tv_right_chatcontent);
        return convertView;
    }

    @Override
    View inflaterecvMessageView(Context context, ViewHolder vh) {
        View convertView = View.inflate(context, R.layout.row_received_message_text, null);
        ((ViewHolderLeftText)vh).msgContentLeftTv = (TextView) convertView.findViewById(R.id.tv_left_chatcontent);
        return convertView;
    }

    /**
     * Each bind resets visibility, tags the TextView with the row position under the
     * glide_imageloader id, and attaches the shared longClickListener. This way a recycled view
     * carries the current row's position.
     */
    @Override
    void setSendMessageViewDate(ViewHolder vh, int position, EMMessage message) {
        ((ViewHolderRightText) vh).msgContentRightTv.setVisibility(View.VISIBLE);
        ((ViewHolderRightText) vh).msgContentRightTv.setTag(R.id.glide_imageloader,new Integer(position));
        ((ViewHolderRightText) vh).msgContentRightTv.setOnLongClickListener(longClickListener);

        // The body is cast straight to TextMessageBody, so any other body type throws
        // ClassCastException here.
        TextMessageBody txtBody = (TextMessageBody) message.getBody();

        ((ViewHolderRightText) vh).msgContentRightTv.setText(getTextSpan(message.getMsgId(),context, txtBody.getMessage(), ((ViewHolderRightText) vh).msgContentRightTv.getTextSize()));
        ((ViewHolderRightText) vh).msgContentRightTv.setMovementMethod(new LinkMovementClickMethod());
    }

    /**
     * Mirrors the sent side, using the left-hand TextView.
     */
    @Override
    void setrecvMessageViewDate(ViewHolder vh, int position, EMMessage message) {
        ((ViewHolderLeftText) vh).msgContentLeftTv.setVisibility(View.VISIBLE);
        ((ViewHolderLeftText) vh).msgContentLeftTv.setTag(R.id.glide_imageloader,new Integer(position));
        ((ViewHolderLeftText) vh).msgContentLeftTv.setOnLongClickListener(longClickListener);

        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        ((ViewHolderLeftText) vh).msgContentLeftTv.setText(getTextSpan(message.getMsgId(),context, txtBody.getMessage(), ((ViewHolderLeftText) vh).msgContentLeftTv.getTextSize()));
        ((ViewHolderLeftText) vh).msgContentLeftTv.setMovementMethod(new LinkMovementClickMethod());
    }

    /**
     * 获取Span文本
     *
     * @param msgId
     * @param context
     * @param text
     * @param textSize
     * @return
     */
    private EmotionSpannableStringBuilder getTextSpan(String msgId, Context context, String text, float textSize) {

        // The cache is keyed by message id alone. A cached span is returned even if the text size
        // has changed since it was built.
        EmotionSpannableStringBuilder cachedSS = (EmotionSpannableStringBuilder) SpannableCache
                .getInstance().get(msgId);
        if (cachedSS != null){
            return cachedSS;
        }
        EmotionSpannableStringBuilder emotionSS = ExpressionHelper
                .convertNormalStringToSpannableString(context, text, textSize);
        // Only text that matched an emotion is cached, so plain text is rebuilt on every bind.
        if (emotionSS.isMatchEmotion()) {
            SpannableCache.getInstance().put(msgId, emotionSS);
        }

        return emotionSS;
    }


    /**
     * Each holder keeps one TextView from its own layout, and the bind methods cast to the side
     * they handle.
     */
    class ViewHolderRightText extends ViewHolder {
        private TextView msgContentRightTv;
    }

    class ViewHolderLeftText extends ViewHolder {
        private TextView msgContentLeftTv;
    }
}
