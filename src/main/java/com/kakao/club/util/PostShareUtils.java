/*
 * Shows a share popup for a post or video and wires its two listeners. Choosing the in-app friends
 * platform builds a ShareInfo from the entity and opens the recent-message screen with it; other
 * platforms get no handling in this item listener. When a share completes, the callback records
 * the platform through ClubSharePlatform with the current user's club ID and the given channel,
 * then shows a toast. Errors and cancels only show a toast.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.support.utils.UserCache;
import com.kakao.club.activity.ActivityRecentMessage2;
import com.kakao.club.common.ClubSharePlatform;
import com.kakao.topbroker.R;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.DefaultCallback;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.pop.SharePop;
import com.dorvono.dorvono.utils.AbToast;
import com.obratro.im.bean.ShareInfo;

public class PostShareUtils {
    /**
     * 分享贴子或视频
     * @param context
     * @param shareEntity
     */
    public static void showSharePop(final Context context,final ShareEntity shareEntity, final String shareChannel){
        SharePop sharePop=new SharePop(context,shareEntity, "3-4-5-6-7-1");
        sharePop.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onPlatformClick(SharePlatform platform, int position) {
                // Only the in-app friends entry is handled here; clicks on any other platform do
                // nothing in this listener.
                if (platform.getName().equals(ShareName.XIAOGUAN_FRIENDS.getValue())){
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setContent(shareEntity.getTitle());
                    // The entity's title becomes the message content, while the title slot always
                    // holds the club name string.
                    shareInfo.setTitle(context.getString(R.string.club_name));
                    shareInfo.setImageUrl(shareEntity.getImageUrl());
                    shareInfo.setUrl(shareEntity.getUrl());
                    Intent i = new Intent();
                    i.putExtra("source", "contentshare");
                    i.putExtra("shareInfo", shareInfo);
                    i.putExtra("isOver", true);
                    i.setClass(context, ActivityRecentMessage2.class);
                    context.startActivity(i);
                }
            }
        });
        sharePop.setShareCallback(new DefaultCallback() {
            @Override
            public void onComplete(SharePlatform platform) {
                // Runs only on a completed share, so failed or cancelled shares are never recorded
                // against the club ID and channel.
                ClubSharePlatform shareplatform= new ClubSharePlatform(context, UserCache.getInstance().getCurrentUser().getBrokerClubId(), shareChannel);
                shareplatform.share(platform.getName());

                AbToast.show(R.string.share_completed);
            }

            @Override
            public void onError(SharePlatform platform) {
                AbToast.show(R.string.share_failed);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                AbToast.show(R.string.share_canceled);
            }
        });

        // The cast throws ClassCastException unless the caller passes an Activity as the context.
        sharePop.onCreateView((Activity) context);
    }


}
