/*
 * Shows the reply to a phone request as a bubble with a number and a contact button.
 * bindContentView first clears the number and the contact button's listener. It then sets the
 * status text, the number and a dial action only when the extension entry parses to a non-null
 * object. Received bubbles get a no-margin left background from leftBackground, and sent ones get
 * 0 from rightBackground.
 */
package com.obratro.im.custom.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.obratro.im.bean.ResponsePhoneInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

/**
 * Bubble for an accepted phone request. The phone number comes from a ResponsePhoneInfo stored as
 * JSON under "responsePhoneInfo" in the remote extension.
 */
public class ViewHolderPhone extends MsgViewHolderBase {

    private LinearLayout rlBg;
    private TextView tvContent;
    private TextView tv_phone;
    private TextView tvContact;

    public ViewHolderPhone(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custom_view_phone;
    }

    @Override
    protected void inflateContentView() {

        rlBg = (LinearLayout) findViewById(R.id.rl_bg);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

    }

    @Override
    protected void bindContentView() {


        Map<String,Object> remoteExt = tiMessage.getRemoteExtension();
        ResponsePhoneInfo responsePhoneInfo;
        // Resetting first stops a holder that was bound to another message from showing that
        // message's number or dialing it.
        tv_phone.setText("");
        tvContact.setOnClickListener(null);
        if(remoteExt != null && remoteExt.containsKey("responsePhoneInfo")){
            responsePhoneInfo = (ResponsePhoneInfo) JsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "responsePhoneInfo",""),new TypeToken<ResponsePhoneInfo>(){}.getType());
            // Only a parsed info fills the views. With a missing key or a null parse, the phone
            // stays empty and the contact button does nothing.
            if(responsePhoneInfo != null){

                tvContent.setText("已同意你的请求");
                tv_phone.setText(responsePhoneInfo.getPhone());
                // The listener is attached through AbViewUtil.setThrottledClickListener rather
                // than directly, and reads the phone from the parsed object at tap time.
                AbViewUtil.setThrottledClickListener(tvContact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. A phone of "123" gives the URI "tel:123".
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                + responsePhoneInfo.getPhone()));
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Received bubbles use this drawable; the right side returns 0.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.bg_msg_left_no_margin;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
