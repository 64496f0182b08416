/*
 * Shows a customer's visit QR code, drawn from the "strCode" extra, and waits until the server
 * reports the visit as scanned, then closes. initData first asks whether the customer's hidden
 * phone must be completed. handleMessage then either shows the two-digit entry panel or starts
 * polling right away. Submitting the digits goes through getCompletePhone; on success it shows the
 * QR code, broadcasts command 301 to TViewWatcher listeners and starts polling. Polling is the run
 * task, queued again on handler every 500 ms, with each tick calling getIsWithLook; every network
 * reply comes back to handleMessage keyed by its request id.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.HiddePhone;
import com.kakao.topbroker.vo.OrderCarBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码界面
 *
 */
public class ActivityQrcode extends BaseNewActivity implements View.OnClickListener {
    private RelativeLayout rl_qrcode;//全屏红色二维码界面
    private ImageView qrcode;//二维码图片
    private LinearLayout scan_rl;//扫描后界面
    private LinearLayout success_ll;//扫描后整体布局
    private TextView recommendInfo;//推荐信息提示
    private TextView successRecommendInfo;//推荐信息提示
    private TextView successTime;
    private TextView qrcode_back;

    private Intent intent;
    private Bitmap qr;
    private HashMap<String, String> map = new HashMap<>();
    private String buildingKid;
    private String buildingName;
    private String customerName;
    private String customerPhone;
    /**
     * Customer id taken from the int "Kid" extra and turned into text, so a missing extra gives
     * "0". It is sent as CustomerKid by the completion check, the completion submit and
     * getBackInfo.
     */
    private String qrcodeKid;
    private String url;
    /**
     * Customer id from the "customerKid" extra, separate from qrcodeKid; only the scan-status poll
     * sends it.
     */
    private String Customerkid;

    /**
     * Lets the first "not scanned" poll reply put the QR bitmap on screen; later negative replies
     * leave the views as they are.
     */
    private boolean isFirstShowQrcode = true;

