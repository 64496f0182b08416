// Stand-in for ShareSDK's one-key share kit (cn.sharesdk.onekeyshare.ShareCallback): told when a
// share was done.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareCallback {

    void onShareSuccess(Platform platform);
}
