// Stand-in for React Native (com.facebook.react.devsupport.interfaces.DevSupportManager): there
// is no JavaScript bundle to reload.
package com.facebook.react.devsupport.interfaces;

public class DevSupportManager {

    public void handleReloadJS() {
    }
}
