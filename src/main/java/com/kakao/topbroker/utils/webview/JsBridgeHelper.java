/*
 * Connects a WebView's JavaScript bridge to native features. The constructor registers named
 * handlers; each one parses the page's JSON argument, performs a native action and, where the page
 * expects an answer, replies through the bridge's response callback. Handlers that need another
 * activity's result keep that callback in a field, and the host later passes the result to the
 * matching respond method, which answers once and clears the field. Access-token fields, request
 * signing and launching activities by name only proceed when isSafeDomain matches the WebView's
 * current host against a list read from a raw resource during construction. Page requests that
 * change the screen go either through JsBridgeListener or into fields that the host reads with
 * getters.
 */
package com.kakao.topbroker.utils.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityBigPic;
import com.kakao.club.view.PhotoDialog;
import com.kakao.common.location.LocationManager;
import com.kakao.common.utils.FaceDetectUtils;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebViewScan;
import com.kakao.topbroker.control.main.activity.ShareClientActivity;
import com.kakao.topbroker.control.main.activity.ShareFriendActivity;
import com.kakao.topbroker.control.map.activity.MapSelectPointActivity;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.callback.ShareCallback;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.share.utils.ShareDataUtils;
import com.kakao.topbroker.share.utils.ShareManager;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.vo.BrowserSettingData;
import com.kakao.topbroker.vo.CheckJsApiData;
import com.kakao.topbroker.vo.FaceDetectData;
import com.kakao.topbroker.vo.JsWhiteListData;
import com.kakao.topbroker.vo.NativeActivityData;
import com.kakao.topbroker.vo.OpenImagePreview;
import com.kakao.topbroker.vo.PictureData;
import com.kakao.topbroker.vo.QrCodeData;
import com.kakao.topbroker.vo.ResultData;
import com.kakao.topbroker.vo.ShareCallbackData;
import com.kakao.topbroker.vo.ShareData;
import com.kakao.topbroker.vo.ShowAlertData;
import com.kakao.topbroker.vo.SignJsData;
import com.kakao.topbroker.vo.SignJsResultData;
import com.kakao.topbroker.vo.UserAuthority;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.config.StoragePathConfig;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ApplicationUtils;
import com.telnono.main.baseplatform.util.OauthSignUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.util.storage.StorageUtil;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * @描述 用于WebView开发处理JsBridge的工具类
 */
public class JsBridgeHelper {

    private Activity mActivity;
    private WebView mWebView;
    private Gson mGson;

    /**
     * Created once in registerHandlers. Every register method adds its handlers to this instance,
     * so it must exist before any of them runs.
     */
    private WebViewJavascriptBridge mWebViewJavascriptBridge;

    /**
     * 允许webView接收的域名
     */
    private List<String> safeDomains;

    /**
     * Each pending-callback field holds one slot. A second request of the same kind overwrites the
     * first, and the older page callback is then never answered. The matching respond method
     * answers the stored callback and nulls it.
     */
    private WebViewJavascriptBridge.WVJBResponseCallback scanQrCallback;
    private WebViewJavascriptBridge.WVJBResponseCallback loginCallback;
    private WebViewJavascriptBridge.WVJBResponseCallback faceDetectCallback;
    private WebViewJavascriptBridge.WVJBResponseCallback chooseImageCallback;
    private WebViewJavascriptBridge.WVJBResponseCallback mapLocationCallback;

    /**
     * Kept as a field so the dialog's own click listener can dismiss it; the anonymous listener is
     * created before the assignment completes, so it cannot capture a local.
     */
    private PhotoDialog photoDialog;
    /**
     * Shared between the faceDetect handler, which creates and shows it, and FaceDetectTask, which
     * dismisses it when detection finishes.
     */
    private LoadDialog mLoadDialog;

    /**
     * 图片大小
     */
    private int imageSize;

    /**
     * 设置下拉刷新是否可用,默认不可用
     */
    private boolean swipeRefreshEnabled = false;

    /**
     * May be null when the three-argument constructor is used. Every handler checks it before use,
     * so listener-driven requests are then silently ignored.
     */
    private JsBridgeListener listener;

    /**
     * Builds the helper without a listener; handlers that report through JsBridgeListener then do
     * nothing.
     */
    public JsBridgeHelper(Activity activity, WebView webView, boolean isDebug) {
        this(activity, webView, isDebug, null);
    }

    /**
     * Order matters. The domain list is loaded before any handler is registered, so isSafeDomain
     * has its list ready. The listener is assigned after registration, which is harmless because
     * handlers read the field only when the page calls them.
     */
    public JsBridgeHelper(Activity activity, WebView webView, boolean isDebug, JsBridgeListener listener) {
        this.mActivity = activity;
        this.mWebView = webView;
        mGson = new Gson();
        // Starts as an empty list so that, if reading the resource fails, isSafeDomain iterates
        // nothing and returns false instead of failing on null.
        safeDomains = new ArrayList<>();
        loadSafeDomains();
        registerHandlers(isDebug);

        this.listener = listener;
    }

    /**
     * Returns the value only when the map holds a String under a non-empty key; otherwise the
     * default. Gson turns JSON numbers into Double, so {"title": 5} yields the default, not "5".
     */
    public static String getString(@Nullable Map<String, Object> map, @Nullable String key, String defaultValue) {
        String text = defaultValue;
        if (map != null && !TextUtils.isEmpty(key)) {
            if (map.containsKey(key) && map.get(key) instanceof String) {
                text = (String) map.get(key);
            }
        }

        return text;
    }

    /**
     * Only a real JSON boolean counts. {"canScroll": "false"} is a String, so the default is
     * returned unchanged.
     */
    public static boolean getBoolean(@Nullable Map<String, Object> map, @Nullable String key, boolean defaultValue) {
        boolean value = defaultValue;
        if (map != null && !TextUtils.isEmpty(key)) {
            if (map.containsKey(key) && map.get(key) instanceof Boolean) {
                value = (boolean) map.get(key);
            }
        }
        return value;
    }

    /**
     * Accepts any Number and truncates toward zero. Gson's Double 2.7 becomes 2 and 1.0 becomes 1;
     * strings such as "1" fall back to the default.
     */
    public static int getInt(@Nullable Map<String, Object> map, @Nullable String key, int defaultValue) {
        int value = defaultValue;
        if (map != null && !TextUtils.isEmpty(key)) {
            if (map.containsKey(key) && map.get(key) instanceof Number) {
                value = ((Number) map.get(key)).intValue();
            }
        }
        return value;
    }

    /**
     * Same lookup as getInt but keeps the fraction. For example, {"alpha": 0.5} yields 0.5f, and a
     * missing key yields the default.
     */
    public static float getFloat(@Nullable Map<String, Object> map, @Nullable String key, float defaultValue) {
        float value = defaultValue;
        if (map != null && !TextUtils.isEmpty(key)) {
            if (map.containsKey(key) && map.get(key) instanceof Number) {
                value = ((Number) map.get(key)).floatValue();
            }
        }
        return value;
    }

    /**
     * Exposes the bridge so the host can forward WebView events to it or call page handlers
     * itself.
     */
    public WebViewJavascriptBridge getJsBridge() {
        return mWebViewJavascriptBridge;
    }

    /**
     * Returns the size last sent by a chooseImage request, for the host to use when it processes
     * the picked images; it stays 0 until such a request arrives.
     */
    public int getImageSize() {
        return imageSize;
    }

