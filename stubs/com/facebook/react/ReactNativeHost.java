// Stand-in for React Native (com.facebook.react.ReactNativeHost): holds the application's one
// ReactInstanceManager, made when first asked for. No JavaScript engine or developer support is
// here.
package com.facebook.react;

import android.app.Application;

public class ReactNativeHost {

    private ReactInstanceManager reactInstanceManager;

    public ReactNativeHost(Application application) {
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager();
        }
        return reactInstanceManager;
    }

    public boolean hasInstance() {
        return reactInstanceManager != null;
    }

    public boolean getUseDeveloperSupport() {
        return false;
    }
}
