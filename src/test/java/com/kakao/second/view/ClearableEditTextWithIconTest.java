/*
 * Checks under Robolectric that a clearable text field built in a set-up activity gains its clear
 * icon once text is appended.
 */
package com.kakao.second.view;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextWithIconTest {

    /** An empty field shows no clear icon; once something is typed, it does. */
    @Test
    public void typingIntoAnEmptyFieldShowsTheClearIcon() {
        // setup() drives the activity through create, start and resume, giving the field a live
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearableEditTextWithIcon field = new ClearableEditTextWithIcon(activity);
        // Slot 2 of getCompoundDrawables is the right-hand drawable, where the clear icon sits.
        assertNull(field.getCompoundDrawables()[2]);
        field.append("5");
        assertNotNull(field.getCompoundDrawables()[2]);
    }
}
