/*
 * Binds EstateRouteBean items into a list with three row kinds, chosen by each bean's itemType.
 * Type 0 is a route card, type 1 is a header with a title and a scaled banner image, and type 2 is
 * a fold/collapse toggle row. A route card shows title, subtitle, a display-only tag flow, an
 * attention count, a picture and the commission. The toggle row's label depends on whether its
 * position equals collapseIndex, which callers can change through setCollapseIndex.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateRouteBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class EstateRouteAdapter extends MultiItemTypeRecyclerAdapter<EstateRouteBean> {

    /**
     * Index at which the toggle row reads as "show more"; it starts at 4. A new value only affects
     * rows bound afterwards, so rows already on screen keep their text until they are bound again.
     */
    private int collapseIndex =4;

    public void setCollapseIndex(int collapseIndex) {
        this.collapseIndex = collapseIndex;
    }

    public EstateRouteAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<EstateRouteBean>() {
            @Override
            public boolean isForType(EstateRouteBean estateRouteBean, int position) {
                return estateRouteBean.getItemType()==0;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateRouteBean estateRouteBean, int position) {
                // The divider under a card is hidden only when that card is the last item in the
                // list.
                holder.setVisible(R.id.tv_line_bottom, position != getItemCount() - 1);
                holder.setText(R.id.tv_title, estateRouteBean.getTitle());
                holder.setText(R.id.tv_sub_title, estateRouteBean.getSubTitle());

                FlowTagLayout tagLayout = (FlowTagLayout) holder.getView(R.id.mFlowTagLayout);
                // A new tag adapter is built on every bind and filled straight from getTags. This
                // replaces whatever tags the recycled row showed before.
                EstateTagAdapter estateTagAdapter = new EstateTagAdapter(context, R.layout.estate_tag_item);
                tagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
                tagLayout.setAdapter(estateTagAdapter);

                estateTagAdapter.replaceAll(estateRouteBean.getTags());

                holder.setText(R.id.tv_attention_cnt, String.format(BaseLibConfig.getString(R.string.estate_attention_cnt), estateRouteBean.getAttentionCount()));
                ImageLoaderUtils.loadImage(estateRouteBean.getPicUrl(), (ImageView) holder.getView(R.id.iv_building_pic));

                holder.setText(R.id.tv_price, estateRouteBean.getCommission());
                // The hint's visibility is left to updateVisibility. Only when needLogin is true
                // does tapping the price pass mContext to handleCommissionClick.
                AbCommissionUtils.updateVisibility((TextView) holder.getView(R.id.tv_price_hint));
                //需要登录才能查看
                if (AbCommissionUtils.needLogin()) {
                    AbViewUtil.setThrottledClickListener(holder.getView(R.id.tv_price), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AbCommissionUtils.handleCommissionClick(mContext);
                        }
                    });
                }

            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_tourism_route;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<EstateRouteBean>() {
            @Override
            public boolean isForType(EstateRouteBean estateRouteBean, int position) {
                return estateRouteBean.getItemType()==1;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateRouteBean estateRouteBean, int position) {
                holder.setText(R.id.tv_header_name, estateRouteBean.getTitle());
                holder.setVisible(R.id.iv_header_pic, true);
                // displayScaled receives 690 and 194 together with a target width of screen width
                // minus 30dp converted to pixels. For example, if dp2px(30.0F) returns 90 on a
                // 1080-pixel-wide screen, the width passed is 990.
                AbImageDisplay.displayScaled((ImageView)holder.getView(R.id.iv_header_pic),690,194,AbScreenUtil.getScreenWidth()-AbScreenUtil.dp2px(30.0F),"http://images.example/broker/route-header.png");
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_recycle_header;
            }
        });

        addItemViewDelegate(new ItemViewDelegate<EstateRouteBean>() {
            @Override
            public boolean isForType(EstateRouteBean estateRouteBean, int position) {
                return estateRouteBean.getItemType()==2;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, EstateRouteBean estateRouteBean, int position) {
                holder.setVisible(R.id.tv_line_split, true);
                // Example with the default collapseIndex 4: a toggle row at position 4 shows
                // sys_show_more with a down arrow. At any other position, such as 9, it shows
                // sys_collapse with an up arrow.
                if(position==collapseIndex){
                    holder.setText(R.id.tv_operate_name, BaseLibConfig.getString(R.string.sys_show_more));
                    Drawable drawable=context.getResources().getDrawable(R.drawable.arrowdown);
                    // setCompoundDrawables uses the bounds already on the drawable, so they are
                    // set to its minimum size first. Otherwise the arrow would not appear.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null,null,drawable,null);
                }else{
                    holder.setText(R.id.tv_operate_name,BaseLibConfig.getString(R.string.sys_collapse));
                    Drawable drawable=context.getResources().getDrawable(R.drawable.arrowup);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    ((TextView)holder.getView(R.id.tv_operate_name)).setCompoundDrawables(null,null,drawable,null);
                }
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_fold_and_collapse;
            }
        });

    }
}
