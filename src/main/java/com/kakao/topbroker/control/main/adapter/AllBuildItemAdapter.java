/*
 * Binds building summaries to list rows: rating stars, score, distance, favourite toggle, status
 * tag, commission, price, area, property type and logo. The two star bitmaps are decoded once at
 * 12dp and kept in the shared BaseLibConfig cache under fixed keys, so every instance and every
 * row reuses them. Clicks on the favourite area are passed to the adapter listener with the
 * favourite view's id, and the adapter does not change the favourite state itself.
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

/**
 * 全部楼盘适配器
 */
@Deprecated
public class AllBuildItemAdapter extends CommonRecyclerviewAdapter<BuildingBasicDTO> {
    /**
     * Shared through the cache and handed to every row's rating bar, so these bitmaps must not be
     * recycled here.
     */
    Bitmap fullStarBitmap;
    Bitmap emptyStarBitmap;
    private KKGlideImageLoader imageLoader;

    @Override
    protected void convert(ViewRecycleHolder holder, BuildingBasicDTO item, int position) {
        bindBuilding(holder, item, position);
    }

    public AllBuildItemAdapter(Context context) {
        super(context, R.layout.item_all_build);
        // The context must be an Activity, or this cast throws.
        imageLoader = new KKGlideImageLoader((Activity) context);
        fullStarBitmap = (Bitmap) BaseLibConfig.getCache().get("ratingBardrawables");
        emptyStarBitmap = (Bitmap) BaseLibConfig.getCache().get("ratingBarprogressBackground");
        int starSize = AbScreenUtil.dpToPx(12.0f);
        // A bitmap is decoded only when the cache misses, and it is then put back so later
        // adapters skip decoding.
        if (null == fullStarBitmap) {
            fullStarBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_full, starSize, starSize);
            BaseLibConfig.getCache().put("ratingBardrawables", fullStarBitmap);
        }
        if (null == emptyStarBitmap) {
            emptyStarBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_empty, starSize, starSize);
            BaseLibConfig.getCache().put("ratingBarprogressBackground", emptyStarBitmap);
        }
    }

    protected void bindBuilding(final ViewRecycleHolder viewRecycleHolder, final BuildingBasicDTO buildingBasicDTO, int position) {
        ImageView iv_pic = (ImageView) viewRecycleHolder.getView(R.id.iv_building_pic);
        TextView tv_tag = (TextView) viewRecycleHolder.getView(R.id.all_building_tag_item);
        RelativeLayout rl_favorite = (RelativeLayout) viewRecycleHolder.getView(R.id.rl_all_building_favorite);
        ImageView iv_favorite = (ImageView) viewRecycleHolder.getView(R.id.all_building_favorite);
        TextView tv_name = (TextView) viewRecycleHolder.getView(R.id.building_name_item);
        TextView tv_distance = (TextView) viewRecycleHolder.getView(R.id.building_distance_item);
        TextView tv_price = (TextView) viewRecycleHolder.getView(R.id.all_building_price_item);
        TextView scoreCount = (TextView) viewRecycleHolder.getView(R.id.ratingBarCount);
        ColoredRatingBar ratingBar = (ColoredRatingBar) viewRecycleHolder.getView(R.id.ratingBar);
        TextView tv_address = (TextView) viewRecycleHolder.getView(R.id.all_building_content_item);
        TextView tv_commission = (TextView) viewRecycleHolder.getView(R.id.all_building_commission_item);
        TextView tv_yong = (TextView) viewRecycleHolder.getView(R.id.all_building_yong);
        TextView tv_type = (TextView) viewRecycleHolder.getView(R.id.all_building_type_item);
        TextView tv_tradeState = (TextView) viewRecycleHolder.getView(R.id.all_building_state_item);
        RelativeLayout ll_item = (RelativeLayout) viewRecycleHolder.getView(R.id.item);

        ratingBar.setDrawables(fullStarBitmap, emptyStarBitmap);
        ratingBar.setIndicator(true);
        ratingBar.setNumStars(5);
        double score = buildingBasicDTO.getDisplayScore();
        // US symbols guarantee a dot separator, so Float.valueOf can parse the rounded text in any
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        float doubValue = Float.valueOf(decimalFormat.format(score));
        // The score is rounded to one decimal before mapping. For example, 8.96 becomes 9.0, falls
        // in (8, 9] and gets 4.5 stars; 6.0 gets 3.5; anything below 6.0 or above 10.0 gets 0
        // stars, although the number is still shown.
        if (doubValue > 9.0f && doubValue <= 10.0f) {
            ratingBar.setRating(5.0f);
        } else if (doubValue > 8.0f && doubValue <= 9.0f) {
            ratingBar.setRating(4.5f);
        } else if (doubValue > 7.0f && doubValue <= 8.0f) {
            ratingBar.setRating(4.0f);
        } else if (doubValue >= 6.0f && doubValue <= 7.0f) {
            ratingBar.setRating(3.5f);
        } else {
            ratingBar.setRating(0.0f);
        }
        scoreCount.setText(String.valueOf(doubValue));

        tv_name.setText(buildingBasicDTO.getBuildingName());
        // Distance is shown only when a current location is known; otherwise the label is cleared.
        if (LocationHelper.getCurrentLocation() != null) {
            // The cast truncates: 0.7 becomes 0 and shows "<1km", 37.9 shows "37km", and 150 shows
            // ">100km".
            int distance = (int) buildingBasicDTO.getDistance();
            if (distance < 1) {
                tv_distance.setText("<1km");
            } else if (distance < 100) {
                tv_distance.setText(distance + "km");
            } else {
                tv_distance.setText(">100km");
            }
        } else {
            tv_distance.setText("");
        }
        if (buildingBasicDTO.isCollection()) {
            iv_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.staractive));
        } else {
            iv_favorite.setImageDrawable(BaseLibConfig.getContext().getResources().getDrawable(R.drawable.starnormal));
        }
        // The listener is throttled and reports through the adapter listener, which decides what
        // happens to the favourite.
        AbViewUtil.setThrottledClickListener(rl_favorite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterListener() != null) {
                    getAdapterListener().onItemViewClick(R.id.all_building_favorite, viewRecycleHolder);
                }
            }
        });
        if (buildingBasicDTO.isRealTime()) {
            tv_tradeState.setVisibility(View.VISIBLE);
        } else {
            tv_tradeState.setVisibility(View.GONE);
        }
        // Only one tag is shown: newly online before hot, and hot before soon online.
        if (buildingBasicDTO.isNewOnLine()) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(R.string.new_on_line);
            tv_tag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_0091e8));
        } else if (buildingBasicDTO.isIsHot()) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(R.string.selling);
            tv_tag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.color_f64c48));
        } else if (buildingBasicDTO.isNearOnLine()) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(R.string.soon_on_line);
            tv_tag.setBackgroundColor(BaseLibConfig.getContext().getResources().getColor(R.color.sys_blue));
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        AbCommissionUtils.showCommission(tv_commission, tv_yong, buildingBasicDTO.getCommission());
        // The tip listener is attached only when the commission utility reports a tip.
        if (AbCommissionUtils.hasCommissionTip()) {
            AbViewUtil.setThrottledClickListener(viewRecycleHolder.getView(R.id.all_building_commission_item), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbCommissionUtils.showCommissionTip(mContext);
                }
            });
        }

        // A price of 0 or less shows the on-sale text instead of a formatted average price.
        if (buildingBasicDTO.getAvgPriceValue() > 0) {
            tv_price.setText(String.format(BaseLibConfig.getString(R.string.price_building),
                    AbCommissionUtils.formatPrice(buildingBasicDTO.getAvgPriceValue(), buildingBasicDTO.getAvgPriceUnit())));
        } else {
            tv_price.setText(BaseLibConfig.getString(R.string.tb_on_sale));
        }

        tv_address.setText(AbStringUtils.toSafeString(buildingBasicDTO.getPlate()));
        if (!AbStringUtils.isEmpty(buildingBasicDTO.getPropertyName())) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(buildingBasicDTO.getPropertyName());
        } else {
            tv_type.setVisibility(View.GONE);
        }
        // The same placeholder is used while loading and on failure.
        imageLoader.displayImage(iv_pic, buildingBasicDTO.getLogoPicUrl(), false, R.drawable.pic_moren, R.drawable.pic_moren);
    }
}
