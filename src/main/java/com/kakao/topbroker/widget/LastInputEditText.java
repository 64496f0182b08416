/*
 * Keeps the text cursor out of position 0 by moving it to the end of the text whenever the
 * selection would end there.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LastInputEditText extends EditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // When the text is empty its length is 0, so the cursor stays at 0.
        final int textLengh = getText().length();
        // Only a selection ending at 0 is redirected; cursor positions elsewhere, and selections
        // ending later, are left as they are.
        if (selEnd == 0) {
            setSelection(textLengh);
        }
    }
}
