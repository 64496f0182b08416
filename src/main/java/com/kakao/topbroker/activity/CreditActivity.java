/*
 * Hosts a web page inside a WebView, either a points page chosen by the "tag" extra or any page
 * passed in the "url" extra. Every open instance is pushed onto a static stack. Special keywords
 * in links the page follows are turned into app navigation: opening a new instance, stepping back
 * one level, or unwinding to the root, optionally with a refresh. A JavaScript bridge and certain
 * URL paths forward login, share, copy and refresh requests to a static CreditsListener, which is
 * only called when it is non-null. onResume reacts to flags set by other instances: reload the
 * start URL, reload the current page, or call the page's return hook.
 */
package com.kakao.topbroker.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.DataString;
import com.kakao.topbroker.widget.HeadTitle;

import java.util.Stack;

import org.apache.http.util.EncodingUtils;

public class CreditActivity extends Activity {
    /**
     * The mode constants are compared against the "tag" intent extra; any other value, including
     * the default 0, makes the page come from the "url" extra.
     */
    public static int TYPE_CREDIT = 1;                      // 兑换积分
    public static int TYPE_MY_CREDIT = 2;                   // 我的积分

    // 页面事件回调
    public interface CreditsListener {
        void onLogin(WebView webView, String url);

        void onShare(WebView webView, String title, String content, String imgUrl, String url);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(final WebView webView, final String content);
    }

    /**
     * Static and shared by every instance; it is assigned outside this class, and each call site
     * checks for null first.
     */
    public static CreditsListener creditsListener;

    protected LinearLayout rootLayout;
    protected RelativeLayout titleBar;
    protected TextView titleText;
    protected ImageView backButton;
    protected TextView shareButton;
    protected WebView webView;
    protected String shareImgUrl, shareTitle, shareContent, shareLink;
    /**
     * Built once per process, so the custom suffix is appended to the WebView's default agent only
     * once, not once per opened page.
     */
    private static String userAgent;

    protected String url;
    protected Boolean needsRefresh = false;
    protected Boolean needsReloadUrl = false;
    /**
     * Holds every live instance in opening order, with the root at index 0. finishToRoot,
     * markOthersForRefresh and the back-to-root handling all index into it.
     */
    private static Stack<CreditActivity> activityStack;

    protected String navColor;
    protected String titleColor;
    protected Long titleColorValue;
    /**
     * The request code used when opening a child instance. It is also the result code a child
     * returns from a "dbbackrefresh" link, which onActivityResult checks as 100.
     */
    private int resultCode = 100;

    private int mode;

    /**
     * Pops and finishes all but the bottom entry; for example, with 3 instances on the stack it
     * pops 2, leaving only the root alive.
     */
    public void finishToRoot() {
        int stackSize = activityStack.size();
        for (int i = 0; i < stackSize - 1; i++) {
            CreditActivity activityCredit = activityStack.pop();
            activityCredit.finish();
        }
    }

