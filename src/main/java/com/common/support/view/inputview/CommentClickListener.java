package com.common.support.view.inputview;

import android.view.View;

import com.common.support.utils.emoticon.Emoticon;

//评论输入框点击事件，返回true表示已处理
public interface CommentClickListener {

    /**
     * 其他控件点击
     */
    public boolean onViewClick(View button);

    /**
     * 表情点击
     */
    public boolean onEmoticonClick(Emoticon emoticon);

    /**
     * 发送文本
     */
    public boolean onSend(String message);
}
