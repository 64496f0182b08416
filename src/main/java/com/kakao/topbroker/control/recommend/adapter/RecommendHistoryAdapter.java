/*
 * Binds each order-history row of a RecyclerView: the customer's name with gender, the first
 * visible phone, the building name, a smart-formatted update time, and a status area whose text,
 * colour and click behaviour depend on the last process code. convert hands every item to
 * bindItem. bindItem first sets default states and then lets the process-code branches override
 * them, so a recycled row does not keep the previous item's icon or status listener. Clicks on the
 * status area and on the whole row both go to the adapter listener, told apart by the view id
 * passed to onItemClick.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.OrderHistoryDetailBean;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * Typed by OrderHistoryDetailBean, so convert receives items without a cast.
 */
public class RecommendHistoryAdapter extends CommonRecyclerviewAdapter<OrderHistoryDetailBean> {
    public RecommendHistoryAdapter(Context context) {
        // Every row inflates item_recommend_history, so each id looked up in bindItem must exist
        // in that layout.
        super(context,R.layout.item_recommend_history);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, OrderHistoryDetailBean item, int position) {
        bindItem(holder , item , position);
    }

    protected void bindItem(final ViewRecycleHolder holder, final OrderHistoryDetailBean history, final int position){

        AbNameAndGenderUtils.setNameWithGender((TextView)holder.getView(R.id.tv_customer_name), history.getCustomerName(),history.getCustomerGender());
        // A missing or empty phone list shows an empty phone. Only the first entry's visible phone is shown.
        holder.setText(R.id.tv_tel, history.getBrokerCustomerPhone() == null || history.getBrokerCustomerPhone().isEmpty() ? ""
                : AbStringUtils.nullToEmpty(history.getBrokerCustomerPhone().get(0).getVisiablePhone()));
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(history.getBuildingName()));
        // A null update time becomes an empty string before formatting, so formatSmartDate never
        // receives null; it is passed both the short date pattern and the month-day pattern.
        String stampTime2 = AbStringUtils.nullToEmpty(history.getUpdateTime());
        String timeString2 = AbDateUtil.formatSmartDate(stampTime2, AbDateUtil.shortDatePattern, AbDateUtil.monthDayPattern);
        holder.setText(R.id.tv_time, timeString2);
        // The icon is hidden by default and shown again only in the code-10 branch, so a recycled
        // row does not keep it.
        holder.setVisible(R.id.iv_icon, false);

        // The QR-code block appears only for codes 11 and 81, the same two codes that get a
        // clickable status area below.
        holder.getView(R.id.ll_qrcode).setVisibility(history.getLastProcessCode() == 11 || history.getLastProcessCode() == 81 ? View.VISIBLE:View.GONE);

        // Code 10 gets a blue status from a fixed string resource, the ico_rtime icon, and a
        // status area with no click listener.
        if (history.getLastProcessCode() == 10){
            holder.setVisible(R.id.iv_icon, true);
            holder.setBackgroundRes(R.id.iv_icon, R.drawable.ico_rtime);
            holder.setText(R.id.tv_operate_status, BaseLibConfig.getString(R.string.tb_defining));

            holder.setTextColor(R.id.tv_operate_status,  mContext.getResources().getColor(R.color.sys_blue));
            // Passing a null listener clears any listener a recycled row may still hold from an
            // item with code 11 or 81.
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_right), (View.OnClickListener) null);
            holder.getView(R.id.rl_right).setFocusable(false);
        }else if (history.getLastProcessCode() == 11){
            // Code 11 shows a fixed string, while code 81 below shows the server's process text;
            // both are green and both forward status clicks.
            holder.setText(R.id.tv_operate_status, BaseLibConfig.getString(R.string.tb_valid));
            holder.setTextColor(R.id.tv_operate_status,  mContext.getResources().getColor(R.color.sys_green));
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_right), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterListener() != null) {
                        // The id rl_right tells the listener that the status area, not the row,
                        // was clicked; the holder identifies the row.
                        getAdapterListener().onItemClick(R.id.rl_right, holder);
                    }
                }
            });
        }else if (history.getLastProcessCode() == 81){
            holder.setText(R.id.tv_operate_status, history.getLastProcessText());
            holder.setTextColor(R.id.tv_operate_status,  mContext.getResources().getColor(R.color.sys_green));
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_right), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (getAdapterListener() != null) {
                        getAdapterListener().onItemClick(R.id.rl_right, holder);
                    }
                }
            });
        }else {
            // Any other code shows the process text in grey and clears the status-area listener
            // the same way as code 10.
            holder.setText(R.id.tv_operate_status, history.getLastProcessText());
            holder.setTextColor(R.id.tv_operate_status,  mContext.getResources().getColor(R.color.sys_grey_2));
            holder.getView(R.id.rl_right).setFocusable(false);
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_right), (View.OnClickListener) null);
        }

        // The whole row reports the convert view's own id, so a listener that switches on the id
        // can tell a row click from an rl_right click.
        AbViewUtil.setThrottledClickListener(holder.getConvertView(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null){
                    getAdapterListener().onItemClick(holder.getConvertView().getId(),holder);
                }
            }
        });
    }


}
