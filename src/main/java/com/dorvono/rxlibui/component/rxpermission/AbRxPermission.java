/*
 * Filters the requested permissions down to those not yet held, and answers at once when no dialog
 * is needed. Otherwise it routes the request through a retained PermissionFragment that has no
 * view. request finds or adds that fragment on the activity's support fragment manager, then hands
 * it the callback and the missing names. The fragment queues callbacks in arrival order and takes
 * the oldest one when the system returns a result. It then sorts that result into granted, denied
 * or never ask again.
 */
package com.dorvono.rxlibui.component.rxpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a RxCallBack. Permissions already held
 * are not asked for; when all are held the callback hears onGranted at once. The answer arrives
 * through a fragment without a view, so the activity needs no code of its own (a plain Activity,
 * not a FragmentActivity, gets only the check).
 */
public class AbRxPermission {

    private static final String FRAGMENT_TAG = "AbRxPermissionFragment";
    /**
     * The fragment ignores results that carry any other request code.
     */
    private static final int REQUEST_CODE = 0x3A1;

    public static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void request(Activity activity, RxCallBack callBack, String... permissions) {
        // With a null activity or callback, the method returns without calling anything.
        if (activity == null || callBack == null) return;
        List<String> missing = new ArrayList<>();
        // An empty permissions list leaves nothing missing, so onGranted fires at once.
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        // Below API 23 there is no runtime dialog, so any permission still missing is reported as
        // denied.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (missing.isEmpty()) {
                callBack.onGranted();
            } else {
                callBack.onDenied();
            }
            return;
        }
        // The headless fragment needs a support FragmentManager, so a plain Activity can only be
        // told denied.
        if (!(activity instanceof FragmentActivity)) {
            callBack.onDenied();
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // The add is committed immediately so the fragment is attached before
            // requestPermissions is called on it. It also means the next lookup by tag finds this
            // fragment instead of adding a second one.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(callBack, missing.toArray(new String[0]));
    }

    /**
     * As request: asks for those of the permissions not yet held.
     */
    public static void checkPermission(Activity activity, RxCallBack callBack, String... permissions) {
        request(activity, callBack, permissions);
    }

    /**
     * Receives the answer of the system's permission dialog.
     */
    public static class PermissionFragment extends Fragment {

        /**
         * Callbacks waiting for results, oldest first. Each result is matched to the head of this
         * list.
         */
        private final List<RxCallBack> pending = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the fragment keeps the pending list across a configuration change.
            setRetainInstance(true);
        }

        void request(RxCallBack callBack, String[] permissions) {
            pending.add(callBack);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending.isEmpty()) return;
            RxCallBack callBack = pending.remove(0);
            Activity activity = getActivity();
            List<String> denied = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A permission with no matching grant result is counted as denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // After a denial, a false answer from shouldShowRequestPermissionRationale
                    // means the dialog will not be shown again.
                    if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        neverAsk.add(permissions[i]);
                    }
                }
            }
            // An empty result, as when the request is interrupted, is not treated as granted. With
            // nothing in denied or neverAsk, it ends in onDenied. If any permission is in
            // neverAsk, that outcome wins over a plain denial.
            if (denied.isEmpty() && permissions.length > 0) {
                callBack.onGranted();
            } else if (!neverAsk.isEmpty()) {
                callBack.onNeverAskAgain(activity, TextUtils.join(",", neverAsk));
            } else {
                callBack.onDenied();
            }
        }
    }
}
