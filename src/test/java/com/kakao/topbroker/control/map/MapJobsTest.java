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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapJobsTest extends ScreenTest {

    /** The surroundings map opens on the category its caller asks for (schools here), the first one for an unknown word. */
    @Test
    public void surroundingsOpenOnCategory() throws Exception {
        MapOnlyLookActivity activity = start(MapOnlyLookActivity.class, intent(MapOnlyLookActivity.class)
                .putExtra("Lat", "31.23").putExtra("Lng", "121.47").putExtra("key", "学校"));
        final RadioGroup group = activity.findViewById(R.id.radioGroup);
        TestServer.waitUntil(() -> group.getCheckedRadioButtonId() != -1);
        assertEquals("学校", ((RadioButton) activity.findViewById(group.getCheckedRadioButtonId())).getText().toString());

        MapOnlyLookActivity other = start(MapOnlyLookActivity.class, intent(MapOnlyLookActivity.class)
                .putExtra("Lat", "31.23").putExtra("Lng", "121.47").putExtra("key", "公园"));
        final RadioGroup otherGroup = other.findViewById(R.id.radioGroup);
        TestServer.waitUntil(() -> otherGroup.getCheckedRadioButtonId() != -1);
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
        assertFalse(activity.isFinishing());
    }

    /** A building's surroundings search their first category as they open; the answer (nothing near here) is shown. */
    @Test
    public void buildingSurroundingsAreSearched() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BuildingMapFragment.newInstance(31.23, 121.47, "人民广场")).commitNow();
        idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_empty).getVisibility());
    }

    /** The map of buildings asks once for the counts of a city's districts, also when the city has none. */
    @Test
    public void districtCountsAreAskedOnce() throws Exception {
        server.answer("getAreaCountNewHouse", ok("[]"));
        System.setProperty("location.latlng", "31.23,121.47");
        try {
            start(ActAllBuildList.class, intent(ActAllBuildList.class).putExtra("isOnlyMap", true));
            request("getAreaCountNewHouse");
            idle();
            Thread.sleep(500);
            idle();
        } finally {
            System.clearProperty("location.latlng");
        }
        assertEquals(1, server.requests("getAreaCountNewHouse").size());
    }
}
