/*
 * Shows a fixed list of ten add-score entries, each with an icon, a text and a completion mark.
 * The list is built once in the constructor: initItems fills the items field, then replaceAll
 * hands it to the base adapter, so initItems must run first or the adapter starts empty. For each
 * row the base adapter calls convert, which casts to AddScoreItem and lets bindScoreItem set the
 * icon, the text and whether the mark is visible.
 */
package com.kakao.topbroker.control.credit.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.AddScoreItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class CreditAddScoreAdapter extends CommonRecyclerviewAdapter {
    /**
     * Backing list of entries; it is created empty and filled only by initItems.
     */
    private List<AddScoreItem> items = new ArrayList<>();

    public CreditAddScoreAdapter(Context context) {
        super(context, R.layout.credit_add_score_item);
        initItems();
        replaceAll(items);
    }

    /**
     * Each entry gets an id from 1 to 10, its own icon, a text from string resources and
     * isComplete false, so no completion mark shows unless that flag is changed later.
     */
    private void initItems() {
        items.add(new AddScoreItem(1, R.drawable.add_score_1, mContext.getString(R.string.add_score_item_1), false));
        items.add(new AddScoreItem(2, R.drawable.add_score_2, mContext.getString(R.string.add_score_item_2), false));
        items.add(new AddScoreItem(3, R.drawable.add_score_3, mContext.getString(R.string.add_score_item_3), false));
        items.add(new AddScoreItem(4, R.drawable.add_score_4, mContext.getString(R.string.house_add_title), false));
        items.add(new AddScoreItem(5, R.drawable.add_score_5, mContext.getString(R.string.recommend_customer_title), false));
        items.add(new AddScoreItem(6, R.drawable.add_score_6, mContext.getString(R.string.add_score_item_6), false));
        items.add(new AddScoreItem(7, R.drawable.add_score_7, mContext.getString(R.string.tb_follow_customer), false));
        items.add(new AddScoreItem(8, R.drawable.add_score_8, mContext.getString(R.string.add_score_item_8), false));
        items.add(new AddScoreItem(9, R.drawable.add_score_9, mContext.getString(R.string.add_score_item_9), false));
        items.add(new AddScoreItem(10, R.drawable.add_score_10, mContext.getString(R.string.add_score_item_10), false));
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The cast assumes every item is an AddScoreItem, which holds for the list built in the
        // constructor.
        bindScoreItem(holder, (AddScoreItem) item, position);
    }

    /**
     * 绑定积分数据
     *
     * @param holder        ViewRecycleHolder
     * @param scoreItemData AddScoreItem
     * @param position      int
     */
    protected void bindScoreItem(ViewRecycleHolder holder, AddScoreItem scoreItemData, int position) {
        ImageView img_des = (ImageView)holder.getView(R.id.img_des);
        ImageView img_complete = (ImageView)holder.getView(R.id.img_complete);
        TextView tv_des = (TextView)holder.getView(R.id.tv_des);

        img_des.setImageResource(scoreItemData.desImageId);
        // Both branches set visibility because rows are reused; without the else, a recycled row
        // could keep the mark shown for an earlier completed item. GONE also removes the mark's
        // space from the layout.
        if (scoreItemData.isComplete) {
            img_complete.setVisibility(View.VISIBLE);
        } else {
            img_complete.setVisibility(View.GONE);
        }
        tv_des.setText(scoreItemData.desText);
    }
}