    /**
     * The host reads this flag; swipeRefresh, loadRefreshHeader and uninstallRefreshHeader only
     * change the value and notify nobody.
     */
    public boolean isSwipeRefreshEnabled() {
        return swipeRefreshEnabled;
    }

    /**
     * Answers both chooseImage and screenShot, since both store their callback in
     * chooseImageCallback. Nulling the field makes a second call with no pending request a no-op.
     */
    public void respondChooseImage(Object data) {
        if (chooseImageCallback != null) {
            chooseImageCallback.callback(data);
            chooseImageCallback = null;
        }
    }

    /**
     * Called by the host with the scan result; the stored callback from scanQRCode is answered
     * once and then cleared.
     */
    public void respondScanQrCode(Object data) {
        if (scanQrCallback != null) {
            scanQrCallback.callback(data);
            scanQrCallback = null;
        }
    }

    /**
     * Called by the host after the login activity returns; does nothing if the page's login call
     * was answered immediately because the user was already logged in.
     */
    public void respondLogin(Object data) {
        if (loginCallback != null) {
            loginCallback.callback(data);
            loginCallback = null;
        }
    }

    /**
     * Delivers the point picked in the map activity back to the page's selectMapLocation call,
     * once.
     */
    public void respondMapLocation(Object data) {
        if (mapLocationCallback != null) {
            mapLocationCallback.callback(data);
            mapLocationCallback = null;
        }
    }

