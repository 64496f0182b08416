/*
 * Takes an article address typed by the user, asks the server to fetch it, and opens the editor
 * for the resulting article. Submitting is refused when the trimmed text is empty. Otherwise
 * spiderNews sends the trimmed text and, on success, replaces this screen with EditNewsActivity. A
 * second button opens the in-app chat instead.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.apimanage.ContentService;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.utils.IMUtils;

/**
 * description: 抓取资讯.
 */
public class GrabNewsActivity extends CBaseActivity {

    private EditText contentEdit;
    private TextView submitView;
    private TextView contactView;


    /**
     * The screen needs no extras; it starts with an empty input.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, GrabNewsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_article_grap_news);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.txt_news_grab_title)
                .setLineVisibility(View.GONE)
                .setBackVisible(true);
    }

    @Override
    protected void initView() {
        contentEdit = (EditText) findViewById(R.id.edit_content);
        submitView = (TextView) findViewById(R.id.tv_submit);
        contactView = (TextView) findViewById(R.id.tv_contact);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        submitView.setOnClickListener(this);
        contactView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == submitView){
            // Blocks empty or whitespace-only input, since spiderNews sends the trimmed text.
            if(contentEdit.getText().toString().trim().length() == 0){
                AbToast.show("请输入地址");
                return;
            }
            spiderNews();
        }else if(v == contactView){
            // Opens the IM chat screen, which this screen offers as its help contact.
            IMUtils.openIMActivity(this);
        }
    }

    /**
     * Passes the fixed flag (byte) 1 along with the address, and shows the loading view while the
     * request runs.
     */
    private void spiderNews(){
        BaseBrokerApiManager.getInstance().create(ContentService.class)
                .spider(contentEdit.getText().toString().trim(), (byte) 1)
                .compose(Transform.<Integer>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Integer>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<Integer> result) {
                        // The returned Integer is widened to long as the article id. A null result
                        // or null data leaves the user on this screen with the text kept.
                        if(result != null && result.getData() != null){
                            EditNewsActivity.launchWithArticleId(GrabNewsActivity.this, result.getData().longValue());
                            // Finishing means Back from the editor does not return to this input
                            // screen.
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs on failure, so the input stays for a retry.
                        super.onError(e);
                    }
                });
    }
}
