/*
 * Shows a QR code encoding a JSON HelperLookInfo built from the "strCode" and "type" extras, with
 * house and customer labels from further extras. initData normalizes the type, serializes the info
 * with Gson and renders it with BitmapUtil. Back returns RESULT_OK, and the bitmap is recycled on
 * destroy.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.HelperLookInfo;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.BitmapUtil;

public class ActivityHelpLookQrcode extends BaseNewActivity implements View.OnClickListener {

    /**
     * This is gson
     */
    private static Gson gson = new Gson();
    /**
     * This is qr
     */
    private Bitmap qr;
    /**
     * This is housename
     */
    private TextView housename;
    /**
     * This is customname
     */
    private TextView customname;
    /**
     * This is qrcode
     */
    private ImageView qrcode;
    /**
     * This is intent
     */
    private Intent intent;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_help_look_qrcode);
        // Views are looked up here, not in initView; initData writes to them, so they must be set
        // before it runs.
        housename = (TextView) findViewById(R.id.house_name);
        customname = (TextView) findViewById(R.id.custom_name);
        qrcode = (ImageView) findViewById(R.id.qrcode);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty intent rather than the default cancel.
        Intent it = new Intent();
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    @Override
    public void initData() {
        intent = getIntent();
        // A missing key or type extra defaults to 0.
        int strCode = intent.getIntExtra("strCode", 0);
        int type = intent.getIntExtra("type", 0);
        // types 3 and 4 are encoded in the QR code as 1 and 2
        if (type == 3) {
            type = 1;
        }
        if (type == 4) {
            type = 2;
        }
        // A missing string extra makes the concatenation append the text "null".
        housename.setText(getString(R.string.helper_look_qrcode_house_hint) + intent.getStringExtra("house"));
        customname.setText(getString(R.string.helper_look_qrcode_custom_hint) + intent.getStringExtra("custom"));

        HelperLookInfo info = new HelperLookInfo();
        info.setKey(strCode);
        info.setType(type);
        String str = gson.toJson(info);
        // If createImage returns null, the image view stays empty.
        qr = BitmapUtil.createImage(str);
        if (qr != null) {
            qrcode.setImageBitmap(qr);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // Recycling frees the bitmap's pixel memory, and nulling the field stops a second recycle.
        if (qr != null) {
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
        return false;
    }
}
