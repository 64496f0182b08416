/*
 * Puts one building into the adapter inside an attached RecyclerView, then checks the bound card's
 * name and city text and draws the whole list onto a bitmap. showBuilding is the setup both tests
 * share.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexBuilditemAdapterTest {

    /**
     * Returns the list after layout. The activity must already be set up, and the looper idle
     * binds the card, so callers can read getChildAt(0) at once.
     */
    private RecyclerView showBuilding(Activity activity) {
        IndexBuilditemAdapter adapter = new IndexBuilditemAdapter(activity) {
        };
        BuildingBasicDTO building = new BuildingBasicDTO();
        building.setBuildingName("中海建国里");
        building.setBuildingCityName("上海");
        adapter.add(building);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** A list made on a screen shows a building's card with its name and city. */
    @Test
    public void aListMadeOnAScreenShowsTheBuilding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = showBuilding(activity).getChildAt(0);
        assertEquals("中海建国里", ((TextView) card.findViewById(R.id.building_name_item)).getText().toString());
        assertEquals("上海", ((TextView) card.findViewById(R.id.all_building_content_item)).getText().toString());
    }

    /** The card's score stars are drawn with the list. */
    @Test
    public void theListDrawsTheBuildingsStars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = showBuilding(activity);
        // There is no assertion: the test passes if drawing finishes without an exception. The
        // bitmap takes the list's laid-out size, which is nonzero only because showBuilding idled
        // the looper; Bitmap.createBitmap throws on a zero width or height.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
