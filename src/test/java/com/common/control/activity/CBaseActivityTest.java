/*
 * Exercises CBaseActivity through a Screen subclass that records each hook it runs into calls. The
 * first test checks the hook order on setup and that a posted TViewWatcher event reaches the
 * screen only while it is alive; the second checks that a login-required screen without a login
 * starts the login screen, finishes and runs no hooks, while after TestLogin.login it runs through
 * to the end.
 */
package com.common.control.activity;

import android.content.Intent;
import android.os.Looper;

import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.testing.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the screens: its hooks run in one order (layout, views, data, listeners, the end), a screen that needs
 * a login sends a guest to the login screen instead, and events posted to the watchers reach the open screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CBaseActivityTest {

    public static class Screen extends CBaseActivity {
        /**
         * Static so a test can set it before the activity is built; the login test restores false
         * at its end because the value outlives each test.
         */
        static boolean loginRequired;
        final List<String> calls = new ArrayList<>();

        @Override
        public boolean isLoginRequired() {
            return loginRequired;
        }

        @Override
        protected void initContentView() {
            calls.add("layout");
            setContentView(R.layout.activity_building_dynamic);
        }

        @Override
        protected void initViews() {
            // a base (SearchActivity) builds its views here and its subclass uses them in initView
            calls.add("views:" + (findViewById(R.id.xRecyclerView) != null));
        }

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }

        @Override
        protected void onInitFinished() {
            calls.add("finished");
        }

        @Override
        public void handleResponse(BaseResponse response) {
            calls.add("event:" + response.getCmd());
        }
    }

    @Test
    public void hooksRunInOrderAndEventsReachTheScreen() {
        Screen.loginRequired = false;
        // setup drives the activity through create, start and resume, so every hook has run when
        // it returns.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(Arrays.asList("layout", "views:true", "view", "data", "listener", "finished"), screen.calls);

        BaseResponse event = new BaseResponse();
        event.setCmd(219);
        TViewWatcher.getInstance().post(event);
        // Delivery goes through the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("event:219", screen.calls.get(screen.calls.size() - 1));

        controller.pause().stop().destroy();
        TViewWatcher.getInstance().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        // Seven entries are the six hooks and the one event from before destroy; the post after
        // destroy adds nothing.
        assertEquals(7, screen.calls.size());
    }

    @Test
    public void aScreenThatNeedsALoginSendsAGuestToLogin() {
        Screen.loginRequired = true;
        Screen guest = Robolectric.buildActivity(Screen.class).setup().get();
        // The guest's start is redirected: the next started activity is the login screen and this
        // one is finishing.
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(guest.isFinishing());
        // No hook runs for a guest, not even the layout.
        assertTrue(guest.calls.isEmpty());

        TestLogin.login();
        Screen broker = Robolectric.buildActivity(Screen.class).setup().get();
        // Logged in, the same screen runs its hooks through to finished.
        assertEquals("finished", broker.calls.get(broker.calls.size() - 1));
        Screen.loginRequired = false;
    }
}
