/*
 * Binds building summaries to list rows. A row shows the name, commission, an optional
 * property-type tag, the average price or an on-sale label, the region, a favourite mark, a star
 * rating derived from a ten-point score, and a recommend button. Star bitmaps are kept in the app
 * memory cache under two fixed keys and are loaded only when a row has a positive score. Tapping
 * recommend on a building not yet recommended posts an event through the TViewWatcher singleton
 * instead of the adapter listener. The only constructor is protected and passes a null context and
 * layout id 0 to the base adapter.
 */
package com.kakao.topbroker.control.recommend.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.glidebitmappool.GlideBitmapFactory;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.support.utils.AbCommissionUtils;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @description :附近楼盘
 */
@Deprecated
public class NearbyBuildingsAdapter extends CommonRecyclerviewAdapter<BuildingBasicDTO> {

    /**
     * Star images used by every rated row; they stay null until the first row with a positive
     * score is bound.
     */
    private Bitmap fullStarBitmap;
    private Bitmap emptyStarBitmap;

    @Override
    protected void convert(final ViewRecycleHolder holder, final BuildingBasicDTO item, int position) {
        bindBuilding(holder, item, position);
    }

    protected void bindBuilding(final ViewRecycleHolder holder, final BuildingBasicDTO buildingBasicDTO, int position) {
        //楼盘名字
        holder.setText(R.id.tv_building_name, AbStringUtils.nullToEmpty(buildingBasicDTO.getBuildingName()));
        //佣金
        holder.setText(R.id.tv_commission, AbStringUtils.nullToEmpty(buildingBasicDTO.getCommission()));
        //物业类型
        if (AbStringUtils.nullToEmpty(buildingBasicDTO.getPropertyName()).equals("")) {
            holder.setVisible(R.id.tv_tag, false);
        } else {
            holder.setVisible(R.id.tv_tag, true);
            holder.setText(R.id.tv_tag, AbStringUtils.nullToEmpty(buildingBasicDTO.getPropertyName()));
        }
        //均价
        if (buildingBasicDTO.getAvgPriceValue() > 0) {
            holder.setText(R.id.tv_avg_price,
                    String.format(
                            BaseLibConfig.getString(R.string.price_building),
                            AbCommissionUtils.formatAveragePrice(buildingBasicDTO.getAvgPriceValue(), buildingBasicDTO.getAvgPriceUnit())));
        } else {
            holder.setText(R.id.tv_avg_price, BaseLibConfig.getString(R.string.tb_on_sale));
        }
        //区域
        holder.setText(R.id.tv_region, AbStringUtils.nullToEmpty(buildingBasicDTO.getPlate()));
        //收藏
        holder.setVisible(R.id.tv_building_favorite, buildingBasicDTO.isCollection());

        if (buildingBasicDTO.getDisplayScore() > 0) {
            holder.setVisible(R.id.ratingBar, true);
            holder.setVisible(R.id.ratingBarCount, true);
            // This runs for each rated row. When the cache still holds the images it only reads
            // them; when an entry is gone it decodes that image again and stores it back.
            loadRatingBitmaps();
            ColoredRatingBar ratingBar = (ColoredRatingBar) holder.getView(R.id.ratingBar);
            ratingBar.setDrawables(fullStarBitmap, emptyStarBitmap);
            ratingBar.setIndicator(true);
            ratingBar.setNumStars(5);
            double score = buildingBasicDTO.getDisplayScore();
            // Locale.US keeps the decimal separator a dot so that Float.valueOf can parse the
            // formatted text. Rounding to one decimal also sets which star band the score falls
            // into.
            DecimalFormat decimalFormat = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
            float rating = Float.valueOf(decimalFormat.format(score));
            // Maps the ten-point score to stars: above 9 up to 10 gives 5, above 8 gives 4.5,
            // above 7 gives 4, and 6 through 7 gives 3.5. Any other value shows no filled stars,
            // whether it is below 6 or above 10. For example 7.0 gives 3.5 and 7.1 gives 4.
            if (rating > 9 && rating <= 10) {
                ratingBar.setRating(5);
            } else if (rating > 8 && rating <= 9) {
                ratingBar.setRating(4.5f);
            } else if (rating > 7 && rating <= 8) {
                ratingBar.setRating(4);
            } else if (rating >= 6 && rating <= 7) {
                ratingBar.setRating(3.5f);
            } else {
                ratingBar.setRating(0);
            }

            // The count label shows the one-decimal score, such as "8.5", not the number of stars.
            holder.setText(R.id.ratingBarCount, String.valueOf(rating));
        } else {
            holder.setVisible(R.id.ratingBar, false);
            holder.setVisible(R.id.ratingBarCount, false);
        }

        //是否推荐
        if (buildingBasicDTO.isRecommended()) {
            // Already recommended: grey text and grey border. The click listener is cleared so a
            // recycled row does not keep the handler of a building it showed before.
            holder.setText(R.id.tv_recommend, BaseLibConfig.getString(R.string.tb_recommended));
            holder.setTextColor(R.id.tv_recommend, mContext.getResources().getColor(R.color.sys_grey_2));
            GradientDrawable drawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE)
                    .setCornerRadius(3.0f).setColorRes(R.color.sys_white).setStroke(1, R.color.sys_grey_2).getDrawable();
            holder.getView(R.id.tv_recommend).setBackgroundDrawable(drawable);
            holder.getView(R.id.tv_recommend).setOnClickListener(null);

        } else {

            // Not yet recommended: a blue border, and a tap posts the recommend event for this
            // building.
            GradientDrawable drawable = new AbDrawableUtil(mContext).setShape(GradientDrawable.RECTANGLE)
                    .setCornerRadius(3.0f).setColorRes(R.color.sys_white).setStroke(1, R.color.sys_blue).getDrawable();
            holder.getView(R.id.tv_recommend).setBackgroundDrawable(drawable);
            holder.setOnClickListener(R.id.tv_recommend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseResponse response = new BaseResponse();
                    // The event carries command 3000 with the building id as its data; anything
                    // registered with TViewWatcher for that command receives it.
                    response.setCmd(3000);
                    response.setData(buildingBasicDTO.getBuildingId());
                    TViewWatcher.getInstance().post(response);
                }
            });
        }
    }

    /**
     * Loads the two star bitmaps into the fields. It reads them from the shared memory cache and,
     * for any that is missing, decodes the drawable at a 12 dp square size and puts it back in the
     * cache, so later binds reuse it.
     */
    private void loadRatingBitmaps() {
        fullStarBitmap = (Bitmap) BaseLibConfig.getMemoryCache().get("ratingBardrawables");
        emptyStarBitmap = (Bitmap) BaseLibConfig.getMemoryCache().get("ratingBarprogressBackground");

        // dip2px turns 12 dp into pixels for the screen density, so the stars keep the same
        // physical size on every device.
        int starSize = AbScreenUtil.dip2px(12);
        if (fullStarBitmap == null) {
            fullStarBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_full, starSize, starSize);
            BaseLibConfig.getMemoryCache().put("ratingBardrawables", fullStarBitmap);
        }

        if (emptyStarBitmap == null) {
            emptyStarBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_empty, starSize, starSize);
            BaseLibConfig.getMemoryCache().put("ratingBarprogressBackground", emptyStarBitmap);
        }
    }

    protected NearbyBuildingsAdapter() {
        super(null, 0);
    }

}
