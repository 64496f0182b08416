/*
 * Fills each row of a recycler list with one cooperation viewing scan: a fixed state label, the
 * house-side broker's name and phone, the village, and the request time. convert hands every item
 * to bindSecondVisitItem, which subclasses can override or call. The QR area is always shown and
 * opens the cooperation QR screen for that broker and cooperation. A tap anywhere else on the row
 * is forwarded to the adapter listener.
 */
package com.kakao.topbroker.control.myorder.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.ShCooperationSeeScan;
import com.kakao.second.cooperation.CooperationQrCodeActivity;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Binds cooperation viewing scans into the shared item_visitqrcode layout.
 */
public class SecondVisitQRCodeAdapter extends CommonRecyclerviewAdapter<ShCooperationSeeScan> {

    public SecondVisitQRCodeAdapter(Context context) {
        super(context, R.layout.item_visitqrcode);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, ShCooperationSeeScan item, int position) {
        bindSecondVisitItem(holder, item, position);
    }

    protected void bindSecondVisitItem(final ViewRecycleHolder holder, final ShCooperationSeeScan item, final int position) {
        holder.setText(R.id.tv_building_statedes, mContext.getString(R.string.assistant_cooperation_scan_state));
        holder.setText(R.id.tv_customer_name, AbStringUtils.safeString(item.getHouseSideBrokerName()));
        holder.setText(R.id.tv_tel, AbStringUtils.safeString(item.getHouseSideBrokerPhone()));
        holder.setText(R.id.tv_building_name, AbStringUtils.safeString(item.getHouseSideVillageName()));
        // The request time is reformatted to month-day hour:minute.
        holder.setText(R.id.tv_time, AbDateUtil.convertDefaultDate(AbStringUtils.safeString(item.getSeeRequestTime()), "MM-dd HH:mm"));

        holder.getView(R.id.ll_qrcode).setVisibility(View.VISIBLE);

        // Listeners are set again on every bind, so the captured item is always the row's current
        // one.
        holder.getView(R.id.ll_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CooperationQrCodeActivity.launch(mContext, item.getHouseSideBrokerName(), item.getHouseSideBrokerId(), item.getCooperationId());
            }
        });

        AbViewUtil.setOnClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (getAdapterListener() != null) {
                    // Passes the row view's own id, so the listener can recognise row taps by that
                    // id.
                    getAdapterListener().onItemClick(holder.getConvertView().getId(), holder);
                }
            }
        });

    }
}
