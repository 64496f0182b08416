/*
 * Shows a tip line for a phone request, using the refuse string from the same "responsePhoneInfo"
 * JSON that ViewHolderPhone reads. With no extension, no key or a null parse, the tip is hidden.
 * isMiddleItem returns true and both background methods return 0.
 */
package com.obratro.im.custom.viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.obratro.im.bean.ResponsePhoneInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class ViewHolderPhoneTip extends MsgViewHolderBase {

    private TextView txtTip;

    public ViewHolderPhoneTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custome_demand_tip;
    }


    @Override
    protected void inflateContentView() {

        txtTip = (TextView) findViewById(R.id.txt_tip);

    }

    @Override
    protected void bindContentView() {


        Map<String,Object> remoteExt = tiMessage.getRemoteExtension();
        ResponsePhoneInfo responsePhoneInfo;

        if(remoteExt != null && remoteExt.containsKey("responsePhoneInfo")){
            responsePhoneInfo = (ResponsePhoneInfo) JsonParseUtils.fromJson(MapHelper.getString(remoteExt,
                    "responsePhoneInfo",""),new TypeToken<ResponsePhoneInfo>(){}.getType());
            if(responsePhoneInfo != null){

                txtTip.setText(responsePhoneInfo.getRefuseStr());
                // LinkMovementMethod lets link spans in the refuse text respond to taps; plain
                // text is shown as is.
                txtTip.setMovementMethod(LinkMovementMethod.getInstance());
                // Visibility is set on each of the three paths, so a reused holder never keeps an
                // earlier message's visibility.
                txtTip.setVisibility(View.VISIBLE);
            }else{
                txtTip.setVisibility(View.GONE);
            }

        }else{
            txtTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
