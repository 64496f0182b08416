/*
 * Lets the user pick one of six complaint reasons for an order, optionally add detail text, and
 * submit after a confirmation dialog. Tapping a row calls setTvSelectWhich to show only that row's
 * marker and stores the row's text in titleStr. The submit button requires a choice, then
 * doAddComplaint posts the complaint. handleMessage takes the reply and, when handleResult accepts
 * it, opens ComplaintFinishActivity with the chosen reason and detail and closes this screen.
 */
package com.kakao.broplatform.activity;

import android.app.AlertDialog;
import android.widget.Toast;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加投诉
 */
public class ComplaintAddActivity extends BaseNewActivity {
    /**
     * Order id from the orderId extra, sent as objectId.
     */
    String objectId;
    HeadBar headBar;
    ImageView tvSelect0, tvSelect1, tvSelect2, tvSelect3, tvSelect4, tvSelect5;
    TextView tv_content0, tv_content1, tv_content2, tv_content3, tv_content4, tv_content5;
    RelativeLayout rv_content0, rv_content1, rv_content2, rv_content3, rv_content4, rv_content5;
    /**
     * Markers indexed 0 to 5 to match rows rv_content0 to rv_content5; setTvSelectWhich relies on
     * that order.
     */
    View[] views = new View[6];
    private HttpHandler<String> httpHandler;
    TextView tv_complaint_hint;
    /**
     * Text of the last tapped row; null until a row is tapped, which the submit check treats as no
     * choice.
     */
    String titleStr;
    EditText edtText_other_result;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_complaint_add);
    }

    @Override
    protected void initView() {
        headBar=(HeadBar)findViewById(R.id.title_head);
        rv_content0 = (RelativeLayout) findViewById(R.id.rv_content0);
        rv_content1 = (RelativeLayout) findViewById(R.id.rv_content1);
        rv_content2 = (RelativeLayout) findViewById(R.id.rv_content2);
        rv_content3 = (RelativeLayout) findViewById(R.id.rv_content3);
        rv_content4 = (RelativeLayout) findViewById(R.id.rv_content4);
        rv_content5 = (RelativeLayout) findViewById(R.id.rv_content5);
        tvSelect0 = (ImageView) findViewById(R.id.tvSelect0);
        tvSelect1 = (ImageView) findViewById(R.id.tvSelect1);
        tvSelect2 = (ImageView) findViewById(R.id.tvSelect2);
        tvSelect3 = (ImageView) findViewById(R.id.tvSelect3);
        tvSelect4 = (ImageView) findViewById(R.id.tvSelect4);
        tvSelect5 = (ImageView) findViewById(R.id.tvSelect5);
        views[0] = tvSelect0;
        views[1] = tvSelect1;
        views[2] = tvSelect2;
        views[3] = tvSelect3;
        views[4] = tvSelect4;
        views[5] = tvSelect5;

        tv_content0 = (TextView) findViewById(R.id.tv_content0);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_complaint_hint=(TextView)findViewById(R.id.tv_complaint_hint);
        edtText_other_result=(EditText)findViewById(R.id.edtText_other_result);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(context.getString(R.string.complaint_add_title_club));
        objectId=getIntent().getStringExtra("orderId");
        // The first row's label depends on the isBuyAndApplyRent extra, false when absent, so the
        // title sent for that row follows the flag.
        if(getIntent().getBooleanExtra("isBuyAndApplyRent",false)){
            tv_content0.setText("虚假房源");
        }else{
            tv_content0.setText("虚假客源");
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        rv_content0.setOnClickListener(this);
        rv_content1.setOnClickListener(this);
        rv_content2.setOnClickListener(this);
        rv_content3.setOnClickListener(this);
        rv_content4.setOnClickListener(this);
        rv_content5.setOnClickListener(this);
        tv_complaint_hint.setOnClickListener(this);
        findViewById(R.id.btnAddComplaint).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast happens for every message, and handleResult decides whether it counts as
        // success before the message id is checked.
        KResponseResult resultLogin = (KResponseResult) msg.obj;
        if (handleResult(resultLogin)) {
            if(msg.what==R.id.get_complaint_add){
                ToastUtils.showMessage(context, "投诉成功", Toast.LENGTH_LONG);
                Intent intent=new Intent(this,ComplaintFinishActivity.class);
                intent.putExtra("result", titleStr);
                // The detail text is read again from the field here, so it matches what was sent
                // unless edited while the request ran.
                intent.putExtra("other_result", edtText_other_result.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rvBack) {
            finish();
        } else if (viewId == R.id.rv_content0) {
            setTvSelectWhich(0);
            // Each row tap both moves the marker and replaces titleStr, so only the last tap
            // counts.
            titleStr=tv_content0.getText().toString();
        } else if (viewId == R.id.rv_content1) {
            setTvSelectWhich(1);
            titleStr=tv_content1.getText().toString();
        } else if (viewId == R.id.rv_content2) {
            setTvSelectWhich(2);
            titleStr=tv_content2.getText().toString();
        } else if (viewId == R.id.rv_content3) {
            setTvSelectWhich(3);
            titleStr=tv_content3.getText().toString();
        } else if (viewId == R.id.rv_content4) {
            setTvSelectWhich(4);
            titleStr=tv_content4.getText().toString();
        } else if (viewId == R.id.rv_content5) {
            setTvSelectWhich(5);
            titleStr=tv_content5.getText().toString();
        } else if (viewId == R.id.tv_complaint_hint) {
            // Opens a help page through an activity resolved by a custom action, passing the URL
            // from resources under the url extra.
            Intent intent = new Intent("com.topbroker.webView");
            intent.putExtra("url",getString(R.string.helper_add_complaint_url));
            startActivity(intent);
        } else if (viewId == R.id.btnAddComplaint) {//添加投诉
            // Submitting without a chosen row only shows a toast; with a choice the request waits
            // for the dialog's positive button.
            if(StringUtil.isNull(titleStr)){
                ToastUtils.showMessage(context, "请选择!", Toast.LENGTH_LONG);
            }else{

                Dialog dialog = new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.btn_star)
                        .setMessage("确定投诉吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.cancel();
                            }

                        })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // 用户单击“确定”按钮
                                        dialog.cancel();
                                        // The request is sent only from the positive button;
                                        // cancelling the dialog leaves the screen unchanged.
                                        doAddComplaint();
                                    }
                                }).create();
                dialog.show();

            }
        }
    }


    /**
     * Shows the marker at index which and hides the other five; a value outside 0 to 5 hides all
     * of them.
     */
    public void setTvSelectWhich(int which) {
        for(int i=0;i<views.length;i++ ){
            if(i==which){
                views[i].setVisibility(View.VISIBLE);
            }else{
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加投诉
     */
    private void doAddComplaint() {
        Map<String, String> params = new HashMap<String, String>();
        // The complaint is sent with a fixed type 5, the order id, the chosen row text as title
        // and the trimmed detail as content, which may be empty.
        params.put("type", "5");
        params.put("objectId", objectId);
        params.put("title", titleStr);
        params.put("content", edtText_other_result.getText().toString().trim());
        // The reply reaches handler with what set to R.id.get_complaint_add, the id handleMessage
        // checks.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_COMPLAINT_ADD, R.id.get_complaint_add, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}
