package com.dorvono.dorvono.support.helper;

/**
 * Gives the user token, the access token, whether a user is logged in and the location.
 */
public interface ExtPluginImpl {

    String getUserToken();

    String getAccessToken();

    boolean isLoggedIn();

    String getLocation();
}
