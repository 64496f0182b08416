/*
 * Builds the group grid adapter on a started Robolectric activity, adds one joined group and
 * renders cell 0 to check its title text and its delete button, which stays hidden outside delete
 * mode.
 */
package com.kakao.club.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.kakao.club.vo.group.MyJoinedGroupVO;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyGroupGridAdapterTest {

    /** An adapter made on a screen shows a joined group's title in its cell, with no delete button outside delete mode. */
    @Test
    public void anAdapterMadeOnAScreenShowsTheGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing braces make an anonymous subclass that adds no members of its own.
        MyGroupGridAdapter adapter = new MyGroupGridAdapter(activity) {
        };
        MyJoinedGroupVO group = new MyJoinedGroupVO();
        group.title = "徐汇同行";
        adapter.add(group);
        // A null convertView asks for a new cell rather than a recycled one, and the GridView
        // serves only as the parent for that cell.
        View cell = adapter.getView(0, null, new GridView(activity));
        assertEquals("徐汇同行", ((TextView) cell.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, cell.findViewById(R.id.btn_delete).getVisibility());
    }
}
