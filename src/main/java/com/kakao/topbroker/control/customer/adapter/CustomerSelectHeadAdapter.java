/*
 * Shows only customer avatars, one row per customer, through a single delegate that accepts every
 * item and gives each row's HeadImageView the customer's picture URL, name and gender.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;

import com.common.support.view.HeadImageView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * @description 客户头像
 */
public class CustomerSelectHeadAdapter extends MultiItemTypeRecyclerAdapter<BrokerCustomer> {

    public CustomerSelectHeadAdapter(Context context){
        super( context );

        addItemViewDelegate( new ItemViewDelegate<BrokerCustomer>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_customer_head;
            }

            @Override
            public boolean isForViewType(BrokerCustomer brokerCustomer, int position) {
                return true;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final BrokerCustomer customer, int position) {
                // setUrl runs on every bind because rows are recycled; without it a row would keep
                // the previous customer's picture.
                HeadImageView headImg = (HeadImageView)holder.getView(R.id.img_pic);
                headImg.setUrl(customer.getPicUrl(), customer.getCustomerName(), customer.getGender());
            }
        });
    }
}