    /**
     * Reads the raw resource line by line into one string, re-adding newlines, then parses it as a
     * KResponseResult wrapper and keeps the data's release list as the allowed hosts.
     */
    private void loadSafeDomains() {
        InputStream is = mActivity.getResources().openRawResource(R.raw.tbwebservicesafetydomain);
        InputStreamReader inputReader = new InputStreamReader(is);
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        StringBuilder result = new StringBuilder();
        try {
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (IOException e) {
            // On a read error the method returns early, leaving the empty list from the
            // constructor, so every isSafeDomain check fails.
            return;
        } finally {
            AbFileUtils.closeQuietly(bufReader);
        }

        // The anonymous TypeToken subclass keeps the generic type KResponseResult<JsWhiteListData>
        // at run time, so Gson can build the nested data object instead of a plain map.
        KResponseResult<JsWhiteListData> koalaResponseResult =
            mGson.fromJson(result.toString(), new TypeToken<KResponseResult<JsWhiteListData>>() {
            }.getType());

        JsWhiteListData data = koalaResponseResult.getData();

        safeDomains = new ArrayList<>();
        // If the release list is absent, safeDomains becomes null; isSafeDomain checks for null
        // and then returns false.
        safeDomains = data.getRelease();
    }

    /**
     * The handler passed to the bridge constructor is the fallback for messages without a named
     * handler; it ignores them. isDebug is forwarded to the bridge unchanged.
     */
    private void registerHandlers(boolean isDebug) {
        mWebViewJavascriptBridge = new WebViewJavascriptBridge(mActivity, mWebView, new WebViewJavascriptBridge.WVJBHandler() {
            @Override public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {

            }
        }, isDebug);
        // Registration order does not matter for lookups: checkJsApi asks the bridge when it runs,
        // by which time every handler below is registered.
        registerShareHandlers();

        registerCloseWindow();
        registerAlertView();
        registerHudHandlers();

        registerSignV4();
        registerProductSpecificView();
        registerCheckJsApi();
        registerLogin();
        registerGetAccessToken();
        registerScanQrCode();

        registerChooseImage();

        registerOptionMenu();
        registerFaceDetect();
        registerSwipeRefresh();
        registerShearPlate();
        registerStorage();
        registerScreenShot();
        registerMapLocation();
        registerLocation();
        registerNetworkType();
        registerRequestJsonData();
        registerOpenImagePreview();
        registerPostNotification();
        registerUpdateUserInfo();

    }

    /**
     * Keeps the page's callback and opens the scanner; the reply comes later through
     * respondScanQrCode.
     */
    private void registerScanQrCode() {
        mWebViewJavascriptBridge.registerHandler("scanQRCode", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                // A null result, for example when the argument is null, skips the whole request,
                // and the page receives no reply.
                QrCodeData qrCodeData = mGson.fromJson(s, new TypeToken<QrCodeData>() {
                }.getType());

                if (qrCodeData != null) {
                    // The callback is stored before the scanner starts, so a result that arrives
                    // quickly still finds it.
                    scanQrCallback = wvjbResponseCallback;
                    // needResult 1 launches the scanner with 10 as its second argument; any other
                    // value, including a missing field read as 0, uses 11.
                    if (qrCodeData.getNeedResult() == 1) {
                        ActivityWebViewScan.start(mActivity, 10);
                    } else {
                        ActivityWebViewScan.start(mActivity, 11);
                    }
                }
            }
        });
    }

    /**
     * Always replies. The agent, version, source and time fields are filled in every case, while
     * the token fields and sign are added only for a logged-in user on a listed host.
     */
    private void registerGetAccessToken() {
        mWebViewJavascriptBridge.registerHandler("getAccessToken", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                UserAuthority data = new UserAuthority();
                // One timestamp is used for both the sign and the time field, so the page receives
                // exactly the value that went into the digest.
                String time = OauthSignUtils.getCorrectionTime();

                // When either check fails, the page still gets a reply, but the token, user token,
                // broker id and sign stay unset.
                if (AbUserCenter.isLoggedIn() && isSafeDomain()) {
                    String accessToken = AbUserCenter.getAccessToken();
                    data.setAccessToken(accessToken);
                    data.setUserToken(AbUserCenter.getUserToken());
                    data.setBrokerKid(AbUserCenter.getBrokerId());

                    // The sign is the MD5 of access token, then time, then a fixed suffix,
                    // concatenated in that order; a receiver must rebuild the string in the same
                    // order.
                    data.setSign(MD5Util.stringToMD5(accessToken + time + "YOUR_H5_AUTH_SALT"));
                }

                data.setAgent("android");
                data.setAppVersion(ApplicationUtils.getVersionName());
                data.setSource(UrlSecurityUtil.getSourceString());

                data.setTime(time);

                // The bridge may pass a null callback when the page gave none; the check avoids
                // calling into it.
                if (wvjbResponseCallback != null) {
                    wvjbResponseCallback.callback(data);
                }
            }
        });
    }

    /**
     * The five platform-specific handlers differ only in the platform name they pass to
     * shareByPlatform. shareOptionMenu instead shows a chooser popup and replies with a result
     * object.
     */
    private void registerShareHandlers() {
        mWebViewJavascriptBridge
            .registerHandler("shareWeiXinTimeLine", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    shareByPlatform(s, ShareName.WEBCHAT.getValue(), wvjbResponseCallback);
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("shareWeiXinFriends", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    shareByPlatform(s, ShareName.WEBCHAT_FRIENDS.getValue(), wvjbResponseCallback);
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("shareQQFriends", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    shareByPlatform(s, ShareName.QQ_FRIENDS.getValue(), wvjbResponseCallback);
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("shareQZone", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    shareByPlatform(s, ShareName.QQ_ZONE.getValue(), wvjbResponseCallback);
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("shareWeiboApp", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    shareByPlatform(s, ShareName.SINA_WEIBO.getValue(), wvjbResponseCallback);
                }
            });

        //分享H5
        mWebViewJavascriptBridge
            .registerHandler("shareOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // Turns the page's JSON into a ShareEntity, picks the platforms to offer, and
                    // shows a SharePop. Each outcome or special action replies with results 1 or 0
                    // plus the platform name.
                    ShareData shareData =
                        mGson.fromJson(s, new TypeToken<ShareData>() {
                        }.getType());

                    if (shareData != null) {
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.setUrl(shareData.getLink());
                        shareEntity.setContent(
                            TextUtils.isEmpty(shareData.getContent()) ? shareData.getTitle() : shareData.getContent());
                        shareEntity.setTitle(shareData.getTitle());

                        String base64OrUrl = shareData.getImgUrl();//base64 或 http开头的图片路径
                        boolean isBase64Img;
                        // The path is fixed once per request, from the current millisecond, and
                        // reused later by SaveImage and by the two in-app share targets, so they
                        // all refer to the same file.
                        String imgPath = StorageUtil.getPicturePath() + System.currentTimeMillis() + ".png";

                        // Only a data URI starting with "data:image" is decoded locally; anything
                        // else, including null, is treated as a URL.
                        if (base64OrUrl != null
                            && base64OrUrl.startsWith("data:image")) {
                            isBase64Img = true;
                        } else {
                            isBase64Img = false;
                        }

                        if (isBase64Img) {
                            //保存base64图片
                            byte[] b;
                            try {
                                // Drops the data-URI header before the first comma and decodes the
                                // rest; an IllegalArgumentException from bad Base64 falls back to
                                // an empty array.
                                b = Base64.decode(base64OrUrl.split(",")[1], Base64.NO_WRAP);
                            } catch (IllegalArgumentException e) {
                                // With an empty array, decodeByteArray yields no bitmap, so the
                                // save step below is the point where a bad image stops the
                                // request.
                                b = new byte[0];
                            }
                            Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);

                            // If saving fails, a toast appears and the handler returns without
                            // opening the popup or answering the page.
                            if (!AbFileUtils.saveBitmap(bm, imgPath)) {
                                AbToast.show(R.string.tb_activity_image_page_save_error);
                                return;
                            }

                            shareEntity.setImageUrl("");
                            shareEntity.setImagePath(imgPath);
                        } else {
                            // A missing or empty image falls back to a fixed logo URL, so the
                            // share entity always has an image URL.
                            shareEntity.setImageUrl(
                                TextUtils.isEmpty(base64OrUrl) ? "http://static.example/images/logo.jpg" : base64OrUrl);
                        }

                        // 分享类型处理
                        List<SharePlatform> pops = new ArrayList<>();
                        List<SharePlatform> allPops = ShareDataUtils.getAllPlatforms();

                        // With no shareType list, the popup offers exactly two entries,
                        // WEBCHAT_FRIENDS then WEBCHAT, in that order.
                        if (shareData.getShareType() == null || shareData.getShareType().size() == 0) {
                            pops.add(ShareDataUtils.findPlatformByName(ShareName.WEBCHAT_FRIENDS.getValue(), allPops));
                            pops.add(ShareDataUtils.findPlatformByName(ShareName.WEBCHAT.getValue(), allPops));
                        } else {
                            // Unknown type strings give a null platform and are skipped. A
                            // repeated type is added again, so duplicates show up twice in the
                            // popup.
                            for (String type : shareData.getShareType()) {
                                SharePlatform sharePlatform = null;
                                switch (type) {
                                    case "XGFrinds":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.XIAOGUAN_FRIENDS.getValue(), allPops);
                                        break;
                                    case "GJCustom":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.KBER_FRIENDS.getValue(), allPops);
                                        break;
                                    case "WechatFrinds":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.WEBCHAT_FRIENDS.getValue(), allPops);
                                        break;
                                    case "WechatTimeLine":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.WEBCHAT.getValue(), allPops);
                                        break;
                                    case "QQFrinds":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.QQ_FRIENDS.getValue(), allPops);
                                        break;
                                    case "QZone":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.QQ_ZONE.getValue(), allPops);
                                        break;
                                    case "Weibo":
                                        sharePlatform = ShareDataUtils.findPlatformByName(ShareName.SINA_WEIBO.getValue(), allPops);
                                        break;
                                    // SaveImage and CopyURL are local actions built here instead
                                    // of looked up; their names are matched again in the click
                                    // listener below.
                                    case "SaveImage":
                                        sharePlatform = new SharePlatform(
                                            "SaveImage",
                                            R.drawable.ico_webview_save, 
                                            BaseLibConfig.getString(R.string.tb_share_save_img), 
                                            10);
                                        break;
                                    case "CopyURL":
                                        sharePlatform = new SharePlatform(
                                            "CopyURL", 
                                            R.drawable.share_copy,
                                            BaseLibConfig.getString(R.string.tb_share_copy_url), 
                                            11);
                                        break;
                                }
                                if (sharePlatform != null) {
                                    pops.add(sharePlatform);
                                }
                            }
                        }

                        // If no listed type was recognised, nothing is shown and the page receives
                        // no reply.
                        if (pops.size() <= 0) {
                            return;
                        }

                        SharePop sharePop = new SharePop(mActivity, pops, shareEntity);
                        // These callbacks answer the page for real platform shares: onComplete
                        // sends results 1, and onError and onCancel both send 0, each with the
                        // platform name as shareType.
                        sharePop.setShareCallback(new ShareCallback() {
                            @Override
                            public void onComplete(SharePlatform sharePlatform) {
                                if (wvjbResponseCallback != null) {
                                    ShareCallbackData shareCallbackData = new ShareCallbackData();
                                    shareCallbackData.setResults(1);
                                    shareCallbackData.setShareType(sharePlatform.getName());
                                    wvjbResponseCallback.callback(shareCallbackData);
                                }
                            }

                            @Override
                            public void onError(SharePlatform sharePlatform) {
                                if (wvjbResponseCallback != null) {
                                    ShareCallbackData shareCallbackData = new ShareCallbackData();
                                    shareCallbackData.setResults(0);
                                    shareCallbackData.setShareType(sharePlatform.getName());
                                    wvjbResponseCallback.callback(shareCallbackData);
                                }
                            }

                            @Override
                            public void onCancel(SharePlatform sharePlatform) {
                                if (wvjbResponseCallback != null) {
                                    ShareCallbackData shareCallbackData = new ShareCallbackData();
                                    shareCallbackData.setResults(0);
                                    shareCallbackData.setShareType(sharePlatform.getName());
                                    wvjbResponseCallback.callback(shareCallbackData);
                                }
                            }
                        });
                        // A final copy is needed because the anonymous listener captures it; the
                        // original variable is assigned in two branches.
                        final boolean finalIsBase64Img = isBase64Img;
                        sharePop.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onPlatformClick(SharePlatform sharePlatform, int pos) {
                                // Click handling covers the in-app targets and the two local
                                // actions; other platforms are not handled here.
                                if (sharePlatform.getName().equals(ShareName.XIAOGUAN_FRIENDS.getValue())) {

                                    // A failed page-permission check returns without a reply,
                                    // leaving the page's callback unanswered.
                                    if (!SAXOperateXmlRight.checkPageRight(mActivity, PageName.SHARE_FRIENDS.getValue())) {
                                        return;
                                    }

                                    // Without a link, only the image file is shared; with a link,
                                    // the whole entity is passed.
                                    if (TextUtils.isEmpty(shareData.getLink())) {
                                        ShareFriendActivity.startWithImage(mActivity, imgPath);
                                    } else {
                                        ShareFriendActivity.
                                            startWithEntity(mActivity, shareEntity);
                                    }
                                } else if (ShareName.KBER_FRIENDS.getValue().equals(sharePlatform.getName())) {

                                    if (!SAXOperateXmlRight.checkPageRight(mActivity, PageName.SHARE_IM.getValue())) {
                                        return;
                                    }

                                    if (TextUtils.isEmpty(shareData.getLink())) {
                                        ShareClientActivity.
                                            startWithImage(mActivity, imgPath);
                                    } else {
                                        ShareClientActivity.
                                            startWithEntity(mActivity, shareEntity);
                                    }
                                } else if (sharePlatform.getName().equals("CopyURL")) {
                                    ClipboardManager clip = (ClipboardManager) mActivity.
                                        getSystemService(Context.CLIPBOARD_SERVICE);

                                    // Copies the link under the label "url" and replies results 1
                                    // if the clipboard service exists, 0 if it does not.
                                    ClipData clipData = ClipData.newPlainText("url", shareData.getLink());

                                    if (clip != null) {
                                        clip.setPrimaryClip(clipData);
                                        AbToast.show(R.string.sys_share_to_copy_success);

                                        if (wvjbResponseCallback != null) {
                                            ShareCallbackData shareCallbackData = new ShareCallbackData();
                                            shareCallbackData.setResults(1);
                                            shareCallbackData.setShareType(sharePlatform.getName());
                                            wvjbResponseCallback.callback(shareCallbackData);
                                        }
                                    } else {
                                        if (wvjbResponseCallback != null) {
                                            ShareCallbackData shareCallbackData = new ShareCallbackData();
                                            shareCallbackData.setResults(0);
                                            shareCallbackData.setShareType(sharePlatform.getName());
                                            wvjbResponseCallback.callback(shareCallbackData);
                                        }
                                    }
                                } else if (sharePlatform.getName().equals("SaveImage")) {

                                    // SaveImage with no image source does nothing and sends no
                                    // reply.
                                    if (TextUtils.isEmpty(base64OrUrl)) {
                                        return;
                                    }

                                    // A Base64 image was already written to imgPath when the
                                    // request arrived, so only the path is shown; an http URL is
                                    // saved to the gallery via imgPath. Any other string is
                                    // ignored.
                                    if (finalIsBase64Img) {
                                        AbToast.showText(BaseLibConfig
                                            .getString(R.string.club_pic_save_to) + imgPath);
                                    } else if (base64OrUrl.startsWith("http")) {
                                        AbFileUtils.
                                            saveImageToGallery(mActivity, base64OrUrl, imgPath);
                                    }
                                }
                            }
                        });
                        // Clipping is turned off before the popup view is created and shown.
                        sharePop.setClippingEnabled(false);
                        sharePop.onCreateView(mActivity);
                    }
                }
            });

    }

    /**
     * Shares directly to one platform without a popup. Unlike shareOptionMenu, it replies with a
     * bare 1 for success or 0 for error or cancel, and does nothing when the JSON parses to null.
     */
    private void shareByPlatform(String s, String type, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
        if (!isAlive()) {
            return;
        }

        ShareData shareData = mGson.fromJson(s, new TypeToken<ShareData>() {
        }.getType());

        if (shareData != null) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setUrl(shareData.getLink());
            // Content is passed as given here, with no fallback to the title as shareOptionMenu
            // uses.
            shareEntity.setContent(shareData.getContent());
            shareEntity.setImageUrl(shareData.getImgUrl());
            shareEntity.setTitle(shareData.getTitle());

            ShareManager.shareTo(mActivity, type, shareEntity, new ShareCallback() {
                @Override public void onComplete(SharePlatform s) {
                    if (wvjbResponseCallback != null) {
                        wvjbResponseCallback.callback(1);
                    }
                }

                @Override public void onError(SharePlatform s) {
                    if (wvjbResponseCallback != null) {
                        wvjbResponseCallback.callback(0);
                    }
                }

                @Override public void onCancel(SharePlatform s) {
                    if (wvjbResponseCallback != null) {
                        wvjbResponseCallback.callback(0);
                    }
                }
            });
        }
    }

    /**
     * If the user is already logged in, the handler replies at once with a success message.
     * Otherwise it keeps the callback and starts the login activity for a result, and the reply
     * comes through respondLogin.
     */
    private void registerLogin() {
        mWebViewJavascriptBridge.registerHandler("login", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                PreferencesUtil pre = PreferencesUtil.getInstance(mActivity);
                if (pre.isLoggedIn()) {
                    ResultData resultData = new ResultData();
                    resultData.setSuccess(mActivity.getString(R.string.already_login));
                    wvjbResponseCallback.callback(resultData);
                } else {
                    // The callback is set before the activity starts, so a result routed to
                    // respondLogin always has a target.
                    JsBridgeHelper.this.loginCallback = wvjbResponseCallback;
                    Intent loginIntent = new Intent(mActivity, ActivityLogin.class);
                    // 12 is the request code the host's result handling sees for this launch.
                    ActivityManagerUtils.getInstance().startActivityForResult(mActivity, loginIntent, 12);
                }
            }
        });
    }

    /**
     * Finishes the host activity; the page receives no reply.
     */
    private void registerCloseWindow() {
        mWebViewJavascriptBridge.registerHandler("closeWindow", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                mActivity.finish();
            }
        });
    }

    /**
     * Three handlers drive toasts and the host's network-loading overlay. Arguments come from
     * parseParams, so malformed JSON skips the action without a reply.
     */
    private void registerHudHandlers() {
        mWebViewJavascriptBridge
            .registerHandler("showHUDTips", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // A missing title shows an empty toast, since getString returns "" as the
                    // default.
                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        String txt = getString(map, "title", "");
                        AbToast.showText(txt);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("showHUDInMessage", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // Only hosts that extend DialogBaseActivity have the loading overlay; on any
                    // other activity this request is ignored.
                    if (mActivity != null && mActivity instanceof DialogBaseActivity) {
                        Map<String, Object> map = parseParams(s);
                        if (map != null) {
                            String txt = getString(map, "message", "");
                            ((DialogBaseActivity) mActivity).netWorkLoading.showMessage(txt);
                        }
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("dismissHUD", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // Same type check as showHUDInMessage; the dismiss call is passed true.
                    if (mActivity != null && mActivity instanceof DialogBaseActivity) {
                        ((DialogBaseActivity) mActivity).netWorkLoading.dismiss(true);
                    }
                }
            });
    }

    /**
     * Shows a non-cancelable list dialog with one row per button title. Tapping a row closes the
     * dialog and replies with the row's index, or -1 for the cancel title.
     */
    private void registerAlertView() {
        mWebViewJavascriptBridge
            .registerHandler("showAlertView", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    ShowAlertData showAlertData = mGson.fromJson(s,
                        new TypeToken<ShowAlertData>() {
                        }.getType());

                    if (showAlertData != null) {
                        final MaterialDialog dialog = new MaterialDialog(mActivity);
                        // Rows are the other-button titles in their given order, followed by the
                        // cancel title, which always comes last.
                        final List<String> titleArray = new ArrayList<>();
                        Collections.addAll(titleArray, showAlertData.getOtherButTitles());

                        if (showAlertData.getCanButTitle() != null) {
                            titleArray.add(showAlertData.getCanButTitle());
                        }

                        View contentView = LayoutInflater.from(mActivity)
                            .inflate(R.layout.webview_pop_list, null);

                        // The title, message and list are filled only when at least one button
                        // title exists; an empty title or message is hidden with GONE.
                        if (titleArray.size() > 0) {
                            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
                            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
                            TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_message);
                            tvTitle.setText(showAlertData.getTitle());
                            tvTitle.setVisibility(TextUtils.isEmpty(showAlertData.getTitle()) ? View.GONE : View.VISIBLE);
                            tvMsg.setText(showAlertData.getMessage());
                            tvMsg.setVisibility(TextUtils.isEmpty(showAlertData.getMessage()) ? View.GONE : View.VISIBLE);

                            final CommonRecyclerviewAdapter<String> adapter =
                                new CommonRecyclerviewAdapter<String>(mActivity, R.layout.web_view_list) {
                                    @Override
                                    protected void convert(ViewRecycleHolder holder, String s, int position) {
                                        bindItem(holder, s, position);
                                    }

                                    protected void bindItem(ViewRecycleHolder holder, String s, int position) {
                                        holder.setText(R.id.tv_item, s);
                                    }
                                };

                            RecyclerBuild builder = new RecyclerBuild(recyclerView);

                            builder.setLinearLayout(true).setAdapter(adapter, true).setDividerHeight(0)
                                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {

                                    @Override public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder,
                                        int position) {
                                        // Because buttons are hidden and cancel is disabled, a row
                                        // tap is the only way the dialog closes.
                                        dialog.dismiss();
                                        if (wvjbResponseCallback != null) {
                                            // Matching is by text. With others ["A","B"] and
                                            // cancel "C", taps return 0, 1 and -1; an other title
                                            // equal to the cancel text also returns -1.
                                            if (showAlertData.getCanButTitle() != null && showAlertData
                                                .getCanButTitle().equals(titleArray.get(position))) {
                                                wvjbResponseCallback.callback(-1);
                                            } else {
                                                wvjbResponseCallback.callback(position);
                                            }
                                        }
                                    }
                                });

                            // The adapter is filled after the click listener is attached;
                            // titleArray is the same list the listener indexes.
                            adapter.replaceAll(titleArray);
                        }

                        // Buttons are hidden and back-dismiss is off, so the reply always comes
                        // from a row tap.
                        dialog.setContentView(contentView).setCancelable(false).
                            setButtonsVisible(false).show();
                    }
                }
            });
    }

    /**
     * Starts a native activity named by the page, with typed extras. It runs only for listed hosts
     * and only when both module and className are non-empty.
     */
    private void registerProductSpecificView() {
        mWebViewJavascriptBridge.registerHandler("openProductSpecificView", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                // A host not on the list is ignored without a reply.
                if (!isSafeDomain()) {
                    return;
                }

                NativeActivityData nativeActivityData = mGson.fromJson(s,
                    new TypeToken<NativeActivityData>() {
                    }.getType());

                if (nativeActivityData != null) {
                    try {

                        if (!TextUtils.isEmpty(nativeActivityData.getClassName())
                            && !TextUtils.isEmpty(nativeActivityData.getModule())) {
                            Intent intent = new Intent();
                            // An unknown module gives null, and the handler returns without
                            // starting anything.
                            Class cls = resolveActivityClass(nativeActivityData);
                            if (cls == null) {
                                return;
                            }
                            intent.setClass(mActivity, cls);
                            // A malformed number in an extra throws out of putActivityExtras and
                            // is caught below, so no activity starts in that case.
                            putActivityExtras(nativeActivityData, intent);

                            mActivity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Produces a v4 request signature for the page. The URL's scheme is removed, a digest of the
     * JSON body is added, and the current date and a fixed key are mixed in. The result is
     * returned as a JSON string holding the signature and that date.
     */
    private void registerSignV4() {
        mWebViewJavascriptBridge.registerHandler("signV4JsApi", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                // Unlisted hosts receive no reply at all.
                if (!isSafeDomain()) {
                    return;
                }

                SignJsData signJsData = mGson.fromJson(s, new TypeToken<SignJsData>() {
                }.getType());

                if (AbPreconditions.isNotNull(signJsData)) {
                    if (signJsData.getUrl().startsWith("http://") || signJsData.getUrl().startsWith("https://")
                        || signJsData.getUrl().startsWith("//")) {
                        signJsData.setUrl(signJsData.getUrl().split("//")[1]);
                    }

                    // An empty jsonData keeps this preset value; otherwise it is replaced by the
                    // MD5 of the JSON string.
                    String data = "00000000000000000000000000000000";
                    if (!TextUtils.isEmpty(signJsData.getJsonData())) {
                        data = MD5Util.stringToMD5(signJsData.getJsonData());
                    }

                    String time = AbStdDateUtils.getCurrentDate();
                    // The order is fixed: lowercased URL, body digest, date, then key. The date
                    // sent back is the same string, so a server can rebuild the text.
                    String plainText =
                        signJsData.getUrl().toLowerCase() + data + time + SignInterceptor.Key.BROKER;
                    String signature = "v4:" + AbMD5.md5(plainText);

                    SignJsResultData signJsResultData = new SignJsResultData();
                    signJsResultData.setSignature(signature);
                    signJsResultData.setDate(time);

                    // The reply is serialized to a JSON string, not passed as an object as most
                    // other handlers do.
                    wvjbResponseCallback.callback(mGson.toJson(signJsResultData));
                }
            }
        });
    }

    /**
     * Replies with a map from each requested handler name to what the bridge's hasHandler reports.
     * For example, ["login","foo"] becomes {"login": true, "foo": false} when only login is
     * registered.
     */
    private void registerCheckJsApi() {
        mWebViewJavascriptBridge.registerHandler("checkJsApi", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                CheckJsApiData checkJsApiData = mGson.fromJson(s, new TypeToken<CheckJsApiData>() {
                }.getType());
                if (checkJsApiData != null) {

                    String[] jsApiList = checkJsApiData.getJsApiList();
                    Map<String, Boolean> maps = new HashMap<>();
                    // A duplicate name simply overwrites its own entry with the same value.
                    for (String s1 : jsApiList) {
                        maps.put(s1, mWebViewJavascriptBridge.hasHandler(s1));
                    }
                    wvjbResponseCallback.callback(maps);
                }
            }
        });
    }

    /**
     * Draws the WebView into a bitmap and writes it as a JPEG at quality 70 under the image
     * directory, named by the current millisecond. The saved path goes to the listener, and the
     * page's callback waits in chooseImageCallback.
     */
    private void registerScreenShot() {
        mWebViewJavascriptBridge
            .registerHandler("screenShot", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    String imgPath = "";
                    if (mWebView != null) {
                        Bitmap bitmap = captureWebView(mWebView);
                        if (bitmap != null) {
                            // The path is set only after a bitmap exists; an exception while
                            // writing returns early, so the page gets no reply.
                            imgPath = StoragePathConfig.getImageDir() + "/" + System.currentTimeMillis() + ".jpg";
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(imgPath);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            } finally {
                                // The bitmap is recycled in finally, after compress has already
                                // run, so it is released on both success and failure.
                                bitmap.recycle();
                                AbFileUtils.closeQuietly(fos);
                            }

                            // With no listener, the file is still written but the callback is not
                            // stored, so the page is never answered.
                            if (listener != null) {
                                // This uses the same slot as chooseImage, so a pending chooseImage
                                // request is replaced, and respondChooseImage then answers the
                                // screenshot.
                                JsBridgeHelper.this.chooseImageCallback = wvjbResponseCallback;
                                listener.onScreenshotSaved(imgPath);
                            }
                        }
                    }
                }
            });

    }

    //对WebView 实施快照
    private Bitmap captureWebView(WebView webView) {
        // Captures the visible width and the view height multiplied by the content scale. For
        // example, a 1080x1920 view at scale 1.5 yields a 1080x2880 bitmap.
        float scale = webView.getScale();
        int width = webView.getWidth();
        int height = webView.getHeight();

        int webViewHeight = (int) (height * scale);
        // RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888; the output
        // is JPEG, which has no transparency anyway.
        Bitmap bitmap = Bitmap.createBitmap(width, webViewHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Stores the callback and size, then opens a chooser dialog, the camera or the album,
     * according to sourceType. The chosen images come back later through respondChooseImage.
     */
    private void registerChooseImage() {
        mWebViewJavascriptBridge.registerHandler("chooseImage", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                final PictureData pictureData = mGson.fromJson(s,
                    new TypeToken<PictureData>() {
                    }.getType());

                if (pictureData != null) {
                    chooseImageCallback = wvjbResponseCallback;
                    // Kept for the host, which reads it with getImageSize when processing results.
                    imageSize = pictureData.getSize();

                    // Exactly two sources let the user choose in a dialog; otherwise only the
                    // first entry decides, and a value other than "camera" or "album" opens
                    // nothing.
                    if (pictureData.getSourceType().length == 2) {
                        showPhotoChooser(pictureData.getCount());
                        return;
                    }

                    // The camera needs the camera and storage permissions, while the album needs
                    // only storage; the action runs only once they are granted.
                    if (pictureData.getSourceType()[0].equals("camera")) {
                        AbPermission.requestPermissions(mActivity, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoUtil.takePhoto(mActivity, 1);
                            }
                        }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                    } else if (pictureData.getSourceType()[0].equals("album")) {
                        AbPermission.requestPermissions(mActivity, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoMultiSelectActivity.start(mActivity, 2, 0, pictureData.getCount());
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            }
        });
    }

    /**
     * Shows a loading dialog, removes a JPEG data-URI header from the image, and counts faces in a
     * background task. The count is sent back through faceDetectCallback.
     */
    private void registerFaceDetect() {
        mWebViewJavascriptBridge
            .registerHandler("faceDetect", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // The dialog is created on the UI thread because the bridge handler may not
                    // run there; mLoadDialog is then set for FaceDetectTask to dismiss.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mLoadDialog = new LoadDialog(mActivity);
                            mLoadDialog.setMessage(mActivity.getResources().getString(R.string.tb_loading));
                            mLoadDialog.show();
                            VdsAgent.showDialog((Dialog) mLoadDialog);
                        }
                    });

                    FaceDetectData faceDetectData = mGson.fromJson(s,
                        new TypeToken<FaceDetectData>() {
                        }.getType());

                    // Only the exact prefix "data:image/jpg;base64," is removed; other prefixes
                    // such as "image/jpeg" stay in the string passed to detection.
                    String imgBase64 = faceDetectData.getImage()
                        .replace("data:image/jpg;base64,", "");

                    // The callback is stored before the task starts, so onPostExecute always finds
                    // it.
                    JsBridgeHelper.this.faceDetectCallback = wvjbResponseCallback;

                    // AsyncTask runs detection off the main thread, and its result is handled on
                    // the main thread.
                    new FaceDetectTask().execute(imgBase64);
                }
            });
    }

    /**
     * These handlers only change swipeRefreshEnabled or forward canScroll to the listener; none of
     * them replies to the page.
     */
    private void registerSwipeRefresh() {
        mWebViewJavascriptBridge
            .registerHandler("swipeRefresh", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    BrowserSettingData browserSettingData = mGson.fromJson(s,
                        new TypeToken<BrowserSettingData>() {
                        }.getType
                            ());
                    if (browserSettingData != null) {
                        // Copies the flag as sent; a JSON null result leaves the previous value.
                        swipeRefreshEnabled = browserSettingData.swipeRefreshEnable;
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("loadRefreshHeader", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    swipeRefreshEnabled = true;
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("uninstallRefreshHeader", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    swipeRefreshEnabled = false;
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("canScroll", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        // A missing or non-boolean canScroll counts as true, so scrolling is
                        // enabled by default.
                        boolean isScroll = getBoolean(map, "canScroll", true);
                        if (listener != null) {
                            listener.setScrollEnabled(isScroll);
                        }
                    }
                }
            });
    }

    /**
     * Navigation-bar, option-menu and status-bar requests. Visibility and style changes go to the
     * listener, except the status bar, which is set directly.
     */
    private void registerOptionMenu() {

        mWebViewJavascriptBridge
            .registerHandler("hideOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    if (listener != null) {
                        listener.setOptionMenuVisible(false);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("showOptionMenu", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    if (listener != null) {
                        listener.setOptionMenuVisible(true);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("optionMenuImage", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // optionMenuImage passes only the image path, leaving title and color null;
                    // optionMenuTitle does the opposite.
                    if (listener != null) {
                        Map<String, Object> map = parseParams(s);
                        if (map != null) {
                            String path = getString(map, "imageURL", "");
                            listener.onOptionMenuStyle(path, null, null);
                        }
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("optionMenuTitle", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    if (listener != null) {
                        Map<String, Object> map = parseParams(s);
                        if (map != null) {
                            String title = getString(map, "title", "");
                            String color = getString(map, "color", "");
                            listener.onOptionMenuStyle(null, title, color);
                        }
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("hideNavigationBar", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    if (listener != null) {
                        listener.setNavigationBarVisible(false);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("showNavigationBar", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    if (listener != null) {
                        listener.setNavigationBarVisible(true);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("setStatusBarStyle", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        int theme = getInt(map, "statusBarStyle", 0);
                        // Style 0, or a missing value, passes true; any other number, including 1,
                        // passes false.
                        StatusBarUtil.setStatusBarStyle(mActivity, theme == 0);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("setNavigationBarStyle", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        String bgColor = getString(map, "backgroundColor", "");
                        float alpha = getFloat(map, "alpha", 1f);
                        String titleColor = getString(map, "titleColor", "");

                        // Alpha is clamped to [0, 1]; 1.7 becomes 1 and -0.2 becomes 0, and a
                        // missing value stays 1.
                        alpha = Math.min(1, Math.max(0, alpha));
                        if (listener != null) {
                            listener.onNavigationBarStyle(bgColor, alpha, titleColor);
                        }
                    }
                }
            });
    }

    /**
     * Clipboard access for the page: set writes plain text under a fixed label, and get replies
     * with the current clipboard text.
     */
    private void registerShearPlate() {

        mWebViewJavascriptBridge
            .registerHandler("setShearPlateText", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        String string = getString(map, "text", "");
                        AbSUtil.setClipboardText("JsBridgeHelper", string);
                    }
                }
            });


        mWebViewJavascriptBridge
            .registerHandler("getShearPlateText", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback cb) {
                    if (!isAlive()) {
                        return;
                    }

                    if (cb != null) {
                        String string = AbSUtil.getClipboardText();
                        cb.callback(string);
                    }
                }
            });
    }

    /**
     * Persists page strings in shared preferences under prefixed keys. A missing key or value is
     * read as "", so an empty key is stored under the bare prefix.
     */
    private void registerStorage() {

        mWebViewJavascriptBridge
            .registerHandler("saveValue", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        String key = getString(map, "key", "");
                        String value = getString(map, "value", "");
                        // Example: key "token" is stored as "JsBridgeHelpertoken", so page keys
                        // cannot collide with unprefixed native preference names.
                        AbSharedUtil.putString(prefixStorageKey(key), value);
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("getValue", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        String key = getString(map, "key", "");
                        if (wvjbResponseCallback != null) {
                            String result = AbSharedUtil.getString(prefixStorageKey(key), "");
                            wvjbResponseCallback.callback(result);
                        }
                    }
                }
            });

        mWebViewJavascriptBridge
            .registerHandler("removeValue", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        String key = getString(map, "key", "");
                        // Removing writes an empty string instead of deleting the entry, so a
                        // later getValue returns "", the same as a key never set.
                        AbSharedUtil.putString(prefixStorageKey(key), "");
                        if (wvjbResponseCallback != null) {
                            wvjbResponseCallback.callback(true);
                        }
                    }
                }
            });
    }

    /**
     * Opens the map picker with the page's city and address, and replies later through
     * respondMapLocation.
     */
    private void registerMapLocation() {
        mWebViewJavascriptBridge
            .registerHandler("selectMapLocation", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // The callback is stored before parsing; if the JSON is malformed, city and
                    // address stay null and the picker still opens.
                    mapLocationCallback = wvjbResponseCallback;
                    String city = null;
                    String address = null;
                    Map<String, Object> map = parseParams(s);
                    if (map != null) {
                        city = getString(map, "city", "");
                        address = getString(map, "address", "");
                    }

                    // 6 is the request code passed to the map activity's start helper.
                    MapSelectPointActivity.start(
                        mActivity,
                        city,
                        address,
                        6);


                }
            });
    }

    private void registerLocation() {
        mWebViewJavascriptBridge
            .registerHandler("getLocation", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, final WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    // A new LocationManager is created for each call. The reply map holds values
                    // as strings, and city and address are added only when BDLocation provides an
                    // address.
                    LocationManager manager = new LocationManager(mActivity, new LocationManager.KKLocationListener() {
                        @Override
                        public void onLocation(TopLocation topLocation) {
                            if (wvjbResponseCallback != null) {
                                Map map = new HashMap();
                                if (topLocation != null) {
                                    map.put("latitude", "" + topLocation.getLatitude());
                                    map.put("longitude", "" + topLocation.getLongitude());
                                    if (topLocation.getLocation() != null) {
                                        BDLocation location = topLocation.getLocation();
                                        map.put("speed", "" + location.getSpeed());
                                        if (location.getAddress() != null) {
                                            map.put("city", location.getAddress().city);
                                            map.put("address", location.getAddress().address);
                                        }
                                    }
                                } else {
                                    // On failure, the map holds only errorMessage, so the page can
                                    // tell the two cases apart by the presence of latitude.
                                    map.put("errorMessage", BaseLibConfig.getString(R.string.tb_location_failed));
                                }

                                wvjbResponseCallback.callback(map);
                            }
                        }

                    });
                    manager.start(true);
                }
            });
    }

    /**
     * Replies {"networkType": name} with a value chosen by getNetworkTypeName.
     */
    private void registerNetworkType() {

        mWebViewJavascriptBridge
            .registerHandler("getNetworkType", new WebViewJavascriptBridge.WVJBHandler() {
                @Override
                public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                    if (!isAlive()) {
                        return;
                    }

                    if (wvjbResponseCallback != null) {
                        Map map = new HashMap();
                        map.put("networkType", getNetworkTypeName(mActivity));
                        wvjbResponseCallback.callback(map);
                    }

                }
            });
    }

    /**
     * Delegates to RequestJsonData.request with the path and argument strings, and replies with
     * its result. With no callback, or arguments that fail to parse, nothing is requested.
     */
    private void registerRequestJsonData() {
        mWebViewJavascriptBridge.registerHandler("RequestJsonData", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                if (!isAlive()) {
                    return;
                }

                if (wvjbResponseCallback != null) {
                    Map map = parseParams(s);
                    if (map != null) {
                        String path = getString(map, "path", "");
                        String argument = getString(map, "argument", "");
                        String json = RequestJsonData.request(path, argument);
                        wvjbResponseCallback.callback(json);
                    }
                }
            }
        });
    }


    /**
     * Used by every storage handler, so all three read and write the same keyspace.
     */
    private String prefixStorageKey(String key) {
        return "JsBridgeHelper" + key;
    }

    /**
     * 图片预览
     */
    private void registerOpenImagePreview() {
        mWebViewJavascriptBridge
                .registerHandler("openImagePreview", new WebViewJavascriptBridge.WVJBHandler() {
                    @Override
                    public void handle(String s, WebViewJavascriptBridge.WVJBResponseCallback wvjbResponseCallback) {
                        if (!isAlive()) {
                            return;
                        }

                        Intent intent = new Intent(mActivity, ActivityBigPic.class);
                        // Parsed with AbJsonParseUtils instead of mGson; a null result means no
                        // preview opens.
                        OpenImagePreview openImagePreview = AbJsonParseUtils.fromJson(s, OpenImagePreview.class);

                        if (openImagePreview != null) {
                            // The extra keys "imgsUrl" and "whichPhoto" must match what
                            // ActivityBigPic reads.
                            intent.putStringArrayListExtra("imgsUrl", openImagePreview.getImages());
                            intent.putExtra("whichPhoto", openImagePreview.getCurrentIndex());
                            mActivity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * 消息通知相关
     */
    private void registerPostNotification() {
        mWebViewJavascriptBridge
            .registerHandler("postNotification", new WebViewJavascriptBridge.WVJBHandler() {
                @Override public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback responseCallback) {
                    if (!isAlive()) {
                        return;
                    }


                    Map map = AbJsonParseUtils.fromJson(data, HashMap.class);
                }
            });
    }

    private void registerUpdateUserInfo() {
        mWebViewJavascriptBridge
                .registerHandler("updateUserInfo", new WebViewJavascriptBridge.WVJBHandler() {
                    @Override
                    public void handle(String s, final WebViewJavascriptBridge.WVJBResponseCallback responseCallback) {
                        if (!isAlive()) {
                            return;
                        }

                        // Refreshes the broker's details and replies true on success or false on
                        // failure.
                        AbUserCenter.fetchBrokerDetail(new ACallBack(){
                            @Override
                            public void onSuccess() {
                                if (responseCallback != null) {
                                    responseCallback.callback(true);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                if (responseCallback != null) {
                                    responseCallback.callback(false);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Offers camera or album in a dialog. The dialog is dismissed first on any click, and then the
     * same permission-gated launches run as in chooseImage's single-source branches, with count
     * forwarded to the album.
     */
    private void showPhotoChooser(final int count) {
        photoDialog = new PhotoDialog(mActivity, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                photoDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        AbPermission.requestPermissions(mActivity, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoUtil.takePhoto(mActivity, 1);
                            }
                        }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    case R.id.btn_pick_photo:
                        AbPermission.requestPermissions(mActivity, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoMultiSelectActivity.start(mActivity, 2, 0, count);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    default:
                        break;
                }
            }
        });
        photoDialog.show();
        VdsAgent.showDialog((Dialog) photoDialog);
    }

    /**
     * Maps the module to a package prefix and loads className from it. For example, module "map"
     * with class "X" loads com.kakao.topbroker.control.map.activity.X; "all" treats className as
     * fully qualified, and any other module returns null.
     */
    private Class resolveActivityClass(NativeActivityData nativeActivityData) throws ClassNotFoundException {
        Class cls = null;
        if ("club".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.club.activity." + nativeActivityData.getClassName());
        } else if ("second".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.second.activity." + nativeActivityData.
                getClassName());
        } else if ("common".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.common.activity." + nativeActivityData.
                getClassName());
        } else if ("chat".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.obratro.im.activity." + nativeActivityData.
                getClassName());
        } else if ("topbroker".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.topbroker.activity." + nativeActivityData.
                getClassName());
        } else if ("finance".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.finance.activity." + nativeActivityData.
                getClassName());
        } else if ("recommend".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.topbroker.control.recommend.activity." + nativeActivityData.
                getClassName());
        } else if ("credit".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.topbroker.control.credit.activity." + nativeActivityData.
                getClassName());
        } else if ("building".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.topbroker.control.main.activity." + nativeActivityData.
                getClassName());
        } else if ("microStore".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.topbroker.control.microstore.activity." + nativeActivityData.
                getClassName());
        } else if ("map".equals(nativeActivityData.getModule())) {
            cls = Class.forName("com.kakao.topbroker.control.map.activity." + nativeActivityData.
                getClassName());
        } else if ("all".equals(nativeActivityData.getModule())) {
            cls = Class.forName(nativeActivityData.getClassName());
        }

        return cls;
    }

    /**
     * 存放activity参数
     *
     * @param nativeActivityData
     * @param intent
     */
    private void putActivityExtras(NativeActivityData nativeActivityData, Intent intent) {
        // Converts each extra by its type name: int, long, double, float, boolean and string are
        // parsed from the value text. Any other type is loaded as a class and filled from the
        // value's JSON.
        for (NativeActivityData.ExtrasBean bean : nativeActivityData.getExtras()) {
            if ("int".equals(bean.getType())) {
                intent.putExtra(bean.getKey(), Integer.parseInt(bean.getValue()));
            } else if ("long".equals(bean.getType())) {
                intent.putExtra(bean.getKey(), Long.parseLong(bean.getValue()));
            } else if ("double".equals(bean.getType())) {
                intent.putExtra(bean.getKey(), Double.parseDouble(bean.getValue()));
            } else if ("float".equals(bean.getType())) {
                intent.putExtra(bean.getKey(), Float.parseFloat(bean.getValue()));
            } else if ("boolean".equals(bean.getType())) {
                intent.putExtra(bean.getKey(), Boolean.parseBoolean(bean.getValue()));
            } else if ("string".equals(bean.getType())) {
                intent.putExtra(bean.getKey(), bean.getValue());
            } else {
                // If the class is not found, the raw value is stored as a String extra under the
                // same key.
                try {
                    Class cls = Class.forName(bean.getType());
                    Object obj = new Gson().fromJson(bean.getValue(), cls);
                    intent.putExtra(bean.getKey(), (Parcelable) obj);
                } catch (ClassNotFoundException e) {
                    intent.putExtra(bean.getKey(), bean.getValue());
                }
            }
        }
    }

    /**
     * Runs the face count off the main thread and then answers the stored faceDetect callback once
     * on the main thread.
     */
    private class FaceDetectTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... args) {
            // args[0] is the Base64 image with the header already removed by the faceDetect
            // handler.
            return detectFace(args);
        }

        protected void onPostExecute(Integer result) {
            onFaceDetected(result);
        }

        protected Integer detectFace(String... args) {
            return FaceDetectUtils.detectFaceCount(mActivity, args[0]);
        }

        /**
         * Clears the callback after replying, so a stale task cannot answer a later request twice.
         */
        protected void onFaceDetected(Integer result) {
            if (faceDetectCallback != null) {
                faceDetectCallback.callback(result);
                faceDetectCallback = null;
            }

            // onPostExecute already runs on the main thread, so runOnUiThread runs the dismiss
            // immediately.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (mLoadDialog != null) {
                        mLoadDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Returns null for null input or JSON Gson cannot parse. Callers treat null as "skip the
     * action", so the page gets no reply. Numeric values arrive as Double, which getInt and
     * getFloat convert.
     */
    @Nullable
    private Map<String, Object> parseParams(String s) {
        Map<String, Object> map = null;
        if (s == null) {
            return null;
        }

        try {
            map = mGson.fromJson(s, Map.class);
        } catch (Exception exception) {
        }

        return map;
    }

    public boolean isAlive() {
        return true;
    }

    /**
     * Returns true only when the WebView's current host equals a listed domain or is a subdomain
     * of it. A missing WebView, list, URL or host gives false.
     */
    private boolean isSafeDomain() {
        if (mWebView == null || safeDomains == null) {
            return false;
        }
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the host is compared; scheme, port and path play no part.
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : safeDomains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            // Entries are trimmed and lowercased, and a leading "*." or "." is removed. Entries
            // that end up empty, like "*." alone, are skipped.
            String d = domain.trim().toLowerCase();
            if (d.startsWith("*.")) {
                d = d.substring(2);
            } else if (d.startsWith(".")) {
                d = d.substring(1);
            }
            if (d.isEmpty()) {
                continue;
            }
            // The suffix check includes the dot. For an entry "x.y", the host "m.x.y" matches and
            // "mx.y" does not.
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns "wifi", "4g", "3g", "2g" or "WWANUnknown" for the active network, and "notReachable"
     * when there is none or its type is neither Wi-Fi nor mobile.
     */
    private String getNetworkTypeName(Context context) {
        NetworkInfo networkInfo =
            ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String networkType = "notReachable";
        if (networkInfo == null) {
            return "notReachable";
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                networkType = "wifi";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                int subtype = networkInfo.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Roaming affects LTE, EVDO_0 and CDMA. LTE while roaming matches no branch and
                // becomes "WWANUnknown", while UMTS, HSDPA, GPRS and EDGE ignore roaming.
                if ((subtype == TelephonyManager.NETWORK_TYPE_LTE) && (!telephonyManager.isNetworkRoaming())) {
                    networkType = "4g";
                } else if ((subtype == TelephonyManager.NETWORK_TYPE_UMTS) || (subtype == TelephonyManager.NETWORK_TYPE_HSDPA) || ((subtype == TelephonyManager.NETWORK_TYPE_EVDO_0) && (!telephonyManager.isNetworkRoaming()))) {
                    networkType = "3g";
                } else if ((subtype == TelephonyManager.NETWORK_TYPE_GPRS) || (subtype == TelephonyManager.NETWORK_TYPE_EDGE) || ((subtype == TelephonyManager.NETWORK_TYPE_CDMA) && (!telephonyManager.isNetworkRoaming()))) {
                    networkType = "2g";
                } else {
                    networkType = "WWANUnknown";
                }
                break;
        }
        return networkType;
    }

    /**
     * Implemented by the host to carry out page requests that change its own UI. Every call site
     * checks for a null listener first, and none of these methods sends a reply to the page.
     */
    public interface JsBridgeListener {
        void onScreenshotSaved(String imgPath);

        void setNavigationBarVisible(boolean visible);

        void setOptionMenuVisible(boolean visible);

        void onOptionMenuStyle(@Nullable String imgPath, @Nullable String title, @Nullable String color);

        void onNavigationBarStyle(String color, float alpha, String titleColor);

        void setScrollEnabled(boolean canScroll);
    }
}
