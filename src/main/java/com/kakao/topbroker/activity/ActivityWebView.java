/*
 * Shows a web page in a custom WebView and links it to native screens and device features.
 * JsBridgeHelper calls bridgeListener when the page asks for native UI changes such as navigation
 * bar style, the option menu or a saved screenshot. setupWebListeners sends each navigation first
 * to a payment interceptor and then to handleUrlScheme, which opens native screens for
 * app-specific schemes. Photo, video, login, scan and map requests start other activities, and
 * onActivityResult answers the page by request code, either through deliverFileResult for file
 * choosers or through the bridge. initData relies on the WebView created in initView and builds
 * the bridge before it installs the web clients and loads the first URL.
 */
package com.kakao.topbroker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.google.gson.Gson;
import com.kakao.club.activity.ActRecordVideo;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityRecentMessage2;
import com.kakao.club.activity.ActivitySelectVideo;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.view.ListDialog;
import com.kakao.club.view.PhotoDialog;
import com.kakao.second.house.HouseDetailsActivity;
import com.kakao.second.house.NetworkHouseDetailsActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.article.activity.TopCollegeActivity;
import com.kakao.topbroker.control.article.activity.TopCollegeListActivity;
import com.kakao.topbroker.control.article.utils.ArticleUtils;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.activity.NetworkBuildingDetailActivity;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.pop.SharePop;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.utils.AndroidBug5497Workaround;
import com.kakao.topbroker.utils.webview.JsBridgeHelper;
import com.kakao.topbroker.utils.webview.TopWebView;
import com.kakao.topbroker.utils.webview.WebViewJavascriptBridge;
import com.kakao.topbroker.vo.ResultData;
import com.kakao.topbroker.vo.ShareInfo;
import com.kakao.topbroker.vo.UserAuthority;
import com.kakao.topbroker.vo.WebMapPoint;
import com.kakao.topbroker.widget.BrowserSwipeRefreshLayout;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.BaseActivity;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ApplicationUtils;
import com.telnono.main.baseplatform.util.OauthSignUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.util.storage.StorageUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.PhotoMultiSelectActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.http.util.EncodingUtils;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActivityWebView extends CBaseActivity {

    private String title = "";
    private String url = "";
    /**
     * Comes from the "type" intent extra; when it equals Type.SMALL_TOOLS, back closes the screen
     * instead of going back in history.
     */
    private String type = "";
    /**
     * When non-empty, initData sends it as a UTF-8 POST body to url instead of a plain GET.
     */
    private String postData;

    private TopWebView webView;

    /**
     * Checked and cleared on the next page start, which then dismisses the dialog held by
     * customDialogBuilder.
     */
    private boolean needDismissDialog;
    public CustomDialog.Builder customDialogBuilder;
    /**
     * Pending file-chooser callback from the page; deliverFileResult answers it and clears both
     * callback fields.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Set by onReceivedError, then read and reset by onPageFinished to decide whether the error
     * view covers the page.
     */
    private boolean loadError;
    private View errorView;

    private ProgressBar progressBar;

    private RelativeLayout webViewLayout;
    /**
     * Holds the full-screen video view while the page layout is hidden; emptied again in
     * onHideCustomView.
     */
    private FrameLayout videoContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private PhotoDialog photoDialog;
    private RelativeLayout headLayout;

    private BrowserSwipeRefreshLayout swipeRefreshLayout;
    private JsBridgeHelper jsBridgeHelper;
    private FrameLayout webContainer;

    /**
     * Stays false until the first onResume ends, so the page's refresh function runs only when the
     * user comes back to this screen.
     */
    private boolean resumed;
    private ListDialog moreDialog;
    private RelativeLayout optionMenuLayout;
    private GifImageView optionMenuImage;
    private TextView optionMenuText;
    /**
     * Last option-menu image URL, kept so onResume can reload a GIF whose drawable was replaced.
     */
    private String gifUrl;

    /**
     * Runs native UI changes the page asks for through JsBridgeHelper; refreshHeaderState also
     * calls it directly after each page load.
     */
    private JsBridgeHelper.JsBridgeListener bridgeListener = new JsBridgeHelper.JsBridgeListener() {
        @Override
        public void setNavigationBarVisible(boolean visible) {
            // Showing the bar also switches the status bar to light mode; hiding it leaves the
            // status bar unchanged.
            if(visible) {
                headLayout.setVisibility(View.VISIBLE);
                StatusBarUtil.setLightMode(ActivityWebView.this, true);
            } else {
                headLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void setScrollEnabled(boolean scrollEnabled) {
            webView.setScrollEnabled(scrollEnabled);
        }

        @Override
        public void onScreenshotSaved(String path) {
            // A screenshot goes through the same compression path as picked images, flagged so it
            // uses quality 0 and returns a single data URI.
            sendImages(true,path);
        }

        @Override
        public void setOptionMenuVisible(boolean visible) {
            optionMenuLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onNavigationBarStyle(String color, float alpha, String titleColor) {
            // A missing '#' is added, so "ff6600" becomes "#ff6600"; an unparsable value makes
            // Color.parseColor throw, which is caught, and any style already applied stays.
            try {
                // Alpha is applied before the colors, so it takes effect even when a color string
                // fails to parse.
                headerBar.getHeaderView().setAlpha(alpha);
                if(!TextUtils.isEmpty(color)) {
                    if(!color.startsWith("#")) {
                        color = "#" + color;
                    }
                    headerBar.setBgColor(Color.parseColor(color));
                    StatusBarUtil.setColor(ActivityWebView.this, Color.parseColor(color));
                }
                if(!TextUtils.isEmpty(titleColor)) {
                    if(!titleColor.startsWith("#")) {
                        titleColor = "#" + titleColor;
                    }
                    headerBar.getTitleView().setTextColor(Color.parseColor(titleColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onOptionMenuStyle(@Nullable String imgUrl, @Nullable String title, @Nullable String titleColor) {
            // Glide refuses to start a load for a destroyed activity, so late bridge calls return
            // here.
            if(isDestroyed()) {
                return;
            }
            // Stored before loading so onResume can restore an animated GIF later.
            gifUrl = imgUrl;
            if(TextUtils.isEmpty(imgUrl)) {
                // With no URL, loading an empty source with transparent placeholder and error
                // images replaces any earlier request on the view before the view is hidden.
                Glide.with(ActivityWebView.this)
                        .load("").asBitmap().placeholder(R.drawable.transparent_drawable)
                        .error(R.drawable.transparent_drawable)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop()
                        .into(optionMenuImage);
                optionMenuImage.setVisibility(View.GONE);
            } else if(imgUrl.endsWith(".gif")) {
                // GIFs are fetched as raw bytes and decoded into a GifDrawable so they animate; a
                // decode failure leaves the previous drawable in place.
                Glide.with(ActivityWebView.this)
                        .load(imgUrl)
                        .asGif().toBytes()
                        .into(new SimpleTarget<byte[]>() {
                            @Override
                            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                try {
                                    GifDrawable gifFromBytes = new GifDrawable(resource);
                                    optionMenuImage.setImageDrawable(gifFromBytes);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                optionMenuImage.setVisibility(View.VISIBLE);
            } else {
                Glide.with(ActivityWebView.this)
                        .load(imgUrl)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(optionMenuImage);
                optionMenuImage.setVisibility(View.VISIBLE);
            }
            // An empty title hides the text; a missing or unparsable color falls back to sys_blue,
            // so "zz" becomes "#zz", throws, and gives blue.
            if(TextUtils.isEmpty(title)) {
                optionMenuText.setVisibility(View.GONE);
            } else {
                optionMenuText.setVisibility(View.VISIBLE);
                optionMenuText.setText(title);
                if(!TextUtils.isEmpty(titleColor)) {
                    if(!titleColor.startsWith("#")) {
                        titleColor = "#"+titleColor;
                    }
                    try {
                        optionMenuText.setTextColor(Color.parseColor(titleColor));
                    } catch (Exception e) {
                        optionMenuText.setTextColor(getResources().getColor(R.color.sys_blue));
                    }
                } else {
                    optionMenuText.setTextColor(getResources().getColor(R.color.sys_blue));
                }
            }
        }
    };

    /**
     * A context that is not an Activity has no task of its own, so the intent needs
     * FLAG_ACTIVITY_NEW_TASK to start.
     */
    public static void open(Context context, String url, String title) {
        Intent intent = new Intent();
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The caller gets the result in its own onActivityResult under requestCode.
     */
    public static void openForResult(Activity context, String url, String title,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * String values that the "type" intent extra is compared against in handleBackNavigation.
     */
    public enum Type {

        SMALL_TOOLS("small_tools"),
        MALL("mall");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(true);
        setScreenOrientation(BaseActivity.ScreenOrientation.AUTO);
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void initContentView() {
        // Must run before any WebView is created in the process; it makes the WebView draw the
        // whole document and not only the visible part, so a capture can include off-screen
        // content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            WebView.enableSlowWholeDocumentDraw();
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initHeader() {
        // The back arrow goes through handleBackButton, so the page gets the chance to handle back
        // first.
        headerBar = new HeaderBar(this,false)
                .setLeftImage(R.drawable.common_back_btn_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleBackButton();
                    }
                })
                .setRightVisibility(View.GONE)
                .setImmersive(true)
                .setBgColor(getResources().getColor(R.color.sys_head_bg));
        // The option menu stays hidden until the page reports an image or title for it.
        optionMenuLayout = (RelativeLayout) findViewById(R.id.rl_option_menu);
        optionMenuImage = (GifImageView) findViewById(R.id.img_option_menu);
        optionMenuText = (TextView) findViewById(R.id.tv_option_menu);
        optionMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
    }

    /**
     * After each page load, waits 300 ms and then asks the page for its option menu and its
     * navigation-bar flag; both answers arrive asynchronously through evaluateJavascript
     * callbacks.
     */
    private void refreshHeaderState() {
        if(bridgeListener != null) {
            // Hidden first so a menu left from the previous page does not stay visible while the
            // answer is pending.
            optionMenuLayout.setVisibility(View.GONE);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:optionMenuStatus()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // evaluateJavascript returns the result as JSON text. If
                                    // optionMenuStatus is undefined the text is "null", parsing
                                    // gives no map, and the menu stays hidden. A result like
                                    // {"img":"","title":"Share","color":"333333"} shows the text
                                    // only.
                                    if(value != null) {
                                        Map<String, Object> map = AbJsonParseUtils.fromJson(value, HashMap.class);
                                        if(map != null) {
                                            String img = JsBridgeHelper.getString(map,"img","");
                                            String title = JsBridgeHelper.getString(map,"title","");
                                            String color = JsBridgeHelper.getString(map,"color","");
                                            if(bridgeListener != null && (!TextUtils.isEmpty(img)
                                                    || !TextUtils.isEmpty(title))) {
                                                optionMenuLayout.setVisibility(View.VISIBLE);
                                                bridgeListener.onOptionMenuStyle(img, title, color);
                                                return;
                                            }
                                        }
                                    }
                                    optionMenuLayout.setVisibility(View.GONE);
                                }
                            });
                }
            },300);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads a page global; its JSON value "true" hides the bar, while "null" for
                    // an undefined global or "false" makes parseBoolean return false and shows it.
                    webView.evaluateJavascript("tbNavigationBarHidden", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if(value == null || !Boolean.parseBoolean(value)) {
                                bridgeListener.setNavigationBarVisible(true);
                            }  else {
                                bridgeListener.setNavigationBarVisible(false);
                            }
                        }
                    });
                }
            },300);
        }
    }

    @Override
    protected void initView() {
        webContainer = (FrameLayout) findViewById(R.id.fl_web);
        videoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        webViewLayout = (RelativeLayout) findViewById(R.id.rl_web_view);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        // Created in code and added to the container; onDestroy removes it from the container
        // before destroying it.
        webView = new TopWebView(this);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webContainer.addView(webView);

        customDialogBuilder = new CustomDialog.Builder(mContext);


        swipeRefreshLayout = (BrowserSwipeRefreshLayout) findViewById(R.id.browser_swipe);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.global_theme_color));
        swipeRefreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(10f), ScreenUtil.dip2px(100f));
        // Pull-to-refresh reloads the page; onPageFinished normally stops the spinner, and this
        // 30-second delayed task stops it if the page never finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },30000);
            }
        });

        // Inflated once and reused; onPageFinished adds it over the page only after a load error.
        errorView = LayoutInflater.from(this).inflate(R.layout.web_error_view, null);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // Matches the 0 to 100 range that WebChromeClient reports for progress.
        progressBar.setMax(100);
        initMoreMenu();
        resumed = false;
    }

    @Override
    protected void initData() {
        // The bridge must exist before setupWebListeners, which installs the clients through it,
        // and before any URL is loaded.
        jsBridgeHelper =  new JsBridgeHelper(this,webView, false, bridgeListener);
        if (getIntent().getExtras() != null) {
            title = StringUtil.nullToEmpty(getIntent().getStringExtra("title"));
            url = getIntent().getStringExtra("url");
            postData = getIntent().getStringExtra("postData");
        }
        // Passing true also clears cached files on disk, so each opening fetches the page again.
        webView.clearCache(true);
        String agent = webView.getSettings().getUserAgentString();
        // Appends " TopsV5" and the app version to the default agent, so version "5.2.0" gives
        // "<default> TopsV5 tops-TopBroker/5.2.0".
        webView.getSettings().setUserAgentString(agent + " TopsV5" + getUserAgentSuffix());
        swipeRefreshLayout.setCanChildScrollUpCallback(new BrowserSwipeRefreshLayout.CanChildScrollUpCallback() {
            @Override
            public boolean canSwipeRefreshChildScrollUp() {
                // Returning true tells the refresh layout that the child can still scroll, so the
                // gesture goes to the page; refresh starts only at the top and only while the
                // bridge allows it.
                return webView.getScrollY() > 0 || !jsBridgeHelper.isSwipeRefreshEnabled();
            }
        });
        setupWebListeners();
        if (!StringUtil.isEmpty(postData)) {
            webView.postUrl(url, EncodingUtils.getBytes(postData,"utf8"));
        } else {
            if(handleUrlScheme(url)) {
                finish();
            } else if (url.startsWith("http") || url.startsWith("https")) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl("http://"+url);
            }
        }
    }

    /**
     * Runs at each page start and defines a page global with the status bar height in dp, so the
     * page can pad below the translucent status bar.
     */
    private void syncStatusBarHeight() {
        webView.evaluateJavascript("javascript:var alveVanStatusBarHeight = "+getStatusBarHeight(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    private int getStatusBarHeight() {
        // Converts pixels to dp, so 72 px on a 3.0-density screen gives about 24; before Lollipop
        // it reports 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AbScreenUtil.px2dp(StatusBarUtil.getStatusBarHeight(this));
        } else {
            return 0;
        }
    }

    private String getUserAgentSuffix() {
        try {
            String packageName = getPackageName();
            return " tops-TopBroker/" + getPackageManager().getPackageInfo(packageName,0).versionName;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Texts and listeners are matched by index, so both lists must keep the same order: copy link,
     * reload, open in the system browser.
     */
    private void initMoreMenu() {
        List<String> texts = new ArrayList<>();
        texts.add(getString(R.string.copy_web_link));
        texts.add(getString(R.string.web_refresh));
        texts.add(getString(R.string.open_with_system_browser));
        List<View.OnClickListener> clickListeners = new ArrayList<>();
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // getOriginalUrl gives the URL first requested for the current page, before any
                // redirects.
                ClipData clip = ClipData.newPlainText("url", webView.getOriginalUrl());
                if(cmb != null) {
                    cmb.setPrimaryClip(clip);
                }
            }
        });
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                webView.reload();
            }
        });
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(webView.getOriginalUrl()));
                startActivity(intent2);
            }
        });
        moreDialog = new ListDialog(mContext, texts,clickListeners);
    }

    /**
     * Installs the navigation, progress, file-chooser, new-window, full-screen video and
     * long-press handlers, all routed through the bridge's own clients.
     */
    private void setupWebListeners() {
        jsBridgeHelper.getJsBridge().setCustomWebViewClientListener(new WebViewJavascriptBridge.CustomWebViewClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                  final String url) {
                // Each navigation is first offered to PayTask; if it takes over a payment page,
                // the callback later loads the return URL only for result code "9000" and a return
                // URL containing the success marker.
                final PayTask task = new PayTask(ActivityWebView.this);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        if("9000".equals(result.getResultCode()) && result.getReturnUrl() != null && result.getReturnUrl().contains("paymentSuccess4ShiLian")) {
                            // Posted to the WebView so loadUrl runs on the view's thread and not
                            // inside the SDK callback.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(result.getReturnUrl());
                                }
                            });
                        }
                    }
                });
                // Not a payment page and not an app scheme: http and https return false so the
                // WebView loads them itself; any other scheme goes to an ACTION_VIEW intent,
                // launch failures are ignored, and the WebView still skips it.
                if(!isIntercepted && !handleUrlScheme(url)){
                    if (url.startsWith("http://") || url.startsWith("https://") ) {
                        return false;
                    }

                    // Hand non-http schemes to other apps
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {

                    }

                    return true;
                }
                // Reached when the payment interceptor or handleUrlScheme has already dealt with
                // the URL, so the WebView must not load it.
                return true;
            }

            @Override
            public void onPageStarted() {
                syncStatusBarHeight();
                if (needDismissDialog) {
                    needDismissDialog = false;
                    customDialogBuilder.dismiss();
                }
            }

            @Override
            public void onPageFinished() {
                // Refreshes the option menu and bar state, sets the title, stops the refresh
                // spinner and shows or removes the error overlay.
                refreshHeaderState();
                updateTitle(StringUtil.nullToEmpty(webView.getTitle()));
                swipeRefreshLayout.setRefreshing(false);

                if (loadError) {
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webView != null)
                                webView.reload();
                        }
                    });
                    // Removed before being added because addView throws if the view already has a
                    // parent, such as after a second failed load.
                    webContainer.removeView(errorView);
                    webContainer.addView(errorView);
                } else {
                    // The WebView is the container's first child, so a second child can only be
                    // the error overlay.
                    if (webContainer.getChildCount() > 1)
                        webContainer.removeView(errorView);
                }
                // Reset so the next load is judged only on its own errors.
                loadError = false;
            }

            @Override
            public void onReceivedError() {
                loadError = true;
            }
        });
        jsBridgeHelper.getJsBridge().setCustomChromeClientListener(new WebViewJavascriptBridge.CustomChromeClientListener() {
            @Override
            public void onProgressChanged(int newProgress) {
                // The bar disappears once progress reaches 100.
                progressBar.setProgress(newProgress);
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedTitle(String title) {
                updateTitle(title);
            }

            @Override
            public boolean onShowFileChooser(final WebView webView,
                             final ValueCallback<Uri[]> filePathCallback,
                             final WebChromeClient.FileChooserParams fileChooserParams) {
                // Keeping the callback and returning true takes ownership of it; the photo
                // dialog's actions, its cancel button and its cancel listener all end in
                // deliverFileResult, which must answer it.
                if(filePathCallback != null) {
                    uploadMessageArray = filePathCallback;
                    showPhotoDialog(Integer.MAX_VALUE);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onCreateWindow(WebView v, boolean isDialog, boolean isUserGesture, Message msg) {
                // A page opening a new window gets a throwaway WebView; its first navigation opens
                // in a new ActivityWebView, and the throwaway view is destroyed on a later post,
                // outside its own callback.
                WebView newWV = new WebView(v.getContext());
                newWV.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                        open(ActivityWebView.this, url, "");
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                view.destroy();
                            }
                        });
                        return true;
                    };
                });

                // The new WebView goes back to the requesting page through the transport, and the
                // message must be sent for the window to be created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                transport.setWebView(newWV);
                msg.sendToTarget();
                return true;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Full-screen video hides the page layout and puts the player view in
                // videoContainer; the callback is kept so onHideCustomView can tell the WebView
                // the view was closed.
                webViewLayout.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.addView(view);
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                webViewLayout.setVisibility(View.VISIBLE);
                videoContainer.removeAllViews();
                videoContainer.setVisibility(View.GONE);
            }
        });
        // A long press on an image opens a bottom popup with a single save-image action (value 1),
        // which saves the image at the URL from getExtra as "<save path><current millis>.png".
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    IMBottomPopup mActionPop = new IMBottomPopup(ActivityWebView.this,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            new IMBottomPopup.OnPopupItemOnClickListener() {
                                @Override
                                public void onPopupItemClick(IMActionPopupItem item, int mPos) {
                                    if (item.mItemValue == 1) {
                                        String ImgUrl = hitTestResult.getExtra();
                                        String imgName = StorageUtil.getSavePath()
                                                + System.currentTimeMillis() + ".png";

                                        if (!TextUtils.isEmpty(ImgUrl) && !TextUtils.isEmpty(imgName)) {
                                            AbFileUtils.saveImageToGallery(ActivityWebView.this,
                                                    ImgUrl, imgName);
                                        }
                                    }
                                }
                            });
                    mActionPop.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>保存图片</font>"),
                            false, 1, false));
                    mActionPop.setCancleBtn(Html.fromHtml("<font color =#333333>" + getResources().getString(R.string.sys_cancel) + "</font>"));
                    mActionPop.showPop(webView);
                    return true;
                }
                // Other hit types return false so the WebView keeps its default long-press
                // handling.
                return false;
            }
        });
    }

    private void updateTitle(String title) {
        if (title != null
                && webView != null
                && webView.getUrl() != null
                && !webView.getUrl().contains(title)) {
            headerBar.setTitle(StringUtil.nullToEmpty(title));
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Each button closes the dialog, asks for permissions and then starts a picker with a request
     * code that onActivityResult handles: 4 for the camera, 3 for multi-select up to maxCount, and
     * 7 for recording or picking a video.
     */
    public void showPhotoDialog(final int maxCount) {
        photoDialog = new PhotoDialog(ActivityWebView.this,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        photoDialog.dismiss();
                        int i = v.getId();
                        if (i == R.id.btn_take_photo) {
                            AbPermission.requestPermissions(ActivityWebView.this, new AbPermission.CallBack() {
                                @Override
                                public void onGranted() {
                                    PhotoUtil.takePhoto(ActivityWebView.this, 4);
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else if (i == R.id.btn_pick_photo) {
                            AbPermission.requestPermissions(ActivityWebView.this, new AbPermission.CallBack() {
                                @Override
                                public void onGranted() {
                                    PhotoMultiSelectActivity.start(ActivityWebView.this, 3, 0, maxCount);
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else if (i == R.id.btn_record_video) {
                            AbPermission.requestPermissions(ActivityWebView.this, new AbPermission.CallBack() {
                                @Override
                                public void onGranted() {
                                    ActRecordVideo.launchForResult(ActivityWebView.this, 7, 60);
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else if (i == R.id.btn_pick_video) {
                            AbPermission.requestPermissions(ActivityWebView.this, new AbPermission.CallBack() {
                                @Override
                                public void onGranted() {
                                    ActivitySelectVideo.start(ActivityWebView.this, 7, -1);
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second listener and the cancel listener both answer the page with no
                        // files so its chooser callback does not stay pending.
                        deliverFileResult(null);
                    }
                }, true);
        photoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                deliverFileResult(null);
            }
        });
        photoDialog.show();
    }

    @Override
    public void onBackPressed() {
        handleBackButton();
    }

    /**
     * Small-tools screens and pages under the fixed map URL prefix close directly; otherwise the
     * WebView steps back through its history and the screen closes when no history is left.
     */
    private void handleBackNavigation() {
        if (type.equals(Type.SMALL_TOOLS.getValue()))
            finish();
        else if(this.url.startsWith("http://ditu.google.cn/maps")) {
            finish();
        } else {
            if(webView.canGoBack()) {
                webView.goBack();
                updateTitle(StringUtil.nullToEmpty(webView.getTitle()));
            } else {
                finish();
            }
        }
    }

    /**
     * The WebView is detached from the container before destroy() so it is not destroyed while
     * still in the view tree.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webContainer.removeAllViews();
        if(webView != null) {
            webView.destroy();
        }
    }

    /**
     * Keeps only paths that exist as regular files, so ["/a.jpg", "/missing.jpg"] gives one Uri.
     * It answers whichever callback is pending, or null when nothing is left, and then clears both
     * so none is answered twice. The WebView will not open another chooser until the pending one
     * is answered.
     */
    private void deliverFileResult(List<String> paths) {
        List<Uri> uris = new ArrayList<>();
        if(paths != null && paths.size() > 0) {
            for(int i = 0;i < paths.size();i ++) {
                File imageFile = new File(paths.get(i));
                if (imageFile.exists() && imageFile.isFile()) {
                    uris.add(AbFileUtils.getFileUri(this, imageFile));
                }
            }
        }
        if(uris.size() > 0) {
            if(uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(uris.toArray(new Uri[0]));
            } else if(uploadMessage != null) {
                uploadMessage.onReceiveValue(uris.get(0));
            }
        } else {
            if(uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            } else if(uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
            }
        }
        uploadMessage = null;
        uploadMessageArray = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            //customer pic upload
            webView.reload();
        } else if (requestCode == 4) {
            // The camera path is added only on RESULT_OK; a cancelled capture gives an empty list,
            // so the page receives null.
            List<String> paths = new ArrayList<>();
            //拍照回来
            if (resultCode == RESULT_OK) {
                paths.add(PhotoUtil.photoPath);
            }
            deliverFileResult(paths);
        } else if (requestCode == 3) {
            if(data != null) {
                List<String> list = data.getStringArrayListExtra("picUrls");
                deliverFileResult(list);
            } else {
                deliverFileResult(null);
            }
        } else if (requestCode == 7) {//视频
            if(data != null) {
                String filePath = data.getStringExtra("videopath");
                if(filePath != null) {
                    List<String> list = new ArrayList<>();
                    list.add(filePath);
                    deliverFileResult(list);
                } else {
                    deliverFileResult(null);
                }
            } else {
                deliverFileResult(null);
            }
        } else if (resultCode == RESULT_OK && requestCode == 14) {
            if (data != null && data.hasExtra("FromWebView")) {
                String loadUrl = data.getStringExtra("FromWebView");
                if(!StringUtil.isNull(loadUrl)){
                    loadUrl = UrlSecurityUtil.getSafeAkUrl(loadUrl);
                }
                webView.loadUrl(loadUrl);
            } else {
                AbToast.show(R.string.tb_scan_error);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            String picPath = PhotoUtil.photoPath;
            if (picPath != null) {
                sendImages(false, picPath);
            }
        } else if (resultCode == RESULT_OK && requestCode == 10) {

            if(data != null) {
                String callbackUrl = data.getStringExtra("FromWebView");
                jsBridgeHelper.respondScanQrCode(callbackUrl);
            }

        } else if (resultCode == RESULT_OK && requestCode == 11) {
            if (data != null) {
                String loadUrl = data.getStringExtra("FromWebView");
                if (!loadUrl.startsWith("http://") && !loadUrl.startsWith("https://")) {
                    loadUrl = "http://" + loadUrl;
                }
                webView.loadUrl(loadUrl);
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            List<String> picUrls = data.getStringArrayListExtra("picUrls");
            if (picUrls.size() > 0) {
                sendImages(false, picUrls.toArray(new String[]{}));
            }
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            String accessToken = AbUserCenter.getAccessToken();
            String currentTime = OauthSignUtils.getTimestamp();
            UserAuthority userAuthority = new UserAuthority();
            userAuthority.setAccessToken(accessToken);
            userAuthority.setUserToken(AbUserCenter.getUserToken());
            userAuthority.setAgent("android");
            userAuthority.setAppVersion(ApplicationUtils.getVersionName());
            userAuthority.setBrokerKid(PreferencesUtil.getInstanceWithDefaultContext().getKid());
            String ori = accessToken + currentTime + "YOUR_H5_AUTH_SALT";
            String sign = MD5Util.stringToMD5(ori);
            userAuthority.setSign(sign);
            userAuthority.setSource(UrlSecurityUtil.getSourceString());
            userAuthority.setTime(currentTime);
            jsBridgeHelper.respondLogin(userAuthority);
        } else if (requestCode == 12) {//跳转登录页面
            ResultData resultData = new ResultData();
            if (resultCode == RESULT_OK) {//登录成功
                resultData.setSuccess(mContext.getString(R.string.tb_login_success));

            } else {//未登录
                resultData.setErrMsg(mContext.getString(R.string.login_canceled));
            }
            jsBridgeHelper.respondLogin(resultData);
        } else if(requestCode == 6 && resultCode == RESULT_OK) {
            if(data != null) {
                WebMapPoint webMapPoint = new WebMapPoint();
                webMapPoint.setLatitude(data.getDoubleExtra("latitude", 0)+"");
                webMapPoint.setLongitude(data.getDoubleExtra("longitude", 0)+"");
                webMapPoint.setAddress(data.getStringExtra("address"));
                webMapPoint.setCity(data.getStringExtra("city"));
                jsBridgeHelper.respondMapLocation(webMapPoint);
            }
        }
    }

    /**
     * Returns true when the URL was turned into a native action and false to leave it to the
     * caller; prefixes are tested in order and the first match wins.
     */
    private boolean handleUrlScheme(String url) {
        if(url.equals("kk://toindex")) {
            ActivityManagerUtils.getInstance().startActivityByClass(this, HomeIndexActivity.class);
            finish();
            return true;
        } else if (url.startsWith("topbroker://Login")) {
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
            return true;
        } else if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        } else if (url.startsWith("sfd://upload")) {
            String[] array = url.substring(url.indexOf("?") + 1).split("&");
            String reportCustomerId = array[0].substring(array[0].indexOf("=") + 1);
            String reportPageType = array[1].substring(array[1].indexOf("=") + 1);
            String beianClientType = array[2].substring(array[2].indexOf("=") + 1);
            ActivityUploadImage.startForResult(this, reportPageType, reportCustomerId, beianClientType, 5);
            return true;
        } else if(url.startsWith("kk://useqrcode")) {
            ActivityWebViewScan.start(this, 14);
            return true;
        } else if(url.startsWith("topbroker://share")) {
            String shareInfoJson;
            try {
                // Everything after '?' is URL-decoded and parsed as ShareInfo JSON, so
                // "%7B%22title%22%3A%22A%22%7D" becomes {"title":"A"}.
                shareInfoJson = URLDecoder.decode(url.substring(url.indexOf("?") + 1), "UTF-8");
                if(!StringUtil.isNull(shareInfoJson)) {
                    ShareInfo shareInfo = new Gson().fromJson(shareInfoJson, ShareInfo.class);
                    showSharePop(shareInfo);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        } else if(url.startsWith("topbroker://credit/creditScore")) { //客户信用评分
            startActivity(new Intent(this, com.kakao.topbroker.control.credit.activity.CreditActivity.class));
            return true;
        } else if(url.startsWith("topbroker://club/topicDetail")) {
            // getQueryParameter returns null when "id" is absent, and that null is what the intent
            // carries as talkType.
            String id = "";
            try {
                Uri uri = Uri.parse(url);
                id = uri.getQueryParameter("id");

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(mContext, ActivityTopicDetail.class);
            intent.putExtra("isTopic", true);
            intent.putExtra("talkType", id);
            ActivityManagerUtils.getInstance().startActivity(this,intent);
            return true;
        } else if(url.startsWith("topbroker://club/stateDetail")) {
            String id = "";
            try {
                Uri uri = Uri.parse(url);
                id = uri.getQueryParameter("id");

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(mContext, ActivityPostDetail.class);
            intent.putExtra("id",id);
            // Forwards this screen's own "extra" intent extra to the post detail screen.
            intent.putExtra("extra", getIntent().getStringExtra("extra"));
            ActivityManagerUtils.getInstance().startActivity(this,intent);
            return true;
        } else if(url.startsWith("topbroker://club/brokerDetail")) {

            String brokerId = "";
            try {
                Uri uri = Uri.parse(url);
                brokerId = uri.getQueryParameter("id");

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(mContext, BrokerDetailActivity.class);
            intent.putExtra("brokerId",brokerId);
            ActivityManagerUtils.getInstance().startActivity(this,intent);
            return true;
        } else if(url.startsWith("alipays:")) {
            // The payment app's scheme is handed to the system as an ACTION_VIEW intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } else if(url.startsWith("alvevan://")) {
            String newUrl = url.replaceFirst("alvevan://","http://");//将topstech://开头替换成http://
            Intent intent = new Intent(mContext, ActivityWebView.class);
            intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(newUrl));
            startActivity(intent);
            return true;
        } else if(url.startsWith("topbroker://secondHouse/detail")) {
            // A missing or non-numeric houseId or houseType returns false, so
            // shouldOverrideUrlLoading treats the URL as an unhandled scheme and tries
            // ACTION_VIEW.
            long houseId;
            int houseType;
            try {
                Uri uri = Uri.parse(url);
                houseId = Long.parseLong(uri.getQueryParameter("houseId"));
                houseType = Integer.parseInt(uri.getQueryParameter("houseType"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            HouseDetailsActivity.start(mContext,houseId,houseType);
            return true;
        } else if(url.startsWith("topbroker://networkHouse/secondHouse/detail")) {
            long houseId;
            int houseType;
            int sourceCode;
            try {
                Uri uri = Uri.parse(url);
                houseId = Long.parseLong(uri.getQueryParameter("houseId"));
                houseType = Integer.parseInt(uri.getQueryParameter("houseType"));
                sourceCode = Integer.parseInt(uri.getQueryParameter("sourceId"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            NetworkHouseDetailsActivity.start(mContext,houseId, sourceCode,houseType);
            return true;
        } else if(url.startsWith("topbroker://networkHouse/building/detail")) {
            int buildingId;
            try {
                Uri uri = Uri.parse(url);
                buildingId = Integer.parseInt(uri.getQueryParameter("buildingId"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            NetworkBuildingDetailActivity.start(mContext, buildingId);
            return true;
        } else if(url.startsWith("topbroker://headLine/College")) {//进入象牙塔
            TopCollegeActivity.launch(this);
            return true;
        } else if(url.startsWith("topbroker://headLine/ThemesDetail")) {//进入象牙塔专题文章列表
            int topicId;
            try {
                Uri uri = Uri.parse(url);
                topicId = Integer.parseInt(uri.getQueryParameter("topicId"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            TopCollegeListActivity.launch(this,topicId);
            return true;
        }else if(url.startsWith("topbroker://headLine/articleDetail")){//进入象牙塔文章详情
            int articleId;
            try {
                Uri uri = Uri.parse(url);
                articleId = Integer.parseInt(uri.getQueryParameter("articleId"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            ArticleUtils.openArticle(this,articleId,"");
            return true;
        }
        return false;
    }

    /**
     * Uses a default logo when the share has no picture; this listener acts only on the in-app
     * friends platform and opens the recent-chat screen with the share data.
     */
    private void showSharePop(final ShareInfo shareInfo) {
        if(shareInfo != null) {
            shareInfo.setPicUrl(TextUtils.isEmpty(shareInfo.getPicUrl()) ? "http://static.example/app/images/logo.jpg" : shareInfo.getPicUrl());
            ShareEntity shareEntity = new ShareEntity(shareInfo.getRedUrl(),shareInfo.getPicUrl(),shareInfo.getTitle(),shareInfo.getContent());
            SharePop sharePop = new SharePop(this, shareEntity, "3-4");
            sharePop.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onPlatformClick(SharePlatform shareType, int pos) {
                    if(shareType.getName().equals(ShareName.XIAOGUAN_FRIENDS.getValue())) {
                        com.obratro.im.bean.ShareInfo share = new com.obratro.im.bean.ShareInfo();
                        share.setContent(shareInfo.getContent());
                        share.setTitle(shareInfo.getTitle());
                        share.setImageUrl(shareInfo.getPicUrl());
                        share.setUrl(shareInfo.getRedUrl());
                        Intent intent = new Intent();
                        intent.putExtra("source", "contentshare");
                        intent.putExtra("shareInfo", share);
                        intent.putExtra("isOver", true);
                        intent.setClass(mContext, ActivityRecentMessage2.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            sharePop.setClippingEnabled(false);
            sharePop.onCreateView(this);
        }

    }

    /**
     * On every resume after the first, the page is asked to refresh itself; a GIF menu icon whose
     * drawable is no longer a GifDrawable is fetched and decoded again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(resumed) {
            callJsRefresh();
        }
        if(gifUrl != null && gifUrl.endsWith(".gif") &&
                (optionMenuImage.getDrawable() == null || !(optionMenuImage.getDrawable() instanceof GifDrawable))) {
            Glide.with(this)
                    .load(gifUrl)
                    .asGif().toBytes()
                    .into(new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                            try {
                                GifDrawable gifFromBytes = new GifDrawable(resource);
                                optionMenuImage.setImageDrawable(gifFromBytes);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
        resumed = true;
    }

    /**
     * The page's refresh function is called and its result is ignored.
     */
    private void callJsRefresh() {
        webView.evaluateJavascript("javascript:callJSRefresh()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * If the page sets the global moreBtnEventInterceptRegister to true, its handler gets the tap;
     * otherwise the native list dialog opens, unless it is already showing.
     */
    private void showMoreMenu() {
        webView.evaluateJavascript("moreBtnEventInterceptRegister", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(value != null && value.equals("true")) {
                    jsBridgeHelper.getJsBridge().callHandler("moreBtnEventIntercept");
                } else {
                    if(moreDialog != null && !moreDialog.isShowing()) {
                        moreDialog.show();
                    }
                }
            }
        });
    }

    /**
     * The check is asynchronous, so back navigation happens inside the callback: the page's
     * handler if it registered for back, else handleBackNavigation.
     */
    private void handleBackButton() {
        webView.evaluateJavascript("backBtnEventInterceptRegister", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(value != null && value.equals("true")) {
                    jsBridgeHelper.getJsBridge().callHandler("backBtnEventIntercept");
                } else {
                    handleBackNavigation();
                }
            }
        });
    }

    /**
     * Set only for screenshots; while true, sendImages ignores new calls, and deliverImages clears
     * it once the screenshot is sent.
     */
    private boolean compressing = false;

    /**
     * Shows a loading dialog and compresses off the UI thread; screenshots use quality 0, and
     * other images use the size set by the bridge.
     */
    public void sendImages(boolean isScreenshot, String... images) {
        if(!compressing) {
            compressing = isScreenshot;
            if(isScreenshot) {
                netWorkLoading.show("截图中...");
            } else {
                netWorkLoading.show("");
            }
            new CompressImageTask(this,isScreenshot ? 0 : jsBridgeHelper.getImageSize(), isScreenshot).execute(images);
        }
    }



    /**
     * Holds the activity through a WeakReference so a pending compression does not keep a closed
     * screen in memory.
     */
    private static class CompressImageTask extends AsyncTask<String, Integer, String[]> {
        private WeakReference<ActivityWebView> activityRef;
        private int quality;
        private boolean screenshot;

        CompressImageTask(ActivityWebView activity,int quality, boolean screenshot) {
            this.activityRef = new WeakReference<>(activity);
            this.quality = quality;
            this.screenshot = screenshot;
        }

        @Override
        protected String[] doInBackground(String... params) {
            return compressImages(params);
        }

        @Override
        protected void onPostExecute(String[] result) {
            deliverImages(result);
        }

        /**
         * Each path becomes a "data:image/jpg;base64,..." string at the same index as its input.
         */
        protected String[] compressImages(String... images) {
            String[] res = new String[images.length];
            for(int i = 0;i < images.length;i ++) {
                res[i] = "data:image/jpg;base64," + PhotoUtil.compressToBase64(images[i],quality);
            }
            return res;
        }

        /**
         * Delivers only while the activity is alive and not finishing; a screenshot sends just the
         * first data URI, other calls send the whole array.
         */
        protected void deliverImages(String[] images) {
            ActivityWebView context = activityRef.get();
            if(context != null && !context.isFinishing()) {
                context.netWorkLoading.dismiss();
                if(screenshot) {
                    context.jsBridgeHelper.respondChooseImage(images[0]);
                    context.compressing = false;
                } else {
                    context.jsBridgeHelper.respondChooseImage(images);
                }
            }
        }
    }
}
