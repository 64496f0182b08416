/*
 * Binds EstateInfoFlowBean.ContentBean steps into a vertical process list, using one layout for
 * every item. Each row shows the step's subtitle and message and a connecting line that is hidden
 * on the last row. The row's icon is chosen purely by its index, not by any field of the bean.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateInfoFlowBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class EstateProcessAdapter extends MultiItemTypeRecyclerAdapter<EstateInfoFlowBean.ContentBean> {
    public EstateProcessAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<EstateInfoFlowBean.ContentBean>() {
            @Override
            public boolean isForType(EstateInfoFlowBean.ContentBean contentBean, int position) {
                return true;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateInfoFlowBean.ContentBean contentBean, int position) {
                holder.setText(R.id.tv_title, contentBean.getSubTitle());
                holder.setText(R.id.tv_content, contentBean.getMessage());

                // With 5 items, rows 0 to 3 show the line and row 4 does not.
                holder.setVisible(R.id.tv_line, position != getItemCount() - 1);
                // Indexes 1 to 4 pick the apply, visit, deal and commission icons. Index 0 and any
                // index above 4 fall to the query icon, so a sixth step at index 5 also shows the
                // query icon.
                switch (position) {
                    case 1:
                        holder.setImageDrawable(R.id.iv_img, context.getResources().getDrawable(R.drawable.estate_refer_apply));
                        break;
                    case 2:
                        holder.setImageDrawable(R.id.iv_img, context.getResources().getDrawable(R.drawable.estate_refer_visit));
                        break;
                    case 3:
                        holder.setImageDrawable(R.id.iv_img, context.getResources().getDrawable(R.drawable.estate_refer_deal));
                        break;
                    case 4:
                        holder.setImageDrawable(R.id.iv_img, context.getResources().getDrawable(R.drawable.estate_refer_commision));
                        break;
                    default:
                        holder.setImageDrawable(R.id.iv_img, context.getResources().getDrawable(R.drawable.estate_refer_query));
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.estate_flow_refer_layout;
            }
        });

    }
}
