/*
 * Screen tests for the map screens, run on ScreenTest with a fixed 360 by 640 dp screen. Tests
 * script server answers by path fragment and start a screen with start() and intent(). They then
 * idle the main looper or poll until the expected view, request or started intent appears. They
 * cover the surroundings category picked from the intent, the check on a picked point, a
 * building's surroundings search, how often district counts are asked, tapping a district bubble,
 * and opening the map from a listing.
 */
package com.kakao.topbroker.control.map;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.ActAllBuildList;
import com.kakao.topbroker.control.map.activity.MapOnlyLookActivity;
import com.kakao.topbroker.control.map.activity.MapSelectPointActivity;
import com.kakao.topbroker.control.map.fragment.BuildingMapFragment;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapJobsTest extends ScreenTest {

    /** The surroundings map opens on the category its caller asks for (schools here), the first one for an unknown word. */
    @Test
    public void surroundingsOpenOnCategory() throws Exception {
        MapOnlyLookActivity activity = start(MapOnlyLookActivity.class, intent(MapOnlyLookActivity.class)
                .putExtra("Lat", "31.23").putExtra("Lng", "121.47").putExtra("key", "学校"));
        final RadioGroup group = activity.findViewById(R.id.radioGroup);
        // The category is checked after startup, so the test polls until some button is checked;
        // -1 is RadioGroup's value for no selection.
        TestServer.waitUntil(() -> group.getCheckedRadioButtonId() != -1);
        assertEquals("学校", ((RadioButton) activity.findViewById(group.getCheckedRadioButtonId())).getText().toString());

        MapOnlyLookActivity other = start(MapOnlyLookActivity.class, intent(MapOnlyLookActivity.class)
                .putExtra("Lat", "31.23").putExtra("Lng", "121.47").putExtra("key", "公园"));
        final RadioGroup otherGroup = other.findViewById(R.id.radioGroup);
        TestServer.waitUntil(() -> otherGroup.getCheckedRadioButtonId() != -1);
        // An unknown key falls back to the first category, radioBtn1.
        assertEquals(R.id.radioBtn1, otherGroup.getCheckedRadioButtonId());
    }

    /** Picking a point needs a point: confirming with nothing picked keeps the map open. */
    @Test
    public void pointMustBePicked() throws Exception {
        MapSelectPointActivity activity = start(MapSelectPointActivity.class, intent(MapSelectPointActivity.class)
                .putExtra("original_city", "上海").putExtra("original_add", "人民广场"));
        idle();
        click(findText(activity.getWindow().getDecorView(), activity.getString(R.string.sys_affirm)));
        assertEquals(activity.getString(R.string.sys_please_choose), toast());
        // The prompt toast alone is not enough: the activity must still be running.
        assertFalse(activity.isFinishing());
    }

    /** A building's surroundings search their first category as they open; the answer (nothing near here) is shown. */
    @Test
    public void buildingSurroundingsAreSearched() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so the following idle runs the search it
        // starts as it opens.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BuildingMapFragment.newInstance(31.23, 121.47, "人民广场")).commitNow();
        idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_empty).getVisibility());
    }

    /** The map of buildings asks once for the counts of a city's districts, also when the city has none. */
    @Test
    public void districtCountsAreAskedOnce() throws Exception {
        server.answer("getAreaCountNewHouse", ok("[]"));
        // System properties are shared by the whole JVM, so the finally clears this location even
        // when the screen fails to start.
        System.setProperty("location.latlng", "31.23,121.47");
        try {
            start(ActAllBuildList.class, intent(ActAllBuildList.class).putExtra("isOnlyMap", true));
            request("getAreaCountNewHouse");
            // After the first count request, the test idles, waits half a second and idles again.
            // This gives any repeated request time to reach the server before requests are
            // counted.
            idle();
            Thread.sleep(500);
            idle();
        } finally {
            System.clearProperty("location.latlng");
        }
        assertEquals(1, server.requests("getAreaCountNewHouse").size());
    }

    /** The map search shows the districts' counts; a tap on one shows the buildings in the area then in view. */
    @Test
    public void districtBubbleZoomsToItsBuildings() throws Exception {
        server.answer("getAreaCountNewHouse", ok("[{\"areaName\":\"黄浦区\",\"count\":1,\"latitude\":31.23,\"longitude\":121.48}]"))
                .answer("getNewHouseList", ok("{\"count\":1,\"items\":[{\"id\":2002,\"name\":\"中海建国里\",\"latitude\":31.218,\"longitude\":121.483}]}"))
                .answer("getDistrictList", ok("[]"));
        ActAllBuildList map = start(ActAllBuildList.class, intent(ActAllBuildList.class).putExtra("isOnlyMap", true));
        waitForText(map, "黄浦区");
        View bubble = findText(map.getWindow().getDecorView(), "黄浦区");
        // The district name's own text view is not clickable, so climb the parents to the first
        // clickable one, the bubble.
        while (!bubble.isClickable()) {
            bubble = (View) bubble.getParent();
        }
        click(bubble);
        waitForText(map, "中海建国里");
        String body = sent("getNewHouseList");
        // The building request made by the tap must carry a ploygon key, the area then in view;
        // the body doubles as the failure message.
        assertTrue(body, body.contains("\"ploygon\""));
        assertFalse(shows(map, "黄浦区"));
    }

    /** A listing's place opens the map at its coordinates. */
    @Test
    public void listingPlaceOpensTheMap() throws Exception {
        server.answer("secondhouse/house/sell/5", ok("{\"houseId\":5,\"houseType\":1,\"price\":3000000000,\"buildArea\":89000,\"commissionRate\":2000,"
                + "\"projectVO\":{\"projectName\":\"阳光小区\",\"address\":\"徐汇路1号\",\"latitude\":31.19,\"longitude\":121.44}}"));
        com.kakao.second.house.HouseDetailsActivity detail = start(com.kakao.second.house.HouseDetailsActivity.class,
                intent(com.kakao.second.house.HouseDetailsActivity.class).putExtra("houseId", 5L).putExtra("houseType", 1));
        waitForText(detail, "阳光小区");
        click(detail.findViewById(R.id.ll_address));
        // waitForStart only yields the recorded intent. Its coordinates must be the project's
        // latitude and longitude, passed as strings under the same keys the surroundings screen
        // reads in the first test.
        android.content.Intent place = waitForStart(detail, MapOnlyLookActivity.class);
        assertEquals("31.19", place.getStringExtra("Lat"));
        assertEquals("121.44", place.getStringExtra("Lng"));
    }
}
