package com.dorvono.rxlibui.control.base.kjbaselib.kjactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * An activity that opens others: show keeps it open, skip finishes it.
 */
public interface ISkipActivity {

    void skipActivity(Activity aty, Class<?> cls);

    void skipActivity(Activity aty, Intent it);

    void skipActivity(Activity aty, Class<?> cls, Bundle extras);

    void showActivity(Activity aty, Class<?> cls);

    void showActivity(Activity aty, Intent it);

    void showActivity(Activity aty, Class<?> cls, Bundle extras);
}
