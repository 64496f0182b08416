/*
 * Callback for clicks and long clicks on a message row's avatar.
 */
package com.obratro.uikit.session;

import com.obratro.im.msg.TIMessage;

/**
 * 聊天界面点击、长按头像
 */
public interface AvatarEventListener {
    void onAvatarClick(TIMessage message);

    /**
     * @return true表示已处理
     */
    boolean onAvatarLongClick(TIMessage message);
}
