/*
 * Variant of the circle emotion layout for publishing a post. Here the send control is enabled
 * when the text has content or at least one picture is selected. The host passes in its own text
 * field and send view through setExtraView, which replaces the inflated ones, moves the
 * more-actions group left and sends clicks to the listener. The overridden send-visibility hook
 * and setSelectPictureCount both apply the same rule: white and enabled, or translucent and
 * disabled.
 */
package com.easemob.imui.control.emotion;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

/**
 * 发表动态专用
 *
 */
public class PublishDynamicEmotionLayout extends CircleEmotionLayout {


    /**
     * Any positive count keeps send enabled even when the text is empty.
     */
    private int pictureCount = 0;

    public PublishDynamicEmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void findExtraView() {
        // The inflated field stays invisible but keeps its space, and send stays hidden, until
        // setExtraView replaces both.
        chat_edit = (EditText) findViewById(R.id.chat_edit);
        btnSend = (Button)findViewById(R.id.btnSend);

        btnSend.setVisibility(GONE);
        chat_edit.setVisibility(View.INVISIBLE);
    }

    /**
     * initChatEdit runs again on the new field, so the setup applies to it instead of the inflated
     * one.
     */
    public void setExtraView(EditText editText,View view) {
        chat_edit = editText;
        btnSend = view;

        LinearLayout layoutMore = (LinearLayout)findViewById(R.id.chat_more_send_ll);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutMore.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutMore.setLayoutParams(params);

        btnSend.setEnabled(false);
        btnSend.setOnClickListener(publishClicklis);

        initChatEdit();
    }

    @Override
    protected void setSentBtnVisibility(int visibility) {
        //判断输入框有无输入内容或者有无图片
        boolean hasElement = visibility==VISIBLE || pictureCount > 0;
        if (hasElement){
            ((TextView)btnSend).setTextColor(Color.WHITE);
            btnSend.setEnabled(hasElement);
        } else {
            ((TextView)btnSend).setTextColor(0xb0ffffff);
            btnSend.setEnabled(hasElement);
        }
    }

    /**
     * 设置已选择的图片数量，改变发送按钮的颜色及可否点击
     * @param selectCount 已选图片数
     */
    public void setSelectPictureCount(int selectCount) {
        this.pictureCount = selectCount;
        //判断输入框有无输入内容或者有无图片
        boolean hasElement = TextUtils.isEmpty(chat_edit.getText().toString().trim())==false || pictureCount>0;
        if (hasElement) {
            //设置TextView按钮显示白色可点击
            ((TextView)btnSend).setTextColor(Color.WHITE);
            btnSend.setEnabled(hasElement);
        } else {
            //设置TextView按钮显示灰色不可点击
            ((TextView)btnSend).setTextColor(0xb0ffffff);
            btnSend.setEnabled(hasElement);
        }
    }

    private View.OnClickListener publishClicklis = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick (View v) {
            VdsAgent.onClick(this, v);
            if (mKeyBoardBarViewListener != null) {
                // Passes the raw text without the carriage-return replacement; pictures are not
                // passed here.
                mKeyBoardBarViewListener.OnSendBtnClick(chat_edit.getText().toString());
            }
        }
    };

}
