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
import com.kakao.topbroker.control.credit.activity.CreditLoanActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanAmountDayActivity;
import com.kakao.topbroker.control.credit.activity.CreditLoanPersonInfoActivity;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreditJobsTest extends ScreenTest {

    /** The credit page asks for the broker's score and counts up to it, with the broker's grade. */
    @Test
    public void creditScoreIsShown() throws Exception {
        server.answer("broker/credit/1001", ok("{\"brokerId\":1001,\"brokerName\":\"张三\",\"totalScore\":700,\"fullScore\":1000,"
                + "\"brokerTitle\":\"金牌经纪人\",\"creditScoreEvaluate\":\"良好\",\"evaluateDate\":\"2024-01-02 10:00:00\",\"creditGradeType\":1}"));
        CreditActivity activity = start(CreditActivity.class, intent(CreditActivity.class));
        waitForText(activity, "良好");
        assertTrue(shows(activity, "金牌经纪人") && shows(activity, "2024-01-02"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("700", ((TextView) activity.findViewById(R.id.tv_credit_score)).getText().toString());
    }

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
        broker("{\"wechat\":\"wx123\",\"isMarriage\":\"2\"}");
        Intent intent = intent(CreditLoanPersonInfoActivity.class).putExtra("keyaddloan", new AddLoanBean());
        CreditLoanPersonInfoActivity activity = start(CreditLoanPersonInfoActivity.class, intent);
        assertEquals("wx123", ((OptionsView) activity.findViewById(R.id.optv_weixin_number)).getRightText());
        assertEquals(activity.getString(R.string.marry_status_ok), ((OptionsView) activity.findViewById(R.id.optv_marry_status)).getRightText());

        TextView commit = activity.findViewById(R.id.tv_commit);
        click(commit);
        assertEquals("请填写QQ号", toast());
        setText(activity, R.id.optv_qq_number, "10001");
        click(commit);
        assertEquals(activity.getString(R.string.credit_step_33), toast());
        setText(activity, R.id.optv_hurry_contacter, "李四");
        setText(activity, R.id.optv_hurry_phone, "1380000");
        click(commit);
        assertEquals(activity.getString(R.string.register_phone_phone_less), toast());
        assertFalse(activity.isFinishing());

        setText(activity, R.id.optv_hurry_phone, "13800002222");
        click(commit);
        assertTrue(activity.isFinishing());
        AddLoanBean loan = (AddLoanBean) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals("wx123", loan.getWechatNo());
        assertEquals("10001", loan.getQqNo());
        assertEquals("2", loan.getMaritalStatus());
        assertEquals("13800002222", loan.getIceContactPhone());
        // the loan's audit page reads the draft under the broker's id
        assertTrue(AbSharedUtil.getString(AbUserCenter.getBrokerId2() + "PERSON_INFO", "").contains("13800002222"));
    }

    /** The loan's amount and days are sent with the form; the server's success closes the screen. */
    @Test
    public void loanIsSubmitted() throws Exception {
        server.answer("getLoanDays", ok("{\"loanDaysList\":[7,14]}")).answer("addCredentialData", ok("null"));
        CreditLoanActivity.loanAmount = 2000;
        AddLoanBean form = new AddLoanBean();
        form.setBankId("ICBC");
        form.setIceContact("李四");
        Intent intent = intent(CreditLoanAmountDayActivity.class).putExtra("keyaddloan", form);
        CreditLoanAmountDayActivity activity = start(CreditLoanAmountDayActivity.class, intent);
        setText(activity, R.id.optv_loan_amount, "500");
        setText(activity, R.id.optv_loan_day, "7");
        click(activity.findViewById(R.id.ll_agree));
        click(activity.findViewById(R.id.tv_next));

        String body = sent("addCredentialData");
        assertTrue(body, body.contains("\"loanAmount\":5000000") && body.contains("\"loanDays\":7") && body.contains("\"bankId\":\"ICBC\""));
        com.kakao.topbroker.testing.TestServer.waitUntil(activity::isFinishing);
    }
}
