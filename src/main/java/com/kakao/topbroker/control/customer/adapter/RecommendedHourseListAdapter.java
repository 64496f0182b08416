/*
 * Binds followed-building rows: name, price, commission, optional property type, plate text, a
 * one-decimal score and a five-star rating bar derived from that score. The star bitmaps are
 * decoded once and kept in the shared cache from BaseLibConfig, so every instance of this adapter
 * reuses the same two images. For each row the base adapter calls convert, which hands off to
 * fillBuildingItem.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.glidebitmappool.GlideBitmapFactory;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.FollowBuilding;
import com.kakao.topbroker.widget.ColoredRatingBar;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RecommendedHourseListAdapter extends CommonRecyclerviewAdapter<FollowBuilding> {
    /**
     * Field initializers run before the constructor body, so both bitmaps are read from the shared
     * cache first and decoded only when the cache has no entry yet.
     */
    Bitmap starFullBitmap = (Bitmap) BaseLibConfig.getCache().get("ratingBardrawables");
    Bitmap starEmptyBitmap = (Bitmap) BaseLibConfig.getCache().get("ratingBarprogressBackground");

    public RecommendedHourseListAdapter(Context context) {
        super(context, R.layout.item_house_source);
        // Both star images are decoded at 12dp square so they match the small rating bar in the
        // item layout.
        int starSize = AbScreenUtil.dip2px(12f);
        if (starFullBitmap == null) {
            starFullBitmap = GlideBitmapFactory.decodeResource(
                    BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_full, starSize, starSize);
            // Storing the decoded bitmap under the same key lets later adapter instances skip
            // decoding.
            BaseLibConfig.getCache().put("ratingBardrawables", starFullBitmap);
        }
        if (starEmptyBitmap == null) {
            starEmptyBitmap = GlideBitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.grade_smallstart_empty, starSize, starSize);
            BaseLibConfig.getCache().put("ratingBarprogressBackground", starEmptyBitmap);
        }
    }

    @Override
    protected void convert(ViewRecycleHolder holder, FollowBuilding item, int position) {
        fillBuildingItem(holder, item, position);
    }

    protected void fillBuildingItem(ViewRecycleHolder holder, FollowBuilding entity, int postion) {
        TextView txt_buildingName = holder.getView(R.id.building_name_item);      //楼盘名称
        ColoredRatingBar ratingBar = holder.getView(R.id.ratingBar);
        TextView txt_commissionAll_build = holder.getView(R.id.all_building_commission_item);     //佣金
        TextView txt_type = holder.getView(R.id.all_building_type_item);
        TextView txt_price = holder.getView(R.id.all_building_price_item);     //价格
        TextView txt_content = holder.getView(R.id.all_building_content_item);     //内容
        TextView txt_pointCount = holder.getView(R.id.ratingBarCount);
        // This first rating is always replaced by the score-based rating set further down in the
        // same call.
        ratingBar.setDrawables(starFullBitmap, starEmptyBitmap);
        ratingBar.setIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setRating(4.5f);
        txt_buildingName.setText(entity.getBuildName());
        // Locale.US forces '.' as the decimal separator, so the formatted text can be parsed back
        // by Float.valueOf below regardless of the device locale.
        DecimalFormat decimalFormat = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
        txt_pointCount.setText(decimalFormat.format(entity.getScore()));
        txt_price.setText(String.valueOf(entity.getPrice()));
        txt_commissionAll_build.setText(entity.getCommission());
        if (!StringUtil.isNullOrEmpty(entity.getPropertyName())) {
            txt_type.setVisibility(View.VISIBLE);
            txt_type.setText(entity.getPropertyName());
        } else {
            txt_type.setVisibility(View.GONE);
        }
        txt_content.setText(StringUtil.nullToEmpty(entity.getPlate()));
        // The score is rounded to one decimal before it is bucketed, e.g. 8.96 formats as "9.0"
        // and gives 9.0.
        float score=Float.valueOf(decimalFormat.format(entity.getScore()));
        ratingBar.setDrawables(starFullBitmap, starEmptyBitmap);
        ratingBar.setIndicator(true);
        ratingBar.setNumStars(5);
        // Buckets: (9,10] gives 5 stars, (8,9] gives 4.5, (7,8] gives 4, [6,7] gives 3.5, and
        // anything below 6 or above 10 gives 0; e.g. 9.0 lands in (8,9] and shows 4.5.
        if(score>9 && score<=10){
            ratingBar.setRating(5f);
        }else if(score>8 && score<=9){
            ratingBar.setRating(4.5f);
        }else if(score>7 && score<=8){
            ratingBar.setRating(4f);
        }else if(score>=6 && score<=7){
            ratingBar.setRating(3.5f);
        }else{
            ratingBar.setRating(0f);
        }
    }
}
