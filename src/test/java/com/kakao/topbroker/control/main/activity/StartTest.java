/*
 * Robolectric tests of the app's start that use their own two helpers instead of a shared base
 * class and move the main looper's clock forward by fixed spans. The launcher test runs the
 * welcome screen to its signature dialog and closes the dialog. The splash test counts how many
 * times the home is started after a tap. The tab test checks the home's tab bar first as a guest,
 * whose club tab sends them to the login, and then logged in. Once logged in, each tab moves the
 * pager to its own page.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.testing.TestLogin;
import com.dorvono.dorvono.utils.AbSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher stops at its signature check; the home shows its tabs and opens their pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Depth-first, children in order, so the first matching view wins; contentEquals needs the
     * whole text to match, not a part, and null means no view shows it.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View v) {
        // Climbs to the nearest clickable ancestor; at the root, whose parent is no View, the
        // climb stops and the root itself is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs half a second of the main looper so that posted and briefly delayed work after the
        // click takes effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Launched as the launcher would, the welcome screen must stop at the signature dialog without
     * starting anything, and its confirm button must finish it.
     */
    @Test
    public void theLauncherEndsAtTheSignatureDialog() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Six seconds of looper time let delayed steps run, so a start of the home would show up
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), "此应用为盗版，无法使用"));
        assertNull(shadowOf(welcome).getNextStartedActivity());   // no countdown to the home
        click(find(dialog.getWindow().getDecorView(), "确定"));
        assertTrue(welcome.isFinishing());
    }

    /** With no advertisement kept, a tap on the splash's picture opens the home once: the delayed start that follows is skipped. */
    @Test
    public void aTapOnTheSplashOpensTheHomeOnce() {
        AbSharedUtil.putBoolean(AbSharedUtil.SConstant.HAS_SHOWN_GUIDE, true);
        // The guide flag set above is read by this start, which uses the default intent.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the signature check still stops the start at its dialog; the countdown that follows it is started by hand
        welcome.startSplashCountdown();
        // The tap comes before any looper time passes, while the countdown is still pending.
        welcome.findViewById(R.id.iv_ads_splash).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int homes = 0;
        // Drains every recorded start and counts only those of the home; other screens are
        // ignored.
        for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            homes += HomeIndexActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void theHomeShowsItsTabs() {
        // No login yet, so this home is a guest's.
        HomeIndexActivity guest = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View bar = guest.findViewById(R.id.common_tab_layout);
        for (String tab : new String[]{"首页", "CLUB", "工作台", "消息", "我的"}) {
            assertNotNull(tab, find(bar, tab));
        }
        ViewPager pager = guest.findViewById(R.id.view_page);
        assertEquals(5, pager.getAdapter().getCount());
        // the club tab needs a login
        click(find(bar, "CLUB"));
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isToClub", false));
        // A guest's tap on the club tab must leave the pager off page 1.
        assertTrue(pager.getCurrentItem() != 1);

        // The login happens before a second home is built, which sees the logged-in state.
        TestLogin.login();
        HomeIndexActivity home = Robolectric.buildActivity(HomeIndexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager = home.findViewById(R.id.view_page);
        bar = home.findViewById(R.id.common_tab_layout);
        click(find(bar, "消息"));
        // Pages follow the order of the tabs, so the message tab is 3, mine 4, the club tab 1 and
        // the home 0.
        assertEquals(3, pager.getCurrentItem());
        click(find(bar, "我的"));
        assertEquals(4, pager.getCurrentItem());
        click(find(bar, "CLUB"));
        assertEquals(1, pager.getCurrentItem());
        click(find(bar, "首页"));
        assertEquals(0, pager.getCurrentItem());
        // the home page's city opens the city choice, its search bar the search
        click(home.findViewById(R.id.tv_city_name));
        assertEquals(ActSelectCity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.ll_search));
        assertEquals(BlurrySearchHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
