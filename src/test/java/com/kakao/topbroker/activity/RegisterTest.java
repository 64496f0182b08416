/*
 * Registers a broker through ActivityCompanyData with the extras that the earlier registration
 * step passes: the phone, the password, the SMS code and the country code. The test answers the
 * company-code lookup, clicks register and confirms the dialog. It then checks that BrokerRegister
 * went as a POST whose path holds neither the password nor the code, while its body holds both.
 * ScreenTest supplies the server and the start, click and request helpers.
 */
package com.kakao.topbroker.activity;

import android.widget.EditText;

import com.kakao.topbroker.Activity.ActivityCompanyData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A broker registers with the code sent to his phone: the form goes to the server, the password and the code in the
 * request's body, not in its address.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ScreenTest {

    @Test
    public void aRegistrationWithACompanyCodeSendsThePasswordAndCodeInItsBody() throws Exception {
        // The company lookup has to be answered for the confirmation dialog to show.
        server.answer("GetCompanyNameByCode", ok("\"融创地产\""));
        ActivityCompanyData form = start(ActivityCompanyData.class, intent(ActivityCompanyData.class).putExtra("Phone", "+8613911112222")
                .putExtra("PassWord", "secret").putExtra("oauthPwd", "qwe12345").putExtra("messageCode", "123456").putExtra("countryCodeStr", "86"));
        form.handler.removeCallbacksAndMessages(null); // the background's fades, which never settle in this looper
        ((EditText) form.findViewById(R.id.nickname)).setText("李四");
        ((EditText) form.findViewById(R.id.companyNum)).setText("RMGC");
        click(form.findViewById(R.id.btn_register));
        // The dialog opens only after the lookup's answer arrives off the main thread, so the test
        // waits for it and its OK button.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));

        RecordedRequest register = request("BrokerRegister");
        String body = register.getBody().readUtf8();
        assertEquals("POST", register.getMethod());
        // The path is the failure message, so a leaked field shows where it went.
        assertFalse(register.getPath(), register.getPath().contains("PassWord") || register.getPath().contains("messageCode"));
        assertTrue(body, body.contains("messageCode=123456") && body.contains("PassWord="));
    }
}
