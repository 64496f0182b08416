/*
 * Checks that the multi-item adapter keeps an inflater built from the activity it was given, so
 * its rows inflate with that screen's context and theme.
 */
package com.kakao.common.xRecycleView;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MultiItemCommonAdapterTest {

    /** An adapter made on a screen inflates its rows with that screen. */
    @Test
    public void anAdapterMadeOnAScreenInflatesWithIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // convert is left empty because no rows are bound; the test only needs an instance of the
        // adapter.
        MultiItemCommonAdapter<String> adapter = new MultiItemCommonAdapter<String>(activity) {
            @Override
            public void convert(ViewHolder holder, String item) {
            }
        };
        // The test is in the adapter's package, so it can read the inflater field directly.
        assertSame(activity, adapter.inflater.getContext());
    }
}
