/*
 * Drives LocationManager through the system properties location.latlng and location.city, which
 * the tests set, and checks what reaches the listener. The first test asks for one shot with the
 * address and also reads the stored address back; the second starts tracking before any position
 * is set.
 */
package com.kakao.topbroker.location;

import android.os.Looper;

import com.kakao.topbroker.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The location device as the screens ask it (LocationManager, one shot with the address). */
@RunWith(RobolectricTestRunner.class)
public class LocationManagerTest {

    /**
     * Clearing both properties after each test means the next test starts with no position until
     * it sets one.
     */
    @After
    public void clear() {
        System.clearProperty("location.latlng");
        System.clearProperty("location.city");
    }

    @Test
    public void theDevicePositionAndCityReachTheScreenAndAreKept() throws Exception {
        // The value is latitude then longitude, matching the order of the asserts below.
        System.setProperty("location.latlng", "31.23,121.47");
        System.setProperty("location.city", "上海市");
        List<TopLocation> found = new ArrayList<>();
        new LocationManager(RuntimeEnvironment.getApplication(), found::add).activate(true);
        TestServer.waitUntil(() -> found.size() == 1);

        assertEquals(31.23, found.get(0).getLatitude(), 1e-6);
        assertEquals(121.47, found.get(0).getLongitude(), 1e-6);
        assertEquals("上海市", found.get(0).getCityName());
        // Reading the address back shows the city was stored, not only handed to the listener.
        assertEquals("上海市", LocationHelper.restoreLocationAddress().getCityName());
    }

    @Test
    public void trackingGoesOnAfterAScanWithoutAFix() throws Exception {
        List<TopLocation> found = new ArrayList<>();
        LocationManager tracking = new LocationManager(RuntimeEnvironment.getApplication(), found::add, 1000);
        tracking.activate();
        // The main looper runs once before the position exists, so a scan finds no fix; tracking
        // must still deliver the position set afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("location.latlng", "31.23,121.47");
        TestServer.waitUntil(() -> found.size() == 1);
        // Tracking is stopped once the first location arrives.
        tracking.deactive();

        assertEquals(31.23, found.get(0).getLatitude(), 1e-6);
    }
}
