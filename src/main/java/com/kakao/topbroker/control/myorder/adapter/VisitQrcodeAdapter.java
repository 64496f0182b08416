/*
 * Fills each row of a recycler list with one order history entry: the last process text, the
 * customer name, the first customer phone, the building and the update time. The last process code
 * decides the row's extras. Codes 11 and 81 show the QR area with a QR icon and forward its taps
 * to the adapter listener with the ll_qrcode id, code 10 shows a different icon, and any other
 * code shows no icon. A tap anywhere on the row is forwarded with the row view's own id, so the
 * listener can tell the two kinds of tap apart.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.OrderHistoryDetailBean;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class VisitQrcodeAdapter extends CommonRecyclerviewAdapter<OrderHistoryDetailBean> {


    public VisitQrcodeAdapter(Context context) {
        super(context, R.layout.item_visitqrcode);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, OrderHistoryDetailBean item, int position) {
        bindVisitItem(holder, item, position);
    }

    protected void bindVisitItem(final ViewRecycleHolder holder, OrderHistoryDetailBean item, int position) {
        holder.setText(R.id.tv_building_statedes, AbStringUtils.safeString(item.getLastProcessText()));
        holder.setText(R.id.tv_customer_name, AbStringUtils.safeString(item.getCustomerName()));
        // Shows the first customer phone; a missing or empty phone list shows an empty phone.
        holder.setText(R.id.tv_tel, item.getBrokerCustomerPhone() == null || item.getBrokerCustomerPhone().isEmpty() ? ""
                : AbStringUtils.safeString(item.getBrokerCustomerPhone().get(0).getVisiablePhone()));
        holder.setText(R.id.tv_building_name, AbStringUtils.safeString(item.getBuildingName()));
        // The update time is reformatted to month-day hour:minute.
        holder.setText(R.id.tv_time, AbDateUtil.convertDefaultDate(AbStringUtils.safeString(item.getUpdateTime()), "MM-dd HH:mm"));

        // The QR area is visible only for codes 11 and 81 and is gone for any other code, so a
        // listener left on it from an earlier bind gets no taps while it is hidden.
        holder.getView(R.id.ll_qrcode).setVisibility((item.getLastProcessCode() == 11 || item.getLastProcessCode() == 81) ? View.VISIBLE : View.GONE);

        ((ImageView) holder.getView(R.id.iv_icon)).setImageDrawable(null);
        // Runs after the icon has been cleared, so a recycled row never keeps the previous entry's
        // icon; codes 11 and 81 share one branch.
        switch (item.getLastProcessCode()) {
            case 11:
            case 81:
                holder.setImageResource(R.id.iv_icon, R.drawable.ico_erweima);
                AbViewUtil.setOnClickListener(holder.getView(R.id.ll_qrcode), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (getAdapterListener() != null) {
                            getAdapterListener().onItemClick(R.id.ll_qrcode, holder);
                        }
                    }
                });
                break;
            case 10:
                holder.setImageResource(R.id.iv_icon, R.drawable.ico_rtime);

                break;
            // Codes 23, 72 and any other code show no icon and leave the QR click as it is.
            case 23:
                break;
            case 72:
                break;
        }
        // Set on every bind after the switch, using the row view's id rather than a fixed id.
        AbViewUtil.setOnClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemClick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }
}
