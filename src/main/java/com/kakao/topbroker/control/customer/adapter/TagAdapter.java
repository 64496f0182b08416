/*
 * Feeds string tags to a flow layout and reports which positions start out selected through
 * OnInitSelectedPosition. Selected positions are kept as a list of indexes that can be replaced
 * wholesale or appended to. An enabled flag is applied to every row's view each time it is bound.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.flowlayout.OnInitSelectedPosition;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;

import java.util.LinkedList;
import java.util.List;

public class TagAdapter extends CommonBaseAdapter<String> implements OnInitSelectedPosition{

    /**
     * Null until set or first added to; isInitSelected treats null and empty the same.
     */
    private List<Integer> selectedPositions;
    private boolean enabled = true;

    public TagAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public void setItemEnabled(boolean enabled){
        // No refresh is triggered here, so the new state shows only when rows are bound again.
        this.enabled = enabled;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public void addSelectedPosition(int position){
        // A null or empty list is replaced by a new LinkedList, so a caller-supplied empty list is
        // not the one that receives the added position.
        if (!AbPreconditions.isNotEmpty(selectedPositions)){
            selectedPositions = new LinkedList<>();
        }
        selectedPositions.add(position);
    }

    @Override
    public boolean isInitSelected(int position) {
        return AbPreconditions.isNotEmpty(selectedPositions) && selectedPositions.contains(position);
    }

    @Override
    protected void convert(ViewBaseHolder holder, String item, int position) {
        holder.setText(R.id.tv_tag, item);
        holder.getConvertView().setEnabled(enabled);
    }
}
