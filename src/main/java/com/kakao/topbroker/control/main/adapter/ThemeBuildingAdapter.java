/*
 * Shows a fixed set of four theme pictures in a recycler view, each with a mark telling whether it
 * is selected. The constructor fills the list once, with only the first theme marked selected.
 * Each bind sets the picture and shows or hides the mark from the item's select flag.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.ThemeItem;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

public class ThemeBuildingAdapter extends CommonRecyclerviewAdapter<ThemeItem> {

    private List<ThemeItem> themeItems = new ArrayList<>();

    public ThemeBuildingAdapter(Context context) {
        super(context, R.layout.item_share_building);
        initItems();
    }

    /**
     * Called from the constructor, so the adapter holds its four items before it is attached to a
     * view.
     */
    private void initItems(){
        themeItems.add(new ThemeItem(R.drawable.style01, true, 1));
        themeItems.add(new ThemeItem(R.drawable.style02, false, 2));
        themeItems.add(new ThemeItem(R.drawable.style03, false, 3));
        themeItems.add(new ThemeItem(R.drawable.style04, false, 4));
        replaceAll(themeItems);
    }

    protected void bindThemeItem(ViewRecycleHolder holder, ThemeItem item, int position){
        ImageView ivSelect = (ImageView) holder.getView(R.id.iv_select);

        ImageView imgPic = (ImageView) holder.getView(R.id.iv_img);
        imgPic.setImageResource(item.imgId);
        // Both branches set the visibility because held views are reused for other rows. Without
        // the GONE branch, a reused row could keep an earlier row's mark.
        if (item.select){
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ThemeItem t, int position) {
        bindThemeItem(holder, t, position);
    }

}
