// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.UserService): users' cards.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {

    List<NimUserInfo> getAllUserInfo();

    NimUserInfo getUserInfo(String account);

    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);
}
