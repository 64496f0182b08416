/*
 * Binds building cards on the home screen: a star rating and a numeric score, the name, the
 * distance, favorite, online and sale tags, commission, average price, city, property type and a
 * logo image. The constructor decodes the two star bitmaps once and builds one image loader, and
 * every bind reuses them. Each bind overwrites every view it touches, with both visibility states
 * set explicitly, because holders are recycled.
 */
package com.kakao.topbroker.control.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.KKGlideImageLoader;
import com.glidebitmappool.GlideBitmapFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class IndexBuilditemAdapter extends CommonRecyclerviewAdapter  {

    /**
     * Filled star, decoded at 12dp square in the constructor and shared by every row.
     */
    Bitmap starFilledDrawable ;
    /**
     * Empty star, decoded at the same size as the filled one.
     */
    Bitmap starEmptyDrawable ;
    /**
     * Created once from the Activity passed to the constructor, and used for the logo image on
     * each bind.
     */
    private KKGlideImageLoader imageLoader;



    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        // Every item is cast to BuildingBasicDTO, so the list must hold only that type.
        bindBuilding(holder,(BuildingBasicDTO) item,position);
    }

    protected IndexBuilditemAdapter(Context context) {
        super(context,R.layout.item_all_build);
        // The cast means the adapter must be built with an Activity context, not an application
        // context.
        imageLoader = new KKGlideImageLoader((Activity) context);
        // Both stars use the same pixel size, converted from 12dp for the current screen.
        int starSize = AbScreenUtil.dpToPx(12.0f);
        starFilledDrawable = GlideBitmapFactory.decodeResource(context.getResources(), R.drawable.grade_smallstart_full, starSize, starSize);
        starEmptyDrawable = GlideBitmapFactory.decodeResource(context.getResources(), R.drawable.grade_smallstart_empty, starSize, starSize);
    }

    protected void bindBuilding(ViewRecycleHolder holder, BuildingBasicDTO item, int position) {
        ImageView ivBuildingPic = (ImageView) holder.getView(R.id.iv_building_pic);
        TextView allBuildingTagItem = (TextView) holder.getView(R.id.all_building_tag_item);
        ImageView allBuildingFavorite = (ImageView) holder.getView(R.id.all_building_favorite);
        TextView buildingNmaeItem = (TextView) holder.getView(R.id.building_name_item);
        TextView buildingDistance = (TextView) holder.getView(R.id.building_distance_item);
        TextView allBuildingPriceItem = (TextView) holder.getView(R.id.all_building_price_item);
        TextView reviewContentItem = (TextView) holder.getView(R.id.ratingBarCount);
        ColoredRatingBar rating = (ColoredRatingBar) holder.getView(R.id.ratingBar);
        TextView allBuildingContentItem = (TextView) holder.getView(R.id.all_building_content_item);
        TextView allBuildingCommissionItem = (TextView) holder.getView(R.id.all_building_commission_item);
        TextView allBuildingYong = (TextView) holder.getView(R.id.all_building_yong);
        TextView allBuildingTypeItem = (TextView) holder.getView(R.id.all_building_type_item);
        TextView allBuildingStateItem = (TextView) holder.getView(R.id.all_building_state_item);
        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.item);

        // starFilledDrawable and starEmptyDrawable are the stars decoded in the constructor.
        rating.setDrawables(starFilledDrawable,starEmptyDrawable);
        // In indicator mode the bar only displays the rating and does not take touch input.
        rating.setIndicator(true);
        rating.setNumStars(5);// 星星的个数
        double displayScore = item.getDisplayScore();

        // Locale.ENGLISH fixes the decimal separator to '.', which Float.valueOf needs. A locale
        // that formats as "8,5" would make the parse throw.
        DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

        // The score is first rounded to one decimal, then parsed back. For example 8.96 becomes
        // "9.0", then 9.0, which falls in the 8-to-9 band and gives 4.5 stars.
        float f = Float.valueOf(df.format(displayScore));
        // Bands are (9,10] gives 5, (8,9] gives 4.5, (7,8] gives 4 and [6,7] gives 3.5. Anything
        // below 6, above 10 or NaN gives 0 stars.
        if (f > 9 && f <= 10) {
            rating.setRating(5);
        } else if (f > 8 && f <= 9) {
            rating.setRating(4.5f);
        } else if (f > 7 && f <= 8) {
            rating.setRating(4f);
        } else if (f >= 6 && f <= 7) {
            rating.setRating(3.5f);
        } else {
            rating.setRating(0);
        }
        // The number shown is the rounded score, for example "9.0", not the raw value.
        reviewContentItem.setText(String.valueOf(f));

        //楼盘名称
        buildingNmaeItem.setText(item.getBuildingName());
        // Distance is only shown when a location is known, otherwise it is cleared. It is truncated to whole km: 0.8
        // shows "<1km", 12.7 shows "12km", and 100 or more shows ">100km".
        if (LocationHelper.getLocation() != null) {
            //距离问题
            int distance = (int) item.getDistance();
            if (distance < 1) {
                buildingDistance.setText("<1km");
            } else if (distance < 100) {
                buildingDistance.setText(distance + "km");
            } else {
                buildingDistance.setText(">100km");
            }
        } else {
            buildingDistance.setText("");
        }

        //是否收藏
        if (item.isCollection()) {
            allBuildingFavorite.setVisibility(View.VISIBLE);
        } else {
            allBuildingFavorite.setVisibility(View.GONE);
        }

        //是否在线
        if (item.isRealTime()) {
            allBuildingStateItem.setVisibility(View.VISIBLE);
        } else {
            allBuildingStateItem.setVisibility(View.GONE);
        }

        //是否是新上的
        if (item.isNewOnLine()) {
            // Only one tag shows, picked in order: new on line first, then hot, then opening soon.
            allBuildingTagItem.setVisibility(View.VISIBLE);
            allBuildingTagItem.setText(R.string.new_on_line);
            // Tag colors are read through BaseLibConfig's context, not the adapter's context.
            allBuildingTagItem.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_0091e8));
        } else if (item.isIsHot()) {//是否是热卖
            allBuildingTagItem.setVisibility(View.VISIBLE);
            allBuildingTagItem.setText(R.string.selling);
            allBuildingTagItem.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_f64c48));
        } else if (item.isNearOnLine()) {//即将开盘
            allBuildingTagItem.setVisibility(View.VISIBLE);
            allBuildingTagItem.setText(R.string.soon_on_line);
            allBuildingTagItem.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
        } else {
            allBuildingTagItem.setVisibility(View.GONE);
        }

        // Commission text and its companion label are both set by AbCommissionUtils from the raw
        // commission value.
        AbCommissionUtils.updateTextAndColor(allBuildingCommissionItem, allBuildingYong, item.getCommission());
        // The commission click listener is set only when needLogin reports true, and it is
        // throttled against repeated taps.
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
        // A positive average price is formatted together with its unit. Zero or a negative price
        // shows the on-sale string instead.
        if (item.getAvgPriceValue() > 0) {
            allBuildingPriceItem.setText(String.format(AbCommissionUtils.formatAveragePrice(item.getAvgPriceValue(), item.getAvgPriceUnit())));
        } else {
            allBuildingPriceItem.setText(BaseLibConfig.getString(R.string.tb_on_sale));
        }
        //城市
        allBuildingContentItem.setText(AbStringUtils.nullToEmpty(item.getBuildingCityName()));
        //楼盘类型
        if (!AbStringUtils.isEmpty(item.getPropertyName())){
            // The property type label shows only when the name is non-empty.
            allBuildingTypeItem.setVisibility(View.VISIBLE);
            allBuildingTypeItem.setText(item.getPropertyName());
        }else {
            allBuildingTypeItem.setVisibility(View.GONE);
        }
        //照片
        imageLoader.displayImage(ivBuildingPic, item.getLogoPicUrl(), false, (R.drawable.pic_moren), R.drawable.pic_moren);



    }
}
