/*
 * Opens the phone dialer with the number filled in; ACTION_DIAL leaves the user to place the call.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AbIntentUtils {

    public static void dialPhone(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
