/*
 * Shows the broker's stored WeChat QR code image, or an upload prompt when none is stored, and
 * lets the broker replace it with a picture from the album. Tapping the code area opens the
 * album-only popup from UpImgActivity. When a picture comes back, the base class calls
 * uploadPhoto, which runs two network steps in sequence. First it uploads the file to get an image
 * URL, then it writes that URL into the broker profile. Only after both succeed does the screen
 * report RESULT_OK to its caller and close.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;

/**
 * 我的二维码的界面
 */
public class MyQRCodeActivity extends UpImgActivity {


    private RelativeLayout rlCode;
    private TextView tvUpload;
    private ImageView ivQrcode;

    /**
     * 打开我的二维码界面并等待结果
     *
     * @param activity    发起的界面
     * @param requestCode requestCode
     */
    public static void start(Activity activity, int requestCode) {
        // The caller gets RESULT_OK under this requestCode only after the new code has been both
        // uploaded and saved to the profile; otherwise it sees the default result when the user
        // backs out.
        Intent intent = new Intent(activity, MyQRCodeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;

    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this).setTitle(R.string.m_qrcode).setBackVisible(true).build();

    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_qr_code);

    }

    @Override
    protected void initView() {
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
        // A missing broker detail and an empty QR URL are treated alike: the upload prompt is
        // shown and the image view is hidden.
        if (brokerDetailBean == null || TextUtils.isEmpty(brokerDetailBean.getWechatQrcode())) {
            tvUpload.setVisibility(View.VISIBLE);
            ivQrcode.setVisibility(View.GONE);
        } else {
            tvUpload.setVisibility(View.GONE);
            ivQrcode.setVisibility(View.VISIBLE);
            AbImageDisplay.displayImage(brokerDetailBean.getWechatQrcode(), ivQrcode);
        }
    }

    @Override
    protected void loadNetData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Only the code area gets a click listener, so that area is the one entry point to picking
        // a new image.
        rlCode.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base click handling runs first, then a tap on the code area opens a popup that
        // offers the album only and no camera.
        super.onClick(v);
        if (v == rlCode) {
            showAlbumPopup(v);
        }
    }


    @Override
    public void handleEvent(BaseResponse response) {

    }

    /**
     * 更新二维码
     */
    @Override
    public void uploadPhoto() {
        // If the picker returned no path, photoFile stays null and nothing is uploaded.
        if (photoFile != null) {
            UploadUtils.getInstance().uploadImage(netWorkLoading, photoFile.getAbsolutePath(), new ACallBack() {

                @Override
                public void onFail(String msg) {

                }

                @Override
                public void onSuccess() {
                    // The upload callback's result is taken as the uploaded image's URL and passed
                    // on to the profile update.
                    String QRCodeImgUrl = (String) getResult();
                    updateWechatQrcode(QRCodeImgUrl);

                }
            });
        }
    }

    /**
     * 更新二维码服务器
     *
     * @param QRCodeImgUrl 二维码地址url
     */
    private void updateWechatQrcode(final String QRCodeImgUrl) {
        UpdateBrokerUtils.getInstance().updateBrokerInfo(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillUpdateInfo(UpdateBroker broker) {
                // Only the QR code field is filled in on the update object before the broker info
                // request is sent.
                broker.setWechatQrcode(QRCodeImgUrl);

            }
        }, new ACallBack() {
            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onSuccess() {
                // Closing happens only here, on a successful profile update; a failed upload or
                // update leaves the screen open.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
