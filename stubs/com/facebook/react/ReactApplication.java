// Stand-in for React Native (com.facebook.react.ReactApplication): an Application that holds a
// ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
