/*
 * Opens the data analysis page as the React Native component WDRankingList, with a visible native
 * header that has a back button, a title and no divider.
 */
package com.kakao.topbroker.control.rn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvono.rxlibui.component.headerbar.HeaderBar;

import javax.annotation.Nullable;

/**
 * Description:数据分析
 */

public class WDRankingListActivity extends TopReactActivity {

    /**
     * The caller must be an Activity, so no new-task flag is needed.
     */
    public static void startWDRankingList(Activity activity) {
        Intent intent = new Intent(activity, WDRankingListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected
    @Nullable
    String getMainComponentName() {
        return "WDRankingList";
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setDividerVisibility(View.GONE).setBackEnabled(true).setTitle("数据分析");
    }
}
