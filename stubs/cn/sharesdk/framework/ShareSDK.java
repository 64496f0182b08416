// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): knows the SDK's own platforms by name
// (others, the app's custom ones, are unknown: null). No platform client is installed here, so
// no share through them is ever done (see OnekeyShare).
package cn.sharesdk.framework;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class ShareSDK {

    private static final List<String> PLATFORMS = Arrays.asList("Wechat", "WechatMoments", "WechatFavorite",
            "SinaWeibo", "QQ", "QZone", "ShortMessage", "Email");

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return PLATFORMS.contains(name) ? new Platform(name) : null;
    }
}
