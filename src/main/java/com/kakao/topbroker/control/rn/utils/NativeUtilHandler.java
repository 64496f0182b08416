/*
 * Serves native helpers that a React Native bridge calls, each answering through the given Promise
 * with a string or a rejection with code "-1". runNamedAction and shareContent both turn base64
 * image data into a PNG under the storage path, named by the millisecond clock. shareContent then
 * builds a share popup from the requested platform names and settles its promise from the popup's
 * callbacks or item clicks. runActionWithParams hands a photo picker request to TopReactActivity,
 * and runAction refreshes the logged-in broker's detail and returns it as JSON.
 */
package com.kakao.topbroker.control.rn.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.activity.ShareClientActivity;
import com.kakao.topbroker.control.main.activity.ShareFriendActivity;
import com.kakao.topbroker.control.rn.activity.TopReactActivity;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.callback.ShareCallback;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.share.utils.ShareDataUtils;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.storage.StorageUtil;
import com.talvorio.rn.utils.NativeUtilImpl;

import java.util.ArrayList;
import java.util.List;

public class NativeUtilHandler implements NativeUtilImpl {

  /**
   * Treats value as bare base64 image bytes, with no data-URI prefix, and writes them to a new PNG
   * file; a null value or malformed base64 rejects with "-1" before anything is written.
   */
  @Override public void runNamedAction(Activity activity, String value, Promise promise) {
    if (value == null) {
      if (promise != null) {
        promise.reject("-1", "无法处理的数据类型");
      }
      return;
    }

    // Naming by the millisecond clock gives calls made in different milliseconds different files,
    // so earlier saves are not overwritten.
    String fileName = StorageUtil.getStoragePath() + System.currentTimeMillis() + ".png";
    byte[] decode;
    try {
      decode = Base64.decode(value, Base64.NO_WRAP);
    } catch (IllegalArgumentException e) {
      if (promise != null) promise.reject("-1", "保存失败");
      return;
    }
    // The promise resolves or rejects on saveBitmap's boolean result alone.
    boolean result =
        AbFileUtils.saveBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length), fileName);
    if (result) {
      if (promise != null) promise.resolve("保存成功");
    } else {
      if (promise != null) promise.reject("-1", "保存失败");
    }
  }

  @Override
  public void runActionWithParams(Activity activity, ReadableMap params, Promise promise) {
    // Reads the "count" entry from params and passes it, with the promise, to the activity's photo
    // dialog; for any other activity nothing is done here and the promise is not touched.
    if (activity instanceof TopReactActivity) {
      ((TopReactActivity) activity).showPhotoDialog(params.getInt("count"), true, promise);
    }
  }

  @Override
  public void shareContent(Activity activity, String title, String desc, String imageUrl,
      String linkUrl, String[] shareList, Promise promise) {
    // shareEntity is final because the popup listeners below still read it after this method
    // returns.
    final ShareEntity shareEntity = new ShareEntity();
    shareEntity.setUrl(linkUrl);
    // An empty or null desc falls back to the title as the body text.
    shareEntity.setContent(TextUtils.isEmpty(desc) ? title : desc);
    shareEntity.setTitle(title);
    // imagePath is chosen up front on every call; the base64 branch writes to it, and the click
    // handlers reuse it for image-only shares and gallery saves.
    String imagePath = StorageUtil.getStoragePath() + System.currentTimeMillis() + ".png";

    // Data URI images are decoded and saved locally before sharing
    final boolean isBase64 = imageUrl != null && imageUrl.startsWith("data:image");
    if (isBase64) {
      byte[] decode;
      try {
        // The payload is the text after the first comma of a URI like
        // data:image/png;base64,<payload>; malformed base64 becomes an empty array, which is still
        // passed to the bitmap decoder.
        decode = Base64.decode(imageUrl.split(",")[1], Base64.NO_WRAP);
      } catch (IllegalArgumentException e) {
        decode = new byte[0];
      }
      boolean result =
          AbFileUtils.saveBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length),
              imagePath);
      // A failed save shows a toast and rejects, so no popup opens.
      if (!result) {
        AbToast.showResource(R.string.tb_activity_image_page_save_error);
        if (promise != null) promise.reject("-1", "保存失败");
        return;
      }
      // The image URL is cleared so the entity points only at the local file.
      shareEntity.setImageUrl("");
      shareEntity.setImagePath(imagePath);
    } else {
      // Any other URL is shared as given; an empty or null one is replaced by a fixed default logo
      // address.
      shareEntity.setImageUrl(
          TextUtils.isEmpty(imageUrl) ? "http://cdn.example/images/logo.jpg" : imageUrl);
    }

    List<SharePlatform> platformlist = new ArrayList<>();
    List<SharePlatform> allplatform = ShareDataUtils.getAllPlatforms();

    SharePlatform shareapp;
    // Platforms appear in shareList order; unknown names and lookups that give null are skipped,
    // and a repeated name adds another entry.
    for (String name : shareList) {
      shareapp = null;
      switch (name) {
        case "WechatFrinds":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.WEBCHAT_FRIENDS.getValue(), allplatform);
          break;
        case "WechatTimeLine":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.WEBCHAT.getValue(), allplatform);
          break;
        case "QQFrinds":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.QQ_FRIENDS.getValue(), allplatform);
          break;
        case "QZone":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.QQ_ZONE.getValue(), allplatform);
          break;
        case "Weibo":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.SINA_WEIBO.getValue(), allplatform);
          break;
        case "XGFrinds":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.XIAOGUAN_FRIENDS.getValue(), allplatform);
          break;
        case "GJCustom":
          shareapp = ShareDataUtils.findPlatformByName(ShareName.KBER_FRIENDS.getValue(), allplatform);
          break;
        case "SaveImage":
          // SaveImage and CopyURL are built here with their own icon, label and the numbers 10 and
          // 11, rather than looked up.
          shareapp = new SharePlatform("SaveImage", R.drawable.ico_webview_save,
              BaseLibConfig.getString(R.string.tb_share_save_img), 10);
          break;
        case "CopyURL":
          shareapp = new SharePlatform("CopyURL", R.drawable.share_copy,
              BaseLibConfig.getString(R.string.tb_share_copy_url), 11);
          break;
      }

      if (shareapp != null) platformlist.add(shareapp);
    }

    // With no usable platform the popup is not shown and the promise rejects at once.
    if (platformlist.size() > 0) {
      SharePop sharePop = new SharePop(activity, platformlist, shareEntity);
      sharePop.setShareCallback(new ShareCallback() {
        @Override public void onComplete(SharePlatform platform) {
          // The promise resolves with the chosen platform's name when the share is done.
          if (promise != null) promise.resolve(platform.getName());
        }

        // Failure and cancellation both reject with "-1" but carry different messages.
        @Override public void onError(SharePlatform platform) {
          if (promise != null) promise.reject("-1", "分享失败");
        }

        @Override public void onCancel(SharePlatform platform) {
          if (promise != null) promise.reject("-1", "取消分享");
        }
      });

      sharePop.setOnItemClickListener(new OnItemClickListener() {
        @Override public void onPlatformClick(SharePlatform platform, int position) {
          // Both in-app targets need the page right first; without it the click does nothing more
          // here.
          if (platform.getName().equals(ShareName.XIAOGUAN_FRIENDS.getValue())) {
            if (!SAXOperateXmlRight.checkPageRight(activity,
                PageName.SHARE_FRIENDS.getValue())) {
              return;
            }
            // With no link the target screen gets the saved image path; otherwise it gets the
            // whole entity.
            if (TextUtils.isEmpty(linkUrl)) {
              ShareFriendActivity.startWithImage(activity, imagePath);
            } else {
              ShareFriendActivity.startWithEntity(activity, shareEntity);
            }
          } else if (ShareName.KBER_FRIENDS.getValue().equals(platform.getName())) {
            if (!SAXOperateXmlRight.checkPageRight(activity, PageName.SHARE_IM.getValue())) {
              return;
            }
            if (TextUtils.isEmpty(linkUrl)) {
              ShareClientActivity.startWithImage(activity, imagePath);
            } else {
              ShareClientActivity.startWithEntity(activity, shareEntity);
            }
          } else if (platform.getName().equals("CopyURL")) {
            ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard receives linkUrl, labelled "url".
            ClipData clipData = ClipData.newPlainText("url", linkUrl);
            // A missing clipboard service rejects instead of copying.
            if (clipboard != null) {
              clipboard.setPrimaryClip(clipData);
              AbToast.showResource(R.string.sys_share_to_copy_success);
              if (promise != null) promise.resolve("CopyURL");
            } else {
              if (promise != null) promise.reject("-1", "复制失败");
            }
          } else if (platform.getName().equals("SaveImage")) {
            // Nothing is saved when imageUrl is empty or null.
            if (TextUtils.isEmpty(imageUrl)) return;

            // Data-URI images were already written to imagePath, so only a toast with that path is
            // shown; http(s) URLs go to saveImageToGallery with imagePath, and other schemes are
            // ignored.
            if (isBase64) {
              AbToast.showText(BaseLibConfig.getString(R.string.club_pic_save_to) + imagePath);
            } else if (imageUrl.startsWith("http")) {
              AbFileUtils.saveImageToGallery(activity, imageUrl, imagePath);
            }
          }
        }
      });

      // Clipping is turned off before onCreateView builds the popup for the activity.
      sharePop.setClippingEnabled(false);
      sharePop.onCreateView(activity);
    } else if (promise != null) {
      promise.reject("-1", "分享失败");
    }
  }

  @Override public void runAction(Activity activity, Promise promise) {
    // A logged-out user is rejected with "-1"; otherwise broker detail is fetched again, and the
    // success callback serializes the refreshed detail read back from AbUserCenter to JSON.
    if (AbUserCenter.isLoggedIn()) {
      AbUserCenter.fetchBrokerDetail(new ACallBack() {
        @Override public void onSuccess() {
          promise.resolve(JsonParseUtils.toJson(AbUserCenter.getBrokerDetail()));
        }

        @Override public void onFailure(String s) {
          promise.reject("-1", "更新失败");
        }
      });
    } else {
      promise.reject("-1", "未登录");
    }
  }
}
