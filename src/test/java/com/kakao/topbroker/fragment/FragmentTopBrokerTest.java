/*
 * Checks that an answer carrying the small building ads starts one thread declared inside
 * FragmentTopBroker, that a second answer ends the first thread and leaves exactly one, and that
 * removing the fragment ends the last one. Threads are found by scanning every live thread of the
 * process, and each check is polled, because the threads run on their own timing.
 */
package com.kakao.topbroker.fragment;

import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.vo.AdvItemNew;
import com.telnono.main.baseplatform.vo.KResponseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentTopBrokerTest extends ScreenTest {

    /** The small ads turn on one thread: a new answer (a refresh) replaces it, and closing the home stops it. */
    @Test
    public void theSmallAdsTurnOnOneThreadThatStopsWithTheHome() throws Exception {
        // The host is fully set up and the fragment is added with commitNow, so the fragment is
        // attached before any message reaches it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentTopBroker fragment = new FragmentTopBroker();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        List<AdvItemNew> ads = new ArrayList<>();
        for (String remark : new String[]{"一", "二"}) {
            AdvItemNew ad = new AdvItemNew();
            ad.setF_Remark(remark);
            // Two ads with a one-second stay each give the thread a list of more than one item to
            // turn through.
            ad.setF_StaySecs(1);
            ads.add(ad);
        }
        KResponseResult<List<AdvItemNew>> answer = new KResponseResult<>();
        answer.setData(ads);

        // The looper is not run here: the turning thread's sleep moves the test's clock on at once.
        fragment.handleMessage(Message.obtain(null, R.id.kk_small_building_top_adv, answer));
        // Taking the first entry relies on exactly one ad thread existing after the first answer;
        // it is held so the next check can see that this thread ended.
        final Thread first = adThreads().get(0);
        fragment.handleMessage(Message.obtain(null, R.id.kk_small_building_top_adv, answer));
        // The thread must both be dead and have been replaced, so a second answer that started no
        // thread, or started two, fails here.
        assertTrue("the first answer's thread still turns", within(() -> !first.isAlive() && adThreads().size() == 1));

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue("the thread turns after the home is gone", within(() -> adThreads().isEmpty()));
    }

    /**
     * Checks before each sleep and gives up after 100 tries 20 ms apart, about two seconds,
     * returning false so the assertion's own message is reported.
     */
    private static boolean within(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static List<Thread> adThreads() {
        List<Thread> found = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // getEnclosingClass matches thread classes declared inside FragmentTopBroker, so the
            // app's other threads and the test runner's are skipped.
            if (t.isAlive() && t.getClass().getEnclosingClass() == FragmentTopBroker.class) {
                found.add(t);
            }
        }
        return found;
    }
}
