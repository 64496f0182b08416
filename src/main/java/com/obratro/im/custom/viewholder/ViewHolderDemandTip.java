/*
 * Shows a centered tip line when the remote extension holds a "demandInfo" JSON string that parses
 * to a DemandInfo, and hides the line otherwise. The wording is picked by "localDemandType", and
 * the first occurrence of the improve_the_demand_table string inside it is colored. The parsed
 * DemandInfo only decides whether the tip shows; none of its fields are read here.
 */
package com.obratro.im.custom.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.obratro.im.bean.DemandInfo;
import com.obratro.im.utils.MapHelper;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class ViewHolderDemandTip extends MsgViewHolderBase {

    private TextView txtTip;


    /**
     * Codes compared with "localDemandType". RENT_HOUSE selects tip2 and BUY selects tip3.
     * SALE_HOUSE, RENT, 0 and any other value keep tip1.
     */
    private interface TradeType{
        int SALE_HOUSE = 1;
        int RENT_HOUSE = 2;
        int BUY = 3;
        int RENT = 4;
    }

    public interface SeekType{
        int NEARBY = 1;
        int VILLAGE = 2;
        int AREA = 3;
    }

    public ViewHolderDemandTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custome_demand_tip;
    }

    @Override
    protected boolean isMiddleItem() {
        // The item is reported to the base holder as a middle item, and both background ids below
        // are 0.
        return true;
    }

    @Override
    protected void inflateContentView() {
        txtTip = (TextView) findViewById(R.id.txt_tip);
    }

    @Override
    protected void bindContentView() {
        Map<String, Object> contentMap = tiMessage.getRemoteExtension();
        // Both the map and the key must be present. If either is missing, control falls through to
        // hiding the tip.
        if (contentMap != null && contentMap.containsKey("demandInfo")) {
            // The value is read as a string with "" as the fallback. If parsing gives null, the
            // tip is hidden too.
            DemandInfo demandInfo = JsonParseUtils.fromJson(MapHelper.getString(contentMap, "demandInfo", ""), new TypeToken<DemandInfo>() {
            }.getType());
            if (demandInfo!=null) {
                String key = BaseLibConfig.getString(R.string.improve_the_demand_table);
                String tip1 = BaseLibConfig.getString(R.string.improve_the_demand_table_hint1);
                String tip2 = BaseLibConfig.getString(R.string.improve_the_demand_table_hint1);
                String tip3 = BaseLibConfig.getString(R.string.improve_the_demand_table_hint1);
                // tip1 is the default wording.
                String text = tip1;
                int localDemandType = MapHelper.getInt(contentMap, "localDemandType", 0);
                if (localDemandType == TradeType.RENT_HOUSE) {
                    text = tip2;
                } else if (localDemandType == TradeType.BUY) {
                    text = tip3;
                }
                SpannableString spanString = new SpannableString(text);
                // indexOf finds only the first match. If the key text is absent, -1 skips the span
                // and the text shows uncolored. If the key has 4 characters and starts at 6,
                // characters 6 to 9 are colored.
                int start = text.indexOf(key);
                if (start >= 0) {
                    // The color is opaque with RGB 0, 0x93, 0xE8. SPAN_EXCLUSIVE_INCLUSIVE lets
                    // the span grow over text inserted at its end.
                    spanString.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0, 0x93, 0xE8)), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                txtTip.setText(spanString);
                // LinkMovementMethod makes any clickable spans in the text respond to taps.
                txtTip.setMovementMethod(LinkMovementMethod.getInstance());
                txtTip.setVisibility(View.VISIBLE);
                // Returning here skips the hide call below.
                return;
            }
        }
        // Reached when there is no map, no key or no parsed result. GONE keeps a reused holder
        // from showing an old tip.
        txtTip.setVisibility(View.GONE);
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
