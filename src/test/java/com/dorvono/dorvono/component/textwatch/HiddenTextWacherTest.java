/*
 * Checks HiddenTextWacher masking on a live EditText: with hidden place 3, digits appended one at
 * a time should leave every character but one unchanged and replace only that one with "*".
 */
package com.dorvono.dorvono.component.textwatch;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HiddenTextWacherTest {

    /** Digits typed one by one show a "*" at the hidden place once the text reaches it. */
    @Test
    public void typedDigitsAreMaskedAtTheHiddenPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        editText.addTextChangedListener(new HiddenTextWacher(editText, 3));

        for (char digit : "12345".toCharArray()) {
            editText.getText().append(digit);
        }

        // Zero-based place 3 of "12345" is '4', giving "123*5".
        assertEquals("123*5", editText.getText().toString());
    }
}
