/*
 * Navigation hooks a host implements for an Activity: close, back, main and login pages, and
 * opening routes by parameters or URL, optionally for a result.
 */
package com.talvorio.rn.utils;

import android.app.Activity;

public interface RouteHandlerImpl{
    void closePage(Activity activity);

    void openMainPage(Activity activity);

    void openRoute(Activity activity, String params);

    void openRouteForResult(Activity activity, String params, int requestCode, String vars,boolean isFilterHomePage);

    void openLoginPage(Activity activity, boolean isRouteHome);

    void openBackPage(Activity activity);

    void openRouteWithUrl(Activity activity, String openUrl);
}
