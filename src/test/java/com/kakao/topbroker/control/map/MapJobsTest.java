package com.kakao.topbroker.control.map;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.map.activity.MapOnlyLookActivity;
import com.kakao.topbroker.control.map.activity.MapSelectPointActivity;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
