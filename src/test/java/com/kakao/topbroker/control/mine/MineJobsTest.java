package com.kakao.topbroker.control.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.common.support.utils.AbUserCenter;
import com.common.support.view.DotView;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ModuleListBean;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.activity.ActivityMyProfile;
import com.kakao.topbroker.activity.ActivityNewPassword;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.main.activity.IndividualLabelActivity;
import com.kakao.topbroker.control.main.fragment.NewMyFragment;
import com.kakao.topbroker.control.main.activity.WelcomeActivity;
import com.kakao.topbroker.control.mine.activity.ActivityEnvChange;
import com.kakao.topbroker.control.mine.activity.MultilingualActivity;
import com.kakao.topbroker.control.mine.activity.MyAchievementActivity;
import com.kakao.topbroker.control.mine.activity.PreferenceCityActivity;
import com.kakao.topbroker.control.mine.activity.SettingActivity;
import com.kakao.topbroker.control.mine.activity.UnConfirmCommissionActivity;
import com.kakao.topbroker.testing.TestServer;
import com.lidroid.xutils.util.MD5Util;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** The step bar of the one commission that the unconfirmed list shows. */
    private DotView commissionStepBar() throws Exception {
        server.answer("getUnConfirmedAchievement", ok("{\"count\":1,\"items\":[{\"customerName\":\"王五\",\"status\":\"待确认\","
                + "\"statusAll\":[\"待确认\",\"已确认\"],\"brokerage\":12345.6,\"finishedBrokerage\":0}]}"));
        UnConfirmCommissionActivity activity = start(UnConfirmCommissionActivity.class, intent(UnConfirmCommissionActivity.class));
        waitForText(activity, "王五");
        DotView bar = (DotView) activity.findViewById(R.id.dot_view);
        return bar;
    }

    /** A settlement label set on a commission's step bar, laid out without one, gives the bar the height of its second row. */
    @Test
    public void settlementLabelGrowsTheStepBar() throws Exception {
        DotView bar = commissionStepBar();
        int height = bar.getHeight();
        bar.setDotText(bar.getContext().getString(R.string.audit_settlement), "100.00");
        idle();
        assertTrue(height + " -> " + bar.getHeight(), height > 0 && bar.getHeight() > height);
    }

    /** A bar moved on to its next step, keeping its size, is drawn again to show it. */
    @Test
    public void nextStepRedrawsTheStepBar() throws Exception {
        DotView bar = commissionStepBar();
        int height = bar.getHeight();
        shadowOf(bar).clearWasInvalidated();
        bar.setListStr(java.util.Arrays.asList("待确认", "已确认"), "已确认", "0.00");
        idle();
        assertEquals(height, bar.getHeight());
        assertTrue(shadowOf(bar).wasInvalidated());
    }

    /** The daily sign-in is offered while the server says it is open; once signed in, a second tap only says so. */
    @Test
    public void signInOnceADay() throws Exception {
        server.answer("Point/CheckSignIn", ok("true"))
                .answer("Point/SignIn", ok("{\"PointAll\":\"5\",\"Description\":\"签到成功，积分+5\",\"IsSignIn\":1}"));
        HomeIndexActivity home = start(HomeIndexActivity.class, intent(HomeIndexActivity.class).putExtra("pos", 4).putExtra("delayTime", 0));
        View page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            page = f instanceof NewMyFragment ? f.getView() : page;
        }
        final View sign = page.findViewById(R.id.tv_sign);
        request("Point/CheckSignIn");
        TestServer.waitUntil(() -> sign.getAlpha() == 1f);
        click(sign);
        TestServer.waitUntil(() -> ShadowToast.showedToast(home.getString(R.string.txt_sign_success)));
        assertEquals(0.5f, sign.getAlpha(), 0.01f);

        Thread.sleep(700);   // past the button's debounce
        click(sign);
        assertTrue(ShadowToast.showedToast(home.getString(R.string.tb_signed_today)));
        assertEquals(1, server.requests("Point/SignIn").size());
    }

    /** The name edited in the profile is sent to the server and shown there once it accepts it. */
    @Test
    public void nameIsEdited() throws Exception {
        server.answer("updateBrokerInfo", ok("true"));
        ActivityMyInformation profile = start(ActivityMyInformation.class, intent(ActivityMyInformation.class));
        click(profile.findViewById(R.id.layout_name));
        Intent edit = waitForStart(profile, ActivityMyProfile.class);
        ActivityMyProfile page = start(ActivityMyProfile.class, edit);
        ((EditText) page.findViewById(R.id.profile)).setText("张三丰");
        click(page.findViewById(R.id.btn_submit));
        assertTrue(sent("updateBrokerInfo").contains("\"brokerName\":\"张三丰\""));
        TestServer.waitUntil(page::isFinishing);

        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        idle();
        assertEquals("张三丰", AbUserCenter.getBrokerDetail().getBrokerName());
        assertTrue(shows(profile, "张三丰"));
    }

    /** A birthday picked later than the broker's work start (no hire date stored) is refused with its message. */
    @Test
    public void birthdayAfterWorkStartIsRefused() throws Exception {
        broker("{\"birthday\":\"1990-01-01\",\"workingTime\":\"2010-01-01\"}");
        assertFalse(com.common.support.utils.AbTimeCheck.checkBirthdayTime("2012-05-01"));
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.tb_time_pick_3)));
        assertTrue(com.common.support.utils.AbTimeCheck.checkBirthdayTime("1991-05-01"));
    }

    /** A head picture picked from the album is uploaded and its address saved as the broker's picture. */
    @Test
    public void headPictureIsUploaded() throws Exception {
        java.io.File picture = java.io.File.createTempFile("head", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        server.answer("file/uploadFile", ok("\"http://localhost:8080/images/broker/1001/head.png\""))
                .answer("updateBrokerInfo", ok("true"));
        ActivityMyInformation profile = start(ActivityMyInformation.class, intent(ActivityMyInformation.class));
        click(profile.findViewById(R.id.img_head));
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(findText(choice.getContentView(), profile.getString(R.string.sys_photo_album)) != null);
        // the album's picker (request 1) hands back the picture picked and clipped
        Intent pick = new Intent(profile, PhotoSingleSelectActivity.class);
        profile.startActivityForResult(pick, 1);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photoPath", picture.getPath()));
        assertTrue(request("file/uploadFile").getPath().endsWith("/1001"));
        assertTrue(sent("updateBrokerInfo").contains("\"picUrl\":\"http://localhost:8080/images/broker/1001/head.png\""));
    }

    /** The labels picked are saved as the broker's business and personal labels. */
    @Test
    public void labelsAreSaved() throws Exception {
        server.answer("typeId=3", ok("{\"count\":2,\"items\":[{\"id\":301,\"name\":\"新房\"},{\"id\":302,\"name\":\"二手房\"}]}"))
                .answer("typeId=4", ok("{\"count\":1,\"items\":[{\"id\":402,\"name\":\"专业\"}]}"))
                .answer("updateBrokerInfo", ok("true"));
        IndividualLabelActivity labels = start(IndividualLabelActivity.class, intent(IndividualLabelActivity.class));
        waitForText(labels, "二手房");
        waitForText(labels, "专业");
        click(findText(labels.getWindow().getDecorView(), "二手房"));
        click(findText(labels.getWindow().getDecorView(), "专业"));
        click(findText(labels.getWindow().getDecorView(), "完成"));
        String body = sent("updateBrokerInfo");
        assertTrue(body, body.contains("\"bizTags\":[302]") && body.contains("\"personalizedTags\":[402]"));
        TestServer.waitUntil(labels::isFinishing);
    }

    /** A new password is set with the code sent to the login phone; the broker then logs in again. */
    @Test
    public void passwordIsChanged() throws Exception {
        server.answer("ForgotPassword/SendPhoneCode", ok("true")).answer("ForgotPassword/v1/ChangePassword", ok("true"));
        ActivityNewPassword page = start(ActivityNewPassword.class, intent(ActivityNewPassword.class));
        click(page.findViewById(R.id.tv_code));
        assertTrue(sent("ForgotPassword/SendPhoneCode").contains("\"loginName\":\"13800000000\""));
        ((EditText) page.findViewById(R.id.edt_code)).setText("123456");
        ((EditText) page.findViewById(R.id.edt_password)).setText("xyz98765");
        click(page.findViewById(R.id.btn_submit));
        String body = sent("ForgotPassword/v1/ChangePassword");
        assertTrue(body, body.contains("\"code\":\"123456\"") && body.contains(MD5Util.stringToMD5("xyz98765")));
        TestServer.waitUntil(page::isFinishing);
        assertEquals("", AbUserCenter.getAccessToken());
    }

    /** The broker logs out from his profile: the token is handed back and the home starts again as a guest's. */
    @Test
    public void brokerLogsOut() throws Exception {
        server.answer("RemoveAccessToken", "{\"Code\":0,\"Data\":true}");
        ActivityMyInformation profile = start(ActivityMyInformation.class, intent(ActivityMyInformation.class));
        click(profile.findViewById(R.id.tv_exit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_p));
        assertFalse(AbUserCenter.isLoggedIn());
        Intent next = waitForStart(profile, HomeIndexActivity.class);
        assertEquals("exit", next.getStringExtra("exit"));
        assertTrue(sent("RemoveAccessToken").contains("accessToken=access-token"));
    }

    /** The achievement total ends on the cents it was given, not on those of the float that animates it. */
    @Test
    public void achievementTotalKeepsItsCents() throws Exception {
        ModuleListBean module = new ModuleListBean();
        module.setTotalMoneyAmount(154946.10);
        MyAchievementActivity activity = start(MyAchievementActivity.class, intent(MyAchievementActivity.class).putExtra("module", module));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(activity, "154,946.10"));
    }

    /** The cities' confirm, tapped while the broker's preference could not be loaded, sends nothing and keeps the screen. */
    @Test
    public void citiesUnloadedAreNotSaved() throws Exception {
        PreferenceCityActivity activity = start(PreferenceCityActivity.class, intent(PreferenceCityActivity.class).putExtra("mode", 0));
        TestServer.waitUntil(() -> !server.requests("preference").isEmpty());
        idle();
        click(activity.findViewById(R.id.tv_confirm));
        idle();
        assertTrue(server.requests("modifyPreferenceCity").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
