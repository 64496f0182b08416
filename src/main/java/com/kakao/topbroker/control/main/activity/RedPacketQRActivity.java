/*
 * Shows a red packet card for a building with its name, grant time, face value and a QR code. The
 * RedPacketDetails arrive as the serialisable extra "redPacketDetails" set by start. The card is
 * bound in initData, and the QR code is built 100 ms later by bindQrCode, which also sets the
 * overlays from the grab result. formatGrantTime is public and static so the open popup can format
 * times the same way.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.UserCache;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.RedPacketDetails;
import com.kakao.topbroker.bean.qrcode.QrBaseCode;
import com.kakao.topbroker.bean.qrcode.RedPacket;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.BitmapUtil;

import java.text.DecimalFormat;
import java.util.Date;

public class RedPacketQRActivity extends CBaseActivity {

    public static void start(Context context, RedPacketDetails details) {
        Intent starter = new Intent(context, RedPacketQRActivity.class);
        // The key must match the one read in initData.
        starter.putExtra("redPacketDetails", details);
        context.startActivity(starter);
    }

    private LinearLayout cardLayout;
    private TextView redPacketNameView;
    private TextView timeView;
    private TextView moneyView;
    private TextView moneyUnitView;
    private ImageView qrImageView;
    private LinearLayout successLayout;
    private TextView failedView;

    private RedPacketDetails details;


    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar
                .setLineVisibility(View.GONE)
                .setBackgroundColor(getResources().getColor(R.color.bg_salehouse_cl))
                .setTitleRes(R.string.tb_scan_to_get_red_packet)
                .setBackImage(R.drawable.common_back_btn_white)
                .setBackVisible(true);
        headerBar.getTitleView().setTextColor(getResources().getColor(R.color.sys_white));
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.act_red_packet_qr);
    }

    @Override
    protected void findViews() {
        cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        redPacketNameView = (TextView) findViewById(R.id.tv_red_packet);
        timeView = (TextView) findViewById(R.id.tv_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        moneyUnitView = (TextView) findViewById(R.id.tv_money_unit);
        qrImageView = (ImageView) findViewById(R.id.img_qr);
        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        failedView = (TextView) findViewById(R.id.tv_failed);
    }


    @Override
    protected void initData() {
        details =  (RedPacketDetails)getIntent().getSerializableExtra("redPacketDetails");
        bindDetails();
    }


    @Override
    protected void bindListeners() {

    }


    private void bindDetails( ){
        // With null details nothing is bound or scheduled, so the card keeps its layout state.
        if (details != null) {
            cardLayout.setVisibility(View.VISIBLE);
            redPacketNameView.setText(String.format(getResources().getString(R.string.tb_building_red_packet_name), details.getBuildingName()));
            timeView.setText(String.format(getResources().getString(R.string.tb_building_red_packet_time), formatGrantTime(details.getGrantTime())));

            // 延迟生成二维码，此时图片控件已有高度
            qrImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindQrCode();
                }
            }, 100);

            // The stored value is divided by 1000, so a face value of 12500 shows as "￥12.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            moneyView.setText("￥" + df.format(details.getFaceValue() / 1000f));
        }
    }




    private void bindQrCode() {

        // The packet id, detail id, current user id and building id are copied into the RedPacket
        // object.
        RedPacket redPacket = new RedPacket();
        redPacket.setA(details.getRedPackageId());
        redPacket.setB(details.getRedPackageDetailId());

        // A user id that is not numeric is logged, and the QR code is still made without it.
        try {
            redPacket.setC(Long.parseLong(UserCache.getInstance().getUserId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        redPacket.setD(details.getBuildingId());

        // The RedPacket JSON is nested as a string value inside QrBaseCode, and that outer object
        // is serialised again and encoded into the QR code.
        QrBaseCode qrBaseCode = new QrBaseCode();
        qrBaseCode.setType(4);
        qrBaseCode.setValue(AbJsonParseUtils.toJson(redPacket));

        // The bitmap is sized to the view's height, which is why this runs after the delay.
        qrImageView.setImageBitmap(BitmapUtil.createQrBitmap(BitmapUtil.encodeQrCode(AbJsonParseUtils.toJson(qrBaseCode)), qrImageView.getHeight()));
        // Alpha is reset to full first, so only the dimming cases below fade the code.
        qrImageView.setAlpha(1.0f);
        // Results 0 and 2 show the plain code, 1 shows the failed text over a dimmed code, 4 shows
        // the success layout over a dimmed code, and any other value hides the whole card.
        switch (details.getGrabResult()) {
            case 0:
                successLayout.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                break;
            case 1:
                successLayout.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                qrImageView.setAlpha(0.1f);
                break;
            case 2:
                successLayout.setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                break;
            case 4:
                successLayout.setVisibility(View.VISIBLE);
                failedView.setVisibility(View.GONE);
                qrImageView.setAlpha(0.1f);
                break;
            default:
                cardLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and formats it with the pm pattern when the hour is above 12,
     * otherwise with the am pattern, so 13:00 uses pm while 12:30 uses am. An empty input, a
     * failed parse or any exception returns "".
     */
    public static String formatGrantTime(String time) {
        String retValue = "";
        if (!TextUtils.isEmpty(time)) {
            try {
                Date d = AbDateUtil.parseDate(time, "yyyy-MM-dd HH:mm:ss");
                if (d != null) {
                    if (d.getHours() > 12) {
                        retValue = AbDateUtil.formatDate(d, BaseLibConfig.getString(R.string.tb_building_red_packet_time_pm));
                    } else {
                        retValue = AbDateUtil.formatDate(d, BaseLibConfig.getString(R.string.tb_building_red_packet_time_am));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retValue;
    }

}
