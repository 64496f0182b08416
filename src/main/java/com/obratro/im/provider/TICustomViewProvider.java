package com.obratro.im.provider;

import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;

/**
 * 用来注册对应的自定义类型数据
 */
public interface TICustomViewProvider {
    /**
     * 返回自定义类型的消息应该渲染的ViewHolder类型
     *
     * @param message 消息体
     * @return 这条消息应该用什么样的ViewHolder渲染
     */
    Class<? extends MsgViewHolderBase> getViewHolderClass(TIMessage message);

    /**
     * 返回会话界面中注册的所有ViewHolder
     *
     * @return 所有在会话界面可能出现的ViewHolder
     */
    List<Class<? extends MsgViewHolderBase>> getViewHolderClasses();
}
