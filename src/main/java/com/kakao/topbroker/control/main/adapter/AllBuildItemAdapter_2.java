/*
 * Binds one NewBuildingBean per RecyclerView row into the item_all_build_2 layout: name, favourite
 * star, cooperation badge, sale-status tag, commission, average price, location line, property
 * tags and a logo. The base adapter calls convert for each row, and convert hands the holder and
 * bean to bindItem. bindItem fetches every view from the holder and sets it from the bean on each
 * call. Favourite clicks are not handled here; they are forwarded with the holder to the adapter
 * listener. How the commission shows depends on the login state and broker type that AbUserCenter
 * reports at bind time.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKGlideImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.building.NewBuildingBean;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

@Deprecated
public class AllBuildItemAdapter_2 extends CommonRecyclerviewAdapter<NewBuildingBean> {
    /**
     * Same context that is given to the base adapter; bindItem reads most caption strings through
     * it.
     */
    private Context context;
    /**
     * Created once in the constructor and shared by all rows for loading logos.
     */
    private KKGlideImageLoader imageLoader;

    /**
     * Called by the base adapter for each row being shown; all binding work happens in bindItem.
     */
    @Override
    protected void convert(ViewRecycleHolder holder, NewBuildingBean bean, int position) {
        bindItem(holder, bean, position);
    }

    /**
     * The context must be an Activity, because the cast for the image loader throws
     * ClassCastException otherwise.
     */
    public AllBuildItemAdapter_2(Context context) {
        super(context, R.layout.item_all_build_2);
        this.context = context;
        imageLoader = new KKGlideImageLoader((Activity) context);
    }


    /**
     * Rows are recycled, so most values below are set on every bind rather than left over from an
     * earlier bean. The position argument is not read; the click handler passes the holder
     * instead.
     */
    protected void bindItem(final ViewRecycleHolder holder, NewBuildingBean t, final int position) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_building_pic);//图片
        TextView allBuildingTagItem = (TextView) holder.getView(R.id.all_building_tag_item);//标签
        RelativeLayout rlAllBuildingFavorite = (RelativeLayout) holder.getView(R.id.rl_all_building_favorite);//收藏小店布局
        ImageView allBuildingFavorite = (ImageView) holder.getView(R.id.all_building_favorite);//收藏小店按钮
        TextView buildingNameItem = (TextView) holder.getView(R.id.building_name_item);//楼盘名称
        TextView allBuildingPriceItem = (TextView) holder.getView(R.id.all_building_price_item);//楼盘价格
        TextView allBuildingContentItem = (TextView) holder.getView(R.id.all_building_content_item);//楼盘地区
        TextView allBuildingCommissionItem = (TextView) holder.getView(R.id.all_building_commission_item);//楼盘佣金
        TextView allBuildingYongItem = (TextView) holder.getView(R.id.all_building_yong);//佣金标识
        FlowTagLayout ftlTag = (FlowTagLayout) holder.getView(R.id.ftl_tag);//标签
        TextView allBuildingStateItem = (TextView) holder.getView(R.id.all_building_state_item);//楼盘状态
        TextView tvAddMicroStore = (TextView) holder.getView(R.id.tv_add_micro_store);//添加小店
        TextView tvBuildingCooperation = (TextView) holder.getView(R.id.tv_building_cooperation);//是否合作的状态
        buildingNameItem.setText(t.getBuildingName());

        //我的小店的选中
        if (t.isIsCollection()) {
            allBuildingFavorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.ic_collection_orange_star));
            tvAddMicroStore.setText(mContext.getString(R.string.micro_store_added));
        } else {
            allBuildingFavorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.ic_collection_gray_star));
            tvAddMicroStore.setText(mContext.getString(R.string.txt_add_micro_store));
        }
        //点击添加小店
        AbViewUtil.setThrottledClickListener(rlAllBuildingFavorite, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getAdapterListener() != null) {
                    getAdapterListener().onViewClick(R.id.all_building_favorite, holder);
                }
            }
        });

        //合作状态
        if (t.getBuildingType() == 0) {
            if (!TextUtils.isEmpty(t.getAgentSellDeveloper())) {
                tvBuildingCooperation.setText(context.getString(R.string.txt_building_cooperation_others));
                tvBuildingCooperation.setBackgroundResource(R.drawable.shape_bg_solid_dddddd_cccccc_conner_2);
            } else {
                tvBuildingCooperation.setText(context.getString(R.string.txt_building_cooperation_no));
                tvBuildingCooperation.setBackgroundResource(R.drawable.shape_bg_solid_dddddd_cccccc_conner_2);
            }
        } else if (t.getBuildingType() == 1) {
            tvBuildingCooperation.setText(context.getString(R.string.txt_building_cooperation));
            tvBuildingCooperation.setBackgroundResource(R.drawable.shape_bg_solid_ffb53f_ff801a_conner_2);
        }

        //楼盘标签
        allBuildingTagItem.setVisibility(View.VISIBLE);
        if ("toSale".equals(t.getSellStatus())) {
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_to_sale));
            allBuildingTagItem.setBackgroundResource(R.color.color_74c348);
        } else if ("onSale".equals(t.getSellStatus())) {
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_on_sale));
            allBuildingTagItem.setBackgroundResource(R.color.color_0091e8);
        } else if ("sellOut".equals(t.getSellStatus())) {
            allBuildingTagItem.setText(context.getString(R.string.txt_new_build_status_sale_out));
            allBuildingTagItem.setBackgroundResource(R.color.cl_999999);
        } else {
            allBuildingTagItem.setVisibility(View.GONE);
        }


        // Null, empty and "0%" all count as no commission: the text is swapped for the txt_no_yong
        // string, and the marker is hidden with grey text. For example, "3%" keeps its text, turns
        // red and shows the marker, while "0%" shows the no-commission string.
        String text = t.getCommission();
        if (!"0%".equals(text) && !TextUtils.isEmpty(text)) {
            allBuildingYongItem.setVisibility(View.VISIBLE);
            allBuildingCommissionItem.setTextColor(mContext.getResources().getColor(R.color.sys_red));
        } else {
            text = BaseLibConfig.getString(com.kakao.topbroker.R.string.txt_no_yong);
            allBuildingYongItem.setVisibility(View.GONE);
            allBuildingCommissionItem.setTextColor(mContext.getResources().getColor(R.color.cl_999999));
        }
        // Receives the possibly replaced text, so an empty commission arrives here already as the
        // no-commission string.
        AbCommissionUtils.updateTextAndColor(allBuildingCommissionItem, allBuildingYongItem, text);
        // Decides the marker's final visibility, overriding the choice above. It shows only for a
        // logged-in type-2 broker whose text is not the no-commission string; every other case
        // hides it.
        if (AbUserCenter.isLoggedIn()) {
            if (AbUserCenter.isType2Broker()) {
                if (BaseLibConfig.getString(com.kakao.topbroker.R.string.txt_no_yong).equals(text)) {
                    allBuildingYongItem.setVisibility(View.GONE);
                } else {
                    allBuildingYongItem.setVisibility(View.VISIBLE);
                }
            } else {
                allBuildingYongItem.setVisibility(View.GONE);
            }
        } else {
            allBuildingYongItem.setVisibility(View.GONE);
        }
        // The commission view gets a click handler only when needLogin() is true at bind time. The
        // handler passes the adapter context to handleCommissionClick.
        if (AbCommissionUtils.needLogin()) {
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.all_building_commission_item), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AbCommissionUtils.handleCommissionClick(mContext);
                }
            });
        }

        // The average price is appended unchanged before the unit, e.g. 15800 becomes "15800元/㎡".
        allBuildingPriceItem.setText(t.getAvgPriceValue() + "元/㎡");
        // Joins whichever parts exist. City "A" and district "B" give "A-B", only "B" gives "B",
        // only "A" gives "A", and neither gives an empty string.
        String strBuildCityName = !AbStringUtils.isEmpty(t.getBuildingCityName()) && !AbStringUtils.isEmpty(t
                .getDistrictName()) ? t.getBuildingCityName() + "-" + t.getDistrictName() :
                AbStringUtils.isEmpty(t.getBuildingCityName()) && !AbStringUtils.isEmpty(t.getDistrictName())
                        ? t.getDistrictName() : !AbStringUtils.isEmpty(t.getBuildingCityName()) &&
                        AbStringUtils.isEmpty(t.getDistrictName()) ? t.getBuildingCityName() : "";
        allBuildingContentItem.setText(strBuildCityName);
        // A null or empty list hides the flow layout. Otherwise a new EstateTagAdapter, with
        // selection turned off, is set on every bind and filled with the bean's property names.
        if (t.getPropertyName() != null && t.getPropertyName().size() != 0) {
            ftlTag.setVisibility(View.VISIBLE);
            EstateTagAdapter estateTagAdapter = new EstateTagAdapter(mContext, R.layout
                    .estate_tag_property_detail_item);
            ftlTag.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
            ftlTag.setAdapter(estateTagAdapter);
            estateTagAdapter.replaceAll(t.getPropertyName());
        } else {
            ftlTag.setVisibility(View.GONE);
        }
        // The same pic_moren drawable is passed for both trailing image arguments of displayImage.
        imageLoader.displayImage(ivPic, t.getLogoPicUrl(), false, R.drawable.pic_moren, R.drawable.pic_moren);
    }
}
