/*
 * Checks that a DefaultDialog built on a started activity can be shown and that its OK button
 * carries the rx_confirm string, so the dialog's layout and text resources resolve against that
 * screen.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.Activity;
import android.widget.Button;

import com.telnono.main.baseplatform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultDialogTest {

    /** A dialog of a screen is made with that screen and shows its two buttons. */
    @Test
    public void aDialogMadeOnAScreenShowsItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty anonymous subclass, adding nothing to the dialog.
        DefaultDialog dialog = new DefaultDialog(activity) {
        };
        dialog.show();
        assertTrue(dialog.isShowing());
        // The button is looked up after show, read from the dialog's own views.
        assertEquals(activity.getString(R.string.rx_confirm),
                ((Button) dialog.findViewById(R.id.dialog_button_ok)).getText().toString());
    }
}
