/*
 * Lists village search results and highlights the first occurrence of the keyword in each project
 * name. The last position is always a footer row. The constructor registers a body delegate for
 * every position except the last, then a footer delegate for the last one. That footer is an
 * add-building layout when isShowAddBuilding is true and an empty divider line otherwise. Because
 * the footer delegates ignore their data, the item at the last position is never shown as a
 * village.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.kakao.second.bean.VillageBean;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class VillageAdapter extends MultiItemTypeRecyclerAdapter<VillageBean> {
    /**
     * The keyword is read at bind time; null or empty turns off highlighting.
     */
    private String keyword;

    public VillageAdapter(Context context, boolean isShowAddBuilding) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<VillageBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_index_body_villageinfo;
            }

            @Override
            public boolean isForViewType(VillageBean datas, int position) {
                // For example, with 3 items, positions 0 and 1 are bodies and 2 is the footer;
                // with a single item, only the footer shows.
                return position != getItemCount() - 1;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, VillageBean village, int position) {
                // A null or empty name falls back to plain text, which also keeps indexOf below
                // from running on a null name.
                if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(village.getProjectName()))
                    holder.setText(R.id.tv_village_name, village.getProjectName());
                else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(village.getProjectName());
                    // The match is case-sensitive and only the first occurrence is colored; for
                    // example, "an" in "Banana" colors range 1–3 only, and no match (index -1)
                    // leaves the name uncolored.
                    int index = village.getProjectName().indexOf(keyword);
                    if (index >= 0) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue)), index, index + keyword.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((TextView) holder.getView(R.id.tv_village_name)).setText(spannableStringBuilder);
                }
                holder.setText(R.id.tv_village_location, village.getAddress());
            }
        });

        // Exactly one footer delegate is registered, and the flag is fixed at construction.
        if (isShowAddBuilding) {
            addItemViewDelegate(new ItemViewDelegate<VillageBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_index_body_villageinfo_add;
                }

                @Override
                public boolean isForViewType(VillageBean datas, int position) {
                    // This test is the exact complement of the body delegate's, so each position
                    // matches exactly one delegate.
                    return position == getItemCount() - 1;
                }

                @Override
                public void convert(final ViewRecycleHolder holder, VillageBean village, int position) {

                }


            });
        } else {
            //添加底部线
            addItemViewDelegate(new ItemViewDelegate<VillageBean>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_empty_line;
                }

                @Override
                public boolean isForViewType(VillageBean datas, int position) {
                    // This complements the body delegate in the same way as the add-building
                    // footer does.
                    return position == getItemCount() - 1;
                }

                @Override
                public void convert(final ViewRecycleHolder holder, VillageBean village, int position) {

                }
            });
        }
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * A new keyword takes effect only as rows are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
