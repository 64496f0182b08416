/*
 * Shows a signing web page whose address and title arrive as the "url" and "title" extras. The
 * WebView runs JavaScript, lays the page out in a zoomable wide viewport and clears its cache and
 * history before loading. A progress bar follows loading and hides when a page reaches 100.
 * Navigation is intercepted so that a URL containing "sign_success" opens CreditLoanActivity with
 * fromType "sign" and finishes this screen. SSL errors cancel the load.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class CreditSignActivity extends CBaseActivity
{
    private WebView webView;
    private ProgressBar progressBar;
    private String title;
    private String url;

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_credit_sign);
    }

    @Override
    protected void initViews()
    {
        webView = (WebView) findView(R.id.wv_content);
        progressBar = (ProgressBar) findView(R.id.pb_loading);
        // Matches the 0 to 100 range that onProgressChanged reports, so newProgress can be set
        // directly.
        progressBar.setMax(100);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With true, cached files on disk are removed as well as the memory cache, so the page is
        // fetched fresh.
        webView.clearCache(true);
        webView.clearHistory();
    }

    @Override
    protected void loadData()
    {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        headerBar.setTitle(title);
        // The URL goes to the WebView and is also passed to VdsAgent along with the view.
        webView.loadUrl(url);
        VdsAgent.loadUrl((View) webView,url);
    }

    @Override
    protected void initListeners()
    {
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // 证书校验失败时不继续加载
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                //签约成功后跳转放款页面
                if(url.contains("sign_success")){
                    Intent intent = new Intent(mContext,CreditLoanActivity.class);
                    intent.putExtra("fromType","sign");
                    mContext.startActivity(intent);
                    finish();
                }

                // The URL is loaded in this WebView whether or not the success marker matched.
                view.loadUrl(url);
                VdsAgent.loadUrl((View) view,url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The start and end VdsAgent calls wrap the progress update on both sides.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Once hidden at 100, the bar is not made visible again by any code here.
                if(newProgress == 100)
                {
                    progressBar.setVisibility(View.GONE);
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView,webChromeClient);
    }

    @Override
    public void initHeaderBar()
    {
        headerBar = new HeaderBar(this);
    }
}
