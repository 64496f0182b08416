/*
 * Shows a QR code for one cooperation, next to the other broker's name and the current user's
 * broker name. initData builds a nested payload: a CooperationQRCode made from the other broker id
 * and cooperation id is serialized with Gson. That JSON is wrapped as a string in a BaseQRCode
 * with type 2, and the wrapper's JSON is rendered to a bitmap. The bitmap is kept in a field so
 * onDestroy can recycle it.
 */
package com.kakao.second.cooperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseQRCode;
import com.kakao.topbroker.bean.app.CooperationQRCode;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.telnono.main.baseplatform.util.BitmapUtil;

public class CooperationQrCodeActivity extends CBaseActivity implements View.OnClickListener {

    private TextView customNameView, houseNameView;
    private ImageView qrCodeView;
    private TextView customTagView, houseTagView;
    private Bitmap qrBitmap;
    /**
     * A single static instance shared by all instances, used for both serialization steps.
     */
    private static Gson gson = new Gson();

    /**
     * Both ids fall back to 0 in initData when an extra is absent, and that 0 goes into the QR
     * payload.
     */
    public static void launch(Context context,String otherBrokerName,long otherBrokerId,long cooperationID){
        Intent intent = new Intent();
        intent.setClass(context,CooperationQrCodeActivity.class);
        intent.putExtra("otherBrokerName",otherBrokerName);
        intent.putExtra("otherBrokerId",otherBrokerId);
        intent.putExtra("cooperationID",cooperationID);
        context.startActivity(intent);
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_help_look_qrcode);
    }

    @Override
    public void initView() {
        houseNameView = (TextView) findViewById(R.id.house_name);
        customNameView = (TextView) findViewById(R.id.custom_name);
        qrCodeView = (ImageView) findViewById(R.id.qrcode);
		customTagView = (TextView) findViewById(R.id.tv_tag_customer);
		houseTagView = (TextView) findViewById(R.id.tv_tag_house);
    }

    @Override
    public void initListener() {
        findViewById(R.id.img_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with an empty intent. The close button and event 40002 finish
        // without setting a result.
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public void initData() {
        String otherBrokerName = getIntent().getStringExtra("otherBrokerName");
        long otherBrokerId = getIntent().getLongExtra("otherBrokerId",0);
        long cooperationID = getIntent().getLongExtra("cooperationID",0);
        houseNameView.setText(otherBrokerName);
        customNameView.setText(AbUserCenter.getBrokerDetail().getBrokerName());
		houseTagView.setVisibility(View.GONE);
		customTagView.setVisibility(View.VISIBLE);

        CooperationQRCode qrCode = new CooperationQRCode(otherBrokerId,cooperationID);
        BaseQRCode baseQRCode = new BaseQRCode(2, gson.toJson(qrCode));
        qrBitmap = BitmapUtil.createQRCode(gson.toJson(baseQRCode));
        // If no bitmap comes back, the image view keeps whatever it showed before.
        if(qrBitmap != null){
            qrCodeView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        // Recycled before super.onDestroy and then nulled, so the field never holds a recycled
        // bitmap.
        if (qrBitmap != null) {
            qrBitmap.recycle();

            qrBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleEvent(BaseResponse response) {
        // Only command 40002 closes the screen; every other event is ignored.
        switch (response.getCmd()){
            case 40002:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
