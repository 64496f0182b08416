/*
 * Wraps one Intent that each chained call fills in, from its target class, action and flags to its
 * extras. build() then returns it, or startActivity() launches it from the stored context.
 * setContext has to be called before setClass and startActivity, since both use the context.
 */
package com.dorvono.rxlibui.component.intentbuild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds an Intent in one chain: the context and class to open, then its extras.
 */
public class AbIntentBuilder {

    /**
     * Created once per builder; build() returns this very instance, so calls made after build()
     * still change the returned Intent.
     */
    private final Intent intent = new Intent();
    private Context context;

    public AbIntentBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Fails early without a context, because the Intent's component is made from the context's
     * package and the class.
     */
    public AbIntentBuilder setClass(Class<?> cls) {
        if (context == null) {
            throw new IllegalStateException("setContext must come before setClass");
        }
        intent.setClass(context, cls);
        return this;
    }

    public AbIntentBuilder setAction(String action) {
        intent.setAction(action);
        return this;
    }

    public AbIntentBuilder addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * Each putExtra overload stores under the name, so a second value with the same name replaces
     * the first.
     */
    public AbIntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, long value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, double value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, float value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    public AbIntentBuilder putExtra(String name, Parcelable value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Copies every entry of the bundle into the extras; a key already present is overwritten.
     */
    public AbIntentBuilder putExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }

    public Intent build() {
        return intent;
    }

    /**
     * Opens the activity from the context given.
     */
    public void startActivity() {
        // With no setContext call, context is null here and this throws a NullPointerException.
        context.startActivity(intent);
    }
}
