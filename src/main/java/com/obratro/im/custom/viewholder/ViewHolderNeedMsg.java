/*
 * Lists a customer's demand as label and value rows. The "demandTextInfo" string in the remote
 * extension is parsed into a list of maps. Each element becomes one inflated layout_need_line row
 * under rl_need_detail, and the message content is used as the heading.
 */
package com.obratro.im.custom.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.obratro.im.utils.JsonParseUtils;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;
import java.util.Map;

/**
 * 客户查询需求的消息box
 */

public class ViewHolderNeedMsg extends MsgViewHolderBase {

    LinearLayout rl_need_detail;
    TextView txt_apply_type;

    public ViewHolderNeedMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContentView() {
        rl_need_detail = findViewById(R.id.rl_need_detail);
        txt_apply_type = findViewById(R.id.txt_apply_type);
    }

    @Override
    protected void bindContentView() {
        // This is null when the extension or key is missing, the value is not a String, or parsing
        // gives null. In that case the method returns before touching any view.
        List<Map<String, String>> maps = getMapNeed();
        if (maps == null) return;
        txt_apply_type.setText(tiMessage.getContent());
        // Old rows are cleared first so rebinding a reused holder does not add duplicates.
        rl_need_detail.removeAllViews();
        for (Map<String, String> map : maps) {
            // Inflated with a null parent. The row is attached by addView below.
            View view = View.inflate(context, R.layout.layout_need_line, null);
            TextView tv_key = view.findViewById(R.id.tv_key);
            TextView tv_value = view.findViewById(R.id.tv_value);
            // Each map is treated as one pair, and only its first key is used. For example,
            // [{"Area":"90"},{"Budget":"2M"}] gives two rows, Area|90 and Budget|2M.
            String key = (String) map.keySet().toArray()[0];
            tv_key.setText(key);
            tv_value.setText(map.get(key));
            rl_need_detail.addView(view);
        }
    }

    @Override
    protected int leftBackground() {
        // Only the left background is overridden. Sent messages use the base class's right
        // background.
        return R.drawable.bg_msg_left_no_margin;
    }


    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_im_need;
    }


    private List<Map<String, String>> getMapNeed() {
        Map<String, Object> contentMap = tiMessage.getRemoteExtension();
        // The value must already be a String. A value stored as another type is skipped, and null
        // is returned.
        if (contentMap != null && contentMap.containsKey("demandTextInfo") && contentMap.get("demandTextInfo") != null && contentMap.get("demandTextInfo") instanceof String) {
            return JsonParseUtils.fromJson((String) contentMap.get("demandTextInfo"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
        }
        return null;
    }
}
