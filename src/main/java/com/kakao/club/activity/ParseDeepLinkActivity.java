/*
 * Routes an incoming link: when not signed in it opens login, flagged to continue to the club;
 * otherwise it chooses a screen from the link's path, passes the last path segment as the id, and
 * closes itself.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.Activity.MainActivity;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.util.ActivityNavigator;

public class ParseDeepLinkActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_deep_link);
        Uri uri = getIntent().getData();
        // Without link data nothing else happens, and this screen stays open with its layout.
        if (uri != null) {
            handleDeepLink(uri);
        }

    }

    /**
     * 外链点开后处理各种情况
     */
    private void handleDeepLink(final Uri uri) {

        // This screen is not finished in the logged-out branch.
        if (!AppSession.get(this).isLogin()) {
            Intent intent = new Intent(this, ActivityLogin.class);
            intent.putExtra("isToClub",true);
            ActivityNavigator.getInstance().start(this, intent);
        } else {
            // Keywords are checked in order, so a path holding several goes to the first match;
            // any other path opens the main screen.
            if (uri.getPathSegments().contains("postdetail")) {
                Intent intent = new Intent(this, ActivityPostDetail.class);
                intent.putExtra("id", uri.getLastPathSegment());
                startActivity(intent);
            } else if (uri.getPathSegments().contains("topicdetail")) {
                Intent intent = new Intent(this, ActivityTopicDetail.class);
                intent.putExtra("talkType", uri.getLastPathSegment());
                startActivity(intent);
            }else if (uri.getPathSegments().contains("groupdetail")) {
                Intent intent = new Intent(this, BrokerDetailActivity.class);
                intent.putExtra("brokerId", uri.getLastPathSegment());
                ActivityNavigator.getInstance().start(this,intent);
            }else if (!(uri.getPathSegments().contains("groupdetail"))) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }
}
