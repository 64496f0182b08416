/*
 * Supplies user and app details to React Native as WritableMaps.
 */
package com.talvorio.rn.utils;

import com.facebook.react.bridge.WritableMap;

public interface UserInfoHandlerImpl {
    WritableMap getUserInfo();
    WritableMap getAppInfo();
}
