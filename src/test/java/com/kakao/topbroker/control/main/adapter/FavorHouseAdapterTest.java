/*
 * Binds one favorite house to the adapter inside an attached RecyclerView. Checks that the bound
 * row shows the house name and the share hint.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.HomeFavorHouse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavorHouseAdapterTest {

    /** A list made on a screen shows a favorite house's name and, while it is not shared, the hint to share it. */
    @Test
    public void aListMadeOnAScreenShowsTheHouse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty braces make an anonymous subclass of the adapter, built with the activity as
        // its context.
        FavorHouseAdapter adapter = new FavorHouseAdapter(activity) {
        };
        HomeFavorHouse house = new HomeFavorHouse();
        house.setBuildingName("中海建国里");
        adapter.add(house);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the layout that attaching the content view scheduled.
        // Without it no row is bound and getChildAt(0) returns null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("中海建国里", ((TextView) row.findViewById(R.id.house_name)).getText().toString());
        // No share state is set on the house, so the hint must be the share_dec text.
        assertEquals(activity.getString(R.string.share_dec), ((TextView) row.findViewById(R.id.tv_dec)).getText().toString());
    }
}
