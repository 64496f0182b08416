/*
 * Opens the theme recommendation page as the React Native component ArticleRecommendColumn. It
 * keeps a visible native header with a back button and a title, and hides the divider.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description:文章推荐
 */

public class ArticleRecommendColumnActivity extends TopReactActivity {

    /**
     * Only an Activity can call this starter, so the new screen joins the caller's task without
     * any extra flag.
     */
    public static void startArticleRecommendColumn(Activity activity) {
        Intent intent = new Intent(activity, ArticleRecommendColumnActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "ArticleRecommendColumn";
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setDividerVisibility(View.GONE).setBackEnabled(true).setTitle("主题推荐");
    }
}
