/*
 * Shows the user agreement in a WebView with a button whose action depends on the "from" extra,
 * which defaults to FROM_VIEW (0). For FROM_VIEW and FROM_REGISTER, the button returns the flipped
 * agreement flag as the activity result. For FROM_MINE, the page URL is built from the cached
 * broker detail, and the button reports acceptance to the server before marking the cached detail
 * as agreed. A tip dialog appears shortly after loading starts, and the button is shown once the
 * page finishes.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.widget.HeadTitle;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;

public class ActivityProtocol extends BaseNewActivity {
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_protocol);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        webView = (WebView) findView(R.id.web_view);
        // JavaScript is turned on for the loaded agreement page.
        webView.getSettings().setJavaScriptEnabled(true);
        agreeButton = (Button) findView(R.id.btn);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_use_protocol));

        from = getIntent().getIntExtra("from", 0);
        agreement = getIntent().getIntExtra("agreement", 0);
        webUrl = getIntent().getStringExtra("webviewUrl");

        // An agreement value of 1 makes the button offer to cancel; any other value makes it offer
        // to agree.
        if (agreement == 1) {
            buttonText = getString(R.string.agree_protocol_btn_cancel);
        } else {
            buttonText = getString(R.string.agree_protocol_btn_agree);
        }

        // For FROM_MINE, the webviewUrl extra is replaced by baseUrl plus the broker name, the
        // last stored phone and the outlet name as URL-encoded query values. This needs a cached
        // broker detail.
        if (from == FROM_MINE) {
            webUrl = String.format("%s?brokerName=%s&phone=%s&companyName=%s", baseUrl, Uri.encode(AbUserCenter.getBrokerDetail().getBrokerName()), Uri.encode(PreferencesUtil.getInstanceWithDefaultContext().getLastPhone()), Uri.encode(AbUserCenter.getBrokerDetail().getOutletName()));
        }

        agreeButton.setText(buttonText);
        Log.e("test", webUrl);
        webView.loadUrl(webUrl);
        // The tip dialog is posted 500 ms after the load starts rather than shown at once.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTipDialog();
            }
        }, 500);
    }

    @Override
    protected void initListener() {
        agreeButton.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The button becomes visible only after the page has finished loading.
                agreeButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onEventReceived(BaseResponse baseEvent) {

    }

    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
            if (from == FROM_VIEW || from == FROM_REGISTER) {
                Intent data = new Intent();
                // Returns the opposite flag, so 0 becomes 1 and 1 becomes 0, and the caller learns
                // the new choice.
                data.putExtra("agreement", 1 - agreement);
                setResult(RESULT_OK, data);
                finish();
            } else if (from == FROM_MINE) {
                requestUserAgreement();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void showTipDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitleResId(R.string.sys_tips)
                .setMessageResId(R.string.agree_protocol_btn_tips)
                .setPositiveButton(R.string.sys_known, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void launch(Context context, int from, int agreement) {
        Intent intent = new Intent(context, ActivityProtocol.class);
        intent.putExtra("from", from);
        intent.putExtra("agreement", agreement);
        context.startActivity(intent);
    }

    /**
     * Only this launcher passes webviewUrl, and the result comes back to the caller under
     * requestCode.
     */
    public static void launchForResult(Activity activity, String url, int from, int agreement, int requestCode) {
        Intent intent = new Intent(activity, ActivityProtocol.class);
        intent.putExtra("from", from);
        intent.putExtra("agreement", agreement);
        intent.putExtra("webviewUrl", url);
        activity.startActivityForResult(intent, requestCode);
    }

    private HeadTitle headTitle;
    private WebView webView;
    private Button agreeButton;
    private String buttonText = "";
    private int from;
    private int agreement;
    private String webUrl = "";
    /**
     * Read once, when the activity object is created, from the agreement address of the current
     * host profile.
     */
    private String baseUrl = AppProfile.getHostAddress().getAgreement();

    public static int REQUEST_CODE = 10011;
    public static int FROM_VIEW = 0;
    public static int FROM_MINE = 1;
    public static int FROM_REGISTER = 2;

    /**
     * Sets userAgreement to 1 in the cached broker detail, saves it back and closes the screen; it
     * runs only after the server call succeeds.
     */
    public void markAgreementAccepted() {
        BrokerDetailBean detailBean = AbUserCenter.getBrokerDetail();
        detailBean.setUserAgreement(1);
        AbUserCenter.saveBrokerDetail(detailBean);
        finish();
    }

    private void requestUserAgreement() {
        // Always reports the Top type, whose value is 0. Only onSuccess marks the agreement, so
        // any other outcome leaves the cache untouched and the screen open.
        BaseBrokerApiManager.getInstance().create(IMineApi.class).userAgreement(AgreementType.Top.getValue())
                .compose(Transform.<Boolean>applyCommonTransform()).compose(bindUntilDestroy()).subscribe(new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> bean) {
                markAgreementAccepted();
            }
        });
    }

    /**
     * 用企业类型
     * <p>
     * 0：销冠
     * 1：代理商
     */
    public enum AgreementType {
        Top(0, "销冠"),
        Develop(1, "代理商");

        private int value;

        /**
         * Only the number is kept; the description argument is not stored.
         */
        AgreementType(int value, String desc) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void initExtras() {

    }
}
