/*
 * Shows a customer's orders in a RecyclerView with two row types chosen by the item's type field.
 * Type 0 is an order row and type 1 is a fold or collapse footer. For an order row, the business
 * code decides whether the business name badge appears and which palette colours the status text:
 * codes 89 and 90 use the local tables, and the rest use AbQrcodeVisitTools. The footer decides
 * its label by comparing its own position to foldCount + 1.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.customdetail.OrderListBean;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.LocaleUtils;

public class CooperationAdapter extends MultiItemTypeRecyclerAdapter<OrderListBean> {

    /**
     * The footer shows "show more" only when it sits at position foldCount + 1, so with the
     * default 4, a footer at position 5 offers to expand. At any other position it offers to
     * collapse. Whoever builds the list must place the footer to match.
     */
    public int foldCount = 4;

    public int getFoldCount() {
        return foldCount;
    }

    public void setFoldCount(int foldCount) {
        this.foldCount = foldCount;
    }

    public CooperationAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<OrderListBean>() {
            @Override
            public boolean isForViewType(OrderListBean info, int position) {
                // Order rows have type 0. Any type other than 0 or 1 has no delegate.
                return info.getType() == 0;
            }

            @Override
            public void convert(ViewRecycleHolder viewHolder, OrderListBean item, int position) {
                View item_rootview = viewHolder.getView(R.id.item_rootview);
                TextView tv_buy_house_name = (TextView) viewHolder.getView(R.id.tv_buy_house_name);
                TextView tv_cooperation_ico = (TextView) viewHolder.getView(R.id.tv_cooperation_ico);
                TextView tv_buy_house_type = (TextView) viewHolder.getView(R.id.tv_buy_house_type);
                TextView tv_buy_house_time = (TextView) viewHolder.getView(R.id.tv_buy_house_time);
                ImageView iv_buy_house_qrcode = (ImageView) viewHolder.getView(R.id.iv_buy_house_qrcode);
                TextView tv_buy_house_bring = (TextView) viewHolder.getView(R.id.tv_buy_house_bring);

                tv_buy_house_name.setText(item.getTitle());
                tv_buy_house_type.setText(item.getStatusName());
                // The update time is preferred and the create time is the fallback. When both are
                // empty, the time text is not set.
                if (!TextUtils.isEmpty(item.getUpdateTime())) {
                    tv_buy_house_time.setText(LocaleUtils.formatDate(item.getUpdateTime(), "MM-dd HH:mm"));
                } else if (!TextUtils.isEmpty(item.getCreateTime())) {
                    tv_buy_house_time.setText(LocaleUtils.formatDate(item.getCreateTime(), "MM-dd HH:mm"));
                }
                // Only the root view gets the position tag here. This adapter always hides the QR
                // image and the apply button.
                item_rootview.setTag(R.id.id_sort_select_tag, position);
                iv_buy_house_qrcode.setVisibility(View.GONE);
                tv_buy_house_bring.setVisibility(View.GONE);
                // Business codes below 89 show the business name badge. Codes 89 and above hide
                // it.
                if (item.getBusinessCode() < 89) {
                    tv_cooperation_ico.setText(item.getBusinessName());
                    tv_cooperation_ico.setVisibility(View.VISIBLE);
                } else {
                    tv_cooperation_ico.setVisibility(View.GONE);
                }
                // For example, code 89 with status 2 shows blue text, and code 90 with status 7
                // shows orange text.
                if (item.getBusinessCode() == 89) {
                    tv_buy_house_type.setTextColor(mContext.getResources().getColor
                            (getDemandColorRes(item.getStatusCode())));
                } else if (item.getBusinessCode() == 90) {
                    tv_buy_house_type.setTextColor(mContext.getResources().getColor
                            (getProcessColorRes(item.getStatusCode())));
                } else {
                    tv_buy_house_type.setTextColor(mContext.getResources().getColor
                            (AbQrcodeVisitTools.getStatusColorRes(item.getStatusCode(), -1)));
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_buyhouse_demand;
            }
        });
        addItemViewDelegate(new ItemViewDelegate<OrderListBean>() {
            @Override
            public boolean isForViewType(OrderListBean info, int position) {
                return info.getType() == 1;
            }

            @Override
            public void convert(ViewRecycleHolder viewHolder, OrderListBean item, int position) {
                // The footer always shows its divider line.
                viewHolder.setVisible(R.id.tv_line_split, true);
                // For example, with foldCount 4, a footer at position 5 shows "show more" with a
                // down arrow. Placed anywhere else, it shows "collapse" with an up arrow.
                if (position == foldCount + 1) {//显示展开
                    viewHolder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_show_more));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrowdown);
                    // Bounds must be set first, because setCompoundDrawables draws nothing for a
                    // drawable without bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) viewHolder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawable, null);

                } else {
                    viewHolder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_collapse));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.arrowup);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) viewHolder.getView(R.id.tv_operate_name)).setCompoundDrawables(null, null, drawable, null);
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_fold_and_collapse;
            }
        });
    }

    /**
     * This table is used for business code 90. Statuses 1 and 3 are green, 4 is blue, 7 is orange
     * and anything else is grey.
     */
    private int getProcessColorRes(int code) {
        switch (code) {
            case 3:
            case 1:
                return R.color.sys_green;
            case 4:
                return R.color.sys_blue;
            case 7:
                return R.color.sys_orange;
        }
        return R.color.sys_grey_2;
    }

    /**
     * This table is used for business code 89. Status 2 is blue, 1 and 3 are green and anything
     * else is grey.
     */
    private int getDemandColorRes(int code) {
        switch (code) {
            case 2:
                return R.color.sys_blue;
            case 3:
                return R.color.sys_green;
            case 1:
                return R.color.sys_green;
        }
        return R.color.sys_grey_2;
    }
}
