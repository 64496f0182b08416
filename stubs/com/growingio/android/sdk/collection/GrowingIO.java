// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk.collection.GrowingIO):
// nothing is collected or sent; the user id and people variables are only kept.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private String userId;
    private final Map<String, Object> peopleVariables = new HashMap<String, Object>();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GrowingIO clearUserId() {
        userId = null;
        return this;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        peopleVariables.put(key, value);
        return this;
    }

    /**
     * The banner and its descriptions are ignored here, whereas the GrowingIO SDK uses them to
     * label that banner's events.
     */
    public GrowingIO trackBanner(View banner, List<String> descriptions) {
        return this;
    }

    public GrowingIO ignoreFragment(Activity activity, Fragment fragment) {
        return this;
    }
}
