/*
 * Builds the fixed list of nine share targets, each pairing a ShareName value, a drawable, a
 * localized label and an id from 1 to 9, and reorders or searches such lists. sortPlatforms takes
 * a dash-separated id string such as "3-1-8" and returns the matching platforms in that order. The
 * finders match by id text or by name. ShareManager loads this list when its class initializes and
 * again on each shareTo call.
 */
package com.kakao.topbroker.share.utils;

import android.app.Application;
import android.text.TextUtils;

import com.kakao.topbroker.share.R;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;

import java.util.ArrayList;
import java.util.List;

public class ShareDataUtils {

    public static List<SharePlatform> getAllPlatforms() {
        // Each call creates new SharePlatform objects and resolves every label again; the last
        // constructor argument is the id that sortPlatforms matches, running 1 to 9 in insertion
        // order.
        List<SharePlatform> platforms = new ArrayList<>();
        Application context = ReflectUtils.getApplication();
        platforms.add(new SharePlatform(ShareName.XIAOGUAN_FRIENDS.getValue(), R.drawable.share_topbroker, context
                .getString
                        (R
                                .string
                                .sys_share_to_xg), 1));
        platforms.add(new SharePlatform(ShareName.KBER_FRIENDS.getValue(), R.drawable.share_tops, context.getString(R
                .string
                .sys_kber_user), 2));
        platforms.add(new SharePlatform(ShareName.WEBCHAT_FRIENDS.getValue(), R.drawable.share_wechat, context
                .getString(R
                        .string
                        .sys_share_to_wechat), 3));
        platforms.add(new SharePlatform(ShareName.WEBCHAT.getValue(), R.drawable.share_friends, context
                .getString(R
                        .string
                        .sys_share_to_wechat_friends), 4));
        platforms.add(new SharePlatform(ShareName.SINA_WEIBO.getValue(), R.drawable.share_sina, context.getString(R
                .string
                .sys_share_to_sina), 5));
        platforms.add(new SharePlatform(ShareName.QQ_FRIENDS.getValue(), R.drawable.share_qq, context.getString(R
                .string
                .sys_share_to_qq), 6));
        platforms.add(new SharePlatform(ShareName.QQ_ZONE.getValue(), R.drawable.share_qqzone, context.getString(R
                .string
                .sys_share_to_qq_zone), 7));
        platforms.add(new SharePlatform(ShareName.COPY.getValue(), R.drawable.share_copy, context.getString(R.string
                .sys_share_to_copy), 8));
        platforms.add(new SharePlatform(ShareName.XIAOGUAN_CLUB.getValue(), R.drawable.share_club, context.getString(R
                .string
                .sys_share_to_club), 9));
        return platforms;
    }

    public static List<SharePlatform> sortPlatforms(String sortString, List<SharePlatform> platformList) {
        // For a null or empty sort string, the error is logged and the same input list object is
        // returned unchanged.
        if (TextUtils.isEmpty(sortString)) {
            LogUtils.logError("sort string cannot be null");
            return platformList;
        }
        // split drops trailing empty strings, so "3-1-" gives ["3", "1"], while an empty piece in
        // the middle, as in "3--1", stays and is logged below as unmatched.
        String[] sortIds = sortString.split("-");
        if (null == sortIds || sortString.length() == 0) {
            LogUtils.logError("sort format is wrong ");
            return platformList;
        }
        List<SharePlatform> newPlatformList = new ArrayList<>();
        // Unmatched ids are logged and skipped, a repeated id adds the same platform twice, and
        // platforms not named are dropped. For example, "3-1-99" over the default list yields
        // WEBCHAT_FRIENDS then XIAOGUAN_FRIENDS, with 99 logged.
        for (String id : sortIds) {
            SharePlatform platform = findPlatformById(id, platformList);
            if (null == platform) {
                LogUtils.logError(String.format("current sort id = %s doesn't has corresponding platform", id));
            } else {
                newPlatformList.add(platform);
            }
        }
        return newPlatformList;
    }

    /**
     * Compares String.valueOf of each id with the given text and returns the first match, or null.
     */
    private static SharePlatform findPlatformById(String id, List<SharePlatform> platformList) {
        for (SharePlatform platform : platformList) {
            if (String.valueOf(platform.getId()).equals(id)) {
                return platform;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a null name into "null", so a platform without a name does not throw
     * here; returns the first match or null.
     */
    public static SharePlatform findPlatformByName(String name, List<SharePlatform> platformList) {
        for (SharePlatform platform : platformList) {
            if (String.valueOf(platform.getName()).equals(name)) {
                return platform;
            }
        }
        return null;
    }

}
