/*
 * Binds one CouponInfoBean to each RecyclerView row. convert casts each item and hands it to
 * bindCouponItem. That method fills in the customer name, a status label chosen from the voucher
 * status, a building line, the creation time and the amount. It also gives the row a bordered
 * white background and forwards row clicks to the adapter listener.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.CouponInfoBean;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Desc:认筹列表adapter
 */
public class CouponItemAdapter extends CommonRecyclerviewAdapter {
    /**
     * @see 认筹列表adapter
     */
    public CouponItemAdapter(Context context) {
        super(context, R.layout.item_coupon_adapter);
    }

    protected void bindCouponItem(final ViewRecycleHolder holder, CouponInfoBean bean, int position) {
        holder.setText(R.id.tv_customer_name, AbStringUtils.nullToEmpty(bean.getCustomerUserName()));
        String state = AbStringUtils.nullToEmpty(bean.getVoucherStatus());
        // Only these five status values show a status in tv_status. Any other value, including
        // null (which becomes ""), clears the view's text.
        if (state.equals("customer_confirm")) {
            holder.setText(R.id.tv_status,mContext.getResources().getString(R.string.tb_earnest_money_order_state_not_confirm));
        } else if (state.equals("customer_pay")) {
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.tb_earnest_money_order_state_not_pay));
        } else if (state.equals("finished")) {
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.coupon_finished));
        } else if (state.equals("closed")) {
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.coupon_closed));
        } else if (state.equals("process")) {
            holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.coupon_handling));
        } else {
            holder.setText(R.id.tv_status, "");
        }
        TextView tvBuildingName = (TextView) holder.getView(R.id.tv_building_name);
        // tb_building_format receives four strings in this order: building name, building number,
        // house unit and house number.
        tvBuildingName.setText(String.format(mContext.getString(R.string.tb_building_format),
                AbStringUtils.nullToEmpty(bean.getBuildingName()),
                AbStringUtils.nullToEmpty(bean.getBuildingNo()),
                AbStringUtils.nullToEmpty(bean.getHouseUnit()),
                AbStringUtils.nullToEmpty(bean.getHouseNo())));
        holder.setText(R.id.tv_apply_time, AbStringUtils.nullToEmpty(bean.getCreateTime()));
        TextView tvMoney = (TextView) holder.getView(R.id.tv_amount);
        // Dividing by 1.00 turns the amount into a double before the coupon_yuan format gets it,
        // so 1500 becomes 1500.0.
        tvMoney.setText(String.format(mContext.getString(R.string.coupon_yuan), bean.getCustomerAmount() / 1.00));

        // A new drawable is built on each bind, with a white fill, a 1-unit cl_cecece stroke and a
        // 4f corner radius.
        GradientDrawable drawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE).setColorRes(R.color.white).setStroke(1, R.color.cl_cecece).setCornerRadius(4f).getDrawable();
        holder.getConvertView().setBackgroundDrawable(drawable);

        // The listener is set again on each bind so it captures this holder. A click reports the
        // row view's id, not the position, and does nothing while no adapter listener is set.
        AbViewUtil.setClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemClick(holder.getConvertView().getId(), holder);
                }
            }
        });
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object object, int position) {
        // Every item in the data must be a CouponInfoBean, or this cast throws ClassCastException.
        CouponInfoBean bean = (CouponInfoBean) object;
        bindCouponItem(holder, bean, position);
    }
}
