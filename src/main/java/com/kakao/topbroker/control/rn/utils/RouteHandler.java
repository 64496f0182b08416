/*
 * Each route method passes its arguments straight to one static starter. openRoute opens a web
 * view with an empty second argument, openRouteForResult resolves a code through LandingPageUtils,
 * and openRouteWithUrl starts an IM chat with the url.
 */
package com.kakao.topbroker.control.rn.utils;

import android.app.Activity;

import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.talvorio.rn.utils.RouteHandlerImpl;
import com.obratro.im.activity.IMActivity;

/**
 * Maps each bridge route call to one fixed native screen, passing route names and URLs through as
 * received; closePage finishes the calling activity.
 */
public class RouteHandler implements RouteHandlerImpl {

  @Override public void openRoute(Activity activity, String routeName) {
    ActivityWebView.open(activity, routeName, "");
  }

  @Override public void openMainPage(Activity activity) {
    ActMyCustomerList.startCustomerSelect(activity);
  }

  @Override public void openLoginPage(Activity activity, boolean canBack) {
    MyMicroStoreHouseActivity.startShowAddActionSheet(activity, canBack);
  }

  @Override public void openBackPage(Activity activity) {
    ActivityLogin.start(activity);
  }

  @Override
  public void openRouteForResult(Activity activity, String code, int sourceType, String param, boolean isForce) {
    // A null activity makes this a no-op, and this is the only method here that checks for it.
    if (activity != null) {
      LandingPageUtils.navigateByCode(activity, code, sourceType, param, isForce);
    }
  }

  @Override
  public void openRouteWithUrl(Activity activity, String url) {
    IMActivity.startChat(activity, url);
  }

  @Override
  public void closePage(Activity activity) {
    // Finishing the activity closes the page the bridge call came from.
    activity.finish();
  }

}
