/*
 * Shows one line of text in a chat message whose wording and color depend on the "extMsgType"
 * number in the message's remote extension. The base holder inflates layout_normal_reply,
 * inflateContentView caches the TextView, and bindContentView fills it on each bind.
 */
package com.obratro.im.custom.viewholder;

import android.widget.TextView;

import com.kakao.topbroker.R;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.common.util.sys.ScreenUtil;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

/**
 *   通话状态显示
 */

public class PhoneNormalView extends MsgViewHolderBase {

    /**
     * Set in inflateContentView, so bindContentView depends on that call having run first.
     */
    TextView tv_msg;


    public PhoneNormalView(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContentView() {
        tv_msg = findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // 0 is passed as the fallback for a missing key, and it matches neither branch below.
        int extMsgType = MapHelper.getInt(tiMessage.getRemoteExtension(), "extMsgType", 0);
        // Only 113 and 116 change the view. For example, 116 sets the fixed literal in sys_grey.
        // Any other value, 0 included, changes nothing.
        if (extMsgType == 113) {
            tv_msg.setText(context.getString(R.string.im_helper_str_12));
            tv_msg.setTextColor(context.getResources().getColor(R.color.white));
        } else if (extMsgType == 116) {
            tv_msg.setText("我再想想");
            tv_msg.setTextColor(context.getResources().getColor(R.color.sys_grey));
        }
    }

    private void layoutDirection() {
        TextView textView = findViewById(R.id.tv_msg);
        if (isReceivedMessage()) {
            textView.setBackgroundResource(customLeftBackground());
            textView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
        } else {
            textView.setBackgroundResource(customRightBackground());
            textView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
        }
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        // This layout must contain R.id.tv_msg, which inflateContentView looks up.
        return R.layout.layout_normal_reply;
    }


}
