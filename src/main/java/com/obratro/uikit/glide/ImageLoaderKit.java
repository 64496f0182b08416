/*
 * Wraps Glide with the application context. buildImageCache preloads the current account's avatar
 * into Glide's cache, and clear drops Glide's memory cache.
 */
package com.obratro.uikit.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.obratro.im.TIClientHelper;
import com.obratro.im.TIUserInfoHelper;

/**
 * 聊天图片（头像等）的加载缓存：登录后预取自己的头像，退出时清内存缓存
 */
public class ImageLoaderKit {
    private final Context context;

    public ImageLoaderKit(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 预取当前账号的头像；头像资料尚未取到时不做
     */
    public void buildImageCache() {
        String account = TIClientHelper.getInstance().getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Nothing is preloaded when the avatar is empty.
        String avatar = TIUserInfoHelper.getAvatar(account);
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(context).load(avatar).preload();
        }
    }

    public void clear() {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }
}
