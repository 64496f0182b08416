/*
 * Shows the screen that follows a successful news post, with the post's title and buttons to share
 * it to WeChat chats or Moments, or to open its web page. The post arrives as a serialized
 * UserNewsVO extra written by start and read back in initData. Every later action reads that
 * userNews field and does nothing when it is null. Sharing first records an analytics event, then
 * hands a ShareEntity to ShareManager, and shows a toast for completion, failure or cancel.
 */
package com.kakao.topbroker.control.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.version6.UserNewsVO;
import com.kakao.topbroker.control.activity.BuriedPointUtil;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.ShareCallback;
import com.kakao.topbroker.share.utils.ShareManager;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * description: 发布成功.
 */
public class AddNewsSuccessActivity extends CBaseActivity {

    private TextView nameView;//资讯名称
    private TextView wechatView;//微信
    private TextView wechatMomentsView;//朋友圈
    private RelativeLayout infoLayout;//资讯信息

    private UserNewsVO userNews;

    /**
     * Callers must launch through this method so the extra key matches the one initData reads.
     */
    public static void start(Activity activity, UserNewsVO userNews) {
        Intent intent = new Intent(activity, AddNewsSuccessActivity.class);
        intent.putExtra("userNewsVO", userNews);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_add_news_success);
    }

    @Override
    public void initHeader() {
        // The right-hand button only closes the screen; it saves nothing.
        headerBar = new HeaderBar(this)
                .setTitle(R.string.txt_second_house_title_24)
                .setLineVisibility(View.GONE)
                .setBackVisible(true)
                .setRightText(R.string.sys_complete)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        nameView = (TextView) findViewById(R.id.tv_name);
        wechatView = (TextView) findViewById(R.id.tv_wechat);
        wechatMomentsView = (TextView) findViewById(R.id.tv_wechatmoments);
        infoLayout = (RelativeLayout) findViewById(R.id.rl_info);
    }

    @Override
    protected void initData() {
        // If the extra is missing, userNews stays null, the title stays blank, and the share and
        // detail taps are silently ignored.
        userNews = (UserNewsVO) getIntent().getSerializableExtra("userNewsVO");
        if(userNews != null){
            nameView.setText(userNews.getTitle());
        }
    }

    @Override
    protected void initListener() {
        wechatView.setOnClickListener(this);
        wechatMomentsView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The chat button passes WEBCHAT_FRIENDS and the Moments button passes WEBCHAT; these are
        // the platform names ShareManager receives.
        if (wechatView == view) {
            share(ShareName.WEBCHAT_FRIENDS.getValue());
        } else if (wechatMomentsView == view) {
            share(ShareName.WEBCHAT.getValue());
        } else if (infoLayout == view) {
            //跳转详情，Web
            if (userNews != null) {
                // Opens the post's H5 page with an empty title string.
                ActivityWebView.open(this, userNews.getForwardH5Url(), "");
            }
        }
    }

    /**
     * Builds the share from the post's forward-share URL, image, title and summary, and reports
     * the toast result through the callback.
     */
    private void share(String platformName) {
        if (userNews == null) {
            return;
        }

        // The analytics event is sent before the share starts, so it is counted even if the user
        // cancels or the share fails.
        BuriedPointUtil.reportWechatShare(userNews.getId(), MicroStoreHouseType.INFORMATION.getValue());

        String url = userNews.getForwardShareUrl();
        // A post with no image (null or empty) falls back to a fixed logo image URL, so the share
        // card always has a picture.
        String imageUrl = TextUtils.isEmpty(userNews.getImgUrl()) ? "http://static.example/app/images/logo.jpg" : userNews.getImgUrl();

        ShareManager.shareTo(
                this, platformName,
                new ShareEntity(url, imageUrl, userNews.getTitle(), userNews.getSummary()),
                new ShareCallback() {
                    @Override
                    public void onComplete(SharePlatform platform) {
                        AbToast.show(R.string.share_completed);
                    }

                    @Override
                    public void onError(SharePlatform platform) {
                        AbToast.show(R.string.share_failed);
                    }

                    @Override
                    public void onCancel(SharePlatform platform) {
                        AbToast.show(R.string.share_cancel);
                    }
                }
        );
    }
}