    /**
     * The instance is removed from the stack before it finishes, so the stack never keeps a
     * reference to a closed page.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest; for example, 50dp at density 2.0
     * gives (int) 100.5 = 100.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The mode must be read before startUrl and createRootLayout, because both branch on it.
        if (getIntent().hasExtra("tag"))
            mode = getIntent().getIntExtra("tag", 0);
        url = startUrl();

        if (null == url) {
            // A missing URL aborts creation before this instance is pushed onto the stack.
            throw new RuntimeException("url can't be blank");
        }

        if (null == activityStack) activityStack = new Stack<>();
        activityStack.push(this);
        titleColor = "#0acbc1";
        // Turns "#0acbc1" into "0xff0acbc1" and then drops the "0x", so "ff0acbc1" is parsed in
        // base 16. A long is needed because the value exceeds the int range; intValue later yields
        // the ARGB color with full alpha.
        titleColorValue = Long.parseLong(("0xff" + titleColor.substring(1, titleColor.length())).substring(2), 16);

        navColor = "#ffffff";
        Long navColorValue;
        navColorValue = Long.parseLong(("0xff" + navColor.substring(1, navColor.length())).substring(2), 16);

        // Builds titleText, titleBar, backButton, shareButton and webView, so all setup below
        // depends on this call coming first.
        this.createRootLayout();
        setContentView(rootLayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
        }

        titleText.setTextColor(titleColorValue.intValue());
        titleBar.setBackgroundColor(navColorValue.intValue());

        backButton.setPadding(50, 50, 50, 50);
        backButton.setClickable(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithResult();
            }
        });

        if (null != shareButton) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (null != creditsListener) {
                        creditsListener.onShare(webView, shareTitle, shareContent, shareImgUrl, shareLink);
                    }
                }
            });
        }

        // Page scripts call these methods on a binder thread, so each one posts to the WebView to
        // run the listener on the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login() {
                if (null != creditsListener) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLogin(webView, webView.getUrl());
                        }
                    });
                }
            }

            @JavascriptInterface
            public void copyCode(final String code) {
                if (null != creditsListener) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onCopyCode(webView, code);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void localRefresh(final String content) {
                if (null != creditsListener) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLocalRefresh(webView, content);
                        }
                    });
                }
            }
        }, "duiba_app");

        if (null == userAgent) {
            userAgent = webView.getSettings().getUserAgentString() + " Duiba/1.0.7 TopsV5";
        }
        webView.getSettings().setUserAgentString(userAgent);
        // The page's title is copied into titleText; the progress callback is wrapped with
        // VdsAgent start and end calls around the default behaviour.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setPageTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                VdsAgent.onProgressChangedStart(view, progress);
                super.onProgressChanged(view, progress);
                VdsAgent.onProgressChangedEnd(view, progress);
            }
        };
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(view, url);
            }
        });

        // Must come last, after the clients and bridge are installed, so the first page load
        // already goes through handleUrl and the bridge.
        loadStartUrl();
    }

    private String startUrl() {
        if (mode == TYPE_CREDIT) {  //积分
            return ConfigMe.getInstance().SCORE_SHOP_URL;
        } else if (mode == TYPE_MY_CREDIT) {    //我的积分
            return ConfigMe.getInstance().creditsDetails;
        }
        // Also the only source for child instances opened by handleUrl, which pass the "url" extra
        // and no "tag".
        return getIntent().getStringExtra("url");
    }

    private void loadStartUrl() {
        if (mode == TYPE_CREDIT || mode == TYPE_MY_CREDIT) {
            // The points pages are opened with a POST whose body is the data from DataString,
            // encoded as UTF-8; every other page is a plain GET.
            webView.postUrl(url, EncodingUtils.getBytes(DataString.getScoreMarkPostData(this), "utf8"));
        } else {
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView, url);
        }
    }

    protected void finishWithResult() {
        Intent intent = new Intent();
        // Result 99 is what the back actions report to the caller; a child that returns this way
        // leaves the parent's page unchanged.
        setResult(99, intent);
        finishActivity(this);
    }

    protected void createRootLayout() {
        rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(Color.GRAY);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        final int titleHeight = dpToPx(this, 50);
        // Runs before the mode branch below, which hides shareButton and would fail if that button
        // had not been created yet.
        this.createTitleBar();
        LinearLayout.LayoutParams args = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);

        HeadTitle ht = (HeadTitle) View.inflate(getApplicationContext(), R.layout.title_common_bar, null);
        if (mode == TYPE_CREDIT) {    //积分
            ht.setTitleTvString(getResources().getString(R.string.tb_credit));
            ht.setTitleRightString(getResources().getString(R.string.tb_credit_my),getResources().getColor(R.color.sys_blue), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent();
                    intent.setClass(CreditActivity.this, ActivityCreditMark.class);
                    intent.putExtra("tag", ActivityCreditMark.TYPE_MY_CREDIT);
                    // Opening "my points" goes through the page-permission check instead of
                    // starting the activity directly.
                    SAXOperateXmlRight.checkPageRight(CreditActivity.this, PageName.MY_POINT.getValue(), intent);
                }
            });
        } else {
            ht.setTitleTvString(getResources().getString(R.string.tb_credit_my));
            shareButton .setVisibility(View.GONE);
        }
        ht.setBackBtnBg(R.drawable.btn_back_bg, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithResult();
            }
        });
        rootLayout.addView(ht);

        this.createWebView();
        rootLayout.addView(webView);
    }

    @SuppressWarnings("deprecation")
    protected void createTitleBar() {
        final int maxTitleWidth = dpToPx(this, 200);
        final int buttonSize = dpToPx(this, 50);
        final int height = dpToPx(this, 20);
        final int margin = dpToPx(this, 10);

        titleBar = new RelativeLayout(this);
        titleBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        titleText = new TextView(this);
        titleText.setMaxWidth(maxTitleWidth);
        titleText.setLines(1);
        titleText.setTextSize(20);
        titleBar.addView(titleText);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        backButton = new ImageView(this);
        backButton.setBackgroundResource(android.R.drawable.ic_menu_revert);
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnParams.setMargins(margin, 0, 0, 0);
        titleBar.addView(backButton, btnParams);

        // Share button
        shareButton = new TextView(this);
        shareButton.setLines(1);
        shareButton.setTextSize(20);
        shareButton.setText(R.string.sys_share);
        shareButton.setPadding(0, 0, margin, 0);
        shareButton.setTextColor(getResources().getColor(R.color.sys_blue));
        titleBar.addView(shareButton);
        params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 默认不可见
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setClickable(false);
    }

    /**
     * Configures the WebView for pages that rely on JavaScript, DOM storage, databases, cookies
     * and multiple windows, with zoom and wide-viewport fitting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    protected void createWebView() {
        webView = new WebView(this);

        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        settings.setSupportMultipleWindows(true);

        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    protected void setPageTitle(WebView view, String title) {
        titleText.setText(title);
    }

    /**
     * Returns true when the app has handled the link itself; false only for schemes other than
     * tel, http and https, which lets the WebView handle them.
     */
    protected boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // A link back to this page's own start URL is reloaded in place rather than matched
        // against the keywords below.
        if (this.url.equals(url)) {
            view.loadUrl(url);
            VdsAgent.loadUrl((View) view, url);
            return true;
        }
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // A share link carries "title|content|image|link" in its content parameter. Only
            // exactly four parts fill the share fields and reveal the button; for example "a|b|c"
            // is ignored.
            if ("/client/dbshare".equals(uri.getPath())) {
                String content = uri.getQueryParameter("content");
                if (null != creditsListener && null != content) {
                    String[] shareParams = content.split("\\|");
                    if (shareParams.length == 4) {
                        this.setShareParams(shareParams[0], shareParams[1], shareParams[2], shareParams[3]);
                        this.shareButton.setVisibility(View.VISIBLE);
                        this.shareButton.setClickable(true);
                    }
                }
                return true;
            } else if ("/client/dblogin".equals(uri.getPath())) {
                if (null != creditsListener) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLogin(webView, webView.getUrl());
                        }
                    });
                }
                return true;
            } else if (url.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(this, this.getClass());
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                intent.putExtra("url", url.replace("dbnewopen", "none"));
                // The child instance gets the URL with the keyword replaced by "none", so it does
                // not open yet another instance when it loads that URL.
                this.startActivityForResult(intent, resultCode);
            } else if (url.contains("dbbackrefresh")) {
                String cleanUrl = url.replace("dbbackrefresh", "none");
                Intent intent = new Intent();
                intent.putExtra("url", cleanUrl);
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                // Hands the cleaned URL to the parent's onActivityResult with result code 100,
                // then removes this instance.
                setResult(resultCode, intent);
                finishActivity(this);
            } else if (url.contains("dbbackrootrefresh")) {
                url.replace("dbbackrootrefresh", "none");
                if (activityStack.size() == 1) {
                    finishActivity(this);
                    return true;
                }
                // Flags the root so that its onResume reloads the start URL once the instances
                // above it are finished.
                activityStack.get(0).needsReloadUrl = true;
                finishToRoot();
            } else if (url.contains("dbbackroot")) {
                url.replace("dbbackroot", "none");
                // When this is the only instance, there is no root to return to, so this instance
                // simply closes.
                if (activityStack.size() == 1) {
                    finishActivity(this);
                    return true;
                }
                finishToRoot();
            } else if (url.contains("dbback")) {
                url.replace("dbback", "none");
                finishActivity(this);
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else {
                // An autologin link with other instances open flags all of them to reload on
                // resume, so they pick up the new session.
                if (url.contains("autologin") && activityStack.size() > 1) {
                    markOthersForRefresh();
                }
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view, url);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        // Only the result code 100 from a "dbbackrefresh" child, with a URL attached, makes this
        // page load the URL it was given. needsReloadUrl is cleared so onResume does not then
        // replace that URL with the start page.
        if (result == 100 && intent.getStringExtra("url") != null) {
            url = intent.getStringExtra("url");
            webView.loadUrl(url);
            VdsAgent.loadUrl((View) webView, url);
            needsReloadUrl = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At most one action runs per resume: reloading the start URL takes priority over
        // refreshing, and the page's onDBNewOpenBack hook is called only when neither flag is set.
        if (needsReloadUrl) {
            url = startUrl();
            loadStartUrl();
            needsReloadUrl = false;
        } else if (needsRefresh) {
            webView.reload();
            needsRefresh = false;
        } else {
            String javascript = "if(window.onDBNewOpenBack){onDBNewOpenBack()}";
            // evaluateJavascript exists from KitKat on; older versions run the same script through
            // a javascript: URL instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        handleResult(value);
                    }

                    public void handleResult(String result) {
                    }
                });
            } else {
                webView.loadUrl("javascript:" + javascript);
                VdsAgent.loadUrl((View) webView, "javascript:" + javascript);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as the back buttons, keeping the stack and
        // the result code consistent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void setShareParams(String title, String content, String imageUrl, String link) {
        shareTitle = title;
        shareContent = content;
        shareLink = link;
        shareImgUrl = imageUrl;
    }

    /**
     * Sets needsRefresh on every stacked instance except this one, so each of them reloads its
     * page on its next onResume.
     */
    public void markOthersForRefresh() {
        int stackSize = activityStack.size();
        for (int i = 0; i < stackSize; i++) {
            if (activityStack.get(i) != this) {
                activityStack.get(i).needsRefresh = true;
            }
        }
    }
}
