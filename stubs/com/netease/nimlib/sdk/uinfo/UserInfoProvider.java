// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.UserInfoProvider): the app tells
// the SDK names and avatars for its notifications.
package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {

    UserInfo getUserInfo(String account);

    String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType);

    Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account);
}
