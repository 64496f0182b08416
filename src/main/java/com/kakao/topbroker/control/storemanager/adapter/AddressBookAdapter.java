/*
 * Binds contact rows (SortModel) into a recycler list grouped by sort letter. The first row of
 * each letter group shows a letter header, and later rows in the group show a divider line
 * instead. Selection comes from a list the caller passes in, checked with contains() on every
 * bind, so the caller changes that list and refreshes the adapter to update the selected icons.
 * getPositionForLetter finds the first row for a letter, or returns -1, and drives both the
 * headers and any letter index.
 */
package com.kakao.topbroker.control.storemanager.adapter;

import android.content.Context;

import com.tools.sortlistview.SortModel;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 adapter
 */
public class AddressBookAdapter extends CommonRecyclerviewAdapter<SortModel> {
    /**
     * Held by reference, not copied, so the caller's later changes show on the next bind. It is
     * replaced by an empty list when null is passed.
     */
    private List<SortModel> selectedModels = new ArrayList<>();
    private boolean showLetters = true;
    private boolean selectMode = true;

    public AddressBookAdapter(Context context, List<SortModel> selectedModels) {
        super(context, R.layout.item_mul_add_borker);
        if (selectedModels != null) {
            this.selectedModels = selectedModels;
        } else {
            this.selectedModels = new ArrayList<>();
        }
    }

    public AddressBookAdapter(Context context, List<SortModel> selectedModels,boolean showLetters) {
        super(context, R.layout.item_mul_add_borker);
        if (selectedModels != null) {
            this.selectedModels = selectedModels;
        } else {
            this.selectedModels = new ArrayList<>();
        }
        this.showLetters = showLetters;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Linear scan that compares the upper-cased first char of each item's sort letters with the
     * given char code. For example, with rows A, A, B, the letter 'B' returns 2, and a letter with
     * no rows returns -1. An item with empty sort letters throws on charAt(0).
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            SortModel item = getItem(i);
            if (item.getSortLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, SortModel model, int position) {
        bindItem(holder, model, position);
    }

    protected void bindItem(ViewRecycleHolder holder, SortModel model, int position) {
        if (showLetters) {
            // A header shows only when this item is the first row of its letter. For example, rows
            // A, A, B get headers at 0 and 2 and a line at 1. indexOf uses equals, so of two equal
            // models only the first gets the header.
            int index = getDatas().indexOf(model);
            if (index == getPositionForLetter(model.getSortLetters().charAt(0))) {
                holder.setVisible(R.id.character, true);
                holder.setVisible(R.id.line, false);
                holder.setText(R.id.character, model.getSortLetters());
            } else {
                holder.setVisible(R.id.character, false);
                holder.setVisible(R.id.line, true);
            }
        } else {
            holder.setVisible(R.id.character, false);
            // Without letter headers, every row except the first gets a divider.
            holder.setVisible(R.id.line, position != 0);
        }
        holder.setText(R.id.tv_phone, model.getPhone());
        holder.setText(R.id.tv_name, model.getName());
        // With select mode off the icon is hidden whatever the selection holds.
        if (selectMode) {
            if (selectedModels != null && selectedModels.contains(model)) {
                holder.setImageResource(R.id.img_select, R.drawable.btn_selected);
            } else {
                holder.setImageResource(R.id.img_select, R.drawable.btn_select_cancel);
            }
            holder.setVisible(R.id.img_select, true);
        } else {
            holder.setVisible(R.id.img_select, false);
        }
    }
}
