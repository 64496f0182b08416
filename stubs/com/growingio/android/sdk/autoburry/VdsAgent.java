// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk.autoburry.VdsAgent): the
// static hooks that its build plugin weaves into the app. Nothing is tracked. The hooks that the
// plugin also puts in place of a show call (showDialog, showAsDropDown with offsets,
// showAtLocation, showAlertDialogBuilder with the builder alone) show what they are handed when it
// is not shown yet; all others do nothing. (showAsDropDown(popup, anchor) always follows the
// popup's own show, some of them inside an overridden showAsDropDown(View): it only reports.)
package com.growingio.android.sdk.autoburry;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onMenuItemClick(Object listener, MenuItem item) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentShow(FragmentTransaction transaction, Fragment fragment, FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                String tag, FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerId,
                                                    Fragment fragment, FragmentTransaction result) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }

    public static void onNotify(NotificationManager manager, String tag, int id, Notification notification) {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent, int flags,
                                                            PendingIntent result) {
    }

    public static void onPendingIntentGetBroadcastBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Context context, int requestCode, Intent intent, int flags,
                                                        PendingIntent result) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void onProgressChangedStart(WebView webView, int progress) {
    }

    public static void onProgressChangedEnd(WebView webView, int progress) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static AlertDialog showAlertDialogBuilder(AlertDialog.Builder builder) {
        return builder.show();
    }

    public static void showAlertDialogBuilder(AlertDialog.Builder builder, AlertDialog dialog) {
    }

    public static void showAsDropDown(PopupWindow popup, View anchor) {
    }

    public static void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff) {
        if (!popup.isShowing()) {
            popup.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public static void showAtLocation(PopupWindow popup, View parent, int gravity, int x, int y) {
        if (!popup.isShowing()) {
            popup.showAtLocation(parent, gravity, x, y);
        }
    }
}
