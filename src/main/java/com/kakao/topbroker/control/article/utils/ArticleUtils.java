/*
 * Static helpers for article screens: formatting counts and durations for display, sharing an
 * article, building the text values and CSS display flags for an article page, choosing between
 * cover image and video player, copying an asset into a PNG file, and opening an article either as
 * a web page or in the native detail screen. The methods are independent and share no state;
 * nullToEmpty backs the parameter map.
 */
package com.kakao.topbroker.control.article.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.activity.ArticleDetailActivity;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.support.view.CommonVideoPlayer;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ArticleUtils  {
    /**
     * Clamps to a short label: zero or negative gives "0", anything above 999 gives "999+" (1000
     * becomes "999+"), and 42 stays "42".
     */
    public static String formatCount(int value) {
        if (value <= 0) {
            return "0";
        }
        if (value > 999) {
            return "999+";
        }
        return value + "";
    }

    public static void shareArticleWithText(Activity activity, ArticleItem data, String text) {
        // The loading indicator is passed only when the activity is a DialogBaseActivity,
        // otherwise null; unlike shareArticle, this variant sends the given text along.
        ShareHouseUtils.shareHouse(activity, activity instanceof DialogBaseActivity ?
                        ((DialogBaseActivity) activity).netWorkLoading : null, data.getArticleId(),
                MicroStoreHouseType.INFORMATION.getValue(), text);
    }


    public static void shareArticle(Activity activity, ArticleItem data) {
        ShareHouseUtils.shareHouseWithCallBack(activity, activity instanceof DialogBaseActivity ?
                ((DialogBaseActivity) activity).netWorkLoading : null, data.getArticleId(),
                MicroStoreHouseType.INFORMATION.getValue(), null);
    }

    /**
     * 获取文章对应的显示参数
     */
    public static Map<String, String> buildArticleParams(ArticleItem data, String logoSource) {
        // Text fields are turned from null into empty strings, but sourceIcon is stored exactly as
        // logoSource was passed.
        Map<String, String> value = new HashMap<>();
        value.put("title", nullToEmpty(data.getArticleTitle()));
        value.put("time", nullToEmpty(data.getArticleAddTime()));
        value.put("body", nullToEmpty(data.getArticleBody()));
        value.put("source", nullToEmpty(data.getArticleSourceSite()));
        value.put("declare", nullToEmpty(data.getDisclaimerContent()));
        value.put("sourceIcon", logoSource);
        // Only mode 3 (VIDEO) hides all five sections; mode 1 (VIDEO_ARTICLE) takes the article
        // branch below.
        if (data.getArticleMode() == ArticleMode.VIDEO.getValue()) {
            // 视频
            value.put("originDisplay", "none");
            value.put("sourceDisplay", "none");
            value.put("sourceIconDisplay", "none");
            value.put("bodyDisplay", "none");
            value.put("declareDisplay", "none");
        } else {
            // 非视频文章
            value.put("originDisplay", "block");
            value.put("bodyDisplay", "block");
            // Source type 2 shows the source text, hides the icon and shows the disclaimer only
            // when it is non-empty; any other type shows the icon and hides both source text and
            // disclaimer.
            if (data.getArticleSourceType() == 2) {
                value.put("sourceDisplay", "block");
                value.put("sourceIconDisplay", "none");

                if (nullToEmpty(data.getDisclaimerContent()).equals("")) {
                    value.put("declareDisplay", "none");
                } else {
                    value.put("declareDisplay", "block");
                }
            } else {
                value.put("sourceDisplay", "none");
                value.put("sourceIconDisplay", "block");
                value.put("declareDisplay", "none");
            }
        }
        return value;
    }

    /**
     * 加载文章的封面图，有视频，播放按钮会显示
     */
    public static void loadArticleCover(ImageView coverImage, ImageView playButton,
                                        ArticleItem data) {
        // Returns quietly when any argument is null, leaving the views as they were.
        if (data == null || coverImage == null || playButton == null) {
            return;
        }
        // The play button follows data.hasVideo(), while bindArticleMedia decides by whether the
        // video list is empty.
        if (data.hasVideo()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }

        if (data.getArticleImageUrls() != null
                && data.getArticleImageUrls().size() > 0) {
            // 作为封面的只取第1张
            AbImageDisplay.displayCenterCrop(coverImage, data.getArticleImageUrls().get(0));
        } else {
            // With no image URLs an empty string is still passed, so the view is reset rather than
            // keeping an image from earlier use.
            AbImageDisplay.displayCenterCrop(coverImage, "");
        }
    }

    /**
     * 在文章ITEM 显示 封面或视频
     */
    public static void bindArticleMedia(ImageView coverImage, CommonVideoPlayer playerView,
                                        ArticleItem articleItem, CommonVideoPlayer.OnPlayClickListener playClickListener, Integer position) {
        // Returns quietly when the item or either view is null; the branch is chosen by whether
        // articleVideos has entries, and only the first video or first image is used.
        if (articleItem == null || coverImage == null || playerView == null) {
            return;
        }
        if (articleItem.getArticleVideos() == null || articleItem.getArticleVideos().size() == 0) {
            // 没有视频，显示封面
            playerView.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            if (articleItem.getArticleImageUrls() != null
                    && articleItem.getArticleImageUrls().size() > 0) {
                // 作为封面的只取第1张
                AbImageDisplay.displayCenterCrop(coverImage, articleItem.getArticleImageUrls().get(0));
            } else {
                AbImageDisplay.displayCenterCrop(coverImage, "");
            }
        } else {
            playerView.setUpVideo(articleItem.getArticleVideos().get(0), 1, playClickListener, position);
            playerView.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
        }

    }

    /**
     * Input is read as seconds: 3725 gives 1小时2分5秒, 65 gives 1分5秒 and 0 gives 0秒; once hours are
     * shown, minutes and seconds always follow, so 3600 gives 1小时0分0秒.
     */
    public static String formatDuration(long duration) {
        long hours = duration / 3600;
        long temp = duration % 3600;
        long minutes = temp / 60;
        long seconds = temp % 60;

        String time;
        if (hours > 0) {
            time = hours + "小时" + minutes + "分" + seconds + "秒";
        } else if (minutes > 0) {
            time = minutes + "分" + seconds + "秒";
        } else {
            time = seconds + "秒";
        }
        return time;
    }

    public static boolean saveAssetAsPng(Context context, String assetName, String toPath) {
        // Writes only when the target file does not exist yet, creating parent directories first;
        // an existing file is left as it is and reported as true.
        File file = new File(toPath);
        if (!file.exists()
                && (file.getParentFile().exists() || file.getParentFile().mkdirs())) {
            AssetManager assetManager = context.getAssets();
            // Both streams are closed by try-with-resources; an IOException from opening the asset
            // or writing the file yields false.
            try (InputStream ims = assetManager.open(assetName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(ims);

                try (FileOutputStream fos = new FileOutputStream(toPath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    public static void openArticle(Context context, int articleId, String url) {
        // A non-empty URL opens the web view with an empty second text argument; otherwise the
        // native detail screen is opened by article id.
        if (!TextUtils.isEmpty(url)) {
            // 打开H5
            ActivityWebView.open(context, url, "");
        } else {
            // 打开文章
            ArticleDetailActivity.launchFromContext(context, articleId);
        }
    }

    private static String nullToEmpty(String data) {
        return data == null ? "" : data;
    }

}
