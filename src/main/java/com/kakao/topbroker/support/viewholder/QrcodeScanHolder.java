/*
 * A popup card that shows a name, phone, building and visit type beside a QR code made from a
 * given string. initView must run first, because showQrcode and setCloseListener use the views it
 * finds.
 */
package com.kakao.topbroker.support.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.util.BitmapUtil;

public class QrcodeScanHolder extends BaseViewHoldModle<String>{



    private LinearLayout closeLayout;
    private ImageView qrcodeImage;
    private TextView visitTypeView,buildNameView,phoneView,nameView;



    public View initView(Context context) {
        rootView = View.inflate(context, R.layout.pop_visit_qrcode, null);
        closeLayout= (LinearLayout) AbViewUtil.findView(rootView,R.id.ll_qrcodeclose);
        qrcodeImage= (ImageView) AbViewUtil.findView(rootView,R.id.iv_qrcode);
        visitTypeView=(TextView) AbViewUtil.findView(rootView,R.id.tv_qrcodevisittype);
        buildNameView=(TextView) AbViewUtil.findView(rootView,R.id.tv_qrcodebuildname);
        phoneView=(TextView) AbViewUtil.findView(rootView,R.id.tv_qrcodephone);
        nameView=(TextView) AbViewUtil.findView(rootView,R.id.tv_qrcodename);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消费点击事件，避免点击穿透
            }
        });

        return rootView;
    }

    /**
     * The text values are set as given. The code string is encoded by BitmapUtil.encode and drawn
     * at 214 dp converted to pixels, so the image keeps the same physical size across screen
     * densities.
     */
    public void showQrcode(String name,String phone,String build,String visitType,String codeStr){
        nameView.setText(name);
        phoneView.setText(phone);
        buildNameView.setText(build);
        visitTypeView.setText(visitType);
        qrcodeImage.setImageBitmap(BitmapUtil.createBitmap(BitmapUtil.encode(codeStr), AbScreenUtil.dp2px(214.0F)));
    }


    /**
     * Must be called after initView, which assigns closeLayout.
     */
    public void setCloseListener(View.OnClickListener listener){
        AbViewUtil.setThrottledClickListener(closeLayout,listener);
    }

}
