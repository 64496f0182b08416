/*
 * Click listener that opens the notification screen through FragmentMainClub with request code 1,
 * so its result reaches that fragment's onActivityResult.
 */
package com.kakao.club.fragment;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.activity.ActivityNotification;

class NotificationsClickListener implements View.OnClickListener {
    /**
     * Must be set before any click, since onClick reads it.
     */
    FragmentMainClub fragment;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(fragment.context, ActivityNotification.class);
        fragment.startActivityForResult(intent, 1);
    }
}
