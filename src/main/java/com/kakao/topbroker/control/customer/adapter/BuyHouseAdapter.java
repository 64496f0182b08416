/*
 * Lists a customer's purchase demands, and can collapse the list to its first two rows. Each row
 * stores its position as a view tag, and one shared BuyHouseItemClickListener reads that tag back
 * to find the bean. The status code of each row decides whether its QR image and its apply button
 * are shown. The QR pop-up reads the customer name from customerName, which the listener also uses
 * when it opens the apply screen.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.customdetail.OrderListBean;
import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.baseadapter.CommonBaseAdapter;
import com.dorvono.rxlibui.component.superadapter.baseadapter.ViewBaseHolder;
import com.telnono.main.baseplatform.util.LocaleUtils;

/**
 * 买房需求
 */
public class BuyHouseAdapter extends CommonBaseAdapter<OrderListBean> {

    /**
     * This is the row cap used while the list is collapsed. The same value decides whether
     * canExpand reports more rows.
     */
    private int maxVisibleCount = 2;

    private boolean collapsed = false;

    /**
     * This value is passed to the QR pop-up and to the apply screen, so it must be set before the
     * user taps a row.
     */
    String customerName;

    /**
     * One listener instance serves every row. It tells the root view, the QR image and the apply
     * button apart by view id.
     */
    private View.OnClickListener clickListener = new BuyHouseItemClickListener(this);

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public BuyHouseAdapter(Context context) {
        super(context, R.layout.item_list_buyhouse_demand);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // The list is redrawn so that getCount is read again with the new cap.
        notifyDataSetChanged();
    }

    public boolean canExpand() {
        // This uses the uncapped count, so it still reports true while the list is collapsed. With
        // 3 items, getCount returns 2 but this returns true.
        return super.getCount() > maxVisibleCount;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // With 5 items collapsed, 2 rows are shown, and not collapsed all 5 are shown. With 1 item
        // collapsed, 1 row is shown because the cap is never reached.
        if (count > maxVisibleCount && collapsed) {
            return maxVisibleCount;
        } else {
            return count;
        }
    }

    @Override
    protected void convert(ViewBaseHolder viewHolder, final OrderListBean item, int position) {
        View item_rootview = viewHolder.getView(R.id.item_rootview);
        TextView tv_buy_house_name = (TextView) viewHolder.getView(R.id.tv_buy_house_name);
        TextView tv_cooperation_ico = (TextView) viewHolder.getView(R.id.tv_cooperation_ico);
        TextView tv_buy_house_type = (TextView) viewHolder.getView(R.id.tv_buy_house_type);
        TextView tv_buy_house_time = (TextView) viewHolder.getView(R.id.tv_buy_house_time);
        ImageView iv_buy_house_qrcode = (ImageView) viewHolder.getView(R.id.iv_buy_house_qrcode);
        TextView tv_buy_house_bring = (TextView) viewHolder.getView(R.id.tv_buy_house_bring);

        tv_buy_house_name.setText(item.getTitle());
        tv_cooperation_ico.setText(item.getBusinessName());
        //集客小名片必须的参数
        iv_buy_house_qrcode.setTag(R.id.id_sort_select_tag, position);
        tv_buy_house_bring.setTag(R.id.id_sort_select_tag, position);
        item_rootview.setTag(R.id.id_sort_select_tag, position);
        setButtonVisibility(item.getStatusCode(), tv_buy_house_bring);
        // The throttled listener keeps rapid repeat taps from firing twice. All three views share
        // clickListener.
        AbViewUtil.setThrottledClickListener(iv_buy_house_qrcode, clickListener);
        AbViewUtil.setThrottledClickListener(tv_buy_house_bring, clickListener);
        tv_buy_house_type.setText(item.getStatusName());
        tv_buy_house_time.setText(LocaleUtils.formatDate(item.getUpdateTime(), "MM-dd HH:mm"));
        AbViewUtil.setThrottledClickListener(item_rootview, clickListener);
        // The QR image is shown only for status codes 11 and 81. Every other code hides it.
        if (item.getStatusCode() != 11 && item.getStatusCode() != 81) {
            iv_buy_house_qrcode.setVisibility(View.GONE);
        } else {
            iv_buy_house_qrcode.setVisibility(View.VISIBLE);
        }
    }

    void showQrcodeVisit(int position, String visitCode, View view) {
        // The first entry of the phone list gives the visible phone. mContext must be an Activity
        // because of the cast.
        AbQrcodeVisitTools.showQrcodeVisitPop((Activity) mContext, getDatas().get(position).getRecommendId(), customerName, getDatas().get(position).getCustomerPhoneList().get(0).getVisiablePhone(), getDatas().get(position).getTitle(), getDatas().get(position).getStatusName(), visitCode, view);
    }


    /**
     * Codes 22, 29, 32 and 39 show the apply button. These are the same codes the click listener
     * turns into order types 1 and 2, so a visible button always leads somewhere.
     */
    private void setButtonVisibility(int code, View button) {
        switch (code) {
            case 22:
            case 29:
                button.setVisibility(View.VISIBLE);
                break;
            case 32:
            case 39:
                button.setVisibility(View.VISIBLE);
                break;
            default:
                button.setVisibility(View.GONE);
                break;
        }
    }
}
