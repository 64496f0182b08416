/*
 * Lists a store's brokers with role badges and an options button, and inserts a gap before the
 * first row of each role group. Groups are found on every bind by scanning the whole data set for
 * the first store owner, the first manager and the first plain broker, so the gaps mark group
 * boundaries only when each role's rows sit together. The options button shows only to a current
 * user with role 2 or 3, and never on their own row or a store owner's row. Its clicks go to the
 * adapter listener along with the holder.
 */
package com.kakao.topbroker.control.storemanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.storemanager.StoreBroker;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 门店经纪人管理 adapter
 */
public class BrokerManagerAdapter extends CommonRecyclerviewAdapter<StoreBroker> {

    public BrokerManagerAdapter(Context context) {
        super(context, R.layout.item_broker_manager);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, StoreBroker data, int position) {
        bindItem(holder, data, position);
    }

    protected void bindItem(final ViewRecycleHolder holder, StoreBroker entity, final int position) {
        holder.setText(R.id.tv_name, entity.getBrokerName());
        holder.setText(R.id.tv_phone, entity.getPhone());
        holder.setVisible(R.id.tv_manager, entity.isManager());
        holder.setVisible(R.id.tv_shop_owner, entity.isStoreOwner());
        BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
        // The logged-in broker's role must be 2 or 3. For example, a role-3 user sees the button
        // on every non-owner row except their own. With no stored broker detail the button stays
        // hidden.
        if (brokerDetailBean != null && brokerDetailBean.getBrokerId() != entity.getBrokerId() && !entity.isStoreOwner() && (brokerDetailBean.getBrokerRole() == 3 || brokerDetailBean.getBrokerRole() == 2)) {
            holder.setVisible(R.id.img_option, true);
        } else {
            holder.setVisible(R.id.img_option, false);
        }
        AbImageDisplay.displayWithPlaceholder((ImageView) holder.getView(R.id.img_pic), entity.getPicUrl(), R.drawable.default_male);

        // Gap above the first row of each role group, except at position 0. For example, with the
        // owner at 0, managers from 1 and brokers from 3, gaps appear at 1 and 3.
        holder.setVisible(R.id.empty, position != 0 && isSpecialPosition(position));
        // The divider is hidden on the row just before a group start, where the gap replaces it;
        // in the example above, rows 0 and 2 have no line. A missing group (-1) gives -2 and a
        // group at 0 gives -1, so neither matches any row.
        holder.setVisible(R.id.line, !isLastSpecialPosition(position));
        // A fresh listener is set on each bind, and it passes the holder rather than the bound
        // position.
        holder.setOnClickListener(R.id.img_option, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onViewClick(R.id.img_option, holder);
                }
            }
        });
    }

    private boolean isSpecialPosition(int position) {
        // Each call rescans every item once per group, so one bind costs time linear in the list
        // size.
        return position == getStoreOwnerPosition() || position == getManagerPosition() || position == getNormalBrokerPosition();
    }

    private boolean isLastSpecialPosition(int position) {
        return position == getStoreOwnerPosition() - 1 || position == getManagerPosition() - 1 || position == getNormalBrokerPosition() - 1;
    }

    private int getStoreOwnerPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            StoreBroker item = getItem(i);
            if (item.isStoreOwner()) {
                return i;
            }
        }
        return -1;
    }

    private int getManagerPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            StoreBroker item = getItem(i);
            if (item.isManager()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * First row that is neither owner nor manager, or -1 if there is none.
     */
    private int getNormalBrokerPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            StoreBroker item = getItem(i);
            if (!item.isStoreOwner() && !item.isManager()) {
                return i;
            }
        }
        return -1;
    }
}
