/*
 * Lists customer labels, each row showing the label name with its member count and the members'
 * names joined into one line. One item-view delegate accepts every item, so all rows use the same
 * layout. Labels with no members show a zero count and placeholder text instead.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.bean.version6.BrokerCustomerLabel;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class TagMangerAdapter extends MultiItemTypeRecyclerAdapter<BrokerCustomerLabel> {
    public TagMangerAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<BrokerCustomerLabel>() {
            @Override
            public void convert(ViewRecycleHolder holder, BrokerCustomerLabel brokerCustomerLabel, int position) {
                // Each name is preceded by a separator, and the first separator is stripped
                // afterwards.
                StringBuilder stringBuilder = new StringBuilder();
                if(brokerCustomerLabel.getBrokerCustomerV6DTOList()!=null && brokerCustomerLabel.getBrokerCustomerV6DTOList().size()>0){
                    for (BrokerCustomer brokerCustomer : brokerCustomerLabel.getBrokerCustomerV6DTOList()){
                        stringBuilder.append("\uFF0C");
                        stringBuilder.append(brokerCustomer.getCustomerName());
                    }
                    // The count comes from the member list size, e.g. two members give "Name(2)".
                    holder.setText(R.id.tv_tag_name,brokerCustomerLabel.getLabelName()+"("+brokerCustomerLabel.getBrokerCustomerV6DTOList().size()+")");
                    // For names A and B the builder holds "<sep>A<sep>B"; trimming and
                    // replaceFirst drop the leading separator, leaving "A<sep>B".
                    holder.setText(R.id.tv_customer_list,stringBuilder.toString().trim().replaceFirst("\uFF0C",""));
                }else{
                    // A null or empty member list shows count zero and the placeholder text.
                    holder.setText(R.id.tv_tag_name,brokerCustomerLabel.getLabelName()+"(0)");
                    holder.setText(R.id.tv_customer_list,"还未添加成员");
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_tag_manager_customer;
            }

            @Override
            public boolean isForViewType(BrokerCustomerLabel brokerCustomerLabel, int position) {
                // Accepting every item makes this the only layout in use.
                return true;
            }
        });
    }
}
