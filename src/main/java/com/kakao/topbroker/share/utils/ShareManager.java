/*
 * Opens the OnekeyShare UI for a ShareEntity, either as the full chooser or restricted to one
 * platform. share accepts an optional SharePlatform, and shareTo resolves one by name from a
 * freshly built list. Both validate the name against ShareSDK before delegating to doShare.
 * doShare copies the entity's fields onto the OnekeyShare, attaches a listener that logs each
 * outcome and forwards it to the optional ShareCallback, and then shows the UI.
 */
package com.kakao.topbroker.share.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.kakao.topbroker.share.R;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.ShareCallback;

import java.util.HashMap;
import java.util.List;

/**
 * 分享管理器
 */

public class ShareManager {

    private ShareManager() {
    }

    /**
     * Built once at class initialization from ShareDataUtils.getAllPlatforms.
     */
    private static List<SharePlatform> platforms = ShareDataUtils.getAllPlatforms();

    public static void share(Activity activity, SharePlatform platform, ShareEntity entity,
                             ShareCallback shareCallBack) {
        // A null platform skips the ShareSDK check and shows the full chooser. A non-null one must
        // be known to ShareSDK, or IllegalArgumentException is thrown before any UI appears.
        if (null == platform) {
            doShare(activity, null, shareCallBack, entity);
        } else {
            if (null == ShareSDK.getPlatform(platform.getName())) {
                throw new IllegalArgumentException("分享平台不存在");
            } else {
                doShare(activity, platform, shareCallBack, entity);
            }
        }
    }

    /**
     * The name must be known to ShareSDK and also match a SharePlatform name in the built list;
     * either miss throws IllegalArgumentException.
     */
    public static void shareTo(Activity activity, String platformName, ShareEntity entity, ShareCallback shareCallBack) {
        if (null == ShareSDK.getPlatform(platformName)) {
            throw new IllegalArgumentException("分享平台不存在");
        }
        SharePlatform platform = ShareDataUtils.findPlatformByName(platformName, ShareDataUtils.getAllPlatforms());
        if (null == platform) {
            throw new IllegalArgumentException("分享平台未定义");
        }
        doShare(activity, platform, shareCallBack, entity);
    }


    public static void doShare(final Activity activity, final SharePlatform sharePlatform, final ShareCallback
            shareCallback, final ShareEntity shareEntity) {

        // A null entity returns silently, without showing anything or invoking the callback.
        OnekeyShare oks = new OnekeyShare();
        if (null == shareEntity) {
            return;
        }
        oks.setTitle(shareEntity.getTitle());

        // The same entity URL feeds the site URL, the link URL and the title URL.
        oks.setSiteUrl(shareEntity.getUrl());

        oks.setUrl(shareEntity.getUrl());
        oks.setSite(activity.getString(R.string.app_name));

        oks.setText(shareEntity.getContent());
        oks.setTitleUrl(shareEntity.getUrl());

        // The image URL is always set; the local path is added only when that URL is null or
        // empty.
        oks.setImageUrl(shareEntity.getImageUrl());
        if (TextUtils.isEmpty(shareEntity.getImageUrl())) {
            oks.setImagePath(shareEntity.getImagePath());// 本地图片路径
        }

        oks.disableSSOWhenAuthorize();
        if (null != sharePlatform) {
            // Without setPlatform the chooser lists all platforms; with it, only this one is
            // shared to.
            oks.setPlatform(sharePlatform.getName());// 只对当前平台进行分享
        }
        // The callbacks forward the SharePlatform given to doShare, not the SDK Platform, so in
        // chooser mode the ShareCallback receives null for every outcome. All three outcomes,
        // success included, are logged through logError.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.logError("onError = " + platform.getName());
                throwable.printStackTrace();
                if (null != shareCallback) {
                    shareCallback.onError(sharePlatform);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtils.logError("onCancel = " + platform.getName());
                if (null != shareCallback) {
                    shareCallback.onCancel(sharePlatform);
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.logError("success = " + platform.getName());
                if (null != shareCallback) {
                    shareCallback.onComplete(sharePlatform);
                }
            }
        });
        // 启动分享GUI
        oks.show(activity);
    }
}
