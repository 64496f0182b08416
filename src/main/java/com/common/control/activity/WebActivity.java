/*
 * Shows a page in a WebView created in code and placed in fl_web, using the "url" and "title"
 * intent extras. Missing extras leave both as empty strings. initData loads the page, passes the
 * same view and url to VdsAgent, and applies the title to the header bar.
 */
package com.common.control.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

public class WebActivity extends BaseWebActivity {

    /*--------------------------------属性区 start--------------------------------*/
    private WebView webView;
    private FrameLayout fl_web;
    private String title = "";
    private String url = "";
    /*--------------------------------属性区 end--------------------------------*/

    @Override
    public void initHeaderBar() {
        // The header bar is built with whatever title the field holds at this point; initData sets
        // the title again after reading the extras.
        headerBar = new HeaderBar(this);
        headerBar.setTitle(title)
                .setBackVisible(true)
                .setTitleColor(R.color.sys_white, 255)
                .setBackIcon(R.drawable.common_back_btn_white);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initViews() {
        fl_web = (FrameLayout) findView(R.id.fl_web);
        webView = new WebView(this);
        fl_web.addView(webView);
    }

    @Override
    protected void initData() {
        if(getIntent().hasExtra("title")){
            title = getIntent().getStringExtra("title");
        }
        if(getIntent().hasExtra("url")){
            url = getIntent().getStringExtra("url");
        }
        // With no "url" extra this loads an empty string.
        webView.loadUrl(url);
        // The VdsAgent hook gets the same view and url as the load above.
        VdsAgent.loadUrl((View) webView, url);
        headerBar.setTitle(title);
    }

    @Override
    protected void setListeners() {

    }
}
