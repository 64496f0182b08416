// Stand-in for React Native (com.facebook.react.modules.core.PermissionAwareActivity).
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
