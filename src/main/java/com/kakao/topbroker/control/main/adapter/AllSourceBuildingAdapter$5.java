package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.AllSourceSearchListBean;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 搜索结果（全部）社区
 */
class AllSourceBuildingAdapter$5 implements ItemViewDelegate<AllSourceSearchListBean> {
    /**
     * Used to build the tag adapter. It must be set before binding.
     */
    Context context;
    AllSourceBuildingAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_network_building;
    }

    @Override
    public boolean isForViewType(AllSourceSearchListBean classInfo, int position) {
        return 5 == classInfo.getType();
    }

    @Override
    public void convert(final ViewRecycleHolder holder, AllSourceSearchListBean bean, int position) {
        ImageView imagebuildingpic = (ImageView) holder.getView(R.id.iv_building_pic);
        RelativeLayout rl_favorite = (RelativeLayout) holder.getView(R.id.rl_all_building_favorite);
        ImageView as_all_building_favorite = (ImageView) holder.getView(R.id.all_building_favorite);
        TextView as_building_name_item = (TextView) holder.getView(R.id.building_name_item);
        TextView as_building_distance_item = (TextView) holder.getView(R.id.building_distance_item);
        TextView as_all_building_price_item = (TextView) holder.getView(R.id.all_building_price_item);
        TextView as_all_building_content_item = (TextView) holder.getView(R.id.all_building_content_item);
        TextView tv_all_building_type_item = (TextView) holder.getView(R.id.all_building_type_item);
        TextView as_all_building_state_item = (TextView) holder.getView(R.id.tv_sale_tag);
        FlowTagLayout mFlowTagLayout = (FlowTagLayout) holder.getView(R.id.mFlowTagLayout);
       // A fresh tag adapter is created and attached on every bind, so tags from a recycled row do
       // not carry over.
       final EstateTagAdapter mTagAdapter = new EstateTagAdapter(context,R.layout.estate_tag_item);        //布局类型
        mFlowTagLayout.setTagCheckedMode(0);//设置是否可以单选或多选
        mFlowTagLayout.setAdapter(mTagAdapter);//设置适配器
        holder.setVisible(R.id.tv_top_line,true);

        NetworkListBean temp = bean.getNetworkListBean();

        ImageLoaderUtils.loadImage(temp.getLogoPicUrl(),imagebuildingpic);
        as_building_name_item.setText(temp.getBuildingName());

        // Same banding as building rows: truncated km, with "<1km" below 1 and ">100km" from 100
        // up.
        if (LocationHelper.getLocation() != null) {
            Integer distance = temp.getDistance();
            if (distance < 1) {
                as_building_distance_item.setText("<1km");
            } else if (distance < 100) {
                as_building_distance_item.setText(distance + "km");
            } else {
                as_building_distance_item.setText(">100km");
            }
        } else {
            as_building_distance_item.setText("");
        }

        if (temp.isCollection()) {
            as_all_building_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.staractive));
        } else {
            as_all_building_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.starnormal));
        }
        // Uses the same id as building rows, so one listener handles favorites for both row types.
        AbViewUtil.setThrottledClickListener(rl_favorite, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (adapter.getAdapterListener() != null){
                    adapter.getAdapterListener().onViewClick(R.id.all_building_favorite, holder);
                }
            }
        });

        // Sale status and price are shown as supplied strings, with no local formatting or on-sale
        // fallback.
        as_all_building_state_item.setText(temp.getSellStatus());
        as_all_building_price_item.setText(temp.getAvgPrice());
        as_all_building_content_item.setText(AbStringUtils.nullToEmpty(temp.getPlateName()));
        // The tag strip is hidden when the property list has no entries.
        if (AbPreconditions.isNotEmpty(temp.getPropertyNameList())) {
            mFlowTagLayout.setVisibility(View.VISIBLE);
            mTagAdapter.replaceAll(temp.getPropertyNameList());
        } else {
            mFlowTagLayout.setVisibility(View.GONE);
        }

    }
}
