/*
 * Binds one recommended new-building record per RecyclerView row. convert casts each list item to
 * BuildingBasicDTO and passes it to bindItem. bindItem fills the row's picture, name, status
 * badge, price, area, property type, commission and match-count views. A tap on the row is
 * forwarded to the adapter listener with the rl_building id and the holder, so the owning screen
 * decides what the click does. A commission tap handler is attached only when the commission
 * helper reports that login is needed.
 */
package com.kakao.second.house.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 描    述:为你推荐的新房适配
 */
public class NewHouseRecommendAdapter extends CommonRecyclerviewAdapter {
    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // The cast assumes every item in the adapter's list is a BuildingBasicDTO; any other type
        // throws ClassCastException here.
        bindItem(holder, (BuildingBasicDTO) item, position);
    }

    public NewHouseRecommendAdapter(Context context) {
        super(context, R.layout.item_new_build_recommend);
    }

    /**
     * Views are looked up from the holder on each bind, so every field below must be set in both
     * branches to overwrite what a recycled row showed before.
     */
    protected void bindItem(final ViewRecycleHolder holder, BuildingBasicDTO datas, int position) {
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_building_pic);
        TextView tv_lable = (TextView) holder.getView(R.id.all_building_tag_item);
        TextView tv_title = (TextView) holder.getView(R.id.building_name_item);
        TextView tv_amount = (TextView) holder.getView(R.id.all_building_price_item);
        TextView tv_des = (TextView) holder.getView(R.id.all_building_content_item);
        TextView tv_commission = (TextView) holder.getView(R.id.all_building_commission_item);
        TextView yong = (TextView) holder.getView(R.id.all_building_yong);
        TextView property = (TextView) holder.getView(R.id.all_building_type_item);
        tv_title.setText(datas.getBuildingName());
        // Badge priority is newly online, then hot, then soon online; a building that is both new
        // and hot shows only the blue new-on-line label. With none of the three flags the badge is
        // set to GONE so it takes no space.
        if (datas.isNewOnLine()) {
            tv_lable.setVisibility(View.VISIBLE);
            tv_lable.setText(R.string.new_on_line);
            tv_lable.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_0091e8));
        } else if (datas.isIsHot()) {
            tv_lable.setVisibility(View.VISIBLE);
            tv_lable.setText(R.string.selling);
            tv_lable.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_f64c48));
        } else if (datas.isNearOnLine()) {
            tv_lable.setVisibility(View.VISIBLE);
            tv_lable.setText(R.string.soon_on_line);
            tv_lable.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
        } else
            tv_lable.setVisibility(View.GONE);

        // The helper sets the commission text and its color on both the amount view and the
        // companion "yong" view from the one commission value.
        AbCommissionUtils.updateTextAndColor(tv_commission, yong, datas.getCommission());
        if (AbCommissionUtils.needLogin()) {
            AbViewUtil.setThrottledClickListener(holder.getView(R.id.all_building_commission_item), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AbCommissionUtils.handleCommissionClick(mContext);
                }
            });
        }
        // A price of zero or below counts as unpriced and shows the on-sale text instead; for
        // example 0 gives tb_on_sale, while 25000 is formatted together with its unit.
        if (datas.getAvgPriceValue() > 0)
            tv_amount.setText(AbCommissionUtils.formatAveragePrice(datas.getAvgPriceValue(), datas.getAvgPriceUnit()));
        else
            tv_amount.setText(BaseLibConfig.getString(R.string.tb_on_sale));
        tv_des.setText(AbStringUtils.nullToEmpty(datas.getPlate()));
        if (!AbStringUtils.isEmpty(datas.getPropertyName())) {
            property.setVisibility(View.VISIBLE);
            property.setText(datas.getPropertyName());
        } else {
            property.setVisibility(View.GONE);
        }
        // The match count is wrapped in a font tag so that Html.fromHtml colors only the number;
        // the resource string needs exactly one format placeholder for String.format to fill.
        String intent = String.format(mContext.getResources().getString(R.string.house_list_match_hint),
                "<font color='#0091f8'>" + datas.getBuildingMatchNum() + "</font>");
        TextView tv_my_custom = (TextView) holder.getView(R.id.tv_intent_number);
        tv_my_custom.setText(Html.fromHtml(intent));
        // pic_moren is passed as the placeholder image for the logo URL.
        AbImageDisplay.displayWithPlaceholder(iv_icon, datas.getLogoPicUrl(), R.drawable.pic_moren);

        // The listener captures this bind's holder, so the reported row is the one currently
        // shown; if no adapter listener is set, the tap does nothing.
        AbViewUtil.setThrottledClickListener(holder.getView(R.id.rl_building), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemClick(R.id.rl_building, holder);
                }
            }
        });
    }
}
