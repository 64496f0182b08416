/*
 * Holds one answer from a started activity, as built by RxActivityResult's fragment and emitted to
 * the caller. isOk and isCanceled compare the result code with the platform's constants.
 */
package com.dorvono.dorvono.component.rxactivityresult;

import android.app.Activity;
import android.content.Intent;

/**
 * What a started activity answered: its request code, result code and data.
 */
public class ActivityResult {

    private final int requestCode;
    private final int resultCode;
    /**
     * Null when the started activity set no result data.
     */
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    /**
     * The activity answered RESULT_OK.
     */
    public boolean isOk() {
        return resultCode == Activity.RESULT_OK;
    }

    public boolean isCanceled() {
        // A custom result code makes both isOk and isCanceled false.
        return resultCode == Activity.RESULT_CANCELED;
    }
}
