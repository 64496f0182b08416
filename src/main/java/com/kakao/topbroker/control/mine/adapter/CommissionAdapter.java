/*
 * Binds one commission record per list row into a recycler adapter: customer, phone, building,
 * room, a month-day date, a status dot strip and the commission amount. The setHideDot flag is
 * read on each bind to either hide the dot strip or fill it with the full status list, the current
 * status and the formatted finished brokerage. Every row's divider is indented except the last
 * row's.
 */
package com.kakao.topbroker.control.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.view.DotView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CommissionAchievementBean;
import com.dorvono.dorvono.utils.AbNumberUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class CommissionAdapter extends CommonRecyclerviewAdapter {
    @Override
    protected void convert(ViewRecycleHolder viewRecycleHolder, Object bean, int position) {
        // The cast assumes the adapter's data list holds only CommissionAchievementBean items; any
        // other type fails here with ClassCastException.
        bindCommission(viewRecycleHolder,((CommissionAchievementBean) bean),position);
    }

    /**
     * Only read inside bindCommission, so changing it affects rows bound from then on; rows
     * already on screen keep their dot state until they are bound again.
     */
    private boolean hideDot;

    public void setHideDot(boolean hide) {
        this.hideDot=hide;
    }

    public CommissionAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    protected void bindCommission(ViewRecycleHolder holder, CommissionAchievementBean bean, int position) {

        holder.setText(R.id.tv_name,bean.getCustomerName());
        holder.setText(R.id.tv_phone,bean.getCustomerPhone());
        holder.setText(R.id.tv_building_name,bean.getBuildingName());
        holder.setText(R.id.tv_building_unit,bean.getRoom());
        // Keeps only month and day from the add time, so the same day in different years shows the
        // same text.
        String commTime = LocaleUtils.formatDate(bean.getAddTime(),"MM-dd");
        holder.setText(R.id.tv_time,commTime);

        DotView dotView = (DotView) holder.getView(R.id.dot_view);
        if (hideDot) {
            dotView.setVisibility(View.GONE);
        } else {
            dotView.setVisibility(View.VISIBLE);
            dotView.setListStr(bean.getStatusAll(),bean.getStatus(), AbNumberUtils.formatMoney(bean.getFinishedBrokerage()));
        }
        holder.setText(R.id.tv_commission_value, AbNumberUtils.formatMoney(bean.getBrokerage()));
        TextView lineView= (TextView) holder.getView(R.id.tv_line);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) lineView.getLayoutParams();

        // Compares references, not contents, against the last element of getDatas(): only the very
        // object at the end of the list gets a full-width divider (leftMargin 0), every other row
        // is indented by 15 dp converted to pixels; an equal but separate object earlier in the
        // list still gets the indent.
        if(bean==getDatas().get(getItemCount()-1)){
            layoutParams.leftMargin=0;
        }else {
            layoutParams.leftMargin= AbScreenUtil.dip2px(15);
        }
        // Setting the params again is what applies the changed margin, and both branches write it
        // because recycled row views keep the margin from their previous item.
        lineView.setLayoutParams(layoutParams);

    }
}
