/*
 * Asks the user to fill in the two masked digits of a customer phone number and submits the
 * completed number. A caller opens it through start with startActivityForResult. initData copies
 * the extras into fields, and typing the first digit moves focus to the second box. On submit,
 * both digits replace the "**" in the phone, and the result is posted through ApiRequest and
 * BrokerRequestExecutor. The reply reaches handleMessage, which on a true result posts an event on
 * ResponseBus and returns the completed number as the "rawResult" extra before finishing.
 */
package com.kakao.topbroker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.http.BrokerRequestExecutor;
import com.kakao.topbroker.utils.UrlConfig;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.event.bus.ResponseBus;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

public class ActivityCompletePhone extends BaseNewActivity {
    private EditText firstNumInput;
    private EditText secondNumInput;
    private TextView finishPhoneText;
    private TextView submitPhoneText;
    /**
     * Holds the int "Kid" extra turned into text, e.g. 42 becomes "42", and 0 becomes "0" when the
     * extra is missing.
     */
    private String kid;
    private String customerName;
    private String customerPhone;
    private String buildingKid;
    private String customerKid;
    /**
     * Completed phone number built on submit, kept in a field so handleMessage can hand it back to
     * the caller once the asynchronous reply arrives.
     */
    private String rawResult;
    /**
     * Only decides whether initData fills finishPhoneText with the customer name and masked phone.
     */
    private boolean needCompletePhone = false;
    /**
     * Copy of customerPhone that still contains the "**" placeholder the user's digits replace.
     */
    private String phoneNumber;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_completephone);
    }

    /**
     * Opens the screen for a result with request code 1234, which the caller matches in
     * onActivityResult; id is stored as an int while the other keys are strings, and buildingKid +
     * "" turns a null into the text "null".
     */
    public static void start(Activity context, int id, String customerName, String customerPhone,
                             String customerKid, String buildingKid, boolean isNeedCompletePhone) {
        Intent intent = new Intent(context, ActivityCompletePhone.class);
        intent.putExtra("Kid", id);
        intent.putExtra("customerName", customerName);
        intent.putExtra("customerPhone", customerPhone);
        intent.putExtra("buildingKid", buildingKid + "");
        intent.putExtra("customerKid", customerKid);
        intent.putExtra("isNeedCompletePhone", isNeedCompletePhone);
        context.startActivityForResult(intent, 1234);
    }

    @Override
    protected void initView() {
        firstNumInput = (EditText) findViewById(R.id.firstNum);
        secondNumInput = (EditText) findViewById(R.id.secondNum);
        finishPhoneText = (TextView) findViewById(R.id.finishPhone);
        submitPhoneText = (TextView) findViewById(R.id.submitPhone);

        firstNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Move to the second digit once the first one is entered
                if (sequence.length() == 1) {
                    secondNumInput.requestFocus();
                    // Both calls are made so focus also moves when the device is in touch mode.
                    secondNumInput.requestFocusFromTouch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        kid = intent.getIntExtra("Kid", 0) + "";
        customerName = intent.getStringExtra("customerName");
        customerPhone = intent.getStringExtra("customerPhone");
        buildingKid = intent.getStringExtra("buildingKid");
        customerKid = intent.getStringExtra("customerKid");
        needCompletePhone = intent.getBooleanExtra("isNeedCompletePhone", false);
        // initData writes to finishPhoneText, so it relies on initView having run first.
        phoneNumber = customerPhone;
        if (needCompletePhone) {
            finishPhoneText.setText(new StringBuffer().append(customerName).append(" ")
                    .append(customerPhone).toString());
        }
    }

    @Override
    protected void setListener() {
        submitPhoneText.setOnClickListener(this);
        findViewById(R.id.ll_finishPhone).setOnClickListener(this);
        findViewById(R.id.rl_finishPhone).setOnClickListener(this);
    }

    /**
     * Posts the three values to completePhoneUrl; the reply is parsed as KResponseResult<Boolean>
     * and delivered through this.handler tagged with R.id.getCompletePhone.
     */
    private void submitCompletePhone(String customerKid, String buildingKid, String PhoneNumber) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("CustomerKid", customerKid + "");
        params.put("BuildingKid", buildingKid);
        params.put("Phone", PhoneNumber);
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                UrlConfig.getInstance().completePhoneUrl, R.id.getCompletePhone, this.handler,
                new TypeToken<KResponseResult<Boolean>>() {}.getType());
        BrokerRequestExecutor executor = new BrokerRequestExecutor(request, params, context);
        executor.execute();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null result or a non-zero code is ignored, leaving the screen open with no message.
        KResponseResult result = (KResponseResult) (msg.obj);
        if (result != null && result.getCode() == 0) {
            // The data is unboxed to a boolean, and a false value also leaves the screen open.
            boolean completed = (Boolean) result.getData();
            if (completed) {
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setWhat(200);
                baseResponse.setCmd(301);
                // Posted before finishing, so listeners on ResponseBus hear of the completed phone
                // while the result is returned.
                ResponseBus.getInstance().post(baseResponse);
                Intent intent = new Intent();
                intent.putExtra("rawResult", rawResult);
                setResult(RESULT_OK, intent);
                this.finish();
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_finishPhone:
                // Closes without setResult, so the caller receives RESULT_CANCELED and no number.
                finish();
                break;
            case R.id.submitPhone:
                String firstNumber = this.firstNumInput.getText().toString();
                String secondNumber = this.secondNumInput.getText().toString();
                // Both boxes must be non-empty; otherwise a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(firstNumber) && !TextUtils.isEmpty(secondNumber)) {
                    // For example, phoneNumber "138**5678" with 1 and 2 becomes "138125678". Every
                    // "**" is replaced, and a number without "**" is sent unchanged.
                    String enteredDigits = firstNumber + secondNumber;
                    // The masked "**" part of the phone number is replaced by the entered digits
                    rawResult = phoneNumber.replace("**", enteredDigits);

                    // The kid field is passed as the customerKid argument.
                    submitCompletePhone(kid, buildingKid, rawResult);
                } else {
                    ToastUtil.show(getApplicationContext(), "所缺号码数字没补全");
                }
                break;
        }
    }
}
