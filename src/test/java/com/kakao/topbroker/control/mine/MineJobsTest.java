package com.kakao.topbroker.control.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.WelcomeActivity;
import com.kakao.topbroker.control.mine.activity.ActivityEnvChange;
import com.kakao.topbroker.control.mine.activity.MultilingualActivity;
import com.kakao.topbroker.control.mine.activity.SettingActivity;
import com.kakao.topbroker.control.mine.activity.UnConfirmCommissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineJobsTest extends ScreenTest {

    /** The settings show the trade password row only to a broker whose finance account has one; a row opens its screen. */
    @Test
    public void settingsFollowFinanceAccount() throws Exception {
        server.answer("UserInfo/getuserinfo", "{\"Code\":0,\"Message\":\"\",\"Data\":{\"isinitializePassword\":true,\"isinitializeLoginPassword\":false}}");
        SettingActivity activity = start(SettingActivity.class, intent(SettingActivity.class));
        request("UserInfo/getuserinfo");
        final View trade = activity.findViewById(R.id.optv_modify_trade);
        com.kakao.topbroker.testing.TestServer.waitUntil(() -> trade.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.optv_modify_gesture).getVisibility());

        click(activity.findViewById(R.id.optv_multilingual));
        waitForStart(activity, MultilingualActivity.class);
    }

    /** The environment switch shows the current one, saves the picked one, logs the broker out and starts the app again. */
    @Test
    public void environmentIsSwitched() throws Exception {
        AbSharedUtil.putString(AbSharedUtil.SConstant.ENV, "debug");
        // Its caller, the settings, is open below it.
        SettingActivity settings = start(SettingActivity.class, intent(SettingActivity.class));
        ActivityEnvChange activity = start(ActivityEnvChange.class, intent(ActivityEnvChange.class));
        assertTrue(shows(activity, "debug"));
        clickRow(activity, activity.getString(R.string.env_change_pre));
        click(activity.findViewById(R.id.btn_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_p));

        assertEquals("pre", AbSharedUtil.getString(AbSharedUtil.SConstant.ENV, ""));
        assertFalse(AbUserCenter.isLoggedIn());
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The commissions to confirm are listed with the customer, the building, the day and the amount in yuan with cents. */
    @Test
    public void commissionsAreListed() throws Exception {
        server.answer("getUnConfirmedAchievement", ok("{\"count\":1,\"items\":[{\"customerName\":\"王五\",\"customerPhone\":\"138****1111\","
                + "\"buildingName\":\"金茂府\",\"room\":\"1-101\",\"addTime\":\"2024-03-15 10:00:00\",\"status\":\"待确认\","
                + "\"statusAll\":[\"待确认\",\"已确认\"],\"brokerage\":12345.6,\"finishedBrokerage\":0}]}"));
        UnConfirmCommissionActivity activity = start(UnConfirmCommissionActivity.class, intent(UnConfirmCommissionActivity.class));
        assertTrue(request("getUnConfirmedAchievement").getPath(), request("getUnConfirmedAchievement").getPath().contains("pageIndex=1"));
        waitForText(activity, "王五");
        assertTrue(shows(activity, "金茂府") && shows(activity, "03-15") && shows(activity, "12,345.60"));
    }
}
