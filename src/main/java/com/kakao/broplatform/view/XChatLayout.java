package com.kakao.broplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.common.support.utils.emoticon.Emoticon;
import com.kakao.broplatform.vo.ChatEmoji;

/**
 * The input bar of the club platform: the club's bar (text field with a send button, the face button with its
 * emoji panel, the @ and topic buttons), whose events it hands on under this package's listener names. The
 * layouts name this class, so the club screens (com.kakao.club.view.XChatLayout) and these read the same bar.
 */
public class XChatLayout extends com.kakao.club.view.XChatLayout {

    /**
     * Events of the bar. onEditKey's answer is not used by the bar.
     */
    public interface OnXChatLayoutListener {
        void onSendBtnClicked(String content);

        void onCorpusSelected(ChatEmoji emoji);

        void onAtBtnClicked();

        void onTopicBtnClicked();

        /** the text field became empty */
        void onEditContentNone();

        boolean onEditKey(View v, int keyCode, KeyEvent event);
    }

    public XChatLayout(Context context) {
        super(context);
    }

    public XChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnXChatLayoutListener(final OnXChatLayoutListener listener) {
        setOnXChatLayoutListener(new com.kakao.club.view.XChatLayout.OnXChatLayoutListener() {
            @Override
            public void onSendMessage(String content) {
                listener.onSendBtnClicked(content);
            }

            @Override
            public void onAtClicked() {
                listener.onAtBtnClicked();
            }

            @Override
            public void onTopicClicked() {
                listener.onTopicBtnClicked();
            }

            @Override
            public void onEmoticonSelected(Emoticon emoticon) {
                // the same faces (SmileUtils): picture id and code
                ChatEmoji emoji = new ChatEmoji();
                emoji.setId(emoticon.getResId());
                emoji.setCharacter(emoticon.getText());
                listener.onCorpusSelected(emoji);
            }

            @Override
            public boolean onInputKey(View v, int keyCode, KeyEvent event) {
                return listener.onEditKey(v, keyCode, event);
            }

            @Override
            public void onInputCleared() {
                listener.onEditContentNone();
            }
        });
    }
}
