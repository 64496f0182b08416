/*
 * Lists a label's member customers, each row with a head image and the customer's name. A single
 * delegate handles every item, so all rows share one layout.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.common.support.view.HeadImageView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class TagMangerMembersAdapter extends MultiItemTypeRecyclerAdapter<BrokerCustomer> {
    public TagMangerMembersAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<BrokerCustomer>() {
            @Override
            public void convert(ViewRecycleHolder holder, BrokerCustomer brokerCustomer, int position) {
                HeadImageView headImageView=holder.getView(R.id.img_pic);
                TextView name=holder.getView(R.id.tv_customer_name);
                name.setText(brokerCustomer.getCustomerName());
                // Name and gender are passed alongside the picture URL, so the head view receives
                // them together with the image address.
                headImageView.setUrl(brokerCustomer.getPicUrl(),brokerCustomer.getCustomerName(),brokerCustomer.getGender());
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_tag_manager_edit_members;
            }

            @Override
            public boolean isForViewType(BrokerCustomer brokerCustomer, int position) {
                return true;
            }
        });
    }
}
