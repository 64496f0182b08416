// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.model.NimUserInfo): a user's card.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {

    String getMobile();

    String getExtension();
}
