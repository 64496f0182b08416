/*
 * Builds KakaoDialogActivity through Robolectric with a DialogRequestBean passed as the "params"
 * extra, then checks which views the layout shows and which listener method a click or back press
 * calls. A Recorder set as the request's callback appends each answer to the static calls list, so
 * a test compares all answers as one string such as "[positive:v2]". open clears that list before
 * every activity it builds.
 */
package com.xg.appupdate.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xg.appupdate.R;
import com.xg.appupdate.bean.DialogRequestBean;
import com.xg.appupdate.callback.DialogResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KakaoDialogActivityTest {
    /**
     * Static so the answers reach the test whether or not the callback inside the extra is a copy;
     * both tests share it, which is why open clears it first.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Also Serializable, since it is stored in the request that goes into the Intent.
     */
    static class Recorder implements DialogResultListener, Serializable {
        @Override
        public void onPositiveClick(Context mContext, Serializable data) {
            calls.add("positive:" + data);
        }

        @Override
        public void onNegativeClick(Context mContext, Serializable data) {
            calls.add("negative:" + data);
        }
    }

    private KakaoDialogActivity open(DialogRequestBean request) {
        calls.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KakaoDialogActivity.class).putExtra("params", request);
        // setup() runs create, start and resume, so the views are filled before the test reads
        // them.
        return Robolectric.buildActivity(KakaoDialogActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRequestAndTheRightButtonAnswersPositive() {
        DialogRequestBean request = new DialogRequestBean();
        request.title = "发现新版本";
        request.content = "修复了已知问题";
        request.leftBtnTxt = "以后再说";
        request.rightBtnTxt = "立即升级";
        request.data = "v2";
        request.callback = new Recorder();
        KakaoDialogActivity activity = open(request);

        assertEquals("发现新版本", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复了已知问题", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_left).getVisibility());
        // Clicking tv_right calls onPositiveClick with the request's data "v2", and the activity
        // then finishes.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("[positive:v2]", calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTitleOrLeftTextTheyHideAndBackStaysWhenNotCancelable() {
        DialogRequestBean request = new DialogRequestBean();
        request.content = "必须升级";
        request.rightBtnTxt = "立即升级";
        request.isCancelable = false;
        request.callback = new Recorder();
        KakaoDialogActivity activity = open(request);

        // No title is set, so the whole title row is GONE; no leftBtnTxt is set, so tv_left is
        // GONE as well.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_left).getVisibility());
        // With isCancelable false, back still calls onNegativeClick, with null data since none was
        // set, yet the activity does not finish.
        activity.onBackPressed();
        assertEquals("[negative:null]", calls.toString());
        assertFalse(activity.isFinishing());
    }
}
