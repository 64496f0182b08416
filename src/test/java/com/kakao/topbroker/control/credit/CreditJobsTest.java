/*
 * Robolectric tests of the credit and loan screens against the local server that ScreenTest
 * starts. Each test answers the paths its screen calls, then drives the screen through OptionsView
 * rows, clicks and dialog buttons. It checks toasts, shown texts, request bodies, the result
 * intent or the screen started next. Some state is set outside the server: broker() merges profile
 * fields before the personal form opens, and the loan submit test sets the static
 * CreditLoanActivity.loanAmount first. Amounts sent and received are ten thousand times the shown
 * value; for example, 5000000 is shown as 500.00.
 */
package com.kakao.topbroker.control.credit;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.google.gson.Gson;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.post.AddLoanBean;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.credit.activity.CreditActivity;
import com.kakao.topbroker.control.credit.activity.CreditAuditActivity;
import com.kakao.topbroker.control.credit.activity.CreditCompareActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanAmountDayActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanPersonInfoActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanRecordActivity;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreditJobsTest extends ScreenTest {

    /** The credit page asks for the broker's score and counts up to it, with the broker's grade. */
    @Test
    public void creditScoreIsShown() throws Exception {
        // The answer gives a total score of 700 out of 1000, along with the grade, title and
        // evaluation date the page must show.
        server.answer("broker/credit/1001", ok("{\"brokerId\":1001,\"brokerName\":\"张三\",\"totalScore\":700,\"fullScore\":1000,"
                + "\"brokerTitle\":\"金牌经纪人\",\"creditScoreEvaluate\":\"良好\",\"evaluateDate\":\"2024-01-02 10:00:00\",\"creditGradeType\":1}"));
        CreditActivity activity = start(CreditActivity.class, intent(CreditActivity.class));
        // The evaluation text arrives with the answer, so waiting for it means the data is
        // applied.
        waitForText(activity, "良好");
        assertTrue(shows(activity, "金牌经纪人") && shows(activity, "2024-01-02"));
        // Advances the main looper's clock by three seconds so the counting up has time to reach
        // the final score before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("700", ((TextView) activity.findViewById(R.id.tv_credit_score)).getText().toString());
    }

    /**
     * Sets the right-hand text of an OptionsView row, which stands for the value the user would
     * pick or enter there.
     */
    private static void setText(Activity activity, int id, String text) {
        ((OptionsView) activity.findViewById(id)).setRightText(text);
    }

    /**
     * The loan's personal form takes WeChat, QQ and marital status from the broker's profile (married: 2); it is
     * checked in screen order, the contact's phone must be a mobile number, and a complete form goes back to the
     * loan with the draft saved.
     */
    @Test
    public void loanPersonFormIsChecked() throws Exception {
        // The profile gets WeChat and marital status but no QQ, so QQ is the first field the form
        // finds missing.
        broker("{\"wechat\":\"wx123\",\"isMarriage\":\"2\"}");
        // The form starts from an empty loan bean under keyaddloan and fills it from the profile
        // and the rows.
        Intent intent = intent(CreditLoanPersonInfoActivity.class).putExtra("keyaddloan", new AddLoanBean());
        CreditLoanPersonInfoActivity activity = start(CreditLoanPersonInfoActivity.class, intent);
        assertEquals("wx123", ((OptionsView) activity.findViewById(R.id.optv_weixin_number)).getRightText());
        assertEquals(activity.getString(R.string.marry_status_ok), ((OptionsView) activity.findViewById(R.id.optv_marry_status)).getRightText());

        // Each click on commit shows the toast for the first field still wrong, in screen order:
        // QQ, then the contact (credit_step_33), then the phone.
        TextView commit = activity.findViewById(R.id.tv_commit);
        click(commit);
        assertEquals("请填写QQ号", toast());
        setText(activity, R.id.optv_qq_number, "10001");
        click(commit);
        assertEquals(activity.getString(R.string.credit_step_33), toast());
        setText(activity, R.id.optv_hurry_contacter, "李四");
        // A seven-digit phone is too short, so the register_phone_phone_less toast appears and the
        // screen stays open.
        setText(activity, R.id.optv_hurry_phone, "1380000");
        click(commit);
        assertEquals(activity.getString(R.string.register_phone_phone_less), toast());
        assertFalse(activity.isFinishing());

        // An eleven-digit mobile number passes the last check, so the form is complete.
        setText(activity, R.id.optv_hurry_phone, "13800002222");
        click(commit);
        assertTrue(activity.isFinishing());
        // The filled bean comes back in the result intent under the data key.
        AddLoanBean loan = (AddLoanBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("wx123", loan.getWechatNo());
        assertEquals("10001", loan.getQqNo());
        // The married status taken from the profile is kept as the code 2.
        assertEquals("2", loan.getMaritalStatus());
        assertEquals("13800002222", loan.getIceContactPhone());
        // the loan's audit page reads the draft under the broker's id
        assertTrue(AbSharedUtil.getString(AbUserCenter.getBrokerId() + "PERSON_INFO", "").contains("13800002222"));
    }

    /** The loan's amount and days are sent with the form; the server's success closes the screen. */
    @Test
    public void loanIsSubmitted() throws Exception {
        // The days answer offers 7 and 14, and the add call answers null for success.
        server.answer("getLoanDays", ok("{\"loanDaysList\":[7,14]}")).answer("addCredentialData", ok("null"));
        // A static field of CreditLoanActivity, set before the screen starts.
        CreditLoanActivity.loanAmount = 2000;
        AddLoanBean form = new AddLoanBean();
        form.setBankId("ICBC");
        form.setIceContact("李四");
        Intent intent = intent(CreditLoanAmountDayActivity.class).putExtra("keyaddloan", form);
        CreditLoanAmountDayActivity activity = start(CreditLoanAmountDayActivity.class, intent);
        setText(activity, R.id.optv_loan_amount, "500");
        setText(activity, R.id.optv_loan_day, "7");
        // The agreement is ticked before next is tapped.
        click(activity.findViewById(R.id.ll_agree));
        click(activity.findViewById(R.id.tv_next));

        String body = sent("addCredentialData");
        // The entered 500 is sent multiplied by 10000 as 5000000, the bank id is carried over from
        // the incoming bean, and the days are sent as 7.
        assertTrue(body, body.contains("\"loanAmount\":5000000") && body.contains("\"loanDays\":7") && body.contains("\"bankId\":\"ICBC\""));
        // The screen closes only after the server's answer arrives, so the test polls until it is
        // finishing.
        com.kakao.topbroker.testing.TestServer.waitUntil(activity::isFinishing);
    }

    /** The comparison opens from the credit page once joined; it ranks the broker among his peers, whom he can praise. */
    @Test
    public void creditComparisonRanksThePeers() throws Exception {
        // A compare status of 1 lets the credit page open the comparison. In the list, 王五 with 760
        // ranks above the broker's 720.
        server.answer("broker/credit/1001", ok("{\"brokerId\":1001,\"brokerName\":\"张三\",\"totalScore\":720,\"fullScore\":1000}"))
                .answer("credit/compare/status", ok("1"))
                .answer("credit/list/1001", ok("{\"myRanking\":2,\"thresholdScore\":700,"
                        + "\"myBrokerCreditCompare\":{\"brokerId\":1001,\"brokerName\":\"张三\",\"totalScore\":720},"
                        + "\"brokerCreditCompareList\":[{\"brokerId\":2002,\"brokerName\":\"王五\",\"totalScore\":760,\"upvotedCount\":0},"
                        + "{\"brokerId\":1001,\"brokerName\":\"张三\",\"totalScore\":720}]}"))
                .answer("credit/upvote/2002", ok("null"));
        CreditActivity credit = start(CreditActivity.class, intent(CreditActivity.class));
        click(credit.findViewById(R.id.tv_compare));
        // The comparison screen is started from the intent the credit page sent, since Robolectric
        // does not start it by itself.
        CreditCompareActivity compare = start(CreditCompareActivity.class, waitForStart(credit, CreditCompareActivity.class));
        waitForText(compare, "王五");
        // The heading formats grade_order with myRanking 2 from the answer.
        assertTrue(shows(compare, String.format(compare.getString(R.string.grade_order), 2)));

        android.view.View row = findText(compare.findViewById(R.id.rv_data), "王五");
        // Climbs from the matched text to its row, the direct child of the RecyclerView, so the
        // row's other views can be found.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        // 王五 holds the higher score, so his row shows order 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
        click(row.findViewById(R.id.img_like));
        request("credit/upvote/2002");
        final android.view.View praised = row;
        // The like count starts at 0 and must read 1 after the upvote request.
        TestServer.waitUntil(() -> "1".equals(((TextView) praised.findViewById(R.id.tv_like_num)).getText().toString()));
    }

    /** The loan page shows a loan under review, its amount in ten thousands and its days; it can be cancelled. */
    @Test
    public void aLoanUnderReviewIsShownAndCancelled() throws Exception {
        // A detail of type 2 is the loan under review. Its amount of 5000000 is shown as 500.00
        // and its days as 7.
        server.answer("isBrokerForbidden", ok("false")).answer("isNeedUpgrade", ok("false"))
                .answer("getCreditDetailNew", ok("{\"type\":2,\"loanId\":31,\"loanAmount\":5000000,\"loanDays\":7}"))
                .answer("loan/buttonController", ok("{\"type\":2,\"buttonName\":\"取消申请\",\"showButton\":true}"))
                .answer("loan/cancel", ok("null"));
        CreditLoanActivity activity = start(CreditLoanActivity.class, intent(CreditLoanActivity.class));
        // The xg_credit_12 text is what marks the loan as under review.
        waitForText(activity, activity.getString(R.string.xg_credit_12));
        assertTrue(shows(activity, "500.00") && shows(activity, "7" + activity.getString(R.string.sys_day)));

        // the button as the server names it
        waitForText(activity, "取消申请");
        click(activity.findViewById(R.id.btn_loan));
        // Tapping the loan button opens a dialog, and clicking its btn_n button sends the cancel.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_n));
        // The loan id goes out as the string "31", although the detail answer gave it as a number.
        assertTrue(sent("loan/cancel").contains("\"loanId\":\"31\""));
        // After the cancel, the detail must be requested a second time, so the page reloads.
        TestServer.waitUntil(() -> server.requests("getCreditDetailNew").size() == 2);
    }

    /** A loan button whose status could not be loaded does nothing when tapped. */
    @Test
    public void loanButtonWithoutItsStatusDoesNothing() throws Exception {
        // No answer is registered for loan/buttonController, so the button's status fails to load.
        server.answer("isBrokerForbidden", ok("false")).answer("isNeedUpgrade", ok("false"))
                .answer("getCreditDetailNew", ok("{\"type\":2,\"loanId\":31,\"loanAmount\":5000000,\"loanDays\":7}"));
        CreditLoanActivity activity = start(CreditLoanActivity.class, intent(CreditLoanActivity.class));
        waitForText(activity, activity.getString(R.string.xg_credit_12));
        // Waits until the button status has been asked for, then lets its handling run.
        request("loan/buttonController");
        idle();
        assertTrue(activity.findViewById(R.id.btn_loan).isShown());
        click(activity.findViewById(R.id.btn_loan));
        // The shown button starts no screen when tapped without its status.
        assertNull(nextStarted(activity));
    }

    /** The loans applied for are listed with their amount, days and dates. */
    @Test
    public void theLoansAreListed() throws Exception {
        // A payback of 5017500 shows as 501.75, and the loan and payback dates form the shown
        // range.
        server.answer("payback/records", ok("[{\"orderId\":31,\"realLoanMoney\":5000000,\"paybackMoney\":5017500,"
                + "\"realLoanDays\":7,\"loanTime\":\"2024-05-01\",\"paybackTime\":\"2024-05-08\"}]"));
        CreditLoanRecordActivity activity = start(CreditLoanRecordActivity.class, intent(CreditLoanRecordActivity.class));
        waitForText(activity, "2024-05-01 - 2024-05-08");
        assertTrue(shows(activity, "501.75") && shows(activity, "7" + activity.getString(R.string.sys_day)));
        // The record list asks for its first page.
        assertTrue(request("payback/records").getPath().contains("pageIndex=1"));
    }

    /** The real-name form sends the name and the bare number for a check; the check's refusal leaves the form open. */
    @Test
    public void aRefusedIdentityCheckLeavesTheForm() throws Exception {
        // The check answers with a plain JSON string.
        server.answer("realName/aliyun", ok("\"RP7\""));
        CreditAuditActivity activity = start(CreditAuditActivity.class, intent(CreditAuditActivity.class));
        ((TextView) activity.findViewById(R.id.edt_name)).setText("张三");
        ((TextView) activity.findViewById(R.id.edt_number)).setText("310101199001011234");
        // The number field shows the digits grouped 6, 8 and 4 with spaces, while the sent body
        // carries them without spaces.
        assertEquals("310101 19900101 1234", ((TextView) activity.findViewById(R.id.edt_number)).getText().toString());
        click(activity.findViewById(R.id.tv_next));

        String body = sent("realName/aliyun");
        assertTrue(body, body.contains("\"idcardNumber\":\"310101199001011234\"") && body.contains("\"realName\":\"张三\""));
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // the answer is handled: the check has begun
        idle();
        assertFalse(activity.isFinishing());
        // After the refused check, no result request follows and no screen starts, so the form
        // stays open.
        assertTrue(server.requests("aliyunResult").isEmpty());
        assertNull(nextStarted(activity));
    }
}
