// Stand-in for React Native (com.facebook.react.modules.core.DefaultHardwareBackBtnHandler).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
