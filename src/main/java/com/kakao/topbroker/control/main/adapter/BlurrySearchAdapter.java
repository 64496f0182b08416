/*
 * Lists fuzzy search matches, each with a type label, a count hint and a name in which the first
 * occurrence of the current keyword is colored orange. The keyword and search type are kept in the
 * adapter and read on each bind, so setKeyword and setSearchType take effect on the next refresh.
 * The search type picks the count template. For types 6 and 7 it also hides the count and arrow
 * and shows an indicator when the match's publish type is 1.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class BlurrySearchAdapter extends CommonRecyclerviewAdapter<BlurryMatchResult> {
    @Override
    protected void convert(ViewRecycleHolder holder, BlurryMatchResult o, int position) {
        convertResult(holder, o, position);
    }

    /**
     * The user's search text; when it is null or empty, names are shown without highlighting.
     */
    private String searchKeyword;
    private int searchType;

    public BlurrySearchAdapter(Context context, int searchType) {
        super(context, R.layout.item_blurry_search);
        this.searchType = searchType;
    }

    public void setKeyword(String key) {
        searchKeyword = key;
    }

    protected void convertResult(ViewRecycleHolder holder, BlurryMatchResult result, int position) {
        holder.setText(R.id.tv_type, TextUtils.isEmpty(result.getMatchTypeLabel()) ? "" : result.getMatchTypeLabel());
        // When getCountHint returns an empty template, the formatted count is empty too, so rows
        // other than block or district matches show no count.
        holder.setText(R.id.tv_num, String.format(getCountHint(result, searchType), "" + result.getCount()));

        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        if (TextUtils.isEmpty(result.getMatchName())) {
            tvName.setText("");
        } else if (TextUtils.isEmpty(searchKeyword)) {
            tvName.setText(result.getMatchName());
        } else {
            SpannableString spannableString = new SpannableString(result.getMatchName());
            // Only the first, case-sensitive occurrence is colored: for the name "Sunshine Garden"
            // and the keyword "Garden", the index is 9 and the span covers 9 to 15. A keyword that
            // is not found leaves the name uncolored.
            int index = result.getMatchName().indexOf(searchKeyword);

            if (index >= 0) {
                ForegroundColorSpan colorSpan =
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_orange));
                // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either
                // edge of the span.
                spannableString.setSpan(colorSpan, index, index + searchKeyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvName.setText(spannableString);
        }
        // Types 6 and 7 hide the count and arrow; tv_me is shown only for publish type 1.
        if (searchType == 6 || searchType == 7) {
            holder.setVisible(R.id.tv_num,false);
            holder.setVisible(R.id.img_arrow,false);
            holder.setVisible(R.id.tv_me,result.getPublishType() == 1);
        }

    }

    private String getCountHint(BlurryMatchResult result, int searchType) {
        // Counts are described only for block and district matches; any other match type gets an
        // empty template.
        if (!BlurryMatchResult.MatchType.BlOCK.getType().equals(result.getMatchType()) &&
                !BlurryMatchResult.MatchType.DISTRICT.getType().equals(result.getMatchType())) {
            return "";
        }
        switch (searchType) {
            case 1://新房
                return mContext.getResources().getString(R.string.txt_new_house_search_num);
            case 2://二手房
                return mContext.getResources().getString(R.string.txt_second_house_search_num);
            case 3://租房
                return mContext.getResources().getString(R.string.txt_rent_house_search_num);
            case 4://小区
                return mContext.getResources().getString(R.string.txt_village_num);
            case 5://全部

                // For type 5 the template follows the match's target type: 1 uses txt_village_num,
                // 2 uses txt_new_house_search_num, and any other value falls through to an empty
                // string.
                if (result.getTargetType() == 1) {
                    return mContext.getResources().getString(R.string.txt_village_num);
                } else if (result.getTargetType() == 2) {
                    return mContext.getResources().getString(R.string.txt_new_house_search_num);
                }

                break;


        }
        return "";
    }

    /**
     * Affects only later binds; rows already on screen keep their text until they are bound again.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
