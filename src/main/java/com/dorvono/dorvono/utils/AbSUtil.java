/*
 * Keyboard helpers go through the input method manager of the context given. The extra names
 * (showSoftKeyboard, hideKeyboard, hideSoftInput with a view) call the same code. Clipboard and
 * version helpers use BaseLibConfig's app context, so BaseLibConfig must be initialised first, or
 * they fail on a null context.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * System helpers: the soft keyboard, the clipboard and the app version.
 */
public class AbSUtil {

    /**
     * getSystemService can return null, so each caller checks the result.
     */
    private static InputMethodManager getImm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void showSoftInput(View view, Context context) {
        if (view == null || context == null) return;
        // The input method shows only for the focused view, so the view is made focusable and
        // focused first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = getImm(context);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftKeyboard(View view, Context context) {
        showSoftInput(view, context);
    }

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still names the activity's
            // window, so the keyboard is hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = getImm(activity);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftInput(View view, Context context) {
        // Same as hideSoftKeyboard; it does nothing on a null view or context.
        hideSoftKeyboard(view, context);
    }

    /**
     * Shows the keyboard for the dialog's focused view.
     */
    public static void showSoftInput(android.app.Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) return;
        View view = dialog.getCurrentFocus();
        if (view == null) {
            // With nothing focused the decor view is used, as hideSoftInput(Activity) does;
            // showSoftInput then makes it focusable and focuses it.
            view = dialog.getWindow().getDecorView();
        }
        showSoftInput(view, dialog.getContext());
    }

    public static void hideSoftKeyboard(View view, Context context) {
        if (view == null || context == null) return;
        InputMethodManager imm = getImm(context);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the keyboard is up for this view.
     */
    public static boolean isSoftInputShowing(View view, Context context) {
        if (view == null || context == null) return false;
        InputMethodManager imm = getImm(context);
        return imm != null && imm.isActive(view) && view.hasFocus();
    }

    public static void setClipboardText(String label, String text) {
        // Uses the app context, so it works without an activity.
        ClipboardManager cm = (ClipboardManager) BaseLibConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * Puts the text on the clipboard under the label key.
     */
    public static void putString(String key, String text) {
        setClipboardText(key, text);
    }

    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) BaseLibConfig.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) return "";
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        // Only the first clip item is read; coerceToText also turns a URI or intent item into
        // text.
        CharSequence text = clip.getItemAt(0).coerceToText(BaseLibConfig.getContext());
        return text == null ? "" : text.toString();
    }

    public static String getAppVersion() {
        try {
            Context context = BaseLibConfig.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, such as a missing package info, gives an empty string, not an
            // exception; once init has run, the value matches BaseLibConfig.versionName.
            return "";
        }
    }
}
