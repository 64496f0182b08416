package com.kakao.topbroker.control.main;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.activity.WelcomeActivity;
import com.kakao.topbroker.testing.Layouts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch: the launcher's dialog, both pages of the login,
 * and each tab of the home. Each screen's controls and texts have a size, lie on the screen and take a touch on
 * their middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class WalkTest extends ScreenTest {

    @Test
    public void theFirstScreensAreUsableByTouch() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, intent(WelcomeActivity.class));
        Dialog check = ShadowDialog.getLatestDialog();
        usable(check.getWindow().getDecorView());
        touch(check.getWindow().getDecorView(), findText(check.getWindow().getDecorView(), "确定"));
        assertTrue(welcome.isFinishing());

        ActivityLogin login = start(ActivityLogin.class, intent(ActivityLogin.class));
        View screen = login.getWindow().getDecorView();
        usable(screen);
        touch(screen, findText(screen, "密码登录"));
        assertEquals(1, ((ViewPager) login.findViewById(R.id.view_page)).getCurrentItem());
        usable(screen);

        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("delayTime", 0));
        screen = home.getWindow().getDecorView();
        String[] tabs = {"首页", "CLUB", "工作台", "消息", "我的"};
        for (int i = tabs.length - 1; i >= 0; i--) {
            touch(screen, findText(home.findViewById(R.id.common_tab_layout), tabs[i]));
            assertEquals(tabs[i], i, ((ViewPager) home.findViewById(R.id.view_page)).getCurrentItem());
            usable(screen);
        }
    }

    /** The window's controls and texts that show have a size, lie on the screen and are reached by a touch. */
    private static void usable(View window) {
        idle();
        assertEquals(Layouts.dump(window), "", String.join("\n", Layouts.faults(window)));
    }

    /** A finger down and up on the middle of the view, through the window; the view must be the one it reaches. */
    private static void touch(View window, View v) {
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(v.getGlobalVisibleRect(seen));
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        View taker = Layouts.target(window, seen.exactCenterX(), seen.exactCenterY());
        assertTrue("a touch on " + v + " reaches " + taker, Layouts.inside(v, taker));
        long t = SystemClock.uptimeMillis();
        float x = seen.exactCenterX() - at[0], y = seen.exactCenterY() - at[1];
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
