/*
 * Single-layout recycler adapter for customer cards on the building detail screen. Each card shows
 * an avatar with a gender-based placeholder, a name with gender marking, a phone number, a demand
 * summary, and a recommend label whose text follows the item's recommend flag. A display mode set
 * from outside decides whether that label is shown. `lastHolder` records the holder from the most
 * recent bind.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingDetailPatternCustomerBean;
import com.kakao.topbroker.support.utils.AbNameAndGenderUtils;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class BuildingDetailPatternCustomerAdapter extends CommonRecyclerviewAdapter<BuildingDetailPatternCustomerBean>{
    /**
     * Overwritten on every bind, so it holds whichever row was bound most recently, not
     * necessarily the last position.
     */
    ViewRecycleHolder lastHolder;
    /**
     * Defaults to 0. Any value other than 2 keeps the recommend label visible.
     */
    private int displayMode;

    public BuildingDetailPatternCustomerAdapter(Context context){
        super(context, R.layout.item_building_detail_pattern_customer);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, BuildingDetailPatternCustomerBean item, int position) {

        convertCustomer(holder, item, position);
    }

    protected void convertCustomer(ViewRecycleHolder holder, BuildingDetailPatternCustomerBean item, final int position){

        holder.getView(R.id.rl_main).setBackgroundDrawable(createBorderDrawable());
        holder.getView(R.id.tv_recommend).setBackgroundDrawable(createRecommendDrawable());
        // Recommended items read "recommended". Any other item offers "recommend now".
        holder.setText(R.id.tv_recommend, item.isRecommend() ? BaseLibConfig.getString(R.string.tb_recommended) : BaseLibConfig.getString(R.string.tb_recommend_now));
        // mode 2 hides the recommend button
        if (displayMode == 2){

            holder.getView(R.id.tv_recommend).setVisibility(View.GONE);
        }
        else {

            holder.getView(R.id.tv_recommend).setVisibility(View.VISIBLE);
        }

        // A gender of 1 selects the male placeholder, and any other value selects the female one.
        ImageLoaderUtils.loadImageWithPlaceholder(item.getPicUrl(), (ImageView)holder.getView(R.id.iv_header_pic),
            item.getCustomerGender() == 1 ? R.drawable.ico_people_male : R.drawable.ico_people_female);
        AbNameAndGenderUtils.setNameWithGender((TextView)holder.getView(R.id.tv_customer_name), item.getCustomerName(), item.getCustomerGender());
        holder.setText(R.id.tv_customer_phone, item.getPhone());
        // The demand string takes three arguments, in this order: price, area and room.
        holder.setText(R.id.tv_demand, String.format(mContext.getResources().getString(R.string.building_detail_pattern_customer_demand),
                item.getPriceStr(), item.getAreaStr(), item.getRoomStr()));
        lastHolder = holder;
    }

    //设置边框drawable
    public Drawable createBorderDrawable(){

        // Grey 1-unit border with 2.0 corner radius, built anew on each bind.
        return new AbDrawableUtil(mContext).setStroke(1, R.color.sys_line_split).setCornerRadius(2.0F).getDrawable();
    }

    //设置推荐drawable
    public Drawable createRecommendDrawable(){

        // Same shape as the card border but stroked in blue, for the recommend label.
        return new AbDrawableUtil(mContext).setStroke(1, R.color.sys_blue).setCornerRadius(2.0F).getDrawable();
    }

    /**
     * Only sets the field and calls no notify method, so the change appears on the next bind.
     */
    public void setDisplayMode(int displayMode){

        this.displayMode = displayMode;
    }
}