    private EditText firstNum;//输入隐藏号码的第一位数字
    private EditText secondNum;//输入隐藏号码的第二位数字
    private TextView submitPhone;//提交
    private LinearLayout finishPhone_ll;//显示补全电话界面的布局
    private TextView finishPhone;//补全电话号码后台返回的姓名和电话
    /**
     * Full phone built from phoneHidde and the two typed digits; getCompletePhone and getBackInfo
     * send it, and it stays null until the user submits.
     */
    private String phoneAppear;
    /**
     * Masked phone taken from the completion-check reply; it must be set before the submit button
     * is pressed, since onClick calls replace on it.
     */
    private String phoneHidde;
    boolean isrunning = true;
    /**
     * Poll task: it queues its next run 500 ms ahead before sending the request, so polling goes
     * on whatever the request's outcome and stops only when handler.removeCallbacks(run) is
     * called.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (isrunning) {
                handler.postDelayed(run, 500);
            } else {
                handler.removeCallbacks(run);
            }
            getIsWithLook();
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_qrcode);
    }

    @Override
    public void initView() {
        rl_qrcode = (RelativeLayout) findViewById(R.id.rl_qrcode);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        scan_rl = (LinearLayout) findViewById(R.id.scan_rl);
        success_ll = (LinearLayout) findViewById(R.id.success_ll);
        recommendInfo = (TextView) findViewById(R.id.recommendInfo);
        successRecommendInfo = (TextView) findViewById(R.id.recommendInfo);
        successTime = (TextView) findViewById(R.id.successTime);
        qrcode_back = (TextView) findViewById(R.id.qrcode_back);

        finishPhone_ll = (LinearLayout) findViewById(R.id.ll_finishPhone);
        firstNum = (EditText) findViewById(R.id.firstNum);
        secondNum = (EditText) findViewById(R.id.secondNum);
        finishPhone = (TextView) findViewById(R.id.finishPhone);
        submitPhone = (TextView) findViewById(R.id.submitPhone);

        // Moves focus to the second digit box as soon as the first box holds one character, so
        // both digits can be typed in one go.
        firstNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    secondNum.requestFocus();
                    secondNum.requestFocusFromTouch();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setListener() {
        submitPhone.setOnClickListener(this);
        qrcode_back.setOnClickListener(this);
        rl_qrcode.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void initData() {
        intent = getIntent();
        String strCode = intent.getStringExtra("strCode");
        qrcodeKid = intent.getIntExtra("Kid", 0) + "";
        customerName = intent.getStringExtra("customerName");
        customerPhone = intent.getStringExtra("customerPhone");
        buildingName = intent.getStringExtra("buildingName");
        buildingKid = intent.getStringExtra("buildingKid");
        Customerkid = intent.getStringExtra("customerKid");
        // The same bitmap is shown later by handleMessage and recycled in onDestroy.
        qr = BitmapUtil.createImage(strCode);
        // The summary text is set only when a bitmap was built, in the form "name phone 到访至
        // building".
        if (qr != null) {
            recommendInfo.setText(new StringBuffer(customerName).append(" ").append(customerPhone)
                    .append(" ").append("到访至").append(" ").append(buildingName));
            successRecommendInfo.setText(new StringBuffer(customerName).append(" ").append(customerPhone)
                    .append(" ").append("到访至").append(" ").append(buildingName));
        }
        // Starts the flow; the reply arrives in handleMessage under getIsNeedCompletePhone and
        // chooses between the completion panel and polling.
        getIsNeedCompletePhone();
    }

    /**
     * Clearing pending runs first stops a second call from starting a second, parallel poll chain;
     * the zero delay sends the first status request on the next handler turn.
     */
    public void startTimer() {
        handler.removeCallbacks(run);
        handler.postDelayed(run, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qrcode:
                // Tapping the full-screen layout stops polling, resets panel visibility and closes
                // the screen with a slide-out animation.
                if (v.getId() != R.id.qrcode) {
                    handler.removeCallbacks(run);
                    scan_rl.setVisibility(View.VISIBLE);
                    success_ll.setVisibility(View.GONE);
                    finishPhone_ll.setVisibility(View.GONE);
                    rl_qrcode.setVisibility(View.GONE);
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                break;
            case R.id.submitPhone:
                String firstNumStr = firstNum.getText().toString();
                String secondNumStr = secondNum.getText().toString();
                // Both digit boxes must be non-empty; otherwise only a toast is shown and nothing
                // is sent.
                if (TextUtils.isEmpty(firstNumStr) || TextUtils.isEmpty(secondNumStr)) {
                    ToastUtil.showMessage(getApplicationContext(), "所缺号码数字没补全");
                } else {
                    // Every "**" in the masked phone is replaced by the two digits, e.g. "12**56"
                    // with 3 and 4 gives "123456".
                    phoneAppear = phoneHidde.replace("**", firstNumStr + secondNumStr);
                    getCompletePhone();
                }
                break;
            case R.id.qrcode_back:
                getBackInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending poll keeps run from firing and sending requests after the screen is
        // gone.
        handler.removeCallbacks(run);
        if (qr != null) {
            // The bitmap is recycled and the reference dropped once the screen is destroyed.
            qr.recycle();
            qr = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Completion-check reply: a null result or a non-zero code changes nothing, so neither the
        // panel nor polling starts.
        if (msg.what == R.id.getIsNeedCompletePhone) {
            KResponseResult<HiddePhone> result = (KResponseResult<HiddePhone>) msg.obj;
            if (result != null && result.getCode() == 0) {
                HiddePhone data = result.getData();
                if (data == null) {
                    ToastUtil.showMessage(getApplicationContext(), "数据请求错误");
                } else {
                    boolean isNeedComplete = data.isF_NeedComplete();
                    String name = data.getF_Name();
                    // Stored here for the later submit in onClick.
                    phoneHidde = data.getF_Phone();
                    if (isNeedComplete) {//需要补全时显示补全电话号码界面
                        rl_qrcode.setVisibility(View.VISIBLE);
                        scan_rl.setVisibility(View.GONE);
                        success_ll.setVisibility(View.GONE);
                        finishPhone_ll.setVisibility(View.VISIBLE);//显示补全电话号码界面
                        finishPhone.setText(new StringBuffer().append(name).append(" ").append(phoneHidde).toString());
                    } else {//否则开始轮询是否已带看
                        // No completion needed, so polling starts at once; the QR code itself
                        // appears on the first negative poll reply.
                        startTimer();
                    }
                }
            }

        } else if (msg.what == R.id.getIsWithLook) {
            KResponseResult<Boolean> result = (KResponseResult<Boolean>) msg.obj;
            if (result != null && result.getCode() == 0) {
                Boolean data = result.getData();
                // True means the code was scanned: an analytics event is logged, polling stops and
                // the screen closes.
                if (data) {
                    MobclickAgent.onEvent(getApplicationContext(),"scanQrcode");
                    handler.removeCallbacks(run);
                    scan_rl.setVisibility(View.VISIBLE);
                    success_ll.setVisibility(View.GONE);
                    finishPhone_ll.setVisibility(View.GONE);
                    rl_qrcode.setVisibility(View.GONE);
                    finish();
                } else {
                    // Not yet scanned: only the first such reply shows the QR bitmap and prompt;
                    // later ones keep polling with no visible change.
                    if (isFirstShowQrcode) {
                        qrcode.setImageBitmap(qr);
                        isFirstShowQrcode = false;
                        rl_qrcode.setVisibility(View.VISIBLE);
                        finishPhone_ll.setVisibility(View.GONE);
                        scan_rl.setVisibility(View.VISIBLE);//显示二维码及提示信息
                        success_ll.setVisibility(View.GONE);
                    }
                }
            }
        } else if (msg.what == R.id.getCompletePhone) {
            KResponseResult<Boolean> result = (KResponseResult<Boolean>) msg.obj;
            if (result != null && result.getCode() == 0) {
                Boolean data = result.getData();
                // The server accepted the completed phone: the QR panel replaces the digit panel
                // and the summary now carries the full phone.
                if (data) {
                    qrcode.setImageBitmap(qr);
                    rl_qrcode.setVisibility(View.VISIBLE);
                    finishPhone_ll.setVisibility(View.GONE);
                    scan_rl.setVisibility(View.VISIBLE);
                    success_ll.setVisibility(View.GONE);
                    recommendInfo.setText(new StringBuffer(customerName).append(" ").append(phoneAppear)
                            .append(" ").append("到访至").append(" ").append(buildingName));
                    // Broadcasts command 301 to TViewWatcher listeners; ActivityRecentContact
                    // reloads its list when it receives this command.
                    BaseResponse response = new BaseResponse();
                    response.setWhat(200);
                    response.setCmd(301);
                    TViewWatcher.newInstance().notifyAll(response);
                    // Polling starts only after a successful completion, so a rejected phone
                    // leaves the digit panel open for another try.
                    startTimer();
                }
            }
        } else if (msg.what == R.id.getBackInfo) {
            KResponseResult<OrderCarBack> result = (KResponseResult<OrderCarBack>) msg.obj;
            if (result != null && result.getCode() == 0) {
                OrderCarBack data = result.getData();
            }
        }
        return false;
    }

    /**
     * Sends a GET with the same three parameters as getCompletePhone; Phone is null unless digits
     * were submitted earlier.
     */
    private void getBackInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("CustomerKid", qrcodeKid + "");
        params.put("BuildingKid", buildingKid);
        params.put("Phone", phoneAppear);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getBackInfo, R.id.getBackInfo, handler, new TypeToken<KResponseResult<OrderCarBack>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    //提交补全后的隐藏号码
    private void getCompletePhone() {
        // POSTs the completed phone with qrcodeKid and buildingKid; the reply is handled under
        // getCompletePhone.
        Map<String, String> params = new HashMap<>();
        params.put("CustomerKid", qrcodeKid + "");
        params.put("BuildingKid", buildingKid);
        params.put("Phone", phoneAppear);

        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                ConfigMe.getInstance().getCompletePhone, R.id.getCompletePhone, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    //查询是否已带看（二维码是否已被扫描）
    private void getIsWithLook() {
        // Scan-status request made on each poll tick; it sends the customerKid extra and the
        // building id and replies under getIsWithLook.
        Map<String, String> params = new HashMap<>();
        params.put("customerKid", Customerkid);
        params.put("buildingKid", buildingKid);

        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getIsWithLook, R.id.getIsWithLook, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        httpUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    //查询是否需要补全隐藏号码
    private void getIsNeedCompletePhone() {
        // Sends only qrcodeKid; the reply carries the masked phone, the name and the need-complete
        // flag.
        Map<String, String> params = new HashMap<>();
        params.put("CustomerKid", qrcodeKid + "");
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getIsNeedCompletePhone, R.id.getIsNeedCompletePhone, handler, new TypeToken<KResponseResult<HiddePhone>>() {
        }.getType());
        httpUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }
}
