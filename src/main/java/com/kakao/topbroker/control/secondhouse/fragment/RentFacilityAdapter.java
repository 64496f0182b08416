/*
 * Shows search conditions as icon-and-label cells and dims each cell unless it is in the list
 * passed to setConditions. convert casts every row item to SearchCondition and hands it to
 * bindCondition, so the adapter's data must hold only that type.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

public class RentFacilityAdapter extends CommonRecyclerviewAdapter{

    private List<SearchCondition> conditions;

    public RentFacilityAdapter(Context context) {
        super(context, R.layout.item_rent_facility);
    }

    public void setConditions(List<SearchCondition> conditions) {
        this.conditions = conditions;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object o, int position) {
        bindCondition(holder, ((SearchCondition) o) ,position);
    }

    protected void bindCondition(ViewRecycleHolder holder, SearchCondition searchCondition, int position) {

        View rootView = holder.getView(R.id.ll_content);
        ImageView ivIcon = (ImageView) holder.getView(R.id.img_icon);
        AbImageDisplay.displayImage(searchCondition.getIcon(),ivIcon);
        holder.setText(R.id.tv_label,searchCondition.getItemLabel());

        // Membership uses List.contains, so it relies on SearchCondition's equals. With no list
        // set, every cell is dimmed to 20% opacity.
        if (conditions != null && conditions.contains(searchCondition)){
            rootView.setAlpha(1.0f);
        }else {
            rootView.setAlpha(0.2f);
        }
    }
}
