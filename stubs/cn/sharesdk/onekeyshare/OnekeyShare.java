// Stand-in for ShareSDK's one-key share kit (cn.sharesdk.onekeyshare.OnekeyShare): the share
// content is kept, but no platform client is installed here, so a share to a chosen platform is
// never done: a moment after show() it reports onError (client not installed) to the callback
// (else to this object's own onError). Without a chosen platform the SDK's panel would ask for
// one; here nothing is chosen, so nothing is shared and nothing is reported. The content handed to
// the last chosen platform is kept (lastShown).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare implements PlatformActionListener {

    private static HashMap<String, Object> lastShown;

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private boolean dialogMode;
    private boolean disableSSO;
    private PlatformActionListener callback;
    private ShareCallback shareCallback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setMomentContent(String momentContent) {
        params.put("momentContent", momentContent);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void show(Context context) {
        final Platform chosen = platform == null ? null : ShareSDK.getPlatform(platform);
        if (chosen == null) {
            return;
        }
        lastShown = new HashMap<String, Object>(params);
        lastShown.put("platform", chosen.getName());
        final PlatformActionListener listener = callback != null ? callback : this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(chosen, Platform.ACTION_SHARE,
                        new IllegalStateException(chosen.getName() + " client is not installed"));
            }
        });
    }

    /** The content (title, text, imageUrl, url...) and the "platform" of the last share shown, or null. */
    public static HashMap<String, Object> lastShown() {
        return lastShown;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (shareCallback != null) {
            shareCallback.onShareSuccess(platform);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
