/*
 * Lists map search suggestions from Baidu PoiInfo results, showing each name and address. Every
 * occurrence of the current keyword in a name is colored blue. The keyword is stored on the
 * adapter and read at bind time.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionAdapter extends MultiItemTypeRecyclerAdapter<PoiInfo> {
    /**
     * When the keyword is null or empty, highlighting is turned off and names are shown plain.
     */
    private String keyword;

    public SuggestionAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<PoiInfo>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_body_villageinfo;
            }

            @Override
            public boolean isForViewType(PoiInfo datas, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, PoiInfo info, int position) {
                if (!TextUtils.isEmpty(keyword)) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(info.name);
                    // the keyword is matched literally, not as a regular expression
                    Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(info.name);
                    while (matcher.find()) {
                        // Each non-overlapping match gets its own span; for example, keyword "ab"
                        // in "abcab" colors ranges 0–2 and 3–5.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue)), matcher.start(), matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) holder.getView(R.id.tv_village_name)).setText(spannableStringBuilder);
                } else
                    holder.setText(R.id.tv_village_name, info.name);
                // The address is set on every bind, whether or not the name was highlighted.
                holder.setText(R.id.tv_village_location, info.address);
            }
        });
    }

    /**
     * Rows already on screen keep their old highlighting until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
