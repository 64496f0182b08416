/*
 * Robolectric tests that start each React Native activity and check the ReactRootView in its
 * window, plus one test of RouteHandler.closePage. rootView finds that view by searching the
 * window's decor view tree. field reads ReactRootView's own fields by reflection, so the tests can
 * check the module name and the launch properties without any public getter.
 */
package com.kakao.topbroker.control.rn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.rn.activity.AgentActivity;
import com.kakao.topbroker.control.rn.activity.AgentCustomerActivity;
import com.kakao.topbroker.control.rn.activity.ArticleRecommendColumnActivity;
import com.kakao.topbroker.control.rn.activity.InviteActivity;
import com.kakao.topbroker.control.rn.activity.StoreManagerActivity;
import com.kakao.topbroker.control.rn.activity.StoreManagerAuthorizeActivity;
import com.kakao.topbroker.control.rn.activity.StoreManagerResultActivity;
import com.kakao.topbroker.control.rn.activity.WDRankingListActivity;
import com.kakao.topbroker.control.rn.utils.RouteHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReactScreensTest extends ScreenTest {

    /**
     * Depth-first search that returns the first ReactRootView met. A view that is one is returned
     * as is. For a group, each child's subtree is searched fully, in child order, before the next
     * sibling. A plain view with no match, or a group with none, gives null.
     */
    private static ReactRootView rootView(View v) {
        if (v instanceof ReactRootView) {
            return (ReactRootView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ReactRootView found = rootView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getDeclaredField looks only at fields declared on ReactRootView itself, not on its
     * superclasses, and throws NoSuchFieldException for an unknown name. setAccessible lets the
     * read work even when the field is not public.
     */
    private static Object field(ReactRootView view, String name) throws Exception {
        Field f = ReactRootView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(view);
    }

    /** Each React Native screen starts its own component in an (here empty) root view; the agent's customer gets its id. */
    @Test
    public void reactScreensStartTheirComponents() throws Exception {
        // Each row pairs an activity class with the module name it is expected to start. The rows
        // are Object[], so the class in column 0 is cast back before it is used.
        Object[][] screens = {{AgentActivity.class, "AgencyMain"}, {ArticleRecommendColumnActivity.class, "ArticleRecommendColumn"},
                {InviteActivity.class, "InviteRegister"}, {StoreManagerActivity.class, "StoreStatistics"},
                {StoreManagerAuthorizeActivity.class, "StoreManagerAuthorize"}, {StoreManagerResultActivity.class, "StoreManagerResult"},
                {WDRankingListActivity.class, "WDRankingList"}, {AgentCustomerActivity.class, "AgecnyCustomer"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            // Every screen gets the same agentCustomerId extra, but only AgentCustomerActivity has
            // it checked below.
            Activity activity = start(cls, intent(cls).putExtra("agentCustomerId", 77));
            ReactRootView root = rootView(activity.getWindow().getDecorView());
            assertNotNull(cls.getSimpleName(), root);
            // The activity's simple name is the failure message, so a mismatch names the screen
            // that failed.
            assertEquals(cls.getSimpleName(), screen[1], field(root, "jsModuleName"));
            assertEquals(0, root.getChildCount());
            if (cls == AgentCustomerActivity.class) {
                // The int 77 put as an extra must come back from the root view's appProperties
                // Bundle as the int 77 under the same key.
                assertEquals(77, ((Bundle) field(root, "appProperties")).getInt("agentCustomerId"));
            }
        }
    }

    /** The bridge's close finishes the page it is called from and opens none. */
    @Test
    public void theBridgeClosesItsPage() {
        Activity activity = start(AgentActivity.class, intent(AgentActivity.class));
        // closePage is called directly on a running activity, with no JS side involved.
        new RouteHandler().closePage(activity);
        assertTrue(activity.isFinishing());
        // No intent is queued after the close, so it opened no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
